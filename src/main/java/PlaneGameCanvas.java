/*
 * Runs one play session. Each tick scrolls the background, moves the player from polled and number
 * keys, spawns, moves and fires enemies, advances bullets, resolves hits and ages explosions; draw
 * then paints the buffer. Twelve enemies spawn per stage, then the stage's boss, whose death
 * starts the next stage until LAST_STAGE. Key handlers on the event thread only set flags and the
 * numKeys mask, which the next tick reads and clears. Once the game is over, the screen pops back
 * to the one beneath after the last explosion ends.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game screen. Its own thread runs one tick every 40 ms while it is shown; '#', '*' and the
 * number keys are not always game keys, so they come through keyPressed and wait for the next tick.
 */
public class PlaneGameCanvas extends GameCanvas implements Runnable {
    /**
     * Killing this stage's boss ends the game instead of starting another stage.
     */
    static final int LAST_STAGE = 4;
    static final int ENEMIES_BEFORE_BOSS = 12;
    /**
     * With ticks at least 40 ms apart, one enemy every 40 ticks is roughly every 1.6 s, and a held
     * FIRE gives at most one shot per 160 ms.
     */
    static final int SPAWN_TICKS = 40;
    static final int FIRE_TICKS = 4;
    static final long STEALTH_TIME = 3000;

    BackgroundManager background;
    BulletManager bulletManager;
    PlayerPlane player;
    Vector planes = new Vector();
    Vector explodes = new Vector();
    Sprite enemySprite, bossSprite, explodeSprite;
    Random random = new Random();
    int stage = 1;
    int enemyCount = 0;
    int tickCount = 0;
    /**
     * Wall-clock end of immunity, checked only inside movePlayer, so stealth never lapses while
     * the game is over.
     */
    long stealthEnd;
    boolean running = false;
    /**
     * gameOver stops input, hits and, once explosions end, the loop; playerHit also hides the
     * player, while finishing the last stage sets only gameOver.
     */
    boolean gameOver = false, playerHit = false;
    /**
     * One-shot requests: the next tick clears each, so a held key acts once and two presses
     * between ticks count as one.
     */
    boolean switchBullet = false, fireSkill = false;
    /**
     * Held number keys as GameCanvas key-state bits, ORed with getKeyStates each tick.
     */
    int numKeys = 0;

    public PlaneGameCanvas() {
        super(true);
        this.setFullScreenMode(true);
        background = new BackgroundManager(stage);
        bulletManager = new BulletManager(stage);
        enemySprite = loadSprite("/enemy.png", 1);
        bossSprite = loadSprite("/boss.png", 1);
        explodeSprite = loadSprite("/explode.png", 4);
        Sprite playerSprite = loadSprite("/player.png", 3);
        player = new PlayerPlane(playerSprite, (Util.screenWidth - playerSprite.getWidth()) / 2,
                Util.screenHeight - playerSprite.getHeight() * 2);
        // Other classes reach the player through Util.player.
        Util.player = player;
        // The first stage starts with the player immune for STEALTH_TIME.
        startStealth();
    }

    /**
     * The image holds that many frames side by side.
     */
    private Sprite loadSprite(String file, int frames) {
        Image img = null;
        try {
            img = Image.createImage(file);
        } catch (IOException e) {
        }
        // Frames are equal slices of the width: a 120-pixel sheet with 3 frames gives 40-pixel
        // frames.
        return new Sprite(img, img.getWidth() / frames, img.getHeight());
    }

    private void startStealth() {
        player.setStealthMode(true);
        stealthEnd = System.currentTimeMillis() + STEALTH_TIME;
    }

    protected void showNotify() {
        // Each showing starts a new loop thread; hideNotify only clears the flag, so the old loop
        // ends after its current pass.
        running = true;
        new Thread(this).start();
    }

    protected void hideNotify() {
        running = false;
    }

    /**
     * Game-action keys are suppressed and never reach here; # and * raise one-shot flags, and 2,
     * 4, 6 and 8 add their direction bit.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == KEY_POUND) {
            switchBullet = true;
        } else if (keyCode == KEY_STAR) {
            fireSkill = true;
        }
        numKeys |= numKeyState(keyCode);
    }

    protected void keyReleased(int keyCode) {
        // Clears only this key's bit, so letting go of 4 while 6 is held keeps RIGHT set.
        numKeys &= ~numKeyState(keyCode);
    }

    /**
     * 2, 4, 6 and 8 fly like the arrows, also on phones whose game keys leave them out.
     */
    private static int numKeyState(int keyCode) {
        // Any other key maps to 0, leaving numKeys unchanged on press and release.
        switch (keyCode) {
            case KEY_NUM2:
                return UP_PRESSED;
            case KEY_NUM4:
                return LEFT_PRESSED;
            case KEY_NUM6:
                return RIGHT_PRESSED;
            case KEY_NUM8:
                return DOWN_PRESSED;
        }
        return 0;
    }

