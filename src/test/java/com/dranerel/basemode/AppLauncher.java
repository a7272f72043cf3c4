package com.dranerel.basemode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.bcs.mmkv.SpMmkv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would and runs it for a while: prints each screen it reaches
 * with its visible texts, and saves the last screen to target/last-screen.png.
 * Not part of the test suite: run it with -Dtest=AppLauncher. With -Dlauncher.agreed=true it starts as after
 * an earlier start whose agreement was accepted, and goes on to the weather page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("launcher.agreed")) {
            // Written before launch so the first activity reads it when it is created.
            SpMmkv.put("have_agreement", true);
        }
        AppRunner runner = new AppRunner();
        runner.launch();
        // One-element array so the lambda can keep the last printed screen.
        String[] shown = {""};
        runner.observer = top -> {
            String screen = top.getClass().getSimpleName() + ": " + AppRunner.screenText(top);
            if (ShadowToast.getTextOfLatestToast() != null) {
                screen += " | toast: " + ShadowToast.getTextOfLatestToast();
            }
            // Prints only on a change, so a screen that stays for many 100 ms steps appears once.
            if (!screen.equals(shown[0])) {
                // The time is the main looper's clock, which run advances, not wall time.
                System.out.println(String.format("[%6d ms] %s", SystemClock.uptimeMillis(), screen));
                shown[0] = screen;
            }
        };
        // 20000 ms of looper clock in 100 ms steps.
        runner.run(20000);
        Activity last = runner.top();
        if (last != null) {
            View view = last.getWindow().getDecorView();
            // The decor view was measured and laid out during setup, so it has a size here.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/last-screen.png");
        }
    }
}
