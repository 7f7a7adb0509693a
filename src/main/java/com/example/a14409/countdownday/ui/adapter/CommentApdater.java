/*
 * Binds a list of CommentInfo comments into RecyclerView rows inflated from item_comment. Each row
 * shows avatar, sex icon, name, age, text, a floor number and the creation time. The list is held
 * by reference: setData swaps it and redraws every row. getItemCount treats a null list as empty,
 * so the adapter can be built before data arrives. Each bind reads the entry at the given
 * position, so the list must not shrink without a fresh setData or notify call.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.square.CommentInfo;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentApdater extends RecyclerView.Adapter<CommentApdater.MyTimeHolder> {
    private List<CommentInfo> mCommentInfos;
    private Context context;
    /**
     * Stores the caller's list reference as is and refreshes all rows; passing null empties the
     * view through getItemCount.
     */
    public void setData(List<CommentInfo> mCommentInfos) {
        this.mCommentInfos = mCommentInfos;
        notifyDataSetChanged();
    }
    public CommentApdater(Context context, List<CommentInfo> mCommentInfos) {
        this.context = context;
        this.mCommentInfos = mCommentInfos;
    }

    @Override
    public MyTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout parameters from the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_comment, null);
        return new MyTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTimeHolder holder, int position) {
        holder.iv_user_icon.setBackgroundResource(mCommentInfos.get(position).getUserHeader());
        // Sex 0 selects the male icon; every other value gets the female icon.
        if(mCommentInfos.get(position).getSex()==0){
            holder.iv_sex.setBackgroundResource(R.mipmap.icon_sex_man);
        }else{
            holder.iv_sex.setBackgroundResource(R.mipmap.icon_sex_women);
        }
        // A comment whose username equals Constents.square_username is drawn in color_square_my,
        // every other name in black2. equals is called on the stored name, so a null username
        // throws here.
        if(mCommentInfos.get(position).getUsername().equals(Constents.square_username)){
            holder.tv_user_name.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.color_square_my));
        }else{
            holder.tv_user_name.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.black2));
        }
        holder.tv_user_name.setText(mCommentInfos.get(position).getUsername());
        // Ages of zero or below leave the field blank; setting the empty text also clears an age
        // left from a recycled row.
        if(mCommentInfos.get(position).getAge()>0){
            holder.tv_age.setText(""+mCommentInfos.get(position).getAge());
        }else{
            holder.tv_age.setText("");
        }

        holder.tv_comment_content.setText(mCommentInfos.get(position).getContent());
        // The floor label is the one-based position with an L suffix, e.g. position 0 shows 1L and
        // position 4 shows 5L.
        holder.tv_comment_floor.setText((position+1)+"L");
        // getCreatTime is read as epoch milliseconds and formatted in the device's default time
        // zone as year-month-day then hour:minute.
        holder.tv_comment_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(mCommentInfos.get(position).getCreatTime())));
    }

    @Override
    public int getItemCount() {
        return mCommentInfos==null?0:mCommentInfos.size();
    }
    /**
     * Caches a row's child views once per inflated row, so binding avoids repeated findViewById
     * lookups.
     */
    class MyTimeHolder extends RecyclerView.ViewHolder{
        private LinearLayout rl_comment;
        private TextView tv_comment_floor,tv_comment_content,tv_comment_date,tv_user_name,tv_age;
        private ImageView iv_user_icon,iv_sex;
        public MyTimeHolder(View view) {
            super(view);
            iv_user_icon= view.findViewById(R.id.iv_user_icon);
            iv_sex=view.findViewById(R.id.iv_sex);
            tv_comment_floor= view.findViewById(R.id.tv_comment_floor);
            tv_comment_content= view.findViewById(R.id.tv_comment_content);
            tv_comment_date= view.findViewById(R.id.tv_comment_date);
            tv_age= view.findViewById(R.id.tv_age);
            tv_user_name= view.findViewById(R.id.tv_user_name);
        }
    }
}
