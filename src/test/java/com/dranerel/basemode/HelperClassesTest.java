/*
 * Tests that build app helpers directly on a plain Activity and check their visible results: a
 * hint dialog, a countdown button, an audio player, a pager adapter, a progress ring, a blur,
 * device and time utilities and string helpers. Native graphics mode makes canvas draws and
 * bitmaps produce real pixels, which the ring and blur tests read back. Time-based helpers are
 * driven by idling the main looper, or by real sleeps where the helper uses its own thread or the
 * wall clock.
 */
package com.dranerel.basemode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dranerel.basemode.adapter.pageadapter.NoStateFragmentPagerAdapter;
import com.dranerel.basemode.dialog.PublicHintDialog;
import com.dranerel.basemode.dialog.view.CustomProgressBar;
import com.dranerel.basemode.utils.AudioPlayerUtils;
import com.dranerel.basemode.utils.CountdownTimerUtils;
import com.dranerel.basemode.utils.DevUtil;
import com.dranerel.basemode.utils.FastBlur;
import com.mirenor.mclibrary.utils.StringUtils;
import com.mirenor.mclibrary.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperClassesTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets its own started
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Shows a dialog with fixed texts; only the phone text changes between calls. Button callbacks
     * are recorded in clicks in the order they fire.
     */
    private PublicHintDialog dialog(String phone, List<String> clicks) {
        PublicHintDialog dialog = new PublicHintDialog(activity, "提示", "确定要删除吗", phone, "工作日 9:00-18:00", "再想想", "删除",
                new PublicHintDialog.OnCheckedListener() {
                    @Override
                    public void onLeftClick() {
                        clicks.add("left");
                    }

                    @Override
                    public void onRightClick() {
                        clicks.add("right");
                    }
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void publicHintDialog_textsButtonsAndCallLink() {
        List<String> clicks = new ArrayList<>();
        PublicHintDialog dialog = dialog("客服 400-800-1234", clicks);
        // The dialog's texts appear after the activity's, in layout order.
        assertTrue(AppRunner.screenText(activity).endsWith("| dialog:提示 确定要删除吗 客服 400-800-1234 工作日 9:00-18:00 再想想 删除"));
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        // A second dialog's right button adds to the same list, which shows that each button
        // reports its own side.
        dialog("x", clicks).findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("[left, right]", clicks.toString());

        dialog = dialog("客服 400-800-1234", clicks);
        // The call link dials the number found in the phone text.
        dialog.findViewById(R.id.tv_dialog_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:") && dial.getDataString().contains("400-800-1234"));
        assertFalse(dialog.isShowing());

        // Text with no number starts nothing and shows a toast, but the dialog still closes.
        dialog = dialog("客服热线", clicks);
        dialog.findViewById(R.id.tv_dialog_call).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("电话号码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The call link never fires the left or right callback: only the two button clicks above
        // were recorded.
        assertEquals(2, clicks.size());
    }

    @Test
    public void countdown_blocksWithSecondsLeftThenRestores() {
        TextView button = new TextView(activity);
        // Counts down 3000 ms in ticks of 1000 ms.
        new CountdownTimerUtils(button, 3000, 1000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After just over one interval, two seconds are shown and the button cannot be clicked.
        assertEquals("2S后重试", button.getText().toString());
        assertFalse(button.isClickable());
        Spanned grey = (Spanned) button.getText();
        assertEquals(activity.getColor(R.color.color_999999), grey.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // This brings the total to 3100 ms, past the 3000 ms, so the finish step restores the
        // text, clickability and colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("发送验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(activity.getColor(R.color.color_ff6501), button.getCurrentTextColor());
    }

    @Test
    public void audioPlayer_reportsProgressAsRateAndClockTimes() throws Exception {
        String url = "http://127.0.0.1/a.mp3";
        // The shadow player reports a duration of 3725000 ms for this URL, which is 1 h 2 min 5 s,
        // so 01:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        AudioPlayerUtils player = new AudioPlayerUtils(activity);
        List<String> reports = new ArrayList<>();
        player.setListener((rate, cur, all) -> reports.add(Math.round(rate * 100) + " " + cur + "/" + all));
        player.setAudioUrl(url);
        // The seek is set before playback. 50% of 3725000 ms is 1862500 ms, or 1862 whole seconds,
        // which gives 00:31:02.
        player.seekPlay(50);
        player.startPlayer(url);
        awaitReport(reports);
        assertEquals("50 00:31:02/01:02:05", reports.get(0));
        String next = "http://127.0.0.1/b.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(60000, 0));
        reports.clear();
        // On the second track playback starts at 0, so the earlier 50% seek does not carry over.
        player.setAudioUrl(next); // another track on the prepared player
        player.startPlayer(next);
        awaitReport(reports);
        player.destroy();
        assertEquals("0 00:00:00/00:01:00", reports.get(0));
    }

    /** The player's ticker runs on its own thread. */
    private static void awaitReport(List<String> reports) throws InterruptedException {
        // At most 100 rounds of 20 ms. Idling the main looper delivers reports posted from the
        // ticker thread. If none arrive, the following get(0) fails.
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void noStatePager_pageAddedInFrontIsShownFirstWithItsBundle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter places fragments in the pager's container, which needs an id.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        Fragment first = new Fragment();
        NoStateFragmentPagerAdapter adapter = new NoStateFragmentPagerAdapter(host.getSupportFragmentManager(), Collections.singletonList(first));
        pager.setAdapter(adapter);
        // Lets the pager lay out and the adapter commit its fragment transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(first.isAdded());
        Fragment added = new Fragment();
        Bundle arguments = new Bundle();
        // The page is inserted in front, and the current item stays 0, so the new fragment is the
        // one shown.
        adapter.addFragments(added, arguments);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(added.isAdded());
        // The same Bundle instance becomes the fragment's arguments.
        assertSame(arguments, added.getArguments());
        assertTrue(first.isAdded());
    }

    @Test
    public void dayDialogRing_keepsItsBackgroundColourWhenDrawnAgain() {
        // Inflated from the dialog layout so the ring gets that layout's attributes.
        CustomProgressBar ring = LayoutInflater.from(activity).inflate(R.layout.dialog_day_weather_detail_dialog, null).findViewById(R.id.progress_bargain);
        ring.setProgress(60);
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(frame));
        // A point near the right edge at mid-height, which the test expects to show the background
        // track colour.
        assertEquals(0xFFEEEEEE, frame.getPixel(97, 50));
        frame.eraseColor(Color.TRANSPARENT);
        // Drawing again onto a cleared bitmap must give the same pixel, so a draw must not change
        // the state the next draw uses.
        ring.draw(new Canvas(frame));
        assertEquals(0xFFEEEEEE, frame.getPixel(97, 50));
    }

    @Test
    public void fastBlur_smoothsEdgesKeepsAlphaAndInput() {
        Bitmap input = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // The left four columns are black and the right four are white, all with alpha
                // 200.
                input.setPixel(x, y, x < 4 ? Color.argb(200, 0, 0, 0) : Color.argb(200, 255, 255, 255));
            }
        }
        // Radius 0 gives no bitmap.
        assertNull(FastBlur.doBlur(input, 0, false));
        Bitmap blurred = FastBlur.doBlur(input, 2, false);
        // With false passed, the input pixels stay unchanged.
        assertEquals(Color.argb(200, 0, 0, 0), input.getPixel(3, 3));
        int edge = Color.red(blurred.getPixel(3, 3));
        assertTrue(String.valueOf(edge), edge > 0 && edge < 128 && Color.red(blurred.getPixel(4, 3)) > 128);
        // With radius 2 the window of column 0 reaches only columns 0 to 2, all black, so it stays
        // 0. Column 7 likewise sees only white.
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
        assertEquals(255, Color.red(blurred.getPixel(7, 7)));
        // Alpha is the same everywhere in the input, so blurring keeps it at 200.
        assertEquals(200, Color.alpha(blurred.getPixel(3, 3)));
    }

    @Test
    public void devUtil_modelAndPermissions() {
        ShadowBuild.setModel(" Mi 10 Pro ");
        // Leading, trailing and inner spaces are all removed.
        assertEquals("Mi10Pro", DevUtil.getModel());
        assertFalse(DevUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        // Without the phone-state permission no IMEI is returned.
        assertNull(DevUtil.getImeiNew(activity));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(DevUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void timeUtils_countsDownWithBorrowAndClamps() throws Exception {
        TimeUtils clock = new TimeUtils(1, 0, 0);
        clock.computeTime();
        // One countdown step from 1:00:00 borrows through minutes and seconds.
        assertEquals("00:59:59", clock.getHourTv() + ":" + clock.getMinTv() + ":" + clock.getSecondTv());
        TimeUtils days = new TimeUtils(1, 0, 0, 0);
        days.computeTime();
        // The day form borrows in the same way: 1 day becomes 0 days 23:59:59.
        assertEquals("00 23:59:59", days.getDayTv() + " " + days.getHourTv() + ":" + days.getMinTv() + ":" + days.getSecondTv());
        for (TimeUtils done : new TimeUtils[]{new TimeUtils(0, 0, 0), new TimeUtils(0, 0, 0, 0)}) {
            done.computeTime();
            // From all zeros, hour, minute and second stay 0; the day value counts only when it is
            // positive.
            assertEquals(0, done.getmHour() + done.getmMin() + done.getmSecond() + Math.max(0, done.getmDay()));
        }
        // 90061 s is 86400 + 3600 + 60 + 1. Whole units are listed, and the leftover second is not
        // shown.
        assertEquals("1天1小时1分钟", TimeUtils.secondToTime2(90061));
        assertEquals("1分钟", TimeUtils.secondToTime2(59));
        assertEquals("1小时", TimeUtils.secondToTime2(3600));
        assertEquals("0分钟", TimeUtils.secondToTime2(0));
        List<Integer> ticks = new ArrayList<>();
        Handler counter = new Handler(Looper.getMainLooper(), msg -> ticks.add(msg.what));
        TimeUtils restarted = new TimeUtils(0, 1, 0);
        // Started twice. If the second call added a ticker, two ticks a second would arrive.
        restarted.startRun(counter);
        restarted.startRun(counter);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ticks.clear();
        // Ticks from the first 300 ms are discarded, so 1200 ms then covers exactly one one-second
        // tick.
        Thread.sleep(1200);
        restarted.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks.size());
        // The first call with this tag is never fast; a repeat within 300 ms is; after 350 ms it
        // is not again.
        assertFalse(TimeUtils.isFastClick(300, "helper-test"));
        Thread.sleep(5);
        assertTrue(TimeUtils.isFastClick(300, "helper-test"));
        Thread.sleep(350);
        assertFalse(TimeUtils.isFastClick(300, "helper-test"));
    }

    @Test
    public void stringUtils_namesPricesAndWidths() {
        // The last path segment is kept; a .png ending becomes .jpg only in the single-dot case
        // tested here.
        assertEquals("a.jpg", StringUtils.getImgName("http://x/pics/a.png"));
        assertEquals("a.b.png", StringUtils.getImgName("http://x/a.b.png"));
        assertEquals(".gz", StringUtils.getSuffix("a.tar.gz"));
        assertEquals(12.5, StringUtils.getPrice("¥12.5"), 0);
        // Input that cannot be parsed as a number, including a comma separator, gives 0.
        assertEquals(0, StringUtils.getPrice("十二"), 0);
        assertEquals(0, StringUtils.getPrice("1,500"), 0);
        // Full-width digits, letters and the ideographic space become their ASCII forms.
        assertEquals("12 AB", StringUtils.ToDBC("１２　ＡＢ"));
    }
}
