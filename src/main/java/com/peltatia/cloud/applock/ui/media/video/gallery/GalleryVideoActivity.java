/*
 * Shows the device's video albums two per row in a list and lets the user open one to pick videos
 * from it. The presenter is wired to this view and to a VideoLoader in onCreate, and every
 * onResume starts a fresh load. The loader's result comes back as showAlbums or showNoAlbums,
 * which refill the list the adapter was given. Tapping an album opens SelectVideosActivity; when
 * it returns RESULT_OK, this screen closes too. On newer Android versions onCreate may also ask
 * for SD card folder access and stores the granted tree URI.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.BannerAds;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.SdCardFinder;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;
import com.peltatia.cloud.applock.ui.media.video.gallery.model.VideoLoader;
import com.peltatia.cloud.applock.ui.media.video.gallery.presenter.VideoPresenter;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.SelectVideosActivity;
import com.peltatia.cloud.applock.ui.media.video.gallery.view.GalleryVideoView;
import com.peltatia.cloud.applock.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;

import java.util.ArrayList;

public class GalleryVideoActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener,
        GalleryVideoView, GalleryVideoAdapter.OnAlbumClickListener {

    /**
     * ButterKnife fills these package-visible fields through GalleryVideoActivity_ViewBinding when
     * initViews calls ButterKnife.bind, so they stay null until then.
     */
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    private ViewToolBar toolBar;
    private VideoPresenter presenter;
    private VideoLoader loader;
    /**
     * Handed to the adapter in initViews; showAlbums and showNoAlbums clear and refill this same
     * list and then notify the adapter, rather than assigning a new list.
     */
    private ArrayList<VideoDirectoryPair> videos;
    private GalleryVideoAdapter adapter;
    private LinearLayoutManager layoutManager;

    // Asks for SD card tree access when a card is present but no tree URI is stored yet.
    private void requestSdCardAccess() {
        // The folder picker intent used below needs Lollipop or newer, so KitKat and older return
        // here without asking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        SdCardFinder.findExternalStorage(this);
        // The dialog appears only when an SD card name is known and no tree URI has been saved
        // yet, so once onActivityResult stores a URI the question is not asked again.
        if (!TextUtils.isEmpty(getDataManager().getSdcardName()) && TextUtils.isEmpty(getDataManager().getTreeUri())) {
            // Any dialog already held in the shared dialog field is dismissed before the field is
            // replaced.
            dismissDialog();
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Request code 242 is matched in onActivityResult, which keeps and
                            // saves the chosen tree.
                            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 242 );
                        }
                    }).setCancelable(false).show();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.title_gallery));
        videos = new ArrayList<>();
        adapter = new GalleryVideoAdapter(this, videos);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvGallery.setLayoutManager(layoutManager);
        rvGallery.setAdapter(adapter);
        rvGallery.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 9876 is the album request started in onAlbumClick; SelectVideosActivity sets RESULT_OK
        // only from its move-done dialog, so a finished move closes this gallery as well.
        if (requestCode == 9876 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 242 && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keep read/write access to the picked SD card tree across restarts.
            Uri treeUri = resultData.getData();
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A null URI is saved as an empty string.
            getDataManager().setTreeUri(treeUri != null ? treeUri.toString() : "");
        }
    }


    @Override
    public void onRightClick() {

    }

    public void showNativeAd() {
        // A Handler made on the main thread queues this, so the native ad is shown after onCreate
        // has returned rather than during it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(GalleryVideoActivity.this, viewBannerAdsBottom);
            }
        });
    }

    @Override
    public void showNoAlbums() {
        // After clearing, the recycler's empty view takes over; only this empty case loads the top
        // banner.
        videos.clear();
        adapter.notifyDataSetChanged();
        BannerAds.loadBanner(viewBannerAds);
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void showAlbums(ArrayList<VideoDirectoryPair> albums) {
        videos.clear();
        videos.addAll(albums);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_gallery_video);
        // setLoader makes the presenter the loader's listener. Nothing is loaded here, because
        // loading starts in onResume after initViews has built the adapter that showAlbums uses.
        presenter = new VideoPresenter();
        presenter.setView(this);
        loader = new VideoLoader(this);
        presenter.setLoader(loader);
    	initViews();
        showNativeAd();
        requestSdCardAccess();
    }

    @Override
    public void onAlbumClick(VideoDirectory album) {
        Intent intent = new Intent(this, SelectVideosActivity.class);
        intent.putExtra("video_album", album);
        startActivityForResult(intent, 9876);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the running query is cancelled before the view is detached, so
        // a late result does not reach this destroyed activity.
        adapter.setListener(null);
        toolBar.setListener(null);
        presenter.stopLoading();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen; loadVideos cancels any query still running
        // before starting a new one.
        presenter.startLoading();
    }
}
