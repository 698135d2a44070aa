/*
 * Shows a list of PhotoPair rows, with the primary photo in the left cell and the optional
 * secondary photo in the right cell, and reports taps to an OnPhotoActionListener. The list is the
 * caller's own instance, so the adapter shows whatever the caller puts in it before calling
 * notifyDataSetChanged. Each holder keeps the PhotoPair it last bound, so its click handler can
 * turn a tapped view id into the left or right Photo. Cover and delete icons appear only for
 * photos whose selected flag is set.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.select.view;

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

public class DiySelectPhotosAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; the caller adds to and clears it.
     */
    private ArrayList<PhotoPair> photoRows;
    private Context context;
    private OnPhotoActionListener listener;

    public DiySelectPhotosAdapter(Context context, ArrayList<PhotoPair> photoRows) {
        this.context = context;
        this.photoRows = photoRows;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (photoRows != null) {
            return photoRows.size();
        }
        return 0;
    }

    /**
     * itemType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_photo_select, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ViewHolder) holder, i);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        viewHolder.bindPhotoRow(photoRows.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return inflateViewHolder(parent, itemType);
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so it can read the adapter's context and listener.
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
        @BindView(R.id.img_delete_item_diy_photo_select_left)
        ImageView imgDeleteLeft;
        @BindView(R.id.img_delete_item_diy_photo_select_right)
        ImageView imgDeleteRight;
        /**
         * The row last bound to this holder; onClick reads it to find which photos the tapped
         * cells show.
         */
        private PhotoPair photoRow;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindPhotoRow(PhotoPair photoRow) {
            // A null row or one without a primary photo returns early and leaves the views and
            // photoRow as they were.
            if (photoRow == null || photoRow.getPrimary() == null) {
                return;
            }
            this.photoRow = photoRow;

            ViewUtils.loadFileImageResized(context, photoRow.getPrimary().getFilePath(), imgPhotoLeft);
            tvNamePhotoLeft.setText(photoRow.getPrimary().getFileName());
            // The cover and delete icon are shown together, only while the photo is selected, so a
            // delete tap always acts on a selected photo.
            imgCoverLeft.setVisibility(photoRow.getPrimary().isSelected() ? View.VISIBLE : View.GONE);
            imgDeleteLeft.setVisibility(photoRow.getPrimary().isSelected() ? View.VISIBLE : View.GONE);

            if (photoRow.getSecondary() != null) {
                ViewUtils.loadFileImageResized(context, photoRow.getSecondary().getFilePath(), imgPhotoRight);
                tvNamePhotoRight.setText(photoRow.getSecondary().getFileName());
                rltRight.setVisibility(View.VISIBLE);

                imgCoverRight.setVisibility(photoRow.getSecondary().isSelected() ? View.VISIBLE : View.GONE);
                imgDeleteRight.setVisibility(photoRow.getSecondary().isSelected() ? View.VISIBLE : View.GONE);
            } else {
                // With no secondary photo, the right cell and its delete icon are hidden, so a
                // recycled holder does not keep showing an earlier row's right photo.
                rltRight.setVisibility(View.GONE);
                imgDeleteRight.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.rlt_right, R.id.img_delete_item_diy_photo_select_left,
                R.id.img_delete_item_diy_photo_select_right, R.id.rlt_left})
        void onClick(View view) {
            Photo photoLeft = photoRow.getPrimary();
            Photo photoRight = photoRow.getSecondary();
            switch (view.getId()) {
                case R.id.rlt_left:
                    // listener is null before setListener and after the activity clears it in
                    // onDestroy, so each branch checks it.
                    if (listener != null) {
                        listener.onPhotoClicked(photoLeft);
                    }
                    break;
                case R.id.rlt_right:
                    if (listener != null) {
                        listener.onPhotoClicked(photoRight);
                    }
                    break;
                case R.id.img_delete_item_diy_photo_select_left:
                    if (listener != null) {
                        listener.onDeleteClicked(photoLeft);
                    }
                    break;
                case R.id.img_delete_item_diy_photo_select_right:
                    if (listener != null) {
                        listener.onDeleteClicked(photoRight);
                    }
                    break;
            }
        }
    }

    /**
     * onPhotoClicked fires for a tap on a left or right cell, and onDeleteClicked fires for a tap
     * on that cell's delete icon; each receives the Photo shown in that cell.
     */
    public interface OnPhotoActionListener {
        void onPhotoClicked(Photo photo);

        void onDeleteClicked(Photo photo);
    }
}
