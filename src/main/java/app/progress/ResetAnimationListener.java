/*
 * Resets the drawable's rotationCount to zero each time the attached animation starts, so
 * RingAnimation's drawable-rotation offset starts over; end and repeat events do nothing.
 */
package app.progress;

import android.view.animation.Animation;

public class ResetAnimationListener implements Animation.AnimationListener {
    public final ProgressDrawable drawable;

    public ResetAnimationListener(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        drawable.rotationCount = 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
