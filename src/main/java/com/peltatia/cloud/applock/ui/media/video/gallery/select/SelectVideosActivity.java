/*
 * Lists the videos of the album sent in the intent, two per row, and lets the user toggle them and
 * move the chosen ones into the vault. The presenter receives the intent, the toggles, the OK
 * button and Back. It answers through the view methods here: a prompt to choose at least one
 * video, a confirmation that starts moveSelectedVideos, a discard question, and a done dialog. The
 * done dialog sets RESULT_OK, which GalleryVideoActivity treats as a signal to finish as well.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select;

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
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoPair;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.model.SelectVideoModel;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.presenter.SelectVideoPresenter;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.view.SelectVideoView;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.view.adapter.SelectVideoAdapter;

import java.util.ArrayList;

public class SelectVideosActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener,
        SelectVideoView, SelectVideoAdapter.OnVideoSelectListener {
    /**
     * Filled by SelectVideosActivity_ViewBinding when initViews binds, together with the OK
     * button's click handler.
     */
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewAds;
    @BindView(R.id.view_root)
    View viewRoot;
    private SelectVideoPresenter presenter;
    private SelectVideoModel loader;
    private ViewToolBar toolBar;
    private ArrayList<VideoPair> videos;
    protected SelectVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The discard and move confirmations share this one field, so showing either one dismisses the
     * other first; onDestroy dismisses whatever is still showing.
     */
    private AlertDialog confirmDialog;

    public void showNativeAd() {
        // Queued on the main thread's handler so the ad loads after onCreate has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(SelectVideosActivity.this, viewAds);
            }
        });
    }

    @Override
    public void showDiscardDialog() {
        // Any earlier dialog is dismissed so only one confirmDialog is shown at a time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // OK discards the selection and closes the screen.
                        close();
                    }
                }).setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showSelectPrompt() {
        // The application context is used for the toast, so the toast does not depend on this
        // activity's window.
        AppUtils.showCenteredToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void showMoveDoneDialog() {
        // Not stored in confirmDialog. It is not cancelable and has only a Yes button, so the only
        // way out is setting RESULT_OK and finishing.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_operation_success_full))
                .setMessage(getString(R.string.msg_done_let_go_to_the_video_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void showSelectionConfirm() {
        // Same replace-then-show pattern as showDiscardDialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Only Yes starts moveSelectedVideos. No just closes the dialog.
                        presenter.moveSelectedVideos();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setIcon(R.drawable.ic_lock).setCancelable(false).show();
    }

    public void initViews() {
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        videos = new ArrayList<>();
        adapter = new SelectVideoAdapter(this, videos);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setAdapter(adapter);
    }

    @Override
    public void onVideoSelected(Video video) {
        // Only forwards the toggled video; the presenter decides what changes and refreshes rows
        // through showVideos.
        presenter.onVideoToggled(video);
    }

    @Override
    public void showVideos(ArrayList<VideoPair> videos) {
        // Refills the list the adapter was built with, in place, before notifying it.
        this.videos.clear();
        this.videos.addAll(videos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system Back does nothing by itself; the presenter closes the
        // screen either through close() or after the discard dialog.
        presenter.onBack();
    }

    @OnClick
    void onClick(View viewButton) {
        // The binding attaches this handler only to btn_ok; the id check ignores any other view.
        if (viewButton.getId() != R.id.btn_ok) return;
        presenter.onActionClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_videos);
        // The presenter gets its view and model before initViews, and initViews runs before
        // handleIntent, so the toolbar and adapter exist for any title or list update the intent
        // triggers.
        presenter = new SelectVideoPresenter();
        presenter.setView(this);
        loader = new SelectVideoModel(this);
        presenter.attachModel(loader);
        initViews();
        presenter.handleIntent(getIntent());
        showNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toolBar.setListener(null);
        adapter.setListener(null);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        presenter.detachView();
    }
}
