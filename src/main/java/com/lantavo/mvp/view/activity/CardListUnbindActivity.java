/*
 * Shows the user's unbound cards, which the presenter loads and showCardList places into a
 * CardAdapter. A row's bind button opens CardBindManualActivity with that card's number preset and
 * locked, and the manual-bind link opens it empty. Both starts use request code 1, and coming back
 * reloads the list whatever the result code. Pull-to-refresh reloads as well, and load-more is
 * turned off.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.DragonCardBean;
import com.lantavo.mvp.model.result.CardListResult;
import com.lantavo.mvp.presenter.CardListUnbindPresenter;
import com.lantavo.mvp.view.adapter.CardAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.CardView;
import app.util.UserManager;

public class CardListUnbindActivity extends BaseActivity<CardListUnbindPresenter> implements CardView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CardAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_unbind;
    }

    @Override
    public CardListUnbindPresenter createPresenter() {
        return new CardListUnbindPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, triggers the reload, so the list also refreshes when
        // the bind screen was only closed.
        if (requestCode == 1) {
            // 刷新列表
            presenter.loadCardList(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bind_manual:
                startActivityForResult(new Intent(CardListUnbindActivity.this, CardBindManualActivity.class), 1);
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Both the refresh and the load-more states are ended, since hideLoading does not know
        // which one started.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.user_card_unbind_card);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        findView(R.id.tv_bind_manual, true);

        adapter = new CardAdapter(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCardList(false);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_bind) {
                    // Reads the number from the adapter's data at the clicked position, so the
                    // items there must be DragonCardBean.
                    String dragoncode = ((DragonCardBean) adapter.getData().get(position)).getDragoncode();
                    Intent intent = new Intent(context, CardBindManualActivity.class);
                    intent.putExtra("dragoncode", dragoncode);
                    // Together with the number, this locks the input on the bind screen and stops
                    // it from opening the card-use screen after binding.
                    intent.putExtra("editable", false);
                    CardListUnbindActivity.this.startActivityForResult(intent, 1);
                }
            }
        });
        presenter.loadCardList(true);
    }

    @Override
    public void showCardList(CardListResult data) {
        // Null data leaves the current items in place; a null or empty list still installs the
        // empty view below.
        if (data != null) {
            adapter.setNewData(data.getList());
        }
        if (data == null || (data.getList() == null || data.getList().size() == 0)) {
            // A new EmptyView is built on each empty result, replacing the adapter's previous one.
            EmptyView emptyView = new EmptyView(getActivity());
            emptyView.setEmptyImage(R.drawable.empty_card);
            emptyView.setEmptyText("暂无未绑定卡片");
            adapter.setEmptyView(emptyView);
        }
    }
}
