package com.ucweb.union.ads.a;

import com.ucweb.union.ads.AdUtils;
import com.ucweb.union.base.a.b;
import com.ucweb.union.base.a.c;

/**
 * The ads part: its start gives AdUtils the application context.
 */
public final class a_2 extends c {
    @Override
    public void b() {
        AdUtils.appContext = b.a_3.d;
    }
}
