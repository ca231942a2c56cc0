/*
 * Click handler for a promo dialog that opens a package's store listing and closes the dialog. The
 * market: link is tried first. When no app handles it, startActivity throws
 * ActivityNotFoundException and the https listing opens instead, usually in a browser.
 */
package com.app.editor.save;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalmera.haircoloring.view.SaveActivity;

/**
 * Opens the store page of the promoted package (the store app, else the store web page) and
 * closes the promo dialog.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final SaveActivity activity;
    public final String packageName;
    public final Dialog dialog;

    public DownloadClickListener(SaveActivity activity, String packageName, Dialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Reached after either launch; if the https fallback also fails, its exception propagates
        // and the dialog stays open.
        dialog.dismiss();
    }
}
