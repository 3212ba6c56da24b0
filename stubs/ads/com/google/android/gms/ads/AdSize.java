// Stand-in for the ads library's AdSize: the ads library is not served here, and the ad service is not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
