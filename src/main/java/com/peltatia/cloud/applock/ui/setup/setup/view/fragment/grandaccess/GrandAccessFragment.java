/*
 * Drives a setup screen that asks for usage access and an optional password-reset email, then
 * finishes setup. onCreateView binds the views through ButterKnife, disables the access button if
 * access is already granted, picks the hint text by API level and prefills the email with the
 * device's Google account name. onResume repeats the access check, so the button updates when the
 * user comes back from the settings screen. Submitting validates the email, stores it in
 * SettingsManager, marks setup finished and opens MainActivity in a new task.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.grandaccess;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.EmailValidator;
import com.peltatia.cloud.applock.helper.GoogleAccountUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.main.MainActivity;

public class GrandAccessFragment extends BaseFragment
        implements View.OnClickListener {
    @BindView(R.id.btn_turn_on_use_access)
    View btnTurnOnUseAccess;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.tv_email_to_reset_pass)
    TextView tvEmailToResetPass;
    @BindView(R.id.tv_enable_use_access)
    TextView tvEnableUseAccess;
    private Unbinder unbinder;
    private SettingsManager accountStore;

    public GrandAccessFragment() {
    }

    /**
     * Only the disabled path changes how the button looks: the label becomes the "enabled" string
     * and the button dims to 60% alpha. Passing true re-enables the button but leaves the text and
     * alpha as they were.
     */
    private void updateAccessButton(boolean enabled) {
        this.btnTurnOnUseAccess.setEnabled(enabled);
        if (!enabled) {
            this.tvEnableUseAccess.setText(this.getText(R.string.enabled));
            this.btnTurnOnUseAccess.setAlpha(0.6F);
        }

    }

    private void onViewsReady() {
    }

    /**
     * Both branches write to the same TextView. Only the string resource and the button's
     * visibility differ.
     */
    private void updateResetHint() {
        TextView hintView;
        int hintRes;
        // Below API 21 the usage-access settings screen does not exist, so the button is hidden
        // and a different hint is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.btnTurnOnUseAccess.setVisibility(View.GONE);
            hintView = this.tvEmailToResetPass;
            hintRes = R.string.email_to_reset_password;
        } else {
            this.btnTurnOnUseAccess.setVisibility(View.VISIBLE);
            hintView = this.tvEmailToResetPass;
            hintRes = R.string.email_to_reset_password_2;
        }

        hintView.setText(this.getText(hintRes));
    }

    private void navigateAfterSubmit() {
        this.openMainScreen();
    }

    private void openMainScreen() {
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).scheduleJob();
            ((BaseActivity) this.context).startAppCheckService();
        }

        // Setup is flagged finished before MainActivity opens. The job and service calls above run
        // only when the context is a BaseActivity, while the launch below expects the host
        // activity to be one.
        AppManager.getInstance().getSettings().setAppSetupFinished(true);
        ((BaseActivity) this.getHostActivity()).openActivityNewTask(MainActivity.class);
    }

    private void initViews(View view) {
        // Binding must come first, because every use of btnTurnOnUseAccess, edtEmail and the
        // TextViews below reads fields that ButterKnife fills here.
        this.unbinder = ButterKnife.bind(this, view);
        if (AppManager.getInstance().getHelper().isUsageAccessGranted(this.context)) {
            this.updateAccessButton(false);
        }

        this.accountStore = AppManager.getInstance().getSettings();
        this.updateResetHint();
        this.edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                GrandAccessFragment.this.edtEmail.setCursorVisible(true);
                // Returning false lets the EditText handle the touch as usual. The listener only
                // restores the cursor that the Done action hid.
                return false;
            }
        });
        this.edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done hides the cursor and keyboard and consumes the action. Other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    GrandAccessFragment.this.edtEmail.setCursorVisible(false);
                    ViewUtils.hideKeyboardFor(GrandAccessFragment.this.context, GrandAccessFragment.this.edtEmail);
                    handled = true;
                }

                return handled;
            }
        });
        // The prefilled account name stays editable, and the user may clear it before submitting.
        this.edtEmail.setText(GoogleAccountUtils.getGoogleAccountName(this.context));
    }

    private boolean validateEmail(String email) {
        // Input that StringUtils.isEmpty accepts skips the format check, so the reset email is
        // optional. A malformed address shows a toast, refocuses the field, opens the keyboard and
        // stores nothing.
        if (StringUtils.isEmpty(email) || EmailValidator.isValidEmail(email)) {
            return true;
        } else {
            AppUtils.showCenteredToast(this.context, this.getString(R.string.msg_email_incorrect_format));
            this.edtEmail.requestFocus();
            ViewUtils.showKeyboard(this.context, this.edtEmail);
            return false;
        }
    }

    private void submitEmail() {
        String email = this.edtEmail.getText().toString();
        if (this.validateEmail(email)) {
            // The email reaches the store only after validation passes. A failed check keeps the
            // user on this screen.
            this.accountStore.setRestoreEmail(email);
            this.navigateAfterSubmit();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grand_access, container, false);
        this.initViews(view);
        this.onViewsReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings and nulls the view fields. The generated unbinder
        // throws if it is called a second time.
        this.unbinder.unbind();
    }

    @Override
    @OnClick({R.id.btn_turn_on_use_access, R.id.layout_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The access case falls through to default and breaks, so only layout_submit submits
            // the email. Clicks arrive through the bound listeners, which collapse rapid repeats.
            case R.id.btn_turn_on_use_access:
                ViewUtils.openUsageAccessSettings(this.getHostActivity());
            default:
                break;
            case R.id.layout_submit:
                this.submitEmail();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, including after the usage-access
        // settings that the button opened.
        if (AppManager.getInstance().getHelper().isUsageAccessGranted(this.context)) {
            this.updateAccessButton(false);
        }

    }
}
