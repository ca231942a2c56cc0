/*
 * Feeds the fade-out animator's value into ProgressView on each frame.
 */
package com.app.editor.widget.progress;

import com.nineoldandroids.animation.ValueAnimator;

/** Fades the progress view's ring and text with the fade-out animator's value. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView progressView;

    public ProgressUpdateListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a Float because the animator was built with ofFloat; ProgressView reads it
        // only while fadingOut is true.
        progressView.fadeFraction = (Float) animation.getAnimatedValue();
        // Forces onDraw to run with the new fraction.
        progressView.invalidate();
    }
}
