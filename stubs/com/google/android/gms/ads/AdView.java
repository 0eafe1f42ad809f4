// Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): an empty FrameLayout
// that the app can place in its layout; it takes no room, and loading an ad shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
