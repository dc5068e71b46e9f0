/*
 * Shows a swipeable pager of wallpapers loaded from the Firestore collection named by the
 * "root_name" intent extra, and sets the shown image as the home or lock wallpaper. checkInternet
 * runs from onCreate, onRestart and onResume, and each run rebuilds the views, dialog, list and
 * collection reference through initializeItems before getDataDB starts a query. A successful query
 * fills wallpaperModelsList and reaches OnFireStoreLoadSucces through interfaceLoader, which is
 * this activity; that method puts a new adapter over the list on the pager. The buttons read the
 * list at the pager's current index and hand that image URL to setWallpaperMethod, which downloads
 * and applies it on a worker thread.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.adapter_wallpaper.MyWallpaperadapterLoad;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.interface_wallpaper.iLoadWallpaper;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper.model_wallpaper.WallpaperModel;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetWallFromDb extends AppCompatActivity implements iLoadWallpaper, View.OnClickListener {

    AlertDialog dialog;
    Button set_wallpaper_home, set_wallpaper_lock;
    CardView lock_card, home_card;
    TextView tv_top;
    Animation aniSlide;
    /**
     * Category and collection name from the intent; it also forms the title text, so "Reds" shows
     * "Reds Wallpapers".
     */
    String RootName;

    ViewPager viewPager;

    /**
     * The same instance is handed to the adapter, so pager page i and list entry i are the same
     * wallpaper; onClick relies on this.
     */
    List<WallpaperModel> wallpaperModelsList;
    /**
     * Set to this before every load, so Firestore results come back to this activity's callbacks.
     */
    iLoadWallpaper interfaceLoader;

    MyWallpaperadapterLoad adapter;

    CollectionReference collectionReference;
    DocumentReference docRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Read before checkInternet, because initializeItems uses it as the collection path.
        RootName = getIntent().getStringExtra("root_name");
        System.out.println("Root Name............" + RootName);
        setContentView(R.layout.activity_get_wall_from_db);
        // onResume follows onCreate, so the first launch runs checkInternet, and starts a load,
        // twice.
        checkInternet();
    }

    public void checkInternet() {


        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio return no network info for TYPE_MOBILE
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Counts as online when either the mobile or the Wi-Fi network is CONNECTED; on other
        // states, or when both are null, the else branch runs.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            // initializeItems must come first, since tv_top, interfaceLoader's target views and
            // collectionReference are only assigned there.
            initializeItems();
            tv_top.setText(RootName + " Wallpapers");
            interfaceLoader = this;
            getDataDB();

        } else {

            initializeItems();
            tv_top.setText(RootName + " Wallpapers");
            interfaceLoader = this;
            // The load still starts offline; this branch also hides both cards and shows a toast.
            getDataDB();

            lock_card.setVisibility(View.INVISIBLE);
            home_card.setVisibility(View.INVISIBLE);
            dialog.dismiss();
            Toast.makeText(GetWallFromDb.this, "Please Check your internet connection!"
                    , Toast.LENGTH_SHORT).show();

        }
    }

    private void getDataDB() {

        // On failure both listeners fire, but onComplete acts only on success, so a failure is
        // reported just once.
        collectionReference.get().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                interfaceLoader.OnFireStoreLoadFailed(e.getMessage());

            }
        }).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // onCreate and onResume each start a load, and both results fill the list that the
                    // field holds by then, so each result replaces its content
                    wallpaperModelsList.clear();
                    for (DocumentSnapshot snapshot : task.getResult()) {
                        // Each document's fields are mapped onto a WallpaperModel, and the list
                        // keeps the order in which the query returns them.
                        WallpaperModel wallpaperModel = snapshot.toObject(WallpaperModel.class);
                        wallpaperModelsList.add(wallpaperModel);
                    }
                    interfaceLoader.OnFireStoreLoadSucces(wallpaperModelsList);
                }

            }
        });


    }

    private void initializeItems() {

        dialog = new SpotsDialog(GetWallFromDb.this);
        wallpaperModelsList = new ArrayList<>();
        // A new reference on each call, always pointing at the collection named RootName.
        collectionReference = FirebaseFirestore.getInstance().collection(RootName);

        viewPager = findViewById(R.id.view_pager);

        set_wallpaper_home = findViewById(R.id.set_wallpaper_home);
        set_wallpaper_home.setOnClickListener(GetWallFromDb.this);
        set_wallpaper_lock = findViewById(R.id.set_wallpaper_lock);
        set_wallpaper_lock.setOnClickListener(GetWallFromDb.this);
        tv_top = findViewById(R.id.tv_top);
        lock_card = findViewById(R.id.lock_card);
        home_card = findViewById(R.id.home_card);
        // Played on a card when its wallpaper is being set.
        aniSlide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in);


    }

    @Override
    public void OnFireStoreLoadSucces(List<WallpaperModel> wallpaperModels) {
        dialog.dismiss();
        System.out.println("Wallpaper Called");

        // The adapter is rebuilt on each successful load rather than updated, so the pager always
        // reflects the latest result.
        adapter = new MyWallpaperadapterLoad(GetWallFromDb.this, wallpaperModels);
        adapter.notifyDataSetChanged();

        viewPager.setAdapter(adapter);
    }

    @Override
    public void OnFireStoreLoadFailed(String message) {
        Toast.makeText(GetWallFromDb.this, "" + message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Nothing to set before the collection has loaded, or after it failed to
        if (wallpaperModelsList.isEmpty()) return;
        switch (view.getId()) {

            case R.id.set_wallpaper_home:
                // The pager index is also the list index, since the adapter wraps this same list.
                int itemPosition = viewPager.getCurrentItem();
                String item = wallpaperModelsList.get(itemPosition).getImg();
                System.out.println("PSSSSSSSS : " + itemPosition + "   ****     " + item);
                setWallpaperMethod(item, "home");
                break;
            case R.id.set_wallpaper_lock:
                int itemPosition2 = viewPager.getCurrentItem();
                String item2 = wallpaperModelsList.get(itemPosition2).getImg();
                System.out.println("PSSSSSSSS : " + itemPosition2 + "   ****     " + item2);
                setWallpaperMethod(item2, "lock");
                break;
        }

    }


    /**
     * A val of "home" uses the plain setStream call; any other value uses FLAG_LOCK, which targets
     * only the lock screen.
     */
    private void setWallpaperMethod(String url, final String val) {

        System.out.println("url : " + url);

        WallpaperManager mWallPaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The image is fetched and set on a worker thread; views and toasts are touched on the main thread
        new Thread(() -> {
            try {


                // A malformed or unreachable URL throws an IOException here and ends in the
                // "Wallpaper not changed!" toast.
                InputStream inputStream = new URL(url).openStream();

                if (val.equals("home")) {
                    // The animation starts before the download is read, so it plays even if
                    // setting the wallpaper then fails.
                    runOnUiThread(() -> home_card.startAnimation(aniSlide));

                    mWallPaperManager.setStream(inputStream);
                    runOnUiThread(() -> Toast.makeText(GetWallFromDb.this, "Change Home Wallpaper!", Toast.LENGTH_SHORT).show());
                } else {
                    runOnUiThread(() -> lock_card.startAnimation(aniSlide));

                    mWallPaperManager.setStream(inputStream, null, true, WallpaperManager.FLAG_LOCK);
                    runOnUiThread(() -> Toast.makeText(GetWallFromDb.this, "Change Lock Wallpaper!", Toast.LENGTH_SHORT).show());
                }
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(GetWallFromDb.this, "Wallpaper not changed!", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart, onResume runs as well, so returning to this screen starts two more
        // loads.
        checkInternet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkInternet();
    }
}
