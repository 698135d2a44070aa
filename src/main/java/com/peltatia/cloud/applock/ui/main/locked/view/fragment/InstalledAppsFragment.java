/*
 * Shows one page of the app list, chosen by a page-type argument. It keeps the list shown by the
 * adapter and a snapshot of it that is used for search. The owner pushes lists in through
 * showApps, filterApps narrows the shown rows from the snapshot by label, and lock toggles from
 * rows go to the presenter the owner sets. The callback is told when the view is ready and when a
 * page receives no apps. A banner ad is requested at most once per fragment, only on the
 * locked-apps page and only with a network.
 */
package com.peltatia.cloud.applock.ui.main.locked.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.Logger;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;
import com.peltatia.cloud.applock.ui.main.locked.presenter.LockedAppsPresenter;
import com.peltatia.cloud.applock.ui.main.locked.view.adapter.InstalledAppsAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFragment extends BaseFragment implements InstalledAppsAdapter.OnAppLockChangeListener {
    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private InstalledAppsAdapter adapter;
    /**
     * The same list object the adapter holds, so its contents are cleared and refilled rather than
     * the field being reassigned.
     */
    private ArrayList<AppInfo> displayedApps;
    private String pageType;
    /**
     * Holds the normalized form of the last applied query and is compared against the next raw
     * input.
     */
    private String lastSearchQuery;

    Callback callback;
    LockedAppsPresenter presenter;
    @BindView(R.id.rv_all_apps) EmptyRecyclerView rvAllApps;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.view_banner_ads) FrameLayout viewBannerAds;
    @BindView(R.id.tv_no_result_search) TextView tvNoResultSearch;

    /**
     * originalApps is a snapshot taken at the last showApps and is the source for every filter;
     * filteredApps is a reused buffer for matches.
     */
    private ArrayList<AppInfo> filteredApps, originalApps;

    private boolean bannerShown = false;

    /**
     * The page type goes into the arguments and onCreate reads it back, so it is restored if the
     * fragment is recreated.
     */
    public static InstalledAppsFragment newInstance(String pageType) {
        InstalledAppsFragment f = new InstalledAppsFragment();
        Bundle args = new Bundle();
        args.putString("TYPE_PAGE_APPS", pageType);
        f.setArguments(args);
        return f;
    }

    private void setupViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(context);
        displayedApps = new ArrayList<>();

        adapter = new InstalledAppsAdapter(context, displayedApps);
        adapter.setOnAppLockChangeListener(this);

        rvAllApps.setLayoutManager(layoutManager);
        rvAllApps.setAdapter(adapter);
        rvAllApps.setEmptyView(emptyView);

        // The no-result text starts visible only on the installed-apps page and hidden on other
        // pages; setNoResultVisible changes it later.
        tvNoResultSearch.setVisibility("INSTALLED_APPS_TAB".equals(pageType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed_apps, container, false);
        setupViews(view);

        // Fires only after setupViews has bound the views and created the adapter, so the owner
        // may call showApps from this callback. A callback set after this point gets no ready
        // event for this view.
        if (callback != null) {
            callback.onPageReady(pageType);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("TYPE_PAGE_APPS");
        }
    }

    @Override
    public void onAppLockChanged(AppInfo app, boolean isLocked) {
        // With no presenter set, the toggle is not forwarded and only the checkbox changes.
        if (presenter != null) {
            presenter.onAppLockChanged(app, isLocked);
        }
    }

    public void setPresenter(LockedAppsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * When fromCache is set and rows are already shown, the call is ignored. Otherwise the list is
     * replaced, and a new snapshot for filtering is taken before the adapter is notified.
     */
    public void showApps(List<AppInfo> apps, boolean fromCache, int position) {
        if (fromCache && AppUtils.isListNotEmpty(displayedApps)) return;
        if (displayedApps == null) displayedApps = new ArrayList<>();
        displayedApps.clear();
        displayedApps.addAll(apps);
        // A shallow copy: later filtering changes displayedApps without shrinking the snapshot,
        // while the AppInfo objects stay shared.
        originalApps = (ArrayList<AppInfo>)displayedApps.clone();
        adapter.notifyDataSetChanged();
        // Reported only when the new list itself is empty, not when a search shows no matches.
        if (displayedApps.isEmpty() && callback != null) {
            callback.onNoApps(pageType);
        }
        Logger.logError("DEV_LOG: " + apps.size() + "|" + pageType);
        loadBannerAds();
    }

    public void setNoResultVisible(boolean visible) {
        tvNoResultSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isAppListEmpty() {
        return displayedApps == null || displayedApps.isEmpty();
    }

    public void resetSearch() {
        lastSearchQuery = "";
    }

    /**
     * A label matches when its lower-cased, trimmed and normalized form contains the normalized
     * query. Input equal to the last applied query returns at once, with no rebuild and no notify.
     */
    public void filterApps(String input) {
        if (StringUtils.isEqual(input, lastSearchQuery)) {
            return;
        }
        if (filteredApps == null) filteredApps = new ArrayList<>();
        filteredApps.clear();
        // Before the first showApps there is no snapshot, so the shown rows and lastSearchQuery
        // stay as they are.
        if (originalApps == null) return;
        if (displayedApps == null) return;
        String query = StringUtils.normalize(input);
        for (int i = 0; i < originalApps.size(); i++) {
            String appName = StringUtils.normalize(originalApps.get(i).getLabel().toLowerCase().trim());
            if (appName.contains(query)) {
                filteredApps.add(originalApps.get(i));
            }
        }
        // The list is refilled in place because the adapter holds this same object.
        displayedApps.clear();
        displayedApps.addAll(filteredApps);
        adapter.notifyDataSetChanged();
        lastSearchQuery = query;
    }

    public void loadBannerAds() {
        if (bannerShown) return;
        if (NetworkUtils.isNetworkAvailable(context) && "LOCKED_APPS_TAB".equals(pageType)) {
            // Set before the ad request, so each fragment instance makes one attempt at most, even
            // if showApps runs again.
            bannerShown = true;
            NativeAds.showNewNativeAd(context, viewBannerAds);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment no longer calls its former host; setCallback must be
        // called again after a new attach.
        callback = null;
    }

    /**
     * After the unbind below, the bound view fields are null. The binding throws if unbound a
     * second time. The adapter, made anew with the next view, stops its image loader.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this unbind, the bound view fields are null until the next onCreateView binds a
        // new view.
        unbinder.unbind();
        adapter.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface Callback {
        void onPageReady(String type);
        void onNoApps(String type);
    }
}
