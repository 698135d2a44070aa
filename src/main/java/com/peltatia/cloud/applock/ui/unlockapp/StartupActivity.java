/*
 * Entry screen that records the start time, prepares the apps database and starts loading the app
 * list. It then either forwards to the splash or setup screen or shows the password unlock view. A
 * matched password or a fingerprint success opens the main screen as a new task. checkLockState
 * manages the app-checking service. The needsRecheck flag makes onResume repeat that check after
 * the enable-lock dialog. The gift button loads an interstitial and waits for it with a countdown.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.peltatia.cloud.applock.apps.cache.AppRepository;
import com.peltatia.cloud.applock.apps.cache.AppsDatabaseHelper;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.BackgroundServiceUtil;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.base.service.AppCheckServices;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.UnlockAppView;
import com.peltatia.cloud.applock.ui.main.MainActivity;
import com.peltatia.cloud.applock.ui.setup.forgotpass.ForgotPassActivity;
import com.peltatia.cloud.applock.ui.setup.setup.SetupActivity;
import com.peltatia.cloud.applock.ui.setup.splash.SplashActivity;

public class StartupActivity extends BaseActivity implements FingerprintCallback,
        PasswordCheckListener {

    @BindView(R.id.btn_gift)
    ImageButton btnGift;
    @BindView(R.id.splash_view)
    View splashView;

    /**
     * Created only when fingerprint is supported and enabled, in initUnlockView or later in
     * onResume. It is started in onResume and stopped in onPause.
     */
    FingerprintHelper fingerprintAuth;

    public SettingsManager appSettings;
    TextView backgroundServiceHint;
    private UnlockAppView unlockView;
    /**
     * Set when app lock is on but usage access is missing, so onResume runs checkLockState again.
     * It is cleared once the service has been started.
     */
    private boolean needsRecheck;
    private InterstitialAd giftAd;

    /**
     * Has three outcomes. With app lock on and usage access granted, it schedules the job and
     * starts the service. With app lock on but no access, it shows the enable-lock dialog. With
     * app lock off, it stops the service.
     */
    private void checkLockState() {
        if (AppManager.getInstance().getSettings().isAppLockEnabled()) {
            if (AppManager.getInstance().getHelper().isUsageAccessGranted(this)) {
                scheduleJob();
                startAppCheckService();
                needsRecheck = false;
            } else {
                // The flag is set before the dialog so that the next onResume repeats this check.
                needsRecheck = true;
                showEnableLockDialog();
            }
        } else {
            // Stopping a service that is not running has no effect, so this is fine whatever the
            // service's state.
            stopService(new Intent(this, AppCheckServices.class));
        }
    }

    /**
     * The interstitial is built only when notifications are enabled; otherwise giftAd keeps its
     * previous value, which may be null.
     */
    public void createGiftAd() {
        if (isNotificationEnabled()) {
            giftAd = NativeAds.createInterstitial(this, new NativeAds.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Three routes: until the splash has been shown, the splash screen opens, and it opens setup
     * after 3000 ms. Until setup is finished, setup opens straight away. Otherwise the unlock view
     * is built and the lock state is checked.
     */
    public void openStartScreen() {
        // Setup shows the interstitial, so both routes to it load it first, as initUnlockView does.
        if (!AppLabels.isAppSetupFinished() && NativeAds.isAdsEnabled(this)) {
            getApp().loadInterstitialAd();
        }
        if (!AppLabels.isSplashScreenShown()) {
            // The zero arguments remove the transition animation. finish takes this screen off the
            // back stack, so Back does not return to it.
            overridePendingTransition(0, 0);
            openActivity(SplashActivity.class);
            finish();
        } else if (!AppLabels.isAppSetupFinished()) {
            overridePendingTransition(0, 0);
            openActivity(SetupActivity.class);
            finish();
        } else {
            // Only this route builds the unlock view. The other two call finish from onCreate, so
            // onResume and onPause do not run for them.
            initUnlockView();
            checkLockState();
        }
    }

    public void prepareAppsDatabase() {
        try {
            // Any exception here is logged and swallowed, so startup goes on even if preparation
            // fails.
            AppsDatabaseHelper.getInstance(this).prepareDatabase();
        } catch (Exception e) {
            AppLog.logDebug(tag,"createDbIfNotExist ecetion");
        }
    }

    public void initUnlockView() {
        if (FingerprintSupport.isFingerprintSupported(this) &&
                getDataManager().isFingerPrintUnlock()) {
            // The helper is only created here; onResume starts the scan and onPause stops it.
            fingerprintAuth = FingerprintHelper.create(this, this);
        }

        appSettings = AppManager.getInstance().getSettings();
        unlockView = findViewById(R.id.view_unlock_app);
        if (isNotificationEnabled()) {
            unlockView.refreshAds();
        }
        // Get icon from android application and set into a ImageView
        Drawable icon = ContextCompat.getDrawable(this, R.mipmap.ic_launcher_2);
        unlockView.setIconAppLocked(icon);
        unlockView.setOnPasswordCheckListener(this);
        // Reset here, but checkLockState runs right after in openStartScreen and sets it again if
        // usage access is missing.
        needsRecheck = false;
        if (NativeAds.isAdsEnabled(this)) {
            getApp().loadInterstitialAd();
        }

        backgroundServiceHint = findViewById(R.id.btn_enable_backgroud_service);
        backgroundServiceHint.setVisibility(View.GONE);
        backgroundServiceHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackgroundServiceUtil.openBackgroundSettings(StartupActivity.this);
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

    public void OnClickForgotPassword(View v) {
        openActivity(ForgotPassActivity.class);
    }

    @Override
    public void onPasswordMatched(String password) {
        // A matched password and a fingerprint success both go to the main screen the same way.
        openActivityNewTask(MainActivity.class);
    }

    @Override
    public void onPasswordMismatch(String message) {
        // A mismatch vibrates with a value of 100 and shakes the lock icon. Exceptions from the
        // animation are ignored, so a failed shake never breaks password entry.
        ViewUtils.vibrate(this, 100);
        try {
            unlockView.getIconAppLocked().startAnimation(getShakeAnimation());
        } catch (Exception e) {
        }
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject result) {
        openActivityNewTask(MainActivity.class);
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only an unrecognised finger gets vibration and a message. Other failure codes are ignored.
        if (errorCode == FingerprintHelper.CANNOT_RECOGNIZE_ERROR) {
            ViewUtils.vibrate(this, 100);
            showMessageById(R.string.msg_fingerprint_auth_failure);
        }
    }

    @Override
    public void onHardwareNotFound() {
    }

    @Override
    public void onNoFingerprintEnrolled() {
    }

    @Override
    public void onBelowMinimumVersion() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        ButterKnife.bind(this);
        // The gift button starts hidden on this screen.
        btnGift.setVisibility(View.GONE);

        // Written on every creation of this screen, not only the first.
        getDataManager().setFirstStartUpTime(System.currentTimeMillis());
        prepareAppsDatabase();
        // Runs after the database is prepared and before any route is chosen.
        AppRepository.getInstance(this).loadApps(null);

        // Routing runs last, after the work above, which therefore happens on the splash and setup
        // routes too.
        openStartScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same condition as onResume, so a scan started there is stopped when the screen
        // leaves the foreground.
        if (FingerprintSupport.isFingerprintSupported(this) &&
                getDataManager().isFingerPrintUnlock()) {
            fingerprintAuth.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after checkLockState found usage access missing; a repeated failure shows the
        // dialog again.
        if (needsRecheck) {
            checkLockState();
        }

        if (FingerprintSupport.isFingerprintSupported(this) &&
                getDataManager().isFingerPrintUnlock()) {
            // Fingerprint unlock may have been turned on after initUnlockView.
            if (fingerprintAuth == null) fingerprintAuth = FingerprintHelper.create(this, this);
            fingerprintAuth.start();
            unlockView.setFingerprintVisible(true);
        } else {
            unlockView.setFingerprintVisible(false);
        }

    }

    @OnClick(R.id.btn_gift)
    void showGiftAds() {
        // An ad that is already loaded shows at once. Otherwise, with network, the ad starts
        // loading, a progress indicator appears and a countdown begins. When it finishes, the
        // progress is dismissed and either the ad or a try-next-time toast is shown.
        if (giftAd != null && giftAd.isLoaded()) {
            giftAd.show();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (giftAd == null) createGiftAd();
                AppUtils.showLoading(this);
                giftAd.loadAd(NativeAds.adRequest);
                cancelTimer();
                timer = new CountDownTimer(TimeUtils.toMillis(5), TimeUtils.toMillis(1)) {
                    @Override
                    public void onTick(long l) {
                        // If the ad is ready before the countdown ends, onFinish is called early
                        // and the countdown stops.
                        if (giftAd.isLoaded()) {
                            cancelTimer();
                            onFinish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        AppUtils.dismissProgress();
                        // A load that finishes only after the countdown ends is not shown here;
                        // the next tap shows it at once through the first branch.
                        if (giftAd.isLoaded()) {
                            giftAd.show();
                        } else {
                            AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_you_have_gift_in_next_time));
                        }
                    }
                };
                timer.start();
            } else {
                AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
            }
        }
    }

    /**
     * Bound as the splash view's click handler and does nothing. Having a click listener makes the
     * view clickable, so taps on the splash view are consumed and not passed to views beneath it.
     */
    @OnClick(R.id.splash_view)
    void nothing() {
    }
}
