/*
 * Builds and runs a libGDX shop screen where the player buys and picks head items and bike parts
 * with coins. The constructor only stores the game and the static instance; show() creates every
 * texture, style, button, label and table, and render(), resize() and dispose() then use those
 * objects, so show() must run before the others. Item buttons sit in tables stacked under
 * price-label tables, inside scroll panes and fixed tables on a 1280x720 stretched stage.
 * purchase() handles one buy-and-select action against the MenuController and BikeParts
 * preferences, where keys and values are stored Base64-encoded, and then refreshes the money
 * label.
 */
package com.soldarix.hillclimbracingstunt.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.game.BikeParts;
import com.soldarix.hillclimbracingstunt.bike.EngineSound;
import com.soldarix.hillclimbracingstunt.game.RaceState;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

// Shopbildschirm von Monkey Bike Ride!
public final class ShopScreen implements Screen {

  /**
   * Set by the constructor, so it points to the most recently constructed ShopScreen; it is null
   * until one is constructed.
   */
  public static ShopScreen instance;

  /**
   * Game passed to the constructor; nothing in the shown methods reads it after it is stored.
   */
  public MainGame        game;

  // Gamekonstanten
  public int             padX                           = 35;
  /**
   * Padding used for every item button as pad(top=padY, left=padX, bottom=padY, right=padX), so
   * each item image gets 10 units above and below it and 35 to each side.
   */
  public int             padY                           = 10;

  /**
   * Head prices are kept as text because show() turns headPrice1..7 into the headStat1..7 labels.
   * Any value passed to purchase as priceString must be a plain decimal integer, or
   * Integer.valueOf throws before anything is written.
   */
  public String          headPrice1                     = "5000";
  public String          headPrice2                     = "2000";
  public String          headPrice3                     = "600";

  /**
   * Second row of head prices; show() lays them out three per row in the same order as the head
   * buttons.
   */
  public String          headPrice4                     = "1400";
  public String          headPrice5                     = "3500";
  public String          headPrice6                     = "4200";
  /**
   * A price of "0" always passes the purchase balance check when the balance is not negative: with
   * a balance of 0, 0 - 0 = 0, and 0 >= 0 holds.
   */
  public String          headPrice7                     = "0";

  /**
   * Engine prices 1..17 fill engineStat1..17 in order and sit in rows of three, matching the
   * button order in engineTable; the "0" entries are free by the same check as headPrice7.
   */
  public String          enginePrice1                   = "0";
  public String          enginePrice2                   = "400";
  public String          enginePrice3                   = "1000";
  public String          enginePrice4                   = "0";

  /**
   * Second group of engine prices, one per engine-tab button in the same order.
   */
  public String          enginePrice5                   = "7000";
  public String          enginePrice6                   = "0";
  public String          enginePrice7                   = "2600";
  public String          enginePrice8                   = "0";

  /**
   * Third group of engine prices.
   */
  public String          enginePrice9                   = "1500";
  public String          enginePrice10                  = "0";
  public String          enginePrice11                  = "1800";
  public String          enginePrice12                  = "0";

  /**
   * Last group of engine prices; enginePrice16 and enginePrice17 form a final row of only two.
   */
  public String          enginePrice13                  = "900";
  public String          enginePrice14                  = "1400";
  public String          enginePrice15                  = "1500";
  public String          enginePrice16                  = "1500";
  public String          enginePrice17                  = "0";

  // Tablelabel
  public int             labelSpaceRight                = 20;
  /**
   * Gaps applied to every price cell as spaceBottom and spaceRight, so neighbouring labels stay at
   * least 17 units apart vertically and 20 units apart horizontally.
   */
  public int             labelSpaceBottom               = 17;
  /**
   * Price labels. show() creates headStat1..7 and engineStat1..17 from the price strings above and
   * colours them yellow.
   */
  public com.badlogic.gdx.scenes.scene2d.ui.Label headStat1, headStat2,
      headStat3, headStat4, headStat5, headStat6, headStat7, engineStat1,
      engineStat2, engineStat3, engineStat4, engineStat5, engineStat6,
      engineStat7, engineStat8, engineStat9, engineStat10, engineStat11,
      engineStat12, engineStat13, engineStat14, engineStat15,
      engineStat16, engineStat17, helmetStat1, helmetStat2, helmetStat3,
      helmetStat4;

  // Stage und Widgets... :)
  private Stage          stage;
  /**
   * Loaded in show() from uiskin.json with the atlas. loadButtonStyles and every style created in
   * show() copy its ButtonStyle, so the skin must exist before any of them run.
   */
  private Skin           skin;
  /**
   * Root table of the stage. It holds the scrolling item area and is padded so that area sits
   * inside the frame drawn by render().
   */
  Table                  rootTable;
  /**
   * Item button tables, one per tab, plus characterTable, which holds the category buttons.
   */
  private Table          headTable, engineTable, helmetTable, characterTable;
  /**
   * Fixed overlay tables for the close button, the categories and the money display, each filling
   * the stage.
   */
  private Table          debugTable, closeTable, categoryTable, moneyTable;
  /**
   * Price-label tables. Each one is stacked over the matching button table so the labels line up
   * with the buttons.
   */
  private Table          headStatsTable, engineStatsTable, helmetStatsTable;
  /**
   * Scroll panes that wrap the stacks.
   */
  ScrollPane             headScroll, engineScroll, helmetScroll;
  private ImageButton    topHatButton, extraButton1, extraButton2, extraButton3,
      extraButton4, rugbyButton, smileyButton, captainButton,
      uncleSamButton, wikingerButton, helmetButton, exhaustOldButton,
      exhaustButton, exhaustSystemButton, engineOldButton, engineButton,
      brakeOldButton, brakeButton, forkOldButton, forkButton,
      swingarmOldButton, swingarmButton, tire1Button, tire2Button,
      tire3Button, headButton, equipButton, chassisBlueButton,
      chassisGreenButton, chassisOrangeButton;
  /**
   * Each stack layers a button table and a stats table at the same size; the child added later is
   * drawn on top and gets touches first.
   */
  public Stack           headStack, engineStack, helmetStack, extraStack;

