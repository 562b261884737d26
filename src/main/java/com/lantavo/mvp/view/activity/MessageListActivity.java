/*
 * Shows the user's latest messages in a list whose rows can be swiped open. After the login check
 * passes, initView wires the list and asks the presenter to load messages. The presenter reports
 * back through showMsgs, showEmptyMsgs or onClearSuccess, and each reload goes back to
 * loadLatestMsgs. The adapter was built from the messages list, which showMsgs refills in place
 * and which the click and delete listeners index by position. The clear button first asks for the
 * unread count, then marks everything read or shows an empty hint.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.LatestMsgsResult;
import com.lantavo.mvp.presenter.MessageListPresenter;
import com.lantavo.mvp.view.adapter.MessageListAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.SlideRecyclerView;
import com.lantavo.widget.empty.EmptyView;
import com.lantavo.widget.empty.EmptyStateView;

import app.core.data.ActionHandler;
import app.ui.listener.LifecycleCallback;
import app.ui.listener.Listeners;
import app.contract.LatestMsgsView;
import app.util.AirportCache;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity<MessageListPresenter> implements LatestMsgsView {

    private SlideRecyclerView recyclerView;
    private EmptyView emptyView;
    private MessageListAdapter adapter;
    private List<LatestMsgsResult.ListBean> messages = new ArrayList<>();

    /**
     * Request code passed when a message's action is dispatched; a result coming back with this
     * code triggers a reload.
     */
    private int requestCode = 0x01;

    @Override
    public void showEmptyMsgs() {
        presenter.loadLatestMsgs();
    }

    @Override
    public void onClearSuccess() {
        // Closes any swiped-open row before reloading, then shows a toast.
        recyclerView.closeOpenedItem();
        presenter.loadLatestMsgs();
        showMessage("清除成功");
    }

    @Override
    public void showMsgs(List<LatestMsgsResult.ListBean> msgs) {
        // There are three cases. A non-empty list replaces the contents and hides emptyView. An
        // empty list clears the contents and shows emptyView. A null list leaves the current
        // contents in place and gives the adapter a retry view whose button reloads.
        if (msgs != null) {
            if (msgs.size() > 0) {
                messages.clear();
                messages.addAll(msgs);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else {
                messages.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            getActivity();
            EmptyStateView emptyStateView = new EmptyStateView(this);
            emptyStateView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadLatestMsgs();
                }
            });
            adapter.setEmptyView(emptyStateView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever this request code returns, whatever the result code, so changes made on
        // the opened screen are shown.
        if (requestCode == this.requestCode) {
            presenter.loadLatestMsgs();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                ActionHandler.requestMessageCount(new LifecycleCallback() {
                    @Override
                    public void onStart() {
                        Listeners.register(this);
                    }

                    @Override
                    public void onStop() {
                        // Runs after the count request. When the cached unread count is above
                        // zero, all messages are marked read with "-1"; otherwise the empty hint
                        // is shown.
                        if (AirportCache.unreadMessageCount > 0) {
                            presenter.markAllRead("-1");
                        } else {
                            showMessage(R.string.user_message_empty_hint);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before any view is set up when the user must log in first.
        if (UserManager.needLogin(this)) return;

        setTitle(R.string.message_title_centre);
        findView(R.id.iv_clear, true);
        recyclerView = findViewById(R.id.rl_message);
        emptyView = findViewById(R.id.view_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageListAdapter(messages);
        recyclerView.setAdapter(adapter);

        adapter.setDeleteListener(new MessageListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View v, int position) {
                // Clears every message of the swiped row's type, not only that row. On success,
                // onClearSuccess reloads the list.
                presenter.clearMessages(messages.get(position).getMsgType());
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JsActionDispatcher.dispatchAction(context, messages.get(position).getAction(), requestCode);
            }
        });
        presenter.loadLatestMsgs();
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message_list;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
