/*
 * Downloads ad images one at a time and hands each decoded Drawable, or a failure, to its caller's
 * callback. load adds the request to a queue; the first request while idle registers the loader on
 * its private message bus and starts a state machine in onEventMainThread. The states take the
 * next request, start the download, deliver the result and unregister when the queue is empty. The
 * network listener decodes the response into the shared drawable field and posts a state-3 message
 * with the outcome, which resumes the machine.
 */
package com.ucweb.union.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.ucweb.union.base.event.MessageBus;
import com.ucweb.union.base.event.MessageBusBuilder;
import com.ucweb.union.base.event.message.StateMessage;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.util.StringHelper;
import com.ucweb.union.net.NetClient;
import com.ucweb.union.net.NetError;
import com.ucweb.union.net.NetListener;
import com.ucweb.union.net.NetRequest;
import com.ucweb.union.net.NetResponse;
import com.ucweb.union.net.NetResponseBody;
import com.ucweb.union.ui.gif.GifDrawable;

import java.io.ByteArrayInputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getSimpleName();

    private final NetListener listener;
    private final NetClient downloader;
    private final MessageBus eventBus;

    /**
     * States are 0 for nothing to do, 1 to take the next request, 2 to download, 3 to deliver and
     * 4 to stop.
     */
    private int state;
    /**
     * Set by the network listener and read then cleared when state 3 delivers it.
     */
    private Drawable drawable;

    /**
     * Thread-safe queue, so enqueue may add while the machine is polling.
     */
    private final Queue<Pair<AdContent.Image, Callback>> requestQueue;
    private Pair<AdContent.Image, Callback> current;

    public static void load(final AdContent.Image image, final Callback callback) {
        ServiceLocator.get(ImageLoader.class).
                enqueue(image, callback);
    }

    private ImageLoader() {
        this.listener = new NetListener() {
            @Override
            public void onFailure(final NetRequest request, final NetError error) {
                this.handleResponse(null);
            }

            @Override
            public void onResponse(final NetResponse response) {
                this.handleResponse(response);
            }

            private void handleResponse(final NetResponse response) {
                // A network failure arrives here with a null response and counts as failed.
                boolean succeeded = response != null && response.isSuccessful();
                if (succeeded) {
                    final NetResponseBody body = response.body;
                    drawable = null;
                    try {
                        final byte[] buff = body.bytes();
                        // Data starting with the bytes G, I, F is decoded as an animated GIF;
                        // anything else goes to BitmapFactory.
                        if (buff != null && buff.length > 3
                            && buff[0] == 'G' && buff[1] == 'I' && buff[2] == 'F') {

                            drawable = new GifDrawable(new ByteArrayInputStream(buff));
                        } else {
                            // decodeByteArray returns null for data it can't decode, which leaves
                            // drawable null and counts as failure.
                            final Bitmap map = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                            drawable = map == null ? null : new BitmapDrawable(
                                AdUtils.appContext.getResources(),
                                map);
                        }
                    } catch (final Exception e) {
                        drawable = null;
                    }
                    // Any exception during decoding, or bytes that decode to no bitmap, count as a
                    // failure.
                    succeeded = drawable != null;
                }
                // Arg 0 means success and -1 failure; state 3 reads it as its code.
                ImageLoader.this.eventBus.post(
                        new StateMessage(ImageLoader.this, 3, succeeded ? 0 : -1));
            }
        };
        this.downloader = new NetClient();
        this.requestQueue = new ConcurrentLinkedQueue<>();
        final MessageBusBuilder busBuilder = MessageBus.builder();
        busBuilder.logEnabled = false;
        this.eventBus = busBuilder.build();
    }

    private void enqueue(final AdContent.Image image, final Callback callback) {
        this.requestQueue.add(Pair.create(image, callback));

        // Registration marks a run in progress; while registered, new requests only wait in the
        // queue for the running machine to reach them.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
            this.eventBus.post(
                    new StateMessage(ImageLoader.this, 1, 0));
        }
    }

    public void onEventMainThread(final StateMessage message) {
        // Only messages addressed to this loader are handled.
        if (!message.isFor(ImageLoader.this)) {
            return;
        }
        // 状态转换
        int code = message.arg;
        this.state = message.what;
        // The loop moves from state to state in one call until a download is waiting (code 1) or
        // nothing is left (state 0); for one image, a state-1 message polls it, state 2 sends the
        // request and returns, then the state-3 message delivers it, moves to 4, unregisters and
        // stops.
        do {
            final int state = this.state;
            // Cleared first so a state that sets no next state ends the loop.
            this.state = 0;

            switch (state) {
            case 1:
                if (this.requestQueue.isEmpty()) {
                    this.state = 4;
                } else {
                    this.current = this.requestQueue.poll();
                    this.state = 2;
                }
                code = 0;
                break;

            case 2:
                final String imageUrl = this.current.first.getUrl();
                // An empty URL fails at once through state 3 with code -1, without a network call.
                if (StringHelper.isEmpty(imageUrl)) {
                    this.state = 3;
                    code = -1;
                } else {
                    final NetRequest request = NetRequest.newBuilder()
                            .url(imageUrl)
                            .build();
                    AdUtils.logDebug("ImageDownloader", "Image Request[%s]", request.url.toString());
                    this.downloader.newCall(request)
                            .enqueue(this.listener);
                    // Code 1 leaves the loop until the network listener posts the state-3 message.
                    code = 1;
                }
                break;

            case 3:
                final Callback callback = this.current.second;
                this.current = null;
                // Only code 0 counts as success; any other code calls onFailure.
                switch (code) {
                case 0:
                    callback.onSuccess(this.drawable);
                    break;

                default:
                    callback.onFailure();
                    break;
                }
                this.drawable = null;
                // Goes straight on to the next queued request, or to state 4 to unregister when
                // none is left.
                this.state = (this.requestQueue.isEmpty() ? 4 : 1);
                code = 0;
                break;

            // After unregistering, the next enqueue finds the loader unregistered and starts a new
            // run.
            case 4:
                this.eventBus.unregister(ImageLoader.this);
                break;
            }
        } while (code != 1 && this.state != 0);
    }

    public interface Callback {
        void onSuccess(final Drawable drawable);

        void onFailure();
    }
}
