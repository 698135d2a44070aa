/*
 * Exit-confirmation dialog. newInstance stores an ad type in the arguments, onCreate reads it
 * back, and onCreateView inflates the layout and lets bindViews fill the ad slot and wire the yes,
 * no and checkbox controls. The checkbox toggles a never-show flag kept in SeoPrefs, and onResume
 * stretches the window to the screen width. A non-null listener receives the choice; otherwise yes
 * finishes the host activity.
 */
package com.obralix.tohseolib.custom;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.tohseolib.R;
import com.obralix.tohseolib.data.prefs.SeoPrefs;
import com.obralix.tohseolib.util.AdHelper;

public class ExitDialogFragment extends BaseFragment {

    public final String tag = getClass().getSimpleName();
    private ExitListener listener;
    private FrameLayout adContainer;
    private int adType;
    private Button btnYes, btnNo;
    private TextView checkBox;

    /**
     * The container starts hidden and is shown only when the chosen ad object exists in AppConfig:
     * type 1 uses the native ad, type 2 the banner, and any other value, including the default 0,
     * leaves it empty.
     */
    private void bindViews(View v) {
        adContainer = (FrameLayout) v.findViewById(R.id.view_ads);
        adContainer.setVisibility(View.GONE);
        switch (adType) {
            case 1:
                if (getAppConfig().getNativeAd() != null) {
                    AdHelper.showNativeAd(adContainer, getAppConfig().getNativeAd());
                    adContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (getAppConfig().getBannerAd() != null) {
                    AdHelper.attachBanner(adContainer, getAppConfig().getBannerAd());
                    adContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
        btnNo = (Button) v.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onNo();
                }
            }
        });
        btnYes = (Button) v.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying; with no listener, yes closes the calling activity
                // while no only dismisses.
                dismiss();
                if (listener != null) {
                    listener.onYes();
                } else {
                    getActivity().finish();
                }
            }
        });
        checkBox = (TextView) v.findViewById(R.id.ckTextView);
        // The icon reflects the stored flag at bind time, so reopening the dialog shows the last
        // saved state.
        checkBox.setCompoundDrawablesWithIntrinsicBounds(SeoPrefs.getInstance(getContext()).isNeverShowExitDialog() ? R.drawable.ic_checkbox_active_toh_seo : R.drawable.ic_checkbox_call_toh_seo, 0, 0, 0);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored flag rather than a field, flips it, saves it, then redraws the
                // icon from the new value so the icon and prefs stay in step.
                boolean newState = !SeoPrefs.getInstance(getContext()).isNeverShowExitDialog();
                SeoPrefs.getInstance(getContext()).setNeverShowExitDialog(newState);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(newState ? R.drawable.ic_checkbox_active_toh_seo : R.drawable.ic_checkbox_call_toh_seo, 0, 0, 0);

            }
        });
    }

    /**
     * The type travels in the arguments bundle under LOAD_ADS so it survives the fragment being
     * recreated; if the key is missing, onCreate reads 0, which shows no ad.
     */
    public static ExitDialogFragment newInstance(int type) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putInt("LOAD_ADS", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before content is added, so it comes before
        // inflating; outside touches don't cancel, so a button must be pressed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View dialogView = inflater.inflate(R.layout.exit_toh_seo_dialog, container, false);
        bindViews(dialogView);
        return dialogView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adType = getArguments().getInt("LOAD_ADS", 0);
        }
    }

    /**
     * Full display width in pixels with wrap-content height, applied from onResume each time the
     * dialog comes back to the foreground.
     */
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
        // Dropped with the view so the dialog keeps no reference to the caller after teardown.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    public interface ExitListener {
        void onYes();

        void onNo();
    }
}
