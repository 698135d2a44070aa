/*
 * Renders a ten-digit keypad with cancel and delete buttons, collects tapped digits into a list
 * and reports progress to every registered PasswordInputListener. Construction inflates the
 * layout, finds the buttons, loads a default theme, wires click handlers and then builds
 * state-list icons, in that order, because the icons read the theme. Digit taps go through
 * addDigit, which fires onInputStarted, onInputCountChanged and, at four digits,
 * onPasswordEntered. Cancel clears the digits and notifies a single PasscodeCancelListener, while
 * clear only empties the list.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout implements View.OnClickListener {
    /**
     * The position of each id is the digit its button enters, and the same position selects that
     * button's images in the theme arrays.
     */
    public int[] numberIds = {
            R.id.img_passcode_view_number_0,
            R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2,
            R.id.img_passcode_view_number_3,
            R.id.img_passcode_view_number_4,
            R.id.img_passcode_view_number_5,
            R.id.img_passcode_view_number_6,
            R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8,
            R.id.img_passcode_view_number_9
    };
    private ImageView[] numberButtons;
    private ImageView deleteButton;
    private ImageView cancelButton;

    private GradientTheme theme;

    /**
     * Listeners are notified in the order they were added.
     */
    ArrayList<PasswordInputListener> listeners = new ArrayList<>();

    private PasscodeCancelListener cancelListener;

    /**
     * Digits entered so far, in tap order; emptied by clear and therefore by cancel.
     */
    ArrayList<Integer> selectedDigits;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PasscodeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_view, this);

        this.deleteButton = findViewById(R.id.img_passcode_view_delete);
        this.cancelButton = findViewById(R.id.img_passcode_view_cancel);
        this.numberButtons = new ImageView[numberIds.length];
        for (int i = 0; i < numberIds.length; i++) {
            numberButtons[i] = findViewById(numberIds[i]);
        }
        deleteButton.setVisibility(INVISIBLE);

        selectedDigits = new ArrayList<>();

        // The theme must be assigned before updateButtonIcons runs, since that method indexes the
        // theme's image arrays.
        theme = (GradientTheme) ThemeManager.getInstance().getTheme(0, 1);


        bindClicks();
        updateButtonIcons();
    }

    private void updateButtonIcons() {
        // One extra pass: the last drawable pair belongs to the cancel button
        for (int i = 0; i <= numberIds.length; i++) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first matching state set, so the pressed and focused
            // entries go before the empty set, which matches everything and acts as the default
            // image. Both theme arrays therefore need eleven entries: indexes 0 to 9 for digits
            // and 10 for cancel.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(theme.pressedNumberImages[i]));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(theme.pressedNumberImages[i]));
            stateListDrawable.addState(new int[]{}, getResources().getDrawable(theme.numberImages[i]));
            ImageView button = i < numberIds.length ? numberButtons[i] : cancelButton;
            button.setImageDrawable(stateListDrawable);
        }
    }

    private void bindClicks() {
        for (int i = 0; i < numberIds.length; i++) {
            // Each anonymous listener needs its own final copy of the index, because the loop
            // variable changes and cannot be captured.
            final int digit = i;

            findViewById(numberIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDigit(digit);
                }
            });
        }

        // Delete and cancel share this view as their listener and are told apart by id in onClick.
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void addDigit(int digit) {
        // onInputStarted fires only when a tap lands on an empty list, that is, on the first digit
        // after construction, clear or cancel.
        if (selectedDigits.isEmpty()) {
            for (PasswordInputListener listener : listeners) {
                listener.onInputStarted();
            }
        }

        this.selectedDigits.add(digit);

        for (PasswordInputListener listener : listeners) {
            listener.onInputCountChanged(this.selectedDigits.size());
        }

        // Entering 1, 2, 3 and 4 delivers the string "[1, 2, 3, 4]", the list's toString form, to
        // each listener.
        if (selectedDigits.size() == 4) {
            for (PasswordInputListener listener : listeners) {
                listener.onPasswordEntered(selectedDigits.toString());
            }
        }
    }

    private void onDeleteClick() {
    }

    private void onCancelClick() {
        // Digits are cleared before the cancel listener runs, so anything the listener triggers
        // starts from an empty entry.
        clear();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Listeners are not told that the count dropped, so a paired indicator has to be reset
     * separately, as PasscodeViewWithIndicator.reset does.
     */
    public void clear() {
        selectedDigits.clear();
    }

    public void addListener(PasswordInputListener passwordInputListener) {
        listeners.add(passwordInputListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_passcode_view_cancel:
                onCancelClick();
                break;

            case R.id.img_passcode_view_delete:
                onDeleteClick();
                break;

        }
    }

    public void setCancelButtonVisibility(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, so the rest of the keypad does not
        // shift when it is hidden.
        cancelButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnClickCancelListener(PasscodeCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setTheme(GradientTheme theme) {
        // A theme is applied only if its theme id differs. A theme with the same id but
        // different drawables is ignored.
        if (theme.getThemeId() != this.theme.getThemeId()) {
            this.theme = theme;
            updateButtonIcons();
            invalidate();
        }
    }

    public interface PasscodeCancelListener {
        public void onCancel();
    }
}
