/*
 * A DIY password tile made of a shape-clipped image plus a separate mask image view. The picture
 * comes from a drawable or a photo file, and the clipping shape and mask are set by resource id.
 * When the view is inflated from XML, margins around the image are read from the csiv_ attributes.
 * The layout is inflated only after they are read, so applyMargins sees the final values.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.model.Photo;

public class CustomShapeImageView extends RelativeLayout {
    MyPorterShapeImageView backgroundImage;
    ImageView maskImage;
    private int bottomMargin;
    private int topMargin;
    private int leftMargin;
    private int rightMargin;
    /**
     * Fallback for any side without its own attribute; 0 when csiv_margin is absent.
     */
    private int defaultMargin = 0;

    public CustomShapeImageView(Context context) {
        super(context);
        // Views created in code read no attributes, so all four sides stay -1, and applyMargins
        // passes them unchanged to setMargins.
        this.bottomMargin = -1;
        this.leftMargin = -1;
        this.rightMargin = -1;
        this.topMargin = -1;
        initViews();
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bottomMargin = -1;
        this.leftMargin = -1;
        this.rightMargin = -1;
        this.topMargin = -1;
        readAttributes(attrs);
    }

    private void initViews() {
        // The margins must already be final here, because applyMargins runs only once.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_shape_image_view, this);
        this.backgroundImage = findViewById(R.id.img_custom_shape_view_background);
        applyMargins();
        this.maskImage = findViewById(R.id.img_custom_shape_mask);
    }

    private void readAttributes(AttributeSet attrs) {
        // Each side falls back to csiv_margin: with csiv_margin 8px and csiv_margin_top 2px, top
        // is 2 and the other three sides are 8. getDimension returns pixels, which the int cast
        // truncates.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView, 0, 0);
        try {
            this.defaultMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csiv_margin, 0.0f);
            this.bottomMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csiv_margin_bottom, this.defaultMargin);
            this.topMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csiv_margin_top, this.defaultMargin);
            this.leftMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csiv_margin_left, this.defaultMargin);
            this.rightMargin = (int) a.getDimension(R.styleable.CustomShapeImageView_csiv_margin_right, this.defaultMargin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returns the typed array whether or not reading failed.
            a.recycle();
        }
        // Inflating after reading means the XML path and the code path each inflate exactly once.
        initViews();
    }

    private void applyMargins() {
        // The cast needs the image's layout params to be RelativeLayout.LayoutParams.
        LayoutParams params = (LayoutParams) this.backgroundImage.getLayoutParams();
        params.setMargins(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin);
        this.backgroundImage.setLayoutParams(params);
    }

    public void setBackgroundDrawable(int drawableId) {
        this.backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }

    public void setMask(int maskId) {
        this.maskImage.setImageDrawable(ContextCompat.getDrawable(getContext(), maskId));
    }

    public void setPhoto(Photo photo) {
        // Loads the photo file by URI into the shape-clipped image, caching the transformed result
        // on disk.
        Glide.with(getContext()).fromUri().load(Uri.parse("file:" + photo.getFilePath())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(this.backgroundImage);
    }

    public void setShape(int shapeId) {
        // The id is a drawable resource that the image uses as its clipping shape.
        this.backgroundImage.setShape(shapeId);
    }
}
