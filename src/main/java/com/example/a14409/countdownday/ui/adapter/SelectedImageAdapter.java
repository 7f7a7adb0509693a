/*
 * Shows image references in recycler_select_image_item cells, loading each string into item_icon
 * with Glide. It starts on an empty list, and setData passes each new list to setNewData for the
 * library to bind from.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.a14409.countdownday.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> data;
    public void setData(List<String> data) {
        this.data = data;
        setNewData(data);
    }
    public SelectedImageAdapter() {
        super(R.layout.recycler_select_image_item, new ArrayList<String>());
    }
    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView item_icon=helper.getView(R.id.item_icon);
        // Glide is tied to the ImageView itself, so each load follows that view's lifecycle and is
        // replaced when the cell is rebound.
        Glide.with(item_icon).load(item).into(item_icon);
    }
}
