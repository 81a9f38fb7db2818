/*
 * A triangle-type bullet; everything but its type and the value 6 comes from the shared bullet
 * base.
 */
import javax.microedition.lcdui.game.Sprite;

public class TriangleBullet extends BasicBullet {
    public TriangleBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_TRIANGLE, 6);
    }
}
