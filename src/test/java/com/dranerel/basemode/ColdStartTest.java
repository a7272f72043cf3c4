/*
 * Launches the app cold with consent already stored, checks the opening text of the filled weather
 * page, then switches to the calendar tab and checks its month header and its 宜 and 忌 entries.
 */
package com.dranerel.basemode;

import android.app.Activity;
import android.widget.RadioButton;

import com.bcs.mmkv.SpMmkv;
import com.dranerel.basemode.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @Test
    public void consentGiven_splashOpensFilledWeatherPageThenCalendar() {
        SpMmkv.put("have_agreement", true);
        AppRunner runner = new AppRunner();
        runner.launch();
        runner.run(8000);
        Activity main = runner.top();
        assertEquals(MainActivity.class, main.getClass());
        String weather = AppRunner.screenText(main);
        // startsWith pins the exact order of the page's first fields, from the more button to
        // today's condition.
        assertTrue(weather, weather.startsWith("更多 北京 27 ℃ 北风3级 湿度28% 良 今天 28/14℃ 晴"));

        ((RadioButton) main.findViewById(R.id.rb_drink)).performClick();
        runner.run(500);
        String calendar = AppRunner.screenText(main);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 + 1, which is "3月", with no zero padding.
        String header = today.get(java.util.Calendar.YEAR) + "年" + (today.get(java.util.Calendar.MONTH) + 1) + "月";
        assertTrue(calendar, calendar.startsWith(header) && calendar.contains("宜") && calendar.contains("忌"));
    }
}
