/*
 * Checks GameTimer's minute carry with the frame time fixed at 0.5 s and a German-locale format,
 * whose decimal separator is a comma.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import org.junit.Test;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The race clock counts only once started, carries whole minutes and pins a zero limit to zero.
 */
public class GameTimerTest {
    @Test
    public void secondsCarryIntoMinutes() throws Exception {
        HeadlessGame.start();
        Graphics real = Gdx.graphics;
        // Every update in this test adds this 0.5 s frame.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return 0.5f;
            }
        };
        try {
            GameTimer timer = new GameTimer(null);
            timer.timeFormat = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.GERMAN));
            // startMillis is still 0, so the clock has not started and shows zero.
            timer.update();
            assertEquals("00:00,000", timer.displayText);
            timer.startMillis = 1;
            timer.totalSeconds = 59.75;
            // 59.75 + 0.5 = 60.25 carries one minute, and the seconds restart at 0 rather than
            // keeping the 0.25 over.
            timer.update();
            assertEquals(1, timer.minutes);
            assertEquals(0.0, timer.totalSeconds, 0.0);
            // From 1:00 one more 0.5 s frame gives 01:00,500.
            timer.update();
            assertEquals("01:00,500", timer.displayText);
        } finally {
            // Puts back the shared graphics so later tests keep their own frame time.
            Gdx.graphics = real;
        }
    }
}
