import static org.junit.Assert.*;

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
        Util.screens.removeAllElements();
        Util.music = null;
        Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "GameMIDlet"});
        waitFor(() -> current() instanceof BackgroundSoundCanvas);
    }

    @After
    public void stop() {
        if (current() instanceof PlaneGameCanvas) ((PlaneGameCanvas) current()).running = false;
    }

    static Displayable current() {
        return Util.display.getCurrent();
    }

    static DisplayAccess keys() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int keyCode) throws InterruptedException {
        keys().keyPressed(keyCode);
        Thread.sleep(150);
        keys().keyReleased(keyCode);
        Thread.sleep(150);
    }

    static int gameKey(int action) {
        return ((Canvas) current()).getKeyCode(action);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void promptAnswersAndMusic() throws Exception {
        press(Canvas.KEY_NUM5);
        assertTrue(current() instanceof BackgroundSoundCanvas);
        press(KeyCode.getRightKey());
        assertTrue(current() instanceof MainMenuCanvas);
        assertFalse(Util.needOpenMusic);
        assertNull(Util.music);
        start();
        press(KeyCode.getLeftKey());
        assertTrue(current() instanceof MainMenuCanvas);
        assertNotNull(Util.music);
        System.out.println("music state " + Util.music.getState());
    }

    @Test
    public void menuExitEndsTheGame() throws Exception {
        GameMIDlet midlet = Util.midlet;
        press(KeyCode.getLeftKey());
        press(gameKey(Canvas.DOWN));
        press(gameKey(Canvas.FIRE));
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(Player.CLOSED, Util.music.getState());
    }

    @Test
    public void flyingAndShooting() throws Exception {
        press(KeyCode.getRightKey());
        press(gameKey(Canvas.FIRE));
        waitFor(() -> current() instanceof PlaneGameCanvas);
        PlaneGameCanvas game = (PlaneGameCanvas) current();
        int x = game.player.getX();
        keys().keyPressed(gameKey(Canvas.RIGHT));
        keys().keyPressed(gameKey(Canvas.FIRE));
        Thread.sleep(500);
        assertTrue(game.player.getX() > x);
        assertEquals(2, game.player.currentFrame);
        assertTrue(game.bulletManager.bulletVector.size() > 0);
        keys().keyReleased(gameKey(Canvas.RIGHT));
        keys().keyReleased(gameKey(Canvas.FIRE));
        press(Canvas.KEY_POUND);
        assertEquals(BulletManager.BULLET_TYPE_TWINS, game.player.getBulletType());
    }
}
