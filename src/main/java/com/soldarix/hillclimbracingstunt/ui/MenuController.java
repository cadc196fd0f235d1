/*
 * Holds the settings-menu state and the sprites that show it, covering music, sound effects,
 * vibration and a choice among three modes, and also saves coins. isSpriteTouched hit-tests a
 * sprite against the latest touch in the camera's coordinates, updateButtonAlpha dims the
 * unselected option of each setting, and saveCoins adds pending coins to the stored balance.
 * CameraManager.initCameras sets camera to menuCamera; prefs and the sprites are assigned from
 * outside and must be set before the methods that use them.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.MainGame;

public final class MenuController {

    public float spriteLeft;
    public float spriteRight;
    public float spriteBottom;
    public float spriteTop;
    public float touchScreenX;
    public float touchScreenY;
    public float touchWorldX;
    public float touchWorldY;
    public Preferences prefs;
    public boolean musicOn;
    public boolean effectsOn;
    public boolean flagX =false;

    public boolean modeOne;
    public boolean modeTwo;

    public String coinKey ="coin";
    public boolean controlsChosen;
    public boolean modeThree;
    public int pressCount;
    /**
     * Vibration length in milliseconds, passed to Gdx.input.vibrate.
     */
    public int vibrationMillis =25;
    public boolean touchHeld =false;
    public float dragStartX;
    public float dragStartY;
    public boolean vibrationOn;
    public float dragDelta;
    /**
     * Coins earned but not yet written; saveCoins adds them to the stored total and then sets this
     * to zero.
     */
    public int pendingCoins;
    public int coinBalance;
    public boolean swipeTutorialDone =false;
    public String dropKey ="drop";
    public int coinCount;
    public boolean menuOpen;
    public float overlayAlpha;
    public GL20 gl;

    public TextureAtlas atlas;
    public AssetManager assets;
    public TextureRegion modeOneRegion;
    public Sprite modeOneSprite;
    public TextureRegion modeTwoRegion;
    public Sprite modeTwoSprite;
    public TextureRegion modeThreeRegion;
    public Sprite modeThreeSprite;
    public TextureRegion offRegion;
    public Sprite musicOffSprite;
    public TextureRegion onRegion;
    public Sprite musicOnSprite;
    public Sprite effectsOffSprite;
    public Sprite effectsOnSprite;
    public Sprite vibrationOffSprite;
    public Sprite vibrationOnSprite;
    public TextureRegion borderRegion;
    public Sprite borderSprite;
    public TextureRegion closeRegion;
    public Sprite closeSprite;

    public SpriteBatch spriteBatch;
    public ShapeRenderer shapeRenderer;
    public OrthographicCamera camera;

    public MainGame game;
    public static MenuController instance;

    public MenuController(MainGame game)
    {
        pressCount =0;
        coinBalance =0;
        dragStartX =0.0f;
        dragStartY =0.0f;
        dragDelta =0.0f;
        pendingCoins =0;
        this.game = game;
        gl = Gdx.gl20;

        instance = this;
    }


    /**
     * Does nothing when vibrationOn is false, so callers can call it on every press without
     * checking the setting.
     */
    public void vibrate()
    {
        if (vibrationOn)
            Gdx.input.vibrate(vibrationMillis);
    }

    public boolean isSpriteTouched(Sprite sprite)
    {

        // the touch-down position is kept while the finger stays on the screen
        if(Gdx.input.justTouched())
        {
           touchScreenX = Gdx.input.getX();
           touchScreenY = Gdx.input.getY();
        }

        // unproject converts pixel coordinates, where y grows downward, into the camera's world
        // space so they can be compared with sprite positions.
        Vector3 coordinates = new Vector3();
        coordinates.set(touchScreenX,touchScreenY, 0);

        camera.unproject(coordinates);

        touchWorldX = coordinates.x;
        touchWorldY = coordinates.y;

         spriteLeft = sprite.getX();
         spriteRight = spriteLeft + sprite.getWidth();
         spriteBottom = sprite.getY();
         spriteTop = spriteBottom + sprite.getHeight();
        boolean touched = false;
        // A hit counts only while a finger is down, and all four edges count as inside. Because
        // the position is captured only on touch-down, a finger dragged off the sprite still
        // counts as touching it until it is lifted.
        if (Gdx.input.isTouched()) {
            if (touchWorldX >= spriteLeft && touchWorldX <= spriteRight && touchWorldY >= spriteBottom && touchWorldY <= spriteTop) {
                touched = true;

            }
        }
        return touched;
    }

    /**
     * Each setting's selected option is drawn at full alpha and the other at 0.3.
     */
    public void updateButtonAlpha()
    {
        if(musicOn)
        {
            musicOffSprite.setAlpha(0.3f);
            musicOnSprite.setAlpha(1.0f);

        }
        else
        {
            musicOffSprite.setAlpha(1.0f);
            musicOnSprite.setAlpha(0.3f);
        }

        if(effectsOn)
        {
            effectsOffSprite.setAlpha(0.3f);
            effectsOnSprite.setAlpha(1.0f);
        }
        else
        {
            effectsOffSprite.setAlpha(1.0f);
            effectsOnSprite.setAlpha(0.3f);
        }


        if(vibrationOn)
        {
            vibrationOffSprite.setAlpha(0.3f);
            vibrationOnSprite.setAlpha(1.0f);
        }
        else
        {

            vibrationOffSprite.setAlpha(1.0f);
            vibrationOnSprite.setAlpha(0.3f);
        }

        // The mode checks are separate ifs, so when more than one flag is true the last one wins
        // (modeThree over modeTwo over modeOne). When no flag is true, the mode sprites keep their
        // previous alpha.
        if(modeOne)
        {
            modeOneSprite.setAlpha(1.0f);
            modeTwoSprite.setAlpha(0.3f);
            modeThreeSprite.setAlpha(0.3f);
        }
        if (modeTwo)
        {
            modeOneSprite.setAlpha(0.3f);
            modeTwoSprite.setAlpha(1.0f);
            modeThreeSprite.setAlpha(0.3f);
        }

        if(modeThree)
        {
            modeOneSprite.setAlpha(0.3f);
            modeTwoSprite.setAlpha(0.3f);
            modeThreeSprite.setAlpha(1.0f);
        }

    }


    public void saveCoins()
    {
        // keys and values are stored Base64-encoded
        coinCount = Integer.valueOf( Base64Coder.decodeString(
                        prefs.getString(Base64Coder.encodeString(coinKey), Base64Coder.encodeString("0"))
                )
        );
        // For example, a stored 120 plus 30 pending writes 150. A stored value that does not
        // decode to digits makes Integer.valueOf throw before anything is written.
        coinCount = coinCount + pendingCoins;

        prefs.putString(
                Base64Coder.encodeString(coinKey),
                Base64Coder.encodeString(Integer.toString(coinCount))
        );
        prefs.flush();
        // Clearing pendingCoins after the flush stops a second call from adding the same coins
        // again.
        pendingCoins = 0;
    }
}
