/*
 * Drives playback controls bound from a root view against an attached VideoView and reports user
 * actions to a ControllerListener. attachVideoView must run before startPlayback or any button
 * press, since those read the video's position and duration. After startPlayback, a repeating task
 * copies the video position into the seek bar until stopProgress removes it. The stored position
 * field is the base for fast-forward and rewind steps.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.TimeUtils;

public class MyMediaControllerView {
    @BindView(R.id.btn_pause)
    ImageView btnPause;
    @BindView(R.id.btn_ffwd)
    ImageView btnFfwd;
    @BindView(R.id.btn_rew)
    ImageView btnRew;
    @BindView(R.id.btn_next_video)
    ImageView btnNext;
    @BindView(R.id.btn_prev_video)
    ImageView btnPrev;
    @BindView(R.id.time_progress)
    SeekBar mProgress;
    private Context context;
    private View rootView;

    private final String TAG = MyMediaControllerView.class.getSimpleName();

    /**
     * Step for fast-forward and rewind, converted to milliseconds through TimeUtils.toMillis.
     */
    private final int seekSeconds = 15;
    /**
     * Delay in milliseconds between progress bar refreshes.
     */
    private final int updateDelay = 10;
    /**
     * Set when the user touches the seek bar so the next progress change is handled as a user
     * seek, not a timer update.
     */
    private boolean seeking;
    private boolean playing = true;
    private VideoView videoView;
    /**
     * Playback position in milliseconds used as the base for skip steps. It is updated on the
     * play/pause toggle and by setPosition, and reset to 0 by showPausedState.
     */
    private int position;

    public MyMediaControllerView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    public void startPlayback() {
        playing = true;
        btnPause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_white));
        // The bar's units are milliseconds of video, so progress and max come straight from the
        // VideoView.
        mProgress.setProgress(videoView.getCurrentPosition());
        mProgress.setMax(videoView.getDuration());
        // Posting starts the refresh loop, and each run posts itself again. Calling startPlayback
        // twice leaves two loops running until stopProgress removes every pending post of the
        // runnable.
        mProgress.post(progressUpdater);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void attachVideoView(VideoView videoView) {
        this.videoView = videoView;
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (seeking) {
                    videoView.seekTo(progress);
                    seeking = false;
                }
                // Fires on every progress change within 300 ms of max, timer updates included, so
                // it can be called many times. For example, with max 60000 any progress above
                // 59700 triggers it.
                if (mProgress.getMax() - progress < 300 && listener != null) {
                    listener.onNearEnd();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                if (listener != null) {
                    listener.onScrubbing(false);
                }
            }

            // Seeks again to the final thumb position on release. onScrubbing receives false on
            // touch start and true here.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
                if (listener != null) {
                    listener.onScrubbing(true);
                }
            }
        });
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mProgress != null) {
                mProgress.setProgress(videoView.getCurrentPosition());
            }
            mProgress.postDelayed(progressUpdater, updateDelay);
        }
    };

    private ControllerListener listener;

    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }


    @OnClick({
            R.id.btn_pause,
            R.id.btn_ffwd,
            R.id.btn_rew,
            R.id.btn_next_video,
            R.id.btn_prev_video,
            R.id.media_controller})
    void onClick(View view) {
        //make click effect
        view.startAnimation(AnimationHelper.fadeOutHalf);
        switch (view.getId()) {
            case R.id.btn_pause:
                playing = !playing;
                position = videoView.getCurrentPosition();
                btnPause.setImageDrawable(ContextCompat.getDrawable(context, playing ? R.drawable.ic_pause_white : R.drawable.ic_play_white));
                if (listener != null) {
                    listener.onPlayPauseChanged(playing);
                }
                break;
            case R.id.btn_ffwd:
                // Steps forward from the stored position, not the live video position, then caps
                // the result at the duration.
                position += TimeUtils.toMillis(seekSeconds);
                AppLog.logDebug(TAG, "getDuration: " + videoView.getDuration());
                if (position > videoView.getDuration()) {
                    position = videoView.getDuration();
                }
                listener.onFastForward(position);
                break;
            case R.id.btn_rew:
                // Steps back from the stored position and stops at 0.
                position -= TimeUtils.toMillis(seekSeconds);
                if (position < 0) {
                    position = 0;
                }
                listener.onRewind(position);
                break;
            case R.id.btn_next_video:
                if (listener != null) {
                    listener.onNextVideo();
                }
                break;
            case R.id.btn_prev_video:
                if (listener != null) {
                    listener.onPrevVideo();
                }
                break;
            // Clicks on the controller background get only the fade animation.
            case R.id.media_controller:
                break;
        }
    }

    public interface ControllerListener {
        void onRewind(int position);

        void onPlayPauseChanged(boolean playing);

        void onFastForward(int position);

        void onScrubbing(boolean scrubbing);

        /**
         * Called when playback is within 300 ms of the end
         */
        void onNearEnd();


        void onPrevVideo();

        void onNextVideo();
    }

    public void stopProgress() {
        mProgress.removeCallbacks(progressUpdater);
    }

    public void showPausedState() {
        playing = false;
        btnPause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_white));
        // Resetting to 0 makes the next skip step count from the start of the video.
        position = 0;
    }

    public int getPosition() {
        return position;
    }
}
