/*
 * Shows the user's invoice records as a paged pull-to-refresh list, with a button on each row to
 * resend that invoice by email. The presenter reports each page's result through showInvoiceList
 * or showInvoiceEmpty. The page field is set by the refresh and load-more callbacks before each
 * request. Those two methods read it back to decide whether to replace rows, append rows, show the
 * empty view or just mark the end of the data.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.InvoiceListResult;
import com.lantavo.mvp.presenter.InvoiceListPresenter;
import com.lantavo.mvp.view.adapter.InvoiceListAdapter;
import com.lantavo.widget.NoDataView;

import app.contract.InvoiceListView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity<InvoiceListPresenter> implements InvoiceListView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private NoDataView noDataView;
    private InvoiceListAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and the adapter
     * notified; it is never reassigned.
     */
    private List<InvoiceListResult.ListBean> invoiceList = new ArrayList<>();
    /**
     * One-based number of the page most recently requested; the result callbacks use it to tell
     * the first page from later ones.
     */
    private int page = 1;

    @Override
    public void hideLoading() {
        // Both animations are ended because nothing records whether a refresh or a load-more
        // started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showInvoiceList(List<InvoiceListResult.ListBean> result) {
        noDataView.setVisibility(View.GONE);
        // Page 1 means a fresh load or refresh, so old rows are dropped: after pages 1 to 3 are
        // shown, a pull-to-refresh sets page to 1 and the reply replaces all rows.
        if (page == 1)
            invoiceList.clear();
        invoiceList.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public InvoiceListPresenter createPresenter() {
        return new InvoiceListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.invoice_record);

        refreshLayout = findViewById(R.id.refreshlayout);
        recyclerView = findViewById(R.id.invoice_list);
        noDataView = findViewById(R.id.noDataView);

        adapter = new InvoiceListAdapter(R.layout.item_invoice_record, invoiceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.resend) {
                // The position indexes invoiceList directly, which matches the row because the
                // adapter displays that very list.
                presenter.sendInvoiceEmail(invoiceList.get(position).getId());
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that showInvoiceList sees a page above
                // 1 and appends instead of clearing.
                page++;
                presenter.loadInvoiceList(page, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadInvoiceList(page, false);
            }
        });

        noDataView.setNoDataClick(new NoDataView.NoDataClickListener() {
            @Override
            public void onNoDataClick() {
                finish();
            }
        });

        // First load of page 1; this is the only call that passes true, while refresh and
        // load-more pass false.
        presenter.loadInvoiceList(page, true);
    }

    @Override
    public void showInvoiceEmpty() {
        // An empty first page means there are no invoices at all, so the list is swapped for the
        // no-data view, whose click closes the screen. An empty later page only stops further
        // load-more.
        if (page == 1) {
            refreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else
            refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invoice_record;
    }
}
