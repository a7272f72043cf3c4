/*
 * Robolectric tests for the screens outside city management: feedback validation, the about screen
 * and its agreement pages, the forecast video page, the picture grid and picture downloads. Before
 * each test a local HttpServer on a free port serves PICTURE at /pic.jpg, and the HTTPS proxy
 * properties point at a closed local port, so shipped HTTPS pictures fail without reaching the
 * network. fromDrawer launches the app with consent and fires a drawer item. start opens a screen
 * directly, with at most one extra. Downloads finish on another thread, so their toasts are polled
 * for.
 */
package com.dranerel.basemode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bcs.mmkv.SpMmkv;
import com.dranerel.basemode.activity.AboutActivity;
import com.dranerel.basemode.activity.AgreementDetailsActivity;
import com.dranerel.basemode.activity.FeedbackActivity;
import com.dranerel.basemode.activity.PlayWeatherForecastActivity;
import com.dranerel.basemode.activity.meitu.LookMeiTuActivity;
import com.dranerel.basemode.activity.meitu.MeiTuManagerActivity;
import com.dranerel.basemode.widget.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.mirenor.mclibrary.utils.currency.DateUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Served by the local server and compared byte for byte with the saved file.
     */
    private static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0xff, (byte) 0xd9};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 picks a free port; url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.jpg", exchange -> {
            exchange.sendResponseHeaders(200, PICTURE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PICTURE);
            }
        });
        server.start();
        // The shipped pictures are on the internet: their https requests go to a closed local port instead.
        try (ServerSocket closed = new ServerSocket(0, 1, server.getAddress().getAddress())) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        // Cleared so later tests in the same JVM are not proxied.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The toast of the download, which runs on its own thread. */
    private String waitForToast() throws InterruptedException {
        // Polls up to 100 times, sleeping 50 ms and running the app 100 ms each round, and returns
        // null if no toast ever appears. Callers reset ShadowToast first when an older toast could
        // already exist.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            runner.run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity fromDrawer(int item) {
        SpMmkv.put("have_agreement", true);
        runner.launch();
        // Waits for splash to reach MainActivity. The menu item is fired without opening the
        // drawer.
        runner.run(7000);
        Activity main = runner.top();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        runner.run(1000);
        return runner.top();
    }

    private Activity start(Class<? extends Activity> screen, String... extra) {
        Intent intent = new Intent(app, screen);
        // The extras are read as one name-and-value pair; only the first pair is used.
        return runner.start(extra.length == 0 ? intent : intent.putExtra(extra[0], extra[1]));
    }

    private String submit(Activity feedback, String problem, String contact) throws InterruptedException {
        // A real sleep, since the debounce uses the wall clock.
        Thread.sleep(550); // the submit button ignores taps within 500 ms of the last
        // Cleared so a toast from an earlier submit is not returned. If the click shows none, null
        // comes back.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_problem)).setText(problem);
        ((EditText) feedback.findViewById(R.id.et_contact_details)).setText(contact);
        feedback.findViewById(R.id.btn_submit).performClick();
        runner.run(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String repeat(int n) {
        // new char[n] is filled with '\0', and each becomes 好, giving n characters; 501 goes past
        // the 500 limit.
        return new String(new char[n]).replace('\0', '好');
    }

    @Test
    public void feedback_fromDrawer_thanksAndCloses() throws Exception {
        Activity feedback = fromDrawer(R.id.action_feed_back_manage);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        assertEquals(app.getString(R.string.feedback_success), submit(feedback, "天气图标太小", "13800000000"));
        // A successful submit closes feedback and returns to MainActivity.
        assertEquals(MainActivity.class, runner.top().getClass());
    }

    @Test
    public void feedback_rejectsEachMissingOrWrongField() throws Exception {
        Activity feedback = start(FeedbackActivity.class);
        assertEquals(app.getString(R.string.plz_input_feedback), submit(feedback, "", "a@b.c"));
        // Text that is only whitespace counts as empty.
        assertEquals(app.getString(R.string.plz_input_feedback), submit(feedback, "  \n ", "a@b.c"));
        assertEquals(app.getString(R.string.size_over_500), submit(feedback, repeat(501), "a@b.c"));
        String noContact = app.getString(R.string.plz_input_contact_details);
        // 500 characters passes the length check, so the missing contact is what fails.
        assertEquals(noContact, submit(feedback, repeat(500), ""));
        assertEquals(noContact, submit(feedback, "慢", "   "));
        // With no active network the checks pass, but sending is refused. Feedback stays open
        // after every rejection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.network_error), submit(feedback, "慢", "a@b.c"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void about_showsVersion_opensBothPages_backCloses() {
        Activity about = fromDrawer(R.id.action_about_us_manage);
        assertEquals(AboutActivity.class, about.getClass());
        String text = AppRunner.screenText(about);
        assertTrue(text, text.contains("关于我们") && text.contains("V1.0.0.1"));
        about.findViewById(R.id.tv_user_privacy).performClick();
        // Each link starts an activity whose data is the page's address.
        assertEquals("http://agreement.example/weather/service.html", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.tv_user_yinsi).performClick();
        assertEquals("http://agreement.example/weather/privacy.html", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.im_back).performClick();
        runner.follow();
        assertEquals(MainActivity.class, runner.top().getClass());
    }

    @Test
    public void agreementDetails_titleAndPageByType() {
        String[][] expected = {{"1", "隐私政策", "privacy.html"}, {"2", "用户协议", "service.html"}};
        for (String[] row : expected) {
            // Type 1 loads the privacy page and type 2 the service page, each with its own title.
            Activity details = runner.start(new Intent(app, AgreementDetailsActivity.class).putExtra("agreementType", Integer.parseInt(row[0])));
            assertTrue(AppRunner.screenText(details).contains(row[1]));
            WebView web = details.findViewById(R.id.web_view);
            assertEquals("http://agreement.example/weather/" + row[2], shadowOf(web).getLastLoadedUrl());
        }
        WebView none = start(AgreementDetailsActivity.class).findViewById(R.id.web_view);
        // Without a type, nothing is loaded.
        assertNull(shadowOf(none).getLastLoadedUrl());
    }

    @Test
    public void forecastVideo_todaysTitleAndVideo() {
        Activity video = start(PlayWeatherForecastActivity.class);
        // The year, month and day from getTodayDate build both the title and the video path, where
        // they are joined with no separators.
        String[] today = DateUtils.getTodayDate().split("-");
        assertTrue(AppRunner.screenText(video).startsWith(today[0] + "年" + today[1] + "月" + today[2] + "日央视天气预报"));
        WebView web = video.findViewById(R.id.web_view);
        assertEquals("https://cdn.2345tianqi.cn/tianqiimg/video/" + today[0] + today[1] + today[2] + "/video.mp4",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void meiTu_gridListsPictures_tapOpensIt() {
        Activity grid = start(MeiTuManagerActivity.class);
        String[] urls = app.getResources().getStringArray(R.array.meitu_urls);
        RecyclerView list = grid.findViewById(R.id.meitu_list);
        // One grid item per entry in the URL array.
        assertEquals(urls.length, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        runner.follow();
        assertEquals(LookMeiTuActivity.class, runner.top().getClass());
        // The tapped item's URL is passed on as the image_url extra.
        assertEquals(urls[1], runner.top().getIntent().getStringExtra("image_url"));
    }

    private static File downloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/package/download/");
    }

    @Test
    public void lookMeiTu_downloadAfterPermission_savesPicture() throws Exception {
        Activity look = start(LookMeiTuActivity.class, "image_url", url("/pic.jpg"));
        look.findViewById(R.id.tv_download).performClick();
        // The first tap only asks for storage permission; no download starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(look).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(look).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered to the activity by hand, and the download then runs on its own
        // thread.
        look.onRequestPermissionsResult(321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已保存到图库", waitForToast());
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(downloadDir(), "pic.jpg").toPath()));
        // After saving, the file is announced to the media scanner.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void lookMeiTu_notHttpOrFailedDownload_toastsAndKeepsSavedPictures() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A non-HTTP URL is rejected with a toast at once, before any download.
        start(LookMeiTuActivity.class, "image_url", "file:///sdcard/a.jpg").findViewById(R.id.tv_download).performClick();
        assertEquals("图片不存在，请稍后再试", ShadowToast.getTextOfLatestToast());
        downloadDir().mkdirs();
        File saved = new File(downloadDir(), "pic.jpg");
        Files.write(saved.toPath(), PICTURE);
        ShadowToast.reset();
        // The server has no /missing.jpg context, so HttpServer answers 404.
        start(LookMeiTuActivity.class, "image_url", url("/missing.jpg")).findViewById(R.id.tv_download).performClick();
        assertEquals("文件下载失败,请重试", waitForToast());
        // A failed download leaves the file already saved in the folder in place.
        assertTrue(saved.exists());
    }
}
