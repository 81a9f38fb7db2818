/*
 * A red-type bullet; everything but its type and the value 4 comes from the shared bullet base.
 */
import javax.microedition.lcdui.game.Sprite;

public class RedBullet extends BasicBullet {
    public RedBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_RED, 4);
    }
}
