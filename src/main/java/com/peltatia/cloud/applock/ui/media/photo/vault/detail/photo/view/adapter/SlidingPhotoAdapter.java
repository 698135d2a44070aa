/*
 * A PagerAdapter that shows one zoomable image page per photo in the vector it was given, loading
 * each image from the photo's file path. Single and double taps on any page are forwarded to an
 * optional TapListener. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * makes the pager drop and re-create its pages; resetZoom relies on this by setting a flag that
 * the next image load receives. Saved state is null and restoreState does nothing, so pages are
 * always rebuilt from the vector.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.custom.zoom_image.ImageViewTouch;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.util.Vector;

/**
 * An adapter that used to show images with view
 */
public class SlidingPhotoAdapter extends PagerAdapter {
    private Context context;
    private Vector<Photo> photos;
    private LayoutInflater inflater;
    /**
     * Set by resetZoom and cleared after the next page load, so only the first page instantiated
     * afterwards receives true.
     */
    private boolean resetRequested = false;
    private int currentPosition = -1;
    private TapListener tapListener;

    public SlidingPhotoAdapter(Context context, Vector<Photo> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    public void setTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public int getCount() {
        // A null vector yields zero pages.
        if (photos != null) {
            return photos.size();
        }
        return 0;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the inflated layout itself, so a view
        // matches only its own page.
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone, forcing the pager to rebuild all pages on each data change.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, then added to the container below.
        View imageLayout = inflater.inflate(R.layout.sliding_photo_layout, view, false);
        assert imageLayout != null;
        ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.image);

        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (tapListener != null) {
                    tapListener.onSingleTap();
                }
            }
        });


        imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (tapListener != null) {
                    tapListener.onDoubleTap();
                }
            }
        });


        // position must be inside the vector; Vector.get throws ArrayIndexOutOfBoundsException
        // otherwise.
        Photo photo = photos.get(position);
        ViewUtils.loadFileImageChoice(context, photo.getFilePath(), imageView, resetRequested);
        resetRequested = false;

        // Index 0 puts the new page first among the container's children.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Reset to default zoom
     */
    public void resetZoom() {
        // The flag must be set before notifying, since the pages are rebuilt during that call.
        resetRequested = true;
        notifyDataSetChanged();
    }

    public interface TapListener {
        /**
         * Single tap listener
         */
        void onSingleTap();

        /**
         * Double tap listener
         */
        void onDoubleTap();
    }
}
