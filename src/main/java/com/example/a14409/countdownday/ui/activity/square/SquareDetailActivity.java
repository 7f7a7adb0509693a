/*
 * Shows one shared countdown from the square, loaded from the database by the "squareId" long
 * passed in the intent. The view shows its author, countdown text, like count, comment count and
 * comment list. Submitting non-empty text builds a comment from the square user name and avatar in
 * Constents, with age 20 and sex 0, appends it, saves the share and posts an "updateSquare" event.
 * Tapping the like icon toggles the like flag and count, saves and posts the same event. The
 * handlers set up in loadViewLayout read shareInfo, which processLogic fills, so they depend on it
 * having run before any click.
 */
package com.example.a14409.countdownday.ui.activity.square;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.db.DBUtils;
import com.example.a14409.countdownday.entity.square.CommentInfo;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.adapter.CommentApdater;
import com.example.a14409.countdownday.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SquareDetailActivity extends BaseActivity {
    ImageView finish_head;
    TextView head_title;
    TextView head_save;
    ImageView iv_user_icon;
    ImageView iv_sex;
    TextView tv_name;
    TextView tv_age;
    TextView tv_distance1;
    TextView tv_distance2;
    TextView tv_distance3;
    TextView tv_content;
    TextView tv_content2;
    TextView tv_date;
    ImageView iv_comment;
    ImageView iv_like;
    TextView tv_like;
    TextView tv_comment;
    RecyclerView rv_comment;
    EditText et_comment;
    Button bt_submit;
    /**
     * Local list that backs the adapter; it is filled by copying the share's comments, not by
     * sharing the same list object.
     */
    private List<CommentInfo> commentInfos = new ArrayList<>();
    private CommentApdater commentApdater;
    /**
     * Set in processLogic from the database; every save below writes this same object back.
     */
    private ShareInfo shareInfo;

    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_square_detail;
    }

    @Override
    protected void loadViewLayout() {
        head_save.setVisibility(View.GONE);
        head_title.setText("倒计时信息");
        finish_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        commentApdater = new CommentApdater(this, commentInfos);
        rv_comment.setAdapter(commentApdater);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text that is empty is rejected; text of spaces alone still passes.
                if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.setUsername(Constents.square_username);
                    commentInfo.setUserHeader(Constents.square_userhead);
                    commentInfo.setAge(20);
                    commentInfo.setSex(0);
                    commentInfo.setContent(et_comment.getText().toString());
                    commentInfo.setCreatTime(System.currentTimeMillis());
                    // With no list yet, the share gets its own copy of the activity's list. From
                    // then on the two lists are separate and each needs the add.
                    if (shareInfo.getCommentInfos() == null) {
                        commentInfos.add(commentInfo);
                        shareInfo.setCommentInfos(new ArrayList<>(commentInfos));
                        // The share had no comments before this one, so the count is 1.
                        tv_comment.setText("1");
                    } else {
                        shareInfo.getCommentInfos().add(commentInfo);
                        tv_comment.setText("" + shareInfo.getCommentInfos().size());
                        commentInfos.add(commentInfo);
                    }

                    // Saved before the adapter refresh, so the stored share already holds the new
                    // comment when the list redraws.
                    DBUtils.updateShareInfo(shareInfo);
                    commentApdater.setData(commentInfos);
                    // Scrolls to the new comment, which is always the last in the list.
                    rv_comment.scrollToPosition(commentInfos.size() - 1);
                    et_comment.setText("");
                    // Clears focus and hides the keyboard once the field is emptied.
                    showSoftKeyBoard(getContext(), et_comment, false);
                    // Lets the square list reload so that its comment count matches this screen.
                    EventBus.getDefault().post("updateSquare");
                    MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_send_comment);
                } else {
                    ToastUtils.showShort( "内容不能为空！");
                }

            }
        });
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: with a count of 5 and no like, a tap gives 6 and a filled icon;
                // a second tap gives 5 and the empty icon again.
                if (!shareInfo.getIsLike()) {
                    iv_like.setBackgroundResource(R.mipmap.icon_like);
                    shareInfo.setLikeCount(shareInfo.getLikeCount() + 1);
                    shareInfo.setLike(true);
                    tv_like.setText("" + shareInfo.getLikeCount());
                } else {
                    shareInfo.setLike(false);
                    iv_like.setBackgroundResource(R.mipmap.icon_like_no);
                    shareInfo.setLikeCount(shareInfo.getLikeCount() - 1);
                    tv_like.setText("" + shareInfo.getLikeCount());
                }
                // Each tap is saved at once, so the flag and count survive leaving the screen.
                DBUtils.updateShareInfo(shareInfo);
                EventBus.getDefault().post("updateSquare");
                MobclickAgent.onEvent(MyApplication.getAppContext(), Constents.report_square_btn_like_in_detail);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // -1 is passed to the lookup when the intent has no "squareId" extra.
        shareInfo = DBUtils.getShareInfoById(getIntent().getLongExtra("squareId", -1));
        iv_user_icon.setBackgroundResource(shareInfo.getUserHeader());
        // Sex 0 gets the male icon; any other value gets the female icon.
        if (shareInfo.getSex() == 0) {
            iv_sex.setBackgroundResource(R.mipmap.icon_sex_man);
        } else {
            iv_sex.setBackgroundResource(R.mipmap.icon_sex_women);
        }
        if (shareInfo.getIsLike()) {
            iv_like.setBackgroundResource(R.mipmap.icon_like);
        } else {
            iv_like.setBackgroundResource(R.mipmap.icon_like_no);
        }
        iv_comment.setBackgroundResource(R.mipmap.icon_comment_checked);
        tv_name.setText(shareInfo.getUsername());
        if (shareInfo.getIsMyself()) {
            tv_name.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.color_square_my));
        } else {
            tv_name.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.black2));
        }
        tv_age.setText(shareInfo.getAge() + "");
        tv_content.setText("距离" + shareInfo.getHeadline());
        tv_content2.setText(shareInfo.getDate());

        // When Utils.dateDiff gives the string "0", the date is shown as already past, with the
        // gap from dateDiffOut; otherwise the remaining gap from dateDiff is shown.
        if (Utils.dateDiff(shareInfo.getDate()).equals("0")) {
            tv_distance1.setText("已过去");
            tv_distance2.setText(Utils.dateDiffOut(shareInfo.getDate()));
        } else {
            tv_distance1.setText("还有");
            tv_distance2.setText(Utils.dateDiff(shareInfo.getDate()));
        }
        tv_distance1.setVisibility(View.VISIBLE);
        tv_distance2.setVisibility(View.VISIBLE);
        tv_distance3.setVisibility(View.VISIBLE);
        tv_like.setText(shareInfo.getLikeCount() + "");
        tv_comment.setText(shareInfo.getCommentCount() + "");
        // This overwrites the stored comment count set just above, so the number shown is the size
        // of the comment list, or 0 when there is none.
        tv_comment.setText(shareInfo.getCommentInfos() != null ? shareInfo.getCommentInfos().size() + "" : "0");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The share time is shown as a day only, for example 2000-01-31, in the device's default
        // time zone.
        tv_date.setText(simpleDateFormat.format(new Date(shareInfo.getCreatTime())));

        if (shareInfo.getCommentInfos() != null) {
            // addAll copies the entries, so from here on a new comment has to be added to both
            // lists, as the submit handler does.
            commentInfos.addAll(shareInfo.getCommentInfos());
            commentApdater.setData(commentInfos);
        }
    }

    @Override
    protected void bindViews() {

    }

    //显示或隐藏软键盘，isShow：是否显示，
    public static void showSoftKeyBoard(Context context, View v, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing needs the view to hold focus, and hiding needs the window token of a view that
        // is attached.
        if (isShow) {
            v.requestFocus();//开启软键盘之前，必须先获得焦点
            imm.showSoftInput(v, 0);
        } else {
            v.clearFocus();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
