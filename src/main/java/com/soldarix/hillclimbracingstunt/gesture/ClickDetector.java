/*
 * Routes touch gestures for the main menu, level-select screen and track screen through one
 * gesture listener that reads and writes public flags on other classes' singleton instances.
 * touchDown tests the screen-state flags in turn. Main menu taps are hit-tested against skeleton
 * bounding boxes. Level-select and track taps run a small physics-world AABB query whose callback
 * records the touched body in pressedBody or hitBody. On the track screen the drive buttons switch
 * the rear motor forward or backward, and a part tap gives one joint motor its speed, guarded by
 * motorStarted, motorDriving and flipped. fling pages the level-select screen left or right.
 */
package com.soldarix.hillclimbracingstunt.gesture;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.soldarix.hillclimbracingstunt.MainGame;
import com.soldarix.hillclimbracingstunt.bike.LevelScreen;
import com.soldarix.hillclimbracingstunt.bike.MenuPanel;
import com.soldarix.hillclimbracingstunt.bike.RubeBikeScene;
import com.soldarix.hillclimbracingstunt.bike.TrackScreen;
import com.soldarix.hillclimbracingstunt.shop.MenuScreen;
import com.soldarix.hillclimbracingstunt.ui.HudLayout;
import com.soldarix.hillclimbracingstunt.ui.LevelProgress;
import com.soldarix.hillclimbracingstunt.ui.MenuController;
import com.soldarix.hillclimbracingstunt.ui.SessionController;
import com.soldarix.hillclimbracingstunt.ui.TouchSelector;

public final class ClickDetector implements GestureListener {
   /**
    * Shared scratch vector for the unprojected main-menu touch. It is static, so every caller
    * shares it, and it holds a meaningful value only right after touchDown writes it.
    */
   public static final Vector3 touchPoint = new Vector3();

   /**
    * Set by the constructor, so it refers to the most recently built detector and stays null until
    * one is built.
    */
   public static ClickDetector instance;
   /**
    * Angular velocity of trackedBody converted from radians to degrees per second. A value above
    * 100 while motorStarted is set raises flipped.
    */
   public float angularSpeed;

   /**
    * Body the track-screen query callback found under the current touch. touchDown clears it at
    * the end of each track-screen touch, so a hit never carries over to the next touch.
    */
   public Body hitBody;
   /**
    * Captured once, the first time bodyTracked is still false, and kept from then on.
    */
   public Body trackedBody;
   public boolean bodyTracked;
   /**
    * While set, every part tap on the track screen is refused.
    */
   public boolean flipped;


   public float speedLimit;
   /**
    * Set by the first accepted part tap. It then blocks both drive buttons, the menu button and
    * any further motor speed assignment, and nothing in this class clears it.
    */
   public boolean motorStarted;

   /**
    * Set by reverseMotor and accelerateMotor and never cleared in this class, so at most one drive
    * command gets through.
    */
   public boolean motorDriving;

   /**
    * Speed given to a part's motor joint on its first accepted tap; the constructor sets it to 10.
    */
   public float motorSpeed;
   public MainGame game;
   /**
    * Raised on the first touch while the level-select state is active; nothing in this class
    * lowers it.
    */
   public boolean touchHeld;
   /**
    * Written by the level-select query callback and cleared after each level-select touch is
    * handled.
    */
   public Body pressedBody;

   /**
    * Sets the flag and speed defaults, then publishes itself through instance. Building a second
    * detector replaces the first as instance.
    */
   public ClickDetector(MainGame game) {
      this.motorStarted = false;
      this.bodyTracked = false;
      this.flipped = false;
      this.speedLimit = 3;
      this.motorSpeed = 10.0F;
      this.motorDriving = false;
      this.touchHeld = false;

      Gdx.app.log("clickdetect ", "clickdetect");

      this.game = game;
      instance = this;
   }

   /**
    * Vibration always happens; the click sound plays only when effects are on. It is shared by the
    * level-set, back and part taps.
    */
   private static void playButtonSound() {
      MenuController.instance.vibrate();
      if (MenuController.instance.effectsOn) {
         MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
      }
   }

