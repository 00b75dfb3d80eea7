/*
 * Copies the launcher's application context into AppInfo.appContext, which getVersionCode needs;
 * UnionAdsSdk starts it before AdsComponent.
 */
package com.ucweb.union.b.a;

import com.ucweb.union.base.a.Component;
import com.ucweb.union.base.a.Launcher;
import com.ucweb.union.base.app.AppInfo;

/**
 * The base component: its start gives the base code the application context.
 */
public final class BaseComponent extends Component {
    @Override
    public void start() {
        AppInfo.appContext = Launcher.instance.context;
    }
}
