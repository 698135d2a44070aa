/*
 * Shows the vault's private video albums as rows of two and opens either the gallery, to add
 * videos, or a vault album's detail screen. onCreate wires the presenter and loader together
 * before the views exist. onResume asks the presenter to reload, so the list is refreshed each
 * time the screen returns to the front. Results go from the loader to the presenter and then to
 * showVideos or showNoAlbums, which refill the one list the adapter holds. onDestroy drops the
 * listeners and cancels the pending query before detaching the view.
 */
package com.peltatia.cloud.applock.ui.media.video.vault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.BannerAds;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.ui.base.PermissionCheckActivity;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;
import com.peltatia.cloud.applock.ui.media.video.gallery.GalleryVideoActivity;
import com.peltatia.cloud.applock.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.loader.PrivateVideoLoader;
import com.peltatia.cloud.applock.ui.media.video.vault.presenter.PrivateVideoPresenter;
import com.peltatia.cloud.applock.ui.media.video.vault.view.PrivateVideoView;

import java.util.ArrayList;

public class PrivateVideoActivity extends PermissionCheckActivity
        implements ViewToolBar.ViewToolBarListener, GalleryVideoAdapter.OnAlbumClickListener, PrivateVideoView {

    @BindView(R.id.activity_private_video)
    View viewRoot;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvVideoVault;
    @BindView(R.id.empty_view)
    View emptyView;

    private PrivateVideoLoader loader;
    private PrivateVideoPresenter presenter;
    /**
     * initViews hands this same list instance to the adapter. showVideos and showNoAlbums change
     * it in place, so reassigning this field would leave the adapter showing a stale list.
     */
    private ArrayList<VideoDirectoryPair> videos;
    private ViewToolBar toolBar;
    private LinearLayoutManager layoutManager;

    private GalleryVideoAdapter adapter;

    private void initViews() {
        // This must run first, because the bound fields used below stay null until binding sets
        // them.
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.title_private_video));
        // The right toolbar action is hidden, which matches onRightClick doing nothing.
        toolBar.setRightVisibility(View.INVISIBLE);
        videos = new ArrayList<>();
        adapter = new GalleryVideoAdapter(this, videos);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvVideoVault.setLayoutManager(layoutManager);
        rvVideoVault.setAdapter(adapter);
        rvVideoVault.setEmptyView(emptyView);
    }

    public void showNativeAd() {

        // Posting moves the ad request to a later turn of the main loop, after onCreate has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(PrivateVideoActivity.this, viewBannerAdsBottom);

            }
        });
    }

    @Override
    public void showNoAlbums() {
        videos.clear();
        adapter.notifyDataSetChanged();
        // The top banner is loaded only when the vault has no albums.
        BannerAds.loadBanner(viewBannerAds);
    }

    @Override
    public void openGallery() {
        openActivity(GalleryVideoActivity.class);
    }

    @Override
    public void onAlbumClick(VideoDirectory album) {
        Intent intent = new Intent(this, DetailAlbumVideoInVaultActivity.class);
        // DetailAlbumVideoInVaultActivity gets the album under this key and hands its launch
        // intent to its presenter.
        intent.putExtra("video_album", album);
        startActivity(intent);
    }

    @Override
    public void showVideos(ArrayList<VideoDirectoryPair> list) {
        videos.clear();
        videos.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * The binding wires only btn_add to this method.
     */
    @OnClick
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                presenter.openGallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);

        // The presenter gets its view and loader here, before initViews. That way the loader's
        // listener is in place before onResume can start a query.
        presenter = new PrivateVideoPresenter();
        presenter.setView(this);
        loader = new PrivateVideoLoader(this);
        presenter.attachLoader(loader);

        initViews();
        showNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setListener(null);
        toolBar.setListener(null);
        // The pending query is cancelled before the view is detached, so a late result is not sent
        // toward a view that is gone.
        presenter.cancelLoading();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the gallery or an album, so changes
        // made there show up. fetchVideos first cancels any query still running.
        presenter.loadVideos();
    }
}
