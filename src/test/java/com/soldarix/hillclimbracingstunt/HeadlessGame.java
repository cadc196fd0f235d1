package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.TrackScreen;
import com.soldarix.hillclimbracingstunt.ui.ScreenRenderer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Starts one headless application for the tests, with its preferences in a temporary folder, and
 * drives the whole game in it: a GL that draws nothing (shaders report compiled), a 1280x720
 * screen at 60 frames a second, and a mouse and keyboard the test moves.
 */
public final class HeadlessGame {
    public static MainGame game;
    static int touchX;
    static int touchY;
    static boolean touched;
    static boolean justTouched;
    static final Set<Integer> keys = new HashSet<>();
    static final Set<Integer> justPressed = new HashSet<>();
    static InputProcessor processor;

    private HeadlessGame() {
    }

    public static synchronized void start() throws Exception {
        if (Gdx.app != null) {
            return;
        }
        File prefs = Files.createTempDirectory("prefs").toFile();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = prefs.getAbsolutePath() + "/";
        Application headless = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // The game is run as its desktop start runs it, keyboard branch included.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class}, (proxy, method, args) ->
                method.getName().equals("getType") ? Application.ApplicationType.Desktop : method.invoke(headless, args));
        Box2D.init();
        // The headless music never plays; this one tells whether it was last played or stopped.
        Audio audio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[]{Audio.class}, (proxy, method, args) ->
                method.getName().equals("newMusic") ? music() : method.invoke(audio, args));
    }

    private static Music music() {
        boolean[] playing = {false};
        return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[]{Music.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("play") || name.equals("pause") || name.equals("stop")) {
                playing[0] = name.equals("play");
            }
            Class<?> type = method.getReturnType();
            return name.equals("isPlaying") ? playing[0] : type == float.class ? 0f : type == int.class ? 0 : type == boolean.class ? false : null;
        });
    }

    /**
     * Starts the game as the desktop start does, with empty preferences, and runs it to the menu.
     */
    public static MainGame startGame() throws Exception {
        start();
        for (String store : new String[]{"Option Preferences", "Save Games", "Bike Parts"}) {
            Gdx.app.getPreferences(store).clear();
            Gdx.app.getPreferences(store).flush();
        }
        return restartGame();
    }

    /**
     * Starts the game again on the preferences the last run stored.
     */
    public static MainGame restartGame() {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv")) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 1280;
            }

            @Override
            public int getHeight() {
                return 720;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        Gdx.input = new MockInput() {
            @Override
            public int getX() {
                return touchX;
            }

            @Override
            public int getY() {
                return touchY;
            }

            @Override
            public boolean isTouched() {
                return touched;
            }

            @Override
            public boolean justTouched() {
                return justTouched;
            }

            @Override
            public long getCurrentEventTime() {
                return System.nanoTime();
            }

            @Override
            public boolean isKeyPressed(int key) {
                return keys.contains(key);
            }

            @Override
            public boolean isKeyJustPressed(int key) {
                return justPressed.contains(key);
            }

            @Override
            public void setInputProcessor(InputProcessor inputProcessor) {
                processor = inputProcessor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        game = new MainGame(null, null);
        game.create();
        frames(300);
        return game;
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            ((MockGraphics) Gdx.graphics).incrementFrameId();
            game.render();
            justTouched = false;
            justPressed.clear();
        }
    }

    /**
     * Runs frames until the condition holds, as a loading screen is waited out; fails after ten
     * seconds.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in ten seconds");
            }
            frames(1);
            Thread.sleep(1);
        }
    }

    /**
     * A click at a window position: pressed for a few frames, then released.
     */
    public static void tap(int x, int y) {
        touchX = x;
        touchY = y;
        touched = true;
        justTouched = true;
        InputProcessor target = processor;
        if (target != null) {
            target.touchDown(x, y, 0, 0);
        }
        frames(3);
        touched = false;
        if (target != null) {
            target.touchUp(x, y, 0, 0);
        }
        frames(30);
    }

    /**
     * A click on the middle of a sprite drawn through the given camera.
     */
    public static void tap(Sprite sprite, Camera camera) {
        tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2, camera);
    }

    /**
     * A click on a world position seen through the given camera.
     */
    public static void tap(float x, float y, Camera camera) {
        Vector3 point = camera.project(new Vector3(x, y, 0));
        tap(Math.round(point.x), 720 - Math.round(point.y));
    }

    /**
     * A quick drag from one window position to another, as a fling.
     */
    public static void swipe(int fromX, int toX, int y) {
        touchX = fromX;
        touchY = y;
        touched = true;
        justTouched = true;
        processor.touchDown(fromX, y, 0, 0);
        frames(1);
        for (int step = 1; step <= 4; step++) {
            touchX = fromX + (toX - fromX) * step / 4;
            processor.touchDragged(touchX, y, 0);
        }
        touched = false;
        processor.touchUp(toX, y, 0, 0);
        frames(30);
    }

    /**
     * Start, the tutorial touch, set 1 and the touch controls: track select of set 1, the first
     * time through.
     */
    public static void openSetOne() {
        tap(640, 280);
        tap(640, 600);
        tap(640, 360);
        tap(ScreenRenderer.instance.touchSprite, ScreenRenderer.instance.camera);
    }

    /**
     * A click on a body of the track-select scene, such as a level's part.
     */
    public static void tap(Body body) {
        tap(body.getPosition().x, body.getPosition().y, TrackScreen.instance.camera);
    }

    /**
     * Level 1 of set 1, started from the main menu, with its run under way.
     */
    public static void raceLevelOne() throws InterruptedException {
        openSetOne();
        tap(TrackScreen.instance.part0);
        until(() -> RubeBikeScene.instance.running);
    }

    /**
     * Turns the race's bike over in the air, three metres above its chassis, so the rider lands
     * on his head.
     */
    public static void turnBikeOver() {
        Vector2 centre = RubeBikeScene.instance.scene.get(Body.class, "chassis").getPosition().cpy().add(0, 3);
        for (Body part : RubeBikeScene.instance.scene.getBodies()) {
            if (part.getType() == BodyDef.BodyType.DynamicBody) {
                part.setTransform(part.getPosition().cpy().sub(centre).rotateRad((float) Math.PI).add(centre), part.getAngle() + (float) Math.PI);
            }
        }
    }

    public static void press(int key) {
        justPressed.add(key);
        frames(30);
    }

    public static void hold(int key, int count) {
        keys.add(key);
        frames(count);
        keys.remove(key);
    }
}
