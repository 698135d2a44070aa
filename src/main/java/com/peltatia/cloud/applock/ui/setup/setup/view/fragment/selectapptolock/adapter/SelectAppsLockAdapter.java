/*
 * Fills a RecyclerView with AppInfo rows. Each row shows the package name, a description from
 * AppLabels and an icon, plus a checkbox that starts checked when the package is in the settings'
 * locked list. Tapping the card flips the checkbox and then reports the state. Tapping the
 * checkbox reports the state it has just taken. The listener gets the row's app and the checked
 * value; the adapter itself never writes the locked list. Icons come from a private Picasso
 * instance, which the owner stops through shutdown.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppLabels;
import com.peltatia.cloud.applock.ui.main.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsLockAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    List<AppInfo> apps = new ArrayList<>();
    OnLockChangedListener listener;
    private Context context;
    private SettingsManager lockManager;
    private Picasso picasso;

    public SelectAppsLockAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        // Fetched once; isLocked still reads the locked list from it again on every call, so each
        // bind sees the current list.
        lockManager = AppManager.getInstance().getSettings();
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        // The request handler added here belongs with AppIconRequestHandler.buildUri, whose URIs
        // loadThumbnail loads through this instance.
        picasso = builder.build();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindItem is never reached with it.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_first_select_apps_lock, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // position must lie within apps; RecyclerView only passes positions below getItemCount.
        viewHolder.bind(apps.get(position));
    }

    public void setListener(OnLockChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the Picasso instance's threads and cache; the owner calls it when its view is destroyed.
     */
    public void shutdown() {
        picasso.shutdown();
    }

    /**
     * Linear scan by string equality; for a locked list of "a" and "b", isLocked("b") returns
     * true. A null list or a missing name returns false.
     */
    public boolean isLocked(String packageName) {
        ArrayList<String> appLockedList = lockManager.getAppLockedList();
        if (appLockedList != null) {
            for (String item : appLockedList) {
                if (item.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnLockChangedListener {
        void onLockChanged(AppInfo app, boolean isLock);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_container)
        CardView cvContainer;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.switch_lock)
        AppCompatCheckBox switchLock;

        private AppInfo app;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A transparent background and zero elevation leave the card with no fill and no
            // shadow.
            cvContainer.setCardBackgroundColor(Color.TRANSPARENT);
            cvContainer.setCardElevation(0);
        }

        // View.setBackground is only available from API 16
        @SuppressWarnings("deprecation")
        private void setBackgroundCompat(View v, Drawable d) {
            // Below API 16 only setBackgroundDrawable exists; newer devices take setBackground.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                v.setBackgroundDrawable(d);
            else
                v.setBackground(d);
        }

        private void bind(final AppInfo app) {
            // Kept so that a later click reports the app now shown in this recycled row, not an
            // earlier one.
            this.app = app;

            tvName.setText(app.getPackageName());

            tvNote.setText(AppLabels.getDescription(context, this.app));

            loadThumbnail(this.app);
            // Setting the checkbox here fires no listener, because the holder reacts only to
            // clicks, not to check changes.
            switchLock.setChecked(isLocked(app.getPackageName()));
        }

        /**
         * A preloaded icon drawable is used directly as the background, after the load and image a
         * recycled row may still hold are dropped. Otherwise the icon is fetched through Picasso
         * using the package name, over no background.
         */
        private void loadThumbnail(AppInfo item) {
            if (item.getIcon() != null) {
                picasso.cancelRequest(imvThumbnail);
                imvThumbnail.setImageDrawable(null);
                setBackgroundCompat(imvThumbnail, item.getIcon());
            } else {
                setBackgroundCompat(imvThumbnail, null);
                picasso.load(AppIconRequestHandler.buildUri(item.getPackageName()))
                    .into(imvThumbnail);
            }
        }

        @OnClick({ R.id.cv_container, R.id.switch_lock })
        void onClick(View v) {
            // A checkbox toggles itself before its click listener runs, so both cases report the
            // state after the toggle. The card case flips it by hand first.
            switch (v.getId()) {
                case R.id.cv_container:
                    switchLock.setChecked(!switchLock.isChecked());
                    notifyLockChanged();
                    break;
                case R.id.switch_lock:
                    notifyLockChanged();
                    break;
                // Clicks from any other id are ignored.
                default:
            }
        }

        private void notifyLockChanged() {
            // With no listener set, a tap changes only the checkbox and nothing else.
            if (listener != null) {
                listener.onLockChanged(app, switchLock.isChecked());
            }
        }
    }
}
