// Stand-in for the image slider library's scale types (not served here).
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

public enum ScaleTypes {
    FIT(ImageView.ScaleType.FIT_XY);

    public final ImageView.ScaleType imageScaleType;

    ScaleTypes(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }
}
