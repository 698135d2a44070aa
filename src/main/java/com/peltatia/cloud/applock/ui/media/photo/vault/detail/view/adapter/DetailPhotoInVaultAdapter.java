/*
 * A RecyclerView adapter that shows vault photos in rows of three, one PhotoTriple per row, with
 * per-cell selection checkboxes and a native ad banner under some rows. Select mode, select-all
 * and blur are adapter fields read by each ViewHolder while it binds, so a change shows only after
 * a notifyDataSetChanged: the select-mode methods and applySelection trigger one, setSelectAll and
 * setBlurImages do not. Selection lives on the Photo objects, so bindItem restores each checkbox
 * from them. A cell click toggles its photo's selection and reports onItemChecked in select mode,
 * and reports onItemClick otherwise.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.view.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoTriple;

import java.util.ArrayList;

/**
 * Adapter for listing photos, three per row
 */
public class DetailPhotoInVaultAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is stored by reference, so changes made by its owner appear on the next count or
     * bind; call refresh after changing it.
     */
    ArrayList<PhotoTriple> items;

    private SelectionListener listener;
    /**
     * When true, false is passed as the last argument of each image load in bindItem.
     */
    private boolean blurImages;
    private boolean selectMode;
    /**
     * The state that applySelection writes to every photo; toggleSelectAll flips it first.
     */
    private boolean selectAll;

    public DetailPhotoInVaultAdapter(Context context, ArrayList<PhotoTriple> items) {
        this.context = context;
        this.items = items;
        selectMode = false;
        selectAll = false;
        blurImages = false;
    }

    /**
     * Apply Select All or Deselect All for any item
     */
    private void applySelection() {
        // Every triple's photos are updated before the rows are rebound and the listener told.
        // setListener must be called before toggleSelectAll or deselectAll, since the listener is
        // called here without a check.
        for (PhotoTriple item : items) {
            item.setAllSelected(selectAll);
        }
        notifyDataSetChanged();
        listener.onSelectionChanged(selectAll, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectAll(boolean selectAll) {
        // Only stores the flag, with no rebind and no listener call. Example: setSelectAll(true)
        // followed by toggleSelectAll flips it to false and deselects every photo.
        this.selectAll = selectAll;
    }

    /**
     * Toggle Select All/Deselect All state for this adapter
     */
    public void toggleSelectAll() {
        selectAll = !selectAll;
        applySelection();
    }

    /**
     * Deselect All state for this adapter
     */
    public void deselectAll() {
        selectAll = false;
        applySelection();
    }

    public void setBlurImages(boolean blurImages) {
        // Takes effect on the next bind, so call refresh afterwards to redraw visible rows.
        this.blurImages = blurImages;
    }

    /**
     * Refresh data set
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Enter select mode to enable Move, Delete feature
     */
    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    /**
     * Exit select mode
     */
    public void exitSelectMode() {
        selectMode = false;
        notifyDataSetChanged();
    }

    /**
     * Inflate layout and return {@link ViewHolder}
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same three-cell layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_in_private_vault, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Bind data from items to {@link ViewHolder}
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    /**
     * Listener for listing events
     */
    public interface SelectionListener {
        /**
         * When any item is selecting
         *
         * @param photo item is selecting
         */
        void onItemChecked(Photo photo);

        /**
         * When Select All state is applied to items
         *
         * @param selectAll new Select All state
         * @param items     items the state was applied to
         */
        void onSelectionChanged(boolean selectAll, ArrayList<PhotoTriple> items);

        /**
         * When any item is clicking
         *
         * @param photo item is clicking
         */
        void onItemClick(Photo photo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ckb_select_left)
        AppCompatCheckBox ckbSelectLeft;
        @BindView(R.id.imv_photo_left)
        ImageView imgLeft;
        @BindView(R.id.tv_name_photo_left)
        TextView tvNameLeft;

        @BindView(R.id.ckb_select_center)
        AppCompatCheckBox ckbSelectCenter;
        @BindView(R.id.rlt_center)
        View rltCenter;
        @BindView(R.id.imv_photo_center)
        ImageView imgCenter;
        @BindView(R.id.tv_name_photo_center)
        TextView tvNameCenter;

        @BindView(R.id.ckb_select_right)
        AppCompatCheckBox ckbSelectRight;
        @BindView(R.id.rlt_right)
        View rltRight;
        @BindView(R.id.imv_photo_right)
        ImageView imgRight;
        @BindView(R.id.tv_name_photo_right)
        TextView tvNameRight;

        @BindView(R.id.view_banner_ads)
        FrameLayout viewBannerAds;

        /**
         * Current item list bind
         */
        private PhotoTriple currentItem;
        /**
         * Initial binding when ViewHolder is created
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Get data set from @param position, then set to views
         */
        private void bindItem(int position) {
            // A null triple or a triple without a first photo leaves the holder's views and
            // currentItem as they were.
            PhotoTriple item = items.get(position);
            if(item == null){
                return;
            }
            if(item.getFirst() == null){
                return;
            }
            // onClick reads currentItem, so a click acts on the triple this holder last bound.
            currentItem = item;
            boolean showSCrop = !blurImages;

            ViewUtils.loadFileImageOrFallback(context, item.getFirst().getFilePath(), imgLeft, showSCrop);
            tvNameLeft.setText(item.getFirst().getFileName());
            ckbSelectLeft.setChecked(item.getFirst().isSelected());

            // Cells fill left to right. A null second photo hides both center and right, and a
            // null third hides only right; INVISIBLE keeps their space. Example: 7 photos form
            // rows of 3, 3 and 1, and the last row shows only its left cell.
            if(item.getSecond() != null) {
                rltCenter.setVisibility(View.VISIBLE);
                ViewUtils.loadFileImageOrFallback(context, item.getSecond().getFilePath(),
                        imgCenter, showSCrop);
                tvNameCenter.setText(item.getSecond().getFileName());
                ckbSelectCenter.setChecked(item.getSecond().isSelected());

                if(item.getThird() != null) {
                    rltRight.setVisibility(View.VISIBLE);
                    ViewUtils.loadFileImageOrFallback(context, item.getThird().getFilePath(),
                            imgRight, showSCrop);
                    tvNameRight.setText(item.getThird().getFileName());
                    ckbSelectRight.setChecked(item.getThird().isSelected());
                }else{
                    rltRight.setVisibility(View.INVISIBLE);
                }
            }else{
                ViewUtils.setViewsVisibility(View.INVISIBLE, rltCenter, rltRight);
            }

            //Change view state
            if(selectMode){
                ViewUtils.setViewsVisibility(View.VISIBLE,
                        ckbSelectLeft, ckbSelectCenter, ckbSelectRight);
            }else{
                ViewUtils.setViewsVisibility(View.GONE,
                        ckbSelectLeft, ckbSelectCenter, ckbSelectRight);
            }

            if(shouldShowBanner(position)){
                viewBannerAds.setVisibility(View.VISIBLE);
                NativeAds.showNativeAd(context, viewBannerAds);
            }else{
                viewBannerAds.setVisibility(View.GONE);
            }
        }

        private boolean shouldShowBanner(int position){
            // No network means no banner. Otherwise a list of one row shows it, and longer lists
            // show it under odd positions. Example: position 0 gives -1 % 2 = -1, so no banner;
            // position 1 gives 0, banner; position 2 gives 1, none.
            if(!NetworkUtils.isNetworkAvailable(context))return false;
            if(items.size() == 1)return true;
            return (position - 1)%2 == 0;
        }

        @OnClick({R.id.rlt_left, R.id.rlt_center, R.id.rlt_right})
        void onClick(final View view) {
            // The fade animation plays on every click, even when no listener is set.
            view.startAnimation(AnimationHelper.fadeOutHalf);
            //Fast return when need
            if(listener == null){
                return;
            }
            Photo photo;
            switch (view.getId()){
                case R.id.rlt_left:
                    photo = currentItem.getFirst();
                    // The checkbox is flipped first and its new state copied to the photo, so the
                    // listener sees the photo already updated.
                    if(selectMode){
                        ckbSelectLeft.setChecked(!ckbSelectLeft.isChecked());
                        photo.setSelected(ckbSelectLeft.isChecked());
                        listener.onItemChecked(photo);
                    }else{
                        listener.onItemClick(photo);
                    }
                    break;

                case R.id.rlt_center:
                    // Same as the left case, using the triple's second photo and the center
                    // checkbox.
                    photo = currentItem.getSecond();
                    if(selectMode){
                        ckbSelectCenter.setChecked(!ckbSelectCenter.isChecked());
                        photo.setSelected(ckbSelectCenter.isChecked());
                        listener.onItemChecked(photo);
                    }else{
                        listener.onItemClick(photo);
                    }
                    break;

                case R.id.rlt_right:
                    // Same again for the triple's third photo and the right checkbox.
                    photo = currentItem.getThird();
                    if(selectMode){
                        ckbSelectRight.setChecked(!ckbSelectRight.isChecked());
                        photo.setSelected(ckbSelectRight.isChecked());
                        listener.onItemChecked(photo);
                    }else{
                        listener.onItemClick(photo);
                    }
                    break;
            }
        }
    }
}
