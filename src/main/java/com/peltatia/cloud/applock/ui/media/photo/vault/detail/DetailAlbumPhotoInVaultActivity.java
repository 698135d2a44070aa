/*
 * Shows the photos of one vault album and lets the user select some to delete or move out, or open
 * one in DetailPhotoActivity. The presenter drives the screen. onCreate wires it to this view and
 * an AlbumTaskController, builds the list, enters select mode and hands over the launching intent.
 * The presenter then answers with showRows, setTitle, mode changes, dialogs, openPhoto and
 * closeView. Adapter taps and checks also go to the presenter. Result codes from the photo screen
 * are kept in resultCode and passed on to the vault list when closeView finishes this screen.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.model.PhotoTriple;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.interactor.AlbumTaskController;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.presenter.VaultDetailPresenter;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.view.DetailPhotoView;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.view.adapter.DetailPhotoInVaultAdapter;

import java.util.ArrayList;

public class DetailAlbumPhotoInVaultActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener, DetailPhotoView, DetailPhotoInVaultAdapter.SelectionListener {
    @BindView(R.id.view_root) View viewRoot;
    @BindView(R.id.view_banner_ads) FrameLayout viewBannerAds;
    @BindView(R.id.rv_photos) RecyclerView rvPhotos;
    @BindView(R.id.contaner_banner_ads) View contanerBannerAds;
    @BindView(R.id.bottom_tabs) View bottomTabs;
    /**
     * Shared by the delete, move-out and discard dialogs; onDestroy dismisses it if it is still
     * set.
     */
    private AlertDialog confirmDialog;
    private ViewToolBar toolBar;
    private VaultDetailPresenter presenter;
    private AlbumTaskController loader;
    private LinearLayoutManager layoutManager;
    private DetailPhotoInVaultAdapter adapter;
    /**
     * The last result code from DetailPhotoActivity, handed back to the vault screen by
     * closeView. It stays 0 (RESULT_CANCELED) until a result arrives.
     */
    public int resultCode;
    /**
     * Request code for DetailPhotoActivity; onActivityResult acts only on results for it.
     */
    public final int requestCode = 1234;
    /**
     * Refilled in place by showRows; initViews builds the adapter from this list.
     */
    ArrayList<PhotoTriple> photos;
    private void initViews() {
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        // The right toolbar button switches select mode through onRightClick.
        toolBar.setRightVisibility(View.VISIBLE);
        photos = new ArrayList<>();
        adapter = new DetailPhotoInVaultAdapter(this, photos);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(adapter);
    }
    @Override
    public void onAllSelected() {
        // The select-all toggle follows the selection: the next toggle deselects.
        adapter.setSelectAll(true);
    }
    @Override
    public void onNothingSelected() {
        adapter.setSelectAll(false);
    }
    @Override
    public void showNoSelection() {
        // Tells the user that no photo has been chosen.
        AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }
    @Override
    public void showNativeAd() {
        // Without a network connection no ad is requested. Otherwise the ad call is posted to run
        // after the current main-thread message.
        if(!NetworkUtils.isNetworkAvailable(DetailAlbumPhotoInVaultActivity.this)) return;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(DetailAlbumPhotoInVaultActivity.this, viewBannerAds);
            }
        });
    }
    @Override
    public void confirmDelete() {
        // All three dialogs share confirmDialog, so any dialog still showing is dismissed before a
        // new one takes the field. Only one is ever open at a time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // setCancelable(false) keeps back and outside taps from closing the dialog, so only the
        // buttons end it. Delete closes the dialog before asking the presenter to delete the
        // selected photos.
        confirmDialog = new AlertDialog.Builder(DetailAlbumPhotoInVaultActivity.this).setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.deleteSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }
    @Override
    public void showMoveOutDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Same replacement rule and button handling as confirmDelete; Yes hands the selection to
        // the presenter's moveOutSelected.
        confirmDialog = new AlertDialog.Builder(DetailAlbumPhotoInVaultActivity.this).setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.moveOutSelected();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }
    @Override
    public void showDiscardDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // Untitled dialog. OK leaves the screen through closeView, so the stored resultCode still
        // reaches the vault list.
        confirmDialog = new AlertDialog.Builder(DetailAlbumPhotoInVaultActivity.this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        closeView();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }
    @Override
    public void closeView() {
        // Example: if the photo screen last returned 2323, the vault list gets 2323 for its
        // request code 3456 and sets a forced reload on its adapter.
        setResult(resultCode);
        finish();
    }
    @Override
    public void hideSelectMode() {
        // Exact reverse of showSelectMode: the edit icon comes back, the banner is shown and the
        // bottom action tabs are hidden.
        toolBar.setRightImageResource(R.drawable.ic_edit_white);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        adapter.exitSelectMode();
    }
    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    void onClick(View view) {
        // The tapped icon fades as feedback. Select-all is handled by the adapter alone, while
        // move-out and delete go to the presenter.
        view.startAnimation(AnimationHelper.fadeOutHalf);
        switch (view.getId()) {
            case R.id.img_select_all:
                adapter.toggleSelectAll();
                break;
            case R.id.img_unlock:
                presenter.onMoveOutClicked();
                break;
            case R.id.img_trash:
                presenter.onDeleteClicked();
                break;
        }
    }
    @Override
    public void showSelectMode() {
        // The done icon replaces edit, and the bottom action tabs take the banner's place with an
        // upward animation.
        toolBar.setRightImageResource(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        AnimationHelper.showToTop(this, bottomTabs);
        adapter.enterSelectMode();
    }
    @Override
    public void openPhoto(int photoIndex, PhotoDirectory folder) {
        Intent i = new Intent(this, DetailPhotoActivity.class);
        // indexFocus tells the photo screen which photo to show first; its result returns through
        // onActivityResult with requestCode.
        i.putExtra("indexFocus", photoIndex);
        i.putExtra("photo_album", folder);
        startActivityForResult(i, requestCode);
    }
    @Override
    public void onItemClick(Photo photo) {
        presenter.onPhotoClicked(photo);
    }
    @Override
    public void onItemChecked(Photo photo) {
        presenter.onSelectionChanged(photo);
    }
    @Override
    public void onSelectionChanged(boolean selected, ArrayList<PhotoTriple> photos) {
        // The selected flag is not used; the presenter restores its selection from the adapter's
        // list.
        presenter.restoreSelection(photos);
    }
    @Override
    public void showRows(ArrayList<PhotoTriple> photos) {
        // The parameter shadows the field; the field list is refilled in place before the adapter
        // refreshes.
        this.photos.clear();
        this.photos.addAll(photos);
        adapter.refresh();
    }
    @Override
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }
    @Override
    public void onRightClick() {
        // Blur is turned on and every selection cleared before the presenter toggles the mode, so
        // the toggled mode starts with nothing selected.
        adapter.setBlurImages(true);
        adapter.deselectAll();
        presenter.toggleSelectMode();
    }
    @Override
    public void onLeftClick() {
        onBackPressed();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored for every request, before the request code is checked, so closeView
        // returns it.
        this.resultCode = resultCode;
        if (requestCode == this.requestCode) {
            switch (resultCode) {
                case RESULT_OK:
                    // Closes this screen as well; unlike closeView, this path does not call
                    // setResult.
                    finish();
                    break;
                // 2322 turns blur off and redraws the rows as they are.
                case 2322:
                    adapter.setBlurImages(false);
                    adapter.refresh();
                    break;
                case 2323:
                    adapter.setBlurImages(false);
                    // This branch needs a data intent carrying REMOVE_MEDIA_URI; that URI goes to
                    // the presenter's removePhoto.
                    String uri = data.getStringExtra("REMOVE_MEDIA_URI");
                    presenter.removePhoto(uri);
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the screen by itself. The presenter
        // decides, for example through closeView or showDiscardDialog.
        presenter.onBack();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_photo_in_vault);
        presenter = new VaultDetailPresenter();
        presenter.setView(this);
        loader = new AlbumTaskController(this);
        presenter.setTaskController(loader);
        initViews();
        // Select mode is entered before the album in the intent is handled.
        presenter.enterSelectMode();
        presenter.handleIntent(getIntent());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            // A dialog left showing when the activity is destroyed would leak its window.
            confirmDialog.dismiss();
        }
        toolBar.setListener(null);
        // Tasks are cancelled while the presenter still has its view, and only then is it
        // detached.
        presenter.cancelTasks();
        presenter.detachView();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
