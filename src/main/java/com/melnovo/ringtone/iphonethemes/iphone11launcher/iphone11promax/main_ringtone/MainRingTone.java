/*
 * Lists ringtones read from the "Tones" node of a Firebase Realtime Database in a RecyclerView,
 * under a banner ad. onCreate looks up the views first, then loads the ad, then checkInternet
 * decides what to show. If mobile data or Wi-Fi is connected, it builds a ShowMp3MainAdapter that
 * listens to the database and fills the list. Otherwise it reveals the no-internet image. Playback
 * lives in the adapter's static player, which onPause stops and releases, while onDestroy detaches
 * the adapter's database listener.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.adapter_ringtone.ShowMp3MainAdapter;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.model.Mp3Model;

public class MainRingTone extends AppCompatActivity {

    RecyclerView recview;

    MediaPlayer mp;
    ShowMp3MainAdapter adapter;
    ImageView no_internet;

    /**
     * Database path whose child entries become the rows of the list.
     */
    String RootName="Tones";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ring_tone);

        // Must run before checkInternet, because that method shows no_internet or hands recview an
        // adapter, and both fields are null until initializeItems assigns them.
        initializeItems();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        checkInternet();

    }
    public void checkInternet(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio return no network info for TYPE_MOBILE
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either connection type is enough, and the check runs only once in onCreate, so
        // connecting later does not load the list until the activity is created again.
        if (
                (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)
        )
        {
            getTonesIntoRecycler();
        }
        else
        {
            no_internet.setVisibility(View.VISIBLE);
        }
    }
    private void initializeItems() {
        recview = findViewById(R.id.recview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reversed layout and stacking from the end, the last entry the query delivers is
        // drawn at the top, and the list opens on it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recview.setHasFixedSize(true);
        recview.setLayoutManager(layoutManager);
        mp=new MediaPlayer();
        no_internet=findViewById(R.id.no_internet);
        no_internet.setVisibility(View.INVISIBLE);
    }

    private void getTonesIntoRecycler() {

        FirebaseRecyclerOptions<Mp3Model> options =
                new FirebaseRecyclerOptions.Builder<Mp3Model>()
                        .setQuery(FirebaseDatabase.getInstance().getReference(RootName), Mp3Model.class)
                        .build();

        adapter = new ShowMp3MainAdapter(options,this);
        // Attaches the database listener; rows arrive asynchronously and the adapter refreshes
        // itself as data comes in.
        adapter.startListening();
        adapter.notifyDataSetChanged();
        recview.setAdapter(adapter);
        adapter.onDataChanged();
    }

    @Override
    protected void onPause() {
        // The adapter's player is static and shared by all rows; setting it to null lets
        // startVoice see on the next tap that nothing is playing.
        if(ShowMp3MainAdapter.mp!=null){
            ShowMp3MainAdapter.mp.stop();
            ShowMp3MainAdapter.mp.reset();
            ShowMp3MainAdapter.mp.release();
            ShowMp3MainAdapter.mp = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The list listens to the database from onCreate on, until the activity is gone.
        if (adapter != null) {
            adapter.stopListening();
        }
        mp.release();
        super.onDestroy();
    }
}
