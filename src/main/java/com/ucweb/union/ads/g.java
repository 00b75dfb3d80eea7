package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

import com.ucweb.union.base.b.a;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Interstitial Ad Manager.
 */
public class g implements i {
    static {
        g.class.getSimpleName();
    }

    private final Context d_3;

    // Ad request settings.
    private a c;

    // External listener.
    private c a_3;

    // Internal listener that forward ad events.
    private com.ucweb.union.ads.a.b.a e = new com.ucweb.union.ads.a.b.e() {
        @Override
        public final void b(com.ucweb.union.ads.a.b.b ad) {
            if (g.this.a_3 != null) {
                g.this.a_3.c(g.this);
            } else {
                // ignored.
            }
        }

        @Override
        public final void c(com.ucweb.union.ads.a.b.b ad) {
            if (g.this.a_3 != null) {
                g.this.a_3.d(g.this);
            } else {
                // ignored.
            }
        }

        @Override
        public final void a(com.ucweb.union.ads.a.b.b ad, a_2 error) { // on ad failed.
            String id = (ad != null) ? ad.b() : "";
            String placementId = com.ucweb.union.base.b.a.a(g.this.c, 101, "");
            d$1.a("interstitial_fail", placementId, id, error.a());
            d$1.a("Interstitial", "[%s][%s]AdError<%d><%s>", id, placementId, error.a(), error.b());

            switch (error.a()) {
                // Try to advance the queue to the next pending ad.
                default:
                    if (g.this.c()) {
                        return;
                    } else {
                        // exhausted, report the error.
                    }
                // Error code 1000 is reported without trying the other pending ads.
                case 1000:
                    g.this.a();
                    if (g.this.a_3 != null) {
                        g.this.a_3.a(g.this, error);
                    } else {
                        // ignored.
                    }
            }
        }

        @Override
        public final void a(com.ucweb.union.ads.a.b.b ad) { // on ad loaded.
            String id = (ad != null) ? ad.b() : "";
            String placementId = com.ucweb.union.base.b.a.a(g.this.c, 101, "");
            d$1.a("interstitial_success", placementId, id, 0);
            d$1.a("Interstitial", "[%s][%s]AdLoaded", id, placementId);
            g.this.a(); // clear pending ads queue.

            if (g.this.a_3 != null) {
                g.this.a_3.a(g.this);
            } else {
                g.this.b();
            }
        }

        @Override
        public final void d(com.ucweb.union.ads.a.b.b ad) {
            if (g.this.a_3 != null) {
                g.this.a_3.b(g.this);
            } else {
                // ignored.
            }
        }
    };

    private com.ucweb.union.ads.a.c.b b_3;
    private Queue<com.ucweb.union.ads.a.c.b> f = new LinkedList<>();

    public g(Context context) {
        this.d_3 = context;
    }

    /**
     * Request the ad for the placement of the given request.
     */
    public synchronized void a(d request) {
        c = request.b();

        if (!d$1.b(d$1.a_3)) {
            com.ucweb.union.base.d.b.a(() -> e.a(null, a_2.a));
        } else {
            final String placementId = c.a(101, null);
            // register for the fetch result and request the ads of the placement.
            com.ucweb.union.ads.common.a.b fetcher = com.ucweb.union.base.g.a.a(com.ucweb.union.ads.common.a.b.class);
            fetcher.a.a(this);
            fetcher.a(new com.ucweb.union.ads.a.e.b(placementId));
        }
    }

    /**
     * discard all pending ads.
     */
    public void a() {
        f.clear();
    }

    /**
     * Show the loaded ad.
     */
    public void b() {
        if (b_3 != null) {
            if (b_3.c != null) {
                b_3.c.a();
            }
        } else {
            // ignored.
        }
    }

    /**
     * advance the next pending ad to load.
     *
     * @return if pending ad is empty, return <code>false</code>, otherwise return
     * <code>true</code>.
     */
    private boolean c() {
        if (!f.isEmpty()) {
            b_3 = f.poll();
            b_3.a();
            return true;
        } else {
            // exhausted.
            return false;
        }
    }

    /**
     * Queue the fetched ads of the current placement and start loading them.
     */
    public void onEventMainThread(com.ucweb.union.ads.common.a.b.a event) {
        String placement = a.a(c, 101, "");
        if (!placement.equals(event.a)) {
            // only process the events that are associate with current ad unit.
            return;
        } else {
            // stop listening for fetch results.
            com.ucweb.union.base.g.a.a(com.ucweb.union.ads.common.a.b.class).a.c(this);
        }

        switch (event.b) {
            case 1000:
                f.clear(); // clear old pending ads queue.

                List<com.ucweb.union.ads.a.e.a.a> intents = com.ucweb.union.base.g.a.a(com.ucweb.union.ads.a.e.a.b.class)
                        .b(placement);
                if (intents != null) {
                    for (com.ucweb.union.ads.a.e.a.a intent : intents) {
                        if (!intent.a()) {
                            continue;
                        }

                        com.ucweb.union.ads.a.c.b ad = new com.ucweb.union.ads.a.c.b(d_3);
                        try {
                            ad.a = intent;
                            if (ad.a != null) {
                                String advertiser = ad.a.a("advertiser");
                                if (!com.ucweb.union.base.i.b.a(advertiser)) {
                                    // pick the adapter of the advertiser; its sdk classes must be present.
                                    try {
                                        switch (advertiser) {
                                            case "facebook":
                                                Class.forName("com.facebook.ads.Ad");
                                                ad.c = new com.ucweb.union.ads.a.a.b();
                                                break;
                                            case "union":
                                                ad.c = new com.ucweb.union.ads.a.a.d();
                                                break;
                                            case "admob":
                                                Class.forName("com.google.android.gms.ads.InterstitialAd");
                                                ad.c = new com.ucweb.union.ads.a.a.c();
                                                break;
                                            case "vungle":
                                                Class.forName("com.vungle.publisher.FullScreenAdActivity");
                                                ad.c = new com.ucweb.union.ads.a.a.f();
                                                break;
                                            case "adcolony":
                                                if (d$1.a(14)) {
                                                    Class.forName("com.jirbo.adcolony.AdColony");
                                                    ad.c = new com.ucweb.union.ads.a.a.a();
                                                }
                                                break;
                                            case "unity":
                                                Class.forName("com.unity3d.ads.android.UnityAds");
                                                ad.c = new com.ucweb.union.ads.a.a.e();
                                                break;
                                            default:
                                                d$1.a(false, "");
                                                break;
                                        }
                                    } catch (ClassNotFoundException notFound) {
                                        Log.e("UnionAdsSdk", advertiser
                                                + " dependencies class doesn't found, sdk can't request ad.");
                                        throw new b(advertiser + " dependencies \"" + notFound.getLocalizedMessage()
                                                + "\" class doesn't found.");
                                    }
                                }
                            }
                            ad.b_3 = (com.ucweb.union.ads.a.b.e) e;
                            ad.d_3 = c;

                            f.offer(ad);
                        } catch (b e) {
                            // ignored.
                        }
                    }

                    if (f.isEmpty()) {
                        if (a_3 != null) {
                            a_3.a(this, a_2.d);
                        } else {
                            // ignored.
                        }
                    } else {
                        // start loading pending ads.
                        d$1.a("ad_request", placement, "");
                        c();
                    }
                }
                break;
            case 1001:
                if (a_3 != null) {
                    a_3.a(this, new a_2(1002,
                        "failed to fetch from usetting"));
                } else {
                    // ignored.
                }
                break;
        }
    }
}
