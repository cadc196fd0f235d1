/*
 * Holds the game's audio. The constructor opens the looping music and the engine sound at once, so
 * it must run after the audio backend is ready, as it does in MainGame.create. update, called each
 * frame, follows the "music" option, and stop rewinds the music.
 */
package com.soldarix.hillclimbracingstunt.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.ui.MenuController;

/**
 * The engine loop and its pitch, the two effect clips, and the music that plays in the menus and
 * the race.
 */
public final class EngineSound {
    public static EngineSound instance;
    public AssetManager assetManager;
    public String enginePath = "data/sounds/engine.ogg";
    public String crashSoundPath = "data/sounds/crash.ogg";
    public String coinSoundPath = "data/sounds/coin.ogg";
    public Sound engineLoop;
    /**
     * The engine sound the level-end menu frees when it leaves a run; the race's loop (engineLoop)
     * comes from the asset manager.
     */
    public Sound engineSound;
    public Sound crashSound;
    public Sound coinSound;
    public long loopId;
    public float volume = 0.5f;
    public float initialPitch = 1.0f;
    public float pitch = 1.0f;
    public float speedFactor;
    public float baseVolume = 1.0f;
    public boolean engineOn;
    public boolean loopRequested;
    public boolean loopStarted;
    public boolean accelerating;
    public boolean started;
    public Music music;
    public Music engineMusic;
    public boolean musicStarted;
    public boolean looping;
    public boolean active;
    public float position;
    public float pausedPosition;
    public MainGame game;

    public EngineSound(MainGame game) {
        this.game = game;
        music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/music.ogg"));
        music.setLooping(true);
        // engineMusic is the same Music object as music, not a second stream.
        engineMusic = music;
        engineSound = Gdx.audio.newSound(Gdx.files.internal(enginePath));
        instance = this;
    }

    /**
     * Keeps the music playing while the "music" option is on, at the quieter menu volume, and
     * stops it while the option is off.
     */
    public void update() {
        if (MenuController.instance.musicOn) {
            if (!music.isPlaying()) {
                // With baseVolume 1.0 this plays at about 0.2; the volume is set only when
                // playback starts.
                music.setVolume(baseVolume - 0.8f);
                music.play();
            }
        } else if (music.isPlaying()) {
            // Uses pause rather than stop, so switching the option back on resumes where the music
            // left off.
            music.pause();
        }
        // Read every frame, whether or not the music is playing.
        position = music.getPosition();
    }

    public void stop() {
        // stop rewinds the music to the start, and musicStarted is cleared to match.
        music.stop();
        musicStarted = false;
    }
}
