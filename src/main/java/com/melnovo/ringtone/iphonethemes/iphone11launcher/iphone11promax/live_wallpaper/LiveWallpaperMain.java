/*
 * Shows a two-column grid of animated drawables and, when one is tapped, stores its index under
 * "pos" in the "MyPREFERENCES" shared preferences, then opens the system live wallpaper chooser
 * preset to MyWallpaperService. The service reads that same key when it is created and looks the
 * index up in its own copy of the drawable list, so both lists must keep the same order. onCreate
 * builds the grid through initializeItems, loads the banner ad, and only then opens the
 * preferences that setLive writes to.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.live_adapter.LiveWallpaperAdapter;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.model.Wallpaper;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.service.MyWallpaperService;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.util.RecyclerItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveWallpaperMain extends AppCompatActivity {


    RecyclerView recycler_view;
    private List<Wallpaper> wallpaperList;
    SharedPreferences sharedpreferences;


    /**
     * Drawable resource ids in grid order; a cell's position is the index saved as "pos", so
     * reordering or inserting here changes which wallpaper the service plays unless its list
     * changes the same way. Example: tapping the fourth cell saves 3, which both lists map to
     * general01.
     */
    ArrayList gifImages = new ArrayList<>(Arrays.asList(R.drawable.alien_run,R.drawable.animated_splash,R.drawable.batman_gif_wallpaper,R.drawable.general01,R.drawable.general04,R.drawable.general05,R.drawable.general06,R.drawable.nature01,R.drawable.nature02,R.drawable.nature04,R.drawable.romance01,R.drawable.romance02,R.drawable.romance04,R.drawable.samraw));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_main);




        initializeItems();



        AdView mAdView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Assigned after initializeItems has attached the click listener, so setLive depends on
        // taps being handled only after onCreate returns.
        sharedpreferences = getSharedPreferences("MyPREFERENCES",
                Context.MODE_PRIVATE);

    }


    /**
     * Wires the grid with a GridLayoutManager of two spans, an adapter over gifImages and a touch
     * listener that passes the tapped cell's position to setLive.
     */
    private void initializeItems() {

        recycler_view=findViewById(R.id.recycler_view);


        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recycler_view.setLayoutManager(mLayoutManager);


        LiveWallpaperAdapter adapter = new LiveWallpaperAdapter(this, gifImages);
        // Assign adapter to RecyclerView
        recycler_view.setAdapter(adapter);
        recycler_view.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        Log.w("TAGGGG", "You clicked on " + position);


                        setLive(position);

                    }
                })
        );

    }


    /**
     * The position is used as given, with no range check; it has to be a valid index into
     * gifImages for the service's lookup to succeed.
     */
    public void setLive(int position){

            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            WallpaperInfo current = manager.getWallpaperInfo();
            try {
                // Clears to the default wallpaper first when this app's live wallpaper is the current
                // one, so that its service starts again and reads the new "pos"; any other wallpaper
                // stays until the user applies the new one. An IOException is only printed, and the
                // selection still goes ahead.
                if (current != null && current.getPackageName().equals(getPackageName())) {
                    manager.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        // The wallpaper service reads the chosen index from these preferences
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("pos",position);
        // commit writes synchronously, so the new index is stored before the chooser below can
        // start the service.
        editor.commit();

        System.out.println("KHHHHHHHHHHH");



        Toast.makeText(this, "CLIKKKKK", Toast.LENGTH_SHORT).show();

        // Opens the system preview for this app's wallpaper component; the wallpaper is applied
        // only if the user confirms it there.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, MyWallpaperService.class));
        startActivity(intent);
    }
}
