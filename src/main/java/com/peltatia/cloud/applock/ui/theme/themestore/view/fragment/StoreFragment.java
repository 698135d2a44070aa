/*
 * Shows one theme-store tab for the type given to newInstance. onCreateView binds the views,
 * builds a three-column theme grid, syncs the dark-theme toggle and asks a ThemeStorePresenter to
 * load themes for that type. The presenter answers through showThemes, showPasswordSetup and
 * showDiySetup, and grid clicks go back to it through onItemClick. The dark-theme toggle writes
 * the shared setting and asks the host to refresh its tabs. The change buttons open
 * ChangeBackgroundThemeActivity for the type. The host must be a ThemeStoreActivity, because
 * several calls cast getActivity to it.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.theme.themestore.ThemeStoreActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.change_background.ChangeBackgroundThemeActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.adapter.ThemeStoreAdapter;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.presenter.ThemeStorePresenter;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.view.ThemeStoreView;

import java.util.ArrayList;

public class StoreFragment extends BaseFragment implements
        ThemeStoreAdapter.OnItemClickListener,
        ThemeStoreView {


    /**
     * These views are filled by ButterKnife in onCreateView and are null again after onDestroyView
     * unbinds them.
     */
    @BindView(R.id.btn_change_button)
    ImageButton btnChangeActivePatternBtn;
    @BindView(R.id.btn_change_bkg)
    Button btnChangeBkg;
    @BindView(R.id.use_dark_theme)
    CheckedTextView btnUseDarkTheme;
    ThemeStorePresenter presenter;
    private Unbinder unbinder;
    /**
     * Stays 0 until onCreateView reads it from the arguments.
     */
    private int type = 0;
    private Context context;

    public StoreFragment() {
    }

    /**
     * The type goes into the argument bundle so it survives recreation of the fragment. The
     * context set here does not survive it.
     */
    public static StoreFragment newInstance(Context context, int type) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    private SettingsManager getSettings() {
        return AppManager.getInstance().getSettings();
    }

    private RecyclerView recyclerView;
    private ThemeStoreAdapter adapter;

    /**
     * Must run after setupRecycler, which creates the adapter.
     */
    private void registerAdapterListener() {
        adapter.setOnItemClickListener(this);
    }

    private void setupRecycler(View view) {
        // the pattern button switch is only offered on the pattern tab
        btnChangeActivePatternBtn.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(true);

        // The attached context: after a restore the fragment is rebuilt without newInstance.
        adapter = new ThemeStoreAdapter(getContext());
        recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // A position for which adapter.getItemViewType returns 1 spans all 3 columns as a full-width row. Every
        // other position takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    return 3;
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

    }

    @OnClick(R.id.use_dark_theme)
    void toggleDarkTheme() {
        // Flips the stored flag, then reads it back to choose the check-mark icon.
        getSettings().setUseDarkTheme(!getSettings().isDarkTheme());
        btnUseDarkTheme.setCheckMarkDrawable(getSettings().isDarkTheme()
                ? R.drawable.ic_enable_toggle : R.drawable.ic_disable_toggle);

        // Also disables the background button while the dark theme is on, on every tab.
        ((ThemeStoreActivity) getActivity()).updateDarkThemeUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_theme_store, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Needs the arguments bundle set by newInstance. It must be read before setupRecycler,
        // which shows the pattern button only when type is 0.
        type = getArguments().getInt("type");
        setupRecycler(view);
        registerAdapterListener();
        updateDarkThemeUi();
        // The adapter already exists at this point, so showThemes can fill it whenever the
        // presenter replies.
        presenter = new ThemeStorePresenter();
        presenter.setView(this);
        presenter.loadThemes(type);
        return view;
    }

    @Override
    public void showThemes(ArrayList<ThemeColors> themes,int currentThemeId,int currentThemeStyle) {
        // Ignores results that arrive before the grid has been set up.
        if (adapter != null) {
            adapter.setItems(themes,currentThemeId,currentThemeStyle);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPasswordSetup() {
        ((ThemeStoreActivity)getActivity()).showPasswordSetup();
    }

    @Override
    public void showDiySetup() {
        ((ThemeStoreActivity)getActivity()).showDiySetup();
    }
    /**
     * Does nothing until onCreateView has created the presenter.
     */
    public void reloadThemes() {
        if (presenter != null)
            presenter.loadThemes(type);
    }

    public void setContext(Context ctx){
       this.context = ctx;
    }
    /**
     * Touches the bound views, so it may only be called between onCreateView and onDestroyView.
     * While the dark theme is on, the background button is disabled and shown at half opacity.
     */
    public void updateDarkThemeUi() {
        if (getSettings().isDarkTheme()) {
            btnUseDarkTheme.setCheckMarkDrawable(R.drawable.ic_enable_toggle);
            btnChangeBkg.setEnabled(false);
            btnChangeBkg.setAlpha(0.5f);
        } else {
            btnUseDarkTheme.setCheckMarkDrawable(R.drawable.ic_disable_toggle);
            btnChangeBkg.setEnabled(true);
            btnChangeBkg.setAlpha(1);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes the adapter position to the presenter unchanged.
        presenter.onThemeSelected(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields stay null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Both buttons pass the tab type under TYPE_THEME_PARAMS. Only the pattern button also adds
     * BUTTON_PATTERN_PARAMS set to true.
     */
    @OnClick({R.id.btn_change_bkg, R.id.btn_change_button})
    void onClick(View view) {
        Intent img;
        switch (view.getId()) {
            case R.id.btn_change_bkg:
                img = new Intent(getContext(), ChangeBackgroundThemeActivity.class);
                img.putExtra("TYPE_THEME_PARAMS", type);
                break;
            case R.id.btn_change_button:
                img = new Intent(getContext(), ChangeBackgroundThemeActivity.class);
                img.putExtra("TYPE_THEME_PARAMS", type);
                img.putExtra("BUTTON_PATTERN_PARAMS", true);
                break;
            default:
                // Any other id starts nothing.
                return;
        }
        startActivity(img);
    }
}
