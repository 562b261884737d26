/*
 * Lets the user pick an airport-like entry from a list loaded by ChooseAirportPresenter, with
 * tabs, a hot-tag header, a letter index bar and a text search. initView reads the integer type
 * and dragonCode extras, which decide the title, the tabs, the search filter and whether hot
 * entries are loaded, and then asks the presenter for data. The presenter answers through
 * showAirports and showHotAirports, which split each result by getType and getAbroad into the
 * abroad, domestic and network lists that the tabs switch between. A tapped row, search result or
 * hot tag goes through onAirportSelected, which either returns the bean to the caller or, for type
 * 4, opens LoungeListActivity.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.model.result.ChooseAirportResult;
import com.lantavo.mvp.presenter.ChooseAirportPresenter;
import com.lantavo.mvp.view.adapter.VipcarAirportAdapter;
import com.lantavo.widget.MyTab;
import com.lantavo.widget.SideIndexBar;
import com.lantavo.widget.empty.EmptyView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.contract.AirportView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择机场
 */
public class ChooseAirportActivity extends BaseActivity<ChooseAirportPresenter> implements AirportView {

    EditText searchInput;
    MyTab tabBar;
    RecyclerView recyclerView;
    RecyclerView searchRecyclerView;
    SideIndexBar sideIndexBar;
    LinearLayout tabLayout;
    LinearLayout hotLayout;
    TagFlowLayout tagLayout;
    TextView hotTitle;
    /**
     * Main list adapter. The hot-tag header sits at adapter position 0, which is why index-bar
     * scrolling adds one to a data index.
     */
    VipcarAirportAdapter adapter;
    /**
     * Adapter of the search list, shown in place of the main list while the search box has text.
     * It carries an EmptyView for searches with no matches.
     */
    VipcarAirportAdapter searchAdapter;

    /**
     * Entries with getType 1 and getAbroad 1, shown on tab 0 and rebuilt by showAirports.
     */
    List<AirportInfoBean> abroadAirports = new ArrayList<>();
    /**
     * Entries with getType 1 and any other getAbroad value, shown on tab 1.
     */
    List<AirportInfoBean> domesticAirports = new ArrayList<>();
    /**
     * Entries whose getType is not 1. They are shown on tab 2, or directly with no tabs when type
     * is 1.
     */
    List<AirportInfoBean> networkAirports = new ArrayList<>();
    /**
     * The hot lists are split the same way as the full lists. showHotAirports fills them and
     * updateHotTags reads them.
     */
    List<AirportInfoBean> abroadHotAirports = new ArrayList<>();
    List<AirportInfoBean> domesticHotAirports = new ArrayList<>();
    List<AirportInfoBean> trainHotAirports = new ArrayList<>();
    /**
     * Reused for every search: filterAirports clears it and hands it to searchAdapter.
     */
    List<AirportInfoBean> searchResults = new ArrayList<>();
    /**
     * Every entry of the last showAirports result, unsplit. The search scans this list.
     */
    List<AirportInfoBean> allAirports = new ArrayList<>();

    int type = 0;  // 页面类型，决定标题、分栏和筛选
    /**
     * Selected tab, set by the tab listener. updateHotTags uses it to pick the hot list unless
     * type is 1.
     */
    int tabIndex = 0;
    /**
     * Optional extra, passed on unchanged to loadAirports and to LoungeListActivity.
     */
    String dragonCode;

