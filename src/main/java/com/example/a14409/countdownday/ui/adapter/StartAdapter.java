/*
 * Holds the guide screen's list of suggested countdowns. BaseQuickAdapter calls convert for each
 * row to copy a StartBean's name, description and time into the row, and it sets the mark text and
 * the background from the selected flag. StartBean keeps its three texts fixed, and only the
 * selected flag changes, through select(). A change to that flag shows on screen only after the
 * adapter rebinds the row.
 */
package com.example.a14409.countdownday.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.a14409.countdownday.R;

/**
 * The guide's suggested countdowns; a selected row shows a tick and a tinted background.
 */
public class StartAdapter extends BaseQuickAdapter<StartAdapter.StartBean, BaseViewHolder> {

    public StartAdapter() {
        // Passing null as the data gives an empty list; rows come later from the adapter's
        // data-setting calls.
        super(R.layout.item_start, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StartBean item) {
        // The enclosing adapter can read StartBean's private fields directly because it is a
        // nested class.
        helper.setText(R.id.start_item_name, item.name)
                .setText(R.id.start_item_desc, item.desc)
                .setText(R.id.start_item_time, item.time)
                .setText(R.id.start_item_check, item.selected ? "✓" : "+");
        // Both branches set a colour because row holders are recycled, so an unselected row must
        // undo the tint left by a selected one.
        helper.itemView.setBackgroundColor(item.selected ? 0xFFFFE0B2 : 0xFFFFFFFF);
    }

    public static class StartBean {
        private final String name;
        private final String desc;
        private final String time;
        private boolean selected;

        public StartBean(String name, String desc, String time) {
            this.name = name;
            this.desc = desc;
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public boolean isSelect() {
            return selected;
        }

        /**
         * This toggles the flag rather than setting it, so two calls put the bean back in its
         * first state.
         */
        public void select() {
            selected = !selected;
        }

        @Override
        public String toString() {
            return name + " " + time + " " + selected;
        }
    }
}
