/*
 * Hosts the screen for choosing photos from one album and acts as the SelectPhotoView of a
 * presenter and model pair. onCreate wires the presenter and model before initViews and
 * handleIntent. This order matters because model callbacks during handleIntent reach the toolbar
 * and adapter. User input goes to the presenter: photo checks, back, the toolbar's left button and
 * the OK button. The presenter answers through the view methods here, which update the title, the
 * list and the dialogs. Confirming the move dialog starts the move in the model, and a successful
 * move ends with showMoveDoneDialog returning RESULT_OK.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.ui.base.PermissionCheckActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.model.SelectPhotosModel;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.presenter.SelectPresenter;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.SelectPhotoView;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.adapter.SelectPhotoAdapter;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoPair;

import java.util.ArrayList;

public class SelectPhotosActivity extends PermissionCheckActivity
        implements ViewToolBar.ViewToolBarListener, SelectPhotoView,
        SelectPhotoAdapter.OnPhotoCheckListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null until then.
     */
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    @BindView(R.id.view_banner_ads)
    FrameLayout viewAds;

    @BindView(R.id.view_root)
    public View viewRoot;

    protected SelectPresenter presenter;

    protected SelectPhotoAdapter adapter;

    private SelectPhotosModel model;

    /**
     * initViews passes this same instance to the adapter, and showPhotos clears and refills it,
     * then notifies the adapter.
     */
    private ArrayList<PhotoPair> items;

    /**
     * The discard and move-in prompts share this field, so opening one prompt dismisses the other.
     */
    private AlertDialog confirmDialog;

    private ViewToolBar toolBar;

    private LinearLayoutManager layoutManager;

    public void showNativeAd() {
        // Posting to a Handler created on the main thread runs the ad display later from the
        // message queue, after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(SelectPhotosActivity.this, viewAds);
            }
        });
    }

    @Override
    public void showDiscardDialog() {
        // Any dialog still showing is dismissed first, so at most one confirmDialog is on screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK discards the selection by finishing through close, without moving
                        // anything.
                        dialog.cancel();
                        close();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showMoveDoneDialog() {
        // This dialog is not kept in confirmDialog and cannot be cancelled, so its button is the
        // only way out of it.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_operation_success_full))
                .setMessage(getString(R.string.msg_done_let_go_to_the_photo_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showNoSelection() {
        AppUtils.showCenteredToast(getApplicationContext(),
                getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void showMoveInDialog() {
        // Same single-dialog rule as showDiscardDialog, since both prompts share confirmDialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The presenter passes its own selection list to the model to start the
                        // move.
                        dialog.cancel();
                        presenter.moveSelected();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void initViews() {
        // Binding must come first, because the toolbar and RecyclerView set up below use the bound
        // views.
        ButterKnife.bind(this);

        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);

        items = new ArrayList<>();

        adapter = new SelectPhotoAdapter(this, items);
        adapter.setOnPhotoCheckListener(this);

        layoutManager = new LinearLayoutManager(this);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
    }

    @Override
    public void onPhotoChecked(Photo photo) {
        presenter.onPhotoToggled(photo);
    }

    @Override
    public void showPhotos(ArrayList<PhotoPair> photos) {
        items.clear();
        items.addAll(photos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The toolbar's back button goes through onBackPressed, so it gets the same check for
        // unsaved selections.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter decides: it closes the screen with an empty
        // selection and asks through the discard dialog otherwise.
        presenter.onBackRequested();
    }

    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                presenter.onConfirmClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photos);

        presenter = new SelectPresenter();
        presenter.setView(this);

        model = new SelectPhotosModel(this);
        presenter.setModel(model);

        initViews();

        // handleIntent can call showTitle and showPhotos right away, so it must come after
        // initViews and setModel.
        presenter.handleIntent(getIntent());

        showNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Listeners are cleared and the move cancelled so late callbacks through the toolbar,
        // adapter or move task do not reach this destroyed activity.
        toolBar.setListener(null);
        adapter.setOnPhotoCheckListener(null);
        // Cancelling the move also drops the model's reference to the task.
        model.cancelMove();
        presenter.detachView();
    }
}
