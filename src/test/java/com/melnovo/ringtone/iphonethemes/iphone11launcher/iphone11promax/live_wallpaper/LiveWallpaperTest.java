/*
 * Checks the live-wallpaper gallery and its wallpaper engine under Robolectric, with ShadowMovie
 * in place of Movie's GIF decoding so every frame is recorded. The gallery tests tap real grid
 * tiles through tap, which sends a down and an up to the RecyclerView at the tile's centre. The
 * engine tests go through startEngine, which builds the service's engine on a proxy SurfaceHolder;
 * its lockCanvas always returns one Canvas that logs each scale call. The chosen GIF is passed as
 * the "pos" int in the MyPREFERENCES preferences, which a tap writes and the engine reads.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;
import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.service.MyWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMovie.class)
public class LiveWallpaperTest {

    @Test
    public void galleryShowsEveryGifInTwoColumns() {
        LiveWallpaperMain activity = Robolectric.setupActivity(LiveWallpaperMain.class);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // At least one tile must be laid out, or the tap test could find no view holder.
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void tapOnATileStoresItsIndexAndOpensTheLiveWallpaperPicker() {
        LiveWallpaperMain activity = Robolectric.setupActivity(LiveWallpaperMain.class);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        // Position 3 then 1: the second round checks that a later choice overwrites the stored
        // index.
        for (int position : new int[] {3, 1}) {
            tap(grid, grid.findViewHolderForAdapterPosition(position).itemView);

            assertEquals(position, activity.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getInt("pos", -1));
            assertEquals("CLIKKKKK", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own tap's picker.
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
            assertEquals(new ComponentName(activity, MyWallpaperService.class),
                    picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }

    @Test
    public void engineDrawsTheChosenGifScaledToTheSurfaceUntilHidden() {
        // commit writes synchronously, so the index is stored before the engine starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
                .edit().putInt("pos", 2).commit();
        List<String> scales = new ArrayList<>();

        // batman_gif_wallpaper.gif is 44x66: a 2x-wide, 3x-high surface
        WallpaperService.Engine engine = startEngine(88, 198, scales);

        // The first draw uses the GIF's own header size, and the canvas scale carries it to the
        // surface: 88 / 44 = 2.0 wide and 198 / 66 = 3.0 high.
        assertEquals("44x66", ShadowMovie.draws.get(0));
        assertEquals("2.0x3.0", scales.get(0));
        engine.onVisibilityChanged(false);
        int drawn = ShadowMovie.draws.size();
        // Once the engine is hidden, a further second of looper time must add no draw, so the
        // repeated drawing has to stop on visibility false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(drawn, ShadowMovie.draws.size());
    }

    @Test
    public void engineDrawsTheFirstGifWhenNothingWasChosen() {
        // No pos is stored in this test, so the engine takes the first GIF, whose own size is the
        // 40x60 expected below.
        startEngine(40, 60, new ArrayList<>());

        assertEquals("40x60", ShadowMovie.draws.get(0));
    }

    /** The host's part: creates the service and its engine, gives it a surface and shows it. */
    private static WallpaperService.Engine startEngine(int width, int height, List<String> scales) {
        // draws is static and shared by all tests, so it is emptied first.
        ShadowMovie.draws.clear();
        // The canvas stands for the surface: its bitmap gives the width and height the GIF is
        // scaled to.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void scale(float sx, float sy) {
                scales.add(sx + "x" + sy);
                super.scale(sx, sy);
            }
        };
        // Only lockCanvas answers; the holder's other methods do nothing and return null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        // setupService runs the service's onCreate before the engine is made.
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        // onCreate and then visibility true, the order a host follows, start the drawing.
        engine.onCreate(holder);
        engine.onVisibilityChanged(true);
        // 100 ms of looper time lets at least the first posted draw run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return engine;
    }

    private static void tap(RecyclerView grid, View tile) {
        // getLeft and getTop are relative to the grid, so this is the tile's centre in the grid's
        // coordinates.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a single tap. dispatchTouchEvent
        // routes both through the grid's item touch listeners.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
