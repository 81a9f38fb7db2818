import javax.microedition.lcdui.game.Sprite;

/**
 * Spins through the frames of its own sheet as it flies.
 */
public class DiamondBullet extends BasicBullet {
    public DiamondBullet(Sprite sprite, int x, int y, boolean enemySend) {
        super(sprite, x, y, enemySend, 0, 3);
    }

    public void move() {
        super.move();
        gotoNextFrame();
    }
}
