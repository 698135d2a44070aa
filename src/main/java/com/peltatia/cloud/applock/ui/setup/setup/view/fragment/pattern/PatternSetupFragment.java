/*
 * Hosts the pattern-drawing step of lock setup and hands input to PatternSetupPresenter, which
 * decides what the screen shows. PatternView reports a finished pattern to onPasswordEntered and
 * the start of drawing to onInputStarted. The presenter answers through the PatternSetupView
 * methods, which set the status text and reset the grid. Once two drawings match, the pattern goes
 * to the listener given by setStepListener. The presenter exists only after onCreateView, so
 * getStep and the input callbacks need the view to have been created.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.ShapeTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.pattern.PatternView;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.PasswordStepFragment;

public class PatternSetupFragment extends PasswordStepFragment
        implements PasswordInputListener, PatternSetupView {
    private TextView statusText;
    private PatternSetupPresenter presenter;
    private PasswordCheckListener passwordListener;
    private PatternView patternView;

    public PatternSetupFragment() {
    }

    private void bindPatternListener() {
        this.patternView.setOnPasswordListener(this);
    }

    private void bindViews(View view) {
        this.patternView = view.findViewById(R.id.pv_setup_pattern);
        this.statusText = view.findViewById(R.id.tv_state_setup_pattern);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        // The presenter gets its view, and the widgets are found, before loadSettings runs,
        // because loadSettings may call applyTheme, which reaches patternView and statusText.
        this.presenter = new PatternSetupPresenter();
        this.presenter.setView(this);
        this.bindViews(view);
        this.bindPatternListener();
        this.presenter.loadSettings();
        return view;
    }

    @Override
    public void applyTheme(ShapeTheme theme) {
        if (theme != null) {
            if (this.patternView != null) {
                this.patternView.setTheme(theme);
            }

            if (this.statusText != null) {
                // getTextColor is passed to getColor, so it holds a color resource id rather than
                // a color value.
                this.statusText.setTextColor(this.getResources().getColor(theme.getTextColor()));
            }

            // The flag is true only when the theme id is 0.
            this.setPatternReady(theme.getThemeId() == 0);
        }
    }

    @Override
    public void setStepListener(PasswordCheckListener listener) {
        this.passwordListener = listener;
    }

    public void setPatternReady(boolean ready) {
    }

    @Override
    public void showPatternNotAcceptable() {
        this.statusText.setText(this.getString(R.string.warning_pattern_not_acceptable));
        // Each message also clears the drawn pattern, so the grid is ready for the next attempt.
        this.patternView.reset();
    }

    @Override
    public void showDrawAgain() {
        this.statusText.setText(this.getString(R.string.draw_pattern_again));
        this.patternView.reset();
    }

    @Override
    public void showNotMatched() {
        this.statusText.setText(this.getString(R.string.pattern_not_matched));
        this.patternView.reset();
    }

    @Override
    public void showDrawLockerPattern() {
        this.patternView.reset();
        this.statusText.setText(this.getString(R.string.draw_locker_pattern));
    }

    @Override
    public void onDismiss() {
        if (this.presenter != null) {
            // Returns to step 1 with the opening prompt. The earlier first drawing stays stored
            // until a new drawing at step 1 replaces it.
            this.presenter.restart();
        }
    }

    @Override
    public void notifyPasswordComplete(String password) {
        if (this.passwordListener != null) {
            // If no listener was set, the confirmed pattern is dropped.
            this.passwordListener.onPasswordMatched(password);
        }
    }

    @Override
    public void onInputCountChanged(int count) {
    }

    @Override
    public int getStep() {
        return this.presenter.getStep();
    }

    @Override
    public void onPasswordEntered(String password) {
        this.presenter.onPatternEntered(password);
    }

    @Override
    public void clearStatusText(int step) {
        // The step argument is ignored, and the text is cleared at either step.
        this.statusText.setText("");
    }

    @Override
    public void onInputStarted() {
        this.presenter.refreshStep();
    }
}
