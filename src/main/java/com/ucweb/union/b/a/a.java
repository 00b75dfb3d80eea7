package com.ucweb.union.b.a;

import com.ucweb.union.base.a.b;
import com.ucweb.union.base.a.c;
import com.ucweb.union.base.app.AppInfo;

/**
 * The base part: its start gives the base code the application context.
 */
public final class a extends c {
    @Override
    public void b() {
        AppInfo.appContext = b.a_3.d;
    }
}
