/*
 * Reads the whole stream into memory and tries Movie decoding, then plain bitmap decoding only if
 * that fails; exactly one of the two ends up set. draw() picks a Movie frame from the time since
 * construction, scales it into the bounds and asks for another redraw, so the animation keeps
 * running. A bitmap is just stretched into the bounds. Alpha and colour filter go through the one
 * shared Paint.
 */
package com.ucweb.union.ui.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF: the animation where the platform decodes it as a Movie, else its first frame.
 */
public class GifDrawable extends Drawable {
    private final Movie movie;
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * The animation clock starts when the drawable is constructed, not when it is first drawn.
     */
    private final long start = SystemClock.uptimeMillis();

    public GifDrawable(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        final byte[] data = out.toByteArray();
        this.movie = Movie.decodeByteArray(data, 0, data.length);
        this.frame = this.movie == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        // Throwing here keeps the invariant that draw and the size getters always have one
        // non-null source.
        if (this.movie == null && this.frame == null) {
            throw new IOException("not a GIF");
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (this.movie != null) {
            final int duration = this.movie.duration();
            // Wraps the elapsed time into the loop: after 2500 ms with a 1000 ms duration, the
            // frame at 500 ms is shown. A zero duration pins the frame to 0 and avoids division by
            // zero.
            this.movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - this.start) % duration) : 0);
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            // Fits the native size to the bounds, so a 32-pixel-wide movie in 64-pixel bounds is
            // drawn twice as wide.
            canvas.scale((float) getBounds().width() / this.movie.width(), (float) getBounds().height() / this.movie.height());
            this.movie.draw(canvas, 0, 0, this.paint);
            canvas.restore();
            // Schedules the next frame; without this the movie would stop on one frame.
            invalidateSelf();
        } else {
            canvas.drawBitmap(this.frame, null, getBounds(), this.paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return this.movie != null ? this.movie.width() : this.frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.movie != null ? this.movie.height() : this.frame.getHeight();
    }

    @Override
    public void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
