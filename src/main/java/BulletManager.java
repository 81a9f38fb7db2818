/*
 * Owns every live bullet in one Vector and builds bullets from two shared sprite sheets, a main
 * sheet split into 2 by 6 frames and a diamond sheet split into 2 by 1. Callers spawn bullets
 * through createBullet, createMasterSkillBullet or createBossBullet, each of which maps a type
 * code to a bullet class. calcBullet moves every bullet and then drops those that report they can
 * be removed, and paint draws the rest. Boss patterns scatter bullets at random inside a square
 * box from the given point and re-aim any bullet that would only creep straight down.
 * initStageData empties the list between stages.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BulletManager {
    /**
     * These codes are not contiguous, and a code with no case in a factory switch creates no
     * bullet.
     */
    public static final int BULLET_TYPE_RED = 10;
    public static final int BULLET_TYPE_GREEN = 4;
    public static final int BULLET_TYPE_ROCKETS = 3;
    public static final int BULLET_TYPE_TRIANGLE = 2;
    public static final int BULLET_TYPE_TWINS = 1;
    public static final int BULLET_TYPE_HAT = 0;
    public static final int BULLET_TYPE_STICK = 7;
    public static final int BULLET_TYPE_DIAMOND = 20;
    public static final int BULLET_TYPE_SHOTGUN = 6;

    /**
     * These codes are used by createMasterSkillBullet, which has a case only for LASER, so
     * CONCUSSION creates nothing.
     */
    public static final int MASTERSKILL_BULLET_TYPE_LASER = 1;
    public static final int MASTERSKILL_BULLET_TYPE_CONCUSSION = 2;

    /**
     * Main sheet, passed to every bullet except diamonds.
     */
    Sprite sprite;
    Sprite diamondSprite;
    /**
     * Holds bullets of both owners, and every loop casts its elements to BasicBullet.
     */
    Vector bulletVector;

    /**
     * The stage argument is not used; construction only loads both sheets and creates an empty
     * list.
     */
    public BulletManager(int stage) {
        init();
    }

    public void initStageData() {
        // Collection runs right after clearing, so the dropped bullets can be reclaimed before the
        // next stage starts.
        bulletVector.removeAllElements();
        System.gc();
    }

    private void init() {
        bulletVector = new Vector();
        Image img = null;
        try {
            img = Image.createImage("/bullet.png");
        } catch (Exception e) {
        }
        // Frames are half the image width and a sixth of its height, giving 12 frames on the main
        // sheet.
        sprite = new Sprite(img, img.getWidth() / 2, img.getHeight() / 6);
        try {
            img = Image.createImage("/diamondbullet.png");
        } catch (Exception e) {
        }
        diamondSprite = new Sprite(img, img.getWidth() / 2, img.getHeight());
    }

    /**
     * The laser uses the main sheet and bypasses the 100-bullet enemy cap.
     */
    public void createMasterSkillBullet(int x, int y, int bulletType) {
        BasicBullet bl = null;
        switch (bulletType) {
            case MASTERSKILL_BULLET_TYPE_LASER:
                bl = new MasterSkillLaserBullet(sprite, x, y);
                break;
        }
        if (bl != null)
            bulletVector.addElement(bl);
    }

    private void createEnemyBullet(int x, int y, int bulletType) {
        // Once the shared list holds more than 100 bullets of either owner, new enemy bullets are
        // dropped. Player bullets and the random boss patterns, which add to the list directly,
        // are not limited by this check.
        if (bulletVector.size() > 100) return;
        BasicBullet bl = null;
        switch (bulletType) {
            case BULLET_TYPE_HAT:
                bl = new HatBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_TWINS:
                bl = new TwinsBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_TRIANGLE:
                bl = new TriangleBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_ROCKETS:
                bl = new RocketsBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_GREEN:
                bl = new GreenBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_STICK:
                bl = new StickBullet(sprite, x, y, true);
                break;
            case BULLET_TYPE_RED:
                bl = new RedBullet(sprite, x, y, true);
                break;

            case BULLET_TYPE_DIAMOND:
                // Diamonds use their own sheet; every other type uses the main sheet.
                bl = new DiamondBullet(diamondSprite, x, y, true);
                break;
        }
        if (bl != null)
            bulletVector.addElement(bl);
    }

    private void createPlayerBullet(int x, int y, int bulletType) {
        BasicBullet bl = null;
        switch (bulletType) {
            case BULLET_TYPE_HAT:
                bl = new HatBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_TWINS:
                bl = new TwinsBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_TRIANGLE:
                bl = new TriangleBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_ROCKETS:
                bl = new RocketsBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_GREEN:
                bl = new GreenBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_STICK:
                bl = new StickBullet(sprite, x, y, false);
                break;
            case BULLET_TYPE_RED:
                bl = new RedBullet(sprite, x, y, false);
                break;

            // A shotgun shot spawns five bullets at the same point, differing only in the last
            // argument, 5 through 9. The first four are added inside the case and the fifth by the
            // shared add below.
            case BULLET_TYPE_SHOTGUN:

                bl = new ShotgunBullet(sprite, x, y, false, 5);
                if (bl != null) {
                    bulletVector.addElement(bl);
                }
                bl = new ShotgunBullet(sprite, x, y, false, 6);
                if (bl != null) {
                    bulletVector.addElement(bl);
                }
                bl = new ShotgunBullet(sprite, x, y, false, 7);
                if (bl != null) {
                    bulletVector.addElement(bl);
                }
                bl = new ShotgunBullet(sprite, x, y, false, 8);
                if (bl != null) {
                    bulletVector.addElement(bl);
                }
                bl = new ShotgunBullet(sprite, x, y, false, 9);
                break;
        }
        if (bl != null) {
            bulletVector.addElement(bl);
        }
    }

    /**
     * isEnemyBullet selects the factory for the owner, and so also decides whether the 100-bullet
     * cap applies.
     */
    public void createBullet(int x, int y, boolean isEnemyBullet, int bulletType) {
        if (isEnemyBullet) {
            createEnemyBullet(x, y, bulletType);
        } else {
            createPlayerBullet(x, y, bulletType);
        }

    }

    /**
     * For boss type 1, two green bullets fire 20 px left and right of the point and a diamond
     * fires at the centre, all 20 px below it, each subject to the enemy cap.
     */
    private void createBossEgeBullet(int x, int y) {
        createBullet(x - 20, y + 20, true, BULLET_TYPE_GREEN);
        createBullet(x + 20, y + 20, true, BULLET_TYPE_GREEN);
        createBullet(x, y + 20, true, BULLET_TYPE_DIAMOND);

    }

    /**
     * First loop: spread inside a 24 px box, dx in -2..0, dy in 1..3. Indices that match no
     * branch add nothing.
     */
    private void createBossNormalBullet(int x, int y) {
        BasicBullet bl = null;
        Random rn = new Random();
        int moveRate = 3;
        int range = 24;
        // This loop yields 9 bullets: red at indices 0, 3, 6, 9, 12, 16 and 18, and green at 5 and
        // 10. The other 11 indices add nothing.
        for (int i = 0; i < 20; i++) {
            bl = null;
            if (i < 15) {
                if (i % 3 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else
                    if (i % 5 == 0) {
                        bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                        bl.dx = -rn.nextInt(moveRate);
                        bl.dy = 1 + rn.nextInt(moveRate);
                    }
            } else {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else
                    if (i % 7 == 0) {
                        bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                        bl.dx = -rn.nextInt(moveRate);
                        bl.dy = 1 + rn.nextInt(moveRate);
                    }
            }
            if (bl != null) {
                //TODO 设置不能停的地方
                bl = ChangeBulletStopToMove(bl);
                bulletVector.addElement(bl);
            }
        }
        // This loop adds all 20 bullets, alternating red and green, with dx from 0 to 2 to the
        // right. Indices 15 to 19 get dy from -1 to -3, so those five rise; the pattern totals 29
        // bullets.
        for (int i = 0; i < 20; i++) {
            if (i < 15) {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            } else {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = -1 - rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = -1 - rn.nextInt(moveRate);
                }
            }
            //TODO 设置不能停的地方
            bl = ChangeBulletStopToMove(bl);
            bulletVector.addElement(bl);
        }
    }

    /**
     * Boss type 3 fires 60 bullets in a 32 px box, with nextInt(4) giving dx magnitudes from 0 to
     * 3 and dy magnitudes from 1 to 4.
     */
    private void createBossPowerBullet(int x, int y) {
        BasicBullet bl = null;
        Random rn = new Random();
        int moveRate = 4;
        int range = 32;
        // These first 30 drift left and down. Indices 0 to 19 alternate red and green, and indices
        // 20 to 29 alternate diamond and green.
        for (int i = 0; i < 30; i++) {
            if (i < 20) {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            } else {
                if (i % 2 == 0) {
                    bl = new DiamondBullet(diamondSprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            }
            //TODO 设置不能停的地方
            bl = ChangeBulletStopToMove(bl);
            bulletVector.addElement(bl);
        }
        // These second 30 drift right. Indices 0 to 19 fall, alternating red and diamond; indices
        // 20 to 29 rise with dy from -1 to -4, alternating red and green.
        for (int i = 0; i < 30; i++) {
            if (i < 20) {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new DiamondBullet(diamondSprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            } else {
                if (i % 2 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = -1 - rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = -1 - rn.nextInt(moveRate);
                }
            }
            //TODO 设置不能停的地方
            bl = ChangeBulletStopToMove(bl);
            bulletVector.addElement(bl);
        }
    }

    /**
     * Largest pattern: 40 px box, speeds up to 4, 63 bullets.
     */
    private void createBossMasterBullet(int x, int y) {
        BasicBullet bl = null;
        Random rn = new Random();
        int moveRate = 5;
        int range = 40;
        // This loop yields 25 bullets drifting left and down: green at the 15 odd indices below
        // 30, then for 30 to 39 red at 35 and green at the other nine.
        for (int i = 0; i < 40; i++) {
            bl = null;
            if (i < 30) {
                if (i % 2 != 0) {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            } else {
                if (i % 7 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = -rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            }
            // indices that match no branch create no bullet
            if (bl != null) {
                //TODO 设置不能停的地方
                bl = ChangeBulletStopToMove(bl);
                bulletVector.addElement(bl);
            }
        }
        // This loop yields 38 bullets. All 30 indices below 30 fall to the right, red where i is a
        // multiple of 3. Of indices 30 to 39, only those not divisible by 5 spawn, giving 8 green
        // bullets that rise.
        for (int i = 0; i < 40; i++) {
            bl = null;
            if (i < 30) {
                if (i % 3 == 0) {
                    bl = new RedBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                } else {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = 1 + rn.nextInt(moveRate);
                }
            } else {
                if (i % 5 != 0) {
                    bl = new GreenBullet(sprite, x + rn.nextInt(range), y + rn.nextInt(range), true);
                    bl.dx = rn.nextInt(moveRate);
                    bl.dy = -1 - rn.nextInt(moveRate);
                }
            }
            if (bl != null) {
                //TODO 设置不能停的地方
                bl = ChangeBulletStopToMove(bl);
                bulletVector.addElement(bl);
            }
        }
    }

    /**
     * A bullet with dx 0 and dy 1 only creeps straight down, so it gets one of four equally likely
     * changes: dx 1, dy 2, dx -1 or dy -1. A remainder of 0 means the number is even whatever its
     * sign, so each test is an even split. Other headings, including dx 0 with dy -1, are left as
     * they are, and the same object is returned.
     */
    private BasicBullet ChangeBulletStopToMove(BasicBullet bl) {
        if (bl.dx == 0 && bl.dy == 1) {
            Random rn = new Random();
            if (rn.nextInt() % 2 == 0) {
                if (rn.nextInt() % 2 == 0) {
                    bl.dx = 1;
                } else {
                    bl.dy = 2;
                }
            } else {
                if (rn.nextInt() % 2 == 0) {
                    bl.dx = -1;
                } else {
                    bl.dy = -1;
                }
            }
        }
        return bl;
    }

    /**
     * Boss types 1 to 4 select a pattern, and any other value fires nothing.
     */
    public void createBossBullet(int x, int y, int bossType) {
        switch (bossType) {
            case 1:
                createBossEgeBullet(x, y);
                break;
            case 2:
                createBossNormalBullet(x, y);
                break;
            case 3:
                createBossPowerBullet(x, y);
                break;
            case 4:
                createBossMasterBullet(x, y);
                break;
        }
    }


    /**
     * Bullets are drawn in list order, so later ones paint over earlier ones.
     */
    public void paint(Graphics g) {
        for (int i = 0; i < bulletVector.size(); i++) {
            BasicBullet bl = (BasicBullet) bulletVector.elementAt(i);
            bl.draw(g);
        }
    }

    public void calcBullet() {
        // Every bullet moves before any is removed, so removals in the second pass cannot make a
        // bullet skip its move.
        for (int i = 0; i < bulletVector.size(); i++) {
            BasicBullet bl = (BasicBullet) bulletVector.elementAt(i);
            bl.move();
        }
        for (int i = 0; i < bulletVector.size(); i++) {
            BasicBullet bl = (BasicBullet) bulletVector.elementAt(i);
            if (bl.canDestroySelf()) {
                bulletVector.removeElement(bl);
                // Removing an element shifts the later elements down one slot. Stepping i back
                // makes the next pass check the element that moved in; for example, after removing
                // index 3, the old index 4 is checked next as index 3.
                i--;
            }
        }
    }
}
