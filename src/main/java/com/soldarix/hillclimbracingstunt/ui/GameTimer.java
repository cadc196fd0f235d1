package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.soldarix.hillclimbracingstunt.MainGame;

import java.text.DecimalFormat;

public final class GameTimer {
    public static GameTimer instance;
    public MainGame game;
    public BitmapFont timerFont;
    public double totalSeconds;
    public int minutes;
    public String secondsText, minutesText;
    public BitmapFont labelFont;
    public Texture timerTexture, labelTexture;
    // Shader
    public ShaderProgram timerShader;
    public Matrix4 transform = new Matrix4();
    public BitmapFont outlineFont;
    public float deltaTime = 0;
    public String lastFormatted;
    public double startMillis;
    public boolean isRunning = true;
    public DecimalFormat timeFormat;
    public float elapsedSeconds;
    public String displayText, savedCoinsText;
    public PolygonSpriteBatch batch;
    public float frameDelta;
    public OrthographicCamera timerCamera;

    public GameTimer(MainGame g){
        game = g;
        instance = this;
    }

    /**
     * Runs once per frame. It adds the frame time to the clock and rebuilds displayText as
     * minutes:seconds.
     */
    public final void update() {
        frameDelta = Gdx.graphics.getDeltaTime();

        // The clock advances only once the run's start time is stamped and while the timer is
        // running; otherwise displayText stays as it was.
        if ((startMillis > 0) && isRunning) {

            totalSeconds += frameDelta;
            secondsText = timeFormat.format(totalSeconds);

            // Seconds wrap at 60 and carry into minutes. For example, 59.99 + 0.02 = 60.01 becomes
            // 0, shown as 00,000, and minutes goes up by one; the extra 0.01 is not kept.
            if (totalSeconds >= 60.0) {
                totalSeconds = 0;
                secondsText = timeFormat.format(totalSeconds);
                minutes++;

                minutesText = String.valueOf(minutes);
                // Pads one-digit minutes, so 7 shows as "07"; 10 and above are unchanged.
                if (minutes < 10)
                    minutesText = 0 + minutesText;

            }

            // Before the first minute rolls over, minutesText has never been set.
            if (minutesText == null)
                minutesText = "00";

            displayText = minutesText + ":" + secondsText;
        }

        // No start time pins the display to zero instead of counting.
        if (startMillis == 0) {
            displayText = "00:00,000";
        }
    }
}
