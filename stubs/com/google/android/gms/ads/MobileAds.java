// Stand-in for the AdMob SDK's MobileAds (an ad service, not rebuilt here): no ads are served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
