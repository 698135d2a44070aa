package com.obralix.tohseolib.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obralix.tohseolib.R;
import com.obralix.tohseolib.data.prefs.SeoPrefs;
import com.obralix.tohseolib.util.AppUtils;

public class RateDialogFragment extends BaseFragment {

    public final String tag = getClass().getSimpleName();
    private Button rateButton;
    private Button dislikeButton;
    private Button notThanksButton;
    private RateListener listener;
    private String packageName;

    public static RateDialogFragment newInstance() {
        RateDialogFragment fragment = new RateDialogFragment();
        Bundle args = new Bundle();
        fragment.g(args);
        return fragment;
    }

    private void closeActivity() {
        if (l() instanceof Activity) {
            ((Activity) l()).finish();
        }
    }

    private void handleDislike() {
        getPrefs().setRateDialogInFuture(false);
        getPrefs().setSharingCount(getAppConfig().getLaunchCount() + 1);
        String email = getAppConfig().getEmail();
        if (!TextUtils.isEmpty(email)) {
            AppUtils.sendEmail(l(), email, AppUtils.getFeedbackSubject(l()));
        }
    }

    private void handleNotThanks() {
        getPrefs().setRateDialogInFuture(true);
        getPrefs().setSharingCount(getAppConfig().getLaunchCount() - 10);
    }

    private void handleRateMe() {
        getPrefs().setRateDialogInFuture(false);
        getPrefs().setSharingCount(getAppConfig().getLaunchCount() + 1);
        AppUtils.openPlayStore(l(), packageName);
    }

    private SeoPrefs getPrefs() {
        return SeoPrefs.getInstance(l());
    }

    private void bindButtons(View v) {
        dislikeButton = (Button) v.findViewById(R.id.btn_dislike);
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDislike();
                b();
                if (listener != null) {
                    listener.onDislike();
                } else {
                    closeActivity();
                }
            }
        });
        notThanksButton = (Button) v.findViewById(R.id.btn_nothank);
        notThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNotThanks();
                b();
                if (listener != null) {
                    listener.onNotThanks();
                } else {
                    closeActivity();
                }
            }
        });
        rateButton = (Button) v.findViewById(R.id.btn_rate_me);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleRateMe();
                b();
                if (listener != null) {
                    listener.onRateMe();
                } else {
                    closeActivity();
                }
            }
        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        c().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        c().setCanceledOnTouchOutside(false);
        View dialogView = inflater.inflate(R.layout.dialog_rate_high_score, container, false);
        bindButtons(dialogView);
        return dialogView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        packageName = context.getPackageName();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        j();
    }

    public void setDialogSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        m().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dialogScreenWidth = metrics.widthPixels;

        Window window = c().getWindow();
        window.setLayout(dialogScreenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void h() {
        super.h();
        listener = null;
    }

    @Override
    public void u() {
        super.u();
        setDialogSize();
    }

    public interface RateListener {
        void onRateMe();

        void onNotThanks();

        void onDislike();
    }
}
