import javax.microedition.lcdui.game.Sprite;

/**
 * The player's laser, on frame 5 of the sheet, which no other bullet uses.
 */
public class MasterSkillLaserBullet extends BasicBullet {
    public MasterSkillLaserBullet(Sprite sprite, int x, int y) {
        super(sprite, x, y, false, 5, 12);
    }

    public int masterSkillBulletType() {
        return BulletManager.MASTERSKILL_BULLET_TYPE_LASER;
    }
}
