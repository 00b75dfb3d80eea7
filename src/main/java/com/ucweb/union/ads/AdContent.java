/*
 * Reads a slot server answer into the ad's id, image URL and click URL. Each is an empty string
 * when its key is missing, so a partial answer still builds.
 */
package com.ucweb.union.ads;

import org.json.JSONObject;

/**
 * A union ad's content, as the slot server answers it.
 */
public class AdContent {
    public final String id;
    public final Image image;
    public final String click;

    public AdContent(final JSONObject data) {
        this.id = data.optString("id");
        this.image = new Image(data.optString("image"));
        this.click = data.optString("click");
    }

    public static class Image {
        private final String url;

        public Image(final String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
