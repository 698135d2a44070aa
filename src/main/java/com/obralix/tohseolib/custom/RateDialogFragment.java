/*
 * Rating prompt with three choices: rate, not thanks and dislike. Each button first updates
 * SeoPrefs through its handler, then dismisses, then tells the listener. With no listener, it
 * finishes the host instead when that host is an Activity. onAttach captures the package name that
 * the rate choice passes to AppUtils.openPlayStore, and onResume widens the window to the screen
 * width.
 */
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
        fragment.setArguments(args);
        return fragment;
    }

    private void closeActivity() {
        // Nothing closes unless the context is an Activity.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Stops future prompts and stores an ask count one above the launch count, e.g. 1 stores 2;
     * the feedback email opens only for a non-empty address.
     */
    private void handleDislike() {
        getPrefs().setRateDialogInFuture(false);
        getPrefs().setRateAskCount(getAppConfig().getLaunchCount() + 1);
        String email = getAppConfig().getEmail();
        if (!TextUtils.isEmpty(email)) {
            AppUtils.sendEmail(getContext(), email, AppUtils.getFeedbackSubject(getContext()));
        }
    }

    /**
     * Keeps prompting enabled but stores the launch count minus 10, e.g. 1 becomes -9.
     */
    private void handleNotThanks() {
        getPrefs().setRateDialogInFuture(true);
        getPrefs().setRateAskCount(getAppConfig().getLaunchCount() - 10);
    }

    /**
     * Makes the same prefs update as dislike, then hands the package name captured in onAttach to
     * AppUtils.openPlayStore.
     */
    private void handleRateMe() {
        getPrefs().setRateDialogInFuture(false);
        getPrefs().setRateAskCount(getAppConfig().getLaunchCount() + 1);
        AppUtils.openPlayStore(getContext(), packageName);
    }

    private SeoPrefs getPrefs() {
        return SeoPrefs.getInstance(getContext());
    }

    private void bindButtons(View v) {
        dislikeButton = (Button) v.findViewById(R.id.btn_dislike);
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three buttons keep this order: save the choice, dismiss, then notify the
                // listener or close the activity.
                handleDislike();
                dismiss();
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
                dismiss();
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
                dismiss();
                if (listener != null) {
                    listener.onRateMe();
                } else {
                    closeActivity();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window has no title, and outside touches can't cancel it, so one of the three
        // buttons must close it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View dialogView = inflater.inflate(R.layout.dialog_rate_high_score, container, false);
        bindButtons(dialogView);
        return dialogView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach, when a context is first available; handleRateMe depends on it.
        packageName = context.getPackageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    public void setDialogSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dialogScreenWidth = metrics.widthPixels;

        Window window = getDialog().getWindow();
        window.setLayout(dialogScreenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the dialog no longer references the caller.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    public interface RateListener {
        void onRateMe();

        void onNotThanks();

        void onDislike();
    }
}
