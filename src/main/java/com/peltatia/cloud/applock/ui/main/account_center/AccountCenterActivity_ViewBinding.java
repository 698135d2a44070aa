/*
 * Fills AccountCenterActivity's view and string fields from a layout root and from resources, and
 * clears the view fields again in unbind. Clicks on the premium row, the ads-free row and the
 * features button all go to target.onClick through debouncing listeners. The three clicked views
 * are kept so that unbind can remove their listeners. The strings are read once at bind time and
 * are not cleared by unbind.
 */
package com.peltatia.cloud.applock.ui.main.account_center;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class AccountCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so that a second call throws.
   */
  private AccountCenterActivity target;

  private View lnlPremiumView;

  private View lnlAdsFreeView;

  private View btnPremiumFeaturesView;

  public AccountCenterActivity_ViewBinding(final AccountCenterActivity target, View source) {
    this.target = target;
    View view;
    // viewRoot is a plain View, so no cast is needed. A missing id throws an error naming the
    // field.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tvPremium'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_premium, "field 'lnlPremium' and "
        + "method 'onClick'");
    // These rows are both fields and click sources, so each is found once, cast to RelativeLayout
    // and then given a listener.
    target.lnlPremium = Utils.castView(view, R.id.lnl_premium, "field 'lnlPremium'", RelativeLayout.class);
    lnlPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_ads_free, "field 'lnlAdsFree' and "
        + "method 'onClick'");
    target.lnlAdsFree = Utils.castView(view, R.id.lnl_ads_free, "field 'lnlAdsFree'", RelativeLayout.class);
    lnlAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvAdsFree = Utils.findRequiredViewAsType(source, R.id.tv_ads_free, "field 'tvAdsFree'", TextView.class);
    // The features button gets a click listener only and no field.
    view = Utils.findRequiredView(source, R.id.btn_premium_features, "method 'onClick'");
    btnPremiumFeaturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings come from the source view's context, so they match that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.premium0 = res.getString(R.string.msg_premium_0);
    target.premium1 = res.getString(R.string.msg_premium_1);
    target.premium2 = res.getString(R.string.msg_premium_2);
    target.adsFree0 = res.getString(R.string.msg_for_free_0);
    target.adsFree1 = res.getString(R.string.msg_for_free_1);
    target.adsFree2 = res.getString(R.string.msg_for_free_2);
  }

  @Override
  public void unbind() {
    AccountCenterActivity target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. The premium and adsFree strings keep their values.
    target.viewRoot = null;
    target.tvPremium = null;
    target.lnlPremium = null;
    target.lnlAdsFree = null;
    target.viewBannerAds = null;
    target.tvAdsFree = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    lnlPremiumView.setOnClickListener(null);
    lnlPremiumView = null;
    lnlAdsFreeView.setOnClickListener(null);
    lnlAdsFreeView = null;
    btnPremiumFeaturesView.setOnClickListener(null);
    btnPremiumFeaturesView = null;
  }
}
