/*
 * Gallery screen that gathers exactly ten photos for the DIY theme. Clicking an album opens
 * DiySelectPhotosActivity with the current selection, and its result replaces that selection;
 * onResume then updates the confirm button's count. Confirm passes the list to
 * DiySetupConfirmPassActivity, and back asks before discarding a non-empty selection.
 * finishReceiver is registered for the broadcast sent after the setup is saved.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.DialogHelper;
import com.peltatia.cloud.applock.ui.custom.CustomButton;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.gallery.GalleryPhotoActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select.DiySelectPhotosActivity;

import java.util.ArrayList;

public class GalleryPhotoDiyActivity extends GalleryPhotoActivity {

    @BindView(R.id.btn_diy_confirm)
    CustomButton mBtnConfirm;

    /**
     * Starts empty and is replaced wholesale, not merged, by each list the selection screen
     * returns.
     */
    ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private void setupConfirmButton() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConfirmPass();
            }
        });
    }

    /**
     * Shows the count out of ten: for example, 7 photos give " (7/10)" after the label and leave
     * the button disabled; only exactly 10 enables it.
     */
    private void updateConfirmButton() {
        StringBuilder title = new StringBuilder(getResources().getString(R.string.confirm_photos));
        title.append(" (").append(selectedPhotos.size()).append("/").append(10).append(")");
        mBtnConfirm.setText(title.toString());
        mBtnConfirm.setEnabled(selectedPhotos.size() == 10);
    }

    private void goToConfirmPass() {
        final Intent intent = new Intent(this, DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        startActivity(intent);
    }

    @Override
    public void onAlbumClick(PhotoDirectory mediaDirectory) {
        final Intent intent = new Intent(this, DiySelectPhotosActivity.class);
        intent.putExtra("photo_album", mediaDirectory);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        // Request code 9999 is the one onActivityResult checks.
        startActivityForResult(intent, 9999);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without extras keep the previous selection.
        if (requestCode == 9999 && data != null && data.getExtras() != null) {
            selectedPhotos = (ArrayList<Photo>) data.getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
        }
    }

    @Override
    public void onBackPressed() {
        if (!selectedPhotos.isEmpty()) {
            // has selected photos
            DialogHelper.showConfirmDialog(this, R.string.confirm_exit_setup_diy, (dialog, which) -> {
                super.onBackPressed();
            }, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mBtnConfirm and viewRoot are used right after this call and this class makes no bind
        // call, so they must be set by super.onCreate.
        super.onCreate(savedInstanceState);

        // initial button confirm visibility
        mBtnConfirm.setVisibility(View.VISIBLE);
        viewRoot.setBackgroundResource(R.drawable.gradient_barca_selector);
        setupConfirmButton();
        overridePendingTransition(0, 0);
        registerReceiver(finishReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from the picker, so the button shows the new
        // count.
        updateConfirmButton();
    }
}
