/*
 * Fills a grid with image file names, and each cell shows a placeholder before being given the
 * folder path joined with the name. Selected paths and selection-mark views are kept in static
 * lists shared by every instance. setImageNull resets the marks and empties the path list
 * together.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.a14409.countdownday.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
    /**
     * 用户选择的图片，存储为图片的完整路径
     */
    public static ArrayList<String> mSelectedImage = new ArrayList<String>();
    private Context mContext;
    private String mDirPath;
    /**
     * Image views whose selection mark setImageNull resets. Being static, they outlive any one
     * adapter.
     */
    public static ArrayList<ImageView> SelectedImageViews=new ArrayList<ImageView>();

    public MyAdapter(Context context,  List<String> mDatas, int itemLayoutId, String dirPath)
    {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mContext=context;
    }
    /**
     * Returns the shared static list itself, so callers see later selections and clears.
     */
    public ArrayList<String> getImageList (){
        return mSelectedImage;
    }

    //将已选图片的标记恢复为未选，并清空已选列表
    public void setImageNull (){
        for(ImageView item : SelectedImageViews){
            item.setImageResource(R.mipmap.picture_unselected);
        }
        // Removing the list's own elements empties it.
        mSelectedImage.removeAll(mSelectedImage);
    }

    @Override
    public void convert(final ViewHolder helper, final String item)
    {
        // The placeholder replaces whatever a recycled cell last showed before the new path is
        // requested. The colour filter is then cleared so no selection tint carries over.
        helper.setImageResource( R.id.id_item_image,  R.mipmap.pictures_no);
        helper.setImageByUrl( R.id.id_item_image, mDirPath + "/" + item);
        ((ImageView) helper.getView(R.id.id_item_image)).setColorFilter(null);
    }

}
