import javax.microedition.lcdui.game.Sprite;

/**
 * The plane the player flies. Frame 0 flies straight, 1 banks left and 2 banks right.
 */
public class PlayerPlane extends BasicPlayer {
    static final int[] BULLET_TYPES = {BulletManager.BULLET_TYPE_HAT, BulletManager.BULLET_TYPE_TWINS,
            BulletManager.BULLET_TYPE_TRIANGLE, BulletManager.BULLET_TYPE_ROCKETS, BulletManager.BULLET_TYPE_GREEN,
            BulletManager.BULLET_TYPE_STICK, BulletManager.BULLET_TYPE_RED, BulletManager.BULLET_TYPE_SHOTGUN};
    int bulletIndex = 0;

    public PlayerPlane(Sprite sprite, int x, int y) {
        this.sprite = sprite;
        this.x = x;
        this.y = y;
        w = sprite.getWidth();
        h = sprite.getHeight();
        endFrame = sprite.getRawFrameCount() - 1;
    }

    /**
     * mode is the sideways direction: below 0 left, above 0 right, 0 straight.
     */
    public void setFlyMode(int mode) {
        currentFrame = mode < 0 ? 1 : mode > 0 ? 2 : 0;
    }

    public int getBulletType() {
        return BULLET_TYPES[bulletIndex];
    }

    public void nextBulletType() {
        bulletIndex = (bulletIndex + 1) % BULLET_TYPES.length;
    }
}
