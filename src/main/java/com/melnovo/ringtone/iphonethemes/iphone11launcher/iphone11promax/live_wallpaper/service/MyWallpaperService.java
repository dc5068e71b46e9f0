/*
 * Plays one animated drawable as a live wallpaper. When the service is created it reads the "pos"
 * index stored by the picker, and onCreateEngine decodes the drawable at that index into a Movie
 * for a new engine. The engine redraws the Movie, scaled to the surface, every 20 ms while
 * visible, through a Handler that keeps reposting drawGIF; visibility changes start and stop that
 * loop. Since pos is read only in onCreate, a new choice takes effect only once the service is
 * created again.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class MyWallpaperService extends WallpaperService {


    InputStream is = null;

    SharedPreferences sharedpreferences;
    /**
     * Read once in onCreate with 0 as the default, so the first drawable plays when nothing was
     * saved; a value outside 0..13 makes the list lookup in onCreateEngine throw
     * IndexOutOfBoundsException.
     */
    int pos;
    @Override
    public void onCreate() {
        Log.d("Resultsssssss", "onCreate() returned: " );
        super.onCreate();

        sharedpreferences = getSharedPreferences("MyPREFERENCES",
                Context.MODE_PRIVATE);

        pos = sharedpreferences.getInt("pos", 0);

        Log.d("Resultsssssss", "onCreate() returned: " + pos);

    }

    @Override
    public Engine onCreateEngine() {

        // Same order as the list shown in LiveWallpaperMain
        ArrayList gifImages = new ArrayList<>(Arrays.asList(R.drawable.alien_run,R.drawable.animated_splash,R.drawable.batman_gif_wallpaper,R.drawable.general01,R.drawable.general04,R.drawable.general05,R.drawable.general06,R.drawable.nature01,R.drawable.nature02,R.drawable.nature04,R.drawable.romance01,R.drawable.romance02,R.drawable.romance04,R.drawable.samraw));

        is = getResources().openRawResource((Integer) gifImages.get(pos));

        // The whole raw resource is decoded into the Movie here, so the stream can be closed
        // before the engine uses it.
        Movie movie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new GIFWallpaperEngine(movie);
    }

    private class GIFWallpaperEngine extends Engine {
        /**
         * Milliseconds between redraws, about 50 frames per second.
         */
        private final int frameDuration = 20;

        private SurfaceHolder holder;
        private Movie movie;
        private boolean visible;
        private Handler handler;

        public GIFWallpaperEngine(Movie movie) {
            this.movie = movie;
            // The Handler is bound to the looper of the thread creating the engine, so every draw
            // call runs on that thread.
            this.handler = new Handler();
            Toast.makeText(MyWallpaperService.this, "uffff", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.holder = surfaceHolder;
        }

        private Runnable drawGIF = new Runnable() {
            @Override
            public void run() {
                draw();

            }
        };

        /**
         * Draws nothing while hidden, which also ends the loop. Width and height scale separately,
         * so the aspect ratio is not kept: a 1080x2400 canvas with a 480x800 GIF gives scaleWidth
         * 2.25 and scaleHeight 3.0.
         */
        private void draw() {
            if (visible) {
                Canvas canvas = holder.lockCanvas();
                canvas.save();

                // Stretch the GIF to fill the whole surface
                float scaleHeight = (float) canvas.getHeight() / (float) movie.height();
                float scaleWidth = (float) canvas.getWidth() / (float) movie.width();

                canvas.scale(scaleWidth, scaleHeight);

                movie.draw(canvas, 0, 0);

                canvas.restore();

                holder.unlockCanvasAndPost(canvas);
                // A GIF with no timing reports duration 0; using 1 avoids a modulo by zero. The
                // Movie time is wall-clock time modulo the duration, so the next frame tracks real
                // time rather than a frame count.
                int duration = movie.duration() > 0 ? movie.duration() : 1;
                movie.setTime((int) (System.currentTimeMillis() % duration));
                // Removing first keeps at most one pending drawGIF even when onVisibilityChanged
                // has posted another.
                handler.removeCallbacks(drawGIF);
                handler.postDelayed(drawGIF, frameDuration);
            }
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Posting runs the first draw on the Handler's thread, after which draw
                // reschedules itself.
                handler.post(drawGIF);
            } else {
                handler.removeCallbacks(drawGIF);
            }
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the loop so no draw runs against the surface after the engine is destroyed.
            handler.removeCallbacks(drawGIF);
        }
    }
}
