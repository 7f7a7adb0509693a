// Stand-in for Android-PickerView's OptionsPickerView (not served here): a small replacement written for this app, a single-choice list dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class OptionsPickerView {
    private final Builder mBuilder;
    private List<?> mItems;
    private int mSelected;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<?> items) {
        mItems = items;
    }

    public void setSelectOptions(int option) {
        mSelected = option;
    }

    public void show() {
        String[] names = new String[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(mItems.get(i));
        }
        // This shows a plain single-choice list dialog rather than the library's wheel picker, and
        // confirming always reports 0 for the second and third options and null for the view.
        new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.title)
                .setSingleChoiceItems(names, mSelected, (d, which) -> mSelected = which)
                .setPositiveButton("确定", (d, which) -> mBuilder.listener.onOptionsSelect(mSelected, 0, 0, null))
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
