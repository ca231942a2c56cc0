/*
 * Drives a progress panel through flags shared with ShowRunnable and the animation listeners.
 * reset clears them before a show, and ShowRunnable sets showFinished when the fade-in ends. A
 * dismiss that arrives earlier only sets dismissRequested, and ShowRunnable acts on it by calling
 * dismiss again. dismiss animates only while visible is true, and clears it.
 * DismissAnimationListener finally removes the view and clears started.
 */
package com.app.editor.widget.progress;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * A progress panel shown over the activity's content: the caller adds progressView to container
 * and posts a ShowRunnable; dismissal fades it out and removes it.
 */
public class ProgressPopup {

    public final ViewGroup container;
    public final ProgressView progressView;
    public String loadText = "Loading...";
    /** Where the panel's middle sits, from the container's top. */
    public int marginOffset;
    public boolean started;
    public boolean visible;
    public boolean showFinished;
    public boolean dismissRequested;

    public ProgressPopup(Context context) {
        // The activity's content root, so context must be an Activity or the cast throws
        // ClassCastException.
        container = ((Activity) context).findViewById(android.R.id.content);
        progressView = new ProgressView(context);
    }

    /**
     * Without clearing showFinished, a dismiss during the next fade-in would fade out at once.
     * Without clearing fadingOut and fadeFraction, the ring would draw faded.
     */
    public void reset() {
        showFinished = false;
        dismissRequested = false;
        progressView.fadingOut = false;
        progressView.fadeFraction = 0;
        // Puts back loadText in case a caller showed other text last time.
        progressView.setText(loadText);
    }

    /** Fades the panel out, or marks it for dismissal while it is still fading in. */
    public void dismiss() {
        if (!showFinished) {
            // ShowRunnable's end listener checks this and calls dismiss once showFinished is true.
            dismissRequested = true;
        } else if (visible) {
            progressView.fadingOut = true;
            // Runs from 0 to 1 over 600 ms. ProgressUpdateListener copies each value into
            // fadeFraction, and ProgressEndListener stops the ring when it ends.
            progressView.fadeOutAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            progressView.fadeOutAnimator.setDuration(600L);
            progressView.fadeOutAnimator.addUpdateListener(new ProgressUpdateListener(progressView));
            progressView.fadeOutAnimator.addListener(new ProgressEndListener(progressView));
            progressView.fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
            progressView.fadeOutAnimator.start();
            // Cleared so a second dismiss does not replay the fade-out.
            visible = false;
            // After a 1000 ms pause, by which time the ring fade has finished, the panel fades and
            // slides up for 300 ms. It ends where ShowRunnable started it: with marginOffset 400
            // and height 120, it moves from 340 to 280.
            ViewPropertyAnimator.animate(progressView).setStartDelay(1000).alpha(0.0F)
                    .translationY(-progressView.getHeight() + marginOffset)
                    .setInterpolator(new AccelerateInterpolator()).setDuration(300L)
                    .setListener(new DismissAnimationListener(this)).start();
        }
    }
}
