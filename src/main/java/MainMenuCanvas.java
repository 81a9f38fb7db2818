import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;

/**
 * Main menu: start or exit. Key events are suppressed, so its own thread polls the key states
 * while it is shown.
 */
public class MainMenuCanvas extends GameCanvas implements Runnable {
    static final String[] ITEMS = {"开始游戏", "退出游戏"};
    int choice = 0;
    boolean running = false;

    public MainMenuCanvas(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        this.setFullScreenMode(true);
        // The menu is made once, after the prompt, so the music starts once and loops.
        if (Util.needOpenMusic) {
            try {
                Util.music = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");
                Util.music.setLoopCount(-1);
                Util.music.start();
            } catch (Exception e) {
            }
        }
    }

    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Util.screenWidth, Util.screenHeight);
        int lineHeight = g.getFont().getHeight() * 2;
        for (int i = 0; i < ITEMS.length; i++) {
            // The chosen entry is white, the other grey like the prompt's text.
            if (i == choice) {
                g.setColor(255, 255, 255);
            } else {
                g.setColor(122, 122, 122);
            }
            int x = (Util.screenWidth - g.getFont().stringWidth(ITEMS[i])) / 2;
            int y = (Util.screenHeight - lineHeight * ITEMS.length) / 2 + lineHeight * i;
            g.drawString(ITEMS[i], x, y, 0);
        }
    }

    protected void showNotify() {
        running = true;
        new Thread(this).start();
    }

    protected void hideNotify() {
        running = false;
    }

    void select() {
        if (choice == 0) {
            Util.push(new PlaneGameCanvas());
        } else {
            Util.midlet.destroyApp(true);
            Util.midlet.notifyDestroyed();
        }
    }

    public void run() {
        int last = 0;
        while (running) {
            // Only a new press counts, so a key held across polls moves the choice once. Fire
            // counts when let go, so that its release is not left pending here under the game.
            int keys = getKeyStates();
            int pressed = keys & ~last;
            int released = last & ~keys;
            last = keys;
            if ((pressed & UP_PRESSED) != 0) {
                choice = (choice + ITEMS.length - 1) % ITEMS.length;
                repaint();
            } else if ((pressed & DOWN_PRESSED) != 0) {
                choice = (choice + 1) % ITEMS.length;
                repaint();
            } else if ((released & FIRE_PRESSED) != 0) {
                select();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
