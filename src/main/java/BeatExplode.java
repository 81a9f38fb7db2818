/*
 * One-shot explosion effect that advances at most one sprite frame per 150 ms in move and asks for
 * removal once it reaches the last frame.
 */
import javax.microedition.lcdui.game.Sprite;

public class BeatExplode extends GameObject {
    private long st,et;
    public BeatExplode(Sprite sprite,int x,int y){
        this.sprite = sprite;
        this.x =x;
        this.y = y;
        w = sprite.getWidth();
        h = sprite.getHeight();
        currentFrame = 0;
        endFrame = sprite.getRawFrameCount()-1;
        // Because st starts at 0, the first move call always advances a frame.
        st = et =0;
    }
    public void move() {
        et = System.currentTimeMillis();
        if(et - st> 150){
            st = et;
            gotoNextFrame();
        }
    }

    public boolean canDestroySelf() {
        if(currentFrame>= endFrame){
            return true;
        }else {
            return false;
        }
    }
}
