/*
 * Gathers the SDK's shared helpers and the per-view adapter callback that drives banner fallback.
 * An instance is bound to one AdBannerView: successful loads attach the adapter's view and end the
 * attempt, failures load the next queued ad unless the error is a network error. The static
 * helpers cover statistics events sent through StatService, ad URL and network request building,
 * JSON response parsing, device ID hashing, connectivity checks, reflective construction, file
 * paths, hashing and HTTP method rules. Several helpers read the static appContext, which must be
 * set first.
 */
package com.ucweb.union.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ucweb.union.ads.common.response.ResponseStatus;
import com.ucweb.union.ads.common.stat.StatService;
import com.ucweb.union.ads.common.stat.model.StatEvent;
import com.ucweb.union.ads.mediation.adapter.Adapter;
import com.ucweb.union.ads.mediation.adapter.BannerAdapterListener;
import com.ucweb.union.ads.mediation.config.model.RemoteSettings;
import com.ucweb.union.ads.mediation.stat.MediationStatEvent;
import com.ucweb.union.base.Platform;
import com.ucweb.union.base.app.AppInfo;
import com.ucweb.union.base.function.Converter;
import com.ucweb.union.base.params.Params;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.util.StringHelper;
import com.ucweb.union.net.NetRequest;
import com.ucweb.union.net.util.UserAgent;
import com.ucweb.union.ui.layout.Layouts;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告内部使用的工具类
 */
public class AdUtils implements BannerAdapterListener {
    /**
     * This must be set before getDeviceId, user_click tracking, getFilesDirPath, getConfiguration
     * or a banner load, because those calls dereference it.
     */
    public static Context appContext;
    /**
     * Filled on the first getFilesDirPath call and reused afterwards.
     */
    private static String cacheDir;
    private AdBannerView hostView;

    /**
     * Each AdBannerView creates its own instance, so callbacks always act on that one view.
     */
    AdUtils(final AdBannerView hostView) {
        this.hostView = hostView;
    }

    /**
     * 广告加载回调
     */
    @Override
    public void onAdLoaded(final Adapter ad) {
        final String identity = ad != null ? ad.getIdentity() : "";
        final String placementId = Params.opt(
            this.hostView.request, 101, "");

        AdUtils.trackErrorEvent("banner_success", placementId, identity, 0);
        AdUtils.logDebug("Banner", "[%s][%s]AdLoaded", identity, placementId);

        // Stored on the host even when it is not attached below.
        this.hostView.currentView = ad.getView();
        final Context context = this.hostView.getContext();
        // The view is attached only when it isn't null and the host's context is not a finishing
        // Activity; the listener is told of the load either way.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())
            && this.hostView.currentView != null) {

            this.hostView.removeAllViews();
            this.hostView.addView(
                this.hostView.currentView, Layouts.DEFAULT_PARAMS);
        }

