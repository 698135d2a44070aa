/*
 * Lists vault videos in rows of up to three, one VideoTriple per row, with optional selection
 * checkboxes and an ad slot on some rows. Each bind loads thumbnails on the shared AsyncTask
 * thread pool and shows or hides the cells and checkboxes according to the triple and the
 * selectMode flag. In selection mode a tap flips a checkbox and the video's selected flag and
 * reports onItemChecked, and otherwise it reports onItemClicked. Select-all state lives in
 * allSelected, and applySelection pushes it to every triple.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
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
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoTriple;
import com.peltatia.cloud.applock.ui.media.task.ThumbnailLoadTask;

import java.util.ArrayList;

public class DetailVideoInVaultAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible and stored without copying, so the caller's list is the one shown, and
     * changes to it need a notify call to appear.
     */
    ArrayList<VideoTriple> items;
    private boolean allSelected, selectMode;
    private SelectionListener listener;
    private Context context;

    public interface SelectionListener {
        void onItemChecked(Video video);

        void onItemClicked(Video video);

        void onSelectAll(boolean checked, ArrayList<VideoTriple> videoTriples);
    }

    public DetailVideoInVaultAdapter(Context context, ArrayList<VideoTriple> items) {
        this.context = context;
        this.items = items;
        selectMode = false;
        allSelected = false;
    }

    /**
     * Pushes allSelected into every triple, redraws all rows, then reports the new state with the
     * full list, so a listener must be set before this runs.
     */
    private void applySelection() {
        for (VideoTriple item : items) {
            item.setAllSelected(allSelected);
        }
        notifyDataSetChanged();
        listener.onSelectAll(allSelected, items);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public DetailVideoInVaultAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_video_in_private_vault, parent, false);
        DetailVideoInVaultAdapter.ViewHolder holder = new DetailVideoInVaultAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets only the flag, without touching the triples or redrawing, and toggleAllSelected later
     * flips from this value.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Rebinds all rows so every checkbox is hidden, and the videos' selected flags stay as they
     * are.
     */
    public void exitSelectMode() {
        selectMode = false;
        notifyDataSetChanged();
    }

    public void toggleAllSelected() {
        allSelected = !allSelected;
        applySelection();
    }

    public void clearSelection() {
        allSelected = false;
        applySelection();
    }

    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_video_left)
        ImageView imgLeft;
        @BindView(R.id.tv_name_video_left)
        TextView tvNameLeft;
        @BindView(R.id.rlt_center)
        View rltCenter;
        @BindView(R.id.imv_video_center)
        ImageView imgCenter;
        @BindView(R.id.tv_name_video_center)
        TextView tvNameCenter;
        @BindView(R.id.rlt_right)
        View rltRight;
        @BindView(R.id.imv_video_right)
        ImageView imgRight;
        @BindView(R.id.tv_name_video_right)
        TextView tvNameRight;
        @BindView(R.id.ckb_select_left)
        AppCompatCheckBox ckbSelectLeft;
        @BindView(R.id.ckb_select_center)
        AppCompatCheckBox ckbSelectCenter;
        @BindView(R.id.ckb_select_right)
        AppCompatCheckBox ckbSelectRight;
        @BindView(R.id.view_banner_ads)
        FrameLayout viewBannerAds;
        /**
         * The triple from the last successful bind, which onClick reads to find the tapped video.
         */
        private VideoTriple item;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields and wires the three cell clicks to
            // onClick.
            ButterKnife.bind(this, view);
        }

        private void bind(int position) {
            // A null triple, or one without a first video, returns before any view or item is
            // touched.
            VideoTriple triple = items.get(position);
            if (triple == null || triple.getFirst() == null)
                return;
            this.item = triple;
            // THREAD_POOL_EXECUTOR runs the thumbnail loads in parallel instead of on AsyncTask's
            // default serial queue.
            new ThumbnailLoadTask(imgLeft, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, triple.getFirst().getFilePath());
            tvNameLeft.setText(triple.getFirst().getFileName());
            ckbSelectLeft.setChecked(triple.getFirst().isSelected());
            if (triple.getSecond() != null) {
                rltCenter.setVisibility(View.VISIBLE);
                new ThumbnailLoadTask(imgCenter, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, triple.getSecond().getFilePath());
                tvNameCenter.setText(triple.getSecond().getFileName());
                ckbSelectCenter.setChecked(triple.getSecond().isSelected());
                if (triple.getThird() != null) {
                    rltRight.setVisibility(View.VISIBLE);
                    new ThumbnailLoadTask(imgRight, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, triple.getThird().getFilePath());
                    tvNameRight.setText(triple.getThird().getFileName());
                    ckbSelectRight.setChecked(triple.getThird().isSelected());
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's space in the row.
                    rltRight.setVisibility(View.INVISIBLE);
                }
            } else {
                ViewUtils.setViewsVisibility(View.INVISIBLE, rltCenter, rltRight);
            }
            // Checkboxes use GONE outside selection mode, so they take no room while hidden.
            if (selectMode) {
                ViewUtils.setViewsVisibility(View.VISIBLE, ckbSelectLeft, ckbSelectCenter, ckbSelectRight);
            } else
                ViewUtils.setViewsVisibility(View.GONE, ckbSelectLeft, ckbSelectCenter, ckbSelectRight);
            // Ad visibility is set on every bind because holders are reused for other positions.
            if (isAdPosition(position)) {
                viewBannerAds.setVisibility(View.VISIBLE);
                NativeAds.showNativeAd(context, viewBannerAds);
            } else
                viewBannerAds.setVisibility(View.GONE);
        }

        // Ads only when online: on a single row, otherwise on every odd row
        private boolean isAdPosition(int position) {
            if (!NetworkUtils.isNetworkAvailable(context)) return false;
            if (items.size() == 1)
                return true;
            // Java's remainder keeps the sign, so position 0 gives -1 % 2 = -1 and shows no ad, 1
            // gives 0 and shows one, 2 gives 1 and shows none, and 3 gives 0 and shows one.
            return (position - 1) % 2 == 0;
        }

        @OnClick({R.id.rlt_left, R.id.rlt_center, R.id.rlt_right})
        void onClick(View view) {
            // The fade runs on every tap, even when no listener is set.
            view.startAnimation(AnimationHelper.fadeOutHalf);
            if (listener == null) return;
            Video video = null;
            switch (view.getId()) {
                case R.id.rlt_left:
                    video = item.getFirst();
                    // In selection mode the checkbox is flipped first and its new state copied to
                    // the video, then the tap ends without onItemClicked.
                    if (selectMode) {
                        ckbSelectLeft.setChecked(!ckbSelectLeft.isChecked());
                        video.setSelected(ckbSelectLeft.isChecked());
                        listener.onItemChecked(video);
                        return;
                    }
                    break;
                case R.id.rlt_center:
                    video = item.getSecond();
                    if (selectMode) {
                        ckbSelectCenter.setChecked(!ckbSelectCenter.isChecked());
                        video.setSelected(ckbSelectCenter.isChecked());
                        listener.onItemChecked(video);
                        return;
                    }
                    break;
                case R.id.rlt_right:
                    video = item.getThird();
                    if (selectMode) {
                        ckbSelectRight.setChecked(!ckbSelectRight.isChecked());
                        video.setSelected(ckbSelectRight.isChecked());
                        listener.onItemChecked(video);
                        return;
                    }
                    break;
                // Any other view id ends the call without a callback.
                default:
                    return;
            }
            listener.onItemClicked(video);
        }
    }
}
