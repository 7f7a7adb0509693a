/*
 * Runs the countdown features under Robolectric by tapping real views. Helpers open each started
 * activity from its recorded intent, deliver results back by hand, answer dialogs, and read the
 * list back as "date/title state days colour" rows. Rows are also seeded and read directly through
 * SQLCreate. Each test starts a fresh MainActivity with a Device provider registered as the
 * calendar, and back() pauses and resumes it so it reloads. Expected day counts come from
 * java.time, so they stay right whatever day the tests run.
 */
package com.example.a14409.countdownday.countdown;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.activity.*;
import com.example.a14409.countdownday.ui.activity.more.MoreActivity;
import com.example.a14409.countdownday.ui.adapter.*;
import com.example.a14409.countdownday.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static time.DataFormatUtils.*;

/** The countdown jobs as a user runs them from MainActivity's countdown tab, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountdownTest {
    /**
     * On a fresh install the list shows only next New Year's Day in white; in 2030 this reads
     * "2031-01-01/新年 还有 N #FFFFFF".
     */
    static final String NEW_YEAR = row((Year.now().getValue() + 1) + "-01-01/新年", "#FFFFFF");
    ActivityController<MainActivity> mainCtl;
    MainActivity main;
    Device calendar;

    @Before
    public void launch() {
        // Registered before MainActivity is built, so every calendar call the app makes lands in
        // this in-memory provider, which events() reads.
        calendar = Robolectric.setupContentProvider(Device.class, CalendarContract.AUTHORITY);
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        idle();
    }

    @Test
    public void listJob() {
        // A fresh database holds only the New Year row, both on screen and through the adapter.
        assertEquals(asList(NEW_YEAR), rows());
        SQLCreate db = new SQLCreate(main, "Compile");
        db.queryData(1);
        MainRecyclerViewAdapter adapter = new MainRecyclerViewAdapter();
        adapter.setData(SqlGain.getSqlGain().OvertimeSqlGain(db, "", ""));
        assertEquals(1, adapter.getItemCount());
        Robolectric.buildActivity(MainActivity.class).setup();
        seed("考试", "2099-06-01", "考试", "#EC4A48", "1");
        seed("生日", "2098-03-02", "生日", "#039BE5", "1");
        seed("旅行", "2097-01-01", "生活", "#6FE8C5", "0");
        back();
        // In the default order the latest date comes first: 2099, 2098, 2097, then next year.
        assertEquals(asList(row("2099-06-01/考试", "#EC4A48"), row("2098-03-02/生日", "#039BE5"),
                row("2097-01-01/旅行", "#6FE8C5"), NEW_YEAR), rows());
        setting(R.id.more_order, 0);
        // With order choice 0 the two stick rows lead, and 新年 comes before the 2097 row.
        assertEquals("考试 生日 新年 旅行", names());
        pickCategory(3);
        // Category row 3 narrows both the title and the list to 生日.
        assertEquals("生日", text(main, R.id.main_title));
        assertEquals("生日", names());
        pickCategory(-1);
        // Picking 全部 restores the default title and the full list, still in order choice 0.
        assertEquals("倒计时", text(main, R.id.main_title));
        assertEquals("考试 生日 新年 旅行", names());
    }

    @Test
    public void newCountdownJob() {
        // DatePicker months start at 0, so month 5, day 30 is 2099-06-30.
        CompileActivity add = fill(add(), "毕业", 2099, 5, 30);
        choose(add, R.id.class_type, 2);
        pick(add, R.id.bgcolor, 3).performClick();
        click(add, R.id.switch_compile);
        pick(add, R.id.remind, 2).performClick();
        type(add, R.id.edit_import, "答辩");
        save(add, R.id.head_save, "保存成功");
        back();
        // Colour choice 3 gives #EC4A48, and the 2099 date puts the row first.
        assertEquals(row("2099-06-30/毕业", "#EC4A48"), rows().get(0));
        // Reminder choice 2 is stored as 提前1天, together with the typed remark.
        assertEquals("提前1天 答辩", stored().get(0).remind + " " + stored().get(0).remark);
        pickCategory(2);
        // With category 2 selected, a new entry starts in that category, 工作.
        add = add();
        assertEquals("工作", text(add, R.id.class_type_value));
        type(add, R.id.compile_headline, "入职");
        save(add, R.id.head_save, "保存成功");
        back();
        // 新年 is not listed while category 2 is selected.
        assertEquals("毕业 入职", names());
        refused(add());
        // The blank title was refused, leaving the New Year row and the two saved entries.
        assertEquals(3, stored().size());
    }

    @Test
    public void detailJob() {
        seed("考试", "2099-06-01", "考试", "#EC4A48", "0");
        back();
        // The detail line holds the title, the date, four spaces and the weekday, the state, the
        // days left and the colour of the days.
        assertEquals("考试 2099-06-01    星期一 还有 " + left("2099-06-01") + " #EC4A48", shown(detail(0).get()));
        String newYear = NEW_YEAR.substring(0, 10);
        // NEW_YEAR from index 14 is "还有 N #FFFFFF", the part after "YYYY-01-01/新年 ".
        assertEquals("新年 " + newYear + "    " + Utils.getDayOfWeek(newYear) + " " + NEW_YEAR.substring(14), shown(detail(1).get()));
    }

    @Test
    public void editAndDeleteJob() {
        seed("考试", "2099-06-01", "考试", "#EC4A48", "0");
        seed("旅行", "2097-01-01", "生活", "#6FE8C5", "0");
        back();
        ActivityController<ShowActivity> show = detail(0);
        // Row 0 is the 旅行 entry, which edit() checks by its title.
        CompileActivity edit = edit(show.get(), "旅行");
        refused(edit);
        type(edit, R.id.compile_headline, "远行");
        save(edit, R.id.head_save, "更新成功");
        // After a successful edit, the detail screen finishes on its next resume.
        show.pause().resume();
        assertTrue(show.get().isFinishing());
        back();
        // After main's resume, the static ISRESU flag reads false.
        assertFalse(Constents.ISRESU);
        assertEquals("远行 考试 新年", names());
        // Tries both answers to the leave-without-saving question: no discards the change and yes
        // saves it, and either way the editor closes.
        for (boolean yes : new boolean[]{false, true}) {
            edit = edit(detail(1).get(), "考试");
            type(edit, R.id.compile_headline, "期末");
            click(edit, R.id.finish_head);
            // Leaving with an unsaved change only asks, and the editor stays open until the
            // question is answered.
            assertFalse(edit.isFinishing());
            answer("是否要保存此次编辑？", yes);
            assertTrue(edit.isFinishing());
            back();
            assertEquals(yes ? "远行 期末 新年" : "远行 考试 新年", names());
        }
        edit = edit(detail(1).get(), "期末");
        // The editor's delete button removes the entry outright, without a question.
        save(edit, R.id.deleted_data, "删除成功");
        back();
        assertEquals("远行 新年", names());
        // A long press on a row asks first, and only yes removes the entry.
        for (boolean yes : new boolean[]{false, true}) {
            list().getChildAt(0).findViewById(R.id.right).performLongClick();
            answer("确定要删除吗？", yes);
            assertEquals(yes ? "新年" : "远行 新年", names());
        }
    }

    @Test
    public void backgroundJob() throws Exception {
        ActivityController<ShowActivity> showCtl = detail(0);
        ShowActivity show = showCtl.get();
        String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        click(show, R.id.bg_modification);
        // Request code 100 with the first permission denied only shows the refusal toast.
        show.onRequestPermissionsResult(100, perms, new int[]{-1, 0});
        assertEquals("拒绝权限会时部分功能无法使用哦~", toast());
        shadowOf(show.getApplication()).grantPermissions(perms);
        // Once both permissions are granted, the source-choice dialog opens.
        show.onRequestPermissionsResult(100, perms, new int[]{0, 0});
        click(ShadowDialog.getLatestDialog(), R.id.image_selected);
        SelectedActivity preset = open(show, SelectedActivity.class).get();
        RecyclerView presets = preset.findViewById(R.id.select_list);
        // The 42 preset pictures load asynchronously, so the list is polled until they are all
        // there.
        waitFor(() -> presets.getAdapter().getItemCount() == 42);
        presets.getChildAt(2).performClick();
        result(show, preset);
        // Position 2 is the third preset, select/3.png, and it is saved on the entry as an asset
        // url.
        assertEquals("file:///android_asset/select/3.png", stored().get(0).bg_path);
        ((SelectedImageAdapter) presets.getAdapter()).setData(asList("file:///android_asset/select/1.png"));
        assertEquals(1, presets.getAdapter().getItemCount());

        File dir = Environment.getExternalStorageDirectory();
        // A second Device instance serves as the media store; each inserted row carries only the
        // _data path that the album reads.
        Device media = Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"a.png", "b.png"}) {
            png(new FileOutputStream(new File(dir, name)), Color.BLUE);
            ContentValues image = new ContentValues();
            image.put("_data", new File(dir, name).getPath());
            media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        background(show, R.id.image_album);
        ImageSelectActivity album = open(show, ImageSelectActivity.class).get();
        GridView grid = album.findViewById(R.id.image_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second inserted picture, b.png.
        grid.performItemClick(null, 1, 1);
        result(show, album);
        assertTrue(stored().get(0).bg_path.endsWith("/b.png"));

        background(show, R.id.image_camera);
        ShadowActivity.IntentForResult camera = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to a content uri under the app's own FileProvider authority.
        assertEquals("com.example.a14409.countdownday.provider", photo.getAuthority());
        // The test plays the camera's part by writing a green picture to that uri.
        png(show.getContentResolver().openOutputStream(photo), Color.GREEN);
        // the screen is recreated while the camera is open
        showCtl.recreate().get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // The recreated instance still stores the photo and reports success.
        assertEquals("背景更换成功", toast());

        back();
        show = detail(0).get();
        ImageView bg = show.findViewById(R.id.show_bg);
        // The detail screen loads the background asynchronously; a green pixel at (0,0) proves
        // that it shows the captured photo.
        waitFor(() -> bg.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0) == Color.GREEN);
        File dcim = new File(dir, "DCIM");
        // DCIM is created beforehand, and the saved card is read back as its first listed file.
        dcim.mkdirs();
        click(show, R.id.show_save);
        waitFor(() -> "已保存到相册".equals(toast()));
        Bitmap card = BitmapFactory.decodeFile(dcim.listFiles()[0].getPath());
        Bitmap qr = BitmapFactory.decodeResource(show.getResources(), R.mipmap.qrcode_download);
        View space = show.findViewById(R.id.show_space);
        int pad = DPUtil.dip2px(show, 20);
        // The card adds pad on both sides of the content area, so a 320 px area with a 20 px pad
        // gives 360 px.
        assertEquals(space.getWidth() + 2 * pad, card.getWidth());
        // The height adds the QR code below plus four pads in total.
        assertEquals(space.getHeight() + qr.getHeight() + 4 * pad, card.getHeight());
        // Just past the left pad and two pads down lies the green background.
        assertEquals(Color.GREEN, card.getPixel(pad + 1, 2 * pad + 1));
    }

    @Test
    public void reminderJob() {
        click(fill(add(), "考试", 2099, 5, 1), R.id.head_save);
        // With reminders off, saving adds no calendar event.
        assertEquals("", events());
        setting(R.id.more_remind_state, -1);
        click(fill(add(), "毕业", 2099, 5, 30), R.id.head_save);
        back();
        // The event starts at 10:00 local time on the day and fires once, FREQ=DAILY;COUNT=1.
        assertEquals("毕业 " + at("2099-06-30", 0) + " FREQ=DAILY;COUNT=1;WKST=SU", events());
        setting(R.id.more_remind_time, 3);
        click(edit(detail(0).get(), "毕业"), R.id.head_save);
        back();
        // Remind-time choice 3 moves the start 3 days, or 4320 minutes, earlier.
        assertEquals("毕业 " + at("2099-06-30", 3 * 1440) + " FREQ=DAILY;COUNT=1;WKST=SU", events());
        setting(R.id.more_remind_time, 4);
        CompileActivity edit = edit(detail(0).get(), "毕业");
        type(edit, R.id.compile_headline, "毕业典礼");
        // Counts whole days from now to 10:00 on the day, rounded down, and takes them before
        // saving so that both use the same clock; for example, 10.04 days gives 10.
        long days = (at("2099-06-30", 0) * 1000 - System.currentTimeMillis()) / 86400000L;
        click(edit, R.id.head_save);
        back();
        // Choice 4 repeats daily from 10:00 today through the day itself, hence COUNT = days + 1,
        // which is 11 in that example.
        assertEquals("毕业典礼 " + at(LocalDate.now().toString(), 0) + " FREQ=DAILY;COUNT=" + (days + 1) + ";WKST=SU", events());
        list().getChildAt(0).findViewById(R.id.right).performLongClick();
        answer("确定要删除吗？", true);
        // Deleting the entry removes its calendar event too.
        assertEquals("", events());
    }

    @Test
    public void dateRules() {
        TimeZone zone = TimeZone.getDefault();
        // New York has daylight-saving changes, so the spans to June, December, March and November
        // dates include 23- or 25-hour days that Utils must round away.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            String today = LocalDate.now().toString();
            for (String date : new String[]{today, "2099-06-01", "2099-12-01"}) {
                // For future dates, dateDiff equals the calendar-day count.
                assertEquals(left(date) + "", Utils.dateDiff(date));
            }
            for (String date : new String[]{today, "2000-03-26", "2000-11-26"}) {
                // Past dates clamp to 0 in dateDiff, while dateDiffOut gives the days passed as a
                // positive number.
                assertEquals("0 " + -left(date), Utils.dateDiff(date) + " " + Utils.dateDiffOut(date));
            }
            // Checks weekdays across a year end and on a leap day.
            assertEquals("星期日星期一星期四", Utils.getDayOfWeek("2023-12-31") + Utils.getDayOfWeek("2024-01-01") + Utils.getDayOfWeek("2024-02-29"));
            assertEquals("2024/02/29 23:59", format(parseToDate("2024-02-29 23:59", "yyyy-MM-dd HH:mm"), "yyyy/MM/dd HH:mm"));
            assertNull(parseDateStrToDate("10.03.2024"));
        } finally {
            // The default zone is static JVM state, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unsavedEditRule() {
        CompileData row = seed("考试", "2099-06-01", "考试", "#EC4A48", "0");
        // The first edit changes the title and date and then restores them, 2099-06-01 coming from
        // month 5, day 1, so it leaves no net change.
        List<Consumer<CompileActivity>> edits = asList(e -> fill(fill(e, "期末", 2099, 5, 2), "考试", 2099, 5, 1),
                e -> type(e, R.id.compile_headline, "期末"), e -> type(e, R.id.edit_import, "带笔"),
                e -> click(e, R.id.switch_compile), e -> fill(e, "考试", 2099, 5, 2),
                e -> choose(e, R.id.class_type, 0), e -> pick(e, R.id.bgcolor, 1).performClick(),
                e -> pick(e, R.id.remind, 0).performClick());
        for (Consumer<CompileActivity> change : edits) {
            // Each change gets a fresh editor, opened directly on the seeded row with type "1".
            CompileActivity edit = Robolectric.buildActivity(CompileActivity.class, new Intent(main, CompileActivity.class)
                    .putExtra("type", "1").putExtra("CompileData", row)).setup().get();
            change.accept(edit);
            edit.onBackPressed();
            // Back closes the editor only in the unchanged case; every real change keeps it open.
            assertEquals(change != edits.get(0), !edit.isFinishing());
        }
    }

    static void idle() {
        // Runs main-looper work that falls due within the next 20 ms; longer delays need idleFor
        // or waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static View find(Object in, int id) {
        // Looks the id up in an Activity, a Dialog or a View, tested in that order; any other
        // object fails the cast.
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    static void click(Object in, int id) {
        find(in, id).performClick();
        // Idles after each tap so that work the click handler posts has run before the next check.
        idle();
    }

    static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    /**
     * Sets the text directly instead of typing keys; text watchers still see the change.
     */
    static void type(Object in, int id, String text) {
        ((TextView) find(in, id)).setText(text);
    }

    static String colour(TextView view) {
        // Alpha is masked off and six hex digits are kept, with a leading space, so 0xFFEC4A48
        // gives " #EC4A48".
        return String.format(" #%06X", view.getCurrentTextColor() & 0xFFFFFF);
    }

    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view is read from its toast_msg text, and a plain toast from its
        // own text.
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view, R.id.toast_msg);
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Takes the latest start recorded on from, checks its target class, and builds the
        // activity with that intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(cls, next).setup();
        idle();
        return activity;
    }

    static void result(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the caller, as the platform does once
        // the picker has finished.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    void back() {
        // Pausing and resuming main reruns its resume work, as when returning from another screen.
        mainCtl.pause().resume();
        idle();
    }

    /** Settings: picks a row's list item, or (-1) flips its switch. */
    void setting(int row, int item) {
        click(main, R.id.main_more);
        MoreActivity more = open(main, MoreActivity.class).get();
        // Child 1 of the settings row is taken as its switch.
        if (item < 0) {
            ((ViewGroup) more.findViewById(row)).getChildAt(1).performClick();
        } else {
            choose(more, row, item);
        }
        // Finishing MoreActivity and resuming main lets main pick up the changed setting.
        more.finish();
        back();
    }

    static void choose(Activity activity, int row, int item) {
        click(activity, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the list item, then confirms with the positive button.
        shadowOf(dialog).clickOnItem(item);
        click(dialog, android.R.id.button1);
    }

    /** Taps the title and picks a category row (-1: 全部). */
    void pickCategory(int row) {
        click(main, R.id.main_title);
        CompileTypeChangeActivity picker = open(main, CompileTypeChangeActivity.class).get();
        (row < 0 ? picker.findViewById(R.id.type_select_all)
                : ((ViewGroup) picker.findViewById(R.id.type_select_space)).getChildAt(row)).performClick();
        // The order pause, result, resume follows the platform, where onActivityResult arrives
        // before onResume.
        mainCtl.pause();
        result(main, picker);
        mainCtl.resume();
        idle();
    }

    CompileActivity add() {
        click(main, R.id.main_add);
        return open(main, CompileActivity.class).get();
    }

    ActivityController<ShowActivity> detail(int row) {
        // Each row's right view opens the detail screen; the controller is returned so callers can
        // pause or recreate it.
        list().getChildAt(row).findViewById(R.id.right).performClick();
        return open(main, ShowActivity.class);
    }

    static CompileActivity edit(ShowActivity show, String title) {
        click(show, R.id.modification);
        CompileActivity edit = open(show, CompileActivity.class).get();
        // Checking the title confirms that the editor opened on the expected entry.
        assertEquals(title, text(edit, R.id.compile_headline));
        return edit;
    }

    static CompileActivity fill(CompileActivity edit, String title, int year, int month, int day) {
        type(edit, R.id.compile_headline, title);
        click(edit, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based here, so 5 is June.
        picker.updateDate(year, month, day);
        click(picker, android.R.id.button1);
        return edit;
    }

    static void save(CompileActivity edit, int button, String toast) {
        click(edit, button);
        assertEquals(toast, toast());
        // A successful save or delete also finishes the editor.
        assertTrue(edit.isFinishing());
    }

    static void refused(CompileActivity edit) {
        // A blank title must be refused with a toast, leaving the editor open.
        type(edit, R.id.compile_headline, "");
        click(edit, R.id.head_save);
        assertEquals("请确保数据都填写了哦", toast());
        assertFalse(edit.isFinishing());
    }

    static void answer(String question, boolean yes) {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(question, text(ask, R.id.dialog_msg));
        // the 280dp dialog keeps its width: each button gets half of it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 140 px is half of 280 at the 1 px per dp density of this configuration.
        assertEquals(140, find(ask, R.id.bt_left).getWidth());
        click(ask, yes ? R.id.bt_right : R.id.bt_left);
    }

    static View pick(Activity activity, int row, int index) {
        click(activity, row);
        // The dialog is added through a fragment transaction, and executing it now makes its views
        // findable.
        activity.getFragmentManager().executePendingTransactions();
        // The colour row's dialog holds bgcolor_group; every other row is looked up in
        // classify_group.
        return ((ViewGroup) find(ShadowDialog.getLatestDialog(), row == R.id.bgcolor ? R.id.bgcolor_group : R.id.classify_group)).getChildAt(index);
    }

    static void background(ShowActivity show, int source) {
        click(show, R.id.bg_modification);
        click(ShadowDialog.getLatestDialog(), source);
    }

    static String shown(ShowActivity show) {
        // Joins the title, date, state and days, then the colour of the days.
        return text(show, R.id.show_name) + " " + text(show, R.id.show_time) + " " + text(show, R.id.show_day_state)
                + " " + text(show, R.id.show_day) + colour(show.findViewById(R.id.show_day));
    }

    RecyclerView list() {
        return main.findViewById(R.id.main_list);
    }

    /** Each row as "date/title 还有|已过去 days #colour-of-days". */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows the RecyclerView has laid out are read, so rows scrolled off screen are
            // missing.
            rows.add(text(row, R.id.widget_name) + " " + text(row, R.id.widget_day_s) + " "
                    + text(row, R.id.widget_day) + colour(row.findViewById(R.id.widget_day)));
        }
        return rows;
    }

    String names() {
        // Skips the 11-character "yyyy-MM-dd/" prefix and stops at the first space, so
        // "2099-06-01/考试 还有 …" gives 考试.
        return rows().stream().map(row -> row.substring(11, row.indexOf(' '))).collect(Collectors.joining(" "));
    }

    static String row(String name, String colour) {
        // Always expects 还有, so it only fits dates that haven't passed yet; the days come from the
        // first 10 characters.
        return name + " 还有 " + left(name.substring(0, 10)) + " " + colour;
    }

    static long left(String date) {
        // Counted with java.time, independently of Utils' own arithmetic, and negative for past
        // dates.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
    }

    static long at(String date, int minutesBefore) {
        // Epoch seconds of 10:00 local time on date, minus the lead; at("2099-06-30", 1440) is
        // 10:00 on 06-29.
        return LocalDate.parse(date).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond() - minutesBefore * 60L;
    }

    static CompileData seed(String title, String date, String type, String colour, String stick) {
        CompileData data = new CompileData();
        data.headline = title;
        data.date = date;
        data.type = type;
        data.bgcolor = colour;
        data.stick = stick;
        data.createDate = new Date();
        // Written directly to the Compile table, without the editor's checks or reminders; the
        // object is returned for use as an intent extra.
        new SQLCreate(RuntimeEnvironment.getApplication(), "Compile").Insert(data);
        return data;
    }

    static List<CompileData> stored() {
        // Reads the stored rows through the application context rather than through any screen.
        return SqlGain.getSqlGain().OvertimeSqlGain(new SQLCreate(RuntimeEnvironment.getApplication(), "Compile"), "", null);
    }

    static void png(OutputStream out, int colour) throws IOException {
        // Makes an 8x8 picture of one colour, and the stream is closed here.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms real sleep plus a looper idle, about 5 s in all, for work
        // finishing on other threads; the final assertion fails if the condition never becomes
        // true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The events as "title start-second rule"; each has a reminder. */
    String events() {
        String events = "";
        for (ContentValues event : calendar.table(CalendarContract.Events.CONTENT_URI)) {
            // Every event must have a reminder whose event_id matches the event's _id.
            assertTrue(calendar.table(CalendarContract.Reminders.CONTENT_URI).stream().anyMatch(r -> r.get("event_id").equals(event.get("_id"))));
            // dtstart is stored in milliseconds; the texts are joined without a separator, which
            // suits the single event the tests expect.
            events += event.get("title") + " " + event.getAsLong("dtstart") / 1000 + " " + event.get("rrule");
        }
        return events;
    }

    /** The device's calendar or media store, which Robolectric lacks. */
    public static class Device extends ContentProvider {
        /**
         * Rows are kept in memory per first path segment, e.g. events or reminders, and each
         * registered instance has its own tables.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves all tables, so ids are unique within an instance and start at 1.
         */
        long nextId;

        List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Ignores selection and order and returns every row of the table, with only the
            // requested columns and absent ones as null.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : table(uri)) {
                cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the caller's own values object after adding its _id.
            values.put("_id", ++nextId);
            table(uri).add(values);
            // The returned uri drops any query parameters and ends in the new id.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), nextId);
        }

        /**
         * The column is the where text with "=?" removed, so "title=?" gives title; all matching
         * rows go, and 1 is returned if any did, 0 otherwise.
         */
        @Override
        public int delete(Uri uri, String where, String[] args) {
            // the calendar's "title=?"; a cleanup without where keeps its row
            return table(uri).removeIf(row -> where != null && args[0].equals(row.get(where.replace("=?", "")))) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
