/*
 * RecyclerView adapter that shows an album's videos two per row from a list of VideoPair. Each row
 * has a left (primary) cell and an optional right (secondary) cell. Binding starts a
 * ThumbnailLoadTask per cell on the shared thread pool, sets the file name, and shows a cover
 * overlay on selected videos. Tapping a cell flips that Video's selected flag in place, updates
 * the overlay, and reports the video to the OnVideoSelectListener. The adapter keeps the list
 * reference it was given.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.task.ThumbnailLoadTask;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoPair;

import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private ArrayList<VideoPair> videos;
    /**
     * Set through setListener. While it is null, taps still flip the flag but neither update the
     * overlay nor report.
     */
    private OnVideoSelectListener listener;

    public SelectVideoAdapter(Context context, ArrayList<VideoPair> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createItemViewHolder(viewGroup, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_select, parent, false);
        viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindVideos(videos.get(position));
    }

    public void setListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    public interface OnVideoSelectListener {
        void onVideoSelected(Video video);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_video_left)
        ImageView imgVideoLeft;
        @BindView(R.id.imv_cover_left)
        ImageView imgCoverLeft;
        @BindView(R.id.tv_name_video_left)
        TextView tvNameVideoLeft;
        @BindView(R.id.rlt_right)
        View rltRight;
        @BindView(R.id.imv_video_right)
        ImageView imgVideoRight;
        @BindView(R.id.imv_cover_right)
        ImageView imgCoverRight;
        @BindView(R.id.tv_name_video_right)
        TextView tvNameVideoRight;
        /**
         * The pair bound most recently; onClick reads it to find which Video was tapped.
         */
        private VideoPair video;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindVideos(VideoPair video) {
            // A null pair or missing primary returns without touching the views, and this.video
            // keeps the earlier pair.
            if (video == null || video.getPrimary() == null) {
                return;
            }

            this.video = video;
            ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(imgVideoLeft);
            // Each bind starts a fresh task on THREAD_POOL_EXECUTOR, so thumbnails load in
            // parallel rather than one after another on AsyncTask's default serial executor.
            thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video.getPrimary().getFilePath());
            tvNameVideoLeft.setText(video.getPrimary().getFileName());
            // The overlay follows the stored selected flag, so a recycled row shows the correct
            // state for its new video.
            imgCoverLeft.setVisibility(video.getPrimary().isSelected() ? View.VISIBLE : View.GONE);

            if (video.getSecondary() != null) {
                thumbnailLoadTask = new ThumbnailLoadTask(imgVideoRight);
                thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video.getSecondary().getFilePath());
                tvNameVideoRight.setText(video.getSecondary().getFileName());
                // Made visible again because a recycled holder may have hidden this cell for an
                // earlier pair with no secondary.
                rltRight.setVisibility(View.VISIBLE);
                imgCoverRight.setVisibility(video.getSecondary().isSelected() ? View.VISIBLE : View.GONE);
            } else {
                // Only the last row of an odd-sized album lacks a secondary, so only that row
                // hides its right cell.
                rltRight.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.rlt_left, R.id.rlt_right})
        void onClick(View view) {
            Video v;
            switch (view.getId()) {
                case R.id.rlt_left:
                    v = this.video.getPrimary();
                    // The flag flips before the listener check, so it changes even when nobody is
                    // listening.
                    v.setSelected(!v.isSelected());

                    if (listener != null) {
                        imgCoverLeft.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                    } else {
                        return;
                    }
                    break;
                case R.id.rlt_right:
                    // A GONE view gets no clicks, so this case only runs while the pair has a
                    // secondary.
                    v = this.video.getSecondary();
                    v.setSelected(!v.isSelected());

                    if (listener != null) {
                        imgCoverRight.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only from the two cases with a listener set; v carries its new selected
            // flag.
            listener.onVideoSelected(v);
        }
    }
}
