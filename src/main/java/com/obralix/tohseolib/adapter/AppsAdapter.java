/*
 * Binds a list of AppInfo into card rows that show an icon, name and description, and passes taps
 * up to an OnAppClickListener. The list is the caller's own object, so changes the caller makes
 * show up after a notify call. Each row has a popup menu, whose entries depend on whether the app
 * is installed, and the chosen item's title is handed to the listener.
 */
package com.obralix.tohseolib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obralix.tohseolib.R;
import com.obralix.tohseolib.data.room.AppInfo;
import com.obralix.tohseolib.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    List<AppInfo> apps = new ArrayList<>();
    OnAppClickListener listener;

    public AppsAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * onItemClick is for taps on a row's card, and onMenuItemClick is for popup choices, given by
     * the item's title text.
     */
    public interface OnAppClickListener {
        void onItemClick(AppInfo app);
        void onMenuItemClick(AppInfo app, String name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items, so nothing is bound.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns an AppViewHolder, so this check passes for every row.
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).bind(position);
        }
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_toh_seo_app, parent, false);

        return new AppViewHolder(view);
    }

    /**
     * One holder is reused across rows. The click listeners read the app field when a click
     * happens, so they report whichever app was bound last.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        CardView container;
        ImageView thumbnail;
        TextView nameText, descriptionText;
        private ImageButton moreButton;
        /**
         * Set by bind; it stays null until the first bind.
         */
        private AppInfo app;

        public AppViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.cv_container);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(app);
                    }
                }
            });

            thumbnail = itemView.findViewById(R.id.imv_thumbnail);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_description);

            moreButton = itemView.findViewById(R.id.btn_more);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(app, v);
                }
            });
        }

        @SuppressLint("RestrictedApi")
        private void showPopupMenu(final AppInfo app, View view) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyleTohSeo);
            PopupMenu popup = new PopupMenu(wrapper, view);
            // The menu resource is chosen when the popup opens, so an app installed after binding
            // still gets the installed-app menu.
            int menuId = AppUtils.isPackageInstalled(context, app.getPackageName())
                    ? R.menu.action_with_toh_seo_installed_app
                    : R.menu.ation_with_toh_seo_app;
            popup.getMenuInflater().inflate(menuId, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (listener != null) {
                        listener.onMenuItemClick(app, item.getTitle().toString());
                    }
                    // Returning false means the click is not marked as consumed, after the
                    // listener has already run.
                    return false;
                }
            });
            popup.show();
        }

        private void bind(int position) {
            // position indexes the shared list, which must not shrink between a notify call and
            // this bind.
            app = apps.get(position);
            nameText.setText(app.getName());
            descriptionText.setText(app.getDescription());

            loadThumbnail(app.getIconUrl(), thumbnail);
        }

        public void loadThumbnail(String iconUrl, ImageView imageView) {
            // A null or empty URL requests no image and clears what a recycled row showed.
            if (!TextUtils.isEmpty(iconUrl)) {
                // Loads the icon asynchronously into the view, caching the center-cropped result
                // on disk.
                Glide.with(context)
                        .load(iconUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imageView);
            } else {
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }
        }
    }
}
