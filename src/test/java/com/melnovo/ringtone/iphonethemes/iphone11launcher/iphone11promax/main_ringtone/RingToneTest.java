/*
 * Checks the ringtone list screen against a small tones file. writeTones writes a JSON tree with
 * two tones under the Tones key, points the firebase.data property at it, and registers each tone
 * URL with Robolectric's MediaPlayer so that it can prepare. open builds MainRingTone through its
 * lifecycle and idles the looper. The helpers then read a row, read its play icon's drawable id,
 * tell whether any row shows its progress bar, and tap a row's play image. Playback is checked
 * through the adapter's static mp player and the shadow's player states.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.main_ringtone.adapter_ringtone.ShowMp3MainAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingToneTest {

    /**
     * These URLs serve as the tones' file URLs and as the keys of the media info registered in
     * writeTones.
     */
    private static final String ONE = "http://127.0.0.1:1/one.mp3";
    private static final String TWO = "http://127.0.0.1:1/two.mp3";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainRingTone> controller;
    private RecyclerView list;

    @Before
    public void writeTones() throws Exception {
        File data = folder.newFile("data.json");
        // The file lists b before a, but the snapshot sorts child keys, so One, at key a, is row
        // 0. Only One has a size.
        Files.write(data.toPath(), ("{\"Tones\": {\"b\": {\"filename\": \"Two\", \"fileurl\": \"" + TWO + "\"},"
                + " \"a\": {\"filename\": \"One\", \"fileurl\": \"" + ONE + "\", \"size\": 3}}}").getBytes("UTF-8"));
        System.setProperty("firebase.data", data.getPath());
        for (String url : new String[] {ONE, TWO}) {
            // the host's part: the media that Robolectric's MediaPlayer can prepare
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(MainRingTone.class).setup();
        idle();
        list = controller.get().findViewById(R.id.recview);
    }

    private static void idle() {
        // 500 ms covers the 100 ms preparation delay of every registered tone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int icon(int position) {
        // getCreatedFromResId gives the resource the icon was set from, such as R.drawable.play or
        // R.drawable.pause.
        return shadowOf(((ImageView) row(position).findViewById(R.id.start_audio_img)).getDrawable()).getCreatedFromResId();
    }

    private boolean progressShown() {
        boolean shown = false;
        // True if any laid-out row shows its PB progress bar.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown |= list.getChildAt(i).findViewById(R.id.PB).getVisibility() == View.VISIBLE;
        }
        return shown;
    }

    private void tapPlay(int position) {
        row(position).findViewById(R.id.start_audio_img).performClick();
    }

    @Test
    public void listsEveryToneByName() {
        open();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("One", ((TextView) row(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Two", ((TextView) row(1).findViewById(R.id.name_tv)).getText().toString());
        // With the default connectivity shadow a network is reported, so no_internet stays
        // INVISIBLE.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.no_internet).getVisibility());

        ShowMp3MainAdapter adapter = (ShowMp3MainAdapter) list.getAdapter();
        // After destroy, the adapter's snapshot list must have stopped listening.
        controller.pause().stop().destroy();
        assertFalse(adapter.getSnapshots().isListening());
    }

    @Test
    public void offlineShowsTheNoInternetImageAndLoadsNoList() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is reported as available but disconnected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        open();

        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_internet).getVisibility());
        // Offline, the list gets no adapter at all.
        assertNull(list.getAdapter());
    }

    @Test
    public void playStopAndSwitchTones() {
        open();

        tapPlay(0);
        // The progress bar shows from the tap until the prepare completes.
        assertTrue(progressShown());
        idle();
        assertFalse(progressShown());
        MediaPlayer first = ShowMp3MainAdapter.mp;
        // a real MediaPlayer throws on a call that its state does not allow
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertEquals(DataSource.toDataSource(ONE), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        assertEquals(R.drawable.pause, icon(0));

        // A second tap on the playing row stops it: the player ends released in State.END, mp is
        // cleared, and the icon goes back to play.
        tapPlay(0);
        idle();
        assertNull(ShowMp3MainAdapter.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.play, icon(0));

        tapPlay(0);
        idle();
        MediaPlayer again = ShowMp3MainAdapter.mp;
        shadowOf(again).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Tapping another row while one is playing releases the first player and starts the
        // second; only the playing row shows pause.
        tapPlay(1);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        assertEquals(DataSource.toDataSource(TWO), shadowOf(ShowMp3MainAdapter.mp).getDataSource());
        assertTrue(ShowMp3MainAdapter.mp.isPlaying());
        assertEquals(R.drawable.play, icon(0));
        assertEquals(R.drawable.pause, icon(1));

        MediaPlayer playing = ShowMp3MainAdapter.mp;
        // Pausing the activity releases the playing player.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());

        // leaving the screen again must not touch the released player, and back on it a tap plays
        shadowOf(playing).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // The second pause must not call the released player, which ASSERT would turn into a
        // failure. A tap after resuming must start a new player.
        controller.resume().pause().resume();
        tapPlay(1);
        idle();
        assertTrue(ShowMp3MainAdapter.mp.isPlaying());
    }

    @Test
    public void aTapWhileATonePreparesReleasesItsPlayer() {
        open();
        View second = row(1).findViewById(R.id.start_audio_img);

        tapPlay(0);
        // The second tap comes while the first tone is still in its 100 ms preparation. Its player
        // is released at once, before the looper runs.
        MediaPlayer preparing = ShowMp3MainAdapter.mp;
        second.performClick();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        idle();
        assertEquals(DataSource.toDataSource(TWO), shadowOf(ShowMp3MainAdapter.mp).getDataSource());
        assertTrue(ShowMp3MainAdapter.mp.isPlaying());
    }

    @Test
    public void downloadQueuesTheToneIntoTheAppsDownloadFolder() {
        open();

        row(1).findViewById(R.id.download_audio_img).performClick();

        DownloadManager downloads = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // One tap queues exactly one request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("Two.mp3", shadowOf(request).getTitle().toString());
        assertEquals(TWO, shadowOf(request).getUri().toString());
        // The destination is the app's external Downloads folder, and the file is named after the
        // tone's filename plus ".mp3".
        File expected = new File(controller.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Two.mp3");
        assertEquals(expected.getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("Downloading Started!", ShadowToast.getTextOfLatestToast());
    }
}
