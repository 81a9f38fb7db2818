import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game with the music prompt.
 */
public class GameMIDlet extends MIDlet {

    protected void startApp() {
        // Resuming from pause keeps the screens already on the stack.
        if (Util.midlet == this) return;
        Util.display = Display.getDisplay(this);
        Util.midlet = this;
        BackgroundSoundCanvas canvas = new BackgroundSoundCanvas(true);
        Util.screenWidth = canvas.getWidth();
        Util.screenHeight = canvas.getHeight();
        Util.push(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (Util.music != null) Util.music.close();
    }
}
