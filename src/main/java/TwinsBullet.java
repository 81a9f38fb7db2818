/*
 * A twins-type bullet; everything but its type and the value 6 comes from the shared bullet base.
 */
import javax.microedition.lcdui.game.Sprite;

public class TwinsBullet extends BasicBullet {
    public TwinsBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_TWINS, 6);
    }
}
