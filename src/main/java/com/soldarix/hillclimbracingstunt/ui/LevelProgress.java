/*
 * Keeps per-level progress for four level sets: which levels are unlocked and how many stars each
 * one earned. The values live in int arrays and are mirrored in Preferences under Base64-encoded
 * keys and values. updateStars turns a finished run's time in seconds into a star count from the
 * set's time-limit table, reports it to LevelEndMenu and SceneStatus, and stores it only when it
 * beats the saved count. markUnlocked records a level as open. The prefs field is not set here and
 * must be assigned before either method runs; both methods flush after writing, so each result
 * reaches storage at once.
 */
package com.soldarix.hillclimbracingstunt.ui;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.SceneStatus;

public final class LevelProgress {

    public boolean ready;
    public boolean showRating;
    public boolean unlockedA;
    public boolean unlockedB;
    public boolean unlockedC;
    public Preferences prefs;
    public int menuStarts;
    /**
     * Declared sizes for the star arrays; the constructor sizes the arrays themselves from the set
     * counts, not from these.
     */
    public int stars1Size;
    public int stars2Size;
    public int stars3Size;
    public int stars4Size;
    public int set1Count;
    public int set2Count;
    public int set3Count;
    public int set4Count;
    /**
     * Unlock flags per level, indexed from zero; markUnlocked writes 1 for an opened level.
     */
    public int[] set1Levels;
    public int[] set2Levels;
    public int[] set3Levels;
    public int[] set4Levels;
    /**
     * Saved star counts per level, from 0 to 3, indexed by level number minus one.
     */
    public int[] stars1Levels;
    public int[] stars2Levels;
    public int[] stars3Levels;
    public int[] stars4Levels;
    /**
     * One-based level number parsed from the scene name during updateStars and reset to 0 when it
     * returns.
     */
    public int pendingLevel;
    /**
     * Time limits per level in mm:ss,fff form. Only the seconds field is read, so minutes and
     * fractions have no effect. Sets three and four have no limits.
     */
    public String[] limitsOne;
    public String[] limitsTwo;
    public String[] limitsThree;
    public String[] limitsFour;
    public boolean busy;
    public boolean saving;
    public boolean dirty;
    public String set1Prefix;
    public String set2Prefix;
    public String set3Prefix;
    public String set4Prefix;
    public String stars1Prefix;
    public String stars2Prefix;
    public String stars3Prefix;
    public String stars4Prefix;

    public MainGame game;
    public static LevelProgress instance;

    public LevelProgress(MainGame game)
    {
        set1Count = 15;
        set2Count = 15;
        set3Count = 15;
        set4Count = 15;
        // Every array holds 15 levels, so any level number above 15 indexes out of range.
        set1Levels = new int[set1Count];
        set2Levels = new int[set2Count];
        set3Levels = new int[set3Count];
        set4Levels = new int[set4Count];
        stars1Levels = new int[set1Count];
        stars2Levels = new int[set2Count];
        stars3Levels = new int[set3Count];
        stars4Levels = new int[set4Count];
        pendingLevel = 0;
        limitsOne = new String[] {"00:18,000","00:17,000","00:37,000","00:43,000","00:30,000",
                "00:23,000", "00:33,000","00:36,000","00:40,000","00:31,000","00:31,000","00:30,000","00:31,000","00:32,000","00:43,000"};
        limitsTwo = new String[] {"00:18,000","00:39,000","00:23,000","00:25,000","00:37,000",
                "00:32,000", "00:38,000","00:39,000","00:40,000","00:48,000","00:42,000","00:49,000","00:27,000","00:36,000","00:46,000"};
        limitsThree = new String[] {};
        limitsFour = new String[] {};
        menuStarts = 0;
        ready = false;
        busy = false;
        saving = false;
        dirty = false;
        set1Prefix = "set1_";
        set2Prefix = "set2_";
        set3Prefix = "set3_";
        set4Prefix = "set4_";
        stars1Prefix = "stars1_";
        stars2Prefix = "stars2_";
        stars3Prefix = "stars3_";
        stars4Prefix = "stars4_";
        stars1Size = 15;
        stars2Size = 15;
        stars3Size = 15;
        stars4Size = 15;
        this.game = game;
        instance = this;
    }


