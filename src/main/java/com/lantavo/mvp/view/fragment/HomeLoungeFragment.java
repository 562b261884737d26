/*
 * Displays a type-dependent list of HomeBean entries in a RecyclerView, with an optional footer
 * that dispatches an action through JsActionDispatcher and an empty view whose text depends on the
 * type argument. newInstance stores the type in the arguments, and initData reads it and picks the
 * empty message before building the adapter. Because of that order, the empty view that setData
 * creates already carries the text for the type.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.HomeBean;
import com.lantavo.mvp.presenter.FlightProductPresenter;
import com.lantavo.mvp.view.adapter.HomeLoungeAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.empty.EmptyView;

import java.util.List;

public class HomeLoungeFragment extends BaseMvpFragment {
    RecyclerView recyclerView;
    HomeLoungeAdapter adapter;
    List<HomeBean> homeList;
    View footerView;
    Object footerAction;
    String emptyMessage;
    int type = 0;

    /**
     * Maps types 0, 1 and 2 to an empty-list message; any other type leaves emptyMessage as it
     * was, which is null unless it was set earlier.
     */
    private void setEmptyMessageByType(int type) {
        switch (type) {
            case 0:
                emptyMessage = "该网点暂无休息室";
                break;
            case 1:
                emptyMessage = "该网点暂无餐食体验厅";
                break;
            case 2:
                emptyMessage = "该网点暂无餐厅";
                break;
        }
    }

    /**
     * initData reads the type back with getInt; an instance created without arguments keeps type
     * 0.
     */
    public static HomeLoungeFragment newInstance(int type){
        HomeLoungeFragment fragment = new HomeLoungeFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_* attributes from the XML are
        // not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_home_lounge, null);
        return layout;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new HomeLoungeAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Before setupRecyclerView has created the adapter this only remembers the list and action;
     * initData applies them then.
     */
    public void setData(List<HomeBean> list, Object action) {
        homeList = list;
        footerAction = action;
        if (adapter != null) {
            adapter.setNewData(list);
            // The footer is created once per adapter; later calls just update the action and its
            // visibility, and the click listener reads footerAction, so it always uses the latest
            // one.
            if (adapter.getFooterLayoutCount() == 0) {
                footerView = getActivity().getLayoutInflater().inflate(R.layout.item_home_more, recyclerView, false);
                adapter.addFooterView(footerView);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsActionDispatcher.dispatchAction(getActivity(), footerAction, null);
                    }
                });
            }
            // A null action hides the existing footer instead of removing it; for example,
            // setData(list, null) after a non-null action makes it GONE, and a later non-null
            // action shows it again.
            if (footerAction != null) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            // The empty view is created only once per adapter. emptyMessage was already chosen in
            // initData before setupRecyclerView ran, so the text matches the type.
            if (adapter.getEmptyView() == null) {
                EmptyView emptyView = new EmptyView(getActivity());
                emptyView.setEmptyText(emptyMessage);
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This lookup must come before setupRecyclerView, which attaches the layout manager and
        // adapter to this view.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        Bundle args = getArguments();

        if (args != null) {
            type  = args.getInt("type");
        }
        setEmptyMessageByType(type);
        setupRecyclerView();
        // homeList is non-null only when setData ran before the view existed; passing the stored
        // footerAction keeps the action given at that time.
        if (homeList != null) {
            setData(homeList, footerAction);
        }
    }


    @Override
    public FlightProductPresenter createPresenter() {
        return null;
    }
}
