/*
 * Runs the end-of-level menu with three buttons: retry, home and next. On the frame a touch
 * begins, and only while menuActive is set, update tests each button with isTouched in that order.
 * Each test runs even if an earlier handler already fired. Each handler resets shared race state
 * through static singletons: bike flags, engine audio, scene parts, level objects, coin spawner,
 * coin totals, star status and this menu's own counters. The next handler also works out the
 * following scene name and reloads the scene. At the end, every frame, update shows or hides the
 * platform handler from menuActive, the home flag and the overlay flag.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.LoadingScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.bike.CoinSpawner;
import com.soldarix.hillclimbracingstunt.bike.EngineSound;
import com.soldarix.hillclimbracingstunt.world.PlayerBike;
import com.soldarix.hillclimbracingstunt.world.RaceState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.SceneStatus;

public final class LevelEndMenu {
    /**
     * Assigned by each constructor call. The handlers write starsWon through it, so it must point
     * at the menu that is running.
     */
    public static LevelEndMenu instance;
    public TextureAtlas atlas;
    /**
     * Guards all button handling in update. The retry and next handlers clear it; the home handler
     * leaves it as it is.
     */
    public boolean menuActive = false;
    public boolean isRestarting = false;
    public boolean isLoading = false;
    public boolean isResetting = false;
    public boolean isTimerStopped = false;
    public boolean isBusy = false;
    /**
     * Only a scratch value while the next handler parses and advances the level. It is set back to
     * 0 after the new scene loads.
     */
    public int levelCounter = 0;
    public float zoom = 1;
    public String currentLevelLabel;
    public String currentLevelName;
    public int levelIndexMajor;
    public int levelIndexMinor;
    public int levelBase;
    public Sprite retryButton;
    public Sprite nextButton;
    public Sprite backButton;
    public Sprite homeButton;
    public Sprite shareButton;
    public Sprite restartButton;
    public Sprite menuButton;
    public TextureRegion retryRegion;
    public TextureRegion nextRegion;
    public TextureRegion backRegion;
    public TextureRegion homeRegion;
    public TextureRegion restartRegion;
    public int starsWon;
    public float buttonScale;

    /**
     * These fields keep the last touch and the bounds of the last button tested. Every isTouched
     * call overwrites them, so after update they describe the next button.
     */
    public float worldTouchX;
    public float worldTouchY;
    public float screenTouchX;
    public float screenTouchY;
    public float touchMaxX;
    public float touchMaxY;
    public float touchMinY;
    public float touchMinX;
    public float touchRadius;

    public int tapCountA;
    public int tapCountB;
    public int tapCountC;

    public GL20 gl = Gdx.gl20;
    public AssetManager assets;

    public String savedKey;
    public OrthographicCamera camera;
    public ShapeRenderer debugRenderer;
    public float menuOffsetX;
    public float menuOffsetY;

    public double elapsedTime;
    public double totalTime;
    public MainGame game;

    public LevelEndMenu(MainGame g){
        game = g;
        instance = this;
    }

    /**
     * Screen coordinates are stored only when a touch has just begun; later calls reuse them.
     * unproject turns the y-down screen point into camera world units, which are then checked
     * against the sprite's box with edges included. Sprite.getWidth and getHeight ignore setScale,
     * so a button shrunk to 0.8 keeps its full hit area. Returns false when no finger is down.
     */
    private boolean isTouched(Sprite button) {
        if (Gdx.input.justTouched()) {
            screenTouchX = Gdx.input.getX();
            screenTouchY = Gdx.input.getY();
        }

        Vector3 worldCoords = new Vector3(screenTouchX, screenTouchY, 0);
        camera.unproject(worldCoords);
        worldTouchX = worldCoords.x;
        worldTouchY = worldCoords.y;

        float buttonX = button.getX();
        float buttonY = button.getY();
        touchMinX = buttonX;
        touchMaxX = buttonX + button.getWidth();
        touchMinY = buttonY;
        touchMaxY = buttonY + button.getHeight();

        if (Gdx.input.isTouched()) {
            return worldTouchX >= touchMinX && worldTouchX <= touchMaxX &&
                    worldTouchY >= touchMinY && worldTouchY <= touchMaxY;
        }

        return false;
    }

    private void resetLevelState() {
        // Called by all three handlers, so the tap counters, savedKey and both flags start clean
        // for whatever follows.
        tapCountA = tapCountB = tapCountC = 0;
        savedKey = null;
        isResetting = false;
        isTimerStopped = false;
    }

    public final void update() {
        // While the menu is hidden, the buttons go back to full size, so the 0.8 press shrink
        // lasts only while the menu is showing.
        if (!menuActive) {
            retryButton.setScale(1f);
            homeButton.setScale(1f);
            nextButton.setScale(1f);
        }

        // Buttons react only on the first frame of a touch, so a finger held down does not fire a
        // handler again on later frames.
        if (Gdx.input.justTouched()) {

        if (menuActive) {
            // Retry: tears down the current run and hides the menu. It does not load a new scene.
            if (isTouched(retryButton)) {
                GameHud.resetState();
                MenuController.instance.vibrate();
                // The click plays unless the stored "fx" preference is false; a missing key counts
                // as true.
                if (MenuController.instance.prefs.getBoolean("fx",true))
                    MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
                retryButton.setScale(0.8f);
                isBusy = false;

                GameHud.instance.playing = false;
                EngineSound.instance.started = false;
                // engineSound is disposed rather than paused, so the next start needs a new one.
                // Music is only paused.
                if (EngineSound.instance.engineSound != null) EngineSound.instance.engineSound.dispose();
                if (EngineSound.instance.engineMusic != null) {
                    EngineSound.instance.engineMusic.pause();
                    EngineSound.instance.musicStarted = false;
                }

                PlayerBike.instance.moving = false;
                PlayerBike.instance.crashed = false;
                PlayerBike.instance.gasPressed = false;
                PlayerBike.instance.brakePressed = false;
                PlayerBike.instance.leanForward = false;
                PlayerBike.instance.leanBack = false;

                BikeController.instance.reset();

                // Clears the bike scene's parts and the level's objects so no bodies or sprites
                // from the finished run stay around.
                RubeBikeScene.instance.parts.clear();
                LevelObjects.instance.objects.clear();

                RubeBikeScene.instance.paused = false;
                RenderState.instance.pauseMenuShown = false;

                BikeController.instance.enabled = false;

                // Each of the three sparkles is cleared on track 0 and then set again to
                // sparkle_anim with looping off, ready for the next run.
                CoinSpawner.instance.firstSparkle.clearTrack(0);
                CoinSpawner.instance.secondSparkle.clearTrack(0);
                CoinSpawner.instance.thirdSparkle.clearTrack(0);
                CoinSpawner.instance.firstSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.secondSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.thirdSparkle.setAnimation(0, "sparkle_anim", false);

                CoinSpawner.instance.sparkleShown = false;
                CoinSpawner.instance.sparklePlaying = false;

                CoinSpawner.instance.coinAnimation.clearTrack(0);

                CoinSpawner.instance.lastSpawnTime = 0;

                CoinSpawner.instance.spawning = false;
                CoinSpawner.instance.collected = false;

                CoinSpawner.instance.coins.clear();
                CoinSpawner.instance.coinBodies.clear();
                CoinSpawner.instance.coinSprites.clear();
                CoinSpawner.instance.removedCoins.clear();

                CoinSpawner.instance.collectedCount = 0;
                CoinSpawner.instance.bonusActive = false;

                // Both fields read the same stored value under the encoded coinKey. A missing
                // key gives the encoded "0", which decodes to 0. Integer.valueOf throws if the
                // decoded text is not a whole number.
                GameTimer.instance.savedCoinsText = Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0")));
                // Coins still pending from the run are dropped. coinCount is set back to the
                // stored total and then passed to saveCoins.
                MenuController.instance.pendingCoins = 0;
                MenuController.instance.coinCount = Integer.valueOf(Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0"))));
                MenuController.instance.saveCoins();

                // Star deltas and the finished flag are reset through SceneStatus so a new run
                // cannot inherit the last result.
                SceneStatus.instance.resetStarDeltaOne();
                SceneStatus.instance.resetStarDeltaTwo();
                SceneStatus.instance.resetFinished();
                RaceState.instance.racing = false;

                resetLevelState();

                // Both menu timers start again from zero for the next end screen.
                totalTime = 0;
                elapsedTime = 0;

                isLoading = false;

                GameHud.instance.resultShown = false;
                PlayerBike.instance.crashed = false;
                PlayerBike.instance.flipped = false;
                PlayerBike.instance.finished = false;
                instance.starsWon = 0;
                // Hiding the menu here lets the block at the end of update hide the platform
                // handler on this same frame.
                menuActive = false;
                Gdx.app.log("RestartSpr ", "RestartSpr ");

            }

            // Home: runs the same teardown as retry, plus returnToMenu, atHome and stopping
            // GameScreen. menuActive is left set.
            if (isTouched(homeButton)) {
                MenuController.instance.vibrate();
                if (MenuController.instance.prefs.getBoolean("fx",true))
                    MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);

                homeButton.setScale(0.8f);
                isBusy = false;

                GameHud.instance.playing = false;
                GameHud.instance.returnToMenu();
                EngineSound.instance.started = false;
                EngineSound.instance.engineSound.dispose();
                if (EngineSound.instance.engineMusic != null) {
                    EngineSound.instance.engineMusic.pause();
                    EngineSound.instance.musicStarted = false;
                }

                PlayerBike.instance.moving = false;
                PlayerBike.instance.crashed = false;
                PlayerBike.instance.flipped = false;
                PlayerBike.instance.gasPressed = false;
                PlayerBike.instance.brakePressed = false;
                PlayerBike.instance.leanForward = false;
                PlayerBike.instance.leanBack = false;

                // While atHome is true, the block at the end of update skips hiding the platform
                // handler.
                GameHud.instance.atHome = true;

                RubeBikeScene.instance.paused = false;
                RenderState.instance.pauseMenuShown = false;

                BikeController.instance.enabled = false;

                RubeBikeScene.instance.parts.clear();
                LevelObjects.instance.objects.clear();

                CoinSpawner.instance.firstSparkle.clearTrack(0);
                CoinSpawner.instance.secondSparkle.clearTrack(0);
                CoinSpawner.instance.thirdSparkle.clearTrack(0);
                CoinSpawner.instance.firstSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.secondSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.thirdSparkle.setAnimation(0, "sparkle_anim", false);

                CoinSpawner.instance.sparkleShown = false;
                CoinSpawner.instance.sparklePlaying = false;

                CoinSpawner.instance.coinAnimation.clearTrack(0);

                CoinSpawner.instance.lastSpawnTime = 0;

                CoinSpawner.instance.spawning = false;
                CoinSpawner.instance.collected = false;

                CoinSpawner.instance.coins.clear();
                CoinSpawner.instance.coinBodies.clear();
                CoinSpawner.instance.coinSprites.clear();
                CoinSpawner.instance.removedCoins.clear();

                CoinSpawner.instance.collectedCount = 0;
                CoinSpawner.instance.bonusActive = false;

                GameTimer.instance.savedCoinsText = Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0")));
                MenuController.instance.pendingCoins = 0;
                MenuController.instance.coinCount = Integer.valueOf(Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0"))));
                MenuController.instance.saveCoins();

                SceneStatus.instance.resetStarDeltaOne();
                SceneStatus.instance.resetStarDeltaTwo();
                SceneStatus.instance.resetFinished();
                RaceState.instance.racing = false;

                // Only the home path clears GameScreen.running.
                GameScreen.instance.running = false;

                totalTime = 0;
                elapsedTime = 0;

                isLoading = false;

                resetLevelState();

                PlayerBike.instance.finished = false;
                instance.starsWon = 0;
                Gdx.app.log("HomeSpr ", "HomeSpr ");
            }

            // Next: tears down the run, works out the following scene from the current scene name,
            // and reloads unless the last level of set 2 was just finished.
            if (isTouched(nextButton)) {

                MenuController.instance.vibrate();
                if (MenuController.instance.prefs.getBoolean("fx",true))
                    MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
                nextButton.setScale(0.8f);
                // Next Level
                isBusy = false;
                // In this handler resetLevelState runs before the teardown; in retry and home it
                // runs after.
                resetLevelState();

                GameHud.instance.playing = false;
                EngineSound.instance.started = false;
                EngineSound.instance.engineSound.dispose();
                if (EngineSound.instance.engineMusic != null) {
                    EngineSound.instance.engineMusic.pause();
                    EngineSound.instance.musicStarted = false;
                }

                PlayerBike.instance.moving = false;
                PlayerBike.instance.crashed = false;
                PlayerBike.instance.flipped = false;
                PlayerBike.instance.gasPressed = false;
                PlayerBike.instance.brakePressed = false;
                PlayerBike.instance.leanForward = false;
                PlayerBike.instance.leanBack = false;

                RubeBikeScene.instance.parts.clear();
                LevelObjects.instance.objects.clear();

                CoinSpawner.instance.firstSparkle.clearTrack(0);
                CoinSpawner.instance.secondSparkle.clearTrack(0);
                CoinSpawner.instance.thirdSparkle.clearTrack(0);
                CoinSpawner.instance.firstSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.secondSparkle.setAnimation(0, "sparkle_anim", false);
                CoinSpawner.instance.thirdSparkle.setAnimation(0, "sparkle_anim", false);

                CoinSpawner.instance.sparkleShown = false;
                CoinSpawner.instance.sparklePlaying = false;

                CoinSpawner.instance.coinAnimation.clearTrack(0);

                CoinSpawner.instance.lastSpawnTime = 0;

                CoinSpawner.instance.spawning = false;
                CoinSpawner.instance.collected = false;

                CoinSpawner.instance.coins.clear();
                CoinSpawner.instance.coinBodies.clear();
                CoinSpawner.instance.coinSprites.clear();
                CoinSpawner.instance.removedCoins.clear();

                CoinSpawner.instance.collectedCount = 0;
                CoinSpawner.instance.bonusActive = false;

                GameTimer.instance.savedCoinsText = Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0")));
                MenuController.instance.pendingCoins = 0;
                MenuController.instance.coinCount = Integer.valueOf(Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder.encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0"))));
                MenuController.instance.saveCoins();

                SceneStatus.instance.resetStarDeltaOne();
                SceneStatus.instance.resetStarDeltaTwo();
                SceneStatus.instance.resetFinished();
                RaceState.instance.racing = false;

                RubeBikeScene.instance.paused = false;
                RenderState.instance.pauseMenuShown = false;

                BikeController.instance.enabled = false;

                // Scene names look like "level<world>.<level>.json"
                String sceneName = RubeBikeScene.instance.sceneName;
                // Parsing needs the fixed "level" prefix and a one-digit set number.
                // "level1.5.json" has 13 characters, so index 7 gives "5". "level1.12.json" has 14
                // characters, so indices 7 to 8 give "12".
                if (sceneName.length() < 14) // Levels 1-9
                    levelCounter = (Integer.valueOf(sceneName.substring(7, 8)));

                else // Level 10+
                    levelCounter = (Integer.valueOf(sceneName.substring(7, 9)));

                // Index 5 holds the set digit, for example "1" in "level1.5.json".
                int setNumber = (Integer.valueOf(sceneName.substring(5, 6)));
                boolean noMoreLevels = false;
                // If set1Count were 12, finishing "level1.12.json" would move to "level2.1.json".
                // Finishing "level1.5.json" would move to "level1.6.json" through the else branch.
                if (setNumber == 1 && levelCounter == LevelProgress.instance.set1Count) {
                    setNumber = 2;
                    levelCounter = 1;
                }
                else if (setNumber == 2 && levelCounter == LevelProgress.instance.set2Count) {
                    // No more Levels
                    GameHud.instance.returnToMenu();
                    noMoreLevels = true;
                }
                else {
                    levelCounter++;
                }

                if (!noMoreLevels) {
                    // For set 2, level 1 this builds "level2.1.json" as the scene name and
                    // "level2.1" as the label.
                    String nextSceneName = "level" + setNumber + "." + levelCounter + ".json";
                    currentLevelLabel = "level" + setNumber + "." + levelCounter;
                    RubeBikeScene.instance.sceneName = nextSceneName;
                    // HudLayout sizes its background strips by mode 1 or 2, so the set number also
                    // picks the strip layout.
                    HudLayout.instance.layoutMode = setNumber;
                    // The scene stays stopped during the teardown and reload; it is set running
                    // again after loadScene.
                    RubeBikeScene.instance.stopped = true;
                    RubeBikeScene.instance.loaded = false;

                    // The old scene's images, sprites, world, asset manager and polygon batch are
                    // cleared or disposed before loadScene runs below, with scenePath already
                    // pointing at the new file.
                    RubeBikeScene.instance.images.clear();
                    RubeBikeScene.instance.sprites.clear();
                    RubeBikeScene.instance.scene.clear();
                    RubeBikeScene.instance.scene.world = null;
                    RubeBikeScene.instance.assetManager.dispose();

                    RubeBikeScene.instance.scenePath = nextSceneName;
                    RubeBikeScene.instance.sceneReady = false;
                    RubeBikeScene.instance.loaded = false;
                    RubeBikeScene.instance.running = false;
                    RubeBikeScene.instance.spriteLayers.items.clear();
                    RubeBikeScene.instance.polygonBatch.dispose();

                    // Restores the camera's static base width so the new level starts from its
                    // starting width.
                    CameraManager.baseWorldWidth = CameraManager.startWorldWidth;

                    isLoading = false;
                    // The loading screen's animation is set to loop while the new level comes in.
                    LoadingScreen.instance.animationState.setAnimation(0, "animation", true);

                    GameScreen.instance.started = false;
                    GameScreen.instance.crashed = false;
                    GameScreen.instance.finished = false;
                    LoadingScreen.instance.started = false;
                    LoadingScreen.instance.finished = false;

                    PlayerBike.instance.crashed = false;
                    PlayerBike.instance.altBackground = false;
                    PlayerBike.instance.altSky = false;

                    // Both flags were just cleared on the bike, so the camera and controller also
                    // start the new level with them false.
                    CameraManager.instance.altBackground = PlayerBike.instance.altBackground;
                    BikeController.instance.altSky = PlayerBike.instance.altSky;

                    RubeBikeScene.instance.loadScene();

                    // No start time makes GameTimer show the zero display and stop counting.
                    GameTimer.instance.startMillis = 0;
                    // isRunning stays true, so the clock begins counting once a new start time is
                    // stamped.
                    GameTimer.instance.totalSeconds = 0;
                    GameTimer.instance.isRunning = true;
                    RubeBikeScene.instance.stopped = false;

                    // levelCounter is needed only during this handler.
                    levelCounter = 0;

                }

                totalTime = 0;
                elapsedTime = 0;

                menuActive = false;

                // Here GameHud's static reset runs after the teardown; in retry it runs first.
                GameHud.resetState();

                PlayerBike.instance.finished = false;
                instance.starsWon = 0;
                Gdx.app.log("NextSpr ", "NextSpr ");
            }
        }
        }
        // While the menu is showing, the platform handler is made visible if one exists.
        if (menuActive){
            if (MainGame.instance.platformHandler != null)
                MainGame.instance.platformHandler.setVisible(true);
        } else {
            // Hidden only when the player is not at home and no overlay is open. Otherwise its
            // visibility stays as it was.
            if (!GameHud.instance.atHome) {
                if (!menuActive) {
                    if (!GameHud.instance.overlayOpen) {
                        if (MainGame.instance.platformHandler != null)
                            MainGame.instance.platformHandler.setVisible(false);
                    }
                }
            }
        }
    }
}
