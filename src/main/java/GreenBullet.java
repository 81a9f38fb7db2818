/*
 * A green-type bullet; everything but its type and the value 3 comes from the shared bullet base.
 */
import javax.microedition.lcdui.game.Sprite;

public class GreenBullet extends BasicBullet {
    public GreenBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_GREEN, 3);
    }
}
