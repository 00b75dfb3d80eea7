/*
 * Checks AdUtils helpers: parsing server answers, building the ad request URL, logging tracking
 * events, constructing by class name, and bounds checks on offset and count.
 */
package com.ucweb.union.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Pair;

import com.ucweb.union.ads.common.response.ResponseStatus;
import com.ucweb.union.ads.mediation.config.model.RemoteSettings;
import com.ucweb.union.base.service.ServiceLocator;

import org.json.JSONObject;
import org.junit.Test;

public class AdUtilsTest extends AdServerTest {

    @Test
    public void parseResponseOutcomes() {
        // Code 0 with a data object gives that object as the second value; with a converter, the
        // second value is the converter's result instead.
        Pair<ResponseStatus, JSONObject> answer = AdUtils.parseResponse("{\"code\":0,\"data\":{\"id\":\"x\"}}", null);
        assertEquals(0, answer.first.code);
        assertEquals("x", answer.second.optString("id"));
        assertEquals("x", AdUtils.<String>parseResponse("{\"code\":0,\"data\":{\"id\":\"x\"}}", data -> data.optString("id")).second);

        // A JSON object without a code gives -1 and no data.
        answer = AdUtils.parseResponse("{}", null);
        assertEquals(-1, answer.first.code);
        assertNull(answer.second);

        // Text that is not JSON gives 3000 and no data rather than an exception.
        answer = AdUtils.parseResponse("not json", null);
        assertEquals(3000, answer.first.code);
        assertNull(answer.second);
    }

    @Test
    public void buildAdUrlFromSettingsOrDefaults() throws Exception {
        final AdConfig config = new AdConfig(new JSONObject("{\"placement_id\":\"U\"}"));
        Uri url = AdUtils.buildAdUrl(config).build();
        // Without slot_U or ip_U settings, the default base URL and the default ip value are used.
        assertEquals("http://slot.ads.example/index.php", url.toString().substring(0, url.toString().indexOf('?')));
        assertEquals("127.0.0.1", url.getQueryParameter("ip"));

        // Per-placement settings take the placement id, here U, as a key suffix. Once set, they
        // replace the base URL and the ip value, and ip comes first in the query.
        ServiceLocator.get(RemoteSettings.class).put("slot_U", server.url("/slot"));
        ServiceLocator.get(RemoteSettings.class).put("ip_U", "client-ip");
        url = AdUtils.buildAdUrl(config).build();
        assertTrue(url.toString().startsWith(server.url("/slot?ip=client-ip&")));
        assertEquals("U", url.getQueryParameter("pub"));
        assertEquals("U", url.getQueryParameter("pubkey"));
        assertEquals("json", url.getQueryParameter("format_type"));
        assertEquals("1", url.getQueryParameter("versioncode"));
    }

    @Test
    public void trackEventMarksClicksAndShowsImmediate() {
        // Goes offline first so that the click event records net_state=unavailable.
        disconnect();
        AdUtils.trackEvent("user_click", "P", "ad");
        AdUtils.trackEvent("ad_close", "P", "ad");
        AdUtils.trackEvent("ad_request", "P", "");
        AdUtils.trackErrorEvent("banner_fail", "P", "ad", 1001);
        // user_click and ad_close are logged as immediate, and only the click carries net_state.
        // ad_request is not immediate. An error event goes under the product category with its
        // error_code.
        assertEquals("EVCoreBusinessMediation immediate {event=user_click, placement_id=P, identity=ad, net_state=unavailable}\n"
            + "EVCoreBusinessMediation immediate {event=ad_close, placement_id=P, identity=ad}\n"
            + "EVCoreBusinessMediation {event=ad_request, placement_id=P, identity=}\n"
            + "EVCoreProductMediation {event=banner_fail, placement_id=P, identity=ad, error_code=1001}\n", stats());
    }

    @Test
    public void newInstanceByNameUsesTheArgumentTypes() {
        // The constructor is matched by the given parameter types: String matches and Thread does
        // not, and a mismatch gives null rather than throwing.
        assertEquals("ab", AdUtils.newInstanceByName("java.lang.StringBuilder", new Class<?>[] {String.class}, "ab").toString());
        assertNull(AdUtils.newInstanceByName("java.lang.StringBuilder", new Class<?>[] {Thread.class}, "ab"));
    }

    @Test
    public void checkOffsetAndCountBounds() {
        // With a length of 10, offset 4 with count 6 reaches exactly the end, and offset 10 with
        // count 0 is still allowed.
        AdUtils.checkOffsetAndCount(10, 4, 6);
        AdUtils.checkOffsetAndCount(10, 10, 0);
        // Throws when offset plus count passes the length, or when offset is negative or past the
        // end, or when count is negative.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdUtils.checkOffsetAndCount(10, 4, 7));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdUtils.checkOffsetAndCount(10, -1, 1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdUtils.checkOffsetAndCount(10, 11, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdUtils.checkOffsetAndCount(10, 0, -1));
    }
}
