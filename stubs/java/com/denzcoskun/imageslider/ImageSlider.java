// Stand-in for the image slider library (com.denzcoskun.imageslider, not served here): a view that
// shows the given slides' images one at a time, in order, moving on every few seconds.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends ImageView {

    private static final long PERIOD_MS = 3000;
    private List<SlideModel> slides = new ArrayList<>();
    private int current;
    private final Runnable next = () -> show(current + 1);

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> imageList) {
        slides = imageList;
        show(0);
    }

    private void show(int index) {
        removeCallbacks(next);
        if (slides.isEmpty()) {
            return;
        }
        current = index % slides.size();
        SlideModel slide = slides.get(current);
        setScaleType(slide.scaleType.imageScaleType);
        setImageResource(slide.imagePath);
        postDelayed(next, PERIOD_MS);
    }
}
