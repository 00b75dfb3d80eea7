/*
 * Copies the launcher's application context into AdUtils.appContext, which InterstitialAd.loadAd
 * reads for its network check.
 */
package com.ucweb.union.ads.a;

import com.ucweb.union.ads.AdUtils;
import com.ucweb.union.base.a.Component;
import com.ucweb.union.base.a.Launcher;

/**
 * The ads component: its start gives AdUtils the application context.
 */
public final class AdsComponent extends Component {
    @Override
    public void start() {
        AdUtils.appContext = Launcher.instance.context;
    }
}
