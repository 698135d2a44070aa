/*
 * Full-screen pager over a list of photos that lets the user delete, unlock, share, rotate and
 * inspect the photo on screen, while PhotoDetailPresenter does the work. The presenter drives this
 * activity through PhotoDetailView calls such as showPhotos, the dialogs and setControlsHidden,
 * and clicks, taps and page changes go back to the presenter. currentPhoto follows the page on
 * screen and is what every photo action acts on. Removals and refreshes are recorded in resultCode
 * and resultIntent, which onBackPressed hands to the calling screen.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.helper.PhotoDetailHelper;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.presenter.PhotoDetailPresenter;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.view.PhotoDetailView;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.view.adapter.SlidingPhotoAdapter;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.io.File;
import java.util.Vector;

public class DetailPhotoActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener, PhotoDetailView, SlidingPhotoAdapter.TapListener {
    /**
     * Stays 0, the value of RESULT_CANCELED, until a photo is removed (2323) or the list is
     * refreshed (2322); whichever of these calls ran last sets the value onBackPressed returns.
     */
    public int resultCode;
    /**
     * Built only when a photo is removed and carries the removed file path under
     * "REMOVE_MEDIA_URI"; it is sent back only while resultCode is 2323.
     */
    private Intent resultIntent;
    /**
     * Holds at most one delete, move-out or info dialog, and each new one first dismisses any that
     * is showing.
     */
    private AlertDialog confirmDialog;

    @BindView(R.id.pager_photos)
    ViewPager pagerPhotos;
    /**
     * The same Vector the adapter reads, so it is refilled in place and never replaced.
     */
    private Vector<Photo> photos;
    private SlidingPhotoAdapter pagerAdapter;
    private PhotoDetailPresenter presenter;
    private PhotoDetailHelper actionsHandler;
    /**
     * Photo on the page now on screen; showPhotos, refreshPhotos and page changes set it, and
     * every photo action reads it.
     */
    private Photo currentPhoto;

    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.lnl_more_actions)
    View viewMoreActions;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;
    private ViewToolBar toolBar;

    /**
     * Returns true when it closed the open panel, so callers treat that tap as used up.
     */
    private boolean hideMoreActions() {
        if (viewMoreActions.getVisibility() == View.VISIBLE) {
            viewMoreActions.setVisibility(View.GONE);
            AnimationHelper.hideToBottom(DetailPhotoActivity.this, viewMoreActions);
            return true;
        }
        return false;
    }

    /**
     * Each click first fades its view to half. While the panel is open, a tap on trash, unlock or
     * share only closes it, and a second tap runs the action.
     */
    @OnClick({R.id.img_trash, R.id.img_unlock, R.id.img_share, R.id.img_more, R.id.btn_detail, R.id.btn_rotate_left, R.id.btn_rotate_right})
    void onClick(View v) {
        v.startAnimation(AnimationHelper.fadeOutHalf);
        switch (v.getId()) {
            case R.id.img_trash:
                if (!hideMoreActions()) {
                    presenter.onDeleteClick();
                }
                break;
            case R.id.img_unlock:
                if (!hideMoreActions()) {
                    presenter.onMoveOutClick();
                }
                break;
            case R.id.img_share:
                if (!hideMoreActions()) {
                    presenter.onShareClick();
                }
                break;
            case R.id.img_more:
                presenter.onMoreClick();
                break;
            case R.id.btn_detail:
                presenter.onDetailClick(currentPhoto);
                break;
            case R.id.btn_rotate_left:
                // Rotating closes the panel at once, without the slide-down animation.
                viewMoreActions.setVisibility(View.GONE);
                presenter.rotateLeft(currentPhoto);
                break;
            case R.id.btn_rotate_right:
                viewMoreActions.setVisibility(View.GONE);
                presenter.rotateRight(currentPhoto);
                break;
        }
    }

    /**
     * Binding must come first, because the toolbar needs viewRoot and the pager setup needs
     * pagerPhotos.
     */
    private void initViews() {
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setRightVisibility(View.INVISIBLE);
        toolBar.setListener(this);
        toolBar.setToolbarBackground(R.drawable.gradient_barca_selector);

        photos = new Vector<>();

        pagerAdapter = new SlidingPhotoAdapter(this, photos);
        pagerAdapter.setTapListener(this);
        pagerPhotos.setAdapter(pagerAdapter);
        pagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The presenter learns the new index, then currentPhoto and the title follow the
                // page, and the open panel is closed.
                presenter.setPosition(i);

                currentPhoto = photos.get(i);
                toolBar.setTitle(currentPhoto.getFileName());

                viewMoreActions.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDoubleTap() {
        presenter.toggleControls();
    }

    @Override
    public void onSingleTap() {
        presenter.toggleControls();
    }

    /**
     * Unlike onBackPressed, this returns RESULT_OK with no intent, whatever value resultCode
     * holds.
     */
    @Override
    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_photo);

        // The presenter gets its view and helper before the views exist, and handleIntent runs
        // last so that any photos it shows find the pager and toolbar already in place.
        presenter = new PhotoDetailPresenter();
        presenter.setView(this);
        actionsHandler = new PhotoDetailHelper(this);
        presenter.attachHelper(actionsHandler);

        initViews();
        presenter.handleIntent(getIntent());
    }

    /**
     * Listeners are cleared and tasks cancelled so the toolbar, adapter and tasks stop calling
     * back into this activity. A dialog still open goes with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        toolBar.setListener(null);
        pagerAdapter.setTapListener(null);
        presenter.cancelTasks();
        presenter.detachView();
    }

    /**
     * Any dialog still showing is dismissed first, so only one confirmDialog is open. Confirming
     * deletes whatever currentPhoto is at the moment of the click.
     */
    @Override
    public void showDeleteDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.deletePhoto(currentPhoto);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Uses the same one-dialog rule as showDeleteDialog. Confirming passes the current currentPhoto
     * to movePhoto.
     */
    @Override
    public void showMoveOutDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.movePhoto(currentPhoto);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Repeated taps inside ViewUtils' double-click window are ignored. The shared file URI is
     * built from the absolute file path.
     */
    @Override
    public void sharePhoto() {
        if (ViewUtils.isDoubleClick()) {
            return;
        }
        Uri uri = Uri.parse("file://" + new File(currentPhoto.getFilePath()).getAbsolutePath());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        // Lets the app picked in the chooser read the URI placed in EXTRA_STREAM.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.title_share)));
    }

    @Override
    public void toggleMoreActions() {
        if (viewMoreActions.getVisibility() == View.VISIBLE) {
            viewMoreActions.setVisibility(View.GONE);
            AnimationHelper.hideToBottom(DetailPhotoActivity.this, viewMoreActions);
        } else {
            viewMoreActions.setVisibility(View.VISIBLE);
            AnimationHelper.showToTop(DetailPhotoActivity.this, viewMoreActions);
        }
    }

    @Override
    public void onPhotoDeleted(Photo photo) {
        // A new intent is built each time, so only the last removed path is reported; 2323 tells
        // onBackPressed to send it.
        resultIntent = new Intent();
        resultIntent.putExtra("REMOVE_MEDIA_URI", photo.getFilePath());
        resultCode = 2323;
    }

    @Override
    public void showPhotos(Vector<Photo> photos, int idFocuse) {
        AppLog.logDebug(tag, "idFocuse show: " + idFocuse);
        // The photos are copied into the shared Vector so the adapter keeps the same list object.
        this.photos.clear();
        this.photos.addAll(photos);

        // idFocuse must index the new list. For example, with 5 photos and idFocuse 2 the third
        // photo becomes current and the pager opens on page 2, while idFocuse 5 makes get throw.
        currentPhoto = this.photos.get(idFocuse);

        // The adapter is told about the new items before the pager moves to one of them.
        pagerAdapter.notifyDataSetChanged();
        pagerPhotos.setCurrentItem(idFocuse);

        toolBar.setTitle(currentPhoto.getFileName());
    }

    @Override
    public void onPhotoMoved(Photo photo) {
        // Records the same thing as onPhotoDeleted: the moved file's path under
        // "REMOVE_MEDIA_URI", with code 2323.
        resultIntent = new Intent();
        resultIntent.putExtra("REMOVE_MEDIA_URI", photo.getFilePath());
        resultCode = 2323;
    }

    @Override
    public void refreshPhotos(Vector<Photo> photos, int idFocuse) {
        AppLog.logDebug(tag, "idFocuse show: " + idFocuse);
        this.photos.clear();
        this.photos.addAll(photos);

        currentPhoto = this.photos.get(idFocuse);

        // Unlike showPhotos, this calls resetZoom on the adapter rather than notifyDataSetChanged.
        pagerAdapter.resetZoom();
        pagerPhotos.setCurrentItem(idFocuse);

        toolBar.setTitle(currentPhoto.getFileName());

        // Overwrites an earlier 2323, so a back press after this returns 2322 without the removal
        // intent.
        resultCode = 2322;
    }

    @Override
    public void showPhotoInfo(Photo photo) {
        viewMoreActions.setVisibility(View.GONE);

        // Follows the same one-dialog rule as the confirm dialogs, but this dialog is not made
        // non-cancelable, so back closes it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        // The message shows two labelled lines: the formatted file size, then the modification
        // date.
        String content = StringUtils.concat("\n\t" + getString(R.string.info_photo_detail_1),
                FileSizeFormatter.formatFileSize(photo.getSize()),
                "\n\n" + getString(R.string.info_photo_detail_2),
                TimeUtils.formatDate(photo.getDateModified()));

        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(photo.getFileName())
                .setMessage(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * While hidden is true, the panel, bottom tabs and toolbar are hidden. On false only the tabs
     * and toolbar return, so the panel stays closed.
     */
    @Override
    public void setControlsHidden(boolean hidden) {
        if (hidden) {
            ViewUtils.setViewsVisibility(View.GONE, viewMoreActions, bottomTabs, toolBar.getToolbar());
        } else {
            ViewUtils.setViewsVisibility(View.VISIBLE, bottomTabs, toolBar.getToolbar());
        }
    }

    /**
     * The right toolbar item is made invisible in initViews, so nothing is wired to it.
     */
    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
        // Goes through onBackPressed so the left toolbar item sets the result the same way the
        // back key does.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only 2323 carries resultIntent. For example, after a delete the caller gets 2323 plus
        // the path, after a refresh it gets 2322 alone, and with neither it gets 0.
        if (resultCode == 2323) {
            setResult(resultCode, resultIntent);
        } else {
            setResult(resultCode);
        }
        super.onBackPressed();
    }
}
