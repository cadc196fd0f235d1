/*
 * Shows the race. show clears the run flags of RubeBikeScene, PlayerBike, the menus and the
 * controls, then asks RubeBikeScene to load the level. render draws the loading animation until
 * the scene reports both loaded and running; between those two it calls startRun once. During the
 * run, each frame updates the coins, ends the run once when the bike finishes and opens the pause
 * menu on a crash. It then draws the HUD, updates the level-end menu and handles pause taps.
 * Pictures, skeletons and fonts are created only on the first show, with a null hudBatch as the
 * marker.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.BikeJoints;
import com.soldarix.hillclimbracingstunt.bike.CoinSpawner;
import com.soldarix.hillclimbracingstunt.bike.GameState;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.gesture.BikeController;
import com.soldarix.hillclimbracingstunt.ui.GameHud;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.RenderState.ControlTextures;
import com.soldarix.hillclimbracingstunt.ui.SessionController;
import com.soldarix.hillclimbracingstunt.world.PlayerBike;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The race screen: the loading animation while RubeBikeScene loads the level, then the race, its
 * HUD, the pause menu and the level-end menu.
 */
public final class GameScreen implements Screen {
    /**
     * Points at the most recently constructed GameScreen.
     */
    public static GameScreen instance;
    public MainGame game;
    public OrthographicCamera camera;
    public boolean active;
    /**
     * Cleared by show and set by startRun, so each loaded level starts its run exactly once.
     */
    public boolean started;
    public boolean finished;
    public boolean crashed;
    public boolean initialized;
    public boolean running;
    /**
     * Doubles as the marker for loadOnce: it stays null until the first show.
     */
    public SpriteBatch hudBatch;
    public PolygonSpriteBatch coinBatch;
    public BitmapFont font;
    public Sprite panelSprite;
    public Sprite starSprite;
    public Sprite emptyStarSprite;

    public GameScreen(MainGame game) {
        this.game = game;
        instance = this;
    }

    @Override
    public void show() {
        active = true;
        running = true;
        if (hudBatch == null) {
            loadOnce();
        }
        // Upgrades are read from the shop's "Bike Parts" store before the level loads.
        BikeJoints.RaceState.readUpgrades(BikeParts.instance.prefs);
        // These flags are cleared before loadScene, so render never acts on the loaded, running or
        // finished state left over from the previous run.
        RubeBikeScene.instance.stopped = false;
        RubeBikeScene.instance.paused = false;
        RubeBikeScene.instance.loaded = false;
        RubeBikeScene.instance.running = false;
        GameState.PlayerBike.crashed = false;
        PlayerBike.instance.finished = false;
        LevelEndMenu.instance.menuActive = false;
        GameHud.instance.resultShown = false;
        GameHud.instance.atHome = false;
        BikeController.instance.reset();
        RubeBikeScene.instance.loadScene();
        started = false;
        // No input processor is installed; the race screen and its menus poll Gdx.input directly.
        Gdx.input.setInputProcessor(null);
    }

