/*
 * Bullet of two kinds whose data is identical: attach 1, dx 1, dy 2. A player bullet then switches
 * to frame 1 and climbs 25 px per move. An enemy bullet takes the second-to-last frame and falls 2
 * px per move, also moving 1 px sideways, toward the left when the player is left of it. It is
 * removed once y leaves the screen.
 */
import javax.microedition.lcdui.game.Sprite;

public class Bullet extends GameObject {
	public static final int BULLET_TYPE_NORMAL = 0;
	public static final int BULLET_TYPE_CIRCLE = 1;

	private boolean isEnemySend = false;
	private int bulletType = BULLET_TYPE_NORMAL;

	public boolean enemySendBullet() {
		return isEnemySend;
	}

	public Bullet(Sprite sprite, int x, int y, boolean enemySend, int bulletType) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		w = sprite.getWidth();
		h = sprite.getHeight();
		currentFrame = 0;
		endFrame = sprite.getRawFrameCount() - 1;
		isEnemySend = enemySend;
		dx = 0;
		dy = 0;
		this.bulletType = bulletType;
		initBulletTypeData(bulletType);
		if (!enemySend) {
			dx = 0;
			dy = 25;
			// Type data is loaded first, and these player values then overwrite dx and dy.
			currentFrame = 1;
		} else {
			if (Util.player.getX() < this.x) {
				// Example: with the player at x 40 and the bullet at x 60, dx becomes -1.
				dx = -dx;
			}
			currentFrame = endFrame - 1;
		}
	}

	private void initBulletTypeData(int bulletType) {
		switch (bulletType) {
		case BULLET_TYPE_CIRCLE:
			attach = 1;
			dx = 1;
			dy = 2;
			break;
		default:
			attach = 1;
			dx = 1;
			dy = 2;
			break;

		}
	}

	public void move() {
		if (!isEnemySend) {
			// Player bullets store dy as 25 and move by its negation, so they rise.
			moveTo(0, -getDY());
		} else {
			moveTo(getDX(), getDY());
			// 敌机子弹有x轴便宜方向
		}
	}

	public boolean canDestroySelf() {
		if (this.getY() < 0 || this.getY() > Util.screenHeight) {
			return true;
		} else {
			return false;
		}
	}


}
