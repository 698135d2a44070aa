/*
 * RecyclerView adapter that lists video albums two per row from VideoDirectoryPair items. Each row
 * has a left (primary) album and an optional right (secondary) album. Binding loads a thumbnail
 * from each album's path on the shared thread pool and shows the album's name. A tap fades the
 * cell and passes that VideoDirectory to the OnAlbumClickListener. Unlike the selection adapter,
 * it keeps no selection state.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.view.adapter;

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
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.ui.media.task.ThumbnailLoadTask;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    ArrayList<VideoDirectoryPair> albums;
    private Context context;
    private OnAlbumClickListener listener;

    public GalleryVideoAdapter(Context context, ArrayList<VideoDirectoryPair> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        if (albums != null) {
            return albums.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_video, parent, false);
        viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindAlbum(albums.get(position));
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(VideoDirectory directory);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery_left)
        ImageView imgLeft;
        @BindView(R.id.tv_albums_left)
        TextView tvAlbumsLeft;
        @BindView(R.id.rlt_right)
        View rltRight;
        @BindView(R.id.imv_gallery_right)
        ImageView imgRight;
        @BindView(R.id.tv_album_right)
        TextView tvAlbumRight;
        /**
         * Pair bound most recently; onClick reads it to pick the tapped album.
         */
        private VideoDirectoryPair album;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindAlbum(VideoDirectoryPair album) {
            // A null pair or missing primary leaves the views and this.album as they were.
            if (album == null || album.getPrimary() == null) {
                return;
            }

            this.album = album;
            ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(imgLeft);
            // Thumbnails load in parallel on THREAD_POOL_EXECUTOR, with a new task on every bind.
            thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, album.getPrimary().getPath());

            tvAlbumsLeft.setText(album.getPrimary().getName());

            if (album.getSecondary() != null) {
                thumbnailLoadTask = new ThumbnailLoadTask(imgRight);
                thumbnailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, album.getSecondary().getPath());
                tvAlbumRight.setText(album.getSecondary().getName());
                // Shown again because a recycled holder may have hidden this cell for an earlier
                // pair with no secondary.
                rltRight.setVisibility(View.VISIBLE);
            } else {
                rltRight.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.rlt_left, R.id.rlt_right})
        void onClick(View view) {
            // The fade runs on every tap, even when no listener is set.
            view.startAnimation(AnimationHelper.fadeOutHalf);

            switch (view.getId()) {
                case R.id.rlt_left:
                    if (listener != null) {
                        listener.onAlbumClick(album.getPrimary());
                        return;
                    }
                    break;
                case R.id.rlt_right:
                    if (listener != null) {
                        // This cell is GONE when there is no secondary, so a click here always has
                        // a secondary album to pass.
                        listener.onAlbumClick(album.getSecondary());
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
