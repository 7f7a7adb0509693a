/*
 * Shows the countdown records of the "Compile" table, optionally limited to one category. Tapping
 * the title opens the category picker, and its result sets mTitle and mType. reload runs on every
 * resume and after a delete, so the list always follows mType. The buttons open the editor or the
 * more screen. A row tap opens the detail screen, and a long press asks before it deletes the row.
 * The fragment listens on the theme event bus from view creation until the view is destroyed, and
 * each event reapplies the background.
 */
package com.example.a14409.countdownday.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.LocalEvent;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.activity.CompileActivity;
import com.example.a14409.countdownday.ui.activity.CompileTypeChangeActivity;
import com.example.a14409.countdownday.ui.activity.ShowActivity;
import com.example.a14409.countdownday.ui.activity.more.MoreActivity;
import com.example.a14409.countdownday.ui.adapter.MainRecyclerViewAdapter;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SqlGain;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.example.a14409.countdownday.widght.YNDialog;
import com.google.common.eventbus.Subscribe;

/**
 * Countdown list tab. The title shows the category filter; "倒计时" means all categories.
 */
public class MainFragment extends Fragment {
    /**
     * Only a result with this request code and RESULT_OK changes the filter.
     */
    private static final int TYPE_REQUEST = 1;
    private MainRecyclerViewAdapter mAdapter = new MainRecyclerViewAdapter();
    private TextView mTitle;
    /**
     * The chosen category, or null for all.
     */
    private String mType;
    /**
     * This is kept so that onEvent can restyle the root view after onCreateView has returned.
     */
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_main, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = view.findViewById(R.id.main_title);
        // The fragment itself is passed, so the picker's result comes back to this fragment's
        // onActivityResult.
        mTitle.setOnClickListener(v -> CompileTypeChangeActivity.start(this, mTitle, TYPE_REQUEST));
        view.findViewById(R.id.main_add).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CompileActivity.class);
            intent.putExtra("type", "0");
            if (mType != null) {
                // The extra is present only while a category is chosen; with all categories the
                // editor gets no defType.
                intent.putExtra("defType", mType);
            }
            startActivity(intent);
        });
        view.findViewById(R.id.main_more).setOnClickListener(v -> startActivity(new Intent(getActivity(), MoreActivity.class)));

        RecyclerView list = view.findViewById(R.id.main_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            Intent intent = new Intent(getActivity(), ShowActivity.class);
            // The whole CompileData of the row goes into the intent, which the putExtra overloads
            // allow only for Serializable or Parcelable values.
            intent.putExtra("CompileData", mAdapter.getItem(position));
            startActivity(intent);
        });
        // The delete runs only on confirmation. Returning true consumes the long press, so no
        // normal click follows it.
        mAdapter.setOnItemChildLongClickListener((adapter, v, position) -> {
            CompileData item = mAdapter.getItem(position);
            new YNDialog(getActivity(), new YNDialog.OnDefClick() {
                @Override
                public void onY() {
                    // The row is deleted by its "compileid" column. The explicit reload is needed
                    // because a dialog does not trigger onResume.
                    new SQLCreate(getActivity(), "Compile").delete("compileid", item);
                    reload();
                }
            }).show();
            return true;
        });
        LocalEvent.theme.register(this);
        // Calling onEvent right after registering applies the current background at once, without
        // waiting for a theme event.
        onEvent(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so no theme event reaches a fragment
        // whose root view is gone.
        LocalEvent.theme.unregister(this);
    }

    @Subscribe
    public void onEvent(String s) {
        // Any String posted on the theme bus triggers this, and its value is ignored.
        ViewUtils.setBg(mRootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list itself reloads in onResume, which follows.
        if (requestCode == TYPE_REQUEST && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply is expected to carry an intent with "text"; a null intent here
            // would throw.
            String text = data.getStringExtra("text");
            mTitle.setText(text);
            // "倒计时" clears the filter to null; any other category name becomes the filter.
            mType = "倒计时".equals(text) ? null : text;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constents.ISRESU = false;
        reload();
    }

    private void reload() {
        // With a filter this asks for rows where "type" equals mType. With none it passes an empty
        // column name and a null value, which returns every row.
        mAdapter.setNewData(SqlGain.getSqlGain().OvertimeSqlGain(new SQLCreate(getActivity(), "Compile"),
                mType == null ? "" : "type", mType));
    }
}
