// Stand-in for the mobile ads SDK's banner view (the ad service is not rebuilt here): an empty view
// whose ad never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This fetches nothing and fires no listener, while the SDK loads and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
