/*
 * Lets the user pick an airport or railway station from three paged lists (domestic,
 * international, railway), each given a header of location, hot and history chips, with a search
 * panel over them. Lists load in a chain through AirportSearchTask: results arrive in handler by
 * message code, type 1 triggers type 2, which triggers type 3, while typed text runs a type 0
 * search. A choice goes through selectAirport, which either returns name and code to the caller or
 * rewrites the cached current airport, records it in SharedPreferences history and finishes. The
 * index bar on the right is rebuilt for whichever page is shown, and currentAirports tracks that
 * page so letter taps map to list positions. Location changes arrive over RxBus and refresh the
 * header text.
 */
package com.lantavo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.presenter.NetworkPresenter;
import com.lantavo.mvp.view.adapter.AirportSectionAdapter;
import com.lantavo.mvp.view.adapter.ViewPagerAdapter;
import com.lantavo.widget.ClearEditText;
import com.lantavo.widget.MyTextView;

import app.task.AirportSearchTask;
import app.core.data.ActionHandler;
import app.core.data.FileStorage;
import app.contract.EmptyView2;
import app.util.PermissionHelper;
import app.util.FileReader;
import app.util.StringUtils;
import app.util.AirportCache;
import app.util.LocationUtils;
import app.ui.listener.Listeners;
import app.ui.listener.LifecycleCallback;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机场/火车站选择页：热门、历史记录、字母索引与搜索。
 */
public class NetworkActivity extends BaseActivity<NetworkPresenter> implements PermissionHelper.PermissionCallback, EmptyView2 {
    /**
     * The three page lists each get one header view at position 0, so list position n maps to item
     * n - 1 of the matching data list.
     */
    private ListView domesticListView;
    private ListView internationalListView;
    private ListView railwayListView;

    private ViewPager viewPager;
    private ArrayList<View> pageViews;

    private LinearLayout indexLayout;
    private LinearLayout searchLayout;
    private LinearLayout historyLayout;
    private LinearLayout historyTagsLayout;
    private ListView searchListView;

    private TextView domesticHeaderTitle;
    private TextView internationalHeaderTitle;
    private TextView railwayHeaderTitle;
    private TextView searchHeadTitle;

    private LinearLayout domesticHeader;
    private LinearLayout internationalHeader;
    private LinearLayout railwayHeader;

    private ClearEditText searchInput;
    private ImageButton backButton;
    private TextView cancelButton;

    private TextView domesticTab;
    private TextView internationalTab;
    private TextView railwayTab;

    /**
     * Results of the latest type 0 search; cleared in place when the query empties or the search
     * panel closes.
     */
    private List<Airport> searchResults;

    private List<Airport> domesticAirports;
    private List<Airport> internationalAirports;
    private List<Airport> railwayStations;
    /**
     * Points at whichever of the three lists the index bar was last built for; findInitialPosition
     * reads it, so setupIndexBar must have set it first.
     */
    private List<Airport> currentAirports;

    /**
     * Trimmed query text, refreshed on every edit of the search field.
     */
    private String searchText = "";

    /**
     * Letters shown in the index bar, led by a single space entry; see buildInitials.
     */
    private ArrayList<String> indexLetters;
    /**
     * Height of one index row, read again from the first row on every touch.
     */
    private int indexItemHeight;

    /**
     * Both come from intent extras. isShare makes selectAirport return without acting; isLounge
     * sends the choice back to the caller instead of changing the cached airport.
     */
    public boolean isShare = false;
    public boolean isLounge = false;

    /**
     * Scroll position saved when any of the three lists goes idle; all three write the same pair,
     * so it holds whichever list stopped last.
     */
    public int firstVisiblePos;
    public int firstVisibleTop;

    /**
     * Up to nine recent picks of any type, reloaded each time the search panel is shown.
     */
    private List<Airport> historyAirports;

    /**
     * One SharedPreferences file holds all history: the key is the airport code and the value a
     * JSON string with name, codes, short name, type and a date timestamp.
     */
    private static String HISTORY_PREFS_NAME = "airport_history8";

