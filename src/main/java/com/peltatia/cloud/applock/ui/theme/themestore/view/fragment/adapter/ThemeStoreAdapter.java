/*
 * Feeds a RecyclerView with theme previews and puts an ad row after each group of six themes, plus
 * one at the very end. getItemCount and getItemViewType set that layout, with type 0 for a theme
 * and 1 for an ad. onCreateViewHolder inflates the matching row and each holder's bind fills it.
 * Theme rows turn their adapter position into a list index with toDataIndex. A tapped theme
 * reports that list index, not its adapter position, through OnItemClickListener.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;

import java.util.ArrayList;

public class ThemeStoreAdapter extends RecyclerView.Adapter {

    /**
     * setItems swaps in the caller's list by reference, and binding reads that list directly.
     */
    private ArrayList<ThemeColors> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public ThemeStoreAdapter() {
    }

    public ThemeStoreAdapter(Context context) {
        this.context = context;
    }

    // Every seventh row is an ad, so shift the adapter position back to the data index
    private int toDataIndex(int position) {
        // Integer division drops one index for each completed group of seven. Position 7 gives 7 -
        // 8/7 = 6, position 12 gives 12 - 13/7 = 11, and positions 0 to 5 are unchanged.
        return position - (position + 1) / 7;
    }

    // One ad row after every six themes, plus one for a partial last group
    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // Example: 7 themes give 7/6 = 1, plus 1 for the remainder, so 9 rows. 12 themes give 2
        // ads and 14 rows. An empty or null list gives 0.
        int result = items.size() / 6;
        if (items.size() % 6 != 0) result++;
        return items.size() + result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type picks the holder class that onCreateViewHolder built for this row, so the casts
        // below depend on both methods using the same 0 and 1 codes.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            ((ItemViewHolder) holder).bind(position);
        } else {
            ((AdViewHolder) holder).bind(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public void setItems(ArrayList<ThemeColors> items, int currentThemeId, int currentThemeStyle) {
        this.items = items;
    }


    @Override
    public int getItemViewType(int position) {
        // The last row is an ad even when it is not a seventh row. With 7 themes, row 8 is an ad
        // although 9 % 7 is not 0.
        if (position == getItemCount() - 1) {
            return 1;
        }
        // Otherwise rows 6, 13, 20 and so on are ads, which matches the one-in-seven shift in
        // toDataIndex.
        if ((position + 1) % 7 == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_theme_store, parent, false);
            return new AdViewHolder(view);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView previewImage;
        ImageView checkMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            previewImage = itemView.findViewById(R.id.img_item_theme_preview);
            checkMark =  itemView.findViewById(R.id.img_item_them_check);
        }

        public void bind(final int position) {
            // Computed once, before the listener is made, so a click reports the list index and
            // not the shifted adapter position.
            final int data = toDataIndex(position);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationHelper.fadeOutHalf);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(data);
                    }
                }
            });
            ViewUtils.loadImageRes(context, items.get(data).getPreviewRes(), previewImage);
            // The check mark shows only on the theme whose id and style equal the
            // current theme id and style.
            if (items.get(data).getThemeId() == AppLabels.getCurrentThemeId()
                    && items.get(data).getThemeStyle() == AppLabels.getCurrentThemeStyle()) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        ViewGroup adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.layout_item_ads_theme_store_container);
        }

        public void bind(int position) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                NativeAds nativeAds = new NativeAds();
                // Ad rows pass their adapter position, not a list index, to the ad pool. Without
                // network nothing is requested for this row.
                nativeAds.showPooledAdAt(context, adContainer, position);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the index into the list given to setItems, as computed by toDataIndex.
         */
        void onItemClick(int data);
    }
}
