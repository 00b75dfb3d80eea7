package torvavo.goodsignals.bestsignals;

import android.app.Application;

import com.ucweb.union.ads.UnionAdsSdk;

public class App extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		UnionAdsSdk.start(getApplicationContext());
	}
}
