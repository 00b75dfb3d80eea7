package com.ucweb.union.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad servers, ad services that are not rebuilt: one HTTP server on this machine's
 * loopback, port 0, answering the config ("/usetting?placement_id=ID"), slot ("/slot?pub=ID") and
 * picture ("/picture.gif", "/picture.png": a solid colour) requests from what it is asked and from
 * what a run sets. Any other path is not found.
 */
public class AdServer {
    /** The advertisers that each placement lists; "union" for a placement that a run has not set. */
    public final Map<String, List<String>> advertisers = new ConcurrentHashMap<>();
    /** The placements that the slot server has no ad for. */
    public final Set<String> noFill = ConcurrentHashMap.newKeySet();
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(final String path) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        requests.add(path);
        final Map<String, String> query = new HashMap<>();
        final String raw = exchange.getRequestURI().getRawQuery();
        for (final String pair : raw == null ? new String[0] : raw.split("&")) {
            final String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = null;
        if (path.equals("/usetting")) {
            final String id = query.get("placement_id");
            final StringBuilder ads = new StringBuilder();
            for (final String advertiser : advertisers.getOrDefault(id, Collections.singletonList("union"))) {
                ads.append(ads.length() == 0 ? "" : ",").append(String.format(
                    "{\"advertiser\":\"%s\",\"placement_id\":\"%s\",\"enabled\":true}", advertiser, id));
            }
            body = String.format("{\"code\":0,\"data\":{\"ads\":[%s],\"settings\":{\"slot_%s\":\"%s\"}}}",
                ads, id, url("/slot")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/slot")) {
            final String id = query.get("pub");
            body = (noFill.contains(id) ? "{\"code\":1,\"msg\":\"no fill\"}" : String.format(
                "{\"code\":0,\"data\":{\"id\":\"ad-%s\",\"image\":\"%s\",\"click\":\"%s\"}}",
                id, url("/picture.gif"), url("/click?pub=" + id))).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/picture.")) {
            final BufferedImage picture = new BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < picture.getWidth(); x++) {
                for (int y = 0; y < picture.getHeight(); y++) {
                    picture.setRGB(x, y, Color.ORANGE.getRGB());
                }
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (ImageIO.write(picture, path.substring("/picture.".length()), out)) {
                body = out.toByteArray();
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }
}
