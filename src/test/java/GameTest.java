/*
 * Drives the MIDlet under the MicroEmulator headless runner. Each test relaunches it, waits for
 * the music prompt, and moves through prompt and menu by injecting key events. Game tests may stop
 * the canvas thread and call tick themselves, so each step is deterministic and fields can be
 * checked between ticks. Waiting helpers poll for up to about 5 seconds or 100 ticks and then
 * assert the condition.
 */
import static org.junit.Assert.*;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the game on the large phone, headless, pressing its keys through the emulator.
 */
public class GameTest {

    @Before
    public void start() throws Exception {
        // Util's statics outlive a launch within one JVM, so the screen stack and music are reset
        // before each start.
        Util.screens.removeAllElements();
        Util.music = null;
        // The system class loader makes the MIDlet and the test share one copy of Util's statics,
        // which every check below reads.
        Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "GameMIDlet"});
        waitFor(() -> current() instanceof BackgroundSoundCanvas);
    }

    @After
    public void stop() {
        // Ends a running game loop so its thread cannot keep ticking into the next test.
        if (current() instanceof PlaneGameCanvas) ((PlaneGameCanvas) current()).running = false;
    }

    static Displayable current() {
        return Util.display.getCurrent();
    }

    static DisplayAccess keys() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Holding and pausing 150 ms each lets the menu's 100 ms poll see both the press and the
     * release edge.
     */
    static void press(int keyCode) throws InterruptedException {
        keys().keyPressed(keyCode);
        Thread.sleep(150);
        keys().keyReleased(keyCode);
        Thread.sleep(150);
    }

    static int gameKey(int action) {
        // Game-action key codes depend on the device, so they are asked of the canvas on screen.
        return ((Canvas) current()).getKeyCode(action);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 50 polls 100 ms apart, then one final check that fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /** Starts a game from the menu; with stopLoop the test runs its ticks itself. */
    static PlaneGameCanvas openGame(boolean stopLoop) throws InterruptedException {
        // The right soft key answers the prompt without music, as promptAnswersAndMusic confirms.
        press(KeyCode.getRightKey());
        waitFor(() -> current() instanceof MainMenuCanvas);
        // The menu acts on FIRE's release, which press delivers.
        press(gameKey(Canvas.FIRE));
        waitFor(() -> current() instanceof PlaneGameCanvas);
        PlaneGameCanvas game = (PlaneGameCanvas) current();
        if (stopLoop) {
            // The loop stops after its current pass; the 200 ms wait lets it finish before the
            // test ticks by hand.
            game.running = false;
            Thread.sleep(200);
        }
        return game;
    }

    static void tickUntil(PlaneGameCanvas game, BooleanSupplier done) throws InterruptedException {
        // Real time passes between ticks, so timers such as stealth and shot intervals still
        // advance.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            game.tick();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void promptAnswersAndMusic() throws Exception {
        // Key 5 is not an answer, so the prompt stays.
        press(Canvas.KEY_NUM5);
        assertTrue(current() instanceof BackgroundSoundCanvas);
        press(KeyCode.getRightKey());
        waitFor(() -> current() instanceof MainMenuCanvas);
        assertNull(Util.music);
        // Relaunches from scratch to take the other answer.
        start();
        press(KeyCode.getLeftKey());
        waitFor(() -> current() instanceof MainMenuCanvas);
        // The left soft key chooses music, so the looping MIDI player is running.
        assertEquals(Player.STARTED, Util.music.getState());
    }

    @Test
    public void menuExitEndsTheMidlet() throws Exception {
        GameMIDlet midlet = Util.midlet;
        press(KeyCode.getLeftKey());
        waitFor(() -> current() instanceof MainMenuCanvas);
        // DOWN moves the choice to the exit entry, and FIRE selects it, which closes the music
        // through destroyApp.
        press(gameKey(Canvas.DOWN));
        press(gameKey(Canvas.FIRE));
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(Player.CLOSED, Util.music.getState());
    }

    @Test
    public void flyingAndShooting() throws Exception {
        PlaneGameCanvas game = openGame(false);
        int x = game.player.getX();
        // Held keys go through the live loop; moving right and firing must both show within the
        // wait.
        keys().keyPressed(gameKey(Canvas.RIGHT));
        keys().keyPressed(gameKey(Canvas.FIRE));
        waitFor(() -> game.player.getX() > x && game.bulletManager.bulletVector.size() > 1);
        // Frame 2 is the right bank set by setFlyMode.
        assertEquals(2, game.player.currentFrame);
        keys().keyReleased(gameKey(Canvas.RIGHT));
        keys().keyReleased(gameKey(Canvas.FIRE));
        int y = game.player.getY();
        // Key 2 maps to UP through numKeys while held for 150 ms.
        press(Canvas.KEY_NUM2);
        waitFor(() -> game.player.getY() < y);
    }

    @Test
    public void poundSwitchesBulletTypes() throws Exception {
        PlaneGameCanvas game = openGame(true);
        // Seven presses from index 0 reach index 7, the shotgun; each tick consumes one press.
        for (int i = 0; i < 7; i++) {
            press(Canvas.KEY_POUND);
            game.tick();
        }
        assertEquals(BulletManager.BULLET_TYPE_SHOTGUN, game.player.getBulletType());
        keys().keyPressed(gameKey(Canvas.FIRE));
        while (game.bulletManager.bulletVector.isEmpty()) game.tick();
        keys().keyReleased(gameKey(Canvas.FIRE));
        // One shotgun shot is five pellets.
        assertEquals(5, game.bulletManager.bulletVector.size());
        // The eighth press wraps back to index 0, the hat type.
        press(Canvas.KEY_POUND);
        game.tick();
        assertEquals(BulletManager.BULLET_TYPE_HAT, game.player.getBulletType());
    }

    @Test
    public void laserPassesThroughEnemies() throws Exception {
        PlaneGameCanvas game = openGame(true);
        // Both sit in line with the player's nose, 80 and 160 pixels above, so one laser crosses
        // both.
        EnemyPlane near = new EnemyPlane(game.enemySprite, game.player.x, game.player.y - 80);
        EnemyPlane far = new EnemyPlane(game.enemySprite, game.player.x, game.player.y - 160);
        game.planes.addElement(near);
        game.planes.addElement(far);
        press(Canvas.KEY_STAR);
        tickUntil(game, () -> !game.planes.contains(near) && !game.planes.contains(far));
        // The laser is still the first bullet after both kills, since hits never remove it.
        assertEquals(BulletManager.MASTERSKILL_BULLET_TYPE_LASER,
                ((BasicBullet) game.bulletManager.bulletVector.elementAt(0)).masterSkillBulletType());
        // Each kill adds one explosion.
        assertEquals(2, game.explodes.size());
    }

    @Test
    public void enemyFiresIsDestroyedAndExplodesOnce() throws Exception {
        PlaneGameCanvas game = openGame(true);
        EnemyPlane enemy = new EnemyPlane(game.enemySprite, 100, 50);
        // A zero shot time makes the first canSendBullet true.
        enemy.shotTime = 0;
        game.planes.addElement(enemy);
        game.tick();
        // The only bullet so far is the enemy's, heading down.
        BasicBullet shot = (BasicBullet) game.bulletManager.bulletVector.elementAt(0);
        assertTrue(shot.isEnemySendBullet() && shot.getDY() > 0);
        // A player shot at the enemy's lower edge, overlapping it on the next tick.
        game.bulletManager.createBullet(enemy.x, enemy.y + enemy.h, false, BulletManager.BULLET_TYPE_HAT);
        game.tick();
        assertFalse(game.planes.contains(enemy));
        // The player's shot is used up by the hit; the enemy's bullet remains.
        assertEquals(1, game.bulletManager.bulletVector.size());
        assertEquals(1, game.explodes.size());
        tickUntil(game, () -> game.explodes.isEmpty());

        // Starting at the bottom edge, one downward move puts y past screenHeight, so the same
        // tick removes it.
        EnemyPlane leaving = new EnemyPlane(game.enemySprite, 0, Util.screenHeight);
        game.planes.addElement(leaving);
        game.tick();
        assertFalse(game.planes.contains(leaving));
    }

    @Test
    public void playerIsHitOnlyOutsideStealth() throws Exception {
        PlaneGameCanvas game = openGame(true);
        // An enemy bullet on the player during the starting immunity does nothing.
        game.bulletManager.createBullet(game.player.x, game.player.y, true, BulletManager.BULLET_TYPE_RED);
        game.tick();
        assertFalse(game.gameOver);
        // With stealth cleared by hand, the next overlapping tick ends the game.
        game.player.setStealthMode(false);
        game.tick();
        assertTrue(game.gameOver);
        // After the player's explosion the canvas pops back to the menu.
        tickUntil(game, () -> current() instanceof MainMenuCanvas);
    }

    @Test
    public void bossBringsNextStageAndLastEndsGame() throws Exception {
        PlaneGameCanvas game = openGame(true);
        Object stageOneBackground = game.background.background;
        // A stage-1 boss has 10 lives; y 20 keeps it moving sideways, so the shots at its left
        // edge overlap it.
        BossPlane boss = new BossPlane(game.bossSprite, 1);
        boss.y = 20;
        game.planes.addElement(boss);
        // Nine overlapping shots in one tick take 9 lives, leaving the boss alive.
        for (int i = 0; i < 9; i++) game.bulletManager.createBullet(boss.x, boss.y + 5, false, BulletManager.BULLET_TYPE_HAT);
        game.tick();
        assertTrue(game.planes.contains(boss));
        // The tenth hit kills the boss and starts stage 2.
        game.bulletManager.createBullet(boss.x, boss.y + 5, false, BulletManager.BULLET_TYPE_HAT);
        game.tick();
        assertEquals(2, game.stage);
        assertNotSame(stageOneBackground, game.background.background);
        // Spawning starts over for the new stage.
        assertEquals(0, game.enemyCount);

        game.stage = PlaneGameCanvas.LAST_STAGE;
        boss = new BossPlane(game.bossSprite, game.stage);
        // One life and one shot finish the last boss, which ends the game and returns to the menu.
        boss.life = 1;
        boss.y = 20;
        game.planes.addElement(boss);
        game.bulletManager.createBullet(boss.x, boss.y + 5, false, BulletManager.BULLET_TYPE_HAT);
        tickUntil(game, () -> current() instanceof MainMenuCanvas);
    }

    @Test
    public void bulletManagerCreatesPlayerShotsAndCapsEnemyBullets() throws Exception {
        // A manager on its own, with no canvas or loop.
        BulletManager manager = new BulletManager(1);
        Vector bullets = manager.bulletVector;
        manager.createBullet(100, 200, false, BulletManager.BULLET_TYPE_TWINS);
        BasicBullet shot = (BasicBullet) bullets.elementAt(0);
        manager.calcBullet();
        assertTrue(!shot.isEnemySendBullet() && shot.getY() < 200);
        // The bullet's frame equals its type constant.
        assertEquals(BulletManager.BULLET_TYPE_TWINS, shot.currentFrame);

        manager.initStageData();
        manager.createBullet(100, 200, false, BulletManager.BULLET_TYPE_SHOTGUN);
        // The five pellets come out in order with dx from -2 to 2.
        for (int i = 0; i < 5; i++) assertEquals(i - 2, ((BasicBullet) bullets.elementAt(i)).getDX());

        while (bullets.size() <= 100) manager.createBullet(100, 50, true, BulletManager.BULLET_TYPE_DIAMOND);
        manager.createBullet(100, 50, true, BulletManager.BULLET_TYPE_RED);
        assertEquals(101, bullets.size());
        manager.createBullet(100, 200, false, BulletManager.BULLET_TYPE_RED);
        assertEquals(102, bullets.size());
    }

    @Test
    public void bossPatternsAndSpentBulletRemoval() throws Exception {
        BulletManager manager = new BulletManager(1);
        // Bullet counts of each boss pattern by type; types 0 and 5 fire nothing.
        int[] counts = {0, 3, 29, 60, 63, 0};
        for (int type = 0; type < counts.length; type++) {
            manager.initStageData();
            manager.createBossBullet(100, 50, type);
            assertEquals(counts[type], manager.bulletVector.size());
        }
        manager.initStageData();
        // Two enemy bullets start above the top edge and one on screen; after one calcBullet only
        // the on-screen one remains.
        manager.createBullet(100, -10, true, BulletManager.BULLET_TYPE_RED);
        manager.createBullet(100, -10, true, BulletManager.BULLET_TYPE_RED);
        manager.createBullet(100, 100, true, BulletManager.BULLET_TYPE_RED);
        manager.calcBullet();
        assertEquals(1, manager.bulletVector.size());
    }

    @Test
    public void backgroundScrollWraps() throws Exception {
        BackgroundManager background = new BackgroundManager(1);
        // 320 scroll steps bring scrollY back to 0, and the next step jumps it to -320.
        for (int i = 0; i < 320; i++) background.calcScrollScreen();
        assertEquals(0, background.scrollY);
        background.calcScrollScreen();
        assertEquals(-320, background.scrollY);
    }

    @Test
    public void genericEnemyBulletDriftsTowardThePlayer() throws Exception {
        PlaneGameCanvas game = openGame(true);
        // Horizontal speed points toward the player: negative when starting right of it, positive
        // when left.
        Bullet toLeft = new Bullet(game.bulletManager.sprite, game.player.x + 50, 50, true, Bullet.BULLET_TYPE_NORMAL);
        Bullet toRight = new Bullet(game.bulletManager.sprite, game.player.x - 50, 50, true, Bullet.BULLET_TYPE_CIRCLE);
        assertTrue(toLeft.getDX() < 0 && toRight.getDX() > 0);
        // A normal generic bullet shows the red bullet frame.
        assertEquals(BulletManager.BULLET_TYPE_RED, toLeft.currentFrame);
        Bullet own = new Bullet(game.bulletManager.sprite, 100, 200, false, Bullet.BULLET_TYPE_NORMAL);
        own.move();
        // A player-side generic bullet climbs 25 pixels per move, from 200 to 175.
        assertEquals(175, own.getY());
    }
}
