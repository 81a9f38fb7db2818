/*
 * A stick-type bullet; everything but its type and the value 7 comes from the shared bullet base.
 */
import javax.microedition.lcdui.game.Sprite;

public class StickBullet extends BasicBullet {
    public StickBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_STICK, 7);
    }
}
