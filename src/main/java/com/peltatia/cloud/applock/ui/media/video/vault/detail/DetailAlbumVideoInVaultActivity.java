/*
 * Shows the videos of one vault album and lets the user select some of them to delete or move out
 * of the vault, with a confirmation dialog for each action. The activity only renders. Toolbar,
 * bottom-tab, adapter and back events go to the presenter, which calls back through the DetailView
 * methods to switch layouts, show dialogs, fill the list or close. The album arrives in the launch
 * intent, which is passed to the presenter once its view and task controller are set. A single
 * video is opened with startActivityForResult, and its result may close this screen or drop one
 * video.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail;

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
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoTriple;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.presenter.DetailPresenter;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.tasks.DetailTaskController;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.view.DetailView;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.view.adapter.DetailVideoInVaultAdapter;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultActivity extends BaseActivity
        implements ViewToolBar.ViewToolBarListener, DetailView, DetailVideoInVaultAdapter.SelectionListener {
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;

    /**
     * The adapter holds this list by reference, and showVideos refills it in place.
     */
    ArrayList<VideoTriple> videos;

    /**
     * This is the request code for opening a single video. onActivityResult checks for the same
     * value as the literal 1234.
     */
    public final int requestCode = 1234;

    /**
     * Holds whichever of the three confirmation dialogs is on screen. Each show method dismisses
     * the current one first, so at most one is open, and onDestroy dismisses any that remains.
     */
    private AlertDialog confirmDialog;

    private ViewToolBar toolBar;
    private DetailPresenter presenter;
    private DetailTaskController loader;
    private LinearLayoutManager layoutManager;
    private DetailVideoInVaultAdapter adapter;

    private void initViews() {
        ButterKnife.bind(this);

        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        // Here the right action stays visible, and onRightClick uses it to toggle selection mode.
        toolBar.setRightVisibility(View.VISIBLE);
        videos = new ArrayList<>();
        adapter = new DetailVideoInVaultAdapter(this, videos);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setAdapter(adapter);
    }

    /**
     * The confirmation dialog here runs presenter.moveOutSelected on "yes".
     */
    @Override
    public void showMoveOutDialog() {
        // If a visible dialog were replaced without being dismissed, the old window would stay
        // open behind the new one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // The dialog is not cancelable, so back presses and outside touches are ignored and only
        // its two buttons close it.
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.moveOutSelected();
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

    @Override
    public void showDiscardDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // OK drops the current selection by finishing the screen, while the negative button just
        // closes the dialog and keeps the user here.
        confirmDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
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
    public void showNativeAd() {
        // With no network the ad is never requested. Otherwise the request is posted to run after
        // the current main-thread work.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    NativeAds.showAdIfEnabled(DetailAlbumVideoInVaultActivity.this, viewBannerAds);
                }
            });
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showDefaultMenu() {
        // The default layout shows the edit icon and the banner container and hides the bottom
        // tabs. showSelectMenu sets the opposite of each.
        toolBar.setRightImageResource(R.drawable.ic_edit_white);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        adapter.exitSelectMode();
    }

    @Override
    public void showNoSelectionMessage() {
        AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    /**
     * The confirmation dialog here runs presenter.deleteSelected on its positive button.
     */
    @Override
    public void showDeleteDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.deleteSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    public void showSelectMenu() {
        toolBar.setRightImageResource(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        AnimationHelper.showToTop(this, bottomTabs);
        adapter.enterSelectMode();
    }

    @Override
    public void setAllSelected() {
        adapter.setAllSelected(true);
    }

    @Override
    public void unsetAllSelected() {
        adapter.setAllSelected(false);
    }

    @Override
    public void openVideo(int index, VideoDirectory album) {
        // indexFocus is the position supplied by the caller. The album goes along under the same
        // video_album key that PrivateVideoActivity uses.
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.putExtra("indexFocus", index);
        intent.putExtra("video_album", album);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClicked(Video video) {
        presenter.focusVideo(video);
    }

    @Override
    public void showVideos(ArrayList<VideoTriple> list) {
        videos.clear();
        videos.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectAll(boolean isAllSelected, ArrayList<VideoTriple> videos) {
        // The isAllSelected flag is not passed on. The presenter gets the adapter's list and
        // restores its selection from that.
        presenter.restoreSelection(videos);
    }

    @Override
    public void onItemChecked(Video video) {
        presenter.toggleSelection(video);
    }

    /**
     * Sends the title text to the custom toolbar. This String version is the DetailView method,
     * separate from Activity's own setTitle variants.
     */
    @Override
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public void onRightClick() {
        // The adapter's checks are cleared before the mode flips, so each switch of selection mode
        // starts with nothing checked in the adapter.
        adapter.clearSelection();
        presenter.toggleSelectionMode();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from openVideo are handled. RESULT_OK finishes this screen as well. The
        // custom code 2324 carries, under REMOVE_MEDIA_URI, the URI of a video to drop from this
        // album. Any other result, a cancel included, leaves the list as it is.
        switch (requestCode) {
            case 1234:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();
                        break;
                    case 2324:
                        String uri = intent.getStringExtra("REMOVE_MEDIA_URI");
                        presenter.removeVideo(uri);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press no longer finishes the screen by itself. The
        // toolbar's left action takes this same path, and leaving goes through the presenter.
        presenter.onBack();
    }

    @OnClick({R.id.img_unlock, R.id.img_select_all, R.id.img_trash})
    void onClick(View v) {
        // Each tapped icon plays the shared fadeOutHalf animation before its action runs.
        v.startAnimation(AnimationHelper.fadeOutHalf);
        switch (v.getId()) {
            case R.id.img_trash:
                presenter.onDeleteClick();
                break;
            case R.id.img_select_all:
                // Select-all toggles the adapter's checks directly, with no presenter call in this
                // branch.
                adapter.toggleAllSelected();
                break;
            case R.id.img_unlock:
                presenter.onMoveOutClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_video_in_vault);

        presenter = new DetailPresenter();
        presenter.setView(this);
        loader = new DetailTaskController(this);
        presenter.setTaskController(loader);

        initViews();
        // enterSelectionMode runs before handleIntent, and both rely on the view and task
        // controller set just above.
        presenter.enterSelectionMode();
        // The intent built by PrivateVideoActivity.onAlbumClick carries the album under
        // video_album.
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setListener(null);
        toolBar.setListener(null);
        // A dialog that is still showing is dismissed so its window is not left attached to the
        // destroyed activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Background tasks are cancelled before the view is detached.
        presenter.cancelTasks();
        presenter.detachView();
    }
}
