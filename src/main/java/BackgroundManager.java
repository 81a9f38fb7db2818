/*
 * Draws a vertically scrolling stage backdrop from a tiled layer with one column and two rows,
 * filled from a single stage image. Build it with a stage number, call calcScrollScreen once per
 * tick to move the offset, then call paint to draw the layer at that offset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class BackgroundManager {
    TiledLayer background = null;
    int scrollY = -320;

    public BackgroundManager(int stage) {
        initGameBackground(stage);
    }

    public void initGameBackground(int stage) {
        String stageFile = null;
        // A stage other than 1 to 4 leaves stageFile null, so createImage throws, the catch
        // swallows it and background stays null.
        switch (stage) {
            case 1:
                stageFile = "/bk1.png";
                break;
            case 2:
                stageFile = "/bk2.png";
                break;
            case 3:
                stageFile = "/bk3.png";
                break;
            case 4:
                stageFile = "/bk4.png";
                break;
        }
        if (background != null) {
            background = null;
        }
        try {
            Image img = Image.createImage(stageFile);
            System.gc();
            background = new TiledLayer(1, 2, img, img.getWidth(), img.getHeight());
            for (int i = 0; i < 2; i++) {
                background.setCell(0, i, 1);
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    public void calcScrollScreen() {
        scrollY++;
        // The offset climbs one pixel per call from -320; once it passes 0 it jumps back to -320,
        // so the cycle is 321 ticks long.
        if (scrollY > 0) scrollY = -320;
    }

    public void paint(Graphics g) {
        background.setPosition(0, scrollY);
        background.paint(g);
    }
}
