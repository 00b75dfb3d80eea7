package com.ucweb.union.ads;

import android.content.Context;

import com.ucweb.union.base.a.a;

public final class j {

    /**
     * Start SDK.
     */
    public static void a(Context context) {
        final com.ucweb.union.base.a.c[] components = new com.ucweb.union.base.a.c[] { new com.ucweb.union.ads.a.a_2() };
        if (com.ucweb.union.base.a.b.a_3 == null) {
            com.ucweb.union.base.a.b.a_3 = new com.ucweb.union.base.a.b();
        }
        final com.ucweb.union.base.a.b client = com.ucweb.union.base.a.b.a_3;
        final com.ucweb.union.base.a.b success;
        if (client.a() && !a.h()) {
            success = null;
        } else {
            AdUtils.assertTrue(!client.a(), "Duplicate start!");
            com.ucweb.union.base.a.b builder = client.a(new com.ucweb.union.b.a.a());
            for (com.ucweb.union.base.a.c component : components) {
                builder.a(component);
            }
            success = builder.a(context);
        }
        if (success != null) {
            for (com.ucweb.union.base.a.c component : success.b_3) {
                component.b();
            }
            success.c = true;
            success.b_3.clear();
        }
    }
}