    public void run() {
        Graphics g = getGraphics();
        while (running) {
            tick();
            draw(g);
            flushGraphics();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }

    void tick() {
        // Spawning and firing cadence come from tickCount modulo SPAWN_TICKS and FIRE_TICKS.
        tickCount++;
        background.calcScrollScreen();
        if (!gameOver) {
            movePlayer(getKeyStates() | numKeys);
        }
        // Planes and bullets move before checkHits, so hits are judged on this tick's new
        // positions.
        movePlanes();
        bulletManager.calcBullet();
        checkHits();
        for (int i = 0; i < explodes.size(); i++) {
            BeatExplode ex = (BeatExplode) explodes.elementAt(i);
            ex.move();
            if (ex.canDestroySelf()) {
                // Stepping i back keeps the element that slides into slot i from being skipped;
                // the same pattern is used for planes and bullets.
                explodes.removeElementAt(i--);
            }
        }
        // The player's own explosion plays out before the game leaves for the menu.
        if (gameOver && explodes.isEmpty()) {
            endGame();
        }
    }

    private void movePlayer(int keys) {
        if (player.isStealthMode() && System.currentTimeMillis() > stealthEnd) {
            player.setStealthMode(false);
        }
        int mx = 0, my = 0;
        // When both are held, right wins over left and down over up, since the later test
        // overwrites mx or my.
        if ((keys & LEFT_PRESSED) != 0) mx = -4;
        if ((keys & RIGHT_PRESSED) != 0) mx = 4;
        if ((keys & UP_PRESSED) != 0) my = -4;
        if ((keys & DOWN_PRESSED) != 0) my = 4;
        player.setFlyMode(mx);
        // Kept wholly on the screen.
        player.x = Math.max(0, Math.min(Util.screenWidth - player.w, player.x + mx));
        player.y = Math.max(0, Math.min(Util.screenHeight - player.h, player.y + my));
        if (switchBullet) {
            switchBullet = false;
            player.nextBulletType();
        }
        // Shots and the laser leave from the horizontal middle of the plane's top edge.
        int noseX = player.x + player.w / 2;
        if (fireSkill) {
            fireSkill = false;
            // The laser ignores FIRE_TICKS and fires on the tick after the * press.
            bulletManager.createMasterSkillBullet(noseX, player.y, BulletManager.MASTERSKILL_BULLET_TYPE_LASER);
        }
        // A held FIRE shoots on ticks 4, 8, 12 and so on, so the first shot can lag the key by up
        // to three ticks.
        if ((keys & FIRE_PRESSED) != 0 && tickCount % FIRE_TICKS == 0) {
            bulletManager.createBullet(noseX, player.y, false, player.getBulletType());
        }
    }

    private void movePlanes() {
        // Ticks 40, 80 … 480 spawn enemies 1 to 12, and the twelfth also brings the boss; no more
        // spawn until nextStage resets enemyCount.
        if (tickCount % SPAWN_TICKS == 0 && enemyCount < ENEMIES_BEFORE_BOSS) {
            enemyCount++;
            // Random x keeps the whole sprite on screen; y puts it just above the top edge.
            planes.addElement(new EnemyPlane(enemySprite, random.nextInt(Util.screenWidth - enemySprite.getWidth()),
                    -enemySprite.getHeight()));
            // The stage's boss follows its last enemy.
            if (enemyCount == ENEMIES_BEFORE_BOSS) {
                planes.addElement(new BossPlane(bossSprite, stage));
            }
        }
        for (int i = 0; i < planes.size(); i++) {
            EnemyPlane p = (EnemyPlane) planes.elementAt(i);
            // Movement is gated by canMove with MOVE_INTERVAL and firing by each plane's own shot
            // timer, both checked every tick.
            if (p.canMove(EnemyPlane.MOVE_INTERVAL)) {
                p.move();
            }
            if (p.canSendBullet()) {
                // A nonzero boss type picks the boss pattern, started at the boss's left edge and
                // bottom; other planes fire one bullet of their type from their lower middle.
                if (p.getBossType() != 0) {
                    bulletManager.createBossBullet(p.x, p.y + p.h, p.getBossType());
                } else {
                    bulletManager.createBullet(p.x + p.w / 2, p.y + p.h, true, p.getBulletType());
                }
            }
            if (p.canDestroySelf()) {
                planes.removeElementAt(i--);
            }
        }
    }

    private static boolean touches(GameObject a, GameObject b) {
        // Box overlap with strict tests, so boxes that only share an edge do not touch: a at x 0
        // with w 10 misses b at x 10.
        return a.x < b.x + b.w && b.x < a.x + a.w && a.y < b.y + b.h && b.y < a.y + a.h;
    }

    private void checkHits() {
        Vector bullets = bulletManager.bulletVector;
        for (int i = 0; i < bullets.size(); i++) {
            BasicBullet bl = (BasicBullet) bullets.elementAt(i);
            // Enemy bullets are tested only against the player, and not once the game is over, so
            // the player is hit at most once.
            if (bl.isEnemySendBullet()) {
                if (!gameOver && touches(bl, player)) hitPlayer();
                continue;
            }
            // A player bullet damages only the first plane in list order that it overlaps, and at
            // most one plane per tick.
            for (int j = 0; j < planes.size(); j++) {
                EnemyPlane p = (EnemyPlane) planes.elementAt(j);
                if (touches(bl, p)) {
                    // The master skill's laser flies on through everything it hits.
                    if (bl.masterSkillBulletType() == 0) {
                        // Stepping i back keeps the next bullet from being skipped after the
                        // removal.
                        bullets.removeElementAt(i--);
                    }
                    // Plain enemies start with 1 life and a boss with 10 per stage, so a stage-1
                    // boss falls on its tenth hit.
                    if (--p.life <= 0) {
                        planes.removeElementAt(j);
                        explode(p);
                        if (p.getBossType() != 0) nextStage();
                    }
                    // Leaving the inner loop here also keeps the shifted index j from being reused
                    // after a removal.
                    break;
                }
            }
        }
        // Ramming counts as a hit too, with the same gameOver guard.
        for (int j = 0; j < planes.size(); j++) {
            if (!gameOver && touches((GameObject) planes.elementAt(j), player)) hitPlayer();
        }
    }

    private void explode(GameObject o) {
        // Centres the explosion frame on the object's box: a 40-wide plane and a 32-wide explosion
        // give an x offset of 4.
        explodes.addElement(new BeatExplode(explodeSprite, o.x + (o.w - explodeSprite.getWidth()) / 2,
                o.y + (o.h - explodeSprite.getHeight()) / 2));
    }

    private void hitPlayer() {
        // While immune, bullets and rams pass through harmlessly.
        if (player.isStealthMode()) return;
        gameOver = playerHit = true;
        explode(player);
    }

    private void nextStage() {
        // After the last boss only gameOver is set; the player stays drawn and the boss's
        // explosion plays out before endGame.
        if (stage == LAST_STAGE) {
            gameOver = true;
            return;
        }
        stage++;
        // Background and bullet data restart for the new stage, and the player gets a fresh
        // immunity window.
        background.initGameBackground(stage);
        bulletManager.initStageData();
        enemyCount = 0;
        startStealth();
    }

    private void endGame() {
        // Stops the loop and returns to the screen beneath, the main menu when the game was
        // started from it.
        running = false;
        Util.pop();
    }

    /**
     * Draws into the off-screen buffer only, so the phone's own repaints never see a tick half done.
     */
    private void draw(Graphics g) {
        // Painting order sets layering: background, then plane shadows and planes, the player,
        // bullets, and explosions on top.
        background.paint(g);
        for (int i = 0; i < planes.size(); i++) {
            EnemyPlane p = (EnemyPlane) planes.elementAt(i);
            if (p.getNeedDrawShadow()) {
                g.setColor(32, 32, 32);
                // A dark ellipse half the plane's width and a quarter of its height below it: w
                // 80, h 60 gives 40 by 15 at x + 20, y + 60.
                g.fillArc(p.x + p.w / 4, p.y + p.h, p.w / 2, p.h / 4, 0, 360);
            }
            p.draw(g);
        }
        if (!playerHit) {
            player.draw(g);
        }
        bulletManager.paint(g);
        for (int i = 0; i < explodes.size(); i++) {
            ((GameObject) explodes.elementAt(i)).draw(g);
        }
    }
}
