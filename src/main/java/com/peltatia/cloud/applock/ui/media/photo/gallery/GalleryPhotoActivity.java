/*
 * Lists photo albums as pairs of folders and opens a selection screen for a tapped folder.
 * onCreate links the presenter to this view and to a photo helper, then binds the views, starts
 * the ads and may ask for SD card access. Each onResume asks the presenter to load albums, and
 * they come back through showAlbums or showNoAlbums into one list that the adapter shares. A
 * successful selection result (request 9999) closes this screen, and a granted document tree
 * (request 242) is saved as the SD card tree URI.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery;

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
import com.peltatia.cloud.applock.ui.base.PermissionCheckActivity;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.gallery.model.PhotoActionHelper;
import com.peltatia.cloud.applock.ui.media.photo.gallery.presenter.GalleryPresenter;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.SelectPhotosActivity;
import com.peltatia.cloud.applock.ui.media.photo.gallery.view.GalleryView;
import com.peltatia.cloud.applock.ui.media.photo.gallery.view.adapter.GalleryPhotoAdapter;

import java.util.ArrayList;

public class GalleryPhotoActivity extends PermissionCheckActivity implements ViewToolBar.ViewToolBarListener, GalleryView, GalleryPhotoAdapter.OnAlbumClickListener {
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    private ViewToolBar toolBar;
    private GalleryPresenter presenter;
    private PhotoActionHelper photoLoader;
    /**
     * The adapter renders this list directly, so it is cleared and refilled in place and never
     * reassigned after initViews.
     */
    private ArrayList<DirectoryPair> albums;
    private GalleryPhotoAdapter adapter;
    private LinearLayoutManager layoutManager;

    // Asks for SD card write access through the document tree picker when no tree URI is stored yet.
    private void requestSdCardAccess() {
        // The document tree picker exists only from Lollipop, so KitKat and earlier skip the
        // prompt.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        SdCardFinder.findExternalStorage(this);
        // The prompt appears only when an SD card name is known but no tree URI is stored yet, so
        // once onActivityResult saves a URI the dialog stops appearing.
        if (!TextUtils.isEmpty(getDataManager().getSdcardName())
                && TextUtils.isEmpty(getDataManager().getTreeUri())) {
            dismissDialog();
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Request code 242 is matched in onActivityResult, where the chosen
                            // tree is kept and stored.
                            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 242);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void initViews() {
        // Binding needs the layout inflated by setContentView, so initViews must run after it in
        // onCreate.
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.title_gallery));
        albums = new ArrayList<>();
        adapter = new GalleryPhotoAdapter(this, albums);
        adapter.setOnAlbumClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        rvGallery.setLayoutManager(layoutManager);
        rvGallery.setAdapter(adapter);
        rvGallery.setEmptyView(emptyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo);
        presenter = new GalleryPresenter();
        presenter.setView(this);
        photoLoader = new PhotoActionHelper(this);
        // The presenter needs both the view and the helper before loadAlbums runs in onResume.
        presenter.setHelper(photoLoader);
        initViews();
        loadBottomAds();
        requestSdCardAccess();
    }



    @Override
    public void onRightClick() {

    }

    public void loadBottomAds() {
        // Posting delays the ad call until the current main-thread work, such as the rest of
        // onCreate, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(GalleryPhotoActivity.this, viewBannerAdsBottom);
            }
        });
    }

    @Override
    public void showNoAlbums() {
        // Clears albums left from an earlier load; the top banner is requested only in this empty
        // case.
        albums.clear();
        adapter.notifyDataSetChanged();
        BannerAds.loadBanner(viewBannerAds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners drops the adapter's and toolbar's references back to this
        // destroyed activity.
        adapter.setOnAlbumClickListener(null);
        toolBar.setListener(null);
        presenter.detachView();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onAlbumClick(PhotoDirectory item) {
        Intent intent = new Intent(this, SelectPhotosActivity.class);
        // PhotoDirectory is Serializable through Directory, so the folder and its photo list
        // travel together as one extra.
        intent.putExtra("photo_album", item);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void showAlbums(ArrayList<DirectoryPair> pairs) {
        albums.clear();
        albums.addAll(pairs);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful selection under request 9999 also finishes this screen.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 242 && resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The persistable grant keeps read and write access to the chosen tree after the app
            // restarts, and the saved string is what requestSdCardAccess checks before prompting
            // again.
            Uri treeUri = data.getData();
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Persist access permissions.
            getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Update with new URI
            getDataManager().setTreeUri(treeUri != null ? treeUri.toString() : "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back,
        // for example after returning from the selection screen without a result.
        presenter.loadAlbums();
    }
}
