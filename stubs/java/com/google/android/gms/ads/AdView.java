// Stand-in for Google Mobile Ads' banner view (no registry here serves it, and an ad service is not
// rebuilt): an empty view that lets the screens' layouts inflate; it shows and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