  // Content Buttons
  private ImageButtonStyle topHatStyle, wikingerStyle, uncleSamStyle,
      smileyStyle, rugbyStyle, captainStyle, helmetStyle, engineOldStyle,
      engineStyle, forkOldStyle, forkStyle, swingarmOldStyle, brakeOldStyle,
      brakeStyle, swingarmStyle, tire1Style, tire2Style, tire3Style,
      chassisGreenStyle, chassisBlueStyle, chassisOrangeStyle, headStyle,
      equipStyle, exhaustOldStyle, exhaustStyle, exhaustSystemStyle;

  // Content Textur
  private Texture        topHatTexture, rugbyTexture, smileyTexture,
      captainTexture, uncleSamTexture, wikingerTexture, helmetTexture,
      exhaustOldTexture, exhaustTexture, exhaustSystemTexture;

  // Content Region
  private TextureRegion  captainRegion, topHatRegion, smileyRegion,
      rugbyRegion, uncleSamRegion, wikingerRegion, helmetRegion,
      exhaustSystemRegion, exhaustRegion, exhaustOldRegion;

  // Shader Font
  public ShaderProgram   fontShader;
  /**
   * Used only to draw frameSprite before the stage in render().
   */
  public SpriteBatch     batch;
  public Texture         fontTexture;

  // Shape Renderer Debug Table
  private ShapeRenderer  shapeRenderer;

  /**
   * Distance-field font built from fontTexture in show().
   */
  private BitmapFont     distanceFont;

  private Texture        engineTexture, engineOldTexture, brakeTexture,
      brakeOldTexture, forkTexture, forkOldTexture, swingarmTexture,
      swingarmOldTexture, tire1Texture, tire2Texture, tire3Texture,
      chassisBlueTexture, chassisGreenTexture, chassisOrangeTexture;
  private TextureRegion  engineRegion, engineOldRegion, brakeRegion,
      brakeOldRegion, forkRegion, forkOldRegion, swingarmRegion,
      swingarmOldRegion, tire1Region, tire2Region, tire3Region,
      chassisBlueRegion, chassisGreenRegion, chassisOrangeRegion;

  // Taskleisten Content
  private Image          imageOne, imageTwo, imageThree, imageFour,
      imageFive, imageSix, imageSeven, imageEight;

  // Taskleisten Game
  public Sprite          frameSprite, closeSprite;
  /**
   * Textures behind the frame and close sprites; dispose() frees both.
   */
  public Texture         frameTexture, closeTexture;
  private Texture        shopTexture, shopBackground;
  /**
   * Atlas passed to the Skin; the Skin is disposed in dispose().
   */
  private TextureAtlas   atlas;

  // Buttons
  public ImageButton     closeButton;

  // Geld Label
  public String          moneyText;
  public com.badlogic.gdx.scenes.scene2d.ui.Label moneyLabel;

  /**
   * Loads no resources. Everything is created in show(), so render() or dispose() on a screen that
   * was never shown would hit null fields.
   */
  public ShopScreen(MainGame game) {
    Gdx.app.log("test", "create shopscreen");
    this.game = game;
    ShopScreen.instance = this;
  }

