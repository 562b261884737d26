/*
 * Lists the user's followed flights in two tabs with pull-to-refresh and paging, and toggles a
 * calendar reminder. selectedTab is passed to every presenter.loadFlightList call; the presenter
 * answers through showFlightPage, and hideLoading stops both refresh animations. A tap opens the
 * flight details, a long press confirms unfollowing (the removal arrives in showAttendFlight), and
 * the remark link edits a note in place. Returning with RESULT_OK from the detail or search screen
 * (request 1) reloads the current tab from its first page.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.presenter.FlightPresenter;
import com.lantavo.mvp.view.adapter.MyFlightAdapter;
import com.lantavo.widget.MyTab;
import com.lantavo.widget.empty.EmptyView;

import app.contract.FlightAttendView;
import app.dialog.NormalDialog;
import app.dialog2.RemarkDialog;
import app.util.CalendarUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FlightActivity extends BaseActivity<FlightPresenter> implements FlightAttendView {
    private SmartRefreshLayout refreshLayout;
    private MyFlightAdapter flightAdapter;
    private ImageView calendarIcon;
    private MyTab tabs;
    /**
     * Index of the selected tab, 0 for the first tab, sent with every list load.
     */
    private int selectedTab = 0;
    private RecyclerView recyclerView;


    private void updateCalendarIcon() {
        // The icon's selected state mirrors the stored reminder setting.
        if (CalendarUtils.isReminderEnabled(this)) {
            calendarIcon.setSelected(true);
        } else {
            calendarIcon.setSelected(false);
        }
    }

    private void initListAdapter() {
        flightAdapter = new MyFlightAdapter(this, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(flightAdapter);
        flightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remark child reacts; the captured bean gets the saved text, and the
                // list is redrawn without a reload.
                if (view.getId() == R.id.tv_remark) {
                    FlightBean bean = (FlightBean) adapter.getData().get(position);
                    RemarkDialog remarkDialog = new RemarkDialog(context, bean.getFlightInfoId(), bean.getRemarks());
                    remarkDialog.setOnRemarkSavedListener(new RemarkDialog.OnRemarkSavedListener() {
                        @Override
                        public void onRemarkSaved(String remark) {
                            bean.setRemarks(remark);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    remarkDialog.show();
                }
            }
        });
        flightAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final NormalDialog dialog = new NormalDialog(context);
                dialog.getTitleView().setText(R.string.cancel_flight);
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The item is looked up by position when OK is pressed; removing it from
                        // the list is left to showAttendFlight.
                        presenter.cancelAttendFlight((FlightBean) adapter.getData().get(position));
                    }
                });
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
        flightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlightBean bean = (FlightBean) adapter.getData().get(position);
                Intent intent = new Intent(context, FlightDetailActivity.class);
                intent.putExtra("flightNo", bean.getFlightNo());
                intent.putExtra("departDate", bean.getStdFlightDate());
                intent.putExtra("deptIataCode", bean.getDeptIataCode());
                intent.putExtra("arrIataCode", bean.getArrIataCode());
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes false as the refresh flag and pull-to-refresh passes true; the
                // third flag is true only on a tab change.
                presenter.loadFlightList(selectedTab, false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadFlightList(selectedTab, true, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is used by both the detail and the search screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadFlightList(selectedTab, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(this, FlightSearchActivity.class);
                intent.putExtra("mode", 0);
                intent.putExtra("from", 0);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_calender:
                if (CalendarUtils.isReminderEnabled(this)) {
                    // NormalDialog shows itself when built, so this dialog and the one below only
                    // get their texts and OK listeners here.
                    final NormalDialog disableDialog = new NormalDialog(this);
                    disableDialog.getTitleView().setText("是否关闭日历提醒功能？");
                    disableDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableDialog.dismiss();
                            // Turning the reminder off only stores the flag, then updates the
                            // icon.
                            CalendarUtils.saveReminderEnabled(context, false);
                            updateCalendarIcon();
                        }
                    });
                } else {
                    NormalDialog enableDialog = new NormalDialog(this);
                    enableDialog.getOkButton().setText(R.string.dialog_agree);
                    enableDialog.getTitleView().setText("是否同意获取日历权限\n点击同意，你可以及时收到航班相关信息");
                    // 同意
                    enableDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enableDialog.dismiss();
                            // The icon is refreshed whatever the permission result is; the message
                            // appears only when permission is granted.
                            CalendarUtils.requestPermission(FlightActivity.this, new CalendarUtils.PermissionCallback() {
                                @Override
                                public void onResult(boolean hasPermission) {
                                    updateCalendarIcon();
                                    if (hasPermission) {
                                        showTextMessage("您已同意添加关注航班信息到日历");
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Both are finished so whichever animation is running stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public FlightPresenter createPresenter() {
        return new FlightPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) return;
        setTitle("");
        findView(R.id.iv_add, true);
        calendarIcon = (ImageView) findView(R.id.iv_calender, true);
        tabs = findViewById(R.id.tab);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        initListAdapter();
        initRefreshLayout();
        tabs.setListener(new MyTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectedTab = position;
                //清空适配器
                flightAdapter.setNewData(new ArrayList<FlightBean>());
                refreshLayout.resetNoMoreData();
                presenter.loadFlightList(selectedTab, true, true);
                if (flightAdapter.getEmptyView() != null) {
                    flightAdapter.getEmptyView().setVisibility(View.GONE);
                }
            }
        });
        tabs.setStyle(1);
        tabs.setData(new String[]{getString(R.string.my_flight), getString(R.string.flight_history)});
        updateCalendarIcon();
    }

    @Override
    public void showFlightPage(List<FlightBean> list, boolean refresh) {
        if (refresh) {
            flightAdapter.setNewData(list);
        } else {
            flightAdapter.addData(list);
        }
        // Fewer than 10 rows, or none, mark the last page; e.g. 7 rows stop load-more, while
        // exactly 10 keep it on.
        if (list == null || list.size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view is created on the first reply and shown again on later ones, because a
        // tab switch hides it.
        if (flightAdapter.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            flightAdapter.setEmptyView(emptyView);
        } else {
            flightAdapter.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAttendFlight(FlightBean dto) {
        // Removes the unfollowed flight by equals from the adapter's list, then redraws.
        flightAdapter.getData().remove(dto);
        flightAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_flight;
    }
}
