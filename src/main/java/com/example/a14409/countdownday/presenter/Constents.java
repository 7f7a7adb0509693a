/*
 * Holds mutable static values that screens share: the current user's default avatar and display
 * name, a refresh flag, analytics event keys and a palette of background colors. The fields are
 * public and not final, so any class can read or reassign them.
 */
package com.example.a14409.countdownday.presenter;

import com.example.a14409.countdownday.R;

public class Constents {

    public static int square_userhead= R.mipmap.img2;
    public static String square_username="我";



    /**
     * Refresh flag. CompileActivity sets it to true when it opens, saves and deletes an entry.
     */
    public static boolean ISRESU=false;

    /**
     * Each key is the event name string passed to the analytics SDK, and the trailing note says
     * which square-screen action it records.
     */
    public static String report_square_click="report_square_click";//广场界面点击
    public static String report_square_check_share="report_square_check_share";//查看分享界面
    public static String report_square_btn_create_share="report_square_btn_create_share";//点击创建分享
    public static String report_square_guide="report_square_guide";//广场点击引导
    public static String report_square_btn_select_share="report_square_btn_select_share";//广场选择分享界面
    public static String report_square_share_empty="report_square_share_empty";//广场分享界面，没有分享的时候的曝光
    public static String report_square_share_no_empty="report_square_share_no_empty";//广场分享界面，有分享的时候的曝光
    public static String report_square_share_btn_cancle="report_square_share_cancle";//广场分享界面，取消按钮的点击
    public static String report_square_share_sucess="report_square_share_sucess";//广场分享取消或者确定按钮的成功
    public static String report_square_btn_share="report_square_btn_share";//广场点击分享的点击事件
    public static String report_square_click_square_list="report_square_click_square_list";//点击广场列表
    public static String report_square_btn_send_comment="report_square_btn_send_comment";//点击发送评论
    public static String report_square_btn_like_in_detail="report_square_btn_like_in_detail";//点击详情里面的点赞按钮
    public static String report_square_btn_like_in_list="report_square_btn_like_in_list";//点击列表里面的点赞按钮


    /**
     * Hex strings in the format Color.parseColor accepts. CompileActivity first assigns index 0 as
     * a new entry's color.
     */
    public static String[] BgColor={
            "#FFFFFF","#6FE8C5","#f3aa41","#EC4A48","#039BE5","#A58D5E","#DE6014"
    };

}
