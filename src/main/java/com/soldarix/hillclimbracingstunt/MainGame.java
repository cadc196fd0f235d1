/*
 * Owns the game's start-up. The constructor stores the services and the ad-view handler and
 * publishes the instance. create then builds every helper object before building the four screens
 * and showing the splash. Because the screens are constructed after all helpers, any helper they
 * reach through a static instance already exists. The screen fields let other code switch between
 * the menu, shop and race screens without rebuilding them.
 */
package com.soldarix.hillclimbracingstunt;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.soldarix.hillclimbracingstunt.bike.CoinSpawner;
import com.soldarix.hillclimbracingstunt.bike.EngineSound;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.SceneStatus;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.gesture.LevelObjects;
import com.soldarix.hillclimbracingstunt.shop.GameScreen;
import com.soldarix.hillclimbracingstunt.shop.LoadingScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.shop.ShopScreen;
import com.soldarix.hillclimbracingstunt.shop.SplashScreen;
import com.soldarix.hillclimbracingstunt.ui.CameraView;
import com.soldarix.hillclimbracingstunt.ui.GameHud;
import com.soldarix.hillclimbracingstunt.ui.GameTimer;
import com.soldarix.hillclimbracingstunt.ui.HudLayout;
import com.soldarix.hillclimbracingstunt.ui.LevelEndMenu;
import com.soldarix.hillclimbracingstunt.ui.LoadingState;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.SessionController;

/**
 * The game. It creates every helper the screens reach through a static instance, then shows the
 * splash screen.
 */
public class MainGame extends Game {
    /**
     * Set by the constructor, so it points to the last MainGame built.
     */
    public static MainGame instance;
    /**
     * The game-services handle, reached as MainGame.services.playServices.
     */
    public static final Services services = new Services();
    public PlatformHandler platformHandler;
    public Screen nextScreen;
    public Screen menuScreen;
    public Screen shopScreen;
    public Screen raceScreen;

    /**
     * Holder whose single field the constructor fills; it is static, so every MainGame shares it.
     */
    public static final class Services {
        public PlayServices playServices;
    }

    public MainGame(PlayServices playServices, PlatformHandler platformHandler) {
        // Writes the shared static holder, so the services can be reached before create runs.
        services.playServices = playServices;
        this.platformHandler = platformHandler;
        instance = this;
    }

    @Override
    public void create() {
        Gdx.app.log("test", "create game");
        // The created objects are not kept here; each one is reached later through its own static
        // instance.
        new MenuController(this);
        new SessionController(this);
        new LevelEndMenu(this);
        new GameTimer(this);
        new HudLayout(this);
        new RubeBikeScene(this);
        new EngineSound(this);
        new CoinSpawner(this);
        new SceneStatus(this);
        new LoadingScreen(this);
        new LevelObjects();
        new CameraView(this);
        new LoadingState(this);
        new GameHud(this);
        new BikeParts(this);
        // Two RaceState classes in different packages share a simple name, so both are written
        // with their full package names.
        new com.soldarix.hillclimbracingstunt.game.RaceState(this);
        new com.soldarix.hillclimbracingstunt.world.PlayerBike(this);
        new com.soldarix.hillclimbracingstunt.world.RaceState(this);
        // The menu's camera manager is made last, so it is the one the race follows the bike with.
        Screen splash = new SplashScreen(this);
        menuScreen = new MenuScreen(this);
        // The menu is the first screen queued to follow the splash.
        nextScreen = menuScreen;
        shopScreen = new ShopScreen(this);
        raceScreen = new GameScreen(this);
        setScreen(splash);
    }
}