        if (this.hostView.listener != null) {
            this.hostView.listener.onAdLoaded(this.hostView);
        }
        // Ads still waiting as fallbacks are dropped once one has loaded.
        this.hostView.clearAds();
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShown(final Adapter ad) {
        if (this.hostView.listener != null) {
            this.hostView.listener.onAdShown(this.hostView);
        }
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdClosed(final Adapter ad) {
        if (this.hostView.listener != null) {
            this.hostView.listener.onAdClosed(this.hostView);
        }
    }

    /**
     * 广告载入失败回调
     */
    @Override
    public void onAdFailed(final Adapter ad, final AdError error) {
        final String identity = ad != null ? ad.getIdentity() : "";
        final String placementId = Params.opt(
            this.hostView.request, 101, "");

        AdUtils.trackErrorEvent("banner_fail", placementId, identity, error.getCode());
        AdUtils.logDebug("Banner", "[%s][%s]AdError<%d><%s>",
            identity, placementId, error.getCode(), error.getMessage());

        // Code 1000 (network error) ends the attempt without trying other ads, since they would
        // need the network too.
        switch (error.getCode()) {
        case 1000:
            this.hostView.clearAds();

            if (this.hostView.listener != null) {
                this.hostView.listener.onAdFailed(this.hostView, error);
            }
            break;

        default:
            // 没有可尝试的下一个广告时才通知失败
            if (!this.hostView.loadNextAd()) {
                this.hostView.clearAds();
                if (this.hostView.listener != null) {
                    this.hostView.listener.onAdFailed(this.hostView, error);
                }
            }
            break;
        }
    }

    /**
     * parse response from server
     */
    public static <T> Pair<ResponseStatus, T> parseResponse(
            final String response, final Converter<T, JSONObject> resolver) {

        // Any parse failure, including a null or non-JSON response, gives status 3000 with a null
        // payload. A missing "code" gives -1. The resolver turns "data" into the payload; without
        // one, the raw "data" object is the payload, and a missing "data" gives null.
        Pair result;
        // An exception thrown by the resolver also lands in the catch below and gives status 3000.
        try {
            final JSONObject json = new JSONObject(response);
            result = Pair.create(
                new ResponseStatus(
                    json.optInt("code", -1),
                    json.optString("msg")),
                resolver == null ? json.optJSONObject("data") : resolver.convert(json.optJSONObject("data")));
        } catch (final Exception e) {
            result = Pair.create(
                new ResponseStatus(3000, "Fetch config " + " error" + e.getMessage()),
                null);
        }
        return result;
    }

    /**
     * get unique device identity
     */
    public static String getDeviceId() {
        // SERIAL is used only from API level 9; below that it counts as empty.
        final String[] data = {
            android.provider.Settings.Secure.getString(
                AdUtils.appContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID),
            sdkAtLeast(9) ? Build.SERIAL : "", Build.MODEL, };

        final StringBuilder id = new StringBuilder();
        for (final String datum : data) {
            if (id.length() != 0) {
                id.append("-");
            }
            id.append(StringHelper.isEmpty(datum) ? "N/A" : datum);
        }

        // Empty parts become N/A, so with no ANDROID_ID or SERIAL and model M the hashed text is
        // N/A-N/A-M; the hash is returned as hex.
        return Long.toHexString(StringHelper.hash(id.toString()));
    }

    /**
     * track statistic event
     */
    public static void trackEvent(
            final String event, final String placementId, final String identity) {

        final MediationStatEvent eventBuilder =
            new MediationStatEvent(event, placementId, identity);

        // user_click adds net_state and then falls through, so it is sent right away like ad_show,
        // ad_send and ad_close; other events keep the default.
        switch (event) {
        case "user_click":
            final NetworkInfo info = AdUtils.getActiveNetworkInfo(AdUtils.appContext);
            eventBuilder.put("net_state",
                info == null ? "unavailable" : info.getTypeName());
        case "ad_show":
        case "ad_send":
        case "ad_close":
            eventBuilder.immediate = true;
            break;
        }
        AdUtils.reportEvent("EVCoreBusinessMediation", eventBuilder);
    }

    public static void trackErrorEvent(
            final String event, final String placementId, final String identity, final int code) {

        final MediationStatEvent eventBuilder =
            new MediationStatEvent(event, placementId, identity);
        // The code is sent as a decimal string and reported under a different type tag from
        // trackEvent.
        eventBuilder.put("error_code", String.valueOf(code));

        AdUtils.reportEvent("EVCoreProductMediation", eventBuilder);
    }

    /**
     * report %event% to some where
     */
    public static void reportEvent(
            final String typeTag, final StatEvent request) {

        ServiceLocator
            .get(StatService.class)
            .report(typeTag, request);
    }

    /**
     * build ad request url
     */
    public static Uri.Builder buildAdUrl(final AdConfig ad) {
        final RemoteSettings settings =
            ServiceLocator.get(RemoteSettings.class);
        final String pubId = ad.get("placement_id");

        // The slot URL and ip come from remote settings keyed by the config's placement_id, with
        // built-in defaults when a key is unset.
        final Uri.Builder builder = Uri.parse(
            settings.getString("slot_" + pubId, "http://slot.ads.example/index.php"))
            .buildUpon();
        builder.appendQueryParameter("ip", settings.getString("ip_" + pubId, "127.0.0.1"));
        builder.appendQueryParameter("ua", UserAgent.get());
        // The same placement_id is sent as both pub and pubkey.
        builder.appendQueryParameter("pub", pubId);
        builder.appendQueryParameter("pubkey", pubId);
        builder.appendQueryParameter("format_type", "json");
        builder.appendQueryParameter("versioncode", String.valueOf(
            AppInfo.getVersionCode()));
        builder.appendQueryParameter("Publish_Channel", "");
        return builder;
    }

    public static NetRequest buildRequest(final Uri.Builder builder) {
        return NetRequest.newBuilder()
            .url(builder.build().toString())
            .build();
    }

    public static StatEvent createSizeCheckEvent(
                final String identity,
                final int width,
                final int height,
                final int realWidth,
                final int realHeight,
                final List<String> resources) {

        final MediationStatEvent builder =
            new MediationStatEvent("ad_html_size_check");
        builder.put("campaign_id", identity);
        builder.put("size", width + "X" + height);
        builder.put("real_size", realWidth + "X" + realHeight);

        // Each resource is followed by four bars, so a and b give a||||b||||, and an empty list
        // gives an empty string.
        String resList = "";
        for (final String resource : resources) {
            resList += resource;
            resList += "||||";
        }
        builder.put("res_list", resList);
        return builder;
    }

    public static StatEvent createOpenWindowEvent(
            final String identity, final String host, final boolean blocked) {

        final MediationStatEvent builder =
            new MediationStatEvent("ad_html_open_new_window");
        builder.put("campaign_id", identity);
        builder.put("url", host);
        // The flag is sent as the text true or false.
        builder.put("new_window", blocked ? "true" : "false");

        return builder;
    }

    public static Configuration getConfiguration() {
        return AdUtils.appContext.getResources().getConfiguration();
    }

    public static void assertTrue(final boolean predicate, final String message) {
        if (!predicate) {
            throw new AssertionError(message);
        }
    }

    public static void rethrowUnchecked(final Throwable e) {
        // Declared void but always throws; the original wrapper exceptions are dropped and only
        // the root cause is wrapped.
        throw new RuntimeException(getRootCause(e));
    }

    public static Throwable getRootCause(Throwable e) {
        // Stops at a throwable with no cause or whose cause is itself.
        while ((e.getCause() != null) && (e != e.getCause())) {
            e = e.getCause();
        }
        return e;
    }

    public static void logDebug(
            final String tag, final String msgFormat, final Object... args) {

        if (Log.isLoggable("UNIONADS", Log.DEBUG)) {
            final String message = "[" + tag + "]" + msgFormat;
            // Without arguments the message is logged unformatted, so a % in it is not read as a
            // format code.
            Log.d("UNIONADS", (args.length > 0) ? String.format(message, args) : message);
        }
    }

    /**
     * Checks offset and count.
     *
     * @param arrayLength the length of the array.
     * @param offset the start offset.
     * @param count the number of elements.
     * @throws ArrayIndexOutOfBoundsException if offset or count are negative,
     *         or if the sum of offset and count is greater than the arrayLength.
     */
    public static void checkOffsetAndCount(
            final long arrayLength, final long offset, final long count) {

        // OR-ing the two values is negative when either one is, and subtracting instead of adding
        // avoids long overflow; for example length 10, offset 4, count 7 gives 6 < 7 and throws.
        if ((offset | count) < 0
                || offset > arrayLength
                || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                // Runtime exceptions from close still propagate; only checked ones are swallowed.
                closeable.close();
            } catch (final RuntimeException rethrown) {
                throw rethrown;
            } catch (final Exception ignore) {

            }
        }
    }

