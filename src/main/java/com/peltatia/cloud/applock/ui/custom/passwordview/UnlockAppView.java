/*
 * Builds the lock screen, which takes the unlock password in one of three input modes (pattern,
 * passcode or DIY photo tiles) and checks it. Construction inflates the layout, binds the three
 * input views and registers itself as their input listener. It then applies the selected theme,
 * which shows only the view for the current mode and picks a background. Each entered password is
 * compared with the stored unlock password: a match goes to the PasswordCheckListener, and a
 * mismatch sends it a message and clears the active view's input. The apply, background, reset and
 * mismatch paths all branch on unlockMode, which applyTheme sets.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.helper.BannerAds;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.ui.custom.passwordview.diy.DiyViewWithIndicator;
import com.peltatia.cloud.applock.ui.custom.passwordview.passcode.PasscodeViewWithIndicator;
import com.peltatia.cloud.applock.ui.custom.passwordview.pattern.PatternView;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * T is the theme type. applyTheme casts the selected theme to T unchecked, and each mode casts it
 * again to the type its input view needs.
 */
public class UnlockAppView<T extends ThemeColors> extends RelativeLayout implements PasswordInputListener {
    FrameLayout adsContainer;
    T theme;
    private DiyViewWithIndicator diyView;
    private ImageView backgroundView;
    private ImageView appLockedIcon;
    private ImageView fingerprintView;
    private PatternView patternView;
    private PasscodeViewWithIndicator passcodeView;
    /**
     * Set by applyTheme: 2 selects DIY, 1 selects passcode, and any other value selects the
     * pattern view.
     */
    private int unlockMode;
    private PasswordCheckListener passwordCheckListener;

    public UnlockAppView(Context context) {
        super(context);
        initialize();
    }

    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void bindViews(View view) {
        this.patternView = view.findViewById(R.id.pv_pattern_view);
        this.passcodeView = view.findViewById(R.id.pv_passcode_view);
        this.backgroundView = view.findViewById(R.id.img_view_unlock_bg);
        this.diyView = view.findViewById(R.id.pv_diy_view);
        this.adsContainer = view.findViewById(R.id.layout_ads_container);
        this.appLockedIcon = view.findViewById(R.id.imv_app_locked);
        this.fingerprintView = view.findViewById(R.id.finger_print);
    }

    private ArrayList<Photo> getListPhotosDiy() {
        return ThemeManager.getInstance().getDiyPhotos();
    }

    private void initialize() {
        // bindViews needs the inflated layout, and bindListeners and applyTheme both dereference
        // the views it binds.
        bindViews(inflateLayout());
        bindListeners();
        applyTheme();
    }

    private void bindListeners() {
        patternView.setOnPasswordListener(this);
        passcodeView.addListener(this);
        diyView.setOnPasswordListener(this);
    }

    private void showDiyView() {
        this.diyView.setVisibility(View.VISIBLE);
        // The theme must be an ExtendedThemeColors or the cast throws. It is set before
        // setPhotosAndRefresh because that call rebuilds the tiles with whatever theme is set.
        this.diyView.setTheme((ExtendedThemeColors) this.theme);
        this.diyView.setPhotosAndRefresh(getListPhotosDiy());
        this.passcodeView.setVisibility(View.GONE);
        this.patternView.setVisibility(View.GONE);
    }

    protected View inflateLayout() {
        // Attaching to this view means the returned root is this view, so bindViews searches its
        // children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app, this, true);
    }

    public void loadImage(String imagePath, ImageView imageView) {
        // The path becomes a file URI; Glide scales the image to fit the view and caches the
        // transformed result on disk.
        Glide.with(getContext()).fromUri().load(Uri.parse("file:" + imagePath)).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public void setFingerprintVisible(boolean isVisible) {
        fingerprintView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void applyTheme() {
        this.theme = (T) ThemeManager.getInstance().getSelectedTheme();
        this.unlockMode = AppLabels.getCurrentThemeStyle();
        if (this.unlockMode == 2) {
            showDiyView();
        } else if (this.unlockMode == 1) {
            showPasscodeView();
        } else {
            showPatternView();
        }
        // The dark-theme setting overrides both the custom background and the theme background.
        if (AppManager.getInstance().getSettings().isDarkTheme()) {
            backgroundView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_dark_theme));
        } else {
            // getBackgroundPath depends on unlockMode, which is set above. A custom image is used
            // only if the stored path is non-empty and the file exists. Success returns early,
            // while an exception from loadImage falls through to the theme's own background
            // resource.
            if (!StringUtils.isEmpty(getBackgroundPath()) && new File(getBackgroundPath()).exists()) {
                try {
                    loadImage(getBackgroundPath(), backgroundView);
                    return;
                } catch (Exception ignored) {
                }
            }
            backgroundView.setImageDrawable(ContextCompat.getDrawable(getContext(), theme.getBackgroundRes()));
        }
    }

