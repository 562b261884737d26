/*
 * Shows one category of the user's messages as a paged list, where the "msgType" intent extra
 * picks the title, the row adapter and the JSON fields to keep. initView sets up the refresh
 * layout, marks the category as read through the presenter, then starts a refresh. Refresh and
 * load-more both call the presenter with the current pageIndex, and the presenter answers through
 * showJsonResult and hideLoading. showJsonResult passes each page to parseMessages, which appends
 * rows to messageList. The adapter holds that same list, so notifying it redraws the new rows.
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
import com.lantavo.mvp.presenter.UserMessageDetailsPresenter;
import com.lantavo.mvp.view.adapter.MessageAccountAdapter;
import com.lantavo.mvp.view.adapter.MessageDetailAdapter;
import com.lantavo.mvp.view.adapter.OrderMessageAdapter;
import com.lantavo.mvp.view.adapter.UserMessageAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.empty.EmptyView;

import app.contract.JsonDataView;
import app.dialog2.ShareCommentDialog;
import app.util.StringUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageDetailsActivity extends BaseActivity<UserMessageDetailsPresenter> implements JsonDataView {

    /**
     * Category code read from the intent. Every switch in this class branches on it: "6", "2",
     * "0", "4" and "1" are handled, and any other value ends the activity in setupAdapter.
     */
    private String msgType;
    /**
     * One map of string fields per row. The adapter built in setupAdapter holds this same list, so
     * parseMessages appends to it and then only a notify is needed.
     */
    private List<HashMap<String, String>> messageList;

    /**
     * Set once in setupAdapter to the adapter type that matches msgType. It is kept as the raw
     * base type so showJsonResult can notify whichever one was chosen.
     */
    private RecyclerView.Adapter messageAdapter;

    private ShareCommentDialog messageDialog;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private RecyclerView messageRecyclerView;

    /**
     * 1-based page number sent to the presenter. It is reset to 1 on refresh and raised by one on
     * each load-more, and showJsonResult reads it to tell a first page from a later one.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_usermessage_details;
    }

    @Override
    public UserMessageDetailsPresenter createPresenter() {
        return new UserMessageDetailsPresenter(this);
    }

    // 根据消息类型动态设置标题
    private void updateTitleByMsgType() {
        // A code that matches no case leaves the title as it was.
        switch (msgType) {
            case "6":
                setTitle(R.string.user_message_appointment); // 服务预约安排
                break;
            case "2":
                setTitle(R.string.user_message_details_order); // 订单通知
                break;
            case "0":
                setTitle(R.string.user_message_details_share); // 分享通知
                break;
            case "4":
                setTitle(R.string.user_message_details_account); // 账户通知
                break;
            case "1":
                setTitle(R.string.user_message_activity); // 活动消息
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If a login is needed, nothing below runs, so no views, list or adapter are set up for
        // this instance.
        if (UserManager.needLogin(this)) return;
        msgType = getIntent().getStringExtra("msgType");
        // This check runs before the switches in updateTitleByMsgType and setupAdapter, which
        // would throw on a null string.
        if (StringUtils.isEmpty(msgType)) {
            showMessage(getString(R.string.user_page_error));
            finish();
            return;
        }

        // The list must exist before setupAdapter runs, because each adapter is given this
        // instance.
        messageList = new ArrayList<>();
        updateTitleByMsgType();
        emptyView = findViewById(R.id.emptyView);
        messageRecyclerView = findViewById(R.id.rv_messagedetail_detail);
        refreshLayout = findViewById(R.id.recyclerview);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. For example, after pages 1 and 2
                // have loaded, the next pull asks for page 3.
                pageIndex++;
                presenter.requestUserMsgList(pageIndex, msgType, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes showJsonResult clear the old rows before it adds the
                // fresh ones.
                pageIndex = 1;
                presenter.requestUserMsgList(pageIndex, msgType, false);
            }
        });
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is attached after the layout manager and before the first refresh, so the
        // first page has an adapter to notify.
        setupAdapter();

        // 设置消息为已读
        presenter.requestReadStatusAll(msgType);

        // 开始获取消息列表
        refreshLayout.autoRefresh();
    }

    private void setupAdapter() {
        // Types "6" and "2" share the order adapter, and both are built with the same "2"
        // argument. Type "4" gets no click listener, so account rows do nothing when tapped.
        switch (msgType) {
            case "6":
            case "2":
                OrderMessageAdapter orderMessageAdapter = new OrderMessageAdapter(this, messageList, "2");
                orderMessageAdapter.setItemClickListener(new OrderMessageAdapter.OrderMessageItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes messageList directly, because the adapter shows
                        // that list in order. The row's "action" string goes to JsActionDispatcher
                        // unchanged.
                        HashMap<String, String> messageDetailsProp = messageList.get(position);
                        String action = messageDetailsProp.get("action");
                        JsActionDispatcher.dispatchAction(context, action, null);
                    }
                });
                messageAdapter = orderMessageAdapter;
                break;
            case "0":
                MessageDetailAdapter messageDetailAdapter = new MessageDetailAdapter(this, messageList);
                messageDetailAdapter.setOnItemClickListener((v, position) -> {
                    HashMap<String, String> messageDetailsProp = messageList.get(position);
                    // The row's "shareId" opens a comment dialog. The dialog is kept in a field,
                    // and each tap replaces it with a new one.
                    messageDialog = new ShareCommentDialog(context, messageDetailsProp.get("shareId"), new UserMessageDetailsHelper(this));
                    messageDialog.show();
                });
                messageAdapter = messageDetailAdapter;
                break;
            case "4":
                messageAdapter = new MessageAccountAdapter(this, messageList);
                break;
            case "1":
                UserMessageAdapter uAdapter = new UserMessageAdapter(this, messageList);
                uAdapter.setListener(new UserMessageAdapter.UserMessageItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HashMap<String, String> messageDetailsProp = messageList.get(position);
                        String action = messageDetailsProp.get("action");
                        JsActionDispatcher.dispatchAction(context, action, null);
                    }
                });
                messageAdapter = uAdapter;
                break;
            // An unknown type closes the screen, and messageAdapter stays null here.
            default:
                finish();
                showMessage("获取消息失败");
                break;
        }

        messageRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void showJsonResult(JSONObject jsonObject) {
        try {
            // A reply with no "list" array throws here and is caught below, so neither the rows
            // nor the empty view change.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray.length() > 0) {
                // Rows are cleared only once the first page has arrived with data. A refresh that
                // returns nothing keeps the old rows on screen under the empty view.
                if (pageIndex == 1) {
                    messageList.clear();
                }
                parseMessages(jsonArray);
                messageAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            } else if (jsonArray.length() == 0 && pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (jsonArray.length() == 0 && pageIndex != 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each JSON item into a map with the fields that type's adapter reads. A key missing
     * from the item becomes "", so those fields are never null. A JSONException stops the loop,
     * but rows added before it stay in the list.
     */
    private void parseMessages(JSONArray jsonArray) {
        try {
            switch (msgType) {
                case "6":
                case "2":
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> messageDetailsProp = new HashMap<>();
                        messageDetailsProp.put("action", object.has("action") ? object.getString("action") : "");
                        messageDetailsProp.put("title", object.has("title") ? object.getString("title") : "");
                        messageDetailsProp.put("iconUrl", object.has("iconUrl") ? object.getString("iconUrl") : "");
                        messageDetailsProp.put("content", object.has("content") ? object.getString("content") : "");
                        messageDetailsProp.put("id", object.has("id") ? object.getString("id") : "");
                        messageDetailsProp.put("createTime", object.has("createTime") ? object.getString("createTime") : "");
                        messageDetailsProp.put("readFlag", object.has("readFlag") ? object.getString("readFlag") : "");
                        messageList.add(messageDetailsProp);
                    }
                    break;
                case "0":
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> messageDetailsProp = new HashMap<>();
                        messageDetailsProp.put("head", object.has("head") ? object.getString("head") : "");
                        // For share messages, "action" is read as a nested object and kept as its
                        // JSON text. For the other types it is read as a plain string.
                        messageDetailsProp.put("action", object.has("action") ? object.getJSONObject("action").toString() : "");
                        messageDetailsProp.put("username", object.has("username") ? object.getString("username") : "");
                        messageDetailsProp.put("content", object.has("content") ? object.getString("content") : "");
                        messageDetailsProp.put("createTime", object.has("createTime") ? object.getString("createTime") : "");
                        messageDetailsProp.put("shareUsername", object.has("shareUsername") ? object.getString("shareUsername") : "");
                        messageDetailsProp.put("shareContent", object.has("shareContent") ? object.getString("shareContent") : "");
                        messageDetailsProp.put("toUsername", object.has("toUsername") ? object.getString("toUsername") : "");
                        messageDetailsProp.put("readFlag", object.has("readFlag") ? object.getString("readFlag") : "");
                        messageDetailsProp.put("shareId", object.has("shareId") ? object.getString("shareId") : "");
                        messageList.add(messageDetailsProp);
                    }
                    break;
                case "4":
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> messageDetailsProp = new HashMap<>();
                        messageDetailsProp.put("content", object.has("content") ? object.getString("content") : "");
                        messageDetailsProp.put("msgType", object.has("msgType") ? object.getString("msgType") : "");
                        messageDetailsProp.put("id", object.has("id") ? object.getString("id") : "");
                        messageDetailsProp.put("createTime", object.has("createTime") ? object.getString("createTime") : "");
                        messageList.add(messageDetailsProp);
                    }
                    break;
                case "1":
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> messageDetailsProp = new HashMap<>();
                        messageDetailsProp.put("action", object.has("action") ? object.getString("action") : "");
                        messageDetailsProp.put("title", object.has("title") ? object.getString("title") : "");
                        messageDetailsProp.put("content", object.has("content") ? object.getString("content") : "");
                        messageDetailsProp.put("createTime", object.has("createTime") ? object.getString("createTime") : "");
                        messageDetailsProp.put("iconUrl", object.has("iconUrl") ? object.getString("iconUrl") : "");
                        messageList.add(messageDetailsProp);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        // Both animations are ended because the same request call serves refresh and load-more,
        // and this callback does not say which one started it.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
