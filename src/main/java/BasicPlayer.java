/**
 * Abstract player base that starts with stealth off, never asks to be removed, does nothing on
 * move and leaves fly modes to subclasses.
 */
public abstract class BasicPlayer extends GameObject {
    private boolean stealth;

    public BasicPlayer() {
        stealth = false;
    }

    public boolean isStealthMode() {
        return stealth;
    }

    public void setStealthMode(boolean stealth) {
        this.stealth = stealth;
    }

    public abstract void setFlyMode(int mode);

    public boolean canDestroySelf() {
        return false;
    }

    public void move() {
    }
}
