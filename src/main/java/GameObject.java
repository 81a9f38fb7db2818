import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base of everything that moves on screen. Several objects may share one sprite, so draw sets the
 * frame and position each time.
 */
public abstract class GameObject {
    protected Sprite sprite;
    protected int x, y, w, h;
    protected int dx, dy;
    protected int currentFrame, endFrame;
    protected int attach;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getDX() {
        return dx;
    }

    public int getDY() {
        return dy;
    }

    /**
     * Moves by the offset, not to the point.
     */
    public void moveTo(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /**
     * Past the last frame it starts again at 0, so looping sprites can call it every tick.
     */
    public void gotoNextFrame() {
        if (++currentFrame > endFrame) currentFrame = 0;
    }

    public void draw(Graphics g) {
        sprite.setFrame(currentFrame);
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    public abstract void move();

    public abstract boolean canDestroySelf();
}
