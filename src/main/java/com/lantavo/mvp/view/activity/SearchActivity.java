/*
 * Runs a keyword search limited to an airport code. Until the user types, it shows hot tags, and
 * history tags for logged-in users. Typing switches between the initial tag panel and the result
 * list, and text that trims to empty brings the panel back and clears the results. A search starts
 * from the keyboard's search action or from a tag tap, and both send the trimmed text through
 * presenter.searchData. The presenter answers through showHotTags, showHistoryTags, showHistory
 * and clearHistory, and it supplies the beans the result adapter is built from.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.model.result.SearchResult;
import com.lantavo.mvp.presenter.SearchPresenter;
import com.lantavo.mvp.view.adapter.SearchAdapter;
import com.lantavo.widget.empty.EmptyViewSearch;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.NormalDialog;
import app.contract.SearchView;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    EditText searchInput;
    TagFlowLayout historyTags;
    TagFlowLayout hotTags;
    TagAdapter historyAdapter;
    TagAdapter hotAdapter;

    LinearLayout historyLayout;


    LinearLayout initLayout;
    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;
    SearchAdapter adapter;

    String airportCode;

    /**
     * Read by the history tag views and the tag click handler. In mode 1 the delete icon shows,
     * and a tap removes the tag instead of searching.
     */
    int editMode = 0;   // 0:查看模式, 1:删除模式


    /**
     * Hides the empty view rather than removing it, so a later showHistory with no rows can make
     * the same instance visible again.
     */
    private void clearSearchResults() {
        adapter.setNewData(new ArrayList<>());
        if (adapter.getEmptyView() != null) {
            adapter.getEmptyView().setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView() {
        // Reads the presenter's beans, so the presenter must already exist when this runs.
        adapter = new SearchAdapter(this, presenter.getBeans());
        adapter.setHeaderAndEmpty(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    private void initRefreshLayout() {
        // Both gestures are off, so the list changes only through search results.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Confirming asks the presenter to clear the history and then closes the dialog.
     */
    private void showClearHistoryDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.getTitleView().setText("确认清除全部搜索历史？");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showHotTags(final List<String> hotTagList) {
        // Each hot tag is a new item_search_tag view with its delete icon always hidden. Nothing
        // here removes a hot tag.
        hotAdapter = new TagAdapter<String>(hotTagList) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                RelativeLayout tagLayout = (RelativeLayout) LayoutInflater.from(SearchActivity.this.context)
                        .inflate(R.layout.item_search_tag, hotTags, false);
                TextView tvTag = tagLayout.findViewById(R.id.tv_name);
                tvTag.setText(s);
                ImageView ivDelete = tagLayout.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.GONE);

                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text fires afterTextChanged, which hides the initial panel.
                        // The cursor is moved to the end before the trimmed text is searched.
                        searchInput.setText(s);
                        searchInput.setSelection(searchInput.getText().toString().length());
                        presenter.searchData(airportCode, searchInput.getText().toString().trim());
                    }
                });

                return tagLayout;
            }
        };
        hotTags.setAdapter(hotAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The delete icon was registered for clicks through findView with true in initView. It
            // asks for confirmation before clearing all history.
            case R.id.iv_delete:
                showClearHistoryDialog();
                break;
        }
    }

    @Override
    public void showHistoryTags(final List<String> historyTagList) {
        // Each tag view reads editMode when it is built, so views built after a mode change pick
        // up the new icon state.
        historyAdapter = new TagAdapter<String>(historyTagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout tagLayout = (RelativeLayout) LayoutInflater.from(SearchActivity.this.context)
                        .inflate(R.layout.item_search_tag, historyTags, false);
                TextView tvTag = tagLayout.findViewById(R.id.tv_name);
                tvTag.setText(s);
                ImageView ivDelete = tagLayout.findViewById(R.id.iv_delete);

                if (editMode == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

                return tagLayout;
            }
        };

        historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (editMode == 0) {
                    searchInput.setText(historyTagList.get(position));
                    searchInput.setSelection(searchInput.getText().toString().length());
                    presenter.searchData(airportCode, searchInput.getText().toString().trim());
                } else {
                    // Removes the tag from the list that was passed in and redraws. The listener
                    // keeps that list, so later taps index into the shorter list. For example,
                    // removing position 1 from [a, b, c] leaves [a, c], and the next tap at
                    // position 1 gives c.
                    historyTagList.remove(position);
                    historyAdapter.notifyDataChanged();
                }
                // Returning false lets the layout continue with its default tag handling.
                return false;
            }
        });
        historyTags.setAdapter(historyAdapter);

        // The whole history section hides when the list is null or empty, for example after
        // clearHistory passes an empty list.
        if (historyTagList != null && historyTagList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void clearHistory() {
        // Reuses the normal rendering path with an empty list, which also hides the history
        // section.
        showHistoryTags(new ArrayList<String>());
    }


    @Override
    public void hideLoading() {
        // Loading here uses the shared injector rather than a refresh indicator, because refresh
        // and load-more are both disabled on this screen.
        ActivityInjector.hideLoading(this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("");

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        historyLayout = findViewById(R.id.layout_history);
        ImageView iv_delete = (ImageView) findView(R.id.iv_delete, true);
        searchInput = findViewById(R.id.et_search);
        historyTags = findViewById(R.id.tagLayout_history);
        hotTags = findViewById(R.id.tagLayout_hot);
        initLayout = findViewById(R.id.layout_init);

        initRefreshLayout();
        initRecyclerView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            airportCode = bundle.getString("airportCode");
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
                // Whitespace counts as empty: "  " trims to length 0, which brings back the tag
                // panel and clears the results. Any other text only hides the panel and waits for
                // a search action.
                if (searchInput.getText().toString().trim().length() == 0) {
                    initLayout.setVisibility(View.VISIBLE);
                    clearSearchResults();
                } else {
                    initLayout.setVisibility(View.GONE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with non-blank text is consumed. Other actions, or
                // blank text, return false so the keyboard behaves as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchInput.getText().toString().trim();
                    if (key.length() > 0) {
                        presenter.searchData(airportCode, key);
                        KeyboardUtils.hideSoftInput(context);
                        return true;
                    }
                }
                return false;
            }
        });

        presenter.loadHotTags(airportCode);
        // History tags load only for a logged-in user, while hot tags load in every case.
        if (isLogin()) {
            presenter.loadHistoryTags(airportCode);
        }

    }

    /**
     * Passes a tab position to the presenter, which refreshes the result items for that tab.
     */
    public void selectTab(int position) {
        presenter.refreshItems(position);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }


    @Override
    public void showHistory(List<SearchBean> dataList) {
        adapter.setNewData(dataList);

        // On an empty result, the search empty view is created once and reused. A non-empty result
        // leaves its visibility unchanged.
        if (dataList.size() == 0) {
            if (adapter.getEmptyView() == null) {
                adapter.setEmptyView(new EmptyViewSearch(this));
            }
            adapter.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProducts(List<SearchResult.ProductsListBean> dataList) {

    }




}
