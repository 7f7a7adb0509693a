/*
 * Shows CompileData entries as choices while a home-screen widget is being set up. Each row has
 * the headline, the date and a days-remaining or days-passed count. Tapping a row saves a
 * WidgetBean linking mAppWidgetId to that entry, redraws the widget, returns RESULT_OK with the
 * widget id and closes the activity. The context must be the hosting WidgetActivity, because the
 * click handler casts it.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBOperateDao;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.utils.Utils;
import com.example.a14409.countdownday.widght.MyDayWidget;
import com.example.a14409.countdownday.widght.WidgetActivity;
import com.example.a14409.countdownday.widght.WidgetBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyWidghtApdater extends RecyclerView.Adapter<MyWidghtApdater.MyWidgetHolder> {
    private List<CompileData> mCompileDataList;
    private Context context;
    /**
     * Id of the widget being configured; every saved WidgetBean and the result intent carry it.
     */
    private int mAppWidgetId;
    public void setCompileDataList(List<CompileData> mCompileDataList) {
        this.mCompileDataList = mCompileDataList;
        notifyDataSetChanged();
    }
    /**
     * Unlike setCompileDataList, this needs a non-null list, because it adds to mCompileDataList
     * directly.
     */
    public void addUpdate(CompileData compileData){
        mCompileDataList.add(compileData);
        notifyDataSetChanged();
    }

    public MyWidghtApdater(Context context, List<CompileData> compileDataList,int appWidgetId) {
        this.context = context;
        this.mCompileDataList = compileDataList;
        this.mAppWidgetId=appWidgetId;
    }

    @Override
    public MyWidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recycler_widget_item, null);
        return new MyWidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(MyWidgetHolder holder, int position) {
        final CompileData compileData=mCompileDataList.get(position);
        holder.tv_name.setText(compileData.headline);
        // The entry's date goes into the widget_time field.
        holder.tv_beizhu.setText(compileData.date);
        // A dateDiff result of "0" shows 已过去 with the dateDiffOut count; any other result is shown
        // after 还有.
        if(Utils.dateDiff(compileData.date).equals("0")){
            holder.tv_now.setText("已过去");
            holder.tv_count.setText(Utils.dateDiffOut(compileData.date));
        }else{
            holder.tv_now.setText("还有");
            holder.tv_count.setText(Utils.dateDiff(compileData.date));
        }
        // bgcolor must parse with Color.parseColor, or binding throws IllegalArgumentException.
        holder.tv_count.setTextColor(Color.parseColor(compileData.bgcolor));
        holder.rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compileData is final so the click handler uses the entry bound to this row at
                // bind time.
                WidgetBean widgetBean = new WidgetBean(mAppWidgetId, compileData.compileid,
                        compileData.headline, compileData.bgcolor, compileData.date);
                DBOperateDao.getInstance(context).addWidgetData(widgetBean);
                MyDayWidget.updateAppWidget(context, AppWidgetManager.getInstance(context), mAppWidgetId);
                // An app-widget configuration activity must finish with RESULT_OK and an intent
                // carrying EXTRA_APPWIDGET_ID for the host to keep the widget.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                ((WidgetActivity)context).setResult(Activity.RESULT_OK, resultValue);
                ((WidgetActivity)context).finish();
                // The analytics event widget_create is sent with the bean's string form, after
                // finish has been requested.
                MobclickAgent.onEvent(MyApplication.getAppContext(), "widget_create", widgetBean.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCompileDataList==null?0:mCompileDataList.size();
    }
    class MyWidgetHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_right;
        private TextView tv_name,tv_beizhu,tv_count,tv_now;
        public MyWidgetHolder(View view) {
            super(view);
            rl_right= view.findViewById(R.id.right);
            tv_name= view.findViewById(R.id.widget_name);
            tv_beizhu= view.findViewById(R.id.widget_time);
            tv_count= view.findViewById(R.id.widget_day);
            tv_now= view.findViewById(R.id.widget_day_s);
        }
    }
}
