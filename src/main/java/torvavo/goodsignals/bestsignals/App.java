package torvavo.goodsignals.bestsignals;

import android.app.Application;

import com.ucweb.union.ads.j;

public class App extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		j.a(getApplicationContext());
	}
}
