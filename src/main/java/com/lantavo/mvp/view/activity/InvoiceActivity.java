/*
 * Lists the user's invoiceable orders page by page, lets the user tick several, and sends their
 * joined order numbers and total to InvoiceFillblankActivity. selectedInvoices holds the ticked
 * items. The adapter callback changes it, and updateRemindText and updateSelectionSummary then
 * refresh the hint, the adapter's userType, the count and the sum. pageNo is shared by the refresh
 * listener, the presenter callbacks and the bus reload: page 1 replaces the list and later pages
 * append. A com.lantavo.invoice bus event clears everything and reloads from page 1.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.InvoiceResult;
import com.lantavo.mvp.presenter.InvoicePresenter;
import com.lantavo.mvp.view.adapter.InvoiceOrderAdapter;
import com.lantavo.widget.NoDataView;

import app.contract.InvoiceView;
import app.util.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoiceView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button nextButton;
    private TextView remindView, moneyView, checkedNumView;
    private NoDataView noDataView;
    /**
     * invoiceList is the list the adapter shows; selectedInvoices holds the ticked entries taken
     * from it.
     */
    private List<InvoiceResult.ListBean> invoiceList, selectedInvoices;
    private InvoiceOrderAdapter invoiceAdapter;
    /**
     * Page last requested; while it is 1, showInvoices replaces the list instead of appending.
     */
    private int pageNo = 1;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_invoice_next) {
            if (selectedInvoices != null && selectedInvoices.size() > 0) {
                Intent intent = new Intent(this, InvoiceFillblankActivity.class);
                // Amounts are summed with BigDecimal here, as in updateSelectionSummary.
                BigDecimal amount = new BigDecimal("0.0");
                StringBuffer buffer = new StringBuffer("");
                String orderno = "";
                // A single order is passed as it is. Several orders are joined with commas and the
                // trailing comma is cut, so A and B build A,B, and become A,B.
                for (int i = 0; i < selectedInvoices.size(); i++) {
                    amount = amount.add(new BigDecimal(selectedInvoices.get(i).getAmount()));
                    if (selectedInvoices.size() == 1) {
                        orderno = selectedInvoices.get(0).getOrderNo();
                    } else {
                        buffer.append(selectedInvoices.get(i).getOrderNo());
                        buffer.append(",");
                    }
                }
                if (selectedInvoices.size() > 1) {
                    orderno = buffer.substring(0, buffer.length() - 1);
                }
                Log.e("ceshi", "订单号" + orderno);
                Log.e("ceshi", amount + "");
                intent.putExtra("orderNo", orderno);
                // The total is sent as a double with a ¥ sign, so trailing zeros drop: 12.50 plus
                // 3 sums to 15.50 but is sent as ¥15.5.
                intent.putExtra("amount", "¥" + amount.doubleValue());

                startActivity(intent);
            } else {
                // Shown when nothing is ticked.
                showTextMessage("请重新选择");
            }

        }
    }

    @Override
    public InvoicePresenter createPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invoice_manger;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If UserManager.needLogin returns true, setup stops here: no views are bound and nothing
        // is loaded.
        if (UserManager.needLogin(this)) return;
        setTitle(R.string.invoice_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        remindView = findViewById(R.id.tv_invoice_remind);
        recyclerView = findViewById(R.id.rv_user_invoicelist);
        nextButton = (Button) findView(R.id.tv_invoice_next, true);
        noDataView = findViewById(R.id.noDataView);
        checkedNumView = findViewById(R.id.tv_checked_num);
        moneyView = findViewById(R.id.tv_invoice_money);


        invoiceList = new ArrayList<>();
        selectedInvoices = new ArrayList<>();
        invoiceAdapter = new InvoiceOrderAdapter(invoiceList, this) {
            @Override
            public void onSelectChanged(View view, int position) {
                // The item's select flag already holds its new state; 0 means it was just unticked
                // and leaves the selection, and any other value adds it.
                if (invoiceList.get(position).getSelect().equals("0")) {
                    selectedInvoices.remove(invoiceList.get(position));
                    updateRemindText(position);
                    updateSelectionSummary();
                } else {
                    selectedInvoices.add(invoiceList.get(position));
                    updateRemindText(position);
                    updateSelectionSummary();
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(invoiceAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh drops the selection and resets userType to 2 before reloading
                // page 1. Otherwise selectedInvoices would keep entries that showInvoices removes
                // when it replaces the list.
                pageNo = 1;
                selectedInvoices.clear();
                invoiceAdapter.userType = "2";
                updateSelectionSummary();
                presenter.loadInvoiceList(pageNo, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; showInvoices appends it.
                pageNo++;
                presenter.loadInvoiceList(pageNo, false);
            }
        });

        // The first load and the bus reload pass true to loadInvoiceList; refresh and load more
        // pass false.
        presenter.loadInvoiceList(pageNo, true);
        RxBus.getDefault().subscribe(InvoiceActivity.this, "com.lantavo.invoice", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // post runs the reset on the UI thread, because it changes views and the adapter's
                // list.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        if (selectedInvoices != null) {
                            selectedInvoices.clear();
                        }
                        if (invoiceList != null) {
                            invoiceList.clear();
                        }
                        invoiceAdapter.userType = "2";
                        // Clears any earlier no-more-data state so load more works again after the
                        // reload.
                        refreshLayout.resetNoMoreData();
                        updateSelectionSummary();
                        presenter.loadInvoiceList(pageNo, true);
                    }
                });
            }
        });
    }

    /**
     * Sums the string amounts with BigDecimal and shows the result with toString, which keeps the
     * largest scale: 12.50 plus 3 shows as 15.50. With nothing ticked, the button is disabled and
     * the count and sum read zero.
     */
    private void updateSelectionSummary() {
        if (selectedInvoices.size() > 0) {
            nextButton.setEnabled(true);
            checkedNumView.setText("已选" + selectedInvoices.size() + "单");
            BigDecimal decimal = new BigDecimal("0.0");
            for (int i = 0; i < selectedInvoices.size(); i++) {
                decimal = decimal.add(new BigDecimal(selectedInvoices.get(i).getAmount()));
            }
            moneyView.setText(decimal.toString());
        } else {
            nextButton.setEnabled(false);
            checkedNumView.setText("已选0单");
            moneyView.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the bus subscription so no reload runs after the screen is gone.
        RxBus.getDefault().unregister(InvoiceActivity.this);
        super.onDestroy();
    }

    @Override
    public void showInvoices(List<InvoiceResult.ListBean> invoiceList) {
        noDataView.setVisibility(View.GONE);
        if (pageNo == 1)
            this.invoiceList.clear();

        this.invoiceList.addAll(invoiceList);
        invoiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        // Ends paging; on page 1 the empty view is shown as well.
        refreshLayout.finishLoadMoreWithNoMoreData();
        if (pageNo == 1) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicators, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void openRecord(View v) {
        startActivity(new Intent(InvoiceActivity.this, InvoiceListActivity.class));
    }

    /**
     * Uses the item at index, the one just toggled, so after an untick that leaves others ticked,
     * the hint and userType still come from the unticked item. userType is 2 when nothing is
     * ticked; otherwise it takes that item's getIsGZCompany value, and 1 selects the first hint
     * text.
     */
    private void updateRemindText(int index) {
        if (selectedInvoices.size() == 0) {
            remindView.setVisibility(View.GONE);
            invoiceAdapter.userType = "2";
            invoiceAdapter.notifyDataSetChanged();
        } else if (selectedInvoices.size() > 0) {
            remindView.setText(getString(invoiceList.get(index).getIsGZCompany().equals("1") ? R.string.invoice_remind1 : R.string.invoice_remind2));
            remindView.setVisibility(View.VISIBLE);
            invoiceAdapter.userType = invoiceList.get(index).getIsGZCompany();
            invoiceAdapter.notifyDataSetChanged();
        }
    }
}
