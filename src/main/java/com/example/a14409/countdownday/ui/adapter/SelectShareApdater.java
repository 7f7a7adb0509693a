/*
 * Lists ShareInfo entries as checkable item_select_share rows, each with headline, remark and a
 * days-remaining or days-passed count. The check box only mirrors each entry's isChecked flag. A
 * tap on the row does not change that flag; it reports the current flag and position to the
 * OnClick callback. The checked state therefore changes only when that callback updates the
 * ShareInfo and the list is redrawn.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.utils.Utils;

import java.util.List;

public class SelectShareApdater extends RecyclerView.Adapter<SelectShareApdater.MyTimeHolder> {
    private List<ShareInfo> mShareInfos;
    private Context context;
    /**
     * Receives row taps; it must be non-null, because the click handler calls it without a check.
     */
    private OnClick mOnClick;
    public void setData(List<ShareInfo> shareInfos) {
        this.mShareInfos = shareInfos;
        notifyDataSetChanged();
    }

    public SelectShareApdater(Context context, List<ShareInfo> shareInfos,OnClick onClick) {
        this.context = context;
        this.mShareInfos = shareInfos;
        this.mOnClick=onClick;
    }

    @Override
    public MyTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_select_share, null);
        return new MyTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyTimeHolder holder, final int position) {
        // The headline is shown after the prefix 距离, e.g. a headline X shows 距离X.
        holder.tv_content.setText("距离"+ mShareInfos.get(position).getHeadline());
        // An empty or null remark shows the 无备注 placeholder instead.
        if(!TextUtils.isEmpty(mShareInfos.get(position).getRemark())){
            holder.tv_content2.setText(mShareInfos.get(position).getRemark());
        }else {
            holder.tv_content2.setText("无备注");
        }
        // A dateDiff result of "0" switches to 已过去 with the dateDiffOut count; any other value is
        // shown after 还有.
        if(Utils.dateDiff(mShareInfos.get(position).getDate()).equals("0")){
            holder.tv_distance_count3.setText("已过去");
            holder.tv_distance_count2.setText(Utils.dateDiffOut(mShareInfos.get(position).getDate()));
        }else{
            holder.tv_distance_count3.setText("还有");
            holder.tv_distance_count2.setText(Utils.dateDiff(mShareInfos.get(position).getDate()));
        }
        // Both branches set the check box, so a recycled row never keeps another entry's state.
        if(mShareInfos.get(position).isChecked()){
            holder.cb_share.setChecked(true);
        }else{
            holder.cb_share.setChecked(false);
        }
        holder.rl_select_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes the flag as it stands before the tap, e.g. an unchecked row reports false,
               // together with the position captured at bind time.
               mOnClick.OnChecked(mShareInfos.get(position).isChecked(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShareInfos==null?0: mShareInfos.size();
    }
    class MyTimeHolder extends RecyclerView.ViewHolder{
        private TextView tv_content, tv_content2, tv_distance_count3,tv_distance_count2;
        private CheckBox cb_share;
        private RelativeLayout rl_select_share;
        public MyTimeHolder(View view) {
            super(view);
            rl_select_share= view.findViewById(R.id.rl_select_share);
            tv_content= view.findViewById(R.id.tv_content);
            tv_content2= view.findViewById(R.id.tv_content2);
            tv_distance_count2= view.findViewById(R.id.tv_distance_count2);
            tv_distance_count3= view.findViewById(R.id.tv_distance_count3);
            cb_share= view.findViewById(R.id.cb_share);
        }
    }
    /**
     * Callback for row taps: ischeck is the entry's state at tap time and position is its index in
     * the list.
     */
    public interface OnClick{
        void OnChecked(boolean ischeck,int position);
    }
}
