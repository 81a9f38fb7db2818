/*
 * An ordinary enemy plane: move shifts it 2 pixels down, canDestroySelf reports it gone once its
 * top is below the screen, and one hit takes its single life. The game canvas asks canSendBullet
 * every tick, and a yes also restarts the shot timer, so each true return stands for exactly one
 * shot, at most one per 1500 ms.
 */
import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

/**
 * Ordinary enemy: flies straight down and fires one bullet type, picked at random.
 */
public class EnemyPlane extends BasicPlane {
    static final int[] BULLET_TYPES = {BulletManager.BULLET_TYPE_HAT, BulletManager.BULLET_TYPE_TWINS,
            BulletManager.BULLET_TYPE_TRIANGLE, BulletManager.BULLET_TYPE_ROCKETS, BulletManager.BULLET_TYPE_GREEN,
            BulletManager.BULLET_TYPE_STICK, BulletManager.BULLET_TYPE_RED, BulletManager.BULLET_TYPE_DIAMOND};
    static final long MOVE_INTERVAL = 40;
    static final long SHOT_INTERVAL = 1500;
    long shotTime;
    int life = 1;

    public EnemyPlane(Sprite sprite, int x, int y) {
        this.sprite = sprite;
        this.x = x;
        this.y = y;
        w = sprite.getWidth();
        h = sprite.getHeight();
        dy = 2;
        bulletType = BULLET_TYPES[new Random().nextInt(BULLET_TYPES.length)];
        shotTime = System.currentTimeMillis();
    }

    public boolean canSendBullet() {
        long now = System.currentTimeMillis();
        // The timer is set in the constructor, so a new enemy's first shot comes about 1500 ms
        // after it is made, not at once.
        if (now - shotTime > SHOT_INTERVAL) {
            shotTime = now;
            return true;
        }
        return false;
    }

    public boolean canDestroySelf() {
        return y > Util.screenHeight;
    }

    public void move() {
        moveTo(0, dy);
    }
}