    /**
     * The pictures, skeletons and fonts of the race screen, loaded on its first show.
     */
    private void loadOnce() {
        hudBatch = new SpriteBatch();
        coinBatch = new PolygonSpriteBatch();
        font = new BitmapFont();
        font.getData().setScale(2.5f);
        CoinSpawner.instance.loadAssets();
        com.soldarix.hillclimbracingstunt.ui.CameraManager.instance.batch = new SpriteBatch();
        // German symbols give a comma as the decimal separator, matching the "00:00,000"
        // placeholder the HUD draws before the timer supplies text.
        GameTimer.instance.timeFormat = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.GERMAN));

        LoadingScreen loading = LoadingScreen.instance;
        loading.batch = new SpriteBatch();
        loading.renderer = new SkeletonRenderer();
        loading.atlas = new TextureAtlas(Gdx.files.internal("data/loading/loading.atlas"));
        SkeletonData loadingData = new SkeletonJson(loading.atlas).readSkeletonData(Gdx.files.internal("data/loading/loading.json"));
        loading.skeleton = new Skeleton(loadingData);
        loading.animationState = new AnimationState(new AnimationStateData(loadingData));
        // The loading skeleton loops its "animation" on track 0 for as long as drawLoading runs.
        loading.animationState.setAnimation(0, "animation", true);

        // The four controls sit on one row at y = -300, each 120 units square: lean left at -580,
        // lean right at -440, brake at 320 and gas at 460.
        ControlTextures.leanLeftSprite = control("left", -580f);
        ControlTextures.leanRightSprite = control("right", -440f);
        ControlTextures.brakeSprite = control("brake", 320f);
        ControlTextures.gasSprite = control("gas", 460f);

        SessionController pause = SessionController.instance;
        pause.atlas = new TextureAtlas(Gdx.files.internal("data/pause/pause.atlas"));
        // The button arguments are width, height, then the lower-left x and y in HUD units.
        pause.pauseSprite = button(pause.atlas, "pause", 90f, 90f, 490f, 200f);
        pause.panelSprite = button(pause.atlas, "panel", 420f, 460f, -210f, -240f);
        pause.playSprite = button(pause.atlas, "play", 300f, 90f, -150f, 80f);
        pause.resetSprite = button(pause.atlas, "reset", 300f, 90f, -150f, -40f);
        pause.quitSprite = button(pause.atlas, "quit", 300f, 90f, -150f, -160f);

        LevelEndMenu end = LevelEndMenu.instance;
        end.atlas = new TextureAtlas(Gdx.files.internal("data/levelend/levelend.atlas"));
        panelSprite = button(end.atlas, "panel", 600f, 420f, -300f, -220f);
        // Both star sprites are placed at the origin here; drawLevelEnd moves them into position
        // each frame.
        starSprite = button(end.atlas, "star", 110f, 110f, 0f, 0f);
        emptyStarSprite = button(end.atlas, "star_empty", 110f, 110f, 0f, 0f);
        end.retryButton = button(end.atlas, "retry", 160f, 80f, -260f, -190f);
        end.homeButton = button(end.atlas, "home", 160f, 80f, -80f, -190f);
        end.nextButton = button(end.atlas, "next", 160f, 80f, 100f, -190f);
    }

    /**
     * Each control reads its own texture from data/controls rather than from an atlas.
     */
    private static Sprite control(String name, float x) {
        Sprite sprite = new Sprite(new Texture(Gdx.files.internal("data/controls/" + name + ".png")));
        sprite.setBounds(x, -300f, 120f, 120f);
        return sprite;
    }

    /**
     * The origin is set to the centre, so any scaling or rotation keeps the button centred on its
     * place.
     */
    private static Sprite button(TextureAtlas atlas, String region, float width, float height, float x, float y) {
        Sprite sprite = new Sprite(atlas.findRegion(region));
        sprite.setBounds(x, y, width, height);
        sprite.setOrigin(width / 2f, height / 2f);
        return sprite;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.55f, 0.75f, 0.95f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        RubeBikeScene scene = RubeBikeScene.instance;
        // startRun sets running before scene.update is called, so the run begins in the same frame
        // the loaded scene is first seen.
        if (scene.loaded && !started) {
            startRun();
        }
        scene.update(delta);
        // The loading animation is shown while the level loads and in any frame where the scene is
        // not running.
        if (!scene.loaded || !scene.running) {
            drawLoading(delta);
            return;
        }
        CoinSpawner.instance.update();
        // A paused scene passes 0 as the delta, which freezes the coin drawing.
        CoinSpawner.instance.draw(coinBatch, scene.paused ? 0f : delta);
        // resultShown is set at the top of endRun, so a finish is handled only once per run.
        if (PlayerBike.instance.finished && !GameHud.instance.resultShown) {
            endRun();
        }
        // A crash opens the pause menu, unless the pause menu or the level-end menu is already
        // showing.
        if (GameState.PlayerBike.crashed && !SessionController.instance.pauseMenuOpen && !LevelEndMenu.instance.menuActive) {
            openPause();
        }
        drawHud();
        LevelEndMenu.instance.update();
        // While the level-end menu is up, taps go to that menu and the pause controls are ignored.
        if (!LevelEndMenu.instance.menuActive) {
            handlePause();
        }
    }

    /**
     * A freshly loaded level starts its run: the clock restarts and the controls are released.
     */
    void startRun() {
        // Marking started first keeps render from calling startRun again for this level.
        started = true;
        RubeBikeScene.instance.running = true;
        RubeBikeScene.instance.firstFrame = true;
        GameTimer timer = GameTimer.instance;
        // All timer fields are zeroed and minutesText cleared, so nothing from the previous run's
        // time carries over.
        timer.startMillis = 0;
        timer.totalSeconds = 0;
        timer.minutes = 0;
        timer.minutesText = null;
        timer.isRunning = true;
        // The coin count and the pending coins both restart from zero.
        CoinSpawner.instance.collectedCount = 0;
        MenuController.instance.pendingCoins = 0;
        GameHud.instance.playing = true;
        // The camera closes in on the bike from the start and settles to following it.
        com.soldarix.hillclimbracingstunt.ui.CameraManager.instance.zoomLevel = 0.5f;
    }

    /**
     * The bike reached the finish: stars for the time, the next level unlocked, the run's coins
     * added to the balance, and the level-end menu opened.
     */
    void endRun() {
        // resultShown is set first, which is the guard render uses to call this only once.
        GameHud.instance.resultShown = true;
        GameTimer.instance.isRunning = false;
        String sceneName = RubeBikeScene.instance.sceneName;
        // For example, minutes = 1 and totalSeconds = 23.7 give 60 + 23 = 83 seconds; the fraction
        // is dropped before stars are counted.
        int seconds = GameTimer.instance.minutes * 60 + (int) GameTimer.instance.totalSeconds;
        LevelProgress.instance.updateStars(seconds);
        // The name format comes from TrackScreen.levelName. For "level2.12.json", index 5 gives
        // set 2, and the text from index 7 up to the ".json" suffix gives level 12. A set number
        // longer than one digit would not parse this way.
        int set = Integer.parseInt(sceneName.substring(5, 6));
        int level = Integer.parseInt(sceneName.substring(7, sceneName.length() - 5));
        LevelProgress.instance.markUnlocked(set, level);
        MenuController.instance.saveCoins();
        LevelEndMenu.instance.menuActive = true;
        CoinSpawner coins = CoinSpawner.instance;
        // Each sparkle animation restarts without looping; drawLevelEnd only advances the ones
        // whose star was won.
        coins.firstSparkle.setAnimation(0, "sparkle_anim", false);
        coins.secondSparkle.setAnimation(0, "sparkle_anim", false);
        coins.thirdSparkle.setAnimation(0, "sparkle_anim", false);
        coins.sparkleShown = true;
    }

    /**
     * Advances the loading skeleton by the frame delta, poses it, and draws it through the loading
     * screen's own camera and batch.
     */
    private void drawLoading(float delta) {
        LoadingScreen loading = LoadingScreen.instance;
        loading.animationState.update(delta);
        loading.animationState.apply(loading.skeleton);
        loading.skeleton.updateWorldTransform();
        loading.camera.update();
        loading.batch.setProjectionMatrix(loading.camera.combined);
        loading.batch.begin();
        loading.renderer.draw(loading.batch, loading.skeleton);
        loading.batch.end();
    }

    private void drawHud() {
        // The HUD is drawn in the level-end menu's camera space, the same space in which the
        // button and control bounds from loadOnce are set.
        OrthographicCamera hud = LevelEndMenu.instance.camera;
        hud.update();
        hudBatch.setProjectionMatrix(hud.combined);
        hudBatch.begin();
        font.draw(hudBatch, GameTimer.instance.displayText == null ? "00:00,000" : GameTimer.instance.displayText, -90f, 300f);
        font.draw(hudBatch, "Coins: " + CoinSpawner.instance.collectedCount, -580f, 300f);
        // The touch controls always show on desktop; elsewhere they show only in the touch mode
        // (modeOne) picked in the controls menu.
        if (Gdx.app.getType() == ApplicationType.Desktop || MenuController.instance.modeOne) {
            drawControl(ControlTextures.leanLeftSprite, ControlTextures.leftAlpha);
            drawControl(ControlTextures.leanRightSprite, ControlTextures.rightAlpha);
            drawControl(ControlTextures.brakeSprite, ControlTextures.brakeAlpha);
            drawControl(ControlTextures.gasSprite, ControlTextures.gasAlpha);
        }
        SessionController pause = SessionController.instance;
        // The pause button is hidden while the pause menu or the level-end menu is open.
        if (pause.pauseMenuOpen) {
            pause.panelSprite.draw(hudBatch);
            pause.playSprite.draw(hudBatch);
            pause.resetSprite.draw(hudBatch);
            pause.quitSprite.draw(hudBatch);
        } else if (!LevelEndMenu.instance.menuActive) {
            pause.pauseSprite.draw(hudBatch);
        }
        if (LevelEndMenu.instance.menuActive) {
            drawLevelEnd();
        }
        hudBatch.end();
    }

    private void drawControl(Sprite control, float alpha) {
        control.setAlpha(alpha);
        control.draw(hudBatch);
    }

    /**
     * The level-end panel with its buttons and the stars won, a sparkle on each.
     */
    private void drawLevelEnd() {
        LevelEndMenu end = LevelEndMenu.instance;
        panelSprite.draw(hudBatch);
        end.retryButton.draw(hudBatch);
        end.homeButton.draw(hudBatch);
        // The next button is offered only when the scene name starts with "level" and the run did
        // not end in a crash.
        if (RubeBikeScene.instance.sceneName.startsWith("level") && !GameState.PlayerBike.crashed) {
            end.nextButton.draw(hudBatch);
        }
        font.draw(hudBatch, GameTimer.instance.displayText + "   Coins: " + CoinSpawner.instance.collectedCount, -200f, 20f);
        CoinSpawner coins = CoinSpawner.instance;
        AnimationState[] states = {coins.firstSparkle, coins.secondSparkle, coins.thirdSparkle};
        // Stars sit at x = -185, -55 and 75, 110 units wide. Each sparkle sits 55 units right and
        // 55 units up from its star's corner (-130, 0, 130 at y = 115), which is the centre of the
        // star.
        for (int i = 0; i < 3; i++) {
            Sprite star = i < end.starsWon ? starSprite : emptyStarSprite;
            star.setPosition(-185f + i * 130f, 60f);
            star.draw(hudBatch);
            if (i < end.starsWon) {
                // This method takes no delta, so the sparkles advance by the graphics frame time.
                states[i].update(Gdx.graphics.getDeltaTime());
                states[i].apply(coins.sparkles[i]);
                coins.sparkles[i].setPosition(-130f + i * 130f, 115f);
                coins.sparkles[i].updateWorldTransform();
                LoadingScreen.instance.renderer.draw(hudBatch, coins.sparkles[i]);
            }
        }
    }

    /**
     * Opening the pause menu also pauses the scene, flags RenderState and pauses the music.
     */
    private void openPause() {
        SessionController pause = SessionController.instance;
        pause.pauseMenuOpen = true;
        RubeBikeScene.instance.paused = true;
        com.soldarix.hillclimbracingstunt.ui.RenderState.instance.pauseMenuShown = true;
        SessionController.pauseMusic();
    }

    /**
     * The pause button opens the pause menu; play resumes, reset restarts the level and quit
     * returns to the main menu.
     */
    private void handlePause() {
        if (!Gdx.input.justTouched()) {
            return;
        }
        SessionController pause = SessionController.instance;
        if (!pause.pauseMenuOpen) {
            if (pause.isSpriteTouched(pause.pauseSprite)) {
                MenuController.instance.vibrate();
                openPause();
            }
            return;
        }
        // Play is refused after a crash, so a crashed run can only be reset or quit. The pictures
        // are tested in the order play, reset, quit, so only one action runs per tap.
        if (pause.isSpriteTouched(pause.playSprite) && !GameState.PlayerBike.crashed) {
            closePause();
            if (MenuController.instance.musicOn) {
                com.soldarix.hillclimbracingstunt.bike.EngineSound.instance.music.play();
            }
        } else if (pause.isSpriteTouched(pause.resetSprite)) {
            closePause();
            // Reset closes the menu first, so the restarted level is not left paused.
            GameHud.resetState();
        } else if (pause.isSpriteTouched(pause.quitSprite)) {
            pause.resetGame();
        }
    }

    /**
     * Reverses openPause's flags, except the music, which handlePause restarts only for play and
     * only when music is on.
     */
    private void closePause() {
        MenuController.instance.vibrate();
        SessionController.instance.pauseMenuOpen = false;
        RubeBikeScene.instance.paused = false;
        com.soldarix.hillclimbracingstunt.ui.RenderState.instance.pauseMenuShown = false;
    }

    @Override
    public void hide() {
        // Only the active flag is cleared; run state and loaded pictures remain for the next show.
        active = false;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