    /**
     * Set to false only when updateLocationText finds system location off; tapping the location
     * row then opens system settings instead of selecting.
     */
    boolean locationAvailable = true;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_network;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both flags stay false when the extras or their keys are absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isShare")) {
                isShare = extras.getBoolean("isShare");
            }
            if (extras.containsKey("isLounge")) {
                isLounge = extras.getBoolean("isLounge");
            }
        }

        backButton = findView(R.id.btn_back, true);
        cancelButton = findView(R.id.tv_cancel, true);
        searchInput = findView(R.id.et_airport_search, true);
        searchInput.requestFocus();
        indexLayout = findViewById(R.id.layout_network_index);
        searchLayout = findViewById(R.id.layout_network_search);
        historyLayout = findViewById(R.id.layout_history);
        historyTagsLayout = findViewById(R.id.layout_history_tags);
        searchListView = findViewById(R.id.lv_network_search);
        searchHeadTitle = findViewById(R.id.tv_network_search_head);
        Button historyClearButton = findView(R.id.btn_network_history_clear, true);
        findView(R.id.tv_no_content, true);

        AirportCache.getCurrentAirport();

        // Order matters: initTabs calls selectTab, initViewPager creates the three list views that
        // the scroll listeners below attach to, and initHeaders builds the header views that
        // handler later passes to setupListView.
        initTabs();
        initViewPager();
        initHeaders();

        // Each edit re-reads and trims the whole text. Non-empty text opens the search panel and
        // starts a type 0 search whose result comes back as message 0; empty text empties the
        // result list in place and rebinds it so old matches disappear.
        searchInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                searchText = searchInput.getText().toString().trim();
                if (searchText.length() > 0) {
                    showSearchResults();
                    new AirportSearchTask(NetworkActivity.this, handler, searchText, 0).execute();
                } else {
                    if (searchResults != null) {
                        searchResults.clear();
                        setupListView(searchListView, searchResults, null);
                    }
                    showSearchResults();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // Keeps the floating header title of the domestic page in step with its first visible row.
        domesticListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    String initial;
                    // Position 0 is the header view (hot, history and location), so it maps to the
                    // "hot" label. Item `n` maps to airport `n - 1`. The exception is swallowed
                    // because scroll events can arrive before `domesticAirports` is loaded or while it
                    // is out of step with the adapter.
                    if (firstVisibleItem <= 0) {
                        initial = getString(R.string.network_hot);
                        domesticHeaderTitle.setText(R.string.network_hot);
                    } else {
                        initial = domesticAirports.get(firstVisibleItem - 1).getInitial();
                        domesticHeaderTitle.setText(initial);
                    }
                    // The bar holds only the current page's letters, so this list drives the
                    // highlight only while page 0 is shown.
                    if(viewPager.getCurrentItem()==0) {
                        highlightInitial(initial);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // When scrolling stops, the first visible position and its top offset in
                    // pixels are saved; a missing child counts as top 0.
                    firstVisiblePos = domesticListView.getFirstVisiblePosition();

                    View firstVisibleView = domesticListView.getChildAt(0);
                    firstVisibleTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
                }
            }
        });

        internationalListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    String initial;
                    // Same header offset as the first list: 0 is the header and `n` is
                    // `internationalAirports[n - 1]`.
                    if (firstVisibleItem <= 0) {
                        initial = getString(R.string.network_hot);
                        internationalHeaderTitle.setText(R.string.network_hot);
                    } else {
                        initial = internationalAirports.get(firstVisibleItem - 1).getInitial();
                        internationalHeaderTitle.setText(initial);
                    }
                    // Highlights the bar only while page 1 is shown.
                    if(viewPager.getCurrentItem()==1) {
                        highlightInitial(initial);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePos = internationalListView.getFirstVisiblePosition();

                    View firstVisibleView = internationalListView.getChildAt(0);
                    firstVisibleTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
                }
            }
        });

        railwayListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    String initial;
                    // Same header offset as the first list: 0 is the header and `n` is
                    // `railwayStations[n - 1]`.
                    if (firstVisibleItem <= 0) {
                        initial = getString(R.string.network_hot);
                        railwayHeaderTitle.setText(R.string.network_hot);
                    } else {
                        initial = railwayStations.get(firstVisibleItem - 1).getInitial();
                        railwayHeaderTitle.setText(initial);
                    }
                    // Highlights the bar only while page 2 is shown.
                    if(viewPager.getCurrentItem()==2) {
                        highlightInitial(initial);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePos = railwayListView.getFirstVisiblePosition();

                    View firstVisibleView = railwayListView.getChildAt(0);
                    firstVisibleTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
                }
            }
        });

        // Starts the chain with domestic (type 1); handler requests international and railway
        // after it.
        loadAirports(1);

        // The RxBus subscription is in place before the permission request, whose grant calls
        // LocationUtils.refreshLocation.
        registerLocationCallback();
        requestLocationPermission();
    }

    /**
     * Tab clicks only change the pager page; highlighting the tab and rebuilding the index bar
     * happen in onPageSelected, so both stay in step however the page changes.
     */
    private void initTabs() {
        domesticTab = findViewById(R.id.tv_network_airport1);
        internationalTab = findViewById(R.id.tv_network_airport2);
        railwayTab = findViewById(R.id.tv_network_railway);
        selectTab(0);

        domesticTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        internationalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        railwayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Marks exactly one tab selected for positions 0 to 2; any other value leaves the tabs as they
     * are.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                domesticTab.setSelected(true);
                internationalTab.setSelected(false);
                railwayTab.setSelected(false);
                break;
            case 1:
                domesticTab.setSelected(false);
                internationalTab.setSelected(true);
                railwayTab.setSelected(false);
                break;
            case 2:
                domesticTab.setSelected(false);
                internationalTab.setSelected(false);
                railwayTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the same page layout three times so each page has its own list and floating header
     * title; page 0, 1, 2 is domestic, international, railway throughout the class.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager_network);
        viewPager.setPageMargin(DensityUtils.dp2px(this,5));
        viewPager.setPageMarginDrawable(R.color.gray_c);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout view1 = (RelativeLayout) inflater.inflate(
                R.layout.viewpager_network_airport, null);
        RelativeLayout view2 = (RelativeLayout) inflater.inflate(
                R.layout.viewpager_network_airport, null);
        RelativeLayout view3 = (RelativeLayout) inflater.inflate(
                R.layout.viewpager_network_airport, null);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        domesticListView = view1.findViewById(R.id.lv_network_airport);
        domesticHeaderTitle = view1.findViewById(R.id.tv_network_airport_lvhead);

        internationalListView = view2.findViewById(R.id.lv_network_airport);
        internationalHeaderTitle = view2.findViewById(R.id.tv_network_airport_lvhead);

        railwayListView = view3.findViewById(R.id.lv_network_airport);
        railwayHeaderTitle = view3.findViewById(R.id.tv_network_airport_lvhead);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // Switching page points the index bar and currentAirports at that page's list, then
        // updates the tabs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch(position){
                    case 0:
                        setupIndexBar(domesticListView);
                        break;
                    case 1:
                        setupIndexBar(internationalListView);
                        break;
                    case 2:
                        setupIndexBar(railwayListView);
                        break;
                    default:
                        break;
                }
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    /**
     * Empties the whole history file, all three types at once; commit writes synchronously, so the
     * showSearchResults call that follows reads the emptied file.
     */
    private void clearHistory() {
        SharedPreferences settings = getSharedPreferences(HISTORY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Inflates one header per list from the same layout. Hot chips come from a cached file keyed
     * by the location city and mark the chip whose code equals the location airport; history chips
     * show up to three recent picks of the matching type. An empty source hides that section
     * through fillHotAirports.
     */
    private void initHeaders() {
        domesticHeader = (LinearLayout) View.inflate(NetworkActivity.this, R.layout.item_network_airport_header, null);
        internationalHeader = (LinearLayout) View.inflate(NetworkActivity.this, R.layout.item_network_airport_header, null);
        railwayHeader = (LinearLayout) View.inflate(NetworkActivity.this, R.layout.item_network_airport_header, null);

        LinearLayout hot1 = domesticHeader.findViewById(R.id.layout_network_hot);
        LinearLayout hot2 = internationalHeader.findViewById(R.id.layout_network_hot);
        LinearLayout hot3 = railwayHeader.findViewById(R.id.layout_network_hot);

        LinearLayout history1 = domesticHeader.findViewById(R.id.layout_network_history);
        LinearLayout history2 = internationalHeader.findViewById(R.id.layout_network_history);
        LinearLayout history3 = railwayHeader.findViewById(R.id.layout_network_history);

        TextView nowAirport1 = domesticHeader.findViewById(R.id.tv_airport);

        TextView nowAirport2 = internationalHeader.findViewById(R.id.tv_airport);

        TextView nowAirport3 = railwayHeader.findViewById(R.id.tv_airport);

        TextView hotHead3 = railwayHeader.findViewById(R.id.tv_networt_hot_title);
        hotHead3.setText(R.string.network_train_hot);

        String nowAirportName = getString(R.string.airport_now) + AirportCache.getCurrentAirport().getAirportName();

        nowAirport1.setText(nowAirportName);
        nowAirport2.setText(nowAirportName);
        nowAirport3.setText(nowAirportName);

        // Stays null when no location airport is cached, so no hot chip is marked.
        String locationAirportCode = null;
        if (AirportCache.getLocationAirport() != null) {
            locationAirportCode = AirportCache.getLocationAirport().getAirportCode();
        }

        fillHotAirports(hot1, loadHotAirports(1), locationAirportCode);
        fillHotAirports(hot2, loadHotAirports(2), locationAirportCode);
        fillHotAirports(hot3, loadHotAirports(3), locationAirportCode);

        fillHotAirports(history1, loadHistory(1), null);
        fillHotAirports(history2, loadHistory(2), null);
        fillHotAirports(history3, loadHistory(3), null);

        updateLocationText();
    }

    /**
     * The event payload is ignored; runOnUiThread keeps the view updates on the main thread
     * whatever thread delivers the event.
     */
    private void registerLocationCallback() {
        RxBus.getDefault().subscribe(this, "com.lantavo.location", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String callerId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLocationText();
                    }
                });
            }
        });
    }

    public void requestLocationPermission() {
        PermissionHelper.getInstance().requestWithDialog(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this);
    }

    @Override
    public void onGranted() {
        LocationUtils.refreshLocation();
    }

    /**
     * Denial changes nothing; the header keeps whatever updateLocationText last showed.
     */
    @Override
    public void onDenied() {
    }

    /**
     * Request code 1 with data forwards that data as this screen's result and closes it; code 2 is
     * the return from system location settings, started from onClick, so the location text is
     * refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 2:
                updateLocationText();
                break;
        }
    }

    /**
     * Opens the search panel and swaps the back arrow for the cancel button. History is reloaded
     * on every call; the history block shows only while the query is empty and history exists,
     * otherwise the heading switches to the second string.
     */
    private void showSearchResults() {
        backButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        historyAirports = loadHistory(-1);
        if (searchInput.getText().toString().trim().length() > 0) {
            historyLayout.setVisibility(View.GONE);
        } else if (historyAirports.size() > 0) {
            searchHeadTitle.setText(R.string.network_search_head1);
            historyLayout.setVisibility(View.VISIBLE);
            fillHotAirports(historyTagsLayout, historyAirports, null);
        } else {
            searchHeadTitle.setText(R.string.network_search_head2);
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the location text views and sets their click listeners on every call. Three
     * outcomes: system location off marks it unavailable and shows the tip string; a cached
     * location airport with a name marks it available and shows that name; otherwise a fixed
     * in-progress text is shown and locationAvailable keeps its last value.
     */
    private void updateLocationText() {
        TextView nowAirport1 = domesticHeader.findViewById(R.id.tv_network_airport);

        TextView nowAirport2 = internationalHeader.findViewById(R.id.tv_network_airport);

        TextView nowAirport3 = railwayHeader.findViewById(R.id.tv_network_airport);

        domesticHeader.findViewById(R.id.layout_network_location).setOnClickListener(this);
        internationalHeader.findViewById(R.id.layout_network_location).setOnClickListener(this);
        railwayHeader.findViewById(R.id.layout_network_location).setOnClickListener(this);

        String locationAirportName = "";

        if (!LocationUtils.isLocationEnabled(this)) {//需要提示
            locationAvailable = false;
            locationAirportName = getString(R.string.tips_location);

        } else if (AirportCache.getLocationAirport() != null && !TextUtils.isEmpty(AirportCache.getLocationAirport().getAirportName())) {
            locationAvailable = true;
            locationAirportName = AirportCache.getLocationAirport().getAirportName();

        } else {//定位中
            locationAirportName = "定位中...";
        }

        nowAirport1.setText(locationAirportName);
        nowAirport2.setText(locationAirportName);
        nowAirport3.setText(locationAirportName);
    }

    /**
     * Clearing the text first fires the TextWatcher, which calls showSearchResults and makes the
     * panel visible again; the lines after it then hide the panel, so this order must stay. The
     * keyboard is hidden only when the input method manager reports active.
     */
    public void hideSearch() {
        searchInput.setText("");
        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        if (searchResults != null) {
            searchResults.clear();
            setupListView(searchListView, searchResults, null);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isSearchShowing() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Back first closes an open search panel and leaves the screen only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (isSearchShowing()) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back and cancel share onBackPressed, so cancel only closes search. Tapping the empty search
     * field shows history; clearing history reloads the panel. The location row selects the
     * location airport when available, otherwise opens system location settings with request code
     * 2 so onActivityResult refreshes the text on return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.et_airport_search:
                if (StringUtils.isEmpty(searchInput.getText().toString().trim())) {
                    showSearchResults();
                }
                break;
            case R.id.btn_network_history_clear:
                clearHistory();
                showSearchResults();
                break;
            case R.id.layout_network_location:
                if(locationAvailable) {
                    selectAirport(AirportCache.getLocationAirport());
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops the RxBus subscription made in registerLocationCallback.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs an empty-query AirportSearchTask for one list type; handler treats message codes 1, 2
     * and 3 as the domestic, international and railway lists and 0 as search results.
     */
    private void loadAirports(int type) {
        try {
            AirportSearchTask task = new AirportSearchTask(NetworkActivity.this, handler, "", type);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With type -1 returns up to nine entries of any type; with 1, 2 or 3 up to three whose stored
     * airportType equals that number as a string. Values that are not valid JSON or lack name,
     * code or IATA code are skipped with a printed trace. Example: stored types 1, 2, 1, 1, 1
     * newest first give the first, third and fourth for type 1.
     */
    private List<Airport> loadHistory(int airportType) {
        List<Airport> airports = new ArrayList<>();

        SharedPreferences settings = getSharedPreferences(HISTORY_PREFS_NAME, MODE_PRIVATE);
        Map<String, ?> sharedmap = settings.getAll();
        String key;
        String value;

        List<JSONObject> jsonObjects = new ArrayList<>();

        for (Map.Entry<String, ?> entry : sharedmap.entrySet()) {
            key = entry.getKey().toString();
            value = entry.getValue().toString();

            try {
                jsonObjects.add(new JSONObject(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 按保存时间倒序
        Collections.sort(jsonObjects, new Comparator<JSONObject>(){
            // The date values are compared as strings, o2 before o1; a missing date makes the pair
            // compare equal.
            public int compare(JSONObject o1, JSONObject o2) {
                try {
                    return o2.getString("date").compareTo(o1.getString("date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        Airport airport;
        for (JSONObject jsonObject : jsonObjects) {
            try {
                airport = new Airport();

                airport.setAirportName(jsonObject.getString("airportName"));
                airport.setAirportCode(jsonObject.getString("airportCode"));
                airport.setAirportShortName(jsonObject.has("shortName") ? jsonObject.getString("shortName") : "");
                airport.setIatacode(jsonObject.getString("iataCode"));
                airport.setAirportType(jsonObject.optString("airportType"));
                airport.setInitial("");
                if (airportType == -1) {
                    airports.add(airport);
                    if (airports.size() == 9) {
                        break;
                    }
                } else {
                    if (String.valueOf(airportType).equals(airport.getAirportType())) {
                        airports.add(airport);
                        if (airports.size() == 3) {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return airports;
    }

    /**
     * Keyed by airport code, so choosing the same airport again overwrites its single entry with a
     * fresh date and moves it to the front of loadHistory; commit writes synchronously.
     */
    private void saveHistory(String airportCode, String airportJson) {
        SharedPreferences sp = getSharedPreferences(HISTORY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!sp.contains(airportCode)) {
            editor.putString(airportCode, airportJson);
        } else {
            editor.remove(airportCode).putString(airportCode, airportJson);
        }
        editor.commit();
    }

    /**
     * Reads the hot list cached for the location airport's city and keeps entries for one tab: 3
     * takes type "2", 2 takes abroad "2" with type "1", 1 takes abroad "1" with type "1". Each
     * kept item gets airportType set to the tab number, the value history filtering later compares
     * against. An empty string from FileReader yields an empty list; a JSON error stops parsing
     * but keeps items already added.
     */
    private ArrayList<Airport> loadHotAirports(int airportType) {
        String jsonString = "";
        jsonString = FileReader.readFile(FileStorage.getFilePath(FileStorage.cacheDir, "hotairport_" + AirportCache.getLocationAirport().getCityId() + ".tmp"));
        ArrayList<Airport> airports = new ArrayList<>();
        Airport airport;
        if (jsonString.length() > 0) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                JSONArray airportJsons = jsonObj.getJSONArray("list");
                JSONObject jsonObject;
                boolean condition;
                for (int i = 0; i < airportJsons.length(); i++) {
                    jsonObject = airportJsons.getJSONObject(i);

                    airport = new Airport();
                    condition = false;
                    switch (airportType) {
                        case 3:
                            condition = jsonObject.getString("type").equals("2");//火车站
                            if (condition) {
                                airport.setAirportId(jsonObject.getString("id"));
                                airport.setAirportName(jsonObject.getString("name"));
                                airport.setAirportCode(jsonObject.getString("code"));
                                airport.setAirportShortName(jsonObject.getString("shortName"));
                                airport.setIatacode(jsonObject.getString("iataCode"));
                                airport.setAirportType("3");
                                airports.add(airport);
                            }
                            break;
                        case 2:
                            condition = jsonObject.getString("abroad").equals("2") && jsonObject.getString("type").equals("1");//国际机场
                            if (condition) {
                                airport.setAirportId(jsonObject.getString("id"));
                                airport.setAirportName(jsonObject.getString("name"));
                                airport.setAirportCode(jsonObject.getString("code"));
                                airport.setAirportShortName(jsonObject.getString("shortName"));
                                airport.setIatacode(jsonObject.getString("iataCode"));
                                airport.setAirportType("2");
                                airports.add(airport);
                            }
                            break;
                        case 1:
                            condition = jsonObject.getString("abroad").equals("1") && jsonObject.getString("type").equals("1");//国内机场
                            if (condition) {
                                airport.setAirportId(jsonObject.getString("id"));
                                airport.setAirportName(jsonObject.getString("name"));
                                airport.setAirportCode(jsonObject.getString("code"));
                                airport.setAirportShortName(jsonObject.getString("shortName"));
                                airport.setIatacode(jsonObject.getString("iataCode"));
                                airport.setAirportType("1");
                                airports.add(airport);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return airports;
    }

    /**
     * Ignores null or codeless airports and does nothing in share mode. Lounge mode returns only
     * name and code and skips history. Otherwise the fields are copied into the object
     * AirportCache.getCurrentAirport returns, the pick is saved to history with the current time
     * in milliseconds as date, the airport is saved back to the cache and the screen finishes with
     * RESULT_OK and no data.
     */
    private void selectAirport(Airport airport) {
        if (airport == null || StringUtils.isEmpty(airport.getAirportCode())) {
            return;
        }
        if(isShare) {
            return;
        }
        if (isLounge) {
            Intent intent = new Intent();
            intent.putExtra("airportName", airport.getAirportName());
            intent.putExtra("airportCode", airport.getAirportCode());
            setResult(RESULT_OK, intent);
            finish();

        } else {
            Airport workingAirport = AirportCache.getCurrentAirport();
            workingAirport.setAirportId(airport.getAirportId());
            workingAirport.setAirportName(airport.getAirportName());
            workingAirport.setAirportCode(airport.getAirportCode());
            workingAirport.setAirportShortName(airport.getAirportShortName());

            if (!StringUtils.isEmpty(airport.getAirportCode())) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("airportName", airport.getAirportName());
                    jsonObj.put("airportCode", airport.getAirportCode());
                    jsonObj.put("iataCode", airport.getIatacode());
                    jsonObj.put("shortName", airport.getAirportShortName());
                    jsonObj.put("airportType", airport.getAirportType());
                    jsonObj.put(
                            "date",
                            System.currentTimeMillis());

                    saveHistory(airport.getAirportCode(), jsonObj.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AirportCache.saveAirport(workingAirport);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Rebuilds the right-hand index bar for one list and sets currentAirports for
     * findInitialPosition. The bar stays empty when the list has fewer than 10 items or fewer than
     * 5 index letters. Each letter gets an equal-weight row, and the letter matching the list's
     * floating header title is highlighted.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupIndexBar(final ListView listView) {

        // Clearing views and touch listener first means an early return leaves no bar from the
        // previous page behind.
        indexLayout.removeAllViews();
        indexLayout.setOnTouchListener(null);

        String currentInitial = null;

        if (listView == domesticListView) {
            currentAirports = domesticAirports;
            currentInitial = domesticHeaderTitle.getText().toString();
        } else if (listView == internationalListView) {
            currentAirports = internationalAirports;
            currentInitial = internationalHeaderTitle.getText().toString();
        } else if (listView == railwayListView) {
            currentAirports = railwayStations;
            currentInitial = railwayHeaderTitle.getText().toString();
        }

        indexLetters = buildInitials(currentAirports);

        // Example: 12 airports with initials A, B and C only give [" ", A, B, C], four letters, so
        // no bar is built.
        if (indexLetters == null || currentAirports.size() < 10 || indexLetters.size() < 5) {
            return;
        }

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        for (int i = 0; i < indexLetters.size(); i++) {
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView tx = new MyTextView(NetworkActivity.this);
            RelativeLayout r1 = new RelativeLayout(NetworkActivity.this);
            tx.setLayoutParams(rlLayoutParams);
            tx.setGravity(Gravity.CENTER);
            tx.setText(indexLetters.get(i));
            tx.setIncludeFontPadding(false);
            tx.setPadding(2, 0, 2, 0);
            tx.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            tx.setTextSize(11);
            r1.setLayoutParams(linearLayoutParams);
            r1.addView(tx, 0);
            indexLayout.addView(r1);

            final String currentInitialFinal = currentInitial;
            highlightInitial(currentInitialFinal);

            // The row index is the touch y divided by the first row's measured height. Example:
            // rows 40 px high and a move at y = 130 give index 3, so the list jumps to the first
            // airport with indexLetters[3]. Indexes out of range are ignored; returning true keeps
            // move and up events coming.
            indexLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Read on each touch, after layout has measured the rows.
                    indexItemHeight = indexLayout.getChildAt(0).getMeasuredHeight();
                    final int yAxis = (int) event.getY();
                    int indexLetterSize = indexItemHeight;
                    int indexPosition;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            indexPosition = (int) (event.getY() / indexLetterSize);
                            break;
                        case MotionEvent.ACTION_UP:
                            indexPosition = (int) (event.getY() / indexLetterSize);
                            if (indexPosition > -1 && indexPosition < indexLetters.size()) {
                                String indexLetter = indexLetters.get(indexPosition);
                                int position = findInitialPosition(indexLetter);
                                if (position > -1) {
                                    listView.setSelectionFromTop(position, 0);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            indexPosition = (int) (event.getY() / indexLetterSize);
                            if (indexPosition > -1 && indexPosition < indexLetters.size()) {
                                String indexLetter = indexLetters.get(indexPosition);
                                int position = findInitialPosition(indexLetter);
                                if (position > -1) {
                                    listView.setSelectionFromTop(position, 0);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Returns the list position for an index letter: the hot label gives 0 (the header), the first
     * airport with a matching initial at index i gives i + 1 to skip the header, and no match
     * gives -1. Example: initials [A, A, B] and letter B give 3. With currentAirports empty even
     * the hot label yields -1.
     */
    public int findInitialPosition(String initial) {
        int count = -1;
        for (int i = 0; i < currentAirports.size(); i++) {
            String initial_i = currentAirports.get(i).getInitial();
            if (initial.equals(getString(R.string.network_hot))) {
                return 0;
            }
            if (initial_i.equals(initial)) {
                return i + 1;
            } else {
                count = -1;
            }
        }
        return count;
    }

    /**
     * Recolors every index letter: the one equal to initial gets the highlight color, the rest the
     * muted color. Letters compare as whole strings, so the hot label highlights only if it
     * appears in the bar.
     */
    private void highlightInitial(String initial) {
        for (int i = 0; i < indexLayout.getChildCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) indexLayout.getChildAt(i);
            TextView textView = (TextView) relativeLayout.getChildAt(0);
            if (textView.getText().toString().equals(initial)) {
                textView.setTextColor(0xfff1162d);
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                textView.setTextColor(0xff9b9b9b);
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Collapses consecutive equal initials into one letter each, after a leading space entry; it
     * relies on airports being grouped by initial, since a letter that reappears later is added
     * again. Example: A, A, B, C, C gives [" ", A, B, C]. Null or empty input returns null.
     */
    public ArrayList<String> buildInitials(List<Airport> airports) {
        if (airports == null || airports.size() == 0) {
            return null;
        }
        ArrayList<String> indexLetters = new ArrayList<>();
        indexLetters.add(" ");
        for (int i = 0; i < airports.size(); i++) {
            // 当前拼音首字母
            String currentChar = airports.get(i).getInitial();
            // 与上一个拼音首字母不同时加入
            if (!indexLetters.get(indexLetters.size() - 1).equals(currentChar)) {
                indexLetters.add(currentChar);
            }
        }
        return indexLetters;
    }

    /**
     * Binds a fresh AirportSectionAdapter on each call. The header is added only when the list has
     * none, so reloading never stacks headers, and it is added as not selectable.
     */
    private void setupListView(ListView listView, final List<Airport> airports, LinearLayout header) {

        AirportSectionAdapter adapter = new AirportSectionAdapter(NetworkActivity.this, airports, false);

        if (header != null && listView.getHeaderViewsCount() == 0) {//无headerView，进行添加
            listView.addHeaderView(header, null, false);
            listView.setHeaderDividersEnabled(false);
        }

        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.transparent);
        adapter.notifyDataSetChanged();

        // With a header present the list wraps the section adapter, and the wrapper subtracts the
        // header count before asking for the item id; that id is used as the index into airports.
        // After selection the search panel is closed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Airport airport = airports.get((int) adapterView.getAdapter().getItemId(position));//headerView会影响position
                selectAirport(airport);
                hideSearch();
            }
        });
    }

    /**
     * Lays chips out in rows of equal-width items. Empty input hides the whole section (the
     * layout's parent) and keeps old chips. Items with an empty short name get no chip. A chip
     * whose code equals locationCode is shown selected in the highlight color, and tapping a chip
     * selects the Airport stored in its tag.
     */
    private void fillHotAirports(LinearLayout layout, List<Airport> airports, final String locationCode) {
        if (airports.size() == 0) {
            ((View) layout.getParent()).setVisibility(View.GONE);
            return;
        }
        layout.removeAllViews();

        // Example on a 1080 px wide screen where dp2px multiplies by 3: layoutWidth = 1080 - 108 =
        // 972, paddingMargin = 36, itemMinWidth = (972 - 72) / 3 = 300. Chip 1 opens a row,
        // rowWidth 300; chip 2 fits (972 - 300 - 300 - 36 = 336), rowWidth 636; chip 3 fits (972 -
        // 636 - 336 = 0), rowWidth 972; chip 4 gives a negative value and starts a new row, so
        // rows hold three chips.
        int layoutWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 36);
        int paddingMargin = DensityUtils.dp2px(this, 12);
        int hPadding = DensityUtils.dp2px(this, 14);
        int layoutHeight = DensityUtils.dp2px(this, 30);

        int itemMinWidth = (layoutWidth - paddingMargin * 2) / 3;
        int itemWidth = 0;

        LinearLayout linearLayout = null;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int rowWidth = 0;
        for (int i = 0; i < airports.size(); i++) {
            final Airport airport = airports.get(i);
            String name = airport.getAirportShortName();
            MyTextView myTextView = new MyTextView(NetworkActivity.this);

            // itemWidth stays 0 only until the first chip is placed, so the first row is created
            // here; later rows come from the overflow branch.
            if (itemWidth == 0) {
                linearLayout = new LinearLayout(NetworkActivity.this);
                itemWidth = 0;
                rowParams.setMargins(0, paddingMargin, 0, 0);
                linearLayout.setLayoutParams(rowParams);
                linearLayout.setGravity(Gravity.LEFT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(linearLayout);
                rowWidth = 0;
            } else if (layoutWidth - rowWidth - itemMinWidth - paddingMargin < 0) {
                // 当前行放不下，换行
                linearLayout = new LinearLayout(NetworkActivity.this);
                rowParams.setMargins(0, paddingMargin, 0, 0);
                linearLayout.setLayoutParams(rowParams);
                linearLayout.setGravity(Gravity.LEFT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(linearLayout);
                itemWidth = 0;
                rowWidth = 0;
            }

            if (name == null || name.length() == 0) {
                continue;
            }

            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                    itemMinWidth, layoutHeight);
            myTextView.setLayoutParams(clp);

            // The first chip in a row adds only its width; later ones add width plus left margin,
            // matching the overflow check above.
            itemWidth = itemMinWidth + paddingMargin;
            if (rowWidth > 0) {
                clp.setMargins(paddingMargin, 0, 0, 0);
                rowWidth += itemWidth;
            } else {
                rowWidth += itemMinWidth;
            }

            myTextView.setBackgroundResource(R.drawable.selector_tag_item);
            if (locationCode != null && locationCode.equals(airport.getAirportCode())) {
                myTextView.setSelected(true);
                myTextView.setTextColor(0xfff1162d);
            } else {
                myTextView.setSelected(false);
                myTextView.setTextColor(0xff202020);
            }
            myTextView.setPadding(hPadding, 0, hPadding, 0);
            myTextView.setMaxLines(1);
            myTextView.setEllipsize(TextUtils.TruncateAt.END);
            myTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            myTextView.setText(name);
            myTextView.setTag(airport);
            myTextView.setGravity(Gravity.CENTER);
            linearLayout.addView(myTextView);
            myTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Airport tagAirport = (Airport) view.getTag();
                    selectAirport(tagAirport);
                }
            });
        }
    }

    @Override
    public NetworkPresenter createPresenter() {
        return new NetworkPresenter(this);
    }

    /**
     * Receives AirportSearchTask results by msg.what: 1, 2, 3 set the domestic, international and
     * railway lists, 0 the search results. Each non-empty list requests the next type, so an empty
     * international list means railway is never requested. Only domestic builds the index bar
     * here, as page 0 is shown first; the other pages get theirs in onPageSelected.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    domesticAirports = (ArrayList<Airport>) msg.obj;
                    if (domesticAirports.size() > 0) {
                        setupListView(domesticListView, domesticAirports, domesticHeader);
                        setupIndexBar(domesticListView);
                        loadAirports(2);
                    } else {//没数据，重新加载
                        // The retry goes through a LifecycleCallback posted to ActionHandler: its
                        // onStart registers it with Listeners and its onStop calls loadAirports(1)
                        // again.
                        ActionHandler.post(new LifecycleCallback() {
                            @Override
                            public void onStop() {
                                loadAirports(1);
                            }

                            @Override
                            public void onStart() {
                                Listeners.register(this);
                            }
                        });
                    }
                    break;
                case 2:
                    internationalAirports = (ArrayList<Airport>) msg.obj;
                    if (internationalAirports.size() > 0) {
                        setupListView(internationalListView, internationalAirports, internationalHeader);
                        loadAirports(3);
                    }
                    break;
                case 3:
                    railwayStations = (ArrayList<Airport>) msg.obj;
                    if (railwayStations.size() > 0) {
                        setupListView(railwayListView, railwayStations, railwayHeader);
                    }
                    break;
                case 0:
                    searchResults = (ArrayList<Airport>) msg.obj;
                    setupListView(searchListView, searchResults, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
