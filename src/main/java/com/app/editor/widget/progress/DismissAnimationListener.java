/*
 * Ends the slide-out that ProgressPopup.dismiss starts.
 */
package com.app.editor.widget.progress;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Takes the progress view off the screen once it has faded out. */
public class DismissAnimationListener extends AnimatorListenerAdapter {
    public final ProgressPopup popup;

    public DismissAnimationListener(ProgressPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after the 1000 ms delay plus the 300 ms slide, when the view is already
        // transparent; started is false from then on.
        popup.container.removeView(popup.progressView);
        popup.started = false;
    }
}
