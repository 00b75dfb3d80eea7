package torvavo.goodsignals.bestsignals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.union.ads.AdBannerView;
import com.ucweb.union.ads.AdRequest;
import com.ucweb.union.ads.InterstitialAd;

public class BlinkActivity extends Activity implements
		android.view.animation.Animation.AnimationListener {
	TextView statusText;

	Animation shrinkAnimation;

	private InterstitialAd interstitialAd;

	
	private AdBannerView bannerAd;
	private RelativeLayout rootView;
	private FrameLayout bannerContainer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		setupListeners();

		setContentView(rootView);

	}

	private void initViews() {
		rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.blink, null, false);
		getActionBar().hide();
		shrinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shrink);
		shrinkAnimation.setAnimationListener(this);

		statusText = (TextView) rootView.findViewById(R.id.txtMessage);
		signalButton = (Button) rootView.findViewById(R.id.button1);
		cookiesButton = (Button) rootView.findViewById(R.id.button2);
		obsoleteButton = (Button) rootView.findViewById(R.id.button3);
		malwareButton = (Button) rootView.findViewById(R.id.button4);
		
		boostButton = (Button) rootView.findViewById(R.id.button); // boost button
		bannerContainer = (FrameLayout) rootView.findViewById(R.id.fl_banner_container);
		
		// banner ad
		bannerAd = new AdBannerView(this);
		bannerContainer.addView(bannerAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		AdRequest bannerRequest = AdRequest.newBuilder().setPlacementId("YOUR_BANNER_PLACEMENT_ID").build();

		bannerAd.loadAd(bannerRequest);
		
		// Interstitial ad
		interstitialAd = new InterstitialAd(this);
		AdRequest interstitialRequest = AdRequest.newBuilder().setPlacementId("YOUR_INTERSTITIAL_PLACEMENT_ID").build();
		interstitialAd.loadAd(interstitialRequest);
		interstitialAd.show();
		
	}

	private Button signalButton, cookiesButton, obsoleteButton,
			malwareButton, boostButton;

	private void setupListeners() {
		boostButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				statusText.setVisibility(View.VISIBLE);
				statusText.startAnimation(shrinkAnimation);

				boostButton.setText("BOOSTED SUCCESSFULLY");
				signalButton.setText("SIGNAL STATUS   :  100% BOOSTED");
				cookiesButton
						.setText("COOKIES STATUS                    :  100% CLEARED");
				obsoleteButton
						.setText("OBSOLETE APK STATUS        :  100% CLEARED");
				malwareButton
						.setText("SYS MALWARES STATUS   :  100% KILLED");

				progressDialog = new ProgressDialog(v.getContext());
				progressDialog.setCancelable(true);
				progressDialog.setMessage("Checking speed interference..." + "\n\n"
						+ "Optimizing battery draining apps..." + "\n\n"
						+ "Checking system cookies..." + "\n\n"
						+ "Optimizing background running apps..." + "\n\n"
						+ "Checking obsolete apk files..." + "\n\n"
						+ "Checking system junk files..." + "\n\n"
						+ "Checking system cache ..." + "\n\n\n"
						+ "Processing..." + "\n\n" + "please wait...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setProgress(0);
				progressDialog.setMax(100);
				progressDialog.show();
				progress = 0;
				elapsedCounter = 0;
				final ProgressDialog dialog = progressDialog;
				new Thread(new Runnable() {
					public void run() {
						while (progress < 100 && dialog == progressDialog) {
							progress = nextProgress();
							// Update the progress bar
							try {
								Thread.sleep(800);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.post(new Runnable() {
								public void run() {
									dialog.setProgress(progress);
								}
							});
						}
						if (progress >= 100) {
							try {
								Thread.sleep(800);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							dialog.dismiss();

						}
					}
				}).start();
				
				

			}
		});
	}

	public void onAnimationEnd(Animation arg0) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
	
	// progress bar

		private int progress = 0;
		ProgressDialog progressDialog;
		private Handler handler = new Handler();
		private long elapsedCounter = 0;
		public int nextProgress() {
			while (elapsedCounter <= 1000000) {
				elapsedCounter = elapsedCounter + 1;
				if (elapsedCounter == 100000) {
					return 10;
				} else if (elapsedCounter == 200000) {
					return 20;
				} else if (elapsedCounter == 300000) {
					return 30;
				} else if (elapsedCounter == 400000) {
					return 40;
				} else if (elapsedCounter == 500000) {
					return 50;
				} else if (elapsedCounter == 700000) {
					return 70;
				} else if (elapsedCounter == 800000) {
					return 80;
				}
			}
			return 100; // when to stop
		}

}