    public void notifyPasswordMatched(String inputString) {
        if (passwordCheckListener != null) {
            passwordCheckListener.onPasswordMatched(inputString);
        }
    }

    public void checkPassword(String passwordFromView) {
        // Compares the entered string with the stored unlock password, so passwordFromView must be
        // non-null. For DIY input the string is the tile list text, such as [0, 3, 5, 9].
        if (passwordFromView.equals(AppManager.getInstance().getSettings().getUnlockPassword())) {
            notifyPasswordMatched(passwordFromView);
        } else {
            handleWrongPassword();
        }
    }

    @Override
    public void onInputCountChanged(int count) {

    }

    /**
     * Each mode has its own stored background image path, chosen by the current unlockMode.
     */
    public String getBackgroundPath() {
        if (this.unlockMode == 2) {
            return AppManager.getInstance().getSettings().getBackgroundDiyTheme();
        }
        if (this.unlockMode == 1) {
            return AppManager.getInstance().getSettings().getBackgroundPasscodeTheme();
        }
        return AppManager.getInstance().getSettings().getBackgroundPatternTheme();
    }

    @Override
    public void onInputStarted() {
    }

    @Override
    public void onPasswordEntered(String enteredPassword) {
        // Each completed entry from any mode is checked immediately.
        checkPassword(enteredPassword);
    }

    public void showPatternView() {
        this.patternView.setVisibility(View.VISIBLE);
        // The theme must be a ShapeTheme here or the cast throws.
        this.patternView.setTheme((ShapeTheme) this.theme);
        this.passcodeView.setVisibility(View.GONE);
        this.diyView.setVisibility(View.GONE);
    }

    public void showPasscodeView() {
        this.passcodeView.setVisibility(View.VISIBLE);
        // The theme must be a GradientTheme here or the cast throws.
        this.passcodeView.setTheme((GradientTheme) this.theme);
        this.patternView.setVisibility(View.GONE);
        this.diyView.setVisibility(View.GONE);
    }

    /**
     * The listener hears of the mismatch before the input is cleared. Pattern input is reset, the
     * passcode is cleared, and DIY clears only its tap sequence, leaving the indicator dots
     * unchanged.
     */
    public void handleWrongPassword() {
        if (passwordCheckListener != null) {
            passwordCheckListener.onPasswordMismatch(getContext().getString(R.string.password_not_match));
        }
        if (this.unlockMode == 0) {
            this.patternView.reset();
            return;
        }
        if (this.unlockMode == 1) {
            this.passcodeView.clearPasscode();
            return;
        }
        this.diyView.clearDiyInput();
    }

    public ImageView getIconAppLocked() {
        return this.appLockedIcon;
    }

    /**
     * Unlike the mismatch path, passcode input uses reset here, and DIY input also repaints its
     * indicator dots to the hint color.
     */
    public void resetInput() {
        if (this.unlockMode == 0) {
            this.patternView.reset();
            return;
        }
        if (this.unlockMode == 1) {
            this.passcodeView.reset();
            return;
        }
        diyView.resetInput();
    }

    public void refreshAds() {
        // Posted to the container's message queue, so the banner is shown after pending layout
        // work on the UI thread.
        this.adsContainer.post(new Runnable() {
            @Override
            public void run() {
                BannerAds.showBanner(adsContainer);
            }
        });
    }

    public void setIconAppLocked(Drawable icon) {
        // Does nothing when the layout has no locked-app icon view.
        if (appLockedIcon != null) {
            appLockedIcon.setImageDrawable(icon);
        }
    }

    public void setOnPasswordCheckListener(PasswordCheckListener listener) {
        // Only one check listener is held. A new one replaces the old, and null silences both
        // match and mismatch reports.
        this.passwordCheckListener = listener;
    }
}
