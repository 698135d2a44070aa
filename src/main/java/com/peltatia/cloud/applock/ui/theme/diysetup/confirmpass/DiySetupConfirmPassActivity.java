/*
 * Last DIY setup step: it shows the photos handed over in the intent, sends each entered passcode
 * to PasswordPresenter, and updates the indicator text from the presenter's ConfirmPassView
 * callbacks. The confirm button starts disabled and is enabled only by onSetupSuccess. Pressing it
 * saves the photos and passcode through the presenter, broadcasts the finish action that the
 * earlier setup screens register for, and closes this screen.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.ToastUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.CustomButton;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.diy.DiyViewWithIndicator;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.presenter.PasswordPresenter;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.view.ConfirmPassView;

import java.util.ArrayList;

public class DiySetupConfirmPassActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener, ConfirmPassView {

    @BindView(R.id.view_root)
    public View viewRoot;

    private ViewToolBar toolBar;
    private DiyViewWithIndicator indicatorView;
    private ArrayList<Photo> selectedPhotos;
    private CustomButton confirmButton;

    /**
     * Created in onCreate before the listeners are bound, so passcode callbacks always find it.
     */
    private PasswordPresenter presenter;

    private void initViews() {
        indicatorView = findViewById(R.id.diy_view_with_indicator);
        confirmButton = findViewById(R.id.btn_diy_setup_confirm);
        confirmButton.setText(getResources().getString(R.string.confirm));
        confirmButton.setEnabled(false);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setTitle(getResources().getString(R.string.diy_theme));
    }

    /**
     * Reads the ArrayList of Photo that GalleryPhotoDiyActivity puts under EXTRA_SELECTED_PHOTOS;
     * the cast from the serialized extra is unchecked, hence the suppression. indicatorView must
     * already be set by initViews.
     */
    @SuppressWarnings("unchecked")
    private void loadSelectedPhotos() {
        final Bundle bundle = getIntent().getExtras();
        selectedPhotos = (ArrayList<Photo>) bundle.getSerializable("EXTRA_SELECTED_PHOTOS");
        indicatorView.setPhotosAndRefresh(selectedPhotos);
    }

    private void bindListeners() {
        indicatorView.setOnPasswordListener(new PasswordInputListener() {
            @Override
            public void onInputCountChanged(int count) {

            }

            @Override
            public void onPasswordEntered(String password) {
                presenter.onPasswordInput(password);
            }

            // Clears any prompt or mismatch message once the user starts typing again.
            @Override
            public void onInputStarted() {
                indicatorView.setText("");
            }
        });

        toolBar.setListener(this);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndFinish();
            }
        });

    }

    @Override
    public void askPasswordAgain() {
        // Resetting clears the first entry, so the second passcode is typed from empty.
        indicatorView.resetInput();
        indicatorView.setText(getResources().getString(R.string.enter_passcode_again));
    }

    @Override
    public void showPasswordMismatch() {
        indicatorView.resetInput();
        indicatorView.setText(getResources().getString(R.string.passcode_not_match));
    }

    /**
     * Called from the confirm button, which stays disabled until onSetupSuccess, so a matching
     * passcode pair exists before the presenter saves. This screen does not register for the
     * broadcast, so it calls finish itself.
     */
    public void saveAndFinish() {
        presenter.saveDiySetup(selectedPhotos);

        // tell the registered setup screens to finish
        final Intent intent = new Intent("INTENT_FILTER_FINISH_ACTIVITY");
        intent.putExtra("EXTRA_KEY_FINISH_ACTIVITY", "EXTRA_KEY_FINISH_ACTIVITY");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onSetupSuccess(String pass) {
        // pass is not used here; success only shows a toast and unlocks the confirm button.
        ToastUtils.showToast(R.string.setup_successful);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup_confirm_pass);
        ButterKnife.bind(this);
        presenter = new PasswordPresenter();
        // Must come before any input reaches the presenter, because the presenter calls back
        // through getView.
        presenter.setView(this);
        initViews();
        loadSelectedPhotos();
        bindListeners();
    }
}
