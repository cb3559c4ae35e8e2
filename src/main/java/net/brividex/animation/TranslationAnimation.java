/*
 * Moves one coordinate linearly between two values over a duration, advanced by frame deltas, with
 * an end callback and a stop that cancels without calling it.
 */
package net.brividex.animation;

public class TranslationAnimation {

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
        // A start while running is ignored, so the current move keeps its target.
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
            percent = Math.min(t / duration, 1);

            if(t >= duration){
                active = false;
                // active is cleared first, so the callback may start a new move.
                if(callback != null){
                    callback.onEnd();
                }
            }

        }
    }

    /**
     * Cancels without firing the callback; getPosition then jumps straight to the target.
     */
    public void stop(){
        active = false;
    }

    public float getPosition(){
        if(active){
            // From 0 to 100 at percent 0.4 gives 40.
            return from + ((to-from)*percent);
        }else{
            // Idle returns the target, so the value rests at its destination after finishing or
            // being stopped.
            return to;
        }
    }

    public boolean isActive(){
        return active;
    }
}
