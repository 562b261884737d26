/*
 * Lists the equities a user can pay with and returns the chosen one to the calling screen as an
 * activity result. initView picks the equity kind from the incoming orderType, builds the adapter
 * and asks the presenter to load equities, and the presenter answers through showEquity, which
 * fills the list. Tapping a row returns its values at once through returnEquity. Tapping its
 * detail view opens EquityDetailActivity with request code 1, and that screen's OK reply is routed
 * through the same returnEquity. The no-use button instead returns empty strings under all four
 * keys.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.EquityBean;
import com.lantavo.mvp.model.result.PayEquityResult;
import com.lantavo.mvp.presenter.PayEquityPresenter;
import com.lantavo.mvp.view.adapter.EquityAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.EquityView2;
import app.util.UserManager;

/**
 * 用权益支付
 */
public class PayEquityActivity extends BaseActivity<PayEquityPresenter> implements EquityView2 {

    RecyclerView recyclerView;

    /**
     * Equity kind passed to the adapter and to the detail screen; initView overwrites it only when
     * the launching Intent carries extras, otherwise this default stays.
     */
    String userType = "12";

    EquityAdapter adapter;
    /**
     * 订单类型
     */
    String orderType;

    private void initAdapter() {
        // The adapter receives userType at this moment, so initView must settle userType before
        // calling here.
        adapter = new EquityAdapter(userType, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_detail) {
                    EquityBean item = (EquityBean) adapter.getData().get(position);

                    Intent intent = new Intent(context, EquityDetailActivity.class);
                    intent.putExtra("type", userType);
                    intent.putExtra("userAgentId", item.getUserAgentId());
                    // A missing needPwd is sent as "1", the same default the row-tap path uses, so
                    // the detail screen always gets a non-null value.
                    intent.putExtra("needPwd", item.getNeedPwd() == null ? "1" : item.getNeedPwd());
                    intent.putExtra("payType", item.getPayType());
                    intent.putExtra("faceValue", item.getName());
                    intent.putExtra("use", true);
                    // Request code 1 is what onActivityResult checks to recognise the detail
                    // screen's reply.
                    startActivityForResult(intent, 1);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EquityBean item = (EquityBean) adapter.getData().get(position);

                String userAgentId = item.getUserAgentId();
                // Row taps skip the detail screen and hand the row's values straight back to the
                // caller.
                String needPwd = item.getNeedPwd() == null ? "1" : item.getNeedPwd();
                String payType = item.getPayType();
                String name = item.getName();

                returnEquity(userAgentId, needPwd, payType, name);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply carrying data is passed on; a cancel leaves this list open. needPwd is
        // taken as the detail screen sends it, without the "1" default.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String userAgentId = data.getStringExtra("userAgentId");
                String needPwd = data.getStringExtra("needPwd");
                String payType = data.getStringExtra("payType");
                String name = data.getStringExtra("faceValue");
                returnEquity(userAgentId, needPwd, payType, name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_no_use) {
            // Empty strings, not missing extras, tell the caller that no equity is used; the keys
            // are the same four that returnEquity fills.
            Intent intent = new Intent();
            intent.putExtra("userAgentId", "");
            intent.putExtra("faceValue", "");
            intent.putExtra("payType", "");
            intent.putExtra("needPwd", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When needLogin is true setup stops here, so the list, adapter and load request are never
        // created.
        if (UserManager.needLogin(this)) {
            return;
        }

        setTitle(R.string.equity_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getString("orderType");
            //车辆订单
            if ("11".equals(orderType)) {
                // orderType "11" selects the car title and userType "6"; any other value,
                // including null, selects userType "12".
                userType = "6";
                setTitle(R.string.car_equity);
            } else {
                setTitle(R.string.service_vip_equity);
                userType = "12";
            }
        }

        recyclerView = findViewById(R.id.recyclerView);

        Button button = (Button) findView(R.id.btn_no_use, true);

        initAdapter();

        // orderType is still null when the Intent had no extras, and it is passed on unchanged.
        presenter.loadEquity(orderType, true);
    }

    @Override
    public void injectComponent() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_payequity;
    }

    @Override
    public PayEquityPresenter createPresenter() {
        return new PayEquityPresenter(this);
    }

    /**
     * 返回选择第权益
     */
    public void returnEquity(String userAgentId, String needPwd, String payType, String name) {
        // Writes the four keys the caller reads and closes this screen; the equity's name travels
        // under the key faceValue.
        Intent intent = new Intent();
        intent.putExtra("userAgentId", userAgentId);
        intent.putExtra("faceValue", name);
        intent.putExtra("payType", payType);
        intent.putExtra("needPwd", needPwd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEquity(PayEquityResult model) {
        // Without an able list the adapter keeps its current data; the empty view is attached
        // either way, so the adapter shows it whenever its list is empty.
        if (model.getAble() != null && model.getAble().getList() != null) {
            adapter.setNewData(model.getAble().getList());
        }
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyText(getString(R.string.no_equity_tip));
        emptyView.setEmptyImage(R.drawable.empty_card);
        adapter.setEmptyView(emptyView);
    }

}
