/*
 * Tracks the level's coins in three parallel arrays, coinBodies, coinSprites and particles, where
 * one index means one coin. The contact listener queues touched coins with collect during a
 * physics step. update, run after the step, removes them from all three arrays and from the world,
 * counts them and plays the coin sound. draw then renders each remaining coin's particle and
 * sprite with the coin camera. loadAssets builds the coin picture and the sparkle skeletons a
 * single time.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.rube.RubeCustomProperty;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

/**
 * The level's coins (bodies whose is_coin property is true) with their sprites and particles, the
 * coins collected in the run, and the sparkles of the level-end stars.
 */
public final class CoinSpawner {
    public static CoinSpawner instance;
    public MainGame game;
    public OrthographicCamera camera;
    public Array<Body> bodies;
    public Body body;
    public RubeCustomProperty property;
    public boolean isCoin;
    public TextureRegion coinRegion;
    public Sprite coinSprite;
    public ParticleEffect coinParticle;
    /**
     * Parallel to coinSprites and particles; removing the same index from all three keeps them
     * aligned.
     */
    public Array<Body> coinBodies = new Array<>();
    public Array<Sprite> coinSprites = new Array<>();
    public Array<ParticleEffect> particles = new Array<>();
    /**
     * Coins touched during the last physics step, removed from the world after it.
     */
    public Array<Body> removedCoins = new Array<>();
    public Array coins = new Array();
    public int collectedCount;
    public boolean collected;
    public boolean loaded;
    public boolean spawning;
    public boolean bonusActive;
    public long lastSpawnTime;
    public Skeleton[] sparkles;
    public AnimationState firstSparkle;
    public AnimationState secondSparkle;
    public AnimationState thirdSparkle;
    public AnimationState coinAnimation;
    public boolean sparkleShown;
    public boolean sparklePlaying;

    public CoinSpawner(MainGame game) {
        this.game = game;
        instance = this;
    }

    /**
     * Loads the coin picture and the sparkle skeletons; once.
     */
    public void loadAssets() {
        // coinRegion doubles as the loaded marker, so later calls return at once.
        if (coinRegion != null) {
            return;
        }
        coinRegion = new TextureRegion(new Texture(Gdx.files.internal("data/coin/coin.png")));
        SkeletonData data = new SkeletonJson(new TextureAtlas(Gdx.files.internal("data/sparkle/sparkle.atlas")))
                .readSkeletonData(Gdx.files.internal("data/sparkle/sparkle.json"));
        AnimationStateData stateData = new AnimationStateData(data);
        // The three skeletons share one SkeletonData, and the four AnimationStates share one
        // AnimationStateData.
        sparkles = new Skeleton[]{new Skeleton(data), new Skeleton(data), new Skeleton(data)};
        firstSparkle = new AnimationState(stateData);
        secondSparkle = new AnimationState(stateData);
        thirdSparkle = new AnimationState(stateData);
        coinAnimation = new AnimationState(stateData);
    }

    /**
     * Called by the contact listener during a step; the coin leaves the world after the step.
     */
    public void collect(Body coin) {
        // A coin can be reported more than once in a step, from two bike fixtures or from both
        // check orders, so duplicates are dropped and each coin is counted once.
        if (!removedCoins.contains(coin, true)) {
            removedCoins.add(coin);
        }
    }

    /**
     * Removes the coins collected in the last step with their sprite and particle, and counts them
     * for the coins the run adds to the balance.
     */
    public void update() {
        for (Body coin : removedCoins) {
            int index = coinBodies.indexOf(coin, true);
            // A body already gone from coinBodies is skipped, so it is never destroyed twice.
            if (index < 0) {
                continue;
            }
            coinBodies.removeIndex(index);
            coinSprites.removeIndex(index);
            // The particle effect is freed as it leaves the array.
            particles.removeIndex(index).dispose();
            // Destroying the body here, outside the step, works because the world is no longer
            // locked.
            coin.getWorld().destroyBody(coin);
            collectedCount++;
            // Each coin also raises MenuController's pending coin count.
            MenuController.instance.pendingCoins++;
            collected = true;
            if (MenuController.instance.effectsOn && EngineSound.instance.coinSound != null) {
                EngineSound.instance.coinSound.play();
            }
        }
        // Cleared after the loop, so the next step starts with an empty queue.
        removedCoins.clear();
    }

    public void draw(PolygonSpriteBatch batch, float delta) {
        // Expects camera to have been set; it is not created here.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        for (int i = 0; i < coinSprites.size; i++) {
            particles.get(i).draw(batch, delta);
            coinSprites.get(i).draw(batch);
        }
        batch.end();
    }
}
