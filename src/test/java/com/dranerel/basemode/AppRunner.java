package com.dranerel.basemode;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranerel.basemode.utils.ClickManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the system's part for the app under Robolectric: starts the activities the app asks for
 * (with their intents), runs the main looper's clock, finishes and resumes them, and hands results
 * back to the activity that asked for them.
 */
public class AppRunner {

    /**
     * The top is the first element: push and peek work at the same end.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Intents started for a result, newest first; matched by identity with the finished child's
     * getIntent().
     */
    private final Deque<Intent> forResult = new ArrayDeque<>();
    /** Sees the top screen after each step of the clock, before new activities are started. */
    public Consumer<Activity> observer = activity -> { };

    /** As a new process would: no last tap for the app's double-tap guard, which reads the wall clock. */
    public AppRunner() {
        // A tap time left by an earlier test would make the guard drop the first tap. The field
        // name must match ClickManager's.
        ReflectionHelpers.setStaticField(ClickManager.class, "sInstance", null);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = stack.peek();
            // The old top pauses before the new one is created and stops only after it is set up,
            // as the system orders it.
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(controller);
            // setup runs create, start, postCreate, resume and makes the window visible.
            controller.setup();
            // An activity that finished itself is not stopped here; follow stops and destroys it
            // when it removes it.
            if (previous != null && !previous.get().isFinishing()) previous.stop();
            follow();
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            list.add(controller.get());
        }
        return list;
    }

    /** Runs the main looper's clock for the given time, following what the app starts and finishes. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            // Each step advances the clock 100 ms, so delayed messages run at their time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (top() != null) observer.accept(top());
            follow();
        }
    }

    public void back() {
        top().onBackPressed();
        follow();
    }

    /** Starts the activities the app has asked for and removes the finished ones. */
    public void follow() {
        ShadowLooper.idleMainLooper();
        Intent next;
        // start calls follow, so activities started by the new one during setup are handled before
        // this loop goes on.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component is not one of the app's activities and is dropped.
            if (next.getComponent() == null) continue; // another app's screen (browser, dialler)
            Activity from = top();
            if (from != null) {
                ShadowActivity.IntentForResult result = shadowOf(from).peekNextStartedActivityForResult();
                // Identity check: the for-result record must be for this very intent object.
                if (result != null && result.intent == next) {
                    shadowOf(from).getNextStartedActivityForResult();
                    forResult.push(next);
                }
            }
            start(next);
        }
        // As the system does: a finished top pauses, the one below starts again, gets its result
        // and resumes, and only then do the finished ones stop.
        List<ActivityController<? extends Activity>> removed = new ArrayList<>();
        boolean topRemoved = false;
        // Copy, because finished controllers are removed while iterating; iteration goes top
        // first.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                topRemoved |= controller == stack.peek();
                stack.remove(controller);
                // removed keeps top-first order, so removed.get(0) is the finished top when
                // topRemoved is true.
                removed.add(controller.pause());
            }
        }
        boolean back = topRemoved && !stack.isEmpty();
        if (back) {
            // Only when the top itself finished does the one below come back.
            stack.peek().restart();
            Activity child = removed.get(0).get();
            // Identity with the recorded intent links this child to the activity that asked for
            // its result.
            if (forResult.peek() == child.getIntent()) {
                forResult.pop();
                shadowOf(top()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            // The returning activity may finish in onActivityResult; then it is not resumed and
            // the next follow removes it.
            if (!top().isFinishing()) stack.peek().resume();
        }
        for (ActivityController<? extends Activity> controller : removed) {
            controller.stop().destroy();
        }
        // Repeats so a chain of activities finishing one after another unwinds.
        if (back) follow();
    }

    /** The visible texts of the top screen (with its progress bars), and of the dialog shown over it. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        texts(activity.getWindow().getDecorView(), text);
        // Only the latest dialog is read; older dialogs still showing are not listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("| dialog:");
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString().trim();
    }

    private static void texts(View view, StringBuilder text) {
        // Checked before isShown, so determinate progress bars are listed even when hidden.
        if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            text.append("[progress ").append(((ProgressBar) view).getProgress()).append("] ");
        }
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
