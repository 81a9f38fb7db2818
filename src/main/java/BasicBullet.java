/*
 * Base for bullets that fly at a constant velocity. The constructor takes position, size and frame
 * range from the shared sprite and sets dy by owner. move steps the bullet by dx and dy, and
 * canDestroySelf reports removal once y leaves the screen's height.
 */
import javax.microedition.lcdui.game.Sprite;

public class BasicBullet extends GameObject {
    protected boolean isEnemySend = false;

    public BasicBullet() {
    }

    /**
     * Enemy bullets fall at speed, player bullets rise at it.
     */
    protected BasicBullet(Sprite sprite, int x, int y, boolean enemySend, int frame, int speed) {
        this.sprite = sprite;
        this.x = x;
        this.y = y;
        w = sprite.getWidth();
        h = sprite.getHeight();
        currentFrame = frame;
        // The animation ends at the last raw frame of the shared sprite, while the start frame is
        // chosen per bullet.
        endFrame = sprite.getRawFrameCount() - 1;
        isEnemySend = enemySend;
        dy = enemySend ? speed : -speed;
    }

    public boolean isEnemySendBullet() {
        return isEnemySend;
    }

    public int masterSkillBulletType() {
        return 0;
    }

    public void move() {
        moveTo(getDX(), getDY());
    }

    public boolean canDestroySelf() {
        // Only y is tested, so a bullet drifting sideways past an edge stays in play until it also
        // leaves vertically.
        if (this.getY() < 0 || this.getY() > Util.screenHeight) {
            return true;
        } else {
            return false;
        }
    }
}
