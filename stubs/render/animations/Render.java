/*
 * Replacement for the render animations library, which is not served here: plays the animation
 * that Attention builds. See README.md.
 */
package render.animations;

import android.animation.AnimatorSet;
import android.content.Context;

public class Render {
    private AnimatorSet animatorSet;

    public Render(Context context) {
    }

    /** Sets the animation to play next; it replaces the one set before. */
    public void setAnimation(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public void start() {
        animatorSet.start();
    }
}
