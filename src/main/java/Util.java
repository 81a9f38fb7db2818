import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

/**
 * Shared game state and the stack of screens shown on the MIDlet's display.
 */
public class Util {
    public static int screenWidth, screenHeight;
    public static boolean needOpenMusic = false;
    public static BasicPlayer player;
    public static Player music;
    public static Display display;
    public static GameMIDlet midlet;
    static Vector screens = new Vector();

    public static void push(Displayable d) {
        screens.addElement(d);
        display.setCurrent(d);
    }

    /**
     * Removes the top screen and shows the one beneath, if any.
     */
    public static void pop() {
        if (screens.isEmpty()) return;
        screens.removeElementAt(screens.size() - 1);
        if (!screens.isEmpty()) display.setCurrent((Displayable) screens.lastElement());
    }
}
