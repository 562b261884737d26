/*
 * Lists the user's itineraries as expandable groups that always stay open, and sends a tap on a
 * child row to that row's action. The same activity serves current and past trips: the "history"
 * extra sets historyType, which is passed to every presenter request. The presenter fills the list
 * through showSchedules or reports an empty result through showEmpty.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.ScheduleMyListResult;
import com.lantavo.mvp.presenter.UserMyItineraryPresenter;
import com.lantavo.mvp.view.adapter.ItineraryAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.empty.EmptyView;

import app.contract.ScheduleView;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserMyItineraryActivity extends BaseActivity<UserMyItineraryPresenter> implements ScheduleView {

    /**
     * The adapter is built on this same list, so showSchedules changes it in place and then
     * notifies.
     */
    private List<ScheduleMyListResult.ListBean> itineraryList;

    private EmptyView emptyView;
    private ItineraryAdapter itineraryAdapter;
    /**
     * "0" is sent for the normal list. When started from the history button, the "history" extra
     * replaces it with "1".
     */
    private String historyType = "0";
    private TextView historyButton;
    private ExpandableListView itineraryListView;
    private TextView tipText;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_my_itinerary;
    }

    @Override
    public UserMyItineraryPresenter createPresenter() {
        return new UserMyItineraryPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(context)) return;
        tipText = findViewById(R.id.tv_top_tip);
        historyButton = findView(R.id.tv_user_historical_itinerary, true);
        emptyView = findViewById(R.id.noDataView);
        itineraryListView = findViewById(R.id.myitinerary_list);

        setTitle(R.string.user_tTitle_myitinerary);
        //  历史行程
        if (getIntent().getStringExtra("history") != null) {
            historyType = getIntent().getStringExtra("history");
            historyButton.setVisibility(View.GONE);
            setTitle(R.string.user_tTitle_myitinerary_historicalitinerary);
        }

        emptyView.setVisibility(View.GONE);
        itineraryList = new ArrayList<>();

        itineraryAdapter = new ItineraryAdapter(this, itineraryList);
        itineraryListView.setAdapter(itineraryAdapter);
        // Returning true consumes group taps, so groups cannot be collapsed. With showSchedules
        // expanding every group, all children stay visible.
        itineraryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        itineraryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows are found by group, then by child index, in the bean list, and that
                // child's action string is dispatched.
                JsActionDispatcher.dispatchAction(context, itineraryList.get(groupPosition).getValue().get(childPosition).getAction(), null);

                return false;
            }
        });

        presenter.requestMyList(historyType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_user_historical_itinerary) {    //历史行程
            // Opens a new copy of this activity rather than reloading this one, so the current
            // list stays behind it on the back stack.
            Intent intent = new Intent(this, UserMyItineraryActivity.class);
            intent.putExtra("history", "1");
            startActivity(intent);
        }
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSchedules(List<ScheduleMyListResult.ListBean> list) {

        // Rows are replaced, so reloading through onActivityResult shows the new list only.
        itineraryList.clear();
        itineraryList.addAll(list);

        // Groups are expanded after the notify, so getGroupCount already counts the new data. For
        // example, three schedule groups mean expandGroup is called for 0, 1 and 2.
        itineraryAdapter.notifyDataSetChanged();

        tipText.setVisibility(View.VISIBLE);

        for (int i = 0; i < itineraryAdapter.getGroupCount(); i++) {
            itineraryListView.expandGroup(i);
        }
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 99, RESULT_OK reloads the list with the same historyType, and a cancel
        // closes this screen. Other results are ignored.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                presenter.requestMyList(historyType);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }
}
