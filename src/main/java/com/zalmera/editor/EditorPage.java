/*
 * A pass-through activity with no screen of its own. On creation it publishes editorBitmap as
 * resultBitmap through the static BitmapStore and starts nextActivity, then finishes as soon as
 * that returns. Only result 999 is forwarded to the caller; any other code leaves this page's
 * default canceled result.
 */
package com.zalmera.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.BitmapStore;

/**
 * Hands the picture it is given (BitmapStore.editorBitmap) on to BitmapStore.nextActivity as the
 * result bitmap; result 999 from there passes back to the screen that started this page.
 */
public class EditorPage extends AppCompatActivity {

    public static final int REQUEST_NEXT = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the start so the next activity finds the picture in place.
        BitmapStore.resultBitmap = BitmapStore.editorBitmap;
        startActivityForResult(new Intent(this, BitmapStore.nextActivity), REQUEST_NEXT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_NEXT) {
            if (resultCode == 999) {
                setResult(999);
            }
            // Finishes on every result for this request, canceled ones included.
            finish();
        }
    }
}
