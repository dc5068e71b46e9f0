/*
 * Checks the wallpaper category screen and the collection screen GetWallFromDb against a local
 * HTTP server and a small JSON collection. Setup starts a server on a free loopback port and
 * writes a Blues collection whose two documents point at /1 and /2. It then points firebase.data
 * at that collection and registers Picasso's provider. openCategory starts GetWallFromDb with a
 * root_name extra and idles the looper for a second. The hold latch and the late flag let a test
 * keep a picture back until after a tap has returned.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /** While set, a picture is sent only once the test counts it down; late tells that it never did. */
    private volatile CountDownLatch hold;
    private volatile boolean late;

    /** Serves the app's own slide pictures: /1 is nature_slid (64x32), /2 is loading (32x32). */
    @Before
    public void startServerAndWriteCollection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which getAddress reads back when the base URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread, not the test's, which is why hold and late are
        // volatile.
        server.createContext("/", exchange -> {
            try {
                // Waits up to five seconds for the test's countDown. On a timeout, late becomes
                // true and stays true through the |=, and the picture is still sent.
                late |= hold != null && !hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Only the path /1 gets nature_slid; every other path, /2 included, gets loading.
            int picture = exchange.getRequestURI().getPath().equals("/1") ? R.drawable.nature_slid : R.drawable.loading;
            try (InputStream in = context.getResources().openRawResource(picture)) {
                byte[] body = in.readAllBytes();
                // The declared length is the exact body size, so the client reads a complete
                // response.
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), ("{\"Blues\": {\"d1\": {\"img\": \"" + base + "1\"}, \"d2\": {\"img\": \"" + base + "2\"}}}")
                .getBytes("UTF-8"));
        System.setProperty("firebase.data", data.getPath());
        // Registers Picasso's provider under the app package plus the library's package, so the
        // screens' Picasso loads can start.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // With a delay of 0, stop does not wait for exchanges still in progress.
        server.stop(0);
    }

    private static GetWallFromDb openCategory(String root) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetWallFromDb.class).putExtra("root_name", root);
        GetWallFromDb activity = Robolectric.buildActivity(GetWallFromDb.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void categoriesShowTheSliderAndOpenTheirCollection() {
        MainWallpaper activity = Robolectric.setupActivity(MainWallpaper.class);
        ImageView slider = activity.findViewById(R.id.image_slider);
        // The slider starts on its first slide, nature_slid.
        assertEquals(R.drawable.nature_slid, shadowOf(slider.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.art_wall_card).performClick();
        // Each intent is read right after its own click, so the two intents stay apart.
        Intent arts = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.yellow_wall_card).performClick();
        Intent yellows = shadowOf(activity).getNextStartedActivity();

        assertEquals(GetWallFromDb.class.getName(), arts.getComponent().getClassName());
        assertEquals("Arts", arts.getStringExtra("root_name"));
        assertEquals("Yellows", yellows.getStringExtra("root_name"));
    }

    @Test
    public void categoryShowsOnePagePerDocument() {
        // a Wi-Fi-only device, which has no mobile network info
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry models a Wi-Fi-only device; the screen must still count Wi-Fi as
        // online and keep the set buttons visible.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        GetWallFromDb activity = openCategory("Blues");

        assertEquals("Blues Wallpapers", ((TextView) activity.findViewById(R.id.tv_top)).getText().toString());
        // One page per document: d1 and d2 give a count of 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_card).getVisibility());
    }

    @Test
    public void failedLoadToastsItsMessage() {
        // This file is never created, so the load fails, and the toasted message is the file's
        // path.
        File missing = new File(folder.getRoot(), "missing.json");
        System.setProperty("firebase.data", missing.getPath());

        GetWallFromDb activity = openCategory("Blues");

        assertEquals(missing.getPath(), ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
        // With no pages loaded, tapping the home button toasts the same message again.
        activity.findViewById(R.id.set_wallpaper_home).performClick();
        assertEquals(missing.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineHidesTheSetButtonsAndAsksToCheckTheConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));

        GetWallFromDb activity = openCategory("Blues");

        // Offline, both set cards are hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.home_card).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lock_card).getVisibility());
        assertEquals("Please Check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndLockSetTheCurrentPagesPicture() throws Exception {
        GetWallFromDb activity = openCategory("Blues");
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);

        // the picture is sent only after the tap has returned: the screen must not wait for it
        hold = new CountDownLatch(1);
        activity.findViewById(R.id.set_wallpaper_home).performClick();
        hold.countDown();
        waitForToast("Change Home Wallpaper!");
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        hold = new CountDownLatch(1);
        activity.findViewById(R.id.set_wallpaper_lock).performClick();
        hold.countDown();
        waitForToast("Change Lock Wallpaper!");
        // late stays false only if each handler found its latch counted down within five seconds.
        assertFalse(late);

        Bitmap home = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap lock = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK);
        // 64x32 from /1 for home and 32x32 from /2 for lock show that each button took the page
        // that was current at its tap.
        assertEquals("64x32", home.getWidth() + "x" + home.getHeight());
        assertEquals("32x32", lock.getWidth() + "x" + lock.getHeight());
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls up to 500 times, every 10 ms, for about five seconds. Each round idles the main
        // looper so that toasts posted from the download's thread get shown.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the text never came, this fails and names the last toast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
