/*
 * Drives the app under Robolectric the way a user would: it launches the main screen, taps into
 * settings, changes the reminder, order and font choices, picks a background picture, opens the
 * agreement pages and sends feedback, then checks what is stored and painted. The later tests call
 * the storage helpers, the background painting and the feedback HTTP call directly. Shared helpers
 * do the plumbing. openSettings keeps both activity controllers in fields so a test can later
 * restart the main screen or recreate settings. idle and await flush main-looper work after each
 * tap. The feedback tests bind a local server on port 8787 and stop it in finally so the next test
 * can bind it again.
 */
package com.example.a14409.countdownday.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.original.RemindTimeE;
import com.example.a14409.countdownday.entity.original.SearchOrderE;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.activity.DesktopConfigActivity;
import com.example.a14409.countdownday.ui.activity.ImageSelectActivity;
import com.example.a14409.countdownday.ui.activity.IntroductionActivity;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.SelectedActivity;
import com.example.a14409.countdownday.ui.activity.more.MoreActivity;
import com.example.a14409.countdownday.ui.view.ImageDialog;
import com.example.a14409.countdownday.utils.ConstantCode;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SaveShare;
import com.example.a14409.countdownday.utils.ViewUtils;
import com.jalbedor.baselibrary.ui.PrivacyActivity;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ui.FeedBackActivity;
import com.sun.net.httpserver.HttpServer;
import com.wind.me.xskinloader.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import feedback.FeedbackServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, theme background, agreements and feedback as a user runs them; the rules under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {
    /**
     * Expected pixel colours for the default background (no picture stored) and for the third
     * preset picture. assertColor compares them per channel with a small tolerance.
     */
    static final int HOME_BG = Color.rgb(243, 239, 230), PRESET_3 = Color.rgb(204, 145, 121);
    /**
     * The Robolectric application; it is the context for the preference stores and for SQLCreate.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings and kept so a test can restart the main screen after a settings change
     * and read its list again.
     */
    ActivityController<MainActivity> main;
    /**
     * Also set by openSettings; the camera step recreates the settings screen through it.
     */
    ActivityController<MoreActivity> settings;

    /** Starts the app's main screen and taps the countdown list header's settings button. */
    MoreActivity openSettings() {
        // setup runs create, start and resume. idle then flushes what the launch posted, such as
        // the first-launch countdown, before the header button is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.main_more).performClick();
        // The settings intent comes from the main screen's started-activity queue, so MoreActivity
        // is built with whatever the main screen put on it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing and stopping the main screen matches it going behind settings. The first test
        // later calls restart and resume to make it reload its list.
        main.pause().stop();
        settings = Robolectric.buildActivity(MoreActivity.class, intent).setup();
        return settings.get();
    }

    @Test
    public void settingsRowsShowStoreAndOpenTheirScreens() throws Exception {
        // One countdown is dated far in the past and one far in the future, so date order and add
        // order place them differently.
        new SQLCreate(app, "Compile").Insert(countdown("甲", "2000-01-01"));
        new SQLCreate(app, "Compile").Insert(countdown("乙", "2099-01-01"));
        MoreActivity more = openSettings();
        assertEquals(Arrays.asList("新年", "乙", "甲"), listed()); // 新年: the first launch adds it
        // These are the values each row shows when nothing is stored yet.
        assertEquals("当天10点", value(more, R.id.more_remind_time));
        assertEquals("按添加顺序", value(more, R.id.more_order));
        assertEquals("中", value(more, R.id.more_fontsize));

        ((ViewGroup) more.findViewById(R.id.more_remind_state)).getChildAt(1).performClick();
        assertEquals(true, SPUtil.get(app, "remind_state", false));

        // After item 2 is picked and confirmed, the row shows its label. Reopening the picker then
        // has item 2 checked, so the stored choice is read back into the dialog.
        assertEquals("提前1天", pick(more, R.id.more_remind_time, 2));
        click(more, R.id.more_remind_time);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

        assertEquals("按日期", pick(more, R.id.more_order, 0));
        // Restarting and resuming makes the main screen reload in the new order. Add order showed
        // the newest entry first (新年, 乙, 甲). Date order puts 甲 (2000) first and 乙 (2099) last.
        main.restart().resume();
        idle();
        assertEquals(Arrays.asList("甲", "新年", "乙"), listed());

        assertEquals("大", pick(more, R.id.more_fontsize, 0));
        assertEquals("大", SPUtil.get(app, "LocalEvent.font", "中"));
        // skinPath is private, so reflection reads which skin package the font choice loaded; the
        // large font gives theme/big.apk.
        Field skin = SkinManager.class.getDeclaredField("skinPath");
        skin.setAccessible(true);
        assertTrue(((String) skin.get(SkinManager.get())).endsWith("theme/big.apk"));

        click(more, R.id.more_desktop);
        assertOpened(more, IntroductionActivity.class);
        click(more, R.id.more_desktop_config);
        assertOpened(more, DesktopConfigActivity.class);
        // The update check has no visible outcome here; the tap only has to run without throwing.
        click(more, R.id.more_check_update);

        // With the chat app not installed, the tap only shows a toast. Once its package is
        // installed and a resolver is registered for the chat URI, the same tap starts an activity
        // viewing an mqqwpa URI.
        click(more, R.id.more_server);
        assertEquals("检查到您手机没有安装QQ客户端，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = qq.packageName;
        chat.activityInfo.name = "Chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")), chat);
        click(more, R.id.more_server);
        assertEquals("mqqwpa", shadowOf(more).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void themeBackgroundIsChosenStoredAndPainted() throws Exception {
        // FileProvider caches its roots statically; Robolectric gives each test a new storage dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        MoreActivity more = openSettings();
        // The main list's parent carries the home background; with nothing stored it shows
        // HOME_BG.
        View list = (View) main.get().findViewById(R.id.main_list).getParent();
        assertColor(HOME_BG, list);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping the theme row first requests the camera and storage permissions.
        click(more, R.id.more_theme);
        assertTrue(Arrays.equals(perms, shadowOf(more).getLastRequestedPermission().requestedPermissions));
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so with storage refused the picture
        // dialog must not open. After both are granted and the result reports 0, 0, it opens;
        // choose checks that.
        more.onRequestPermissionsResult(100, perms, new int[]{0, -1});
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        shadowOf(more.getApplication()).grantPermissions(perms);
        more.onRequestPermissionsResult(100, perms, new int[]{0, 0});

        // preset picture: an asset path
        ShadowActivity.IntentForResult req = choose(more, R.id.image_selected, SelectedActivity.class);
        SelectedActivity preset = Robolectric.buildActivity(SelectedActivity.class, req.intent).setup().get();
        RecyclerView grid = preset.findViewById(R.id.select_list);
        // The grid fills asynchronously, so await idles the looper until the adapter reports 42
        // items before position 2 is tapped.
        await(() -> grid.getAdapter().getItemCount() == 42);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The preset screen's own result code and intent are handed back to settings through
        // receiveResult.
        shadowOf(more).receiveResult(req.intent, shadowOf(preset).getResultCode(), shadowOf(preset).getResultIntent());
        idle();
        // Position 2 is the third picture, so the stored value is the asset URL of select/3.png.
        // Both settings and the still-living main screen repaint in its colour.
        assertEquals("file:///android_asset/select/3.png", SaveShare.getValue(more, "image"));
        assertEquals("背景更换成功", toast());
        assertColor(PRESET_3, more.findViewById(R.id.more_space));
        assertColor(PRESET_3, list);

        // album: a picture file
        click(more, R.id.more_theme);
        req = choose(more, R.id.image_album, ImageSelectActivity.class);
        // The album screen is never built; its result is supplied as IMAGE_RESULE_CODE with a file
        // path extra.
        File picture = picture(more, Color.BLUE);
        shadowOf(more).receiveResult(req.intent, ConstantCode.IMAGE_RESULE_CODE,
                new Intent().putExtra(ConstantCode.IMAGE_RESULE_STRING, picture.getPath()));
        idle();
        assertColor(Color.BLUE, more.findViewById(R.id.more_space));
        assertColor(Color.BLUE, list);
        // Screens opened after the change paint from the stored file too, as the desktop config
        // screen's blue space shows.
        click(more, R.id.more_desktop_config);
        DesktopConfigActivity config = Robolectric.buildActivity(DesktopConfigActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        assertColor(Color.BLUE, config.findViewById(R.id.desktop_space));

        // camera: the shot's file is stored
        click(more, R.id.more_theme);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.image_camera).performClick();
        // The camera intent must carry an EXTRA_OUTPUT URI naming the file the shot goes to.
        req = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        assertNotNull(req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the screen is recreated while the camera is open
        more = settings.recreate().get();
        more.onActivityResult(req.requestCode, Activity.RESULT_OK, null);
        assertTrue(SaveShare.getValue(more, "image").matches(".*/test/\\d+\\.jpg"));
        assertEquals("背景更换成功", toast());
    }

    @Test
    public void agreementsOpenTitledWebPagesAndConsentAsksUntilAgreed() throws IOException {
        // The first launch shows the consent dialog; refusing it finishes the main screen.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.get().isFinishing());

        // A second launch asks again because nothing was agreed. The first child of the dialog's
        // custom view holds the text whose first two clickable spans open the user agreement and
        // the privacy page.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = (TextView) ((ViewGroup) consent.findViewById(android.R.id.custom)).getChildAt(0);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertPage(shadowOf(second).getNextStartedActivity(), "用户协议", R.string.user_agreement_url);
        links[1].onClick(text);
        assertPage(shadowOf(second).getNextStartedActivity(), "隐私政策", R.string.privacy_agreement_url);
        // Agreeing closes the dialog. Opening settings afterwards shows no new dialog, as the
        // unchanged count of shown dialogs proves.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(consent.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        MoreActivity more = openSettings();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        click(more, R.id.more_agreement_user);
        assertPage(shadowOf(more).getNextStartedActivity(), "用户协议", R.string.user_agreement_url);
        // The settings row opens the same privacy URL as the consent link, but under a different
        // title.
        click(more, R.id.more_agreement_server);
        assertPage(shadowOf(more).getNextStartedActivity(), "隐私协议", R.string.privacy_agreement_url);
    }

    @Test
    public void feedbackIsRefusedWhenEmptySentWhenUpAndKeptWhenDown() throws Exception {
        // The local FeedbackServer records each posted body; it is stopped in finally even when an
        // assertion fails.
        FeedbackServer server = FeedbackServer.start(8787);
        MoreActivity more;
        FeedBackActivity feedback;
        try {
            more = openSettings();
            feedback = feedback(more);
            // An empty submit only shows a toast and leaves the screen open.
            click(feedback, R.id.bt_submit);
            assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());

            type(feedback, "倒计时不准", "qq 12345");
            // Sending is asynchronous, so await idles the looper until the thank-you toast
            // appears; only then has the screen finished.
            await(() -> "谢谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(feedback.isFinishing());
            // The recorded body is form-encoded. Decoding shows both fields, with the contact's
            // space kept as typed.
            assertEquals("[content=倒计时不准&contact=qq 12345]", URLDecoder.decode(server.posts().toString(), "UTF-8"));
        } finally {
            server.stop();
        }
        // With the server stopped, a second feedback screen fails to send, stays open and keeps
        // the typed content. more is definitely assigned here because the try block completed.
        feedback = feedback(more);
        type(feedback, "第二条", "");
        await(() -> "发送失败，请稍候再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals("第二条", ((EditText) feedback.findViewById(R.id.et_feedback_content)).getText().toString());
    }

    @Test
    public void remindTimeAndOrderChoicesAreStoredWithDefaults() {
        // With nothing stored, the defaults are DAY_TODAY and ORDER_ADD.
        assertSame(RemindTimeE.DAY_TODAY, RemindTimeE.instanceSp());
        assertSame(SearchOrderE.ORDER_ADD, SearchOrderE.instanceSp());
        // Every constant must round-trip through saveSp and instanceSp.
        for (RemindTimeE e : RemindTimeE.values()) {
            RemindTimeE.saveSp(e);
            assertSame(e, RemindTimeE.instanceSp());
        }
        for (SearchOrderE e : SearchOrderE.values()) {
            SearchOrderE.saveSp(e);
            assertSame(e, SearchOrderE.instanceSp());
        }
        // The loop leaves the last constant, DAY_EVERY, stored. Writing a name that is no constant
        // under RemindTimeE then reads back DAY_TODAY. That shows both that this is the key
        // instanceSp reads and that unknown names fall back to the default.
        assertSame(RemindTimeE.DAY_EVERY, RemindTimeE.instanceSp());
        SPStaticUtils.put("RemindTimeE", "WEEK_1");
        assertSame(RemindTimeE.DAY_TODAY, RemindTimeE.instanceSp());
    }

    @Test
    public void spUtilStoresEachTypeAndReadsByTheDefaultsType() {
        // Each put stores by the value's runtime type; each get returns the type of its default.
        SPUtil.put(app, "s", "text");
        SPUtil.put(app, "i", 7);
        SPUtil.put(app, "b", true);
        SPUtil.put(app, "f", 1.5f);
        SPUtil.put(app, "l", 1L << 40);
        SPUtil.put(app, "d", 2.5);
        assertEquals("text", SPUtil.get(app, "s", ""));
        assertEquals(7, SPUtil.get(app, "i", 0));
        assertEquals(true, SPUtil.get(app, "b", false));
        assertEquals(1.5f, SPUtil.get(app, "f", 0f));
        assertEquals(1L << 40, SPUtil.get(app, "l", 0L));
        // A stored double reads back as the string 2.5 when the default is null. Missing keys
        // return the default unchanged, null included.
        assertEquals("2.5", SPUtil.get(app, "d", null));
        assertEquals(1, SPUtil.get(app, "missing", 1));
        assertEquals("x", SPUtil.get(app, "missing", "x"));
        assertNull(SPUtil.get(app, "missing", null));
        // SaveShare does not see the text SPUtil stored under s.
        assertEquals("", SaveShare.getValue(app, "s"));
    }

    @Test
    public void backgroundComesFromAnAssetAFileOrTheDefault() throws Exception {
        // upBg runs first to drop any picture cached by an earlier test.
        ViewUtils.upBg();
        // Both picture calls write the same bg.png, so the later red one overwrites this green
        // file under the same path.
        File file = picture(app, Color.GREEN);
        assertBg("", HOME_BG);
        // An asset URL paints that asset's picture, and a file path paints the file.
        assertBg("file:///android_asset/select/1.png", Color.rgb(195, 48, 48));
        assertBg(file.getPath(), Color.GREEN);
        // After the file is rewritten red, the same path still paints green until upBg. So setBg
        // reuses the picture it decoded for a path, and upBg clears it.
        picture(app, Color.RED);
        assertBg(file.getPath(), Color.GREEN);
        ViewUtils.upBg();
        assertBg(file.getPath(), Color.RED);
        // A path to a file that does not exist falls back to HOME_BG.
        assertBg(file.getPath() + ".gone", HOME_BG);
    }

    /**
     * Stores the path under image, the key the theme flow writes, then paints a fresh view and
     * checks its pixel.
     */
    void assertBg(String path, int color) {
        SaveShare.saveValue(app, "image", path);
        View view = new View(app);
        ViewUtils.setBg(view);
        assertColor(color, view);
    }

    @Test
    public void feedbackSucceedsOnlyOnCodeZeroWith200() throws Exception {
        // A bare Activity is enough as the context for the call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Binds loopback port 8787. The handler reads status and body from answer on every
        // request, so the cases below change the reply by editing the array.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8787), 0);
        Object[] answer = {200, "{\"code\":0}"};
        http.createContext("/feedback", ex -> {
            byte[] body = ((String) answer[1]).getBytes("UTF-8");
            ex.sendResponseHeaders((Integer) answer[0], body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            // Status 200 with code 0 gives response true, then success. Code 1, or a body that is
            // not JSON, gives response false and a failure message ending in 200. Status 500 fails
            // even with code 0.
            assertEquals("[response true, success]", send(activity));
            answer[1] = "{\"code\":1}";
            assertEquals("[response false, failure 反馈失败：200]", send(activity));
            answer[1] = "ok";
            assertEquals("[response false, failure 反馈失败：200]", send(activity));
            answer[0] = 500;
            answer[1] = "{\"code\":0}";
            assertEquals("[response false, failure 反馈失败：500]", send(activity));
        } finally {
            http.stop(0);
        }
        // With the server stopped, no response arrives: the list holds a single failure entry
        // whose message has no comma.
        String down = send(activity);
        assertTrue(down, down.matches("\\[failure [^,]*]"));
    }

    /**
     * Records each callback in arrival order and waits until success or failure arrives.
     * onResponse always comes first in the asserted lists, so it is already recorded by then.
     */
    static String send(Activity activity) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        ApiUtils.feedBack(activity, "内容", "", new ApiUtils.OnApiResult() {
            @Override
            public void onSuccess(Object o) {
                calls.add("success");
            }

            @Override
            public void onResponse(boolean b) {
                calls.add("response " + b);
            }

            @Override
            public void onFailure(String msg) {
                calls.add("failure " + msg);
            }
        });
        await(() -> calls.stream().anyMatch(c -> c.startsWith("success") || c.startsWith("failure")));
        return calls.toString();
    }

    /**
     * Builds a countdown with a fixed type, colour and stick value; only headline and date vary,
     * and createDate is the build time.
     */
    static CompileData countdown(String headline, String date) {
        CompileData data = new CompileData();
        data.headline = headline;
        data.type = "纪念日";
        data.date = date;
        data.stick = "0";
        data.bgcolor = "#3F51B5";
        data.createDate = new Date();
        return data;
    }

    /**
     * Reads headlines from the main screen's adapter data in display order; main must have been
     * set by openSettings.
     */
    List<String> listed() {
        List<String> names = new ArrayList<>();
        RecyclerView rv = main.get().findViewById(R.id.main_list);
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((CompileData) o).headline);
        }
        return names;
    }

    /**
     * The second child of a settings row is the text showing its current choice.
     */
    static String value(Activity a, int row) {
        return ((TextView) ((ViewGroup) a.findViewById(row)).getChildAt(1)).getText().toString();
    }

    /**
     * Each tap is followed by idle so posted work, dialogs and toasts are in place before the next
     * check.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the row, picks the item in its picker, confirms; returns what the row shows then. */
    static String pick(Activity a, int row, int index) {
        click(a, row);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem only selects; the positive button applies the choice.
        shadowOf(picker).clickOnItem(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return value(a, row);
    }

    /**
     * Besides checking the target class, this builds the screen from the intent, so a crash on
     * start fails the test.
     */
    static void assertOpened(Activity a, Class<? extends Activity> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(screen, intent).setup();
    }

    static ShadowActivity.IntentForResult choose(MoreActivity more, int button, Class<?> screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requires the picture dialog to be open before the choice; afterwards it must have
        // closed.
        assertTrue(dialog instanceof ImageDialog && dialog.isShowing());
        dialog.findViewById(button).performClick();
        ShadowActivity.IntentForResult req = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(screen.getName(), req.intent.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        return req;
    }

    /**
     * Writes an 8x8 PNG of one colour to bg.png in the cache dir; the fixed name means each call
     * replaces the last file.
     */
    static File picture(Context ctx, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(ctx.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view's background picture has the colour (decoders may shift a channel a little). */
    static void assertColor(int expected, View view) {
        // Pixel (1,1) is sampled, and shifts 0, 8, 16 and 24 check blue, green, red and alpha. For
        // PRESET_3, 0xFFCC9179, an actual 0xFFCA937A passes, since no channel differs by more than
        // 6.
        int actual = ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 6);
        }
    }

    static String toast() {
        // The success toast uses a custom view, so its text is read from toast_msg rather than
        // through getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The titled page loads the default address: a placeholder page in the app's assets. */
    static void assertPage(Intent intent, String title, int url) throws IOException {
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.privacy_title)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.privacy_web)).getLastLoadedUrl();
        assertEquals(page.getString(url), loaded);
        Scanner html = new Scanner(page.getAssets().open(loaded.replace("file:///android_asset/", "")), "UTF-8");
        assertTrue(html.useDelimiter("\\A").next().contains("的占位页面"));
    }

    /**
     * Taps the feedback row and builds the feedback screen from the intent it started.
     */
    static FeedBackActivity feedback(MoreActivity more) {
        click(more, R.id.more_feedback);
        return Robolectric.buildActivity(FeedBackActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    /** Types the feedback and taps submit. */
    static void type(Activity a, String content, String contact) {
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) a.findViewById(R.id.et_feedback_contact)).setText(contact);
        // click idles once after the tap, but sending goes on off the main thread, so callers
        // await the resulting toast.
        click(a, R.id.bt_submit);
    }

    /** Idles the main looper until done (OkHttp and worker threads post their results there). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds (10_000_000_000 ns). Each round checks done first and fails
        // once past the deadline; otherwise it idles the main looper and sleeps 20 ms.
        for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            idle();
        }
    }

    /**
     * Runs every task queued on the main looper whose time has come.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
