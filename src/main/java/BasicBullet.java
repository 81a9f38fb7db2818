/**
 * Base bullet. Moves by (dx, dy) every tick.
 */
public class BasicBullet extends GameObject {
    protected boolean isEnemySend = false;

    public BasicBullet() {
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

    /**
     * Only vertical exit is checked. A bullet that drifts off the side stays alive until its y
     * leaves 0..screenHeight.
     */
    public boolean canDestroySelf() {
        if (this.getY() < 0 || this.getY() > Util.screenHeight) {
            return true;
        } else {
            return false;
        }
    }
}
