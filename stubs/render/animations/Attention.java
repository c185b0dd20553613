/*
 * Replacement for the render animations library, which is not served here: attention-seeking
 * property animations of a view. See README.md.
 */
package render.animations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class Attention {
    private static final long DURATION = 1000;

    /** Swings the view to and fro about its top centre. */
    public static AnimatorSet Swing(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(0);
        return play(ObjectAnimator.ofFloat(view, "rotation", 0, 10, -10, 6, -6, 3, -3, 0));
    }

    /** Slides the view side to side while tilting it. */
    public static AnimatorSet Wobble(View view) {
        float width = view.getWidth();
        return play(
                ObjectAnimator.ofFloat(view, "translationX", 0, -0.25f * width, 0.2f * width, -0.15f * width, 0.1f * width, -0.05f * width, 0),
                ObjectAnimator.ofFloat(view, "rotation", 0, -5, 3, -3, 2, -1, 0));
    }

    /** Shakes the view quickly from side to side. */
    public static AnimatorSet Shake(View view) {
        return play(ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
    }

    /** Grows the view a little and back. */
    public static AnimatorSet Pulse(View view) {
        return play(ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1));
    }

    private static AnimatorSet play(ObjectAnimator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(DURATION);
        return animatorSet;
    }
}
