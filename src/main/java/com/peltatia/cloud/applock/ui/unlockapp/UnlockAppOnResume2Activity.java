/*
 * Lock screen that finishes itself on a matched password or a fingerprint success; on Back it
 * moves its task to the background instead of closing. onCreate sets up the unlock view, creates
 * the gift ad and fingerprint helper when enabled, and shows a background-settings hint when
 * needed. onResume starts the fingerprint scan and onPause stops it. giftCountdown holds the
 * running gift-ad countdown so that a new tap or onDestroy can cancel it.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fingerprint.auth.FingerprintCallback;
import com.fingerprint.auth.FingerprintHelper;
import com.fingerprint.auth.FingerprintSupport;
import com.google.android.gms.ads.InterstitialAd;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.BackgroundServiceUtil;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.helper.ToastUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.UnlockAppView;
import com.peltatia.cloud.applock.ui.setup.forgotpass.ForgotPassActivity;

public class UnlockAppOnResume2Activity extends AppCompatActivity implements FingerprintCallback,
        PasswordCheckListener {

    @BindView(R.id.btn_gift)
    ImageButton btnGift;

    private final String logTag = this.getClass().getSimpleName();

    FingerprintHelper fingerprintAuth;

    public SettingsManager appSettings;
    private UnlockAppView unlockView;
    private CountDownTimer giftCountdown;
    private InterstitialAd giftAd;

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Finishing is the whole unlock; no other screen is opened.
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only an unrecognised finger gets vibration and a toast. Other codes are ignored.
        if (errorCode == FingerprintHelper.CANNOT_RECOGNIZE_ERROR) {
            ViewUtils.vibrate(this, 100);
            ToastUtils.showToast(R.string.msg_fingerprint_auth_failure);
        }
    }

    @Override
    public void onHardwareNotFound() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPasswordMatched(String password) {
        finish();
    }

    @Override
    public void onPasswordMismatch(String message) {
        ViewUtils.vibrate(this, 100);
        try {
            unlockView.getIconAppLocked().startAnimation(getShakeAnimation());
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen, so it can only be closed by the two unlock callbacks.
        moveTaskToBack(true);
    }

    protected void cancelCountdown() {
        // The field is set to null after cancelling, so repeated calls, including the one in
        // onDestroy, are harmless.
        if (giftCountdown != null) {
            giftCountdown.cancel();
            giftCountdown = null;
        }
    }

    public void loadGiftAdIfNeeded() {
        // Without ads enabled, giftAd is left as it was.
        if (NativeAds.isAdsEnabled(this)) {
            giftAd = NativeAds.createInterstitial(this, new NativeAds.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    TextView backgroundServiceHint;
    private Animation shakeAnimation;


    public void OnClickForgotPassword(View v) {
        v.startAnimation(AnimationHelper.fadeOutHalf);
        // Opened with a plain intent and no flags, on top of this lock screen.
        startActivityFor(ForgotPassActivity.class);
    }

    public void startActivityFor(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_app_on_resume2);
        ButterKnife.bind(this);

        appSettings = AppManager.getInstance().getSettings();
        unlockView = findViewById(R.id.view_unlock_app);
        // The gift button is shown only when ads are enabled; otherwise it keeps the visibility
        // set in the layout.
        if (NativeAds.isAdsEnabled(this)) {
            unlockView.refreshAds();
            btnGift.setVisibility(View.VISIBLE);
        }
        // Get icon from android application and set into a ImageView
        Drawable icon = ContextCompat.getDrawable(this, R.mipmap.ic_launcher_2);
        unlockView.setIconAppLocked(icon);
        unlockView.setOnPasswordCheckListener(this);
        loadGiftAdIfNeeded();

        // Created here, then started in onResume and stopped in onPause under the same two
        // conditions.
        if (FingerprintSupport.isFingerprintSupported(this) &&
                getAppSettings().isFingerPrintUnlock()) {
            fingerprintAuth = FingerprintHelper.create(this, this);
        }

        backgroundServiceHint = findViewById(R.id.btn_enable_backgroud_service);
        backgroundServiceHint.setVisibility(View.GONE);
        backgroundServiceHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackgroundServiceUtil.openBackgroundSettings(UnlockAppOnResume2Activity.this);
                backgroundServiceHint.setVisibility(View.GONE);
            }
        });

        // The hint appears only when the checking service is not running and the device needs a
        // background setting. Tapping it opens those settings and hides it.
        if (!AppCheckServices.isRunning(this) &&
                BackgroundServiceUtil.isBackgroundServiceNeeded()) {
            backgroundServiceHint.setText(BackgroundServiceUtil.getBackgroundServiceHint(this));
            backgroundServiceHint.setVisibility(View.VISIBLE);
            backgroundServiceHint.setSelected(true);
        }
    }

    public SettingsManager getAppSettings() {
        // Reads the singleton on every call, so the fingerprint checks see the current setting and
        // not the appSettings field captured in onCreate.
        return AppManager.getInstance().getSettings();
    }

    public Animation getShakeAnimation() {
        // Loaded on the first mismatch and reused afterwards.
        if (shakeAnimation == null)
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        return shakeAnimation;
    }

    @Override
    public void onNoFingerprintEnrolled() {
    }

    @Override
    public void onBelowMinimumVersion() {
    }

    @Override
    protected void onDestroy() {
        // Stops a pending countdown from showing the ad or a toast after the screen is gone.
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (FingerprintSupport.isFingerprintSupported(this) &&
                getAppSettings().isFingerPrintUnlock()) {
            fingerprintAuth.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FingerprintSupport.isFingerprintSupported(this) &&
                getAppSettings().isFingerPrintUnlock()) {
            // Fingerprint unlock may have been turned on after onCreate.
            if (fingerprintAuth == null) fingerprintAuth = FingerprintHelper.create(this, this);
            fingerprintAuth.start();
            unlockView.setFingerprintVisible(true);
        } else {
            unlockView.setFingerprintVisible(false);
        }
    }

    @OnClick(R.id.btn_gift)
    void showGiftAds() {
        // An ad that is already loaded shows at once. Otherwise, with network, it starts loading,
        // shows progress and starts a countdown. Any earlier countdown is cancelled first, so
        // repeated taps leave at most one running.
        if (giftAd != null && giftAd.isLoaded()) {
            giftAd.show();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (giftAd == null) loadGiftAdIfNeeded();
                AppUtils.showLoading(this);
                giftAd.loadAd(NativeAds.adRequest);
                cancelCountdown();
                giftCountdown = new CountDownTimer(TimeUtils.toMillis(5), TimeUtils.toMillis(1)) {
                    @Override
                    public void onTick(long l) {
                        // Ends the wait early. Once the ad is loaded, the countdown is cancelled
                        // and onFinish is called directly, so the ad can appear before the
                        // countdown ends.
                        if (giftAd.isLoaded()) {
                            cancelCountdown();
                            onFinish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        AppUtils.dismissProgress();
                        // A load that completes only after the countdown ends is not shown now;
                        // the next tap shows it through the first branch.
                        if (giftAd.isLoaded()) {
                            giftAd.show();
                        } else {
                            AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_you_have_gift_in_next_time));
                        }
                    }
                };
                giftCountdown.start();
            } else {
                AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
            }
        }
    }

}
