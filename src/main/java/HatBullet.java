/*
 * A hat-type bullet; everything but its type and the value 5 comes from the shared bullet base.
 */
import javax.microedition.lcdui.game.Sprite;

public class HatBullet extends BasicBullet {
    public HatBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_HAT, 5);
    }
}
