/*
 * Serves the square feed with greenDAO reads and writes for ShareInfo posts. It seeds thirteen
 * sample posts with random users and comments once, and converts the user's own countdown records
 * into unsaved ShareInfo objects. Seeding fills three static phrase lists first, then setShareInfo
 * sets each post's content by index and setComment draws comment text from those lists. The lists
 * must therefore be filled before any comment is built. All database calls go through
 * DBRepository's session, so DBRepository.initDatabase has to have run first.
 */
package com.example.a14409.countdownday.db;

import com.blankj.utilcode.util.SPUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.square.CommentInfo;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.greendao.gen.ShareInfoDao;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SqlGain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DBUtils {

    /**
     * Returns the first post with this id, or null when none matches.
     */
    public static ShareInfo getShareInfoById(Long id) {
        List<ShareInfo> list = DBRepository.getDaoSession().getShareInfoDao().queryBuilder()
                .where(ShareInfoDao.Properties.Id.eq(id))
                .list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public static void updateShareInfo(ShareInfo shareInfo) {
        DBRepository.getDaoSession().getShareInfoDao().update(shareInfo);
    }

    public static void insertShareInfo(ShareInfo shareInfo) {
        DBRepository.getDaoSession().getShareInfoDao().insert(shareInfo);
    }

    public static List<ShareInfo> getAllShareInfos() {
        // Orders newest first by creation time. Seeded posts range from now back to ten days ago.
        return DBRepository.getDaoSession().getShareInfoDao().queryBuilder()
                .orderDesc(ShareInfoDao.Properties.CreatTime)
                .list();
    }

    public static void deleteShareInfo(ShareInfo shareInfo) {
        DBRepository.getDaoSession().getShareInfoDao().delete(shareInfo);
    }

    /**
     * Phrase pools for seeded comments. They are appended to only while seeding runs and stay in
     * memory afterwards.
     */
    static List<String> commentListExam = new ArrayList<>();
    static List<String> commentListFestival = new ArrayList<>();
    static List<String> commentListBirthday = new ArrayList<>();

    public static void insertDefaultShareInfos() {
        // The shared-preferences flag makes seeding a one-time step. It is written only after the
        // loop, so a call that throws before then leaves it false and the next call seeds from the
        // start.
        if (!SPUtils.getInstance().getBoolean("insertShareInfos", false)) {
            commentListExam.add("加油！");
            commentListExam.add("一起加油！");
            commentListExam.add("考个好成绩！！");
            commentListExam.add("一起努力哦！");
            commentListExam.add("一定会过的！！");
            commentListExam.add("我也要努力！");
            commentListExam.add("今天一定好好看书！");
            commentListExam.add("Go Fighting！！！");
            commentListExam.add("相信自己！");
            commentListExam.add("逢考必过！！");
            commentListFestival.add("离假期不远了");
            commentListFestival.add("终于可以放假了");
            commentListFestival.add("节日快乐");
            commentListFestival.add("是个重要的日子");
            commentListFestival.add("新的一年加油！");
            commentListFestival.add("假期要到了！");
            commentListFestival.add("马上就要到啦");
            commentListFestival.add("真好");
            commentListFestival.add("今天我很高兴");
            commentListFestival.add("很有意义的一天");
            commentListBirthday.add("我也是这天生日！");
            commentListBirthday.add("跟我家宝宝同一天！");
            commentListBirthday.add("生日快乐！！");
            commentListBirthday.add("祝我生日快乐！");
            commentListBirthday.add("祝你生日快乐！");
            commentListBirthday.add("happy happy！");
            commentListBirthday.add("独一无二！");
            commentListBirthday.add("今天真是个好日子！");
            commentListBirthday.add("happy birthday！");
            commentListBirthday.add("今天很高兴！");

            // Indexes 0 to 12 match the thirteen cases in setShareInfo. Indexes 0, 3, 6, 9 and 12
            // get sex 1; the other eight get 0.
            for (int i = 0; i < 13; i++) {
                ShareInfo shareInfo = new ShareInfo();
                // The name suffix is random from 0 to 9999 and the age from 0 to 44, so names can
                // repeat.
                shareInfo.setUsername("用户" + new Random().nextInt(10000));
                shareInfo.setAge(new Random().nextInt(45));
                shareInfo.setUserHeader(getHeader());
                if (i % 3 == 0) {
                    shareInfo.setSex(1);
                } else {
                    shareInfo.setSex(0);
                }
                setShareInfo(i, shareInfo);
                shareInfo.setLike(false);

                insertShareInfo(shareInfo);
            }

            SPUtils.getInstance().put("insertShareInfos", true);
        }

    }

    /**
     * Each case fixes the headline, date, like count, type and comment count. The last setComment
     * argument equals the post's age in days, so the comments are dated around the post.
     */
    private static void setShareInfo(int index, ShareInfo shareInfo) {
        switch (index) {
            case 0:
                shareInfo.setHeadline("2021高考");
                shareInfo.setDate("2021-06-07");
                shareInfo.setLikeCount(281);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 101, 0);
                // Post ages are: case 0 now, cases 1 and 2 one day, 3 two days, 4 three, 5 five, 6
                // and 7 six, 8 to 10 nine, and 11 and 12 ten days before now, at 86400000 ms per
                // day.
                shareInfo.setCreatTime(System.currentTimeMillis() - 0L);
                break;
            case 1:
                shareInfo.setHeadline("2021中考");
                shareInfo.setDate("2021-06-27");
                shareInfo.setLikeCount(223);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 54, 1);
                shareInfo.setCreatTime(System.currentTimeMillis() - 86400000L);
                break;
            case 2:
                shareInfo.setHeadline("国庆节");
                shareInfo.setDate("2020-10-01");
                shareInfo.setLikeCount(122);
                shareInfo.setShareType(ShareInfo.type_share_festival);
                setComment(shareInfo, 21, 1);
                shareInfo.setCreatTime(System.currentTimeMillis() - 86400000L);
                break;
            case 3:
                shareInfo.setHeadline("硕士研究生考试");
                shareInfo.setDate("2020-12-22");
                shareInfo.setLikeCount(168);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 51, 2);
                shareInfo.setCreatTime(System.currentTimeMillis() - 172800000L);
                break;
            case 4:
                shareInfo.setHeadline("2022高考");
                shareInfo.setDate("2022-06-07");
                shareInfo.setLikeCount(123);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 32, 3);
                shareInfo.setCreatTime(System.currentTimeMillis() - 259200000L);
                break;
            case 5:
                shareInfo.setHeadline("春节");
                shareInfo.setDate("2021-02-12");
                shareInfo.setLikeCount(123);
                shareInfo.setShareType(ShareInfo.type_share_festival);
                setComment(shareInfo, 12, 5);
                shareInfo.setCreatTime(System.currentTimeMillis() - 432000000L);
                break;
            case 6:
                shareInfo.setHeadline("2022中考");
                shareInfo.setDate("2022-06-27");
                shareInfo.setLikeCount(67);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 12, 6);
                shareInfo.setCreatTime(System.currentTimeMillis() - 518400000L);
                break;
            case 7:
                shareInfo.setHeadline("2021公务员考试");
                shareInfo.setDate("2020-11-20");
                shareInfo.setLikeCount(58);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 13, 6);
                shareInfo.setCreatTime(System.currentTimeMillis() - 518400000L);
                break;
            case 8:
                shareInfo.setHeadline("生日");
                shareInfo.setDate("2020-10-15");
                shareInfo.setLikeCount(24);
                shareInfo.setShareType(ShareInfo.type_share_birthday);
                setComment(shareInfo, 15, 9);
                shareInfo.setCreatTime(System.currentTimeMillis() - 777600000L);
                break;
            case 9:
                shareInfo.setHeadline("新年");
                shareInfo.setDate("2021-01-01");
                shareInfo.setLikeCount(35);
                shareInfo.setShareType(ShareInfo.type_share_festival);
                setComment(shareInfo, 13, 9);
                shareInfo.setCreatTime(System.currentTimeMillis() - 777600000L);
                break;
            case 10:
                shareInfo.setHeadline("情人节");
                shareInfo.setDate("2021-02-14");
                shareInfo.setLikeCount(134);
                shareInfo.setShareType(ShareInfo.type_share_festival);
                setComment(shareInfo, 11, 9);
                shareInfo.setCreatTime(System.currentTimeMillis() - 777600000L);
                break;
            case 11:
                shareInfo.setHeadline("2022公务员考试");
                shareInfo.setDate("2022-11-20");
                shareInfo.setLikeCount(24);
                shareInfo.setShareType(ShareInfo.type_share_exam);
                setComment(shareInfo, 17, 10);
                shareInfo.setCreatTime(System.currentTimeMillis() - 864000000L);
                break;
            case 12:
                shareInfo.setHeadline("生日");
                shareInfo.setDate("2021-07-24");
                shareInfo.setLikeCount(15);
                shareInfo.setShareType(ShareInfo.type_share_birthday);
                setComment(shareInfo, 15, 10);
                shareInfo.setCreatTime(System.currentTimeMillis() - 864000000L);
                break;
            // Indexes outside 0 to 12 leave the post without a headline, date, type or comments.
            default:
        }
    }


    /**
     * Builds count comments. Each gets a random user, a phrase chosen by the post's type and a
     * time offset by index days. The list is sorted with CommentInfo's own ordering before it is
     * attached to the post.
     */
    private static void setComment(ShareInfo shareInfo, int count, int index) {
        List<CommentInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setUsername("用户" + new Random().nextInt(10000));
            commentInfo.setAge(new Random().nextInt(45));
            commentInfo.setSex(new Random().nextInt(2));
            commentInfo.setContent(getComment(shareInfo.getShareType(), commentListExam, commentListFestival, commentListBirthday));
            commentInfo.setUserHeader(getHeader());
            // For index 0, comments fall up to 4 h 9 min before now; draws of 3 and 7 give now
            // minus 3 h 7 min. Otherwise they start index days back and move forward by up to 11 h
            // 9 min. For example, index 2 with draws 5 and 4 gives now minus 48 h plus 5 h 4 min,
            // which is 42 h 56 min ago.
            if (index == 0) {
                commentInfo.setCreatTime(System.currentTimeMillis() - new Random().nextInt(5) * 3600000 -
                        new Random().nextInt(10) * 60000);
            } else {
                // The product is computed in int, so it fits only for index up to 24 (86400000 ×
                // 25 exceeds the int maximum). The callers pass at most 10.
                commentInfo.setCreatTime(System.currentTimeMillis() - 86400000 * index +
                        new Random().nextInt(12) * 3600000 +
                        new Random().nextInt(10) * 60000);
            }
            list.add(commentInfo);
        }
        Collections.sort(list);

        shareInfo.setCommentInfos(list);

    }

    /**
     * Picks one of six avatar drawables, each with equal chance.
     */
    static int getHeader() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.img1);
        list.add(R.mipmap.img2);
        list.add(R.mipmap.img3);
        list.add(R.mipmap.img4);
        list.add(R.mipmap.img5);
        list.add(R.mipmap.img6);
        return list.get(new Random().nextInt(list.size()));
    }

    /**
     * Returns a random phrase from the pool that matches the type, and an unknown type falls back
     * to the festival pool. An empty pool makes nextInt throw, which is why seeding fills the
     * pools before building any comments.
     */
    static String getComment(int type, List<String> listExam, List<String> listFestival, List<String> listBirthday) {
        if (type == ShareInfo.type_share_exam) {
            return listExam.get(new Random().nextInt(listExam.size()));
        } else if (type == ShareInfo.type_share_festival) {
            return listFestival.get(new Random().nextInt(listFestival.size()));
        } else if (type == ShareInfo.type_share_birthday) {
            return listBirthday.get(new Random().nextInt(listBirthday.size()));
        } else {
            return listFestival.get(new Random().nextInt(listFestival.size()));
        }
    }

    /**
     * Wraps each countdown record from the Compile table as a ShareInfo marked as the user's own,
     * with the square's username and avatar, a fixed age of 20 and sex 0. Only remark, headline
     * and date are copied from the record. The objects are returned, not inserted, and a null or
     * empty result gives an empty list.
     */
    public static List<ShareInfo> getAllCountDownData() {
        List<ShareInfo> mShareInfos = new ArrayList<>();
        List<CompileData> mOverTimeData = new ArrayList<>();
        SQLCreate mSQLCreate_overtime = new SQLCreate(MyApplication.getAppContext(), "Compile");
        mOverTimeData = SqlGain.getSqlGain().OvertimeSqlGain(mSQLCreate_overtime,"","");
        if (mOverTimeData != null && mOverTimeData.size() > 0) {
            for (int i = 0; i < mOverTimeData.size(); i++) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setUsername(Constents.square_username);
                shareInfo.setUserHeader(Constents.square_userhead);
                shareInfo.setAge(20);
                shareInfo.setSex(0);
                shareInfo.setMyself(true);
                shareInfo.setRemark(mOverTimeData.get(i).remark);
                shareInfo.setHeadline(mOverTimeData.get(i).headline);
                shareInfo.setDate(mOverTimeData.get(i).date);
                shareInfo.setChecked(false);
                mShareInfos.add(shareInfo);
            }
        }
        return mShareInfos;
    }
}
