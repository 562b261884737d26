/*
 * Searches products at one airport by keyword and shows the results as lounges. initView reads
 * airportCode and type from the Intent, sets up the list, and sends a search to the presenter when
 * the keyboard's search key is pressed with non-blank text. showLounges then fills the list and
 * reveals an empty view when nothing matched. Editing the input down to blank empties the list and
 * hides that empty view. Pull to refresh and load more are both switched off.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.presenter.ProductSearchPresenter;
import com.lantavo.mvp.view.adapter.LoungeListAdapter;
import com.lantavo.widget.empty.EmptyViewSearch;

import app.contract.LoungeView;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索页面
 */
public class ProductSearchActivity extends BaseActivity<ProductSearchPresenter> implements LoungeView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    EditText searchInput;

    /**
     * 机场代码
     */
    String airportCode;
    /**
     * 搜索类型
     */
    String searchType;
    LoungeListAdapter adapter;

    /**
     * Empties the list and hides, rather than removes, the empty view, so showLounges can show the
     * same view again on the next empty result.
     */
    private void clearResults() {
        adapter.setNewData(new ArrayList<>());
        if (adapter.getEmptyView() != null) {
            adapter.getEmptyView().setVisibility(View.INVISIBLE);
        }
    }

    private void initAdapter() {
        adapter = new LoungeListAdapter(true);
        // Lets the adapter show its empty view alongside any header.
        adapter.setHeaderAndEmpty(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        searchInput = findViewById(R.id.et_search);

        // initAdapter runs before the text watcher is added, since clearResults needs adapter to
        // exist.
        initRefresh();
        initAdapter();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Either value may be null and is handed to the presenter unchanged.
            airportCode = bundle.getString("airportCode");
            searchType = bundle.getString("type");
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a blank field clears results; changing the text to something else keeps the
                // old results until the next search.
                if (searchInput.getText().toString().trim().length() == 0) {
                    clearResults();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘上的搜索键
                if (3 == actionId) {
                    String key = searchInput.getText().toString().trim();
                    // Blank text returns false so the editor keeps its default handling; a real
                    // search consumes the key and hides the keyboard.
                    if (key.length() > 0) {
                        presenter.searchProducts(airportCode, key, searchType);
                        KeyboardUtils.hideSoftInput(context);
                        return true;
                    }
                }
                return false;
            }
        });
        // The keyboard opens on the input as soon as the screen is set up.
        KeyboardUtils.showSoftInput(this, searchInput);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_product_search;
    }

    @Override
    public ProductSearchPresenter createPresenter() {
        return new ProductSearchPresenter(this);
    }

    @Override
    public void showLounges(List<LoungeBean> loungeList) {
        adapter.setNewData(loungeList);

        // The empty view is created on the first empty result and made visible each time, undoing
        // the hide done by clearResults.
        if (loungeList.size() == 0) {
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(new EmptyViewSearch(this));
            }
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        }
    }
}
