/*
 * Shows the open layout with two buttons that each start another screen: button_main opens
 * MainActivity and button_blink opens BlinkActivity.
 */
package torvavo.goodsignals.bestsignals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class OpenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, or the buttons are not found and setting the listeners
		// throws.
		setContentView(R.layout.open);

		findViewById(R.id.button_main).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(OpenActivity.this, MainActivity.class));
			}
		});
		findViewById(R.id.button_blink).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(OpenActivity.this, BlinkActivity.class));
			}
		});
	}
}
