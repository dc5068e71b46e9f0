/*
 * Entry screen for wallpaper categories: it shows a slider of four bundled images and a banner ad,
 * and turns a tap on any of eight category cards into a collection name that is sent to
 * GetWallFromDb as the "root_name" extra. onCreate must set the layout before initializeViewMethod
 * looks up views, and those views must exist before viewClickMethod attaches listeners to them.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;

import java.util.ArrayList;
import java.util.List;

public class MainWallpaper extends AppCompatActivity implements View.OnClickListener {

    CardView art_wall_card, black_wall_card, white_wall_card, red_wall_card, green_wall_card, blue_wall_card, pink_wall_card, yellow_wall_card;
    /**
     * Holds the last chosen category; it is only used to pass that name on.
     */
    String RootName;
    ImageSlider imageSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wallpaper);

        initializeViewMethod();
        // The banner ad is requested with a default AdRequest once the layout is in place.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Must run after initializeViewMethod, or the card fields would still be null.
        viewClickMethod();
    }

    private void initializeViewMethod() {

        art_wall_card = findViewById(R.id.art_wall_card);
        black_wall_card = findViewById(R.id.black_wall_card);
        white_wall_card = findViewById(R.id.white_wall_card);
        red_wall_card = findViewById(R.id.red_wall_card);
        green_wall_card = findViewById(R.id.green_wall_card);
        blue_wall_card = findViewById(R.id.blue_wall_card);
        pink_wall_card = findViewById(R.id.pink_wall_card);
        yellow_wall_card = findViewById(R.id.yellow_wall_card);
        imageSlider = findViewById(R.id.image_slider);
        // Each slide uses a drawable bundled with the app and is scaled with FIT.
        List<SlideModel> slideModels = new ArrayList<>();
        slideModels.add(new SlideModel(R.drawable.nature_slid, ScaleTypes.FIT));
        slideModels.add(new SlideModel(R.drawable.cars_slid, ScaleTypes.FIT));
        slideModels.add(new SlideModel(R.drawable.foods_slid, ScaleTypes.FIT));
        slideModels.add(new SlideModel(R.drawable.animals_slid, ScaleTypes.FIT));
        imageSlider.setImageList(slideModels);
    }

    private void viewClickMethod() {

        art_wall_card.setOnClickListener(this);
        black_wall_card.setOnClickListener(this);
        white_wall_card.setOnClickListener(this);
        red_wall_card.setOnClickListener(this);
        green_wall_card.setOnClickListener(this);
        blue_wall_card.setOnClickListener(this);
        pink_wall_card.setOnClickListener(this);
        yellow_wall_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The strings must match the Firestore collection names exactly, because the next screen
        // queries them directly: the black card sends "Blacks", so the "Blacks" collection is
        // loaded. Unmatched ids do nothing.
        switch (view.getId()) {

            case R.id.art_wall_card:
                RootName = "Arts";
                showWallpaper(RootName);
                break;
            case R.id.black_wall_card:
                RootName = "Blacks";
                showWallpaper(RootName);
                break;
            case R.id.blue_wall_card:
                RootName = "Blues";
                showWallpaper(RootName);
                break;
            case R.id.green_wall_card:
                RootName = "Greens";
                showWallpaper(RootName);
                break;
            case R.id.pink_wall_card:
                RootName = "Pinks";
                showWallpaper(RootName);
                break;
            case R.id.red_wall_card:
                RootName = "Reds";
                showWallpaper(RootName);
                break;
            case R.id.white_wall_card:
                RootName = "Whites";
                showWallpaper(RootName);
                break;
            case R.id.yellow_wall_card:
                RootName = "Yellows";
                showWallpaper(RootName);
                break;
        }
    }

    private void showWallpaper(String rootName) {

        // Each tap starts a new GetWallFromDb, with the category in the "root_name" extra, which
        // that activity reads in onCreate.
        Intent intent = new Intent(MainWallpaper.this, GetWallFromDb.class);
        intent.putExtra("root_name", rootName);
        startActivity(intent);
    }

}
