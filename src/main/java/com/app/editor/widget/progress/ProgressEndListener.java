/*
 * Ends the 600 ms fade-out animator that ProgressPopup.dismiss starts.
 */
package com.app.editor.widget.progress;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Stops the ring once the fade-out has hidden it. */
public class ProgressEndListener extends AnimatorListenerAdapter {
    public final ProgressView progressView;

    public ProgressEndListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The ring's alpha is 0 by now, so stopping it changes nothing visible. The view itself
        // stays in the container until the later slide-out removes it.
        progressView.progressDrawable.stop();
    }
}
