/*
 * Animates the progress panel in, then hands off to ProgressPopup's pending dismissal. It reads
 * the panel's and container's measured sizes, so it must run after layout has given them.
 */
package com.app.editor.widget.progress;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Fades the progress view in, centred across and with its middle at marginOffset; once it is
 * shown, a dismissal asked for meanwhile is carried out.
 */
public class ShowRunnable implements Runnable {
    public final ProgressPopup popup;

    public ShowRunnable(ProgressPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        View view = popup.progressView;
        // Half the spare width: a container of 1080 and a panel of 240 give 420.
        view.setTranslationX((popup.container.getWidth() - view.getWidth()) / 2f);
        // Starts with the panel's bottom edge at marginOffset.
        view.setTranslationY(popup.marginOffset - view.getHeight());
        // Slides down by half its height over 300 ms while fading to full opacity. With
        // marginOffset 400 and height 120, it moves from 280 to 340.
        ViewPropertyAnimator.animate(view).alpha(1.0F)
                .translationY(popup.marginOffset - view.getHeight() / 2f).setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set before the check, so the replayed dismiss takes its fade-out path
                        // instead of deferring again.
                        popup.showFinished = true;
                        if (popup.dismissRequested) {
                            popup.dismiss();
                        }
                    }
                }).start();
    }
}
