/*
 * Shows an interstitial ad on its own screen and closes the screen once the ad is dismissed or
 * cannot be shown. onCreate builds the ad with a close listener that finishes the activity, then
 * shows it at once if loaded, or else loads it behind a spinner and polls until it arrives.
 */
package com.peltatia.cloud.applock.ui.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.helper.AppUtils;

public class FullScreenAdsActivity extends AppCompatActivity {

	private InterstitialAd interstitialAd;

	private void showFullScreenAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			return;
		}
		
		if(!NetworkUtils.isNetworkAvailable(this)) {
			AppUtils.showCenteredToast(getApplicationContext(),
					getString(R.string.msg_please_check_internet_connect));
			// No ad can come, so nothing else would close this screen.
			finish();
			return;
		}
		
		// Normally already built in onCreate; this rebuilds it only if the field is still null.
		if (interstitialAd == null) {
			loadAd();			
		}
		AppUtils.showLoading(this);
		interstitialAd.loadAd(NativeAds.adRequest);
		// Wait up to five seconds for the ad, showing it as soon as it is loaded
		new CountDownTimer(TimeUtils.toMillis(5), TimeUtils.toMillis(1)) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Checked once per second; on success the timer is cancelled and onFinish reused,
				// so the spinner is dismissed in one place.
				if (interstitialAd.isLoaded()) {
					cancel();
					onFinish();
				}
			}

			@Override
			public void onFinish() {
				AppUtils.dismissProgress();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					AppUtils.showCenteredToast(getApplicationContext(),
							getString(R.string.msg_you_have_gift_in_next_time));
					// Without a loaded ad the close listener never fires, so the screen must close
					// itself here.
					finish();
				}
			}
		}.start();
	}

	public void loadAd() {
		interstitialAd = NativeAds
				.createInterstitial(this, new NativeAds.OnAdClosedListener() {

					@Override
					public void onAdClosed() {
						finish();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_ads);
		loadAd();
		showFullScreenAd();
	}
}
