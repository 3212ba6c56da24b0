// Stand-in for the ads library's AdRequest: the ads library is not served here, and the ad service is not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
