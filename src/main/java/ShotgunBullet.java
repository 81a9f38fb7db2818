import javax.microedition.lcdui.game.Sprite;

/**
 * One pellet of a fan: spread 7 flies straight, lower spreads drift left and higher ones right.
 */
public class ShotgunBullet extends BasicBullet {
    public ShotgunBullet(Sprite sprite, int x, int y, boolean enemySend, int spread) {
        super(sprite, x, y, enemySend, BulletManager.BULLET_TYPE_SHOTGUN, 6);
        dx = spread - 7;
    }
}
