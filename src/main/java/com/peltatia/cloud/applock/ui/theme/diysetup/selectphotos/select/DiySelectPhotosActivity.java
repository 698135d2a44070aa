/*
 * Lets the user pick ten photos from a list of two-photo rows and passes the chosen list to
 * DiySetupConfirmPassActivity. The activity is the SelectPhotoView given to SelectPresenter, so
 * showPhotos, showTitle and the dialog methods are its view callbacks, while
 * DiySelectPhotosAdapter reports taps through onPhotoClicked and onDeleteClicked. selectedPhotos
 * is the shared state: showPhotos restores it from the launching intent, taps grow and shrink it,
 * and onBackPressed returns it as the result. The Photo objects in photoRows carry a selected flag
 * that the adapter reads, so each tap updates both the list and the flag before redrawing.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.ToastUtils;
import com.peltatia.cloud.applock.ui.base.PermissionCheckActivity;
import com.peltatia.cloud.applock.ui.custom.CustomButton;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.PhotoPair;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.model.SelectPhotosModel;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.presenter.SelectPresenter;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.SelectPhotoView;
import com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select.view.DiySelectPhotosAdapter;

import java.util.ArrayList;

public class DiySelectPhotosActivity extends PermissionCheckActivity implements ViewToolBar.ViewToolBarListener, SelectPhotoView, DiySelectPhotosAdapter.OnPhotoActionListener {

    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.btn_ok)
    ImageView mImgSelectPhoto;
    /**
     * Not annotated, so ButterKnife leaves it unset; initViews looks it up with findViewById after
     * binding.
     */
    CustomButton btnConfirm;
    protected SelectPresenter presenter;
    private SelectPhotosModel dataSource;
    /**
     * Backing list shared by reference with the adapter, which only sees changes made to this same
     * instance.
     */
    private ArrayList<PhotoPair> photoRows;
    private LinearLayoutManager layoutManager;
    protected DiySelectPhotosAdapter adapter;
    private ViewToolBar toolBar;
    private AlertDialog alertDialog;
    /**
     * Current selection, capped at ten by onPhotoClicked; entries are matched by getIndex, not by
     * reference, and showPhotos replaces the whole list with the one from the intent extras.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_photo);

        presenter = new SelectPresenter();
        presenter.setView(this);

        dataSource = new SelectPhotosModel(this);
        presenter.setModel(dataSource);

        initViews();
        // Runs last so toolBar, adapter and photoRows already exist when view callbacks such as
        // showTitle or showPhotos use them.
        presenter.handleIntent(this.getIntent());
    }

    private void setupConfirmButton() {

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmPass();
            }
        });

    }

    private void openConfirmPass() {
        final Intent intent = new Intent(DiySelectPhotosActivity.this, DiySetupConfirmPassActivity.class);
        // Sent under EXTRA_SELECTED_PHOTOS, the same key that showPhotos reads on entry and
        // onBackPressed uses for its result.
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        startActivityForResult(intent, 101);
    }

    private void updateConfirmButton() {
        // Builds a label such as "<confirm_photos text> (7/10)" from the selection size; at 10 of
        // 10 the button becomes enabled.
        final StringBuilder buttonTextBuilder = new StringBuilder(getResources().getString(R.string.confirm_photos));
        buttonTextBuilder.append(" (").append(selectedPhotos.size())
                .append("/").append(10).append(")");
        btnConfirm.setText(buttonTextBuilder.toString());
        // confirming is only possible with exactly 10 photos
        btnConfirm.setEnabled(selectedPhotos.size() == 10);
    }

    /**
     * Compares getIndex values, so a different Photo object with the same index still counts as
     * selected; a null photo, such as a missing right cell, gives false.
     */
    private boolean containsPhoto(Photo photo, ArrayList<Photo> selectedPhotos) {
        for (Photo selectedPhoto : selectedPhotos) {
            if (photo != null && photo.getIndex() == selectedPhoto.getIndex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ever sets the flag to true, so a row that is not in selectedPhotos keeps whatever flag
     * it came with.
     */
    private void markSelectedPhotos(ArrayList<PhotoPair> photoRows) {
        for (PhotoPair photoRow : photoRows) {
            if (containsPhoto(photoRow.getPrimary(), selectedPhotos)) {
                photoRow.getPrimary().setSelected(true);
            }

            if (containsPhoto(photoRow.getSecondary(), selectedPhotos)) {
                photoRow.getSecondary().setSelected(true);
            }
        }
    }

    private void removePhoto(Photo photo) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked; every entry with a matching index is dropped, e.g. two entries with index 5
        // both go.
        for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
            if (selectedPhotos.get(i).getIndex() == photo.getIndex()) {
                selectedPhotos.remove(i);
            }
        }
    }

    public void initViews() {
        // Must come before any use of viewRoot, rvPhotos or mImgSelectPhoto, which stay null until
        // then.
        ButterKnife.bind(this);

        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);

        photoRows = new ArrayList<>();

        adapter = new DiySelectPhotosAdapter(this, photoRows);
        adapter.setListener(this);

        layoutManager = new LinearLayoutManager(this);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
        // The DIY confirm button is shown and the btn_ok image is hidden, so confirming on this
        // screen goes through openConfirmPass.
        btnConfirm = findViewById(R.id.btn_diy_confirm);
        btnConfirm.setVisibility(View.VISIBLE);
        mImgSelectPhoto.setVisibility(View.GONE);

        // selectedPhotos is still empty here, so the button starts disabled until
        // updateConfirmButton checks the count again.
        if (selectedPhotos.size() != 10) {
            btnConfirm.setEnabled(false);
        }
        viewRoot.setBackgroundResource(R.drawable.gradient_barca_selector);
        setupConfirmButton();
        // Paired with unregisterReceiver in onDestroy; broadcasts with this action are delivered
        // to finishReceiver.
        registerReceiver(finishReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
        // Zero for both resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void showDiscardDialog() {
        // Any dialog already showing is dismissed first, so only one is on screen. OK finishes
        // through close without setting a result.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        // No only closes the dialog, and setCancelable(false) keeps back presses and outside
        // touches from dismissing it, so the user must pick a button.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        close();
                    }
                }).setNegativeButton(R.string.action_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that callbacks arriving after destruction, such as a late adapter click, find
        // no listener to call.
        toolBar.setListener(null);
        adapter.setListener(null);
        presenter.detachView();
        // Matches the registerReceiver call in initViews.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Clicks on btn_ok are forwarded to the presenter. initViews hides that view.
     */
    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        // The tapped view fades before the presenter handles the confirm.
        view.startAnimation(AnimationHelper.fadeOutHalf);
        switch (view.getId()) {
            case R.id.btn_ok:
                presenter.onConfirmClicked();
                break;
        }
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    public void showMoveDoneDialog() {
        // Yes sets RESULT_OK with no data intent, unlike onBackPressed, which attaches the
        // selection.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_operation_success_full))
                .setMessage(getString(R.string.msg_done_let_go_to_the_photo_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // success result
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setCancelable(false).show();
    }


    @Override
    public void showNoSelection() {
        AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void showMoveInDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        // Uses alertDialog in the same way as showDiscardDialog; Yes hands off to
        // presenter.moveSelected and No only closes the dialog.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.moveSelected();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setIcon(R.drawable.ic_lock).setCancelable(false).show();

    }


    @Override
    public void onPhotoClicked(Photo photo) {
        // Ten is the cap: with 9 selected, a tap adds the tenth photo and updateConfirmButton
        // enables confirm; with 10 selected, a tap only shows the toast.
        if (selectedPhotos.size() < 10) {
            selectedPhotos.add(photo);
            photo.setSelected(true);
        } else {
            ToastUtils.showToast(R.string.select_at_most_10_photos);
        }
        // The row position of the photo is not known here, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }


    @Override
    public void showPhotos(ArrayList<PhotoPair> photoRows) {
        // restore the selection handed in by the caller
        selectedPhotos = (ArrayList<Photo>) getIntent().getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
        markSelectedPhotos(photoRows);
        // Cleared and refilled rather than reassigned, because the adapter holds this same list
        // instance.
        this.photoRows.clear();
        this.photoRows.addAll(photoRows);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClicked(Photo photo) {
        // Removes by index first, then clears the flag on the tapped object, so the redraw hides
        // its cover and delete icon.
        removePhoto(photo);
        photo.setSelected(false);
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }


    @Override
    public void onLeftClick() {
        onBackPressed();
    }


    @Override
    public void onRightClick() {
    }


    @Override
    public void showTitle(String value) {
        toolBar.setTitle(value);
    }

    @Override
    public void onBackPressed() {
        // Does not call super: the current selection goes back as RESULT_OK data under
        // EXTRA_SELECTED_PHOTOS, so leaving with back still reports the picks to the caller.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label and enabled state each time the screen comes back to the foreground,
        // e.g. on return from the confirm screen.
        updateConfirmButton();
    }
}
