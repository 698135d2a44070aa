/*
 * Pairs a DiyView tile grid with an IndicatorView and a title over a theme background. The
 * constructor only inflates the layout and finds the parts; refresh or setPhotosAndRefresh builds
 * the tiles. That build applies the theme to the indicator and the background, links the indicator
 * to the grid and rebuilds the grid. Password listeners are passed straight to the inner DiyView.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.theme.ExtendedThemeColors;
import com.peltatia.cloud.applock.ui.custom.passwordview.IndicatorView;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.util.ArrayList;

public class DiyViewWithIndicator extends RelativeLayout {
    private DiyView diyView;
    private IndicatorView indicator;
    private ExtendedThemeColors theme;
    private ArrayList<Photo> listPhotos;
    private TextView titleView;

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflateLayout();
        this.diyView = findViewById(R.id.diy_view);
        this.indicator = findViewById(R.id.password_indicator);
        this.titleView = findViewById(R.id.tv_diy_view_with_indicator_title);
        this.indicator.setDeleteButtonVisible(true);
    }

    private void applyTheme() {
        // Falls back to the current theme only when setTheme was not called.
        if (this.theme == null) {
            this.theme = (ExtendedThemeColors) ThemeManager.getInstance().getCurrentTheme();
        }
        this.indicator.setTheme(this.theme);
        // Links the indicator so tap counts recolor its dots and its delete button clears the
        // grid's input.
        this.indicator.setupWithDiyView(this.diyView);
        ((ImageView) findViewById(R.id.img_diy_background)).setImageDrawable(getResources().getDrawable(this.theme.getBackgroundRes()));
        // With null photos, the grid keeps any photo list it was given earlier.
        if (this.listPhotos != null) {
            this.diyView.setListPhotos(this.listPhotos);
        }
        // Theme and photos go to the grid before buildLayout, which reads both.
        this.diyView.setTheme(this.theme);
        this.diyView.buildLayout();
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_diy_view_with_indicator, this);
    }

    public void setPhotosAndRefresh(ArrayList<Photo> listPhotos) {
        this.listPhotos = listPhotos;
        refresh();
    }

    public void refresh() {
        applyTheme();
    }

    public void resetInput() {
        // Also repaints the dots to the hint color, unlike clearDiyInput.
        this.diyView.clearInput();
        this.indicator.refreshIndicators();
    }

    public void clearDiyInput() {
        // Clears only the tap sequence; the indicator dots keep their colors.
        diyView.clearInput();
    }

    public void setOnPasswordListener(PasswordInputListener listener) {
        diyView.addPasswordListener(listener);
    }

    public void setText(String text) {
        this.titleView.setText(text);
    }

    public void setTheme(ExtendedThemeColors theme) {
        // Takes effect at the next refresh.
        this.theme = theme;
    }
}
