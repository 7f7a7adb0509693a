/*
 * Caches the views of one inflated list row so that repeated lookups by id skip findViewById. The
 * holder stores itself in its row view's tag, and get uses that tag to recover it when the list
 * recycles the row. The image helpers fetch a view through the cache and then set a resource or
 * hand the loading to ImageSelectTool.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.a14409.countdownday.utils.ImageSelectTool;

/**
 * Row holder for CommonAdapter: kept in the row's tag, caches the row's views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get reads back, so a row view that the list gives back must never have
        // its tag replaced.
        mConvertView.setTag(this);
    }

    /**
     * With no recycled view this inflates a new row. Otherwise it returns the holder already
     * stored in that view, and layoutId is then ignored.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A view missing from the cache is searched for once, and the result is stored under its
        // id.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException in the caller, not
        // here.
        return (T) view;
    }

    public void setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
    }

    public void setImageByUrl(int viewId, String url) {
        // The pool size and queue order take effect only on the first getInstance call in the
        // process; later calls get the existing instance.
        ImageSelectTool.getInstance(3, ImageSelectTool.Type.LIFO).loadImage(url, (ImageView) getView(viewId));
    }
}