    public void updateStars(int runTime)
    {

        // The level number starts at index 7 of the scene name. A name shorter than 14 characters
        // carries a one-digit level at index 7, and a longer name a two-digit level at indices 7
        // and 8. Non-digit characters there make Integer.valueOf throw NumberFormatException.
        String sceneName = RubeBikeScene.instance.sceneName;
        if(sceneName.length()<14) {
            pendingLevel = Integer.valueOf(sceneName.substring(7,8));
        }
        else
        {
            pendingLevel = Integer.valueOf(sceneName.substring(7,9));
        }
        // The set number is the single character at index 5 of the scene name.
        int setNumber = Integer.valueOf(sceneName.substring(5,6));
        // seconds part of the "mm:ss,fff" time limit
        int limitSeconds;
        // Only sets 1 and 2 are scored. Any other set number skips the switch, so nothing is
        // recorded, but the flush and the reset of pendingLevel below still run.
        switch (setNumber)
        {
            case 1:

              // substring(3, 5) picks the seconds digits, so "00:18,000" gives 18. Level 1 reads
              // index 0, which means pendingLevel must lie between 1 and the table length.
              limitSeconds =
                        Integer.valueOf(limitsOne[pendingLevel - 1].substring(3, 5));
                        // Bands are relative to the limit: at or under it earns 3 stars, up to 2
                        // seconds over earns 2, up to 4 over earns 1, and anything beyond earns 0.
                        // With a limit of 18, runs of 18, 20, 22 and 23 seconds score 3, 2, 1 and
                        // 0.
                        if (runTime <= limitSeconds) {
                            LevelEndMenu.instance.starsWon = 3;
                            // The saved count is read back from prefs and defaults to an encoded
                            // "0" when the key is missing. The array and prefs change only when
                            // the new count beats it, so a worse run never lowers a saved score.
                            if (Integer.valueOf( Base64Coder.decodeString(
                                    prefs.getString(Base64Coder.encodeString(stars1Prefix + pendingLevel), Base64Coder.encodeString("0"))
                            )) < 3){
                                // The delta is taken against the in-memory array before it is
                                // overwritten: moving a level from 1 to 3 stars gives starDeltaOne
                                // = 2.
                                SceneStatus.instance.starDeltaOne = 3 - stars1Levels[pendingLevel -1];
                                stars1Levels[pendingLevel - 1] = 3;
                                // The key is the Base64 of the prefix plus the one-based level,
                                // such as stars1_5 for level 5, and the value is the Base64 of the
                                // count.
                                prefs.putString(
                                        Base64Coder.encodeString(stars1Prefix + pendingLevel),
                                        Base64Coder.encodeString(String.valueOf(stars1Levels[pendingLevel - 1])));
                            }
                    } else {
                            if (runTime > limitSeconds && runTime <= limitSeconds + 2) {
                                LevelEndMenu.instance.starsWon = 2;
                                if (Integer.valueOf( Base64Coder.decodeString(
                                        prefs.getString(Base64Coder.encodeString(stars1Prefix + pendingLevel), Base64Coder.encodeString("0"))
                                )) < 2) {
                                          SceneStatus.instance.starDeltaOne = 2 - stars1Levels[pendingLevel -1];
                                    stars1Levels[pendingLevel - 1] = 2;
                                    prefs.putString(
                                            Base64Coder.encodeString(stars1Prefix + pendingLevel),
                                            Base64Coder.encodeString(String.valueOf(stars1Levels[pendingLevel - 1])));
                                }
                            }
                            else
                            {
                                if (runTime > limitSeconds + 2 && runTime <= limitSeconds + 4 ) {
                                    LevelEndMenu.instance.starsWon = 1;
                                    // A 1-star result is stored only when the saved count is 0 or
                                    // less, that is, when nothing better was saved.
                                    if (Integer.valueOf( Base64Coder.decodeString(
                                            prefs.getString(Base64Coder.encodeString(stars1Prefix + pendingLevel), Base64Coder.encodeString("0"))
                                    )) <= 0) {
                                          SceneStatus.instance.starDeltaOne = 1 - stars1Levels[pendingLevel -1];
                                        stars1Levels[pendingLevel - 1] = 1;
                                        prefs.putString(
                                                Base64Coder.encodeString(stars1Prefix + pendingLevel),
                                                Base64Coder.encodeString(String.valueOf(stars1Levels[pendingLevel - 1])));
                                    }
                                }
                                else
                                {
                                    LevelEndMenu.instance.starsWon = 0;
                                    // A zero-star run writes 0 and sets the delta to 0 only when
                                    // the saved count is already 0, so a level that has saved
                                    // stars keeps them.
                                    if (Integer.valueOf( Base64Coder.decodeString(
                                            prefs.getString(Base64Coder.encodeString(stars1Prefix + pendingLevel), Base64Coder.encodeString("0"))
                                    )) == 0) {
                                        stars1Levels[pendingLevel - 1] = 0;
                                         SceneStatus.instance.starDeltaOne = 0;
                                        prefs.putString(
                                                Base64Coder.encodeString(stars1Prefix + pendingLevel),
                                                Base64Coder.encodeString(String.valueOf(stars1Levels[pendingLevel - 1])));
                                    }
                                }
                            }
                        }
                break;


                // Set 2 follows the same rules as set 1, using limitsTwo, the stars2 keys and
                // starDeltaTwo.
                case 2: limitSeconds =
                        Integer.valueOf(limitsTwo[pendingLevel - 1].substring(3, 5));
                    if (runTime <= limitSeconds) {
                        LevelEndMenu.instance.starsWon = 3;
                        if (Integer.valueOf(Base64Coder.decodeString(
                                prefs.getString(Base64Coder.encodeString(stars2Prefix + pendingLevel), Base64Coder.encodeString("0"))
                        )) < 3) {
                            SceneStatus.instance.starDeltaTwo = 3 - stars2Levels[pendingLevel -1];

                            stars2Levels[pendingLevel - 1] = 3;
                            prefs.putString(
                                    Base64Coder.encodeString(stars2Prefix + pendingLevel),
                                    Base64Coder.encodeString(String.valueOf(stars2Levels[pendingLevel - 1])));
                        }
                    } else {
                        if (runTime > limitSeconds && runTime <= limitSeconds + 2) {
                            LevelEndMenu.instance.starsWon = 2;
                            if (Integer.valueOf( Base64Coder.decodeString(
                                    prefs.getString(Base64Coder.encodeString(stars2Prefix + pendingLevel), Base64Coder.encodeString("0"))
                            )) < 2) {
                                 SceneStatus.instance.starDeltaTwo = 2 - stars2Levels[pendingLevel -1];
                                stars2Levels[pendingLevel - 1] = 2;
                                prefs.putString(
                                        Base64Coder.encodeString(stars2Prefix + pendingLevel),
                                        Base64Coder.encodeString(String.valueOf(stars2Levels[pendingLevel - 1])));
                            }
                        }
                        else
                        {
                            if (runTime > limitSeconds + 2 && runTime <= limitSeconds + 4 ) {
                                LevelEndMenu.instance.starsWon = 1;
                                if (Integer.valueOf( Base64Coder.decodeString(
                                        prefs.getString(Base64Coder.encodeString(stars2Prefix + pendingLevel), Base64Coder.encodeString("0"))
                                )) <= 0) {
                                    SceneStatus.instance.starDeltaTwo = 1 - stars2Levels[pendingLevel -1];
                                    stars2Levels[pendingLevel - 1] = 1;
                                    prefs.putString(
                                            Base64Coder.encodeString(stars2Prefix + pendingLevel),
                                            Base64Coder.encodeString(String.valueOf(stars2Levels[pendingLevel - 1])));
                                }
                            }
                            else
                            {
                                LevelEndMenu.instance.starsWon = 0;
                                if (Integer.valueOf(
                                        Base64Coder.decodeString(
                                                prefs.getString(
                                                        Base64Coder.encodeString(stars2Prefix + pendingLevel), Base64Coder.encodeString("0")))
                                                ) == 0) {
                                    stars2Levels[pendingLevel - 1] = 0;
                                    SceneStatus.instance.starDeltaTwo = 0;
                                    prefs.putString(
                                            Base64Coder.encodeString(stars2Prefix + pendingLevel),
                                            Base64Coder.encodeString(String.valueOf(stars2Levels[pendingLevel - 1])));

                                }
                            }
                        }
                    }
                    break;
        }
        // One flush covers whichever key was written above, or none.
        prefs.flush();
        pendingLevel = 0;
    }