   /**
    * Drives the chassis backward along the rail at motor speed -50 with a force cap of 10000.
    * Damping is zeroed so it does not slow the chassis. Setting motorDriving blocks the menu
    * button, both drive buttons and all part taps while it stays set.
    */
   private void reverseMotor() {
      if (MenuController.instance.effectsOn) {
         MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
      }

      TrackScreen.instance.chassis.setLinearDamping(0.0F);
      TrackScreen.instance.rearMotor.enableMotor(true);
      TrackScreen.instance.rearMotor.setMaxMotorForce(10000.0F);
      TrackScreen.instance.rearMotor.setMotorSpeed(-50.0F);
      this.motorDriving = true;
   }

   /**
    * Same as reverseMotor except for speed +50, so the sign of the motor speed alone sets the
    * direction. It also sets motorDriving, which closes the drive and menu buttons and all part
    * taps.
    */
   private void accelerateMotor() {
      if (MenuController.instance.effectsOn) {
         MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
      }

      TrackScreen.instance.chassis.setLinearDamping(0.0F);
      TrackScreen.instance.rearMotor.enableMotor(true);
      TrackScreen.instance.rearMotor.setMaxMotorForce(10000.0F);
      TrackScreen.instance.rearMotor.setMotorSpeed(50.0F);
      this.motorDriving = true;
   }

