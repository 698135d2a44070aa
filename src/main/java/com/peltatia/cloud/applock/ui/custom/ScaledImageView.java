/*
 * Layout that inflates a single ImageView and fills it with a drawable resource scaled by a
 * percentage read from XML attributes. The attribute constructor reads the resource and percentage
 * first and then calls setupView. The plain constructor calls setupView directly with no resource
 * set, so it shows no image.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltatia.cloud.applock.R;

public class ScaledImageView extends RelativeLayout {
  ImageView imageView;
  private int scalePercent;
  /**
   * -1 means no resource, and setupView then skips decoding.
   */
  private int resourceId = -1;

  public ScaledImageView(Context context) {
    super(context);
    setupView();
  }

  public ScaledImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  // Shows the source image scaled to scalePercent of its original size.
  private void setupView() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_scaled_imageview, this);
    imageView = findViewById(R.id.img_scaled_image_view);
    if (resourceId == -1)
      return;
    Bitmap image = BitmapFactory.decodeResource(getResources(),
        resourceId);
    int width = image.getWidth();
    int height = image.getHeight();
    // Integer math: a 200x100 bitmap at the default 90 becomes 180x90, and a 55-pixel side at 90
    // becomes 4950/100 = 49.
    image = Bitmap.createScaledBitmap(image, width * scalePercent / 100,
        height * scalePercent/ 100, true);


    imageView.setImageBitmap(image);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray typedArray =
        getContext().obtainStyledAttributes(attrs, R.styleable.ScaledImageView, 0, 0);
    try {
      resourceId = typedArray.getResourceId(R.styleable.ScaledImageView_scaleSrc, -1);
      if (resourceId == -1)
        resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
      scalePercent = typedArray.getInt(R.styleable.ScaledImageView_scalePercent, 90);
    } finally {
      typedArray.recycle();
    }
    setupView();
  }

  public void setColorFilter(int color) {
    imageView.setColorFilter(color);
  }
}
