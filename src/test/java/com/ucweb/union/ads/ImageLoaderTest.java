/*
 * Passes URLs to ImageLoader and records each callback's result, a Drawable or the string failure,
 * in the order the callbacks arrive.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ucweb.union.ui.gif.GifDrawable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

public class ImageLoaderTest extends AdServerTest {

    private final List<Object> results = new ArrayList<>();

    private void load(final String url) {
        ImageLoader.load(new AdContent.Image(url), new ImageLoader.Callback() {
            @Override
            public void onSuccess(final Drawable drawable) {
                results.add(drawable);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
    }

    @Test
    public void loadsQueuedPicturesInTurn() throws Exception {
        // Both loads are queued before any waiting. Results must come back in request order: the
        // GIF as a GifDrawable and the PNG as a BitmapDrawable, each 32 pixels wide.
        load(server.url("/picture.gif"));
        load(server.url("/picture.png"));
        idleUntil(() -> results.size() == 2);
        assertTrue(results.get(0) instanceof GifDrawable);
        assertEquals(32, ((GifDrawable) results.get(0)).getIntrinsicWidth());
        assertTrue(results.get(1) instanceof BitmapDrawable);
        assertEquals(32, ((BitmapDrawable) results.get(1)).getBitmap().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyUrlMissingPictureAndNonPictureFail() throws Exception {
        // An empty URL, a path the server lacks, and a non-picture answer from usetting must each
        // end in onFailure and never in onSuccess.
        load("");
        load(server.url("/picture.none"));
        load(server.url("/usetting?placement_id=P"));
        idleUntil(() -> results.size() == 3);
        assertEquals("[failure, failure, failure]", results.toString());
    }
}
