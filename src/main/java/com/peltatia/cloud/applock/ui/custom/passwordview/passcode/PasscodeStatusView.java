/*
 * Shows either a status message or the passcode entry indicator in the same place, switching
 * between them with a text watcher on the status TextView. Setting non-empty text hides the
 * indicator and setting empty text shows it again, so callers control its visibility through
 * setText alone. The indicator is linked to a keypad through setupWithPassCodeView and receives
 * the theme passed to setTheme.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.IndicatorView;

public class PasscodeStatusView extends RelativeLayout {
    private TextView stateText;
    private IndicatorView indicatorView;

    private GradientTheme theme;

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PasscodeStatusView(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        // Inflation must come first because bindTextWatcher attaches to stateText, which only
        // exists once the layout is inflated and looked up.
        inflateViews();
        bindTextWatcher();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_status_view, this);

        this.stateText = this.findViewById(R.id.tv_passcode_status_view_state);
        this.indicatorView = this.findViewById(R.id.indicator_view_passcode_status);
    }

    private void bindTextWatcher() {
        stateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The indicator is hidden while a status text is shown
                if (s.length() != 0) {
                    indicatorView.setVisibility(INVISIBLE);
                    // Every change that leaves text in place refreshes the hidden indicator, so
                    // the refresh has already happened by the time empty text makes it visible
                    // again.
                    indicatorView.refreshIndicators();
                } else {
                    indicatorView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void resetIndicator() {
        indicatorView.refreshIndicators();
    }

    public void setText(CharSequence text) {
        stateText.setText(text);
    }

    public void setTextColor(int color) {
        stateText.setTextColor(color);
    }

    public void setupWithPassCodeView(PasscodeView passcode) {
        indicatorView.setupWithPasscodeView(passcode);
    }


    /**
     * The status text color is not taken from the theme; it is set separately through
     * setTextColor.
     */
    public void setTheme(GradientTheme theme) {
        this.theme = theme;
        indicatorView.setTheme(theme);
    }
}
