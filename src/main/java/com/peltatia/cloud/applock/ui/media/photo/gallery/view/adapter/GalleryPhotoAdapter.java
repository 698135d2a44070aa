/*
 * Feeds a RecyclerView in which each row shows a DirectoryPair as two album cells: the primary on
 * the left and the optional secondary on the right. Binding loads each album's image from its
 * path, with a fallback, and writes its name and photo count. setForceReload sets a flag that is
 * passed to the image loader on the next bind. Tapping a cell plays a half fade and hands that
 * side's PhotoDirectory to the registered listener.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.view.adapter;

import android.content.Context;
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
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.util.ArrayList;

public class GalleryPhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-visible and kept as given; null counts as zero rows.
     */
    ArrayList<DirectoryPair> albums;
    /**
     * Shared by all holders because ViewHolder is an inner class, so whichever holder completes a
     * bind first after setForceReload consumes it.
     */
    private boolean forceReload;

    public GalleryPhotoAdapter(Context context, ArrayList<DirectoryPair> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        if (albums != null)
            return albums.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so all rows use one layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((ViewHolder) holder, position);
    }

    public void bindPhoto(ViewHolder holder, int position) {
        holder.bindItem(albums.get(position));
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

        @BindView(R.id.tv_quantity_left)
        TextView tvQuantityLeft;

        @BindView(R.id.tv_quantity_right)
        TextView tvQuantitRight;

        private DirectoryPair item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(DirectoryPair item) {
            // A null item or primary skips binding, which leaves the reload flag set and keeps the
            // holder's previous content and item.
            if (item == null)
                return;
            if(item.getPrimary() == null)
                return;

            this.item = item;
            ViewUtils.loadFileImageOrFallback(context, item.getPrimary().getPath(), imgLeft, forceReload);
            tvAlbumsLeft.setText(item.getPrimary().getName());
            // Concatenating with an empty string turns the count into text. Passing the int
            // directly would call TextView.setText(int), which looks up a string resource id.
            tvQuantityLeft.setText("" + item.getPrimary().getPhotos().size());

            if (item.getSecondary() != null) {
                ViewUtils.loadFileImageOrFallback(context, item.getSecondary().getPath(), imgRight, forceReload);
                tvAlbumRight.setText(item.getSecondary().getName());
                // Made visible again because a recycled holder may have hidden it for a
                // single-album row.
                rltRight.setVisibility(View.VISIBLE);
                tvQuantitRight.setText("" + item.getSecondary().getPhotos().size());
            } else {
                rltRight.setVisibility(View.GONE);
            }
            // the forced reload only applies to the next bound row
            forceReload = false;
        }

        @OnClick({R.id.rlt_left, R.id.rlt_right})
        void onClick(View view) {
            // The fade plays on every tap, even when no listener is registered.
            view.startAnimation(AnimationHelper.fadeOutHalf);
            switch (view.getId()) {
                case R.id.rlt_left:
                    // Uses the pair stored by the last bind to pick the album on the tapped side.
                    if (listener != null)
                        listener.onAlbumClick(item.getPrimary());
                    else
                        break;
                    break;
                case R.id.rlt_right:
                    if (listener != null)
                        listener.onAlbumClick(item.getSecondary());
                    else
                        break;
                    break;
            }
        }
    }

    private OnAlbumClickListener listener;

    public interface OnAlbumClickListener {
        /**
         * Receives the album behind the tapped cell, either the pair's primary or its secondary.
         */
        void onAlbumClick(PhotoDirectory album);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }
}
