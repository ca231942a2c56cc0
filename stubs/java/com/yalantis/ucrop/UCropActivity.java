// Stand-in for uCrop's crop screen (the uCrop library is not served): no crop UI; it reads the
// picture at the input URI, fits it within the maximum size and writes it to the output URI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        int maxX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", Integer.MAX_VALUE);
        int maxY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", Integer.MAX_VALUE);
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + input);
            }
            float scale = Math.min(1f, Math.min((float) maxX / bitmap.getWidth(), (float) maxY / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // This always writes PNG at quality 100, while uCrop's default output is JPEG at
                // quality 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the output URI comes back, while uCrop also returns the crop's aspect ratio,
            // size and offsets.
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
