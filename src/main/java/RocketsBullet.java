/*
 * A rockets-type bullet; everything but its type and the value 8 comes from the shared bullet
 * base.
 */
import javax.microedition.lcdui.game.Sprite;

public class RocketsBullet extends BasicBullet {
    public RocketsBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_ROCKETS, 8);
    }
}
