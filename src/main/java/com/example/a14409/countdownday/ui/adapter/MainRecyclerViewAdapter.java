/*
 * Feeds CompileData countdown entries to a BaseQuickAdapter that fills recycler_main_item rows.
 * Each row shows the remark, the date with the headline, and either days remaining or days passed.
 * The adapter starts on an empty list, and setData hands each new list to setNewData, which swaps
 * the data the library binds from.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerViewAdapter extends BaseQuickAdapter<CompileData, BaseViewHolder> {
    private List<CompileData> data;
    public void setData(List<CompileData> data) {
        this.data = data;
        setNewData(data);
    }
    public MainRecyclerViewAdapter() {
        super(R.layout.recycler_main_item, new ArrayList<CompileData>());
    }
    @Override
    protected void convert(BaseViewHolder helper, final CompileData item) {
        // An empty or null remark falls back to the 无备注 (no remark) placeholder.
        if(TextUtils.isEmpty(item.remark)){
            helper.setText( R.id.widget_time, "无备注");
        }else{
            helper.setText( R.id.widget_time, item.remark);
        }
        helper.setText( R.id.widget_name, item.date  + "/"+item.headline);
        // A dateDiff result of "0" switches the row to the 已过去 label with the count from
        // dateDiffOut; any other result is shown directly after 还有.
        if(Utils.dateDiff(item.date).equals("0")){
            helper.setText( R.id.widget_day_s, "已过去");
            helper.setText( R.id.widget_day, Utils.dateDiffOut(item.date));
        }else{
            helper.setText( R.id.widget_day_s, "还有");
            helper.setText( R.id.widget_day, Utils.dateDiff(item.date));
        }

        // bgcolor must be a colour string Color.parseColor accepts, such as #RRGGBB; anything else
        // throws IllegalArgumentException.
        helper.setTextColor( R.id.widget_day, Color.parseColor(item.bgcolor));
        //设置标签的点击事件。
        helper.addOnClickListener( R.id.right);
        // 设置标签的长按事件
        helper.addOnLongClickListener( R.id.right);
    }
}