    /**
     * Builds the hot-tag header from its own layout and attaches it to the main adapter, so it
     * must run after initView has created adapter.
     */
    private void initHeader() {
        LinearLayout header = (LinearLayout) View.inflate(this, R.layout.layout_choose_airport_header, null);
        hotTitle = header.findViewById(R.id.tv_title);
        tagLayout = header.findViewById(R.id.tagLayout);
        hotLayout = header.findViewById(R.id.layout_hot);
        adapter.addHeaderView(header);
        // Stays hidden until updateHotTags sees hot data. INVISIBLE still reserves the header's
        // space.
        hotLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Fills the search list with entries whose name, city name or IATA code contains the keyword;
     * String.contains makes this a case-sensitive substring match. The page type then filters the
     * matches: types 0 and 3 keep only getType 1, type 1 keeps only getType 2, and types 2, 4 and
     * any other value keep everything. For example, with type 1 an entry of getType 1 whose name
     * matches is still dropped.
     */
    private void filterAirports(String keyword) {
        searchResults.clear();
        if (allAirports != null && allAirports.size() > 0) {
            for (int i = 0; i < allAirports.size(); i++) {
                AirportInfoBean bean = allAirports.get(i);
                if (bean.getName().contains(keyword) || bean.getCityName().contains(keyword) || bean.getIataCode().contains(keyword)) {
                    switch (type) {
                        case 0:
                            if (bean.getType() == 1) {
                                searchResults.add(bean);
                            }
                            break;
                        case 3:
                            if (bean.getType() == 1) {
                                searchResults.add(bean);
                            }
                            break;
                        case 2:
                            searchResults.add(bean);
                            break;
                        case 4:
                            searchResults.add(bean);
                            break;
                        case 1:
                            if (bean.getType() == 2) {
                                searchResults.add(bean);
                            }
                            break;
                        default:
                            searchResults.add(bean);
                            break;
                    }
                }
            }
        }


        // Runs even when nothing matched, so an empty result makes searchAdapter show its
        // EmptyView.
        searchAdapter.setNewData(searchResults);
    }

    /**
     * Sets the tab labels to fit the page type once data has arrived. Types 0 and 3 get two tabs,
     * type 2 gets a third railway tab only when networkAirports is non-empty, and type 4 always
     * gets three. Type 1 has no tabs: the network list is shown directly and the tab bar is
     * hidden. Other type values leave the tab bar untouched.
     */
    private void updateTabs() {
        switch (type) {
            case 0:
            case 3:
                tabBar.setData(new String[]{
                        getString(R.string.network_airport1),
                        getString(R.string.network_airport2)
                });
                break;
            case 2:
                if (networkAirports != null && networkAirports.size() > 0) {
                    tabBar.setData(new String[]{
                            getString(R.string.network_airport1),
                            getString(R.string.network_airport2),
                            getString(R.string.network_railway)
                    });
                } else {
                    tabBar.setData(new String[]{
                            getString(R.string.network_airport1),
                            getString(R.string.network_airport2),
                    });
                }
                break;
            case 1:
                adapter.setNewData(networkAirports);
                tabBar.setVisibility(View.GONE);
                break;
            case 4:
                tabBar.setData(new String[]{
                        getString(R.string.network_airport1),
                        getString(R.string.network_airport2),
                        getString(R.string.network_railway)
                });
                break;
        }
    }

    /**
     * Rebuilds the header's hot tags. Type 1 always uses the train hot list; for other types, tab
     * 0, 1 or 2 selects the abroad, domestic or train hot list, each with its matching title. An
     * empty list hides the whole hot section with GONE.
     */
    private void updateHotTags() {
        List<AirportInfoBean> hotList = null;
        if (type == 1) {
            hotList = trainHotAirports;
            hotTitle.setText(R.string.network_train_hot);
        } else {
            switch (tabIndex) {
                case 0:
                    hotList = abroadHotAirports;
                    hotTitle.setText(R.string.network_airport_hot);
                    break;
                case 1:
                    hotList = domesticHotAirports;
                    hotTitle.setText(R.string.network_airport_hot);
                    break;
                case 2:
                    hotList = trainHotAirports;
                    hotTitle.setText(R.string.network_train_hot);
                    break;
            }
        }
        if (hotList == null || hotList.size() == 0) {
            hotLayout.setVisibility(View.GONE);
        } else {
            hotLayout.setVisibility(View.VISIBLE);
        }
        TagAdapter adapter = new TagAdapter<AirportInfoBean>(hotList) {
            @Override
            public View getView(FlowLayout parent,
                                int position, final AirportInfoBean airport) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_airport_tag, tagLayout, false);
                // Each tag takes a third of the flow layout's measured width, so three fit on a
                // row; a 900 px layout gives 300 px tags.
                int width = tagLayout.getMeasuredWidth() / 3;
                layout.getLayoutParams().width = width;
                TextView textView = layout.findViewById(R.id.tv_name);
                textView.setText(airport.getShortName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A hot tag selects its airport the same way a list row does.
                        onAirportSelected(airport);
                    }
                });
                return layout;
            }
        };
        tagLayout.setAdapter(adapter);
    }

    /**
     * Shows the side index only for lists of 20 or more entries and feeds it the distinct initials
     * in first-seen order. For initials A, A, B, A, C the bar gets ABC.
     */
    private void updateIndexBar(List<AirportInfoBean> list) {
        if (list == null || list.size() < 20) {
            sideIndexBar.setVisibility(View.INVISIBLE);
        } else {
            sideIndexBar.setVisibility(View.VISIBLE);
        }
        String initial = "";
        String letters = "";
        for (int i = 0; i < list.size(); i++) {
            AirportInfoBean bean = list.get(i);
            if (!initial.equals(bean.getInitial())) {
                initial = bean.getInitial();
            }
            // The string containment check keeps each initial only once.
            if (!letters.contains(bean.getInitial())) {
                letters += bean.getInitial();
            }
        }
        sideIndexBar.setLetters(letters);
    }

    /**
     * Returns the index, in the main adapter's data, of the first entry whose initial equals
     * letter. It returns 0 when the data is null or nothing matches.
     */
    public int getLetterPosition(String letter) {
        List<AirportInfoBean> listData = adapter.getData();
        if (listData == null) {
            return 0;
        }
        for (int i = 0; i < listData.size(); i++) {
            String name = listData.get(i).getInitial();
            if (name != null) {
                if (name.equals(letter)) {    // 在列表中获取与字母表对应的字符name，与传进来的字符letter进行比较
                    return i;
                }
            }
        }
        return 0;
    }


    @Override
    public void onBackPressed() {
        // While search results are showing, back clears the search box. afterTextChanged then
        // restores the tabs and the main list instead of the page closing.
        if (searchRecyclerView.getVisibility() == View.VISIBLE) {
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Splits the hot result by the same getType and getAbroad rules as showAirports, then redraws
     * the tags for the current tab.
     */
    @Override
    public void showHotAirports(ChooseAirportResult result) {
        abroadHotAirports.clear();
        domesticHotAirports.clear();
        trainHotAirports.clear();
        for (AirportInfoBean bean : result.getList()) {
            if (bean.getType() == 1) {
                if (bean.getAbroad() == 1) {
                    abroadHotAirports.add(bean);
                } else {
                    domesticHotAirports.add(bean);
                }
            } else {
                trainHotAirports.add(bean);
            }
        }
        updateHotTags();
    }

    @Override
    public ChooseAirportPresenter createPresenter() {
        return new ChooseAirportPresenter(this);
    }

    /**
     * Wires the screen and then starts loading. The order matters: initHeader needs adapter, and
     * the listeners use every view found above.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.ico_close);

        tabLayout = findViewById(R.id.layout_tab);
        recyclerView = findViewById(R.id.recyclerView);
        searchRecyclerView = findViewById(R.id.recyclerView_search);
        sideIndexBar = findViewById(R.id.sideIndexBar);
        sideIndexBar.setLetters("");
        searchInput = findViewById(R.id.et_search);
        tabBar = findViewById(R.id.tab);

        // type stays 0 when the extras have no type key, and dragonCode is then left null.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("type")) {
            type = extras.getInt("type");
            dragonCode = extras.getString("dragonCode", null);
        }
        switch (type) {
            case 0:
            case 3:
                setTitle(R.string.choose_airport);
                break;
            case 2:
                setTitle(R.string.choose_network);
                break;
            case 1:
                setTitle(R.string.choose_train);
                break;
            case 4:
                setTitle(R.string.choose_network_lounge);
                break;
            default:
                setTitle(R.string.choose_network);
                break;

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipcarAirportAdapter(true);
        recyclerView.setAdapter(adapter);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new VipcarAirportAdapter(false);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setEmptyView(new EmptyView(this));

        initHeader();

        // The parameter shadows the field, hence the qualified assignment. Each tab switch swaps
        // the main list, jumps to its top, then refreshes the index letters and hot tags for that
        // tab.
        tabBar.setListener(new MyTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                ChooseAirportActivity.this.tabIndex = tabIndex;
                if (tabIndex == 0) {
                    adapter.setNewData(abroadAirports);
                } else if (tabIndex == 1) {
                    adapter.setNewData(domesticAirports);
                } else if (tabIndex == 2) {
                    adapter.setNewData(networkAirports);
                }
                recyclerView.scrollToPosition(0);
                updateIndexBar(adapter.getData());
                updateHotTags();
            }
        });

        // Main rows and search rows both end in onAirportSelected.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AirportInfoBean bean = (AirportInfoBean) adapter.getData().get(position);
                onAirportSelected(bean);
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AirportInfoBean bean = (AirportInfoBean) adapter.getData().get(position);
                onAirportSelected(bean);
            }
        });

        // Scrolls to the first row with that initial. The +1 skips the header at adapter position
        // 0, so a match at data index 4 scrolls to position 5.
        sideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                int index = getLetterPosition(letter);
                recyclerView.scrollToPosition(index + 1);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, switches to the search list and hides
                // the tabs, main list and index bar. Clearing the text reverses this.
                String text = searchInput.getText().toString();
                if (text.length() > 0) {
                    filterAirports(text);
                    tabLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    sideIndexBar.setVisibility(View.INVISIBLE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    sideIndexBar.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        // Hot entries are requested only for types 0, 1 and 2.
        if (type == 0
                || type == 1
                || type == 2) {
            presenter.loadHotAirports(type);
        }
        presenter.loadAirports(type, dragonCode);
    }

    /**
     * Type 4 opens LoungeListActivity with the entry's code and dragonCode and keeps this page
     * open. Every other type returns the bean under the airport extra with RESULT_OK and closes
     * the page.
     */
    private void onAirportSelected(AirportInfoBean bean) {
        if (type == 4) {
            Intent intent = new Intent(this, LoungeListActivity.class);
            intent.putExtra("airportCode", bean.getCode());
            intent.putExtra("dragonCode", dragonCode);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("airport", bean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A null result or list is ignored, which keeps the previous lists. Otherwise the three tab
     * lists are rebuilt: getType 1 with getAbroad 1 goes to abroad, other getType 1 entries go to
     * domestic, and anything else goes to network. updateTabs then labels the tabs.
     */
    @Override
    public void showAirports(ChooseAirportResult result) {
        if (result == null || result.getList() == null) return;
        abroadAirports.clear();
        domesticAirports.clear();
        networkAirports.clear();
        allAirports = result.getList();
        for (AirportInfoBean bean : allAirports) {
            if (bean.getType() == 1) {
                if (bean.getAbroad() == 1) {
                    abroadAirports.add(bean);
                } else {
                    domesticAirports.add(bean);
                }
            } else {
                networkAirports.add(bean);
            }
        }
        updateTabs();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vipcar_airport;
    }
}
