// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served here): a small replacement written for this app.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        // Unlike BaseRecyclerViewAdapterHelper, which skips NO_POSITION and subtracts the header
        // count, this stub passes the raw adapter position to the listener.
        getView(viewId).setOnClickListener(v -> {
            if (adapter.mOnItemChildClickListener != null) {
                adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
            }
        });
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(v -> adapter.mOnItemChildLongClickListener != null
                && adapter.mOnItemChildLongClickListener.onItemChildLongClick(adapter, v, getAdapterPosition()));
        return this;
    }
}
