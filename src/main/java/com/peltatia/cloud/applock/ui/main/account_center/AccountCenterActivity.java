/*
 * Shows the account screen: a premium row and an ads-free row with highlighted rich text, a
 * toolbar with back navigation, and a banner ad when the network is up. onCreate sets the layout,
 * initViews binds the views and strings and builds the labels, and then showBannerAd queues the
 * ad. Taps on the rows and on the features button go through onClick, which acts on the premium
 * row and the features button.
 */
package com.peltatia.cloud.applock.ui.main.account_center;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;

public class AccountCenterActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener {

    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;

    /**
     * Each label is built from three bound strings, with the middle one highlighted; premium1 also
     * serves as the title of the features dialog.
     */
    @BindString(R.string.msg_premium_0)
    String premium0;
    @BindString(R.string.msg_premium_1)
    String premium1;
    @BindString(R.string.msg_premium_2)
    String premium2;

    @BindString(R.string.msg_for_free_0)
    String adsFree0;
    @BindString(R.string.msg_for_free_1)
    String adsFree1;
    @BindString(R.string.msg_for_free_2)
    String adsFree2;


    @BindView(R.id.tv_premium)
    TextView tvPremium;
    @BindView(R.id.lnl_premium)
    RelativeLayout lnlPremium;
    @BindView(R.id.lnl_ads_free)
    RelativeLayout lnlAdsFree;
    @BindView(R.id.tv_ads_free)
    TextView tvAdsFree;
    @BindView(R.id.view_root)
    View viewRoot;
    /**
     * Built over viewRoot, so it can only be created after binding.
     */
    private ViewToolBar toolBar;


    private void initViews() {
        // The bound fields stay null until this runs, and it needs the content view that onCreate
        // has already set.
        ButterKnife.bind(this);

        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.title_account_center));
        toolBar.setRightVisibility(View.INVISIBLE);

        // The middle part is wrapped in font color and underline tags and parsed as HTML, with
        // spaces between the parts. For example, "Go", "Premium" and "today" become "Go <font
        // …><u>Premium</u></font> today", with only "Premium" colored and underlined.
        tvPremium.setText(StringUtils.fromHtml(premium0 + " <font color=\"#013378\"><u>" + premium1 + "</u></font> " + premium2));
        tvAdsFree.setText(StringUtils.fromHtml(adsFree0 + " <font color=\"#013378\"><u>" + adsFree1 + "</u></font> " + adsFree2));

        // The premium row is disabled and shown at half opacity. A disabled view does not pass
        // taps to its click listener, so while this holds, touch never reaches the lnl_premium
        // branch of onClick.
        lnlPremium.setEnabled(false);
        lnlPremium.setAlpha(0.5f);
    }

    private void showPremiumFeatures() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(premium1);

        // The list only shows the items: choosing one closes the dialog and runs no further
        // action.
        builder.setItems(getResources().getStringArray(R.array.premium_feature), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void showBannerAd() {
        // Connectivity is checked once, when the screen is created, and the ad is not requested
        // again if the device is offline.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A Handler created on the main thread posts the ad request to run later on that
            // thread, after onCreate has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    NativeAds.showAdIfEnabled(AccountCenterActivity.this, viewBannerAds);
                }
            });

        }
    }


    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The toolbar's left button acts as back; the right button is hidden in initViews.
        onBackPressed();
    }

    /**
     * One handler serves three ids and chooses its action by the id of the tapped view; a tap on
     * the ads-free row does nothing.
     */
    @OnClick({R.id.lnl_premium, R.id.lnl_ads_free, R.id.btn_premium_features})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_premium:
                showMessage("premium");
                break;
            case R.id.lnl_ads_free:
                break;
            case R.id.btn_premium_features:
                showPremiumFeatures();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because binding looks up views in it.
        setContentView(R.layout.activity_account_center);
        initViews();
        showBannerAd();
    }


}
