/*
 * decodeStream builds a real Movie object and stores the picture's size in its shadow, which
 * width, height and draw then read. draws is one static list for every Movie, so a test clears it
 * before use.
 */
package com.melnovo.ringtone.iphonethemes.iphone11launcher.iphone11promax.live_wallpaper;

import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's GIF renderer, which Robolectric lacks: a Movie takes its size from the GIF's header,
 * and each draw is recorded as "widthxheight".
 */
@Implements(Movie.class)
public class ShadowMovie {

    static final List<String> draws = new ArrayList<>();
    private int width;
    private int height;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        // A GIF header has six signature bytes, followed by the width and then the height, each as
        // a 16-bit little-endian value.
        byte[] header = new byte[10];
        // readFully throws EOFException if the stream holds fewer than ten bytes.
        new DataInputStream(is).readFully(header);
        Movie movie = ReflectionHelpers.callConstructor(Movie.class,
                ReflectionHelpers.ClassParameter.from(long.class, 1L));
        ShadowMovie shadow = Shadow.extract(movie);
        // The low byte comes first: the bytes 0x2C, 0x00 give a width of 44.
        shadow.width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        shadow.height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        // Only the size is recorded; x, y and the canvas are ignored.
        draws.add(width + "x" + height);
    }
}
