/*
 * Backs a grid of image paths with a ListView-style BaseAdapter, where tapping a cell toggles it
 * in a selection owned by this instance. Each getView reuses or creates a MyHolder and starts a
 * load through the ImageSelectTool instance. It resets the cell to the unselected look, then
 * reapplies the mark and tint when the path is already in mSelectedImage, so recycled views match
 * their position. The click listener keeps mSelectedImage and SelectedImageViews in step.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.utils.ImageSelectTool;

import java.util.ArrayList;
import java.util.List;

public class MyImageAdapter extends BaseAdapter{
    /**
     * 用户选择的图片，存储为图片的完整路径
     */
    public ArrayList<String> mSelectedImage = new ArrayList<String>();
    /**
     * Selection-mark views of the selected cells, added and removed in the click handler alongside
     * mSelectedImage.
     */
    public ArrayList<ImageView> SelectedImageViews=new ArrayList<ImageView>();
    private Context context;
    private List<String> mDatas;
    public MyImageAdapter(Context context, List<String> imageIds) {
        this.mDatas=imageIds;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its holder
        // stored as the tag; otherwise the tag gives back the cached views.
        if(convertView==null){
            viewHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.view_cameragrid_item, null);
            viewHolder.iv = convertView.findViewById(R.id.id_item_image);
            viewHolder.select=convertView.findViewById(R.id.id_item_select);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (MyHolder) convertView.getTag();
        }
        ImageSelectTool instance = ImageSelectTool.getInstance(3, ImageSelectTool.Type.LIFO);
        instance.loadImage(mDatas.get(position), viewHolder.iv);
        // Reset to the unselected look on every bind, since a recycled cell may still carry the
        // mark and tint from another position.
        viewHolder.iv.setImageResource( R.mipmap.pictures_no);
        viewHolder.select.setImageResource(R.mipmap.picture_unselected);
        viewHolder.iv.setColorFilter(null);

        final MyHolder holder = viewHolder;
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is keyed on the path string. A selected path is removed along with
                // its mark view and tint; otherwise it is added. Duplicate paths in mDatas share
                // one selection state.
                if(mSelectedImage.contains(mDatas.get(position))){
                    mSelectedImage.remove(mDatas.get(position));
                    holder.select.setImageResource(R.mipmap.picture_unselected);
                    SelectedImageViews.remove(holder.select);
                    holder.iv.setColorFilter(null);
                }else{
                    SelectedImageViews.add(holder.select);
                    mSelectedImage.add(mDatas.get(position));
                    holder.select.setImageResource(R.mipmap.pictures_selected);
                    holder.iv.setColorFilter(Color.parseColor("#77000000"));
                }
            }
        });
        // Reapplies the selected look after the reset above, so scrolling back to a chosen image
        // shows it marked.
        if(mSelectedImage.contains(mDatas.get(position))){
            viewHolder.select.setImageResource(R.mipmap.pictures_selected);
            viewHolder.iv.setColorFilter(Color.parseColor("#77000000"));
        }
        return convertView;
    }
    public class MyHolder {
        private ImageView iv,select;
    }
}
