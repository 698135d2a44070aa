/*
 * Plays one video out of a list full screen, with a toolbar, playback controls and bottom actions
 * (delete, share, move out, info) that pass through DetailVideoPresenter, which answers through
 * the DetailVideoView methods here. onCreate wires the presenter and helper, builds the views,
 * then hands the launching intent to the presenter; showVideos picks the focused video and plays
 * it. A 4-second CountDownTimer asks the presenter to toggle the controls, and showing, hiding,
 * scrubbing and reaching the end restart or stop it. A deleted or moved-out video's path is
 * returned with result code 2324 when the user goes back, and the playback position is kept across
 * pause and resume through the media controller.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.MyMediaControllerView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.loader.DetailVideoHelper;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.presenter.DetailVideoPresenter;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.view.DetailVideoView;

import java.io.File;
import java.util.Vector;

public class DetailVideoActivity extends BaseActivity
        implements MyMediaControllerView.ControllerListener, ViewToolBar.ViewToolBarListener, DetailVideoView {

    /**
     * Starts at 0 and becomes 2324 only in setDeletedResult or setMovedOutResult; onBackPressed
     * attaches resultIntent only for that value.
     */
    public int resultCode;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.bottom_tabs)
    View viewBottomTabs;
    @BindView(R.id.media_controller)
    View mediaControllerLayout;
    private AlertDialog alertDialog;
    private DetailVideoHelper model;
    private DetailVideoPresenter presenter;
    private Video currentVideo;
    /**
     * Filled from showVideos, which clears it and copies in the presenter's list each time.
     */
    private Vector<Video> videos;
    private MyMediaControllerView mediaController;
    private ViewToolBar toolBar;
    /**
     * Carries the path of the last deleted or moved-out video under "REMOVE_MEDIA_URI".
     */
    private Intent resultIntent;
    private CountDownTimer hideTimer;

    /**
     * Interval and duration are both 4 seconds, so onTick does no work. If the timer is not
     * restarted or cancelled, onFinish toggles the controls once after 4 seconds.
     */
    private void startHideTimer() {
        // Cancelling first keeps a single timer alive, so each restart pushes the toggle back by a
        // full 4 seconds.
        cancelHideTimer();
        hideTimer = new CountDownTimer(TimeUtils.toMillis(4),
                TimeUtils.toMillis(4)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                presenter.toggleControls();
            }
        };
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void initViews() {
        // Binding must come first: the toolbar and media controller are built on viewRoot,
        // mediaControllerLayout and videoView, which it fills.
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setToolbarBackground(R.drawable.gradient_barca_selector);
        toolBar.setRightVisibility(View.INVISIBLE);
        toolBar.setListener(this);
        // Created here so that showVideos, reached from handleIntent after initViews, has a list
        // to fill.
        videos = new Vector<>();
        mediaController = new MyMediaControllerView(this, mediaControllerLayout);
        mediaController.setControllerListener(this);
        mediaController.attachVideoView(videoView);
    }

    private void playCurrentVideo() {
        // The old playback is stopped before the new path is set, so switching videos does not
        // leave the previous one running.
        if (videoView != null && videoView.isPlaying())
            videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.getFilePath());
        videoView.start();
        // Resetting the stored position makes onResume seek within the new video from its start,
        // not from the previous video's position.
        mediaController.setPosition(0);
        // Once the player is prepared, the media controller starts its playback display; on
        // completion it shows the paused state.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaController.startPlayback();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.showPausedState();
            }
        });
        startHideTimer();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onPrevVideo() {
        presenter.previousVideo();
    }

    @Override
    public void onNextVideo() {
        presenter.nextVideo();
    }

    @Override
    public void finishWithOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void shareVideo() {
        // A quick repeat tap, as reported by ViewUtils.isDoubleClick, returns early so two
        // choosers are not opened.
        if (ViewUtils.isDoubleClick())
            return;
        Uri uri = Uri.parse("file://" + new File(currentVideo.getFilePath()).getAbsolutePath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
    }

    @Override
    public void showDeleteDialog() {
        // Any dialog still open (delete, move out or info) is dismissed first, so one dialog is on
        // screen and alertDialog refers to it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // The dialog cannot be cancelled, so it stays until a button is pressed. The positive
        // button passes the video that is current at tap time to deleteVideo.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.deleteVideo(currentVideo);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showMoveOutDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // Move-out confirmation. "Yes" passes the current video to presenter.moveOutVideo.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        presenter.moveOutVideo(currentVideo);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRewind(int position) {
        // Seeks are applied only while playing; a seek while paused is ignored.
        if (videoView != null && videoView.isPlaying())
            videoView.seekTo(position);
    }

    @Override
    public void setDeletedResult(Video data) {
        // A new intent each time, so only the latest video's path is returned.
        resultIntent = new Intent();
        resultIntent.putExtra("REMOVE_MEDIA_URI", data.getFilePath());
        resultCode = 2324;
    }

    @Override
    public void showVideos(Vector<Video> data, int focusPosition) {
        AppLog.logDebug(tag, "idFocuse show: " + focusPosition);
        // The contents are replaced rather than the reference, so the Vector from initViews stays
        // in use; focusPosition must be a valid index into data, or Vector.get throws.
        videos.clear();
        videos.addAll(data);
        // The title and playback must follow currentVideo, because shareVideo and the dialogs
        // read it later.
        currentVideo = videos.get(focusPosition);
        toolBar.setTitle(currentVideo.getFileName());
        playCurrentVideo();
    }

    @Override
    public void onFastForward(int position) {
        if (videoView != null && videoView.isPlaying())
            videoView.seekTo(position);
    }

    @Override
    public void onPlayPauseChanged(boolean playing) {
        if (playing && videoView != null)
            videoView.start();
        else if (!playing && videoView != null)
            videoView.pause();

    }

    @Override
    public void setMovedOutResult(Video data) {
        // Same result as setDeletedResult: the last path wins and resultCode becomes 2324.
        resultIntent = new Intent();
        resultIntent.putExtra("REMOVE_MEDIA_URI", data.getFilePath());
        resultCode = 2324;
    }

    @Override
    public void onScrubbing(boolean scrubbing) {
        // Scrubbing restarts the hide countdown; the end of a scrub cancels it, so the controls
        // stay until another event restarts it.
        if (!scrubbing)
            cancelHideTimer();
        else
            startHideTimer();
    }

    @Override
    public void onNearEnd() {
        // Near the end the timer is stopped and all three control groups are made visible, so they
        // remain while playback finishes.
        cancelHideTimer();
        ViewUtils.setViewsVisibility(View.VISIBLE, viewBottomTabs, mediaControllerLayout, toolBar.getToolbar());
    }

    @Override
    public void showVideoInfo(Video data) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // The message is a size label with the formatted size, a new line, then a date label with
        // the formatted modified date; unlike the delete and move-out dialogs, this one keeps the
        // builder's default and can be cancelled.
        String msgInfo = StringUtils.concat(
                getString(R.string.info_photo_detail_1),
                FileSizeFormatter.formatFileSize(data.getSize()),
                "\n" + getString(R.string.info_photo_detail_2),
                TimeUtils.formatDate(data.getDateModified()));

        alertDialog = new AlertDialog.Builder(this)
                .setTitle(data.getFileName())
                .setMessage(msgInfo)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void setControlsHidden(boolean hidden) {
        // While hidden, the controls are gone and the timer is stopped. When shown again, the
        // controls return and the countdown restarts.
        ViewUtils.setViewsVisibility(hidden ? View.GONE : View.VISIBLE, viewBottomTabs, mediaControllerLayout, toolBar.getToolbar());
        if (!hidden) {
            startHideTimer();
        } else {
            cancelHideTimer();
        }
    }

    @OnClick({R.id.img_trash, R.id.img_share, R.id.img_unlock, R.id.img_detail, R.id.container_video_view})
    void onClick(View view) {
        // Info passes currentVideo directly, while delete, share and move out let the presenter
        // decide, and a tap on the video area toggles the controls.
        switch (view.getId()) {
            case R.id.img_trash:
                presenter.onDeleteClick();
                break;
            case R.id.img_share:
                presenter.onShareClick();
                break;
            case R.id.img_unlock:
                presenter.onMoveOutClick();
                break;
            case R.id.img_detail:
                presenter.onDetailClick(currentVideo);
                break;
            case R.id.container_video_view:
                presenter.toggleControls();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a delete or move out, resultCode is still 0, which is Activity.RESULT_CANCELED,
        // and no intent is attached.
        if (resultCode == 2324)
            setResult(resultCode, resultIntent);
        else
            setResult(resultCode);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        // The presenter gets its view and helper before initViews, and handleIntent runs last
        // because showVideos needs toolBar, videos and mediaController to exist.
        presenter = new DetailVideoPresenter();
        presenter.setView(this);
        model = new DetailVideoHelper(this);
        presenter.setHelper(model);
        initViews();
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toolBar.setListener(null);
        // Cancelling the timer keeps onFinish from calling the presenter after the view is
        // detached; detachView comes last, after tasks are cancelled.
        cancelHideTimer();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        mediaController.stopProgress();
        presenter.cancelTasks();
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so onResume can seek back to it.
        mediaController.setPosition(videoView.getCurrentPosition());
        if (videoView.isPlaying())
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Playback starts again here even if it was paused before the activity left the
            // foreground.
            videoView.seekTo(mediaController.getPosition());
            videoView.start();
        }
    }
}
