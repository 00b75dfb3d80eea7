package com.ucweb.union.ads;

public final class h {

    public static class a {

        private final int c;
        private final double d;

        private final int b;
        private final String a;

        public a(String placementId) {
            this.a = placementId;
            b = 0;
            c = 0;
            d = 0.0d;
        }

        public String a() {
            return a;
        }
    }
}
