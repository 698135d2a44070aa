/*
 * Variant of UnlockAppView that supplies the landscape layout through the inflateLayout override
 * and otherwise keeps the parent's behavior.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.passwordview.UnlockAppView;

public class UnlockAppViewLanscape extends UnlockAppView {
    public UnlockAppViewLanscape(Context context) {
        super(context);
    }

    public UnlockAppViewLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View inflateLayout() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_lanscape, this, true);
    }
}
