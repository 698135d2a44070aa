/*
 * Lists the vault's photo albums two per row and opens an album's detail screen or the gallery.
 * onCreate links the presenter to this view and to a VaultPhotoLoader, then builds the list. Every
 * onResume asks the presenter to load, and results come back through showPhotos or showNoAlbums,
 * which refill the shared list in place. Tapping an album starts the detail screen for a result,
 * and some result codes mark the adapter for a forced reload. onDestroy drops listeners and
 * cancels loading before the view is detached.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault;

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
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.gallery.GalleryPhotoActivity;
import com.peltatia.cloud.applock.ui.media.photo.gallery.view.adapter.GalleryPhotoAdapter;
import com.peltatia.cloud.applock.ui.media.photo.vault.interactor.VaultPhotoLoader;
import com.peltatia.cloud.applock.ui.media.photo.vault.presenter.PrivatePhotoPresenter;
import com.peltatia.cloud.applock.ui.media.photo.vault.view.PrivatePhotoView;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.DetailAlbumPhotoInVaultActivity;

import java.util.ArrayList;

public class PrivatePhotoActivity extends PermissionCheckActivity implements ViewToolBar.ViewToolBarListener, GalleryPhotoAdapter.OnAlbumClickListener, PrivatePhotoView {
    @BindView(R.id.activity_private_photo) View viewRoot;
    @BindView(R.id.rv_vault) EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    private PrivatePhotoPresenter presenter;
    private VaultPhotoLoader loader;
    private ViewToolBar toolBar;
    private GalleryPhotoAdapter adapter;
    private ArrayList<DirectoryPair> photos;
    private LinearLayoutManager layoutManager;
    /**
     * Request code for the album detail screen; onActivityResult acts only on results for this
     * code.
     */
    public final int photoRequestCode = 3456;
    private void initViews() {
        // Must run after setContentView in onCreate, because binding looks the annotated views up
        // in the inflated layout.
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.title_private_photo));
        photos = new ArrayList<>();
        adapter = new GalleryPhotoAdapter(this, photos);
        adapter.setOnAlbumClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvPhotoVault.setLayoutManager(layoutManager);
        rvPhotoVault.setAdapter(adapter);
        rvPhotoVault.setEmptyView(emptyView);
    }
    public void showNativeAd() {
        // A Handler created on the main thread posts the ad call, so it runs after the current
        // message, that is after onCreate has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(PrivatePhotoActivity.this, viewBannerAdsBottom);
            }
        });
    }
    @Override
    public void showNoAlbums() {
        this.photos.clear();
        this.adapter.notifyDataSetChanged();
        // The top banner is loaded only when the vault has no albums.
        BannerAds.loadBanner(viewBannerAds);
    }
    @Override
    public void openGallery() {
        openActivity(GalleryPhotoActivity.class);
    }
    @Override
    public void onRightClick() {
    }
    @Override
    public void onLeftClick() {
        onBackPressed();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == photoRequestCode) {
            switch (resultCode) {
            // Result codes 2322 and 2323 from the detail screen both set a forced reload. Android
            // delivers results before onResume, so the flag is already set when onResume loads
            // again.
            case 2322:
            case 2323:
                adapter.setForceReload(true);
                break;
            }
        }
    }
    @OnClick(R.id.btn_add)
    void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_add:
            presenter.openGallery();
            break;
        }
    }
    @Override
    public void onAlbumClick(PhotoDirectory album) {
        Intent i = new Intent(this, DetailAlbumPhotoInVaultActivity.class);
        // The detail screen reads this album from its launch intent through its presenter.
        i.putExtra("photo_album", album);
        startActivityForResult(i, photoRequestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo);
        // The presenter gets its view first, then the loader, because bindLoader makes the
        // presenter the loader's listener. initViews builds the adapter before onResume starts the
        // first load.
        presenter = new PrivatePhotoPresenter();
        presenter.setView(this);
        loader = new VaultPhotoLoader(this);
        presenter.bindLoader(loader);
        initViews();
        showNativeAd();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setOnAlbumClickListener(null);
        toolBar.setListener(null);
        // Loading is cancelled while the presenter still has its view, before detachView.
        presenter.stopLoading();
        presenter.detachView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen; VaultPhotoLoader cancels any running load before it
        // starts a new one.
        presenter.loadPhotos();
    }
    @Override
    public void showPhotos(ArrayList<DirectoryPair> photos) {
        // The parameter shadows the field. The field list is cleared and refilled rather than
        // replaced, then the adapter is notified.
        this.photos.clear();
        this.photos.addAll(photos);
        this.adapter.notifyDataSetChanged();
    }
}
