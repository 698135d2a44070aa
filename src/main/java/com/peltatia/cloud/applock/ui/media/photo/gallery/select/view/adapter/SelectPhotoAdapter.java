/*
 * Feeds a RecyclerView in which each row shows a PhotoPair as two cells: the primary photo on the
 * left and, if present, the secondary on the right. Binding loads each thumbnail, writes the file
 * name, and shows a cover overlay while that photo is marked selected. Tapping a cell flips the
 * selected flag on the Photo model itself, so a later bind reads the same state back. When a
 * listener is registered, the tap also updates the overlay and passes the photo to the listener.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.adapter;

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
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoPair;

import java.util.ArrayList;

public class SelectPhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is kept as given; null counts as zero rows.
     */
    private ArrayList<PhotoPair> photos;

    public SelectPhotoAdapter(Context context, ArrayList<PhotoPair> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        if (photos != null)
            return photos.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same two-cell layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((ViewHolder) holder, position);
    }

    public void bindPhoto(ViewHolder holder, int position) {
        holder.bindItem(photos.get(position));
    }

    /**
     * Non-static so it can read the adapter's context for image loading and its listener for
     * clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_photo_left)
        ImageView imgPhotoLeft;
        @BindView(R.id.imv_cover_left)
        ImageView imgCoverLeft;
        @BindView(R.id.tv_name_photo_left)
        TextView tvNamePhotoLeft;
        @BindView(R.id.rlt_right)
        View rltRight;
        @BindView(R.id.imv_photo_right)
        ImageView imgPhotoRight;
        @BindView(R.id.imv_cover_right)
        ImageView imgCoverRight;
        @BindView(R.id.tv_name_photo_right)
        TextView tvNamePhotoRight;

        /**
         * The pair last bound, kept so onClick knows which photo a cell tap refers to.
         */
        private PhotoPair item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(PhotoPair item) {
            // On a null item or a missing primary the method returns early, so the views and the
            // stored item stay as the previous bind left them.
            if (item == null)
                return;
            if(item.getPrimary() == null)
                return;

            this.item = item;
            ViewUtils.loadFileImageResized(context, item.getPrimary().getFilePath(), imgPhotoLeft);
            tvNamePhotoLeft.setText(item.getPrimary().getFileName());
            imgCoverLeft.setVisibility(item.getPrimary().isSelected() ? View.VISIBLE : View.GONE);
            // With no secondary photo the right cell is hidden, leaving a one-photo row. Otherwise
            // it is made visible again, because a recycled holder may have hidden it.
            if (item.getSecondary() != null) {
                ViewUtils.loadFileImageResized(context, item.getSecondary().getFilePath(), imgPhotoRight);
                tvNamePhotoRight.setText(item.getSecondary().getFileName());
                rltRight.setVisibility(View.VISIBLE);
                imgCoverRight.setVisibility(item.getSecondary().isSelected() ? View.VISIBLE : View.GONE);
            } else
                rltRight.setVisibility(View.GONE);
        }

        @OnClick({R.id.rlt_left, R.id.rlt_right})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlt_left: {
                    Photo primaryPhoto = item.getPrimary();
                    // For example, an unselected photo becomes selected here, and the next bind
                    // shows its cover because the flag lives on the model.
                    primaryPhoto.setSelected(!primaryPhoto.isSelected());
                    if (listener != null)
                        imgCoverLeft.setVisibility(primaryPhoto.isSelected() ? View.VISIBLE : View.GONE);
                    else
                        break;
                    listener.onPhotoChecked(primaryPhoto);
                    break;
                }
                case R.id.rlt_right: {
                    Photo secondaryPhoto = item.getSecondary();
                    secondaryPhoto.setSelected(!secondaryPhoto.isSelected());
                    if (listener != null)
                        imgCoverRight.setVisibility(secondaryPhoto.isSelected() ? View.VISIBLE : View.GONE);
                    else
                        break;
                    listener.onPhotoChecked(secondaryPhoto);
                    break;
                }
            }
        }
    }

    /**
     * Set through setOnPhotoCheckListener; until then a tap changes only the model flag.
     */
    private OnPhotoCheckListener listener;

    /**
     * Receives the photo whose selected flag was just flipped; isSelected gives the new state.
     */
    public interface OnPhotoCheckListener {
        void onPhotoChecked(Photo photo);
    }

    public void setOnPhotoCheckListener(OnPhotoCheckListener listener) {
        this.listener = listener;
    }
}