    public static boolean sdkAtLeast(final int level) {
        return Platform.SDK_INT >= level;
    }

    public static boolean ensureDirectory(final String dirPath) {
        boolean result = true;

        final File dir = new File(dirPath);
        if (!dir.exists()) {
            // Returns mkdirs' result only when the path does not exist yet; otherwise true.
            result = dir.mkdirs();
        }
        return result;
    }

    public static String getFilesDirPath() {
        // The path is read once from appContext and cached for later calls.
        if (AdUtils.cacheDir == null) {
            AdUtils.cacheDir = AdUtils.appContext.getFilesDir().getAbsolutePath();
        }
        return AdUtils.cacheDir;
    }

    /**
     * Joins the first two path components, appending a file separator after each.
     */
    public static String joinPath(final String... components) {
        final StringBuilder path = new StringBuilder();
        // Fewer than two components throws ArrayIndexOutOfBoundsException; with separator / the
        // call ("a", "b") gives a/b/.
        for (int i = 0; i < 2; ++i) {
            path.append(components[i]);
            path.append(File.separator);
        }
        return path.toString();
    }

    /**
     * Returns the MD5 hex of {@code src}, or its first 32 characters if hashing
     * fails. A null or empty source is returned unchanged.
     */
    public static String hashKey(final String src) {
        String key = src;
        if (!TextUtils.isEmpty(src)) {
            final String hashKey = AdUtils.md5(src.getBytes());
            if (StringHelper.isEmpty(hashKey)) {
                key = src.substring(0, src.length() <= 32 ? src.length() : 32);
            } else {
                key = hashKey;
            }
        }
        return key;
    }

