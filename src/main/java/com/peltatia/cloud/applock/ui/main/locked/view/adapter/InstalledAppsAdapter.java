/*
 * Shows installed apps as card rows, each with a label, a description, an icon and a lock
 * checkbox. The checkbox state is read from the stored list of locked packages every time a row is
 * bound. A tap on the card or on the checkbox reaches the holder's onClick, then applyLockChange.
 * When app lock is enabled, applyLockChange reports the new state to the one registered listener.
 * Otherwise it shows a toast and flips the checkbox back. Icons not already held by an AppInfo
 * load through a Picasso instance private to this adapter, which shutdown releases.
 */
package com.peltatia.cloud.applock.ui.main.locked.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.ui.main.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list, held by reference, so the owner fills
     * or filters that list in place and then calls a notify method.
     */
    List<AppInfo> apps = new ArrayList<>();
    private Context context;
    private SettingsManager settings;
    OnAppLockChangeListener listener;
    private Picasso picasso;

    public InstalledAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;

        settings = AppManager.getInstance().getSettings();

        // The request handler lets Picasso load an app icon from a URI built from a package name;
        // since the instance is built here, shutdown stops only this adapter's loader.
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        this.picasso = builder.build();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        if(apps == null) return 0;
        return apps.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_app_installed, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder)viewHolder, i);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    public void setOnAppLockChangeListener(OnAppLockChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the private Picasso instance's threads and cache; the owner calls it when its view is
     * destroyed.
     */
    public void shutdown() {
        picasso.shutdown();
    }

    /**
     * Linear scan with exact string equality over the stored list. For example, with the list a.b
     * and c.d, the name c.d returns true on the second entry, and a null list means nothing is
     * locked.
     */
    public boolean isAppLocked(String packageName) {
        ArrayList<String> locked = settings.getAppLockedList();
        if(locked != null) {
            for (String lockedApp : locked) {
                if(lockedApp.equals(packageName)) {
                    return true;
                }
            }   //for
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_container) CardView cvContainer;
        @BindView(R.id.imv_thumbnail) ImageView imvThumbnail;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.switch_lock) AppCompatCheckBox switchLock;
        @BindView(R.id.tv_note) TextView tvNote;

        /**
         * Set by bind and read by applyLockChange, so a click always acts on the app this recycled
         * row currently shows.
         */
        private AppInfo appInfo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void setThumbnail(ImageView imageView, Drawable icon) {
            imageView.setImageDrawable(icon);
        }

        /**
         * A cached icon is used directly, and a load still pending for this recycled row is
         * cancelled. Otherwise Picasso loads it by package name through the registered handler.
         */
        private void bindIcon(AppInfo appInfo) {
            if(appInfo.getIcon() != null) {
                picasso.cancelRequest(imvThumbnail);
                setThumbnail(imvThumbnail, appInfo.getIcon());
            } else {
                picasso.load(AppIconRequestHandler.buildUri(appInfo.getPackageName()))
                        .into(imvThumbnail);
            }
        }

        private void bind(int position) {
            this.appInfo = apps.get(position);
            tvName.setText(appInfo.getLabel());
            tvNote.setText(AppLabels.getDescription(context, appInfo));
            bindIcon(appInfo);
            // Taken from settings rather than from the previous state of the row, so a recycled
            // holder never keeps another app's checkbox state.
            switchLock.setChecked(isAppLocked(appInfo.getPackageName()));
        }

        /**
         * By the time this runs, the checkbox already shows the requested state: a checkbox
         * toggles itself before its click listener runs, and a card click toggles it in onClick.
         */
        private void applyLockChange() {
            // With app lock disabled, the change is not reported to the listener and is undone on
            // screen.
            if (settings.isAppLockEnabled()) {
                if(listener != null) {
                    listener.onAppLockChanged(appInfo, switchLock.isChecked());
                }
            } else {
                AppUtils.showCenteredToast(context,
                        context.getString(R.string.msg_enable_app_lock_for_use));
                // Flips the checkbox back to the state it had before the click.
                switchLock.setChecked(!switchLock.isChecked());
            }
        }

        @OnClick({R.id.cv_container, R.id.switch_lock})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // a click on the card toggles the switch, then applies it like a switch click
                    switchLock.setChecked(!switchLock.isChecked());
                case R.id.switch_lock:
                    applyLockChange();
                    break;
            }   //switch
        }
    }

    /**
     * Receives the row's app and the checkbox state after the click.
     */
    public interface OnAppLockChangeListener {
        void onAppLockChanged(AppInfo app, boolean isLocked);
    }
}
