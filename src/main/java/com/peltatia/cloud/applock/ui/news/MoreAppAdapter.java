/*
 * Shows a list of AppRecord entries in a RecyclerView, one row per record, with its name, its icon
 * and whether its package is installed. The inner ViewHolder reads the adapter's list, context and
 * listener directly. bind remembers which record a holder shows, so a tap on that row's store
 * button passes the record to the OnAppClickListener set through setOnAppClickListener.
 */
package com.peltatia.cloud.applock.ui.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.peltatia.cloud.applock.data.model.AppRecord;
import com.peltatia.cloud.applock.helper.PackageChecker;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter {
    private Context context;
    List<AppRecord> apps;
    private OnAppClickListener appClickListener;

    /**
     * Stores the given list itself, not a copy; rows read it by position each time they are bound.
     */
    public MoreAppAdapter(Context context, ArrayList<AppRecord> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a NullPointerException.
        if (apps == null) {
            return 0;
        }
        return apps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setOnAppClickListener(OnAppClickListener appClickListener) {
        this.appClickListener = appClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView thumbnail;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        private AppRecord boundApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(int position) {
            // Saved so that onClick reports the record this holder shows now, even after the
            // holder is reused for another position.
            boundApp = apps.get(position);
            tvName.setText(boundApp.getName());
            thumbnail.setImageDrawable(ContextCompat.getDrawable(context, boundApp.getIconResId()));
            // Both branches set the text and the color, because a recycled holder would otherwise
            // keep the previous row's status.
            if (PackageChecker.isPackageInstalled(context, boundApp.getPackageName())) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.blue_barca));
                tvStatus.setText(context.getString(R.string.installed));
            } else {
                tvStatus.setText(context.getString(R.string.not_yet_install));
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red_barca));
            }
        }

        @OnClick(R.id.btn_ch_play)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_ch_play:
                    // If no listener has been set, taps on the button do nothing.
                    if (appClickListener != null) {
                        appClickListener.onAppClick(boundApp);
                    }
                    break;
            }
        }
    }

    public interface OnAppClickListener {
        void onAppClick(AppRecord app);
    }
}
