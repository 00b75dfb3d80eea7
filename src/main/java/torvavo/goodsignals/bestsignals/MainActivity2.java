package torvavo.goodsignals.bestsignals;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity2 extends Activity {
	
	private StartAppAd startAppAd = new StartAppAd(this);

	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main2);
	        
	        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
	        
	        final Button optimizeButton2 = (Button) this.findViewById(R.id.button8);
	        optimizeButton2.setBackgroundColor(Color.GREEN);
		    optimizeButton2.setTextColor(Color.BLUE);
	        
	        ((Button) this.findViewById(R.id.button1)).setTextColor(Color.GREEN);
			((Button) this.findViewById(R.id.button3)).setTextColor(Color.GREEN);
			((Button) this.findViewById(R.id.button4)).setTextColor(Color.GREEN);
			((Button) this.findViewById(R.id.button6)).setTextColor(Color.GREEN);
		
	 
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	}
