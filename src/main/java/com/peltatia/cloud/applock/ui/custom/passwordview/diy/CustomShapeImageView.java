package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.b.a_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c.a.d.b.b_2;
import com.c.a.e_2;
import com.peltatia.cloud.applock.AppStyleables;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.model.Photo;

/**
 * A photo or drawable clipped to a shape, with a mask image on top. The margins inset the clipped
 * image inside this layout.
 */
public class CustomShapeImageView extends RelativeLayout {
    MyPorterShapeImageView backgroundImage;
    ImageView maskImage;
    private int bottomMargin;
    private int topMargin;
    private int leftMargin;
    private int rightMargin;
    private int defaultMargin = 0;

    /**
     * This constructor reads no attributes, so all four margins stay at -1.
     */
    public CustomShapeImageView(Context context) {
        super(context);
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
        // readAttributes calls initViews itself after reading the margins, so applyMargins sees
        // the attribute values.
        readAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_shape_image_view, this);
        this.backgroundImage = (MyPorterShapeImageView) findViewById(R.id.img_custom_shape_view_background);
        // Must follow the backgroundImage lookup, because it edits that view's layout params.
        applyMargins();
        this.maskImage = (ImageView) findViewById(R.id.img_custom_shape_mask);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.AppStyleable.CustomShapeImageView, 0, 0);
        try {
            // Index 0 is the shared default and indexes 1 to 4 override single sides. With a
            // default of 8 and only bottom set to 2, the other three sides get 8.
            this.defaultMargin = (int) a.getDimension(0, 0.0f);
            this.bottomMargin = (int) a.getDimension(1, (float) this.defaultMargin);
            this.topMargin = (int) a.getDimension(4, (float) this.defaultMargin);
            this.leftMargin = (int) a.getDimension(2, (float) this.defaultMargin);
            this.rightMargin = (int) a.getDimension(3, (float) this.defaultMargin);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        initViews();
    }

    private void applyMargins() {
        LayoutParams params = (LayoutParams) this.backgroundImage.getLayoutParams();
        params.setMargins(this.leftMargin, this.topMargin, this.rightMargin, this.bottomMargin);
        this.backgroundImage.setLayoutParams(params);
    }

    public void setBackgroundDrawable(int colorId) {
        this.backgroundImage.setImageDrawable(a_2.a(getContext(), colorId));
    }

    public void setMask(int maskId) {
        this.maskImage.setImageDrawable(a_2.a(getContext(), maskId));
    }

    public void setPhoto(Photo photo) {
        e_2.b(getContext()).h().a(Uri.parse("file:" + photo.getFilePath())).a(b_2.RESULT).a(this.backgroundImage);
    }

    public void setShape(int shapeId) {
        this.backgroundImage.setShape(shapeId);
    }
}
