/*
 * Full-screen prompt asking whether to turn on background music. paint draws the question in grey,
 * centred on a black screen, and draws the two frames of one image as labels in the bottom-left
 * and bottom-right corners. The left key sets Util.needOpenMusic to true and the right key sets it
 * to false. Either key then replaces this screen on Util's screen stack with a new MainMenuCanvas;
 * other keys are ignored.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class BackgroundSoundCanvas extends GameCanvas implements Runnable {

    Sprite sprite = null;

    public BackgroundSoundCanvas(boolean suppressKeyEvents) {
        super(true);
        this.setFullScreenMode(true);
        try {
            Image img = Image.createImage("/music.png");
            // The image holds two frames side by side, so each frame is half its width and its
            // full height.
            sprite = new Sprite(img, img.getWidth() / 2, img.getHeight());
        } catch (IOException e) {
        }
    }

    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Util.screenWidth, Util.screenHeight);
        g.setColor(122, 122, 122);
        String msg = "打开背景音乐吗？";
        int x = (Util.screenWidth - g.getFont().stringWidth(msg)) / 2;
        // Centres the text vertically as if it were two lines tall, so it sits half a line above
        // the middle.
        int y = (Util.screenHeight - g.getFont().getHeight() * 2) / 2;
        g.drawString(msg, x, y, 0);
        sprite.setFrame(0);
        sprite.setPosition(1, Util.screenHeight - sprite.getHeight());
        sprite.paint(g);
        sprite.setFrame(1);
        sprite.setPosition(Util.screenWidth - sprite.getWidth() - 1, Util.screenHeight - sprite.getHeight());
        sprite.paint(g);
    }

    public void keyPressed(int keyCode) {
        if (keyCode == KeyCode.getLeftKey()) {
            Util.needOpenMusic = true;//开音乐
            MainMenuCanvas canvas = new MainMenuCanvas(true);
            // Popping before pushing swaps this screen for the menu instead of stacking the menu
            // above it.
            Util.pop();
            Util.push(canvas);
        } else if (keyCode == KeyCode.getRightKey()) {
            Util.needOpenMusic = false;//不要音乐
            MainMenuCanvas canvas = new MainMenuCanvas(true);
            Util.pop();
            Util.push(canvas);
        }
    }

    public void run() {

    }
}
