/*
 * A grid of tappable tiles in which the order of taps forms a four-item password. buildLayout
 * picks a layout by size scale, gives each of the ten tiles a theme shape, a picture and a theme
 * mask, and wires the taps; the theme and photos must be set before it runs. Each tap appends the
 * tile index and notifies listeners of the start, the new count and, at four taps, the finished
 * sequence as text. The sequence is shared state that only clearInput empties.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.helper.AnimationHelper;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.util.ArrayList;

public class DiyView extends RelativeLayout {
    /**
     * itemIds, shapeViews, the theme's background images and listPhotos are indexed in parallel.
     * Each must hold at least ten entries.
     */
    int[] itemIds = {R.id.img_diy_0, R.id.img_diy_1, R.id.img_diy_2, R.id.img_diy_3, R.id.img_diy_4, R.id.img_diy_5, R.id.img_diy_6, R.id.img_diy_7, R.id.img_diy_8, R.id.img_diy_9};
    /**
     * Notified in the order they were added.
     */
    ArrayList<PasswordInputListener> listeners = new ArrayList<>();
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
    /**
     * Defaults to 1.0 when diy_size_scale is absent.
     */
    float sizeScale = 1.0f;
    private ExtendedThemeColors theme;
    /**
     * Null means tiles use the theme's background images instead of photos.
     */
    private ArrayList<Photo> listPhotos = null;
    /**
     * Tile indices in tap order; its size is the entered count.
     */
    ArrayList<Integer> inputSequence = new ArrayList<>();

    public DiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DiyView, 0, 0);
        try {
            this.sizeScale = a.getFloat(R.styleable.DiyView_diy_size_scale, 1.0f);
        } finally {
            a.recycle();
        }
    }

    /**
     * Fires onInputStarted only for the first item, before that item is added. Every listener then
     * gets the new size. When the size reaches exactly 4, each listener gets the sequence as
     * ArrayList text: taps on tiles 0, 3, 5 and 9 give [0, 3, 5, 9]. The list is not cleared here;
     * that is left to clearInput.
     */
    private void recordInput(int item) {
        if (inputSequence.isEmpty()) {
            for (PasswordInputListener listener : listeners) {
                listener.onInputStarted();
            }
        }
        inputSequence.add(item);
        for (PasswordInputListener listener : listeners) {
            listener.onInputCountChanged(inputSequence.size());
        }
        if (inputSequence.size() == 4) {
            for (PasswordInputListener listener : listeners) {
                listener.onPasswordEntered(inputSequence.toString());
            }
        }
    }

    private void bindItemClicks() {
        for (int i = 0; i < itemIds.length; i++) {
            // Copied into a final local so each click handler reports its own tile index.
            final int index = i;
            findViewById(itemIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationHelper.fadeOutHalf);
                    recordInput(index);
                }
            });
        }
    }

    private void onViewsInflated() {
    }

    /**
     * Runs only when no theme was set: it takes the current theme if the theme style is 2,
     * otherwise the theme with id 2.
     */
    private void ensureTheme() {
        if (theme == null) {
            this.theme = (ExtendedThemeColors) (ThemeManager.getInstance().getThemeStyle() == 2 ?
                    ThemeManager.getInstance().getCurrentTheme() :
                    ThemeManager.getInstance().getThemeById(2));
        }
    }

    public void buildLayout() {
        ensureTheme();
        LayoutInflater layoutInflater;
        int layout;
        // A scale of exactly 1.0 takes its layout resource from getLayoutRes; any other scale
        // takes it from getSmallLayoutRes.
        if (this.sizeScale == 1.0f) {
            layoutInflater = LayoutInflater.from(getContext());
            layout = this.theme.getLayoutRes();
        } else {
            layoutInflater = LayoutInflater.from(getContext());
            layout = this.theme.getSmallLayoutRes();
        }
        // Inflates into this view, so the tile ids are looked up among its children.
        layoutInflater.inflate(layout, this);
        onViewsInflated();
        for (int i = 0; i < itemIds.length; i++) {
            this.shapeViews[i] = findViewById(itemIds[i]);
            // With photos, tile i shows listPhotos.get(i); without them, it shows background image
            // i.
            if (listPhotos != null) {
                shapeViews[i].setShape(theme.getShapeRes());
                shapeViews[i].setPhoto(listPhotos.get(i));
            } else {
                shapeViews[i].setShape(theme.getShapeRes());
                shapeViews[i].setBackgroundDrawable(theme.getBackgroundImages()[i]);
            }
            // Every tile gets the theme's mask, whatever its picture source.
            shapeViews[i].setMask(this.theme.getMaskRes());
        }
        // Click handlers are attached after the tiles are filled and look the same ids up again.
        bindItemClicks();
    }

    public void addPasswordListener(PasswordInputListener listener) {
        listeners.add(listener);
    }

    public void clearInput() {
        // Empties the sequence without notifying listeners, so indicators keep their colors until
        // refreshed.
        inputSequence.clear();
    }

    public void setListPhotos(ArrayList<Photo> listPhotos) {
        // Read only by buildLayout, so the change shows at the next build.
        this.listPhotos = listPhotos;
    }

    public void setTheme(ExtendedThemeColors theme) {
        // Used at the next buildLayout, and stops ensureTheme from choosing a fallback.
        this.theme = theme;
    }
}
