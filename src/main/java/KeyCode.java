/**
 * Soft key codes of the phone. Other phones use other codes, so callers ask here.
 */
public class KeyCode {
    public static int getLeftKey() {
        return -6;
    }

    public static int getRightKey() {
        return -7;
    }
}
