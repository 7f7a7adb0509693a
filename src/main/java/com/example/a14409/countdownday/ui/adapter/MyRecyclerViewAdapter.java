/*
 * Binds Status items to rows of the caller's layout, setting the name text and loading the image
 * through Glide. item.image goes through Integer.valueOf and reaches Glide as an integer, so it
 * must hold a whole number; non-numeric text throws NumberFormatException.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.original.Status;

import java.util.List;

public class MyRecyclerViewAdapter extends BaseQuickAdapter<Status, BaseViewHolder> {
    public MyRecyclerViewAdapter(int layoutResId, List<Status> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Status item) {
        helper.setText( R.id.text_recycler, item.name);
        Glide.with(mContext).load(Integer.valueOf(item.image)).into((ImageView) helper.getView( R.id.image_recycler));
    }
}
