/*
 * Lets the user tune a desktop widget's look on a live preview and saves the settings to shared
 * preferences. Six fields start from stored values or defaults. Three ViewPager pages edit them:
 * text-scale seek bars, a day-or-time choice and three colour pickers. Each edit calls upView,
 * which resizes, recolours and re-tints the preview views. A three-tab RadioGroup and the pager
 * mirror each other's position, and nothing is stored until the save button writes all six keys.
 * Between bindViews and onDestroy the activity also re-applies its background on LocalEvent.theme
 * posts.
 */
package com.example.a14409.countdownday.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.base.LocalEvent;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.common.eventbus.Subscribe;

public class DesktopConfigActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Page 0 has two 0-100 seek bars for title and day text scale; the default of 50 maps to scale
     * 1.0 in upView.
     */
    public class ItemView_1 extends ItemView implements AppCompatSeekBar.OnSeekBarChangeListener {

        @BindView(R.id.item_1_title)
        AppCompatSeekBar item_1_title;
        @BindView(R.id.item_1_day)
        AppCompatSeekBar item_1_day;

        @Override
        void listener() {
            item_1_title.setMax(100);
            item_1_day.setMax(100);
            // Progress comes from the activity fields, not from preferences, so a page rebuilt
            // after scrolling away shows the unsaved edits.
            item_1_title.setProgress(desktop_title_size_i);
            item_1_day.setProgress(desktop_title_day_i);

            item_1_title.setOnSeekBarChangeListener(this);
            item_1_day.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores programmatic progress changes, so only user drags change the settings.
            if (!fromUser) {
                return;
            }
            if (seekBar == item_1_day) {
                desktop_title_day_i = progress;
            } else if (seekBar == item_1_title) {
                desktop_title_size_i = progress;
            }
            upView();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Page 1 decides whether the preview shows widget_time_end; desktop_item_2_select is 0 for day
     * and 1 for time.
     */
    public class ItemView_2 extends ItemView implements CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.item_2_day)
        RadioButton item_2_day;
        @BindView(R.id.item_2_time)
        RadioButton item_2_time;

        @Override
        void listener() {
            // Checked states are restored before the listeners are attached, so restoring them
            // does not trigger onCheckedChanged.
            item_2_day.setChecked(desktop_item_2_select == 0);
            item_2_time.setChecked(desktop_item_2_select == 1);

            item_2_time.setOnCheckedChangeListener(this);
            item_2_day.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The button being unchecked also arrives here with isChecked false and writes
            // nothing; only the newly checked button sets the value. upView runs for both calls
            // and only redraws from the fields.
            if (buttonView == item_2_day) {
                if (isChecked) {
                    desktop_item_2_select = 0;
                }
            } else if (buttonView == item_2_time) {
                if (isChecked) {
                    desktop_item_2_select = 1;
                }
            }
            upView();
        }
    }

    /**
     * Page 2 has three rows, each opening a colour picker for title text, date text or widget
     * background, with a swatch showing the value currently held.
     */
    public class ItemView_3 extends ItemView implements View.OnClickListener {

        @BindView(R.id.item_3_title)
        View item_3_title;
        @BindView(R.id.item_3_date)
        View item_3_date;
        @BindView(R.id.item_3_bg)
        View item_3_bg;

        @BindView(R.id.item_3_title_value)
        View item_3_title_value;
        @BindView(R.id.item_3_date_value)
        View item_3_date_value;
        @BindView(R.id.item_3_bg_value)
        View item_3_bg_value;

        @Override
        void listener() {
            // The swatches show the activity's held colours, including unsaved picks.
            item_3_title_value.setBackgroundColor(desktop_item_3_title_value);
            item_3_date_value.setBackgroundColor(desktop_item_3_date_value);
            item_3_bg_value.setBackgroundColor(desktop_item_3_bg_value);

            item_3_title.setOnClickListener(this);
            item_3_date.setOnClickListener(this);
            item_3_bg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the ok button writes the picked colour, updates the swatch and refreshes the
            // preview; a dismissed picker keeps the colour.
            ColorPickerDialogBuilder
                    .with(DesktopConfigActivity.this)
                    .setTitle("Choose color")
                    .initialColor(0xFFFFFFFF)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
                        // v is the clicked row captured by the lambda, and it selects which field
                        // and swatch get the colour.
                        if (v == item_3_title) {
                            desktop_item_3_title_value = selectedColor;
                            item_3_title_value.setBackgroundColor(selectedColor);
                        } else if (v == item_3_date) {
                            desktop_item_3_date_value = selectedColor;
                            item_3_date_value.setBackgroundColor(selectedColor);
                        } else if (v == item_3_bg) {
                            desktop_item_3_bg_value = selectedColor;
                            item_3_bg_value.setBackgroundColor(selectedColor);
                        }
                        upView();
                    })
                    .build()
                    .show();
        }
    }


    /**
     * Per-page holder. view is the inflated page root, used by isViewFromObject and destroyItem,
     * and unbinder undoes the ButterKnife binding. listener() fills the widgets from the activity
     * fields and attaches listeners, so it must run after binding.
     */
    public abstract class ItemView {
        View view;

        Unbinder unbinder;

        abstract void listener();
    }

    /**
     * Has three fixed pages. The object kept for each page is its ItemView, not its view, so
     * isViewFromObject compares through ItemView.view.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof ItemView && ((ItemView) object).view == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            ItemView itemView = null;

            // getCount keeps position within 0 to 2, which the three cases cover.
            switch (position) {
                case 0:
                    view = View.inflate(container.getContext(), R.layout.desktop_loop_item_1, null);
                    itemView = new ItemView_1();
                    break;
                case 1:
                    view = View.inflate(container.getContext(), R.layout.desktop_loop_item_2, null);
                    itemView = new ItemView_2();
                    break;
                case 2:
                    view = View.inflate(container.getContext(), R.layout.desktop_loop_item_3, null);
                    itemView = new ItemView_3();
                    break;

            }
            itemView.view = view;
            // Binding comes before listener() because listener reads the @BindView fields.
            itemView.unbinder = ButterKnife.bind(itemView, view);
            itemView.listener();

            container.addView(view);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ItemView) {
                ItemView itemView = (ItemView) object;
                container.removeView(itemView.view);
                // Unbinding nulls the page's fields, while the activity fields keep the edits for
                // when the page is rebuilt.
                itemView.unbinder.unbind();
            }

        }
    }


    @BindView(R.id.desktop_item_1)
    RadioButton desktop_item_1;
    @BindView(R.id.desktop_item_2)
    RadioButton desktop_item_2;
    @BindView(R.id.desktop_item_3)
    RadioButton desktop_item_3;
    @BindView(R.id.widget_distance)
    TextView widget_distance;
    @BindView(R.id.widget_name)
    TextView widget_name;
    @BindView(R.id.widget_day_s)
    TextView widget_day_s;
    @BindView(R.id.widget_day)
    TextView widget_day;
    @BindView(R.id.widget_day_e)
    TextView widget_day_e;
    @BindView(R.id.widget_bg)
    ImageView widget_bg;
    @BindView(R.id.widget_time)
    TextView widget_time;
    @BindView(R.id.widget_time_end)
    TextView widget_time_end;
    @BindView(R.id.desktop_pager)
    ViewPager desktop_pager;
    @BindView(R.id.desktop_item_group)
    RadioGroup desktop_item_group;

    /**
     * Edit state is read once when the activity is constructed, changed by the pages, and written
     * back only on save. Size values use 0-100 with 50 as neutral; colours are ARGB ints.
     */
    private int desktop_title_size_i = SPStaticUtils.getInt("desktop_title_size_i", 50);
    private int desktop_title_day_i = SPStaticUtils.getInt("desktop_title_day_i", 50);
    private int desktop_item_2_select = SPStaticUtils.getInt("desktop_item_2_select", 0);
    private int desktop_item_3_title_value = SPStaticUtils.getInt("desktop_item_3_title_value", 0xFFFFFFFF);
    private int desktop_item_3_date_value = SPStaticUtils.getInt("desktop_item_3_date_value", 0xFFFFFFFF);
    private int desktop_item_3_bg_value = SPStaticUtils.getInt("desktop_item_3_bg_value", 0x33000000);

    @Override
    protected void loadViewLayout() {
        ViewUtils.setBg(findViewById(R.id.desktop_space));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_desktop_config;
    }

    @Override
    protected void bindViews() {
        // Registered here and unregistered in onDestroy, so the bus stops calling this activity
        // once it is destroyed.
        LocalEvent.theme.register(this);
        // Applies the background once now, since the bus only calls on later posts; the null
        // argument is unused.
        onEvent(null);

        desktop_pager.setAdapter(new MyPagerAdapter());
        desktop_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The group's listener is detached while the tab is synced to the swiped page, so
                // check() does not call back into onCheckedChanged and setCurrentItem.
                desktop_item_group.setOnCheckedChangeListener(null);
                if (position == 0) {
                    desktop_item_group.check(R.id.desktop_item_1);
                } else if (position == 1) {
                    desktop_item_group.check(R.id.desktop_item_2);
                } else if (position == 2) {
                    desktop_item_group.check(R.id.desktop_item_3);
                }
                desktop_item_group.setOnCheckedChangeListener(DesktopConfigActivity.this);
            }
        });
        desktop_item_group.setOnCheckedChangeListener(this);
        // With the listener already set, this initial check also moves the pager to page 0.
        desktop_item_group.check(R.id.desktop_item_1);
    }

    /**
     * The Guava EventBus calls this for each String posted on LocalEvent.theme; the string's
     * content is ignored.
     */
    @Subscribe
    public void onEvent(String str) {
        ViewUtils.setBg(findViewById(R.id.more_space));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalEvent.theme.unregister(this);
    }

    @Override
    protected void setListener() {
        // Draws the preview with the loaded values before any page edits them.
        upView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected Activity getContext() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.head_save})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            // Back closes without saving, so the edits are lost with the activity.
            finish();
        } else if (view.getId() == R.id.head_save) {
            // All six values go under the same keys the field initialisers read, so the next visit
            // starts from them.
            SPStaticUtils.put("desktop_title_size_i", desktop_title_size_i);
            SPStaticUtils.put("desktop_title_day_i", desktop_title_day_i);
            SPStaticUtils.put("desktop_item_2_select", desktop_item_2_select);
            SPStaticUtils.put("desktop_item_3_title_value", desktop_item_3_title_value);
            SPStaticUtils.put("desktop_item_3_date_value", desktop_item_3_date_value);
            SPStaticUtils.put("desktop_item_3_bg_value", desktop_item_3_bg_value);

            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab to page; the page-to-tab direction is handled by the page change listener in
        // bindViews.
        if (checkedId == R.id.desktop_item_1) {
            desktop_pager.setCurrentItem(0);
        } else if (checkedId == R.id.desktop_item_2) {
            desktop_pager.setCurrentItem(1);
        } else if (checkedId == R.id.desktop_item_3) {
            desktop_pager.setCurrentItem(2);
        }
    }

    private void upView() {
        // Example: progress 75 gives scale 1.5, so the title texts become 27dp and widget_day
        // 45dp; progress 0 gives size 0.
        float title_scale = desktop_title_size_i / 50.f;
        float day_scale = desktop_title_day_i / 50.f;
        widget_distance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 * title_scale);
        widget_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 * title_scale);
        widget_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 * title_scale);

        widget_day_s.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * day_scale);
        widget_day.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 * day_scale);
        widget_day_e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * day_scale);
        widget_time_end.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * day_scale);
        // Only value 1 shows widget_time_end; any other value hides it.
        if (desktop_item_2_select == 1) {
            widget_time_end.setVisibility(View.VISIBLE);
        } else {
            widget_time_end.setVisibility(View.GONE);
        }

        widget_distance.setTextColor(desktop_item_3_title_value);
        widget_name.setTextColor(desktop_item_3_title_value);
        widget_time.setTextColor(desktop_item_3_date_value);
        // A fresh bitmap of the background drawable is tinted on each call. SRC_IN gives every
        // pixel the chosen colour weighted by the bitmap's own alpha, so the shape is kept and
        // transparent parts stay transparent.
        Bitmap bitmap = ImageUtils.getBitmap(R.drawable.widget_bg);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(desktop_item_3_bg_value, PorterDuff.Mode.SRC_IN);
        widget_bg.setImageBitmap(bitmap);

    }
}
