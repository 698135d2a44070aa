/*
 * Shows a list of ImageItems. Each row loads its thumbnail from the item's file path, keeps the
 * video badge hidden and shows a select marker when the item is marked selected. A tap on a row's
 * card passes that row's item to the listener. The adapter never changes an item's selected flag,
 * so a change made elsewhere shows only after the row is bound again.
 */
package com.peltatia.cloud.applock.ui.theme.changetheme.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.theme.themestore.change_background.scan.ImageItem;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ImageItem> media;
    private final String tag = "MediaAdapter";
    private OnMediaSelectedListener listener;

    public MediaAdapter(Context context, ArrayList<ImageItem> media) {
        this.context = context;
        this.media = media;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (media != null)
        {
            return media.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attach_media, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.bind(media.get(position));
    }

    public void setListener(OnMediaSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMediaSelectedListener {
        void onMediaSelected(ImageItem media);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.imv_is_video)
        ImageView imvIsVideo;
        @BindView(R.id.imv_select)
        ImageView imvSelect;
        private ImageItem media;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(ImageItem item) {
            // Stored so onClick reports the item this recycled row now shows.
            media = item;

                // The video badge is hidden for every item, whatever the item holds.
                imvIsVideo.setVisibility(View.GONE);
                ViewUtils.loadFileImage(context,item.getPath(),imgThumbnail);
            // The selected flag is read only here, at bind time.
            imvSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);


        }

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container:
                    // With no listener set, a tap does nothing.
                    if (listener != null)
                    {
                        listener.onMediaSelected(media);
                    }
                    break;

            }
        }
    }

}
