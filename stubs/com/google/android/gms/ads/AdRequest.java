// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: a request
// carries nothing, since there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
