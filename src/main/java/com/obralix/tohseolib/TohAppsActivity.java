/*
 * Shows a list of apps for one type, chosen by the TYPE_SHOW intent extra. It starts from a list
 * serialized into APPS_PARAMS and then refreshes it through SeoAppsManager.fetchApps when the
 * network is up. The same list object backs the adapter, so the activity refreshes the screen by
 * editing that list and calling notifyDataSetChanged. Taps and popup menu choices either open an
 * installed app or go to its Play Store page.
 */
package com.obralix.tohseolib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.tohseolib.adapter.AppsAdapter;
import com.obralix.tohseolib.custom.HorizontalRefreshLayout;
import com.obralix.tohseolib.data.room.AppInfo;
import com.obralix.tohseolib.network.client.ResultCallback;
import com.obralix.tohseolib.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TohAppsActivity extends AppCompatActivity implements AppsAdapter.OnAppClickListener {

    Toolbar toolbar;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    TextView emptyText;
    Button installButton;
    HorizontalRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private List<AppInfo> apps;
    private int showType;
    AppsAdapter adapter;

    /**
     * A null or empty message leaves the text and the install button as they were. The empty
     * layout follows the adapter's item count: with 0 items it shows, otherwise it hides.
     */
    private void showEmptyMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            emptyText.setText(message);
            installButton.setVisibility(View.VISIBLE);
        }
        emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void readIntentParams() {
        if (getIntent() != null) {
            // Unchecked cast of the serialized extra; its elements are used as AppInfo.
            apps = (List) getIntent().getSerializableExtra("APPS_PARAMS");
            // Without APPS_PARAMS the list starts empty, so a fetch has a list to fill.
            if (apps == null) apps = new ArrayList<>();
            // A missing extra gives 0, which getTitleText shows as the "all apps" title.
            showType = getIntent().getIntExtra("TYPE_SHOW", 0);
        }
    }

    private String getTitleText() {
        int titleId;
        // Only 1, 2 and 3 get their own titles; 0 and any other value fall to the "all apps"
        // title, so TYPE_SHOW 7 shows "all apps".
        switch (showType) {
            case 3:
                titleId = R.string.title_new_apps_toh_seo;
                break;
            case 2:
                titleId = R.string.title_gift_apps_toh_seo;
                break;
            case 1:
                titleId = R.string.title_more_apps_toh_seo;
                break;
            default:
                titleId = R.string.title_all_apps_toh_seo;
        }

        return getString(titleId);
    }

    private void initViews() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_toh_seo);
        getSupportActionBar().setTitle(getTitleText());

        emptyText = findViewById(R.id.tv_empty);
        emptyLayout = findViewById(R.id.lnl_empty);
        installButton = findViewById(R.id.btn_instore);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openOwnDeveloperPage(TohAppsActivity.this);
            }
        });

        refreshLayout = findViewById(R.id.horizontal_refresh_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rv_apps);
        layoutManager = new LinearLayoutManager(this);
        // The adapter keeps a reference to apps, not a copy, so loadAppList's clear and addAll
        // change what it shows.
        adapter = new AppsAdapter(this, apps);
        adapter.setOnAppClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A null message only sets the empty layout's visibility from the list passed in the
        // intent.
        showEmptyMessage(null);

        // Runs last, after refreshLayout and adapter exist, because the callback uses both.
        loadAppList();
    }

    private void loadAppList() {
        // Offline, no loading indicator shows and the intent's list stays on screen.
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading(true);
            SeoAppsManager.getInstance(this).fetchApps(showType, new ResultCallback<List<AppInfo>>() {

                @Override
                public void onSuccess(List<AppInfo> list, String... args) {
                    try {
                        showLoading(false);

                        // An empty result keeps the current items instead of clearing the list.
                        if (AppUtils.isNotEmpty(list)) {
                            apps.clear();
                            apps.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // The empty text and install button are set after every successful fetch,
                        // but the empty layout only shows when the list has no items.
                        showEmptyMessage(getString(R.string.msg_empty_app_toh_seo));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String message) {
                    // fetchApps also sends a null or empty response here, so that case only hides
                    // the loading indicator too.
                    showLoading(false);
                }
            });
        }
    }

    @Override
    public void onItemClick(AppInfo app) {
        // Installed apps are opened by package name; any other app goes to its Play Store page.
        if (AppUtils.isPackageInstalled(this, app.getPackageName())) {
            AppUtils.openApp(this, app.getPackageName());
        } else {
            AppUtils.openPlayStore(this, app.getPackageName());
        }
    }

    @Override
    public void onMenuItemClick(AppInfo app, String name) {
        // Matches the menu item by its title text. Any other title, or "open" on an app that is
        // not installed, goes to the Play Store.
        if (getString(R.string.action_open_toh_seo).equals(name) && AppUtils.isPackageInstalled(this, app.getPackageName())) {
            AppUtils.openApp(this, app.getPackageName());
        } else {
            AppUtils.openPlayStore(this, app.getPackageName());
        }
    }

    public void showLoading(boolean show) {
        // The null check covers calls made before initViews has found the view.
        if (refreshLayout != null) {
            refreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            refreshLayout.setRefreshing(show);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toh_seo_apps);
        // Must come before initViews: the adapter needs apps, and the title needs showType.
        readIntentParams();
        initViews();
    }
}
