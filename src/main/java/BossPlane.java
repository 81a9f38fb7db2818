import javax.microedition.lcdui.game.Sprite;

/**
 * A stage's boss. It comes down from the top, then sweeps side to side until its life is shot away.
 */
public class BossPlane extends EnemyPlane {
    int stage;

    public BossPlane(Sprite sprite, int stage) {
        super(sprite, (Util.screenWidth - sprite.getWidth()) / 2, -sprite.getHeight());
        this.stage = stage;
        life = 10 * stage;
        dx = 2;
        setNeedDrawShadow(true);
    }

    public int getBossType() {
        return stage;
    }

    public boolean canSendBullet() {
        // Bosses fire a whole pattern, so they wait twice as long as an ordinary enemy.
        return System.currentTimeMillis() - shotTime > SHOT_INTERVAL * 2 && super.canSendBullet();
    }

    public void move() {
        if (y < 20) {
            moveTo(0, dy);
        } else {
            if (x + dx < 0 || x + dx + w > Util.screenWidth) dx = -dx;
            moveTo(dx, 0);
        }
    }
}
