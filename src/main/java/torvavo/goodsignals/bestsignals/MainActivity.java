package torvavo.goodsignals.bestsignals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000ff")));

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		
		((Button) this.findViewById(R.id.button1)).setTextColor(Color.YELLOW);
		((Button) this.findViewById(R.id.button2)).setTextColor(Color.YELLOW);
		((Button) this.findViewById(R.id.button3)).setTextColor(Color.YELLOW);
		((Button) this.findViewById(R.id.button4)).setTextColor(Color.YELLOW);
		((Button) this.findViewById(R.id.button5)).setTextColor(Color.YELLOW);
		((Button) this.findViewById(R.id.button6)).setTextColor(Color.YELLOW);
		
		final Button optimizeButton = (Button) this.findViewById(R.id.button7);
		optimizeButton.setTextColor(Color.WHITE);
		 
	    
		final ToggleButton toggleButton = (ToggleButton) this.findViewById(R.id.toggleButton1);
		
		final CheckBox checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
		final CheckBox checkBox2 = (CheckBox) this.findViewById(R.id.checkBox2);
		final CheckBox checkBox3 = (CheckBox) this.findViewById(R.id.checkBox3);
		final CheckBox checkBox4 = (CheckBox) this.findViewById(R.id.checkBox4);
		final CheckBox checkBox5 = (CheckBox) this.findViewById(R.id.checkBox5);
		final CheckBox checkBox6 = (CheckBox) this.findViewById(R.id.checkBox6);
		
		optimizeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View V) {
				
					Intent myIntent = new Intent(MainActivity.this,
							MainActivity2.class);
					 MainActivity.this.startActivity(myIntent);
					 startAppAd.showAd();
					 startAppAd.loadAd();
				  
			 optimizeButton.setText("OPTIMIZED SUCCESSFULLY\n\nOptimize again after 3 hours for better signal strength");
			 toggleButton.setText("ON");
			 toggleButton.setTextColor(Color.GREEN);
			 checkBox1.setBackgroundColor(Color.GREEN);
			 checkBox2.setBackgroundColor(Color.GREEN);
			 checkBox3.setBackgroundColor(Color.GREEN);
			 checkBox4.setBackgroundColor(Color.GREEN);
			 checkBox5.setBackgroundColor(Color.GREEN);
			 checkBox6.setBackgroundColor(Color.GREEN);
			
			 
			 
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
	    startAppAd.onBackPressed();
	    super.onBackPressed();
	}
	
}
