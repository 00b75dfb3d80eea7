package torvavo.goodsignals.bestsignals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainSplashScreen extends Activity
{
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		getActionBar().hide();
		
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		
		
		Thread thread = new Thread()
		{
			@Override public void run()
			{
				try
				{
					sleep(1200);
					startAppAd.showAd();
					startAppAd.loadAd();
					Intent i = new Intent(getBaseContext(), OpenActivity.class);
					startActivity(i);
					startAppAd.showAd();
					startAppAd.loadAd();
					finish();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					startActivity(new Intent(getBaseContext(), OpenActivity.class));
					finish();
				}
			}
		};
		thread.start();
	}
	
	
}
