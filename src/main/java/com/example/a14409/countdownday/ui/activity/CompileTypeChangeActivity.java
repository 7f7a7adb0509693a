/*
 * Shows a list of CompileType names and returns the picked name to the caller as an activity
 * result. A caller uses one of the start methods. These put the caller TextView's current text in
 * the "text" extra and, on Lollipop and later, pair that TextView with the transition name "---"
 * for a shared-element animation. bindViews builds one row per CompileType value. It gives "---"
 * and a darker background to the row whose name matches the passed text, or to the fixed
 * selectTitle row when the text is empty or "倒计时". Tapping a row sets RESULT_OK with that row's
 * text; leaving any other way keeps RESULT_CANCELED.
 */
package com.example.a14409.countdownday.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.entity.original.CompileType;
import com.example.a14409.countdownday.utils.DPUtil;
import com.google.common.eventbus.EventBus;

public class CompileTypeChangeActivity extends BaseActivity implements View.OnClickListener {

    public static EventBus eventBus = new EventBus("");

    View dis;
    LinearLayout space;
    View mHeadFinish;
    TextView mHeadTitle;
    TextView mHeadSave;
    TextView selectTitle;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving through back or the dismiss area reports a cancel; only
        // onClick replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected int getContentId() {
        // Resumes any postponed enter transition as soon as the layout id is requested, so the
        // shared-element animation from start() is not left waiting.
        supportStartPostponedEnterTransition();
        return R.layout.activity_compile_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // On API 21 and later the rows slide in from the top; older versions get no window
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide(Gravity.TOP);
            getWindow().setEnterTransition(transition);
        }

        // The header's finish and save controls are hidden because a row tap or the dismiss area
        // closes this screen.
        mHeadFinish.setVisibility(View.GONE);

        mHeadSave.setVisibility(View.GONE);
        mHeadTitle.setText("分类");
    }

    @Override
    protected void bindViews() {
        Intent intent = getIntent();
        // Stays null when the caller passed no "text". Then no row matches, because
        // String.equals(null) is false, and the selectTitle branch below takes the highlight.
        String text = null;
        if (intent.hasExtra("text")) {
            text = intent.getStringExtra("text");
        }

        for (CompileType value : getValues()) {
            TextView textView = new TextView(getContext());

            // Each row is 60dp tall, with a 1dp gap above it and 16dp left padding, all converted
            // to pixels for the current density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtil.dip2px(getContext(), 60));
            params.topMargin = DPUtil.dip2px(getContext(), 1);
            textView.setLayoutParams(params);

            textView.setBackgroundColor(0xCC424653);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(DPUtil.dip2px(getContext(), 16), 0, 0, 0);
            textView.setTextColor(0xffffffff);
            textView.setTextSize(16);
            textView.setOnClickListener(this);
            textView.setText(value.getName());
            // The matching row gets the same transition name that start() gave the caller's
            // TextView, so the shared element lands on that row.
            if (value.getName().equals(text)) {
                ViewCompat.setTransitionName(textView, "---");
                textView.setBackgroundColor(0xFF323642);
            }

            space.addView(textView);
        }
        // Empty or "倒计时" text means the fixed selectTitle row is the current choice.
        if (TextUtils.isEmpty(text) || "倒计时".equals(text)) {
            selectTitle.setBackgroundColor(0xFF323642);
            ViewCompat.setTransitionName(selectTitle, "---");
        }
        // selectTitle shares onClick with the rows built above, so its own text is what gets
        // returned, after the "全部" mapping there.
        selectTitle.setOnClickListener(this);
    }

    private CompileType[] getValues() {
        Log.w("CompileTypeChange", "getValues");
        return CompileType.values();
    }


    @Override
    protected void setListener() {
        dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the result, so the caller sees RESULT_CANCELED.
                onBackPressed();
            }
        });
    }

    /**
     * Opens the chooser from an activity, and the result reaches that activity's onActivityResult
     * with requestType. The TextView's text is sent as the current choice, and the view itself
     * becomes the shared element.
     */
    public static void start(Activity context, TextView textView, int requestType) {
        Intent intent = new Intent(context, CompileTypeChangeActivity.class);
        CharSequence text = textView.getText();
        intent.putExtra("text", text.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(context,
                    Pair.create(textView, "---"));
            context.startActivityForResult(intent, requestType, activityOptions.toBundle());
        } else {
            context.startActivityForResult(intent, requestType);
        }

    }

    /**
     * Same as the Activity version, except the result goes to the fragment's onActivityResult and
     * the transition is built from the fragment's host activity.
     */
    public static void start(Fragment fragment, TextView textView, int requestType) {
        Intent intent = new Intent(fragment.getContext(), CompileTypeChangeActivity.class);
        CharSequence text = textView.getText();
        intent.putExtra("text", text.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(),
                    Pair.create(textView, "---"));
            fragment.startActivityForResult(intent, requestType, activityOptions.toBundle());
        } else {
            fragment.startActivityForResult(intent, requestType);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click listener set here is on a TextView (the rows and selectTitle), so this check
        // only guards the cast.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if ("全部".equals(text)) {
                // Example: a tapped row reading "全部" returns "倒計时" is not used; it returns "倒计时",
                // the same text that bindViews treats as selecting selectTitle on the next visit.
                text = "倒计时";
            }
            Intent intent = new Intent();
            intent.putExtra("text", text);
            // The result is set before onBackPressed, so it is in place when the activity
            // finishes. Going through onBackPressed rather than finish lets the shared-element
            // return animation run.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