  // Buttons Textur und Region und Style Konfiguration
  private void loadButtonStyles() {

    // Buttonbilder

    exhaustOldTexture = new Texture(Gdx.files.internal("data"
        + "/shop/auspuffalt" + ".png"));
    // This block covers loadButtonStyles. For each engine-tab part it loads a PNG from data/shop,
    // sets linear filtering so scaled images stay smooth, wraps the texture in a full-size region
    // and builds an ImageButtonStyle copied from the skin's ButtonStyle with that region as
    // imageUp. It reads skin, so it is called from show() after the skin is loaded and before the
    // engine buttons are constructed.
    exhaustOldTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // New exhaust image; same filtering as the old one.
    exhaustTexture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/auspuff" + ".png"));
    exhaustTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Exhaust-system image.
    exhaustSystemTexture = new Texture(Gdx.files.internal("data"
        + "/shop/auspuffanlage" + ".png"));
    exhaustSystemTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    // Engine-block images, old and new.
    engineOldTexture = new Texture(Gdx.files.internal("data"
        + "/shop/motorblockalt" + ".png"));
    engineOldTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);
    engineTexture = new Texture(Gdx.files.internal("data"
        + "/shop/motorblockneu" + ".png"));
    engineTexture
        .setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Brake images, old and new.
    brakeOldTexture = new Texture(Gdx.files.internal("data"
        + "/shop/bremsanlagealt" + ".png"));
    brakeOldTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);
    brakeTexture = new Texture(Gdx.files.internal("data"
        + "/shop/bremsanlage" + ".png"));
    brakeTexture
        .setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Fork images, old and new.
    forkOldTexture = new Texture(Gdx.files.internal("data"
        + "/shop/gabelalt" + ".png"));
    forkOldTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    forkTexture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/gabel" + ".png"));
    forkTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Swingarm images, old and new.
    swingarmOldTexture = new Texture(Gdx.files.internal("data"
        + "/shop/schwingealt" + ".png"));
    swingarmOldTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);
    swingarmTexture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/schwinge" + ".png"));
    swingarmTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);

    // The three tyre images.
    tire1Texture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/reifen1" + ".png"));
    tire1Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    tire2Texture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/reifen2" + ".png"));
    tire2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    tire3Texture = new Texture(Gdx.files.internal("data" + "/shop"
        + "/reifen3" + ".png"));
    tire3Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Chassis colour images for blue, green and orange.
    chassisBlueTexture = new Texture(Gdx.files.internal("data"
        + "/shop/chassisblau" + ".png"));
    chassisBlueTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);
    chassisGreenTexture = new Texture(Gdx.files.internal("data"
        + "/shop/chassisgruen" + ".png"));
    chassisGreenTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);
    chassisOrangeTexture = new Texture(Gdx.files.internal("data"
        + "/shop/chassisorange" + ".png"));
    chassisOrangeTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);

    // Regionen aus den Buttontexturen
    exhaustOldRegion = new TextureRegion(exhaustOldTexture);
    // Each region covers its whole texture, so the button shows the full PNG.
    exhaustRegion = new TextureRegion(exhaustTexture);
    exhaustSystemRegion = new TextureRegion(exhaustSystemTexture);
    engineOldRegion = new TextureRegion(engineOldTexture);
    engineRegion = new TextureRegion(engineTexture);
    brakeOldRegion = new TextureRegion(brakeOldTexture);
    brakeRegion = new TextureRegion(brakeTexture);
    forkOldRegion = new TextureRegion(forkOldTexture);
    forkRegion = new TextureRegion(forkTexture);
    swingarmOldRegion = new TextureRegion(swingarmOldTexture);
    swingarmRegion = new TextureRegion(swingarmTexture);
    tire1Region = new TextureRegion(tire1Texture);
    tire2Region = new TextureRegion(tire2Texture);
    tire3Region = new TextureRegion(tire3Texture);
    chassisBlueRegion = new TextureRegion(chassisBlueTexture);
    chassisGreenRegion = new TextureRegion(chassisGreenTexture);
    chassisOrangeRegion = new TextureRegion(chassisOrangeTexture);

    // Buttonstyles erstellen

    exhaustOldStyle = new ImageButtonStyle(
        skin.get(ButtonStyle.class));
    // Every style is a copy of the skin's ButtonStyle, so the items share the skin's button
    // background. Only imageUp differs between them, and it is set below.
    exhaustStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    exhaustSystemStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    engineOldStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    engineStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    brakeOldStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    brakeStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    forkStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    forkOldStyle = new ImageButtonStyle(skin.get(ButtonStyle.class))
        ;
    // Remaining part styles, built the same way.
    swingarmStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    swingarmOldStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    tire1Style = new ImageButtonStyle(skin.get(ButtonStyle.class));
    tire2Style = new ImageButtonStyle(skin.get(ButtonStyle.class));
    tire3Style = new ImageButtonStyle(skin.get(ButtonStyle.class));
    chassisBlueStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    chassisGreenStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    chassisOrangeStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));

    // Buttonregionen zu ImageButtonStyle hinzufuegen

    exhaustOldStyle.imageUp = new TextureRegionDrawable(exhaustOldRegion);
    // imageUp is the icon shown inside the button. No imageDown or imageChecked is set, so the
    // icon stays the same when pressed.
    exhaustStyle.imageUp = new TextureRegionDrawable(exhaustRegion);
    exhaustSystemStyle.imageUp = new TextureRegionDrawable(exhaustSystemRegion);
    engineOldStyle.imageUp = new TextureRegionDrawable(engineOldRegion);
    engineStyle.imageUp = new TextureRegionDrawable(engineRegion);
    brakeOldStyle.imageUp = new TextureRegionDrawable(brakeOldRegion);
    brakeStyle.imageUp = new TextureRegionDrawable(brakeRegion);
    forkOldStyle.imageUp = new TextureRegionDrawable(forkOldRegion);
    forkStyle.imageUp = new TextureRegionDrawable(forkRegion);
    swingarmOldStyle.imageUp = new TextureRegionDrawable(swingarmOldRegion);
    swingarmStyle.imageUp = new TextureRegionDrawable(swingarmRegion);
    tire1Style.imageUp = new TextureRegionDrawable(tire1Region);
    tire2Style.imageUp = new TextureRegionDrawable(tire2Region);
    tire3Style.imageUp = new TextureRegionDrawable(tire3Region);
    chassisBlueStyle.imageUp = new TextureRegionDrawable(chassisBlueRegion);
    chassisGreenStyle.imageUp = new TextureRegionDrawable(chassisGreenRegion);
    chassisOrangeStyle.imageUp = new TextureRegionDrawable(chassisOrangeRegion);

  }

  // @Shop buy button
  public final void purchase(String priceString, String purchasedKey,
      String selectedValue, String selectedKey,
      String selectedValueDefault) {
    // purchase plays the click sound only when effects are on, but always calls vibrate() below.
    if (MenuController.instance.effectsOn) {
      MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
    }

    // Vibration comes before any money logic, so a click that buys nothing still gives feedback.
    MenuController.instance.vibrate();

    // The coin balance is stored under the Base64 form of coinKey, and its value is Base64 text. A
    // missing entry falls back to the encoding of "0", which decodes to a balance of 0. Decoded
    // text that is not an integer makes Integer.valueOf throw.
    int money = Integer.valueOf(Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder
        .encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0"))));
    // Parsed before any write, so a bad price string aborts the whole call with nothing changed.
    int price = Integer.valueOf(priceString);

    // Charges only when the item is affordable and not yet owned. Example: a balance of 1000 and a
    // price of 400 give 600 >= 0, so the item is marked bought. A balance of 300 gives -100, so
    // nothing is charged. An item already marked "true" is never charged twice.
    if (money - price >= 0
        && Base64Coder.decodeString(BikeParts.instance.prefs.getString(Base64Coder.encodeString(purchasedKey),
            Base64Coder.encodeString("false"))).equals("false")) {
      // The item is marked as owned before the coins are deducted. Each Preferences object is
      // flushed on its own, so the two writes are saved separately.
      BikeParts.instance.prefs.putString(Base64Coder.encodeString(purchasedKey),
          Base64Coder.encodeString("true"));
      BikeParts.instance.prefs.flush();
      // Writes the new balance, for example "600" in the 1000 - 400 case, again as Base64 under
      // the encoded coin key.
      MenuController.instance.prefs.putString(Base64Coder.encodeString(MenuController.instance.coinKey),
          Base64Coder.encodeString(String.valueOf(money - price)));
      MenuController.instance.prefs.flush();
    }

    // This second check runs whether or not a purchase just happened. An item bought now or
    // earlier gets selected, so tapping an owned item re-selects it at no cost, and an item that
    // could not be afforded is never selected.
    if (Base64Coder.decodeString(BikeParts.instance.prefs.getString(Base64Coder.encodeString(purchasedKey),
        Base64Coder.encodeString("false"))).equals("true")) {
      // The chosen value is stored Base64-encoded under the encoded selectedKey.
      BikeParts.instance.prefs.putString(Base64Coder.encodeString(selectedKey),
          Base64Coder.encodeString(selectedValue));
      BikeParts.instance.prefs.flush();
      // RaceState's selectedPart is refreshed from BikeParts prefs by looking up selectedKey
      // exactly as given, with selectedValueDefault returned when no entry exists under that key.
      RaceState.instance.selectedPart = BikeParts.instance.prefs.getString(
          selectedKey, selectedValueDefault);
    }

    // The label is rewritten from the stored balance on every call, even when nothing was bought,
    // so it always shows what prefs hold rather than the coinBalance value it started with.
    moneyLabel.setText(Base64Coder.decodeString(MenuController.instance.prefs.getString(Base64Coder
        .encodeString(MenuController.instance.coinKey), Base64Coder.encodeString("0"))));
  }

  // @Overrides

  @Override
  public final void dispose() {
    // Every object freed here is created in show(), so dispose() assumes show() has run at least
    // once.
    stage.dispose();
    shapeRenderer.dispose();
    distanceFont.dispose();

    // Close and frame textures back the sprites.
    closeTexture.dispose();
    frameTexture.dispose();

    // Font-related objects created at the start of show().
    batch.dispose();
    fontShader.dispose();
    fontTexture.dispose();
    // The skin frees its atlas with it.
    skin.dispose();
    // Frees the item, background and shop textures in one pass. Each entry must be non-null, so
    // every one of them must have been loaded by show() and loadButtonStyles.
    for (Texture texture : new Texture[] {shopTexture, shopBackground, exhaustOldTexture,
        exhaustTexture, exhaustSystemTexture, engineOldTexture, engineTexture, brakeOldTexture,
        brakeTexture, forkOldTexture, forkTexture, swingarmOldTexture, swingarmTexture,
        tire1Texture, tire2Texture, tire3Texture, chassisBlueTexture, chassisGreenTexture,
        chassisOrangeTexture, topHatTexture, rugbyTexture, smileyTexture, captainTexture,
        uncleSamTexture, wikingerTexture, helmetTexture}) {
      // Texture.dispose releases the GPU texture; the regions and drawables built on it become
      // invalid.
      texture.dispose();
    }
  }

  /**
   * No-op: the stage keeps the input processor set in show() and nothing is freed here.
   */
  @Override
  public final void hide() {
  }

  /**
   * No-op; nothing is paused or saved when the app pauses.
   */
  @Override
  public final void pause() {
  }

  /**
   * render clears to white, draws the frame behind everything, updates and draws the stage, draws
   * debug lines for characterTable, then updates the engine sound. The frame must be drawn before
   * the stage so the UI sits on top of it.
   */
  @Override
  public final void render(float delta) {

    // Clear colour is opaque white; areas not covered by the frame or the UI stay white.
    Gdx.gl.glClearColor(1, 1, 1, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // Rahmen zeichnen
    batch.begin();

    // The batch uses its default projection, sized to the window when it was created in show(),
    // while the stage uses its 1280x720 viewport.
    frameSprite.draw(batch);

    batch.end();

    // act() runs actions and input-driven updates before draw(), so each frame shows the current
    // state.
    stage.act(delta);

    stage.draw();

    // Line mode is needed for the outlines drawDebug produces.
    shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

    characterTable.drawDebug(shapeRenderer);

    // EngineSound is updated every frame even though show() stopped it, so whatever update() does
    // keeps running while the shop is open.
    shapeRenderer.end();

    // Motorisches Sound Update
    EngineSound.instance.update();

  }

  /**
   * The true flag recentres the camera, so the 1280x720 world stays centred and stretched to the
   * new window size.
   */
  @Override
  public final void resize(int width, int height) {
    stage.getViewport().update(width, height, true);
  }

  @Override
  public final void resume() {
  }

  // Shopbildschirm erstellen
  @Override
  public final void show() {

    // show deactivates the game screen and silences the engine before building the UI, so gameplay
    // and engine audio do not run behind the shop.
    GameScreen.instance.active = false;
    // Sound und Audio Updates
    EngineSound.instance.stop();

    // The batch is created first because render() uses it for the frame.
    batch = new SpriteBatch();

    // Engine Shader und Fonts
    // @Shader mit Inhalt constructor!
    fontShader = new ShaderProgram(
        Gdx.files.internal("data/font/distancefield.vert"),
        Gdx.files.internal("data/font/distancefield.frag"));

    // @Compiletest Shader

    if (!fontShader.isCompiled()) {
      // A failed compile is only logged and execution continues; the shader is still stored and
      // later disposed.
      Gdx.app.error("fontShader", "compilation failed:\n"
          + fontShader.getLog());
    }

    // The true flag asks for mipmaps, which the MipMapLinearNearest minification filter below
    // needs.
    fontTexture = new Texture(
        Gdx.files.internal("data/font/distancefield.png"), true);

    // Mipmapped minification keeps the distance-field glyphs smooth when scaled down;
    // magnification uses linear filtering.
    fontTexture.setFilter(Texture.TextureFilter.MipMapLinearNearest,
        Texture.TextureFilter.Linear);

    // Debug Table
    shapeRenderer = new ShapeRenderer();

    // Stretchviewport
    stage = new Stage(new StretchViewport(1280, 720));

    // Schnittstellenaktualisierung
    Gdx.input.setInputProcessor(stage);

    // Atlasmanager
    // Teil 1: Atlas
    atlas = new TextureAtlas("data/skin/uiskin.atlas");

    // Teil 2: Skin laden
    skin = new Skin(Gdx.files.internal("data/skin/uiskin.json"), atlas);

    // The font is built on the already loaded fontTexture, so that texture must be created first.
    // The false flag keeps the font's y-axis pointing up.
    distanceFont = new BitmapFont(
        Gdx.files.internal("data/font/distancefield.fnt"),
        new TextureRegion(fontTexture), false);
    // Yellow matches the price and money labels.
    distanceFont.setColor(Color.YELLOW);
    // Scale 1.0 draws glyphs at their native size.
    distanceFont.getData().setScale(1.0f);

    // @Rootstage

    rootTable = new Table(skin);

    // @Tablegroesse

    rootTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // With fill-parent set, the stage sizes this table to its own 1280x720, overriding the
    // window-sized bounds above.
    rootTable.setFillParent(true);

    // Hintergrundbild

    shopBackground = new Texture("data/shop/shop_background.png");

    // One drawable is shared as the background of all three item tables, so the texture is loaded
    // once and freed once in dispose().
    shopBackground.setFilter(Texture.TextureFilter.Linear,
        Texture.TextureFilter.Linear);
    final TextureRegionDrawable shopBackgroundDrawable = new TextureRegionDrawable(
        new TextureRegion(shopBackground));

    // @Stacks
    headStack = new Stack();
    // Stacks for the engine, helmet and extra tabs.
    engineStack = new Stack();
    helmetStack = new Stack();
    extraStack = new Stack();

    // @Stack: Content, Stats

    // Start Konfiguration Tabelle Content

    // Konfiguration headTable!
    headTable = new Table(skin);

    // @Tablegroesse

    headTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // The background sits on the button table, the lower child of the stack, so the price labels
    // draw over it.
    headTable.setBackground(shopBackgroundDrawable);

    // Konfiguration hintergrundStatsTable (Tablelabels);
    headStatsTable = new Table(skin);

    headStatsTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Fill-parent makes the stats table match the stack it is placed in, so its cells line up with
    // the button table underneath.
    headStatsTable.setFillParent(true);

    // Konfiguration hintergrundStatsTable (Tablelabels);
    engineStatsTable = new Table(skin);

    engineStatsTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());
    // Same fill-parent rule for the engine stats layer.
    engineStatsTable.setFillParent(true);

    helmetStatsTable = new Table(skin);

    helmetStatsTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Same fill-parent rule for the helmet stats layer.
    helmetStatsTable.setFillParent(true);

    // Konfiguration engineTable!
    engineTable = new Table(skin);

    engineTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Engine tab uses the shared background.
    engineTable.setBackground(shopBackgroundDrawable);

    // Konfiguration helmetTable!
    helmetTable = new Table(skin);

    helmetTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());
    // Helmet tab uses the shared background.
    helmetTable.setBackground(shopBackgroundDrawable);

    // Konfiguration debugTable
    debugTable = new Table(skin);

    debugTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // debug() turns on outline drawing for this table's layout.
    debugTable.debug();

    // Konfiguration characterTable
    characterTable = new Table(skin);

    // Not fill-parent. It is placed as a cell of categoryTable, and render() draws its debug
    // outlines with the ShapeRenderer.
    characterTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Konfiguration closeTable
    closeTable = new Table(skin);
    closeTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Close, money and category tables all fill the stage, so their padding values place their
    // single widget in stage units.
    closeTable.setFillParent(true);

    moneyTable = new Table(skin);

    moneyTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    moneyTable.setFillParent(true);

    categoryTable = new Table(skin);

    categoryTable.setBounds(0, 0, Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Category table also fills the stage.
    categoryTable.setFillParent(true);

    // Taskleiste TaskbuttonImage mit Texture!
    shopTexture = new Texture(Gdx.files.internal("data/shop/shopauswahl.png"));
    // Shop selection image with linear filtering.
    shopTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    // Imagebuttons der Shop Regionen!
    imageOne = new Image(shopTexture);
    // Each Image wraps the same shopTexture, so they share one GPU texture.
    imageTwo = new Image(shopTexture);
    imageFour = new Image(shopTexture);
    imageFive = new Image(shopTexture);
    imageThree = new Image(shopTexture);
    imageSix = new Image(shopTexture);
    imageSeven = new Image(shopTexture);
    imageEight = new Image(shopTexture);

    // Tables der Stage hinzufügen.
    stage.addActor(rootTable);
    // Actors added later are drawn later and are hit-tested first, so the close button, categories
    // and money label sit above and win touches over rootTable.
    stage.addActor(closeTable);
    stage.addActor(categoryTable);
    stage.addActor(moneyTable);

    // Button: Haupreiter "Kopf"
    // Textur

    Texture headButtonTexture = new Texture(
        Gdx.files.internal("data/shop/headbutton.png"));
    // The head and equip category images are loaded into local variables; only the close and frame
    // textures are kept in fields.
    headButtonTexture.setFilter(
        TextureFilter.Linear, TextureFilter.Linear);
    Texture equipButtonTexture = new Texture(
        Gdx.files.internal("data/shop/equipbutton.png"));
    equipButtonTexture.setFilter(
        TextureFilter.Linear, TextureFilter.Linear);
    // Close button texture, also used by closeSprite.
    closeTexture = new Texture(
        Gdx.files.internal("data/shop/close.png"));
    closeTexture.setFilter(TextureFilter.Linear,
        TextureFilter.Linear);

    // The frame image is drawn every frame by render() behind the stage.
    frameTexture = new Texture(
        Gdx.files.internal("data/shop/storerahmen.png"));

    // Linear filtering keeps the frame smooth when stretched to the window size.
    frameTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    // Rahmen (Sprite) muss auf Rahmentextur gesetzt werden

    frameSprite = new Sprite(frameTexture);

    // Rahmen (Sprite) und CloseButton (Sprite) muessen
    // mit Middle center ausgerichtet werden

    frameSprite.setSize(Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Centres the frame in stage units: x = stageWidth/2 - spriteWidth/2. With a 1280x720 window
    // the sprite is 1280x720, so x = 640 - 640 = 0 and y = 360 - 360 = 0.
    frameSprite.setPosition(
        stage.getWidth() / 2 - frameSprite.getWidth() / 2,
        stage.getHeight() / 2 - frameSprite.getHeight() / 2);

    // closeSprite is positioned before setSize, so the centring uses the texture's own pixel size
    // and not the window size.
    closeSprite = new Sprite(closeTexture);

    closeSprite.setPosition(
        stage.getWidth() / 2 - closeSprite.getWidth() / 2,
        stage.getHeight() / 2 - closeSprite.getHeight() / 2);

    // Resizes the close sprite to the full window after it has been positioned.
    closeSprite.setSize(Gdx.graphics.getWidth(),
        Gdx.graphics.getHeight());

    // Texturregion

    final TextureRegion headRegion = new TextureRegion(
        headButtonTexture);

    // Regions cover the whole equip and close textures.
    final TextureRegion equipRegion = new TextureRegion(
        equipButtonTexture);

    final TextureRegion closeRegion = new TextureRegion(
        closeTexture);

    // Buttonstyle
    headStyle = new ImageButtonStyle(
        skin.get(ButtonStyle.class));

    // Equip style is a copy of the skin's ButtonStyle, like the item styles.
    equipStyle = new ImageButtonStyle(
        skin.get(ButtonStyle.class));

    // Kept local because only closeButton uses it.
    final ImageButtonStyle closeStyle = new ImageButtonStyle(
        skin.get(ButtonStyle.class));

    // Buttonstyle bild region

    headStyle.imageUp = new TextureRegionDrawable(
        headRegion);

    // Equip category icon.
    equipStyle.imageUp = new TextureRegionDrawable(
        equipRegion);

    // Close icon.
    closeStyle.imageUp = new TextureRegionDrawable(
        closeRegion);

    // Buttons

    headButton = new ImageButton(headStyle);

    // Zero padding makes the category button exactly as large as its image.
    headButton.pad(0, 0, 0, 0);

    equipButton = new ImageButton(equipStyle);
    // Equip button gets the same zero padding.
    equipButton.pad(0, 0, 0, 0);

    closeButton = new ImageButton(closeStyle);

    // Close button gets the same zero padding.
    closeButton.pad(0, 0, 0, 0);

    // Geldlabel

    moneyText = String.valueOf(MenuController.instance.coinBalance);

    // Starts from MenuController's coinBalance field; purchase() later rewrites the text from the
    // stored preference.
    moneyLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(moneyText, skin);
    // Yellow like the price labels.
    moneyLabel.setColor(Color.YELLOW);

    // Head Preislabel

    headStat1 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice1, skin);

    // Each head price label is yellow and shows its headPrice string verbatim.
    headStat1.setColor(Color.YELLOW);

    // headStat2 to headStat7 follow the same pattern, in button order.
    headStat2 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice2, skin);

    headStat2.setColor(Color.YELLOW);

    headStat3 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice3, skin);

    headStat3.setColor(Color.YELLOW);

    headStat4 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice4, skin);

    headStat4.setColor(Color.YELLOW);

    headStat5 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice5, skin);

    headStat5.setColor(Color.YELLOW);

    headStat6 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice6, skin);

    headStat6.setColor(Color.YELLOW);

    headStat7 = new com.badlogic.gdx.scenes.scene2d.ui.Label(headPrice7, skin);

    headStat7.setColor(Color.YELLOW);

    // Engine Preislabel

    engineStat1 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice1,
        skin);

    // Same yellow colour for all engine prices.
    engineStat1.setColor(Color.YELLOW);

    engineStat2 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice2,
        skin);

    engineStat2.setColor(Color.YELLOW);

    engineStat3 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice3,
        skin);

    engineStat3.setColor(Color.YELLOW);

    engineStat4 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice4,
        skin);

    engineStat4.setColor(Color.YELLOW);

    engineStat5 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice5,
        skin);

    engineStat5.setColor(Color.YELLOW);

    engineStat6 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice6,
        skin);

    engineStat6.setColor(Color.YELLOW);

    engineStat7 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice7,
        skin);

    engineStat7.setColor(Color.YELLOW);

    engineStat8 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice8,
        skin);

    engineStat8.setColor(Color.YELLOW);

    engineStat9 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice9,
        skin);

    engineStat9.setColor(Color.YELLOW);

    engineStat10 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice10,
        skin);

    engineStat10.setColor(Color.YELLOW);

    engineStat11 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice11,
        skin);

    engineStat11.setColor(Color.YELLOW);

    engineStat12 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice12,
        skin);

    engineStat12.setColor(Color.YELLOW);

    engineStat13 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice13,
        skin);

    engineStat13.setColor(Color.YELLOW);

    engineStat14 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice14,
        skin);

    engineStat14.setColor(Color.YELLOW);

    engineStat15 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice15,
        skin);

    engineStat15.setColor(Color.YELLOW);

    engineStat16 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice16,
        skin);

    engineStat16.setColor(Color.YELLOW);

    engineStat17 = new com.badlogic.gdx.scenes.scene2d.ui.Label(enginePrice17,
        skin);

    engineStat17.setColor(Color.YELLOW);

    // Kopftexturen
    topHatTexture = new Texture(Gdx.files.internal("data/shop/zylinder.png"));
    // Head item textures with linear filtering; dispose() frees each one.
    topHatTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    rugbyTexture = new Texture(Gdx.files.internal("data/shop/rugby.png"));
    rugbyTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    smileyTexture = new Texture(Gdx.files.internal("data/shop/smiley.png"));
    smileyTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    captainTexture = new Texture(Gdx.files.internal("data/shop/pilot.png"));
    captainTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    // Uncle Sam and Wikinger head textures.
    uncleSamTexture = new Texture(Gdx.files.internal("data/shop/unclesam.png"));
    uncleSamTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    wikingerTexture = new Texture(
        Gdx.files.internal("data/shop/wikinger.png"));
    wikingerTexture
        .setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Helmet texture.
    helmetTexture = new Texture(Gdx.files.internal("data/shop/helm.png"));
    helmetTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    // Kopf Regionen mit den Kopftexturen setzen!
    topHatRegion = new TextureRegion(topHatTexture);
    // Each region covers its full head texture.
    rugbyRegion = new TextureRegion(rugbyTexture);
    smileyRegion = new TextureRegion(smileyTexture);
    captainRegion = new TextureRegion(captainTexture);
    uncleSamRegion = new TextureRegion(uncleSamTexture);
    wikingerRegion = new TextureRegion(wikingerTexture);
    helmetRegion = new TextureRegion(helmetTexture);

    // Helmstyles setzen

    topHatStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    // Head styles copy the skin's ButtonStyle, like the part styles.
    rugbyStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    smileyStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    captainStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    uncleSamStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    wikingerStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));
    helmetStyle = new ImageButtonStyle(skin.get(ButtonStyle.class));

    // Each head style's icon is its own region.
    topHatStyle.imageUp = new TextureRegionDrawable(topHatRegion);
    rugbyStyle.imageUp = new TextureRegionDrawable(rugbyRegion);
    smileyStyle.imageUp = new TextureRegionDrawable(smileyRegion);
    captainStyle.imageUp = new TextureRegionDrawable(captainRegion);
    uncleSamStyle.imageUp = new TextureRegionDrawable(uncleSamRegion);
    wikingerStyle.imageUp = new TextureRegionDrawable(wikingerRegion);
    helmetStyle.imageUp = new TextureRegionDrawable(helmetRegion);

    // Helmbuttons

    topHatButton = new ImageButton(topHatStyle);

    // Head buttons use the shared padX/padY padding so the grid spacing matches the engine tab.
    topHatButton.pad(padY, padX, padY, padX);

    rugbyButton = new ImageButton(rugbyStyle);
    rugbyButton.pad(padY, padX, padY, padX);

    smileyButton = new ImageButton(smileyStyle);
    smileyButton.pad(padY, padX, padY, padX);

    captainButton = new ImageButton(captainStyle);
    captainButton.pad(padY, padX, padY, padX);

    uncleSamButton = new ImageButton(uncleSamStyle);
    uncleSamButton.pad(padY, padX, padY, padX);

    wikingerButton = new ImageButton(wikingerStyle);
    wikingerButton.pad(padY, padX, padY, padX);

    helmetButton = new ImageButton(helmetStyle);
    // loadButtonStyles is called right after this, so every engine-part style exists before the
    // engine buttons below are built.
    helmetButton.pad(padY, padX, padY, padX);

    // Motorteile laden und Optionen setzen...
    loadButtonStyles();

    // Reiter Engine
    exhaustOldButton = new ImageButton(exhaustOldStyle);

    // Each engine-tab button wraps a style from loadButtonStyles with the same padding as the head
    // buttons.
    exhaustOldButton.pad(padY, padX, padY, padX);

    exhaustButton = new ImageButton(exhaustStyle);
    exhaustButton.pad(padY, padX, padY, padX);
    // Neue Auspuffanlage

    exhaustSystemButton = new ImageButton(exhaustSystemStyle);

    exhaustSystemButton.pad(padY, padX, padY, padX);

    // Engine block buttons.
    engineOldButton = new ImageButton(engineOldStyle);

    engineOldButton.pad(padY, padX, padY, padX);

    engineButton = new ImageButton(engineStyle);

    engineButton.pad(padY, padX, padY, padX);

    // Brake buttons.
    brakeOldButton = new ImageButton(brakeOldStyle);

    brakeOldButton.pad(padY, padX, padY, padX);

    brakeButton = new ImageButton(brakeStyle);

    brakeButton.pad(padY, padX, padY, padX);
    // Neue Bremsanlage

    forkOldButton = new ImageButton(forkOldStyle);

    // Fork buttons.
    forkOldButton.pad(padY, padX, padY, padX);

    forkButton = new ImageButton(forkStyle);

    forkButton.pad(padY, padX, padY, padX);

    swingarmOldButton = new ImageButton(swingarmOldStyle);

    // Swingarm buttons.
    swingarmOldButton.pad(padY, padX, padY, padX);

    swingarmButton = new ImageButton(swingarmStyle);

    swingarmButton.pad(padY, padX, padY, padX);

    tire1Button = new ImageButton(tire1Style);

    // Tyre buttons.
    tire1Button.pad(padY, padX, padY, padX);

    tire2Button = new ImageButton(tire2Style);

    tire2Button.pad(padY, padX, padY, padX);

    tire3Button = new ImageButton(tire3Style);

    tire3Button.pad(padY, padX, padY, padX);

    // Reiter Equip
    chassisBlueButton = new ImageButton(chassisBlueStyle);

    // Chassis colour buttons, which are also placed in engineTable.
    chassisBlueButton.pad(padY, padX, padY, padX);

    chassisGreenButton = new ImageButton(chassisGreenStyle);

    chassisGreenButton.pad(padY, padX, padY, padX);

    chassisOrangeButton = new ImageButton(chassisOrangeStyle);

    chassisOrangeButton.pad(padY, padX, padY, padX);

    // Reiter Helmet
    extraButton1 = new ImageButton(wikingerStyle);

    // All four extra buttons reuse wikingerStyle, so they look the same as the Wikinger head
    // button.
    extraButton1.pad(padY, padX, padY, padX);

    extraButton2 = new ImageButton(wikingerStyle);

    extraButton2.pad(padY, padX, padY, padX);

    extraButton3 = new ImageButton(wikingerStyle);

    extraButton3.pad(padY, padX, padY, padX);

    extraButton4 = new ImageButton(wikingerStyle);

    extraButton4.pad(padY, padX, padY, padX);

    // Clicklistener!

    closeButton.addListener(new ShopExitClickListener(this));

    // Category buttons get their own listeners; the close button's listener is attached just
    // above.
    headButton.addListener(new CategoryOneClickListener(this));
    equipButton.addListener(new EquipClickListener(this));

    // @Shop Buttons: Engine
    exhaustOldButton.addListener(new Auspuff1ClickListener(this));
    // Each part button gets its own listener instance bound to this screen.
    exhaustButton.addListener(new Auspuff2ClickListener(this));
    exhaustSystemButton.addListener(new Auspuff3ClickListener(this));
    engineOldButton.addListener(new Motor1ClickListener(this));
    engineButton.addListener(new Motor2ClickListener(this));
    brakeOldButton.addListener(new Bremse1ClickListener(this));
    brakeButton.addListener(new Bremse2ClickListener(this));
    forkOldButton.addListener(new Gabel1ClickListener(this));
    forkButton.addListener(new Gabel2ClickListener(this));
    swingarmOldButton.addListener(new Schwinge1ClickListener(this));
    swingarmButton.addListener(new Schwinge2ClickListener(this));
    tire1Button.addListener(new Reifen1ClickListener(this));
    tire2Button.addListener(new Reifen2ClickListener(this));
    tire3Button.addListener(new Reifen3ClickListener(this));
    chassisBlueButton.addListener(new BlueColorClickListener(this));
    chassisGreenButton.addListener(new GreenColorClickListener(this));
    chassisOrangeButton.addListener(new OrangeColorClickListener(this));

    // @Shop Buttons: Head

    topHatButton.addListener(new TopHatClickListener(this));
    // Head item listeners, one per head button.
    rugbyButton.addListener(new RugbyHelmClickListener(this));
    smileyButton.addListener(new SmileyHelmClickListener(this));
    captainButton.addListener(new CaptainHelmClickListener(this));
    uncleSamButton.addListener(new UncleSamHelmClickListener(this));
    wikingerButton.addListener(new WikingerHelmClickListener(this));
    helmetButton.addListener(new HelmClickListener(this));

    // Head Button Table
    // Buttons dem headTable hinzufügen
    headTable.add(topHatButton);
    // Head buttons fill three columns, and row() after every third button starts the next row,
    // giving rows of 3, 3 and 1.
    headTable.add(rugbyButton);
    headTable.add(smileyButton).row();
    headTable.add(captainButton);
    headTable.add(uncleSamButton);
    headTable.add(wikingerButton).row();
    headTable.add(helmetButton);

    // Head Stats
    headStatsTable
        .add(headStat1)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Each price cell uses expand() so all cells share the space evenly, and bottom() pins the
    // label to the foot of its cell, under the button overlaid from headTable.
    headStatsTable
        .add(headStat2)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    headStatsTable
        .add(headStat3)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // After three labels an empty fourth cell is added before row(), so each row of the stats
    // table has one more cell than the button rows.
    headStatsTable.add().row();
    headStatsTable
        .add(headStat4)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    headStatsTable
        .add(headStat5)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    headStatsTable
        .add(headStat6)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Same spacer-then-row step closing the second row.
    headStatsTable.add().row();
    headStatsTable
        .add(headStat7)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the last label row and adds one trailing empty cell.
    headStatsTable.add().row();
    headStatsTable.add();

    // Kopfstack mit neuer Table zusammenfügen
    headStack.add(headTable);
    // The stats table is added after the button table, so the labels draw over the buttons and get
    // touches first where they overlap.
    headStack.add(headStatsTable);

    // Engine Button Table Reiter ("Engine");

    // Mit Motorreiter Buttons auffüllen
    engineTable.add(exhaustOldButton);
    // Seventeen part buttons in rows of three: 5 full rows and a last row of two, ending with the
    // green and orange chassis buttons.
    engineTable.add(exhaustButton);
    engineTable.add(exhaustSystemButton).row();
    engineTable.add(engineOldButton);
    engineTable.add(engineButton);
    engineTable.add(brakeOldButton).row();
    engineTable.add(brakeButton);
    engineTable.add(forkOldButton);
    engineTable.add(forkButton).row();
    engineTable.add(swingarmOldButton);
    engineTable.add(swingarmButton);
    engineTable.add(tire1Button).row();
    engineTable.add(tire2Button);
    engineTable.add(tire3Button);
    engineTable.add(chassisBlueButton).row();
    engineTable.add(chassisGreenButton);
    engineTable.add(chassisOrangeButton);

    // Engine Stats!

    // Header Stats (die obere Reihe)
    engineStatsTable
        .add(engineStat1)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Engine price cells follow the same expand/bottom/spacing rule as the head prices.
    engineStatsTable
        .add(engineStat2)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat3)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Spacer cell then row(), as in the head stats table.
    engineStatsTable.add().row();

    // zweite reihe
    engineStatsTable
        .add(engineStat4)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat5)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat6)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the second engine price row.
    engineStatsTable.add().row();

    // dritte Reihe
    engineStatsTable
        .add(engineStat7)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat8)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat9)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the third row.
    engineStatsTable.add().row();

    // Vierte Reihe
    engineStatsTable
        .add(engineStat10)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat11)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat12)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the fourth row.
    engineStatsTable.add().row();

    // Fuenfte Reihe
    engineStatsTable
        .add(engineStat13)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat14)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat15)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the fifth row.
    engineStatsTable.add().row();

    // Sechste Reihe
    engineStatsTable
        .add(engineStat16)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    engineStatsTable
        .add(engineStat17)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // The sixth row has only two prices, matching the last button row of two.
    engineStatsTable.add().row();

    // Restliche Tabellenzeilen
    engineStatsTable.add();

    // Engine Stack mit Engine Table und Stats zusammenfuegen
    engineStack.add(engineTable);
    // Engine stats are drawn above the engine buttons.
    engineStack.add(engineStatsTable);

    // Helm Button Table

    // Extra Buttons dem helmetTable hinzufuegen
    helmetTable.add(extraButton1);
    // Extra buttons laid out as a row of three and a row of one.
    helmetTable.add(extraButton2);
    helmetTable.add(extraButton3).row();
    helmetTable.add(extraButton4);

    // Stats dem ExtraTable hinzufuegen

    // Helm Stats
    helmetStatsTable
        .add(helmetStat1)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Helmet stat cells use the same layout rule as the other stats tables.
    helmetStatsTable
        .add(helmetStat2)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    helmetStatsTable
        .add(helmetStat3)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    helmetStatsTable.add().row();
    helmetStatsTable
        .add(helmetStat4)
        .expand()
        .bottom()
        .spaceBottom(labelSpaceBottom)
        .spaceRight(labelSpaceRight);
    // Closes the helmet rows and adds a trailing empty cell.
    helmetStatsTable.add().row();
    helmetStatsTable.add();

    // Helm Stack mit Helm Table und Stats zusammenfuegen
    helmetStack.add(helmetTable);
    // Helmet stats are drawn above the helmet buttons.
    helmetStack.add(helmetStatsTable);

    // Character Table: Half Stage
    characterTable.add().padLeft(120);
    // Each category row starts with an empty cell padded 120 on the left, pushing the button right
    // inside characterTable.
    characterTable.add(headButton).row();
    characterTable.add();
    // row().padTop(15) makes 15 the default top padding for cells in the new row, spacing the head
    // and equip buttons apart.
    characterTable.row().padTop(15);
    characterTable.add().padLeft(120);
    characterTable.add(equipButton).row();
    characterTable.add();
    characterTable.row().padTop(15);
    characterTable.add().padLeft(120);
    characterTable.add().row();
    // The bottom padding of 325 on the last empty cell raises the category buttons toward the top
    // of the stage.
    characterTable.add().padBottom(325);

    // Stackscrollbars
    headScroll = new ScrollPane(headStack, skin);

    // @ScrollbarSettings

    headScroll.setupFadeScrollBars(0, 0);
    // headScroll, engineScroll and helmetScroll all wrap their stack with the skin's scroll style.
    // setupFadeScrollBars(0, 0) uses zero fade alpha and zero fade time, so the scroll bars stay
    // hidden.
    headScroll.setColor(100, 150, 200, 150);
    engineScroll = new ScrollPane(engineStack, skin);
    engineScroll.setupFadeScrollBars(0, 0);
    helmetScroll = new ScrollPane(helmetStack, skin);
    // Helmet pane is created the same way as the other two.
    helmetScroll.setupFadeScrollBars(0, 0);

    // Shopscreen Scrollbar...
    rootTable.add(headScroll);

    // Padding of 128 at the top, 120 at the bottom and 125 on the left places the scrolling area
    // inside the frame drawn in render().
    rootTable.padTop(128).padBottom(120).padLeft(125);

    // Buttontable
    closeTable.add(closeButton).padLeft(1150).padBottom(570);

    // padRight(1050) pushes the category column toward the left edge of the 1280-wide stage.
    categoryTable.add(characterTable).padRight(1050);

    // A fixed width of 150 with bottom and right padding places the coin balance near the top
    // right.
    moneyTable.add(moneyLabel).width(150).padBottom(580).padRight(190);
  }
}