    /**
     * Marks a level open in set groupId. levelId is one-based, but the array slot and the stored
     * key use levelId - 1, so level 1 of set 1 is stored under set1_0. A groupId outside 1 to 4
     * does nothing, and a levelId of 0 or above 15 throws ArrayIndexOutOfBoundsException.
     */
    public void markUnlocked(int groupId, int levelId) {
        if (groupId == 1) {
            int index = levelId - 1;
            set1Levels[index] = 1;
            // Key and value are Base64-encoded the same way as the star entries, and the stored
            // "1" marks the level unlocked.
            prefs.putString(
                    Base64Coder.encodeString(set1Prefix + index),
                    Base64Coder.encodeString(String.valueOf(set1Levels[index]))
            );
            prefs.flush();
        }

        if (groupId == 2) {
            int index = levelId - 1;
            set2Levels[index] = 1;
            prefs.putString(
                    Base64Coder.encodeString(set2Prefix + index),
                    Base64Coder.encodeString(String.valueOf(set2Levels[index]))
            );
            prefs.flush();
        }

        if (groupId == 3) {
            int index = levelId - 1;
            set3Levels[index] = 1;
            prefs.putString(
                    Base64Coder.encodeString(set3Prefix + index),
                    Base64Coder.encodeString(String.valueOf(set3Levels[index]))
            );
            prefs.flush();
        }

        if (groupId == 4) {
            int index = levelId - 1;
            set4Levels[index] = 1;
            prefs.putString(
                    Base64Coder.encodeString(set4Prefix + index),
                    Base64Coder.encodeString(String.valueOf(set4Levels[index]))
            );
            prefs.flush();
        }
    }
}
