/*
 * Robolectric tests that drive the countdown app's square feed from end to end. They cover the
 * seeded post list in MainActivity's square tab, liking, the post detail screen with its comments,
 * and sharing a countdown through CreateShareActivity and SelectShareActivity, and they also call
 * DBUtils' ShareInfo table directly. Every test first waits in waitForSeed for the 13 sample
 * posts, then builds activities with Robolectric and idles the main looper after clicks so that
 * posted work runs. The helpers chain together: square opens the tab, row lays out a RecyclerView
 * and returns a bound item, next turns the last started Intent into a live activity, and stored
 * rereads a post from the table. Database changes persist across steps within a test, so later
 * assertions depend on earlier clicks.
 */
package com.example.a14409.countdownday.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBRepository;
import com.example.a14409.countdownday.db.DBUtils;
import com.example.a14409.countdownday.entity.square.CommentInfo;
import com.example.a14409.countdownday.entity.square.ShareInfo;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.square.CreateShareActivity;
import com.example.a14409.countdownday.ui.activity.square.SelectShareActivity;
import com.example.a14409.countdownday.ui.activity.square.SquareDetailActivity;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SquareJobsTest {

    /**
     * Polls the "insertShareInfos" flag every 50 ms for at most 20 seconds. If the flag never
     * becomes true, the loop ends on the deadline and the count assertion fails instead of the
     * test hanging.
     */
    @Before
    public void waitForSeed() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // MyApplication seeds on its own thread and sets the flag after the last post
        while (!SPUtils.getInstance().getBoolean("insertShareInfos") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // 13 is the number of headlines samplePostsAreSeededOnce expects, and the other tests
        // count up from it: 14 after one share and 16 after three inserts.
        assertEquals(13, DBUtils.getAllShareInfos().size());
    }

    /**
     * Runs every task already queued on the main looper without moving the clock forward, so work
     * posted by a click takes effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int icon(View v, int id) {
        // Compares the resource id the drawable was created from, so assertions can check against
        // R.mipmap constants instead of pixels.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int bg(View v, int id) {
        // Does the same as icon, but for a view's background; the detail screen's like button
        // changes its background rather than its image.
        return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String toast() {
        // Idles first so that a toast posted by the preceding click is the latest one before its
        // message text is read.
        idle();
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolls, then runs two rounds of advancing one second and laying out. Without them, the
        // holder for pos may not exist yet; findViewHolderForAdapterPosition would then return
        // null and itemView would throw.
        rv.scrollToPosition(pos);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Fixed exact specs give the list a known viewport, so the scrolled-to row falls
            // inside the laid-out range.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Reads a post back from the table, not from greenDAO's identity scope. */
    static ShareInfo stored(Long id) {
        // Clears cached ShareInfo entities so the lookup builds a new object from the stored row.
        // Without this, the same in-memory instance the UI changed could come back and hide
        // whether the update was written.
        DBRepository.getDaoSession().getShareInfoDao().detachAll();
        return DBUtils.getShareInfoById(id);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the Intent Robolectric recorded most recently, checks that it targets cls, and
        // runs that activity through setup with the same Intent so its extras arrive.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static RecyclerView square(Activity main) {
        // Clicking the rb_square radio button is what puts the square fragment and its rv_square
        // list into the activity.
        main.findViewById(R.id.rb_square).performClick();
        idle();
        return main.findViewById(R.id.rv_square);
    }

    static String daysSince(String date) {
        // Whole days from a past date to today, as text; for a date ten days ago this returns
        // "10", the number a row shows for a past countdown.
        return "" + ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now());
    }

    /**
     * Follows the screen path square tab, add icon, CreateShareActivity, create button. The button
     * must finish CreateShareActivity and start SelectShareActivity, or the assertions here fail.
     */
    static SelectShareActivity openSelectShare(Activity main) {
        square(main);
        main.findViewById(R.id.iv_add).performClick();
        CreateShareActivity create = next(main, CreateShareActivity.class);
        create.findViewById(R.id.tv_create_share).performClick();
        assertTrue(create.isFinishing());
        return next(create, SelectShareActivity.class);
    }

    @Test
    public void squareTabListsSeededPostsNewestFirstAndLikes() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mask = main.findViewById(R.id.mask);
        // The mask overlay shows on the first MainActivity and a click hides it; at the end, a
        // second MainActivity starts with it hidden, so the dismissal is remembered.
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
        RecyclerView rv = square(main);
        assertEquals("广场(beta版)", text(main.getWindow().getDecorView(), R.id.head_title));
        assertEquals(13, rv.getAdapter().getItemCount());

        // The first element of getAllShareInfos is expected to be the post at adapter position 0,
        // i.e. the list and the table share newest-first order.
        ShareInfo newest = DBUtils.getAllShareInfos().get(0);
        View r = row(rv, 0);
        assertEquals("距离2021高考", text(r, R.id.tv_content));
        assertEquals(newest.getUsername(), text(r, R.id.tv_user_name));
        assertTrue(newest.getUsername().startsWith("用户"));
        assertEquals(newest.getAge() > 0 ? "" + newest.getAge() : "", text(r, R.id.tv_age));
        assertEquals(R.mipmap.icon_sex_women, icon(r, R.id.iv_sex));
        // 2021-06-07 is in the past, so the row shows "已过去" and the day count comes from
        // daysSince.
        assertEquals("已过去", text(r, R.id.tv_day_state));
        assertEquals(daysSince("2021-06-07"), text(r, R.id.tv_day));
        assertEquals("281", text(r, R.id.tv_like_count));
        assertEquals("101", text(r, R.id.tv_comment_count));
        // The newest sample shows the women's icon and the next one the men's, so row 1 confirms
        // that the sex icon follows each post.
        assertEquals(R.mipmap.icon_sex_man, icon(row(rv, 1), R.id.iv_sex));
        String oldest = text(row(rv, 12), R.id.tv_content);
        // Either headline is accepted at the last row, so the test does not depend on the relative
        // order of those two samples.
        assertTrue(oldest, oldest.equals("距离2022公务员考试") || oldest.equals("距离生日"));

        // One click raises 281 to 282, switches to icon_like and writes isLike and likeCount to
        // the table; a second click restores 281 and false. The row is fetched again after each
        // click because the adapter rebinds it.
        row(rv, 0).findViewById(R.id.ll_like).performClick();
        r = row(rv, 0);
        assertEquals("282", text(r, R.id.tv_like_count));
        assertEquals(R.mipmap.icon_like, icon(r, R.id.iv_like));
        ShareInfo db = stored(newest.getId());
        assertTrue(db.getIsLike());
        assertEquals(282, db.getLikeCount());
        r.findViewById(R.id.ll_like).performClick();
        assertEquals("281", text(row(rv, 0), R.id.tv_like_count));
        db = stored(newest.getId());
        assertFalse(db.getIsLike());
        assertEquals(281, db.getLikeCount());
        // leaving the tab ends the fragment and its subscription
        Object tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(EventBus.getDefault().isRegistered(tab));
        main.findViewById(R.id.rb_count).performClick();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(tab));

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.mask).getVisibility());
    }

    @Test
    public void postDetailShowsCommentsLikesAndTakesAComment() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = square(main);
        Long id = DBUtils.getAllShareInfos().get(0).getId();
        // Clicking row 0 must start SquareDetailActivity for the newest post, whose id is kept for
        // reading it back from the table.
        row(rv, 0).performClick();
        SquareDetailActivity detail = next(main, SquareDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("距离2021高考", text(d, R.id.tv_content));
        // tv_content2 shows the post's raw date string, while tv_date shows today's date in
        // yyyy-MM-dd.
        assertEquals("2021-06-07", text(d, R.id.tv_content2));
        assertEquals("已过去", text(d, R.id.tv_distance1));
        assertEquals(daysSince("2021-06-07"), text(d, R.id.tv_distance2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(d, R.id.tv_date));
        assertEquals("101", text(d, R.id.tv_comment));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // All 101 stored comments are listed. Floors are numbered from 1 by position ("1L", "2L"),
        // and dates are formatted to the minute from creatTime.
        assertEquals(101, comments.getAdapter().getItemCount());
        List<CommentInfo> kept = stored(id).getCommentInfos();
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < 2; i++) {
            View c = row(comments, i);
            assertEquals((i + 1) + "L", text(c, R.id.tv_comment_floor));
            assertEquals(kept.get(i).getContent(), text(c, R.id.tv_comment_content));
            assertEquals(minute.format(new Date(kept.get(i).getCreatTime())), text(c, R.id.tv_comment_date));
        }
        // The first two stored comments are in ascending creation order, matching floors 1L and
        // 2L.
        assertTrue(kept.get(0).getCreatTime() <= kept.get(1).getCreatTime());

        // A detail like changes text and background and is written through, exactly like a like
        // from the list row; the second click undoes both.
        detail.findViewById(R.id.iv_like).performClick();
        assertEquals("282", text(d, R.id.tv_like));
        assertEquals(R.mipmap.icon_like, bg(d, R.id.iv_like));
        assertEquals(282, stored(id).getLikeCount());
        detail.findViewById(R.id.iv_like).performClick();
        assertEquals("281", text(d, R.id.tv_like));
        assertFalse(stored(id).getIsLike());

        // An empty submit only toasts; the comment count stays at 101.
        detail.findViewById(R.id.bt_submit).performClick();
        assertEquals("内容不能为空！", toast());
        assertEquals("101", text(d, R.id.tv_comment));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("一起加油");
        detail.findViewById(R.id.bt_submit).performClick();
        assertEquals("102", text(d, R.id.tv_comment));
        assertEquals("", text(d, R.id.et_comment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 101 must have a holder after one second of idling, before row scrolls to it, so
        // the submit itself brings the new comment into the laid-out range.
        assertTrue(comments.findViewHolderForAdapterPosition(101) != null);
        View mine = row(comments, 101);
        assertEquals("102L", text(mine, R.id.tv_comment_floor));
        assertEquals("我", text(mine, R.id.tv_user_name));
        assertEquals("一起加油", text(mine, R.id.tv_comment_content));
        kept = stored(id).getCommentInfos();
        assertEquals(102, kept.size());
        assertEquals("我", kept.get(101).getUsername());
        assertEquals("一起加油", kept.get(101).getContent());
        // The square list in MainActivity also shows 102, so the stored comment count reaches the
        // feed.
        assertEquals("102", text(row(rv, 0), R.id.tv_comment_count));

        // A fresh post starts with a null comment list and is opened directly through the
        // "squareId" extra. Two submits then give count 2, floors 1L and 2L, and two stored
        // comments, so the first comment replaces the null list.
        ShareInfo own = post("毕业", System.currentTimeMillis(), null);
        SquareDetailActivity fresh = Robolectric.buildActivity(SquareDetailActivity.class,
                new Intent(main, SquareDetailActivity.class).putExtra("squareId", own.getId())).setup().get();
        for (String s : new String[]{"导师回邮件了", "准备英语口语"}) {
            ((EditText) fresh.findViewById(R.id.et_comment)).setText(s);
            fresh.findViewById(R.id.bt_submit).performClick();
        }
        assertEquals("2", text(fresh.getWindow().getDecorView(), R.id.tv_comment));
        RecyclerView two = fresh.findViewById(R.id.rv_comment);
        assertEquals(2, two.getAdapter().getItemCount());
        assertEquals("2L", text(row(two, 1), R.id.tv_comment_floor));
        assertEquals(2, stored(own.getId()).getCommentInfos().size());
    }

    @Test
    public void shareACountdownToTheSquare() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inserts a countdown into the "Compile" table; its 2099 date keeps it in the future, so
        // the shared post shows "还有".
        CompileData exam = new CompileData();
        exam.headline = "毕业";
        exam.date = "2099-06-30";
        exam.stick = "0";
        exam.createDate = new Date();
        new SQLCreate(main, "Compile").Insert(exam);
        SelectShareActivity select = openSelectShare(main);
        View s = select.getWindow().getDecorView();
        RecyclerView list = select.findViewById(R.id.rv_share_list);
        // Two rows show: the inserted countdown and one more. That second row is absent when
        // "times" is preset to 2 (see selectShareWithNoCountdownsShowsEmptyView).
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_bottom).getVisibility());

        // Sharing with nothing selected toasts "至少选择一项" and keeps the screen open.
        select.findViewById(R.id.ll_share).performClick();
        assertEquals("至少选择一项", toast());
        assertFalse(select.isFinishing());

        // The order of the two rows is not assumed; pos is whichever row reads "距离毕业".
        int pos = text(row(list, 0), R.id.tv_content).equals("距离毕业") ? 0 : 1;
        row(list, 1 - pos).performClick();
        // Tapping the other row and then this one leaves only this one checked, so choosing a row
        // clears the earlier choice.
        row(list, pos).performClick();
        assertTrue(((CheckBox) row(list, pos).findViewById(R.id.cb_share)).isChecked());
        assertFalse(((CheckBox) row(list, 1 - pos).findViewById(R.id.cb_share)).isChecked());

        select.findViewById(R.id.ll_share).performClick();
        // Share opens a confirm dialog whose right button commits: the screen finishes and a 14th
        // post by "我" heads the table, marked as the user's own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定分享倒计时到广场", text(dialog.getWindow().getDecorView(), R.id.common_msg));
        dialog.findViewById(R.id.common_right).performClick();
        idle();
        assertTrue(select.isFinishing());
        List<ShareInfo> all = DBUtils.getAllShareInfos();
        assertEquals(14, all.size());
        assertEquals("我", all.get(0).getUsername());
        assertEquals("毕业", all.get(0).getHeadline());
        assertTrue(stored(all.get(0).getId()).getIsMyself());
        // MainActivity's square list shows the new post at row 0, with the days remaining until
        // 2099-06-30.
        View top = row((RecyclerView) main.findViewById(R.id.rv_square), 0);
        assertEquals("我", text(top, R.id.tv_user_name));
        assertEquals("距离毕业", text(top, R.id.tv_content));
        assertEquals("还有", text(top, R.id.tv_day_state));
        assertEquals("" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2099-06-30")), text(top, R.id.tv_day));
    }

    @Test
    public void selectShareWithNoCountdownsShowsEmptyView() {
        // With "times" preset to 2 before MainActivity starts, no countdowns exist. The empty view
        // then replaces both the list and the bottom share bar.
        SPUtil.put(RuntimeEnvironment.getApplication(), "times", 2);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectShareActivity select = openSelectShare(main);
        assertEquals(0, ((RecyclerView) select.findViewById(R.id.rv_share_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_share_empty).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.rv_share_list).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.ll_bottom).getVisibility());
    }
    /**
     * Builds an unsaved CommentInfo with all six fields the persistence test compares.
     */
    static CommentInfo comment(String user, int age, int sex, String content, int header, long time) {
        CommentInfo c = new CommentInfo();
        c.setUsername(user);
        c.setAge(age);
        c.setSex(sex);
        c.setContent(content);
        c.setUserHeader(header);
        c.setCreatTime(time);
        return c;
    }

    /**
     * Inserts a post with a fixed future date; insertShareInfo must assign the id onto p itself,
     * which the caller reads right after.
     */
    static ShareInfo post(String headline, long time, List<CommentInfo> comments) {
        ShareInfo p = new ShareInfo();
        p.setHeadline(headline);
        p.setDate("2099-01-01");
        p.setCreatTime(time);
        p.setCommentInfos(comments);
        DBUtils.insertShareInfo(p);
        return p;
    }

    @Test
    public void shareInfoTableInsertsUpdatesOrdersAndKeepsComments() {
        // Creation times about 27.8 hours ahead place these three posts before every seeded one.
        // Sorted newest-first they read t+3 乙, t+2 丙, t+1 甲, even though 甲 was inserted first.
        long t = System.currentTimeMillis() + 100000000L;
        List<CommentInfo> comments = Arrays.asList(
                comment("用户1", 18, 1, "加油！", R.mipmap.img3, 1000L),
                comment("我", 0, 0, "说\"好\"\n", R.mipmap.img2, 2000L));
        ShareInfo a = post("甲", t + 1, comments);
        ShareInfo b = post("乙", t + 3, null);
        ShareInfo c = post("丙", t + 2, new ArrayList<>());
        assertTrue(a.getId() != null && b.getId() != null && c.getId() != null);
        assertEquals(3, new HashSet<>(Arrays.asList(a.getId(), b.getId(), c.getId())).size());
        List<ShareInfo> all = DBUtils.getAllShareInfos();
        // 13 seeded posts plus 3 inserted ones gives 16.
        assertEquals(16, all.size());
        assertEquals(Arrays.asList("乙", "丙", "甲"), Arrays.asList(
                all.get(0).getHeadline(), all.get(1).getHeadline(), all.get(2).getHeadline()));

        // The changed fields must all persist, while creatTime stays t+1 and the comment count is
        // derived from the two stored comments.
        a.setLikeCount(7);
        a.setLike(true);
        a.setMyself(true);
        a.setRemark("改");
        DBUtils.updateShareInfo(a);
        ShareInfo back = stored(a.getId());
        assertTrue(back != a && back.getIsLike() && back.getIsMyself());
        assertEquals(7, back.getLikeCount());
        assertEquals("改", back.getRemark());
        assertEquals(t + 1, back.getCreatTime());
        assertEquals(2, back.getCommentCount());
        for (int i = 0; i < 2; i++) {
            CommentInfo x = comments.get(i), y = back.getCommentInfos().get(i);
            // All six fields of each comment are compared as lists, so one mismatch fails with
            // both values shown.
            assertEquals(Arrays.asList(x.getUsername(), x.getAge(), x.getSex(), x.getContent(), x.getUserHeader(), x.getCreatTime()),
                    Arrays.asList(y.getUsername(), y.getAge(), y.getSex(), y.getContent(), y.getUserHeader(), y.getCreatTime()));
        }
        // A null comment list comes back null and an empty one comes back empty, so storage keeps
        // the two apart.
        assertNull(stored(b.getId()).getCommentInfos());
        assertEquals(0, stored(c.getId()).getCommentInfos().size());
        // An id with no row yields null rather than an exception.
        assertNull(DBUtils.getShareInfoById(-1L));
    }

    @Test
    public void samplePostsAreSeededOnce() {
        // Seeding a second time must add nothing. Headlines are compared after sorting, since
        // order is not under test, and "生日" is expected twice.
        DBUtils.insertDefaultShareInfos();
        List<String> heads = new ArrayList<>();
        for (ShareInfo p : DBUtils.getAllShareInfos()) {
            heads.add(p.getHeadline());
        }
        Collections.sort(heads);
        List<String> expected = Arrays.asList("2021高考", "2021中考", "国庆节", "硕士研究生考试", "2022高考", "春节",
                "2022中考", "2021公务员考试", "生日", "新年", "情人节", "2022公务员考试", "生日");
        Collections.sort(expected);
        assertEquals(expected, heads);
    }
}