   /**
    * Handles every tap on all three screens in one pass. It returns false on every path, so in an
    * input multiplexer the touch is passed on to later processors, and the gesture detector still
    * tracks the gesture for fling.
    */
   @Override
   public final boolean touchDown(float x, float y, int pointer, int button) {
      // Only raises touchHeld; the level-select block below applies its own tests.
      if (MenuScreen.instance.inSubScreen && !MenuScreen.instance.inTrackScreen && !MenuScreen.instance.leaving) {
         if (!this.touchHeld) {
            this.touchHeld = true;
         }
      }

      // The blocks in this method are plain ifs, not else-ifs, and earlier ones change the flags
      // later ones test. A tap on "Start" can therefore fall straight into the level-select block.
      // A tap on a level set sets inTrackScreen, so the same touch can reach the track-select block.
      if (!LevelProgress.instance.showRating && !MenuScreen.instance.inSubScreen && !MenuScreen.instance.inTrackScreen && !MenuScreen.instance.leaving) {
         // Main menu buttons are hit-tested against the skeleton's bounding box attachments.
         MenuPanel.instance.camera.unproject(touchPoint.set(x, y, 0.0F));
         // The bounds are rebuilt from the skeleton's current pose before testing, so boxes follow
         // the animation; true also recomputes the overall AABB that the next line tests.
         MenuPanel.instance.bounds.update(MenuPanel.instance.skeleton, true);
         // A cheap rectangle test first; only a touch inside it reaches the per-polygon test.
         if (MenuPanel.instance.bounds.aabbContainsPoint(touchPoint.x, touchPoint.y)) {
            // Returns the first bounding box attachment whose polygon contains the point, or null
            // when none does.
            BoundingBoxAttachment hitBox = MenuPanel.instance.bounds.containsPoint(touchPoint.x, touchPoint.y);
            // Main menu taps are ignored while the exit dialog is open, the panel is locked or the
            // options menu is open.
            if (!TouchSelector.instance.exitDialogOpen && hitBox != null && !MenuPanel.instance.locked && !MenuController.instance.menuOpen) {
               // Buttons are matched by the attachment name that toString returns, so renaming a
               // box in the skeleton data breaks its button.
               if (hitBox.toString().equals("Start")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
                  }

                  MenuScreen.instance.backRequested = false;
                  MenuController.instance.vibrate();
                  MenuPanel.instance.startRequested = true;
                  MenuPanel.instance.panelVisible = true;
                  MenuPanel.instance.levelSelecting = true;
                  // Setting inSubScreen here makes the level-select test below pass for this same
                  // touch if its other conditions hold.
                  MenuScreen.instance.inSubScreen = true;
               }

               if (hitBox.toString().equals("leaderboard")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  MenuController.instance.vibrate();
                  // On Android a signed-in player sees the leaderboards and otherwise sign-in
                  // starts. On other platforms the tap gives only sound and vibration.
                  if (Gdx.app.getType() == ApplicationType.Android && MainGame.services.playServices.isSignedIn()) {
                     MainGame.services.playServices.showLeaderboards();
                  }

                  if (Gdx.app.getType() == ApplicationType.Android && !MainGame.services.playServices.isSignedIn()) {
                     MainGame.services.playServices.signIn();
                  }
               }

               if (hitBox.toString().equals("achievements")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  MenuController.instance.vibrate();
                  // Same sign-in rule as the leaderboard button, showing achievements instead.
                  if (Gdx.app.getType() == ApplicationType.Android && MainGame.services.playServices.isSignedIn()) {
                     MainGame.services.playServices.showAchievements();
                  }

                  if (Gdx.app.getType() == ApplicationType.Android && !MainGame.services.playServices.isSignedIn()) {
                     MainGame.services.playServices.signIn();
                  }
               }

               if (hitBox.toString().equals("options")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  // Opening the options menu also makes the menuOpen check above ignore further
                  // main menu taps.
                  MenuController.instance.menuOpen = true;
                  MenuController.instance.vibrate();
               }

               if (hitBox.toString().equals("shop")) {
                  MenuController.instance.vibrate();
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  // The shop tap only raises pendingTransition; this method does nothing else for
                  // it.
                  MenuScreen.instance.pendingTransition = true;
               }

               if (hitBox.toString().equals("Exit")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
                  }

                  MenuController.instance.vibrate();
                  // From now on the exitDialogOpen check above ignores main menu taps.
                  TouchSelector.instance.exitDialogOpen = true;
               }

               if (hitBox.toString().equals("Credits")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
                  }

                  // The credits tap gives only sound and vibration here.
                  MenuController.instance.vibrate();
               }

               if (hitBox.toString().equals("facebook")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  // Opens a fixed external address through the platform's browser handler.
                  Gdx.net.openURI("https://www.facebook.com");
                  MenuController.instance.vibrate();
               }

               if (hitBox.toString().equals("twitter")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  // Same pattern as the previous button with a different fixed address.
                  Gdx.net.openURI("https://twitter.com");
                  MenuController.instance.vibrate();
               }

               if (hitBox.toString().equals("gplus")) {
                  if (MenuController.instance.effectsOn) {
                     MenuScreen.instance.woodSound.play(MenuScreen.instance.sfxVolume);
                  }

                  Gdx.net.openURI("http://testing.com");
                  MenuController.instance.vibrate();
               }
            }
         }
      }

      // Requires LevelScreen.selecting and a finished swipe tutorial. fling clears selecting when
      // it starts a swipe, so taps are ignored while a page change is under way.
      if (LevelScreen.instance.selecting && MenuScreen.instance.inSubScreen && !MenuScreen.instance.inTrackScreen && !MenuScreen.instance.leaving && MenuController.instance.swipeTutorialDone) {
         // The query callback stores the touched level selection body in pressedBody.
         Vector3 testPoint = new Vector3();
         // A fresh vector per touch is used here rather than the shared touchPoint, and the
         // callback is given that vector.
         LevelSelectCallback callback = new LevelSelectCallback(this, testPoint);
         testPoint.set(x, y, 0.0F);
         LevelScreen.instance.camera.unproject(testPoint);
         // Queries a 0.2 by 0.2 world-unit box centred on the touch. A touch that unprojects to
         // (3, 4) queries from (2.9, 3.9) to (3.1, 4.1).
         LevelScreen.instance.scene.world.QueryAABB(callback, testPoint.x - 0.1F, testPoint.y - 0.1F, testPoint.x + 0.1F, testPoint.y + 0.1F);
         // The set and back bodies are looked up by name on every touch, so the scene must define
         // bodies named set1 to set4 and back.
         Body set1 = LevelScreen.instance.scene.get(Body.class, "set1");
         Body set2 = LevelScreen.instance.scene.get(Body.class, "set2");
         Body set3 = LevelScreen.instance.scene.get(Body.class, "set3");
         Body set4 = LevelScreen.instance.scene.get(Body.class, "set4");
         Body back = LevelScreen.instance.scene.get(Body.class, "back");
         // Set 1 needs only set1Enabled; the other sets also need the previous set's last level
         // finished.
         if (this.pressedBody == set1 && LevelScreen.instance.set1Enabled) {
            // Every level-set tap clears levelBackLatch before switching screens.
            MenuScreen.instance.levelBackLatch = false;
            playButtonSound();
            TrackScreen.instance.levelSet = 1;
            // layoutMode always equals the chosen set number.
            HudLayout.instance.layoutMode = 1;
            LevelScreen.instance.setChosen = true;
            // Unpauses the scene and the bike and closes the pause menu, so the chosen track
            // starts running.
            RubeBikeScene.instance.paused = false;
            BikeController.instance.stopped = false;
            SessionController.instance.pauseMenuOpen = false;
            // This copies setChosen, which was just set to true, so the track-select block now
            // applies.
            MenuScreen.instance.inTrackScreen = LevelScreen.instance.setChosen;
         }

         // Set 2 opens only when the set1Levels entry at set1Count - 1 is 1; with set1Count 15
         // the index is 14, the set's last level.
         if (this.pressedBody == set2 && LevelScreen.instance.set2Enabled && LevelProgress.instance.set1Levels[LevelProgress.instance.set1Count - 1] == 1) {
            MenuScreen.instance.levelBackLatch = false;
            playButtonSound();
            TrackScreen.instance.levelSet = 2;
            HudLayout.instance.layoutMode = 2;
            LevelScreen.instance.setChosen = true;
            RubeBikeScene.instance.paused = false;
            BikeController.instance.stopped = false;
            SessionController.instance.pauseMenuOpen = false;
            MenuScreen.instance.inTrackScreen = LevelScreen.instance.setChosen;
         }

         // Same rule one set further on, checked against set2Levels at set2Count - 1.
         if (this.pressedBody == set3 && LevelScreen.instance.set3Enabled && LevelProgress.instance.set2Levels[LevelProgress.instance.set2Count - 1] == 1) {
            MenuScreen.instance.levelBackLatch = false;
            playButtonSound();
            TrackScreen.instance.levelSet = 3;
            HudLayout.instance.layoutMode = 3;
            LevelScreen.instance.setChosen = true;
            RubeBikeScene.instance.paused = false;
            BikeController.instance.stopped = false;
            SessionController.instance.pauseMenuOpen = false;
            MenuScreen.instance.inTrackScreen = LevelScreen.instance.setChosen;
         }

         // Same rule for set 4, checked against set3Levels at set3Count - 1.
         if (this.pressedBody == set4 && LevelScreen.instance.set4Enabled && LevelProgress.instance.set3Levels[LevelProgress.instance.set3Count - 1] == 1) {
            MenuScreen.instance.levelBackLatch = false;
            playButtonSound();
            TrackScreen.instance.levelSet = 4;
            HudLayout.instance.layoutMode = 4;
            LevelScreen.instance.setChosen = true;
            RubeBikeScene.instance.paused = false;
            BikeController.instance.stopped = false;
            SessionController.instance.pauseMenuOpen = false;
            MenuScreen.instance.inTrackScreen = LevelScreen.instance.setChosen;
         }

         // Back returns to the main menu: both screen flags are cleared, leaving is reset and all
         // four level sets are disabled.
         if (this.pressedBody == back && LevelScreen.instance.selecting) {
            playButtonSound();
            MenuPanel.instance.panelVisible = false;
            MenuScreen.instance.inSubScreen = false;
            MenuScreen.instance.inTrackScreen = false;
            MenuScreen.instance.leaving = false;
            LevelScreen.instance.set1Enabled = false;
            LevelScreen.instance.set2Enabled = false;
            LevelScreen.instance.set3Enabled = false;
            LevelScreen.instance.set4Enabled = false;
         }

         // Cleared so the next touch's outcome depends only on its own query.
         this.pressedBody = null;
      }

      // The track screen reacts only when it is unlocked and a control scheme has been chosen.
      if (MenuScreen.instance.inSubScreen && MenuScreen.instance.inTrackScreen && !MenuScreen.instance.leaving && !TrackScreen.instance.locked && MenuController.instance.controlsChosen) {
         // The query callback stores the touched track-select body in hitBody.
         Vector3 testPoint = new Vector3();
         // This callback records the touched track body in hitBody.
         BodyCollectCallback callback = new BodyCollectCallback(this, testPoint);
         testPoint.set(x, y, 0.0F);
         TrackScreen.instance.camera.unproject(testPoint);
         TrackScreen.instance.scene.world.QueryAABB(callback, testPoint.x - 0.1F, testPoint.y - 0.1F, testPoint.x + 0.1F, testPoint.y + 0.1F);
         // Accelerate is taken only before any drive or part has started and while accelLatched is
         // clear. Its two branches below map the current reverseOn and accelOn pair to new values.
         if (!this.motorDriving
            && !this.motorStarted
            && this.hitBody == TrackScreen.instance.accelerateButton
            && !TrackScreen.instance.accelLatched) {
            // From the starting state (reverseOn clear, accelOn set) this drives forward and moves
            // to accelOn clear, accelLatched set.
            if (!TrackScreen.instance.reverseOn && TrackScreen.instance.accelOn && !TrackScreen.instance.accelLatched && !this.motorStarted) {
               this.accelerateMotor();
               TrackScreen.instance.reverseOn = false;
               TrackScreen.instance.accelOn = false;
               TrackScreen.instance.accelLatched = true;
            }

            // From the reversed state (reverseOn set, accelOn clear) this drives forward and moves
            // to accelOn set, latch clear.
            if (TrackScreen.instance.reverseOn && !TrackScreen.instance.accelOn && !TrackScreen.instance.accelLatched && !this.motorStarted) {
               this.accelerateMotor();
               TrackScreen.instance.reverseOn = false;
               TrackScreen.instance.accelOn = true;
               TrackScreen.instance.accelLatched = false;
            }
         }

         // Reverse is taken only before any drive or part has started and while reverseOn is
         // clear.
         if (!this.motorDriving
            && !this.motorStarted
            && this.hitBody == TrackScreen.instance.reverseButton
            && !TrackScreen.instance.reverseOn) {
            // From the starting state this drives backward and sets reverseOn with accelOn and the
            // latch clear.
            if (!TrackScreen.instance.reverseOn && TrackScreen.instance.accelOn && !TrackScreen.instance.accelLatched && !this.motorStarted) {
               this.reverseMotor();
               TrackScreen.instance.reverseOn = true;
               TrackScreen.instance.accelOn = false;
               TrackScreen.instance.accelLatched = false;
            }

            // Matches the latched state (reverseOn and accelOn clear, latch set). It drives
            // backward and sets accelOn with the latch cleared.
            if (!TrackScreen.instance.reverseOn && !TrackScreen.instance.accelOn && TrackScreen.instance.accelLatched && !this.motorStarted) {
               this.reverseMotor();
               TrackScreen.instance.reverseOn = false;
               TrackScreen.instance.accelOn = true;
               TrackScreen.instance.accelLatched = false;
            }
         }

         // Press feedback enlarges the touched drive button's sprite to 1.5 and vibrates. It runs
         // on any hit of either button before a part starts, even when neither drive branch above
         // fired.
         if (!this.motorStarted) {
            if (this.hitBody == TrackScreen.instance.reverseButton) {
               MenuController.instance.vibrate();
               TrackScreen.instance.reverseSprite.setScale(1.5F);
            }

            if (this.hitBody == TrackScreen.instance.accelerateButton) {
               MenuController.instance.vibrate();
               TrackScreen.instance.accelerateSprite.setScale(1.5F);
            }
         }

         // Going back to level select is allowed only while neither motorStarted nor motorDriving
         // is set. The pending level is dropped and the flags return to the level-select state:
         // inSubScreen set, inTrackScreen cleared.
         if (this.hitBody == TrackScreen.instance.menuButton && !this.motorStarted && !this.motorDriving) {
            // Vibration comes before the effects check, so it happens even with sound off.
            MenuController.instance.vibrate();
            if (MenuController.instance.effectsOn) {
               MenuScreen.instance.clickSound.play(MenuScreen.instance.sfxVolume);
            }

            // The pending level is dropped before the flags switch back, so returning to the track
            // screen needs a new level choice.
            LevelScreen.instance.pendingLevel = null;
            LevelScreen.instance.setChosen = false;
            MenuScreen.instance.inSubScreen = true;
            MenuScreen.instance.inTrackScreen = false;
            MenuScreen.instance.leaving = false;
         }

         // Part taps are refused while flipped is set or while the rear motor drives. Part 0 is
         // always available; part N needs entry N - 1 of the unlock array for the current level
         // set to be non-zero. Every matching part plays the sound and shrinks its sprite. Only
         // the first one reached while motorStarted is false gets a motor speed, because that
         // assignment sets motorStarted.
         if (!this.flipped && !this.motorDriving) {
            // For level set 1, part k and altPart k both match and are gated by set1Levels[k - 1].
            // For example, part 5 needs set1Levels[4] to be non-zero, while part 0 is never gated.
            if (TrackScreen.instance.levelSet == 1) {
               // Part 0 has no unlock check, so it can always be started on this level set.
               if (this.hitBody == TrackScreen.instance.part0 || this.hitBody == TrackScreen.instance.altPart0) {
                  playButtonSound();
                  TrackScreen.instance.sprite0.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor0.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               // Part 1 is gated by the first entry, set1Levels[0].
               if ((this.hitBody == TrackScreen.instance.part1 || this.hitBody == TrackScreen.instance.altPart1)
                  && LevelProgress.instance.set1Levels[0] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite1.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor1.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part2 || this.hitBody == TrackScreen.instance.altPart2)
                  && LevelProgress.instance.set1Levels[1] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite2.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor2.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part3 || this.hitBody == TrackScreen.instance.altPart3)
                  && LevelProgress.instance.set1Levels[2] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite3.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor3.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part4 || this.hitBody == TrackScreen.instance.altPart4)
                  && LevelProgress.instance.set1Levels[3] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite4.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor4.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part5 || this.hitBody == TrackScreen.instance.altPart5)
                  && LevelProgress.instance.set1Levels[4] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite5.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor5.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part6 || this.hitBody == TrackScreen.instance.altPart6)
                  && LevelProgress.instance.set1Levels[5] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite6.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor6.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part7 || this.hitBody == TrackScreen.instance.altPart7)
                  && LevelProgress.instance.set1Levels[6] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite7.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor7.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               // Index again runs one below the part number: part 8 reads set1Levels[7].
               if ((this.hitBody == TrackScreen.instance.part8 || this.hitBody == TrackScreen.instance.altPart8)
                  && LevelProgress.instance.set1Levels[7] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite8.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor8.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part9 || this.hitBody == TrackScreen.instance.altPart9)
                  && LevelProgress.instance.set1Levels[8] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite9.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor9.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part10 || this.hitBody == TrackScreen.instance.altPart10)
                  && LevelProgress.instance.set1Levels[9] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite10.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor10.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part11 || this.hitBody == TrackScreen.instance.altPart11)
                  && LevelProgress.instance.set1Levels[10] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite11.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor11.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part12 || this.hitBody == TrackScreen.instance.altPart12)
                  && LevelProgress.instance.set1Levels[11] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite12.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor12.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part13 || this.hitBody == TrackScreen.instance.altPart13)
                  && LevelProgress.instance.set1Levels[12] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite13.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor13.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               // Part 14 reads index 13, the highest entry this table reads.
               if ((this.hitBody == TrackScreen.instance.part14 || this.hitBody == TrackScreen.instance.altPart14)
                  && LevelProgress.instance.set1Levels[13] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite14.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor14.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }
            }

            // Same table as level set 1, checked against set2Levels instead of set1Levels.
            if (TrackScreen.instance.levelSet == 2) {
               // As in level set 1, part 0 is never gated.
               if (this.hitBody == TrackScreen.instance.part0 || this.hitBody == TrackScreen.instance.altPart0) {
                  playButtonSound();
                  TrackScreen.instance.sprite0.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor0.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               // Part 1 is gated by set2Levels[0], following the same k - 1 rule.
               if ((this.hitBody == TrackScreen.instance.part1 || this.hitBody == TrackScreen.instance.altPart1)
                  && LevelProgress.instance.set2Levels[0] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite1.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor1.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part2 || this.hitBody == TrackScreen.instance.altPart2)
                  && LevelProgress.instance.set2Levels[1] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite2.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor2.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part3 || this.hitBody == TrackScreen.instance.altPart3)
                  && LevelProgress.instance.set2Levels[2] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite3.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor3.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part4 || this.hitBody == TrackScreen.instance.altPart4)
                  && LevelProgress.instance.set2Levels[3] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite4.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor4.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part5 || this.hitBody == TrackScreen.instance.altPart5)
                  && LevelProgress.instance.set2Levels[4] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite5.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor5.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part6 || this.hitBody == TrackScreen.instance.altPart6)
                  && LevelProgress.instance.set2Levels[5] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite6.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor6.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part7 || this.hitBody == TrackScreen.instance.altPart7)
                  && LevelProgress.instance.set2Levels[6] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite7.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor7.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part8 || this.hitBody == TrackScreen.instance.altPart8)
                  && LevelProgress.instance.set2Levels[7] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite8.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor8.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part9 || this.hitBody == TrackScreen.instance.altPart9)
                  && LevelProgress.instance.set2Levels[8] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite9.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor9.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part10 || this.hitBody == TrackScreen.instance.altPart10)
                  && LevelProgress.instance.set2Levels[9] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite10.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor10.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part11 || this.hitBody == TrackScreen.instance.altPart11)
                  && LevelProgress.instance.set2Levels[10] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite11.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor11.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part12 || this.hitBody == TrackScreen.instance.altPart12)
                  && LevelProgress.instance.set2Levels[11] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite12.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor12.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               if ((this.hitBody == TrackScreen.instance.part13 || this.hitBody == TrackScreen.instance.altPart13)
                  && LevelProgress.instance.set2Levels[12] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite13.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor13.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }

               // Part 14 reads set2Levels[13], the highest entry this table reads.
               if ((this.hitBody == TrackScreen.instance.part14 || this.hitBody == TrackScreen.instance.altPart14)
                  && LevelProgress.instance.set2Levels[13] != 0) {
                  playButtonSound();
                  TrackScreen.instance.sprite14.setScale(0.9F);
                  if (!this.motorStarted) {
                     TrackScreen.instance.motor14.setMotorSpeed(this.motorSpeed);
                     this.motorStarted = true;
                  }
               }
            }

            if (TrackScreen.instance.levelSet == 3) {
            }

            if (TrackScreen.instance.levelSet == 4) {
            }
         }

         // Cleared so a later touch that misses every body cannot act on this touch's hit.
         this.hitBody = null;
         if (this.hitBody != null) {
            if (!this.bodyTracked) {
               this.trackedBody = this.hitBody;
               this.bodyTracked = true;
            }

            this.angularSpeed = this.trackedBody.getAngularVelocity();
            this.angularSpeed *= MathUtils.radiansToDegrees;
            if (this.motorStarted && this.angularSpeed > 100.0F) {
               this.flipped = true;
            }
         }

         // Returns false even when a track button handled the touch, so the event is never
         // consumed here.
         return false;
      } else {
         return false;
      }
   }

   /**
    * Taps are fully handled in touchDown, so this returns false and does nothing.
    */
   @Override
   public final boolean tap(float x, float y, int count, int button) {
      return false;
   }

   /**
    * Long presses are not used; returning false leaves them unhandled.
    */
   @Override
   public final boolean longPress(float x, float y) {
      return false;
   }

   /**
    * Velocity is in screen pixels per second; only a horizontal speed above 1000 in either
    * direction pages the level-select screen.
    */
   @Override
   public final boolean fling(float velocityX, float velocityY, int button) {
      // Same screen test as the level-select tap block, so swipes work only on that screen after
      // the swipe tutorial.
      if (MenuScreen.instance.inSubScreen && !MenuScreen.instance.inTrackScreen && !MenuScreen.instance.leaving && MenuController.instance.swipeTutorialDone) {
         // A leftward fling, for example velocityX -1500, pages left if leftEnabled or bothEnabled
         // is set. A fling at -800 does nothing.
         if (velocityX < -1000.0F && (LevelScreen.instance.leftEnabled || LevelScreen.instance.bothEnabled)) {
            // Clearing selecting makes touchDown ignore level-select taps until it is set again.
            LevelScreen.instance.selecting = false;
            LevelScreen.instance.swipeLeft = true;
            LevelScreen.instance.swipeRight = false;
            // Both direction flags are set before applySwipe is called, and the opposite one is
            // cleared so only one direction is ever requested.
            LevelScreen.instance.applySwipe();
         }

         // Mirror of the left case: velocityX above 1000 pages right when rightEnabled or
         // bothEnabled is set.
         if (velocityX > 1000.0F && (LevelScreen.instance.rightEnabled || LevelScreen.instance.bothEnabled)) {
            LevelScreen.instance.selecting = false;
            LevelScreen.instance.swipeRight = true;
            LevelScreen.instance.swipeLeft = false;
            LevelScreen.instance.applySwipe();
         }
      }

      // Returns false whether or not a swipe was applied.
      return false;
   }

   /**
    * Panning is not used; returning false leaves it unhandled.
    */
   @Override
   public final boolean pan(float x, float y, float deltaX, float deltaY) {
      return false;
   }

   /**
    * Nothing here depends on the end of a pan.
    */
   @Override
   public final boolean panStop(float x, float y, int pointer, int button) {
      return false;
   }

   /**
    * Zoom gestures are ignored.
    */
   @Override
   public final boolean zoom(float initialDistance, float distance) {
      return false;
   }

   /**
    * Nothing needs cleanup when a pinch ends.
    */
   @Override
   public final void pinchStop() {
   }

   /**
    * Two-finger pinches are ignored.
    */
   @Override
   public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
      return false;
   }
}
