/*
 * Lists time strings in recycler_time_item rows, numbering each row from 1. The list can be
 * swapped with setStringList or grown one entry at a time with addUpdate. Either change redraws
 * every row.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a14409.countdownday.R;

import java.util.ArrayList;
import java.util.List;

public class MyTimeApdater extends RecyclerView.Adapter<MyTimeApdater.MyTimeHolder> {
    private List<String> mStringList;
    private Context context;
    public void setStringList(List<String> mStringList) {
        this.mStringList = mStringList;
        notifyDataSetChanged();
    }

    /**
     * Creates a list on the first add when none was given, so adding works after a null list. When
     * a list was passed in, the new time is appended to the caller's list itself, at the end, and
     * gets the next number.
     */
    public void addUpdate(String time){
        if(mStringList==null){
            mStringList=new ArrayList<>();
        }
        mStringList.add(time);
        notifyDataSetChanged();
    }

    public MyTimeApdater(Context context, List<String> stringList) {
        this.context = context;
        this.mStringList = stringList;
    }

    @Override
    public MyTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recycler_time_item, null);
        return new MyTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTimeHolder holder, int position) {
        // The counter is one-based: position 0 shows 1, position 9 shows 10.
        holder.tv_count.setText((position+1)+"");
        holder.tv_time.setText(mStringList.get(position));
    }

    @Override
    public int getItemCount() {
        return mStringList==null?0:mStringList.size();
    }
    class MyTimeHolder extends RecyclerView.ViewHolder{
        private TextView tv_time,tv_count;
        public MyTimeHolder(View view) {
            super(view);
            tv_time= view.findViewById(R.id.tv_time);
            tv_count= view.findViewById(R.id.tv_count);
        }
    }
}
