/*
 * Settings screen for the lock. It has switches to enable the lock and fingerprint unlock, actions
 * to change the restore email, rate, share and see more apps, and a version label. It is the
 * SettingsView of a SettingsPresenter: onClick passes most taps to the presenter, while the on...
 * methods and applyLockSwitch do the navigation, dialogs and saves on this side. The fingerprint
 * choice is written straight to SettingsManager. Turning the lock off goes through a warning
 * dialog, which is tracked so that only one is open at a time and none is left when the activity
 * is destroyed.
 */
package com.peltatia.cloud.applock.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ChangeEmailDialog;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.settings.model.SettingsModel;
import com.peltatia.cloud.applock.ui.settings.presenter.SettingsPresenter;
import com.peltatia.cloud.applock.ui.settings.view.SettingsView;

public class SettingsActivity extends BaseActivity
        implements ViewToolBar.ViewToolBarListener, SettingsView {

    @BindView(R.id.activity_settings)
    View viewRoot;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.tv_version)
    TextView tvCurrVersion;
    @BindView(R.id.switch_enable)
    SwitchCompat switchEnableAppLocked;
    @BindView(R.id.switch_fingerprint)
    SwitchCompat switchFingerprint;

    private AlertDialog warningDialog;
    private SettingsPresenter presenter;
    private SettingsManager preferences;

    private ViewToolBar toolbar;
    private SettingsModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The view and model are attached before checkInternet, the first call that asks the
        // presenter to act.
        presenter = new SettingsPresenter();
        presenter.setView(this);
        model = new SettingsModel(this);
        presenter.setModel(model);
        presenter.setModel(model);
        initViews();
        presenter.checkInternet();
    }

    private void initViews() {
        // Binding comes first, because every line below uses a bound view. preferences must be set
        // before the switches read their saved state.
        ButterKnife.bind(this);
        preferences = AppManager.getInstance().getSettings();
        toolbar = new ViewToolBar(this, viewRoot);
        toolbar.setListener(this);
        toolbar.setTitle(getString(R.string.title_settings));
        // The right toolbar action is hidden, which matches onRightClick doing nothing.
        toolbar.setRightVisibility(View.INVISIBLE);
        switchEnableAppLocked.setChecked(preferences.isAppLockEnabled());
        switchFingerprint.setChecked(preferences.isFingerPrintUnlock());
        // The label is the version text resource followed directly by a fixed version string.
        tvCurrVersion.setText(StringUtils.concat(new String[]{getString(R.string.mgs_version_app), "1.51"}));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showBanner() {
        // Posting to the calling thread's handler delays the ad until the current call has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(SettingsActivity.this, viewBannerAds);
            }
        });
    }

    @Override
    public void onChangePassword() {
        AppUtils.showCenteredToast(this, " change password");
    }

    @Override
    public void onChangeSecurityMail() {
        // The dialog starts with the saved restore email. When it is changed, the presenter saves
        // the new address and a success toast is shown.
        ChangeEmailDialog dialog = ChangeEmailDialog.newInstance(preferences.getRestoreEmail());
        dialog.setListener(new ChangeEmailDialog.EmailChangeListener() {
            @Override
            public void onEmailChanged(String email) {
                presenter.saveRestoreEmail(email);
                AppUtils.showCenteredToast(SettingsActivity.this, getString(R.string.msg_success));
            }
        });
        ViewUtils.replaceFragment(this, dialog, "ChangeSecurityMailDialog");
    }

    @OnClick({R.id.switch_enable, R.id.btn_enable_app_lock, R.id.switch_fingerprint, R.id.btn_fingerprint_unlock, R.id.btn_change_password,
            R.id.btn_change_security_mail, R.id.btn_rate_app, R.id.btn_share_app, R.id.btn_more_apps})
    void onClick(View view) {
        // A SwitchCompat toggles itself before its click listener runs, so when a switch case is
        // reached, isChecked already holds the new state. The row buttons toggle the switch by
        // hand and fall through, so a tap on the row and a tap on the switch take the same path.
        switch (view.getId()) {
            case R.id.btn_enable_app_lock:
                switchEnableAppLocked.setChecked(!switchEnableAppLocked.isChecked());
                // falls through to apply the new switch state
            case R.id.switch_enable:
                presenter.onLockSwitchChanged(switchEnableAppLocked.isChecked());
                break;
            case R.id.btn_fingerprint_unlock:
                switchFingerprint.setChecked(!switchFingerprint.isChecked());
                // falls through to save the new switch state
            case R.id.switch_fingerprint:
                // Unlike the lock switch, the fingerprint choice needs no confirmation and is
                // saved at once.
                preferences.setFingerPrintUnlock(switchFingerprint.isChecked());
                break;
            case R.id.btn_change_password:
                presenter.changePassword();
                break;
            case R.id.btn_change_security_mail:
                presenter.changeSecurityMail();
                break;
            case R.id.btn_rate_app:
                presenter.rateApp();
                break;
            case R.id.btn_share_app:
                presenter.shareApp();
                break;
            case R.id.btn_more_apps:
                presenter.showMoreApps();
                break;
        }
    }

    @Override
    public void onRateApp() {
        AppLog.logDebug(tag, "rateApp: " + "market://details?id=com.peltatia.cloud.applock");
        try {
            // As in onMoreApps: the store app first, else the same page in a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peltatia.cloud.applock"));
            startActivity(intent);
        } catch (ActivityNotFoundException err) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.peltatia.cloud.applock")));
        }
    }

    @Override
    public void onShareApp() {
        // Returns without sharing whenever ViewUtils.isDoubleClick reports true.
        if (ViewUtils.isDoubleClick()) return;
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The text is a leading line break, the share message, an empty line, this app's store
            // link and two trailing line breaks.
            String shareMessage = "\n" + getString(R.string.msg_share_app) + "\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.peltatia.cloud.applock\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser asks the user to pick the sending app each time, instead of using a
            // remembered default.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    @Override
    public void onMoreApps() {
        try {
            // Only ActivityNotFoundException leads to the https fallback; any other failure from
            // this first startActivity is passed on to the caller.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Studio"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException err) {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(browseIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the toolbar listener and detaching the presenter stops late callbacks from
        // reaching a destroyed activity. A dialog that is still showing is dismissed so its window
        // is not leaked.
        toolbar.setListener(null);
        presenter.detachView();
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void applyLockSwitch(boolean checked) {
        // Any earlier warning is closed first, so repeated switch changes never stack dialogs.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
            warningDialog = null;
        }
        // Enabling is applied at once; only disabling asks for confirmation.
        if (checked) {
            presenter.setLockEnabled(true);
        } else {
            // Back and outside taps cannot dismiss this dialog. The user must answer OK, which
            // disables the lock, or Cancel, which turns the switch back on.
            warningDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(getString(R.string.msg_disable_app_lock))
                    .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            presenter.setLockEnabled(false);
                        }
                    })
                    .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // setChecked does not fire the click listener, so turning the switch
                            // back on here does not re-enter onClick or the presenter.
                            switchEnableAppLocked.setChecked(true);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
