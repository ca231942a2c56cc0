// Stand-in for the mobile ads SDK's AdRequest (the ad service is not rebuilt here): a plain request
// that no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
