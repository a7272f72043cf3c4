/*
 * Checks the app's start and return paths with AppRunner under Robolectric. On a first start, a
 * progress screen leads to the agreement screen, and its two buttons store the consent flag in
 * SpMmkv. Agreeing then opens MainActivity, and refusing closes every screen. With consent already
 * stored, the app goes straight to MainActivity. From there, backgroundAndReturn stops and
 * restarts the top screen to show when HotSplashActivity appears, and the toast checks the
 * back-twice-to-exit rule. The @Before step clears TimeUtils' request records, so no test sees an
 * earlier test's requests.
 */
package com.dranerel.basemode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bcs.mmkv.SpMmkv;
import com.dranerel.basemode.activity.AgreementActivity;
import com.dranerel.basemode.activity.splash.HotSplashActivity;
import com.dranerel.basemode.widget.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The warm start's 2 s rule (TimeUtils) reads the main looper's clock here, so that a slow machine can't break it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mirenor.mclibrary.utils")
public class StartAndHomeTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own runner and screen
     * stack.
     */
    private final AppRunner runner = new AppRunner();

    /** As a new process would: no requests recorded yet, since each test's clock starts again. */
    @Before
    public void noRecordedRequests() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(com.mirenor.mclibrary.utils.TimeUtils.class, "records")).clear();
    }

    /** Home pressed and the app opened again: the top screen stops, then starts again. */
    @SuppressWarnings("unchecked")
    private void backgroundAndReturn() throws Exception {
        // The runner's screen stack is private, so reflection reads it; peek gives the head of the
        // deque, which the tests treat as the top screen.
        Field field = AppRunner.class.getDeclaredField("stack");
        field.setAccessible(true);
        ActivityController<?> top = ((Deque<ActivityController<?>>) field.get(runner)).peek();
        // Pause and stop, then restart and resume, follow the lifecycle order of leaving for the
        // home screen and coming back; the warm-start tests depend on this return.
        top.pause().stop();
        top.restart().resume();
        // Called after the return so the runner takes in what it started; the tests then read
        // runner.top() to find any hot splash.
        runner.follow();
    }

    private Activity firstStartToAgreement() {
        runner.launch();
        StringBuilder seen = new StringBuilder();
        // Records the text of each top screen the runner reports, one line each, so the first line
        // is the first screen seen.
        runner.observer = top -> seen.append(AppRunner.screenText(top)).append('\n');
        runner.run(7000);
        // The first screen must already show 3%, and a later one must reach 100, so the agreement
        // screen only opens once the progress has run to its end.
        assertTrue(seen.toString(), seen.toString().split("\n")[0].endsWith("[progress 3] 3%"));
        assertTrue(seen.toString(), seen.toString().contains("[progress 100]"));
        return runner.top();
    }

    @Test
    public void firstStart_progressThenAgreement_agreeStoresConsentAndOpensMain() {
        Activity agreement = firstStartToAgreement();
        assertEquals(AgreementActivity.class, agreement.getClass());
        agreement.findViewById(R.id.btn_confirm).performClick();
        runner.run(1000);
        // The default is false, so only a stored true passes.
        assertTrue(SpMmkv.getBoolean("have_agreement", false));
        // Only MainActivity is left in the list, so the start and agreement screens were both
        // finished.
        assertEquals(Arrays.asList(runner.top()), runner.activities());
        assertEquals(MainActivity.class, runner.top().getClass());
    }

    @Test
    public void firstStart_backBefore100_opensNothingLater() {
        runner.launch();
        // Back is pressed after 1 s, well before the progress reaches 100; the next 7 s check that
        // nothing opens later.
        runner.run(1000);
        runner.back();
        runner.run(7000);
        assertNull(runner.top());
    }

    @Test
    public void firstStart_disagreeStoresRefusalAndClosesEveryScreen() {
        firstStartToAgreement().findViewById(R.id.btn_cancel).performClick();
        runner.run(500);
        // The default is true, so only a stored false passes.
        assertFalse(SpMmkv.getBoolean("have_agreement", true));
        assertNull(runner.top());
    }

    @Test
    public void agreementTitles_areColouredLinksToTheirPages() {
        Activity agreement = firstStartToAgreement();
        Spanned text = (Spanned) ((TextView) agreement.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There is one link for each of the two titles.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            int start = text.getSpanStart(link);
            String title = text.subSequence(start, text.getSpanEnd(link)).toString();
            // The colour is read at the link's first character, so the title must be coloured
            // where its link begins.
            ForegroundColorSpan[] colours = text.getSpans(start, start + 1, ForegroundColorSpan.class);
            assertEquals(Color.parseColor("#0fbae8"), colours[0].getForegroundColor());
            link.onClick(agreement.findViewById(R.id.tv_content));
            Intent opened = shadowOf(agreement).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // Any title other than these two becomes the page path itself, and the URL check then
            // fails.
            String page = title.equals("《用户协议》") ? "service.html" : title.equals("《隐私政策》") ? "privacy.html" : title;
            assertEquals("http://agreement.example/weather/" + page, opened.getDataString());
        }
    }

    private Activity startWithConsent() {
        // Consent is stored before launch, so the agreement screen is skipped.
        SpMmkv.put("have_agreement", true);
        runner.launch();
        runner.run(7000);
        assertEquals(MainActivity.class, runner.top().getClass());
        return runner.top();
    }

    @Test
    public void warmStart_showsHotSplashThenLeavesTheOpenScreen() throws Exception {
        Activity main = startWithConsent();
        backgroundAndReturn();
        assertEquals(HotSplashActivity.class, runner.top().getClass());
        // Polls at most 150 times, each a 100 ms real sleep plus 100 ms of runner time, until the
        // splash has closed and main is on top again.
        for (int i = 0; i < 150 && runner.top() != main; i++) {
            Thread.sleep(100); // its countdown runs on RxJava's real-time clock
            runner.run(100);
        }
        // Three more seconds confirm that nothing further opens after the splash leaves.
        runner.run(3000);
        assertEquals(Arrays.asList(main), runner.activities());
    }

    @Test
    public void warmStart_notShownWithin2sNorWhileShown() throws Exception {
        Activity main = startWithConsent();
        backgroundAndReturn();
        // Back closes the first hot splash; the return right after is within 2 s of the last
        // request, so no splash opens.
        runner.back();
        backgroundAndReturn();
        assertEquals(Arrays.asList(main), runner.activities());
        // After 2.1 s the next return shows the splash again.
        runner.run(2100);
        backgroundAndReturn();
        Activity splash = runner.top();
        assertEquals(HotSplashActivity.class, splash.getClass());
        // This splash is still on top when the next return comes 2.1 s later, so no second splash
        // is stacked on it.
        runner.run(2100);
        backgroundAndReturn();
        assertEquals(Arrays.asList(splash, main), runner.activities());
    }

    @Test
    public void main_backToastsFirstThenClosesWithin2s() throws Exception {
        Activity main = startWithConsent();
        runner.back();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The wait is a real 2.1 s sleep rather than runner time, so the next back counts as a
        // first press again and only shows the toast.
        Thread.sleep(2100);
        // Reset so that the next check can only pass on a new toast.
        ShadowToast.reset();
        runner.back();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A third back straight after the second falls within the window and finishes main.
        runner.back();
        assertTrue(main.isFinishing());
        assertNull(runner.top());
    }
}
