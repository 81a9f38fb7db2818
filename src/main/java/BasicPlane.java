/**
 * Abstract plane base in which subclasses decide firing, movement and removal. canMove throttles
 * updates, returning true at most once per overTime milliseconds, counted from its last true
 * result. Bullet type starts as BULLET_TYPE_RED and the shadow flag starts off.
 */
public abstract class BasicPlane extends GameObject {
    long st = 0, et = 0;
    private boolean isNeedDrawShadow = false;
    protected int bulletType = BulletManager.BULLET_TYPE_RED;

    public BasicPlane() {
    }

    public int getBulletType() {
        return bulletType;
    }

    public abstract boolean canSendBullet();

    public abstract boolean canDestroySelf();

    public abstract void move();

    public int getBossType() {
        return 0;
    }

    public boolean getNeedDrawShadow() {
        return isNeedDrawShadow;
    }

    public void setNeedDrawShadow(boolean isNeedDrawShadow) {
        this.isNeedDrawShadow = isNeedDrawShadow;
    }

    public boolean canMove(long overTime) {
        et = System.currentTimeMillis();
        if (et - st > overTime) {
            st = et;
            return true;
        } else {
            return false;
        }
    }
}