    public static String md5(final byte[] src) {
        String cipher = null;
        if (src != null) {
            try {
                // Gives null when the source is null or the MD5 algorithm is not available.
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                cipher = StringHelper.toHex(digest.digest(src));
            } catch (final NoSuchAlgorithmException ignored) {

            }
        }
        return cipher;
    }

    public static <T> T newInstance(
            final Class<T> instanceType, final Class<?>[] argsType, final Object... args) {

        T instance = null;
        try {
            // getDeclaredConstructor with setAccessible lets non-public constructors be used; any
            // failure is rethrown unchecked as its root cause.
            final Constructor<T> constructor =
                instanceType.getDeclaredConstructor(argsType);
            constructor.setAccessible(true);
            instance = constructor.newInstance(args);
        } catch (final Throwable e) {
            AdUtils.rethrowUnchecked(e);
        }
        return instance;
    }

    public static Object newInstanceByName(
            final String className, final Class<?>[] argsType, final Object... args) {

        Object instance = null;
        try {
            final Class<?> instanceClass = Class.forName(className);
            // Unlike newInstance, only public constructors are found here, and any failure is
            // printed and returns null instead of throwing.
            final Constructor<?> constructor =
                instanceClass.getConstructor(argsType);
            constructor.setAccessible(true);
            instance = constructor.newInstance(args);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static NetworkInfo getActiveNetworkInfo(final Context context) {
        final ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(final Context context) {
        final NetworkInfo info = AdUtils.getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns true if {@code method} requires a request body; false otherwise.
     */
    public static boolean isBodyMethod(final String method) {
        // The comparison is case sensitive, so post is not a body method, and a null method throws
        // NullPointerException.
        return method.equals("POST")
            || method.equals("PUT")
            || method.equals("PATCH")
            || method.equals("PROPPATCH") // WebDAV
            || method.equals("REPORT");   // CalDAV/CardDAV (defined in WebDAV Versioning)
    }

    /**
     * Returns true if {@code method} may carry a request body; false otherwise.
     */
    public static boolean hasRequestBody(final String method) {
        return isBodyMethod(method)
            || method.equals("OPTIONS")
            || method.equals("DELETE")
            || method.equals("PROPFIND")  // WebDAV
            || method.equals("MKCOL")     // WebDAV
            || method.equals("LOCK");     // WebDAV;
    }
}
