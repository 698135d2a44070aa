/*
 * Shows four dots that track how many items of a four-entry password have been entered, plus a
 * delete button. It registers itself as a PasswordInputListener on a DiyView or PasscodeView, and
 * each count change recolors the dots: entered dots take the theme's background color and the rest
 * take its hint color. The delete button clears the linked DiyView's input and resets every dot to
 * the hint color. The constructor inflates the layout through the overridable inflateLayout and
 * then looks up the dots and the delete button by id, so a subclass layout must carry the same
 * ids.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.ui.custom.ScaledImageView;
import com.peltatia.cloud.applock.ui.custom.passwordview.diy.DiyView;
import com.peltatia.cloud.applock.ui.custom.passwordview.passcode.PasscodeView;

public class IndicatorView extends RelativeLayout implements View.OnClickListener,PasswordInputListener {
    /**
     * Layout ids of the four dots. Position i here fills indicatorViews[i], and the tint loops use
     * this array's length as their upper bound.
     */
    public int[] indicatorIds = {R.id.img_item_indicator_0, R.id.img_item_indicator_1, R.id.img_item_indicator_2, R.id.img_item_indicator_3};
    private DiyView diyView;
    private ScaledImageView deleteButton;
    private ThemeColors theme;

    private ScaledImageView[] indicatorViews = new ScaledImageView[4];

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        initViews();
    }

    /**
     * Tints the first count dots with the color resource. A count above the array length is cut
     * off, and dots past count keep whatever tint they had.
     */
    private void tintIndicators(int color, int count) {
        for (int i = 0; i < count; i++) {
            if (i < this.indicatorIds.length) {
                this.indicatorViews[i].setColorFilter(getResources().getColor(color));
            }
        }
    }

    /**
     * Splits the dots at count: indices below it take colorTop and the rest take colorBot. With
     * count 2, dots 0 and 1 get colorTop and dots 2 and 3 get colorBot; with count 4 or more,
     * every dot takes colorTop. Both colors are resource ids resolved through getResources.
     */
    private void tintIndicatorsSplit(int colorTop, int colorBot, int count) {
        for (int i = 0; i < count; i++) {
            if (i < this.indicatorIds.length) {
                this.indicatorViews[i].setColorFilter(getResources().getColor(colorTop));
            }
        }
        while (count < this.indicatorIds.length) {
            this.indicatorViews[count].setColorFilter(getResources().getColor(colorBot));
            count++;
        }
    }

    private void initViews() {
        // The theme is read from ThemeManager once, at construction; setTheme replaces it later.
        theme = ThemeManager.getInstance().getSelectedTheme();
        for (int i = 0; i < 4; i++) {
            indicatorViews[i] = findViewById(indicatorIds[i]);
        }
        deleteButton = findViewById(R.id.img_indicator_delete);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Called from the constructor before initViews, so an override runs before any subclass field
     * initializers.
     */
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator, this);
    }

    public void refreshIndicators() {
        // Hint color on all four dots is the empty-input state.
        tintIndicators(theme.getHintColor(), 4);
    }

    @Override
    public void onClick(View v) {
        // The click is always animated, but input is cleared only when a DiyView was linked
        // through setupWithDiyView; linking a PasscodeView leaves diyView null.
        if (v.getId() == R.id.img_indicator_delete) {
            v.startAnimation(AnimationHelper.fadeOutHalf);
            if (this.diyView != null) {
                this.diyView.clearInput();
                refreshIndicators();
            }
        }
    }

    @Override
    public void onInputStarted() {

    }

    @Override
    public void onInputCountChanged(int count) {
        // Entered dots take the background color and unentered dots the hint color.
        tintIndicatorsSplit(theme.getBackgroundColor(), theme.getHintColor(), count);
    }

    @Override
    public void onPasswordEntered(String password) {

    }

    public void setDeleteButtonVisible(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTheme(ThemeColors theme) {
        this.theme = theme;
        // Retints all four dots in the new hint color, so any partial-entry coloring is replaced.
        tintIndicators(this.theme.getHintColor(), 4);
    }

    public void setupWithDiyView(DiyView diyView) {
        this.diyView = diyView;
        // Keeps the DiyView for the delete button and registers for its count changes.
        diyView.addPasswordListener(this);
    }

    public void setupWithPasscodeView(PasscodeView passcodeView) {
        // Registers for count changes only; the passcode view is not stored, so the delete button
        // does not act on it.
        passcodeView.addListener(this);
    }

}
