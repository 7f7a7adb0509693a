/*
 * RecyclerView adapter for square posts: it inflates item_square rows, fills each from a ShareInfo
 * (avatar, sex icon, name, age, countdown, like and comment counts), and forwards row and like
 * taps to the OnClick callback with the row's current position. The list is swapped wholesale
 * through setData.
 */
package com.example.a14409.countdownday.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.utils.Utils;

import java.util.List;

/**
 * Square post rows. A tap on a row calls OnClick, a tap on its like area OnLike.
 */
public class SquareApdater extends RecyclerView.Adapter<SquareApdater.SquareHolder> {
    private List<ShareInfo> mShareInfos;
    private Context context;
    private OnClick mOnClick;

    public SquareApdater(Context context, List<ShareInfo> shareInfos, OnClick onClick) {
        this.context = context;
        this.mShareInfos = shareInfos;
        this.mOnClick = onClick;
    }

    /**
     * Replaces the list by reference and redraws every row; a null list shows nothing.
     */
    public void setData(List<ShareInfo> shareInfos) {
        this.mShareInfos = shareInfos;
        notifyDataSetChanged();
    }

    @Override
    public SquareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SquareHolder(LayoutInflater.from(context).inflate(R.layout.item_square, parent, false));
    }

    @Override
    public void onBindViewHolder(final SquareHolder holder, int position) {
        ShareInfo info = mShareInfos.get(position);
        // userHeader is used directly as a drawable resource id, so it must hold one.
        holder.iv_user_icon.setImageResource(info.getUserHeader());
        // Sex 0 picks the man icon; any other value picks the women icon.
        holder.iv_sex.setImageResource(info.getSex() == 0 ? R.mipmap.icon_sex_man : R.mipmap.icon_sex_women);
        holder.tv_user_name.setText(info.getUsername());
        // Ages of 0 or below show as blank; the "" prefix makes setText take text rather than a
        // resource id.
        holder.tv_age.setText(info.getAge() > 0 ? "" + info.getAge() : "");
        holder.tv_content.setText("距离" + info.getHeadline());
        // A dateDiff of "0" means the day has come or passed, so the days since are shown.
        if (Utils.dateDiff(info.getDate()).equals("0")) {
            holder.tv_day_state.setText("已过去");
            holder.tv_day.setText(Utils.dateDiffOut(info.getDate()));
        } else {
            holder.tv_day_state.setText("还有");
            holder.tv_day.setText(Utils.dateDiff(info.getDate()));
        }
        holder.iv_like.setImageResource(info.getIsLike() ? R.mipmap.icon_like : R.mipmap.icon_like_no);
        // Concatenated with "" so setText gets text; setText(int) would treat the count as a
        // string resource id and fail the lookup.
        holder.tv_like_count.setText("" + info.getLikeCount());
        holder.tv_comment_count.setText("" + info.getCommentCount());
        // getAdapterPosition is read at tap time, not captured here, so taps report the right row
        // after items move; mOnClick must not be null.
        holder.itemView.setOnClickListener(v -> mOnClick.OnClick(holder.getAdapterPosition()));
        holder.ll_like.setOnClickListener(v -> mOnClick.OnLike(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mShareInfos == null ? 0 : mShareInfos.size();
    }

    class SquareHolder extends RecyclerView.ViewHolder {
        private ImageView iv_user_icon, iv_sex, iv_like;
        private TextView tv_user_name, tv_age, tv_content, tv_day_state, tv_day, tv_like_count, tv_comment_count;
        private View ll_like;

        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public SquareHolder(View view) {
            super(view);
            iv_user_icon = view.findViewById(R.id.iv_user_icon);
            iv_sex = view.findViewById(R.id.iv_sex);
            iv_like = view.findViewById(R.id.iv_like);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_age = view.findViewById(R.id.tv_age);
            tv_content = view.findViewById(R.id.tv_content);
            tv_day_state = view.findViewById(R.id.tv_day_state);
            tv_day = view.findViewById(R.id.tv_day);
            tv_like_count = view.findViewById(R.id.tv_like_count);
            tv_comment_count = view.findViewById(R.id.tv_comment_count);
            ll_like = view.findViewById(R.id.ll_like);
        }
    }

    /**
     * Both methods receive the adapter position of the tapped row; OnLike fires for the like area,
     * OnClick for the rest of the row.
     */
    public interface OnClick {
        void OnClick(int position);

        void OnLike(int position);
    }
}
