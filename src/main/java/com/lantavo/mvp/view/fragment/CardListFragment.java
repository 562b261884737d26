/*
 * Lists the user's cards of one type, set through newInstance's "type" argument, by way of
 * CardListPresenter, which calls back showCards and hideLoading. On the first resume while logged
 * in, it starts the refresh header; the load itself goes through the refresh listener registered
 * in initData. Later resumes call the presenter directly, with no header animation. A null or
 * empty result shows an empty view with a message that depends on the type. Tapping a card opens
 * UserCardUseActivity, with either the whole card or only its code.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.DragonCardBean;
import com.lantavo.mvp.model.result.CardListResult;
import com.lantavo.mvp.presenter.CardListPresenter;
import com.lantavo.mvp.view.activity.UserCardUseActivity;
import com.lantavo.mvp.view.adapter.CardAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.CardListView;
import app.util.UserManager;

/**
 * 卡片列表
 */
public class CardListFragment extends BaseMvpFragment<CardListPresenter> implements CardListView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CardAdapter cardAdapter;
    /**
     * Stays 0 when no arguments were given, which selects the generic empty message.
     */
    private int cardType;
    /**
     * Makes sure only the first logged-in resume uses the animated auto refresh.
     */
    boolean firstLoad = true;

    public static CardListFragment newInstance(int type) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps types 1, 2 and 3 to the "no usable", "no bound" and "no expired" card messages; any
     * other value gets the generic "no cards" text.
     */
    private String getEmptyText(){
        String text;
        switch (cardType){
            case 1:
                text="暂无可用卡片";
                break;
            case 2:
                text="暂无已绑定的卡片";
                break;
            case 3:
                text="暂无已失效的卡片";
                break;
            default:
                text="暂无卡片";
                break;
        }
        return text;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads while logged out, and firstLoad stays true, so the first resume after
        // logging in still gets the animated refresh.
        if (UserManager.isLogin()) {
            if (firstLoad) {
                // Shows the refresh header; the list request comes from the onRefresh listener set
                // in initData.
                refreshLayout.autoRefresh();
                firstLoad = false;
            } else {
                // Uses the same arguments as the pull-to-refresh listener, so both paths ask for
                // the same data.
                presenter.loadCardList(cardType, false);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Ends both refresh and load-more states, because hideLoading does not say which request
        // has finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_card_list, null);
        return view;
    }

    @Override
    public CardListPresenter createPresenter() {
        return new CardListPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The views are looked up in initData rather than initView, and onResume uses
        // refreshLayout, so it relies on initData having run before the first resume.
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            cardType = bundle.getInt("type");
        }
        cardAdapter = new CardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(cardAdapter);
        // Load-more is off, so the list is the single result of each request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadCardList(cardType, false);
            }
        });
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DragonCardBean dragonCardBean = (DragonCardBean) adapter.getData().get(position);
                // A status above 4 passes the whole card under "card"; any other status passes
                // only its dragoncode. For example, status 5 sends the card and status 4 sends the
                // code.
                if (dragonCardBean.getStatus() > 4) {
                    Intent intent = new Intent(getActivity(), UserCardUseActivity.class);
                    intent.putExtra("card", dragonCardBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserCardUseActivity.class);
                    intent.putExtra("dragoncode", dragonCardBean.getDragoncode());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void showCards(CardListResult cardListResult) {
        // A null result leaves the adapter's current data in place; only the empty view below is
        // set.
        if (cardListResult != null) {
            cardAdapter.setNewData(cardListResult.getList());
        }
        // The empty view is set when the result is null, its list is null or the list has no
        // entries.
        if (cardListResult == null || cardListResult.getList() == null || cardListResult.getList().size() == 0) {
            String emptyText = getEmptyText();
            EmptyView emptyView = new EmptyView(getActivity());
            emptyView.setEmptyImage(R.drawable.empty_card);
            emptyView.setEmptyText(emptyText);
            cardAdapter.setEmptyView(emptyView);
        }
    }
}
