// Stand-in for the native hair recolouring library (com.csmart.rgbJni) that the app calls but that
// no registry serves: recolours a picture in one colour, keeping its light and shade.
package com.csmart.rgbJni;

import android.graphics.Bitmap;

public class RGBColorChangeR {

    /**
     * A copy of picture in the colour (r, g, b): each pixel takes the colour darkened or lightened by
     * the brightness of the same pixel in reference (mid grey gives the colour itself), with the
     * picture's alpha.
     */
    public static Bitmap a(Bitmap picture, Bitmap reference, int r, int g, int b) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        int[] shades = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        reference.getPixels(shades, 0, width, 0, 0, width, height);
        int[] colour = {r, g, b};
        for (int i = 0; i < pixels.length; i++) {
            int s = shades[i];
            float light = (0.299f * ((s >> 16) & 0xff) + 0.587f * ((s >> 8) & 0xff) + 0.114f * (s & 0xff)) / 255f;
            int rgb = 0;
            for (int c = 0; c < 3; c++) {
                float v = light < 0.5f ? 2 * light * colour[c] : 255 - 2 * (1 - light) * (255 - colour[c]);
                rgb |= Math.round(v) << (16 - 8 * c);
            }
            pixels[i] = (pixels[i] & 0xff000000) | rgb;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
