/*
 * Fades an alpha value linearly from one level to another over a duration, advanced by per-frame
 * deltas, and calls back once at the end.
 */
package net.brividex.animation;

public class AlphaAnimation {

    public interface Callback{
        void onEnd();
    }

    private float from;
    private float to;
    private float duration;
    private float t;
    private float percent;

    private boolean active;
    private Callback callback;

    public void start(float from, float to, float duration, Callback callback){
        // A start while running is ignored, so the current fade finishes undisturbed.
        if(!active){
            this.from = from;
            this.to = to;
            this.duration = duration;
            this.callback = callback;
            t = 0;
            active = true;
        }
    }

    public void update(float delta){
        if(active){

            t+=delta;
            // Clamped so an overshooting last frame stops exactly at the target.
            percent = Math.min(t / duration, 1);

            if(t >= duration){
                active = false;
                if(callback != null){
                    // active is cleared first, so the callback may start a new fade.
                    callback.onEnd();
                }
            }

        }
    }

    public float getAlpha(){
        if(active){
            return from + ((to-from)*percent);
        }else{
            // Idle means fully opaque, not the end value: a fade to 0 reads 1 once finished.
            return 1;
        }
    }
}
