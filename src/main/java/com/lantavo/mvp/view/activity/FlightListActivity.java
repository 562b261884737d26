/*
 * Lists flights for a query and either opens a flight's detail page or returns a chosen flight to
 * the caller. It appears full screen or as a bottom-anchored dialog, depending on the mode extra.
 * initView reads the query extras and passes them to the presenter's loadFlightList, whose result
 * arrives in showFlightListResult and fills FlightListAdapter. Follow and unfollow requests from
 * item buttons come back through showFlightItem, which redraws the list and syncs a calendar
 * reminder. hasChanged records such changes, and returns from the detail page, so that leaving
 * reports RESULT_OK.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;
import com.lantavo.mvp.presenter.FlightListPresenter;
import com.lantavo.mvp.view.adapter.FlightListAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.FlightListView;
import app.dialog.InputDialog;
import app.dialog.NormalDialog;
import app.util.CalendarUtils;
import app.util.DateUtils;

public class FlightListActivity extends BaseActivity<FlightListPresenter> implements FlightListView {

    RecyclerView recyclerView;
    FlightListAdapter adapter;
    /**
     * 页面模式，0：全屏，1：dialog
     */
    int mode = 0;

    /**
     * 当前机场
     */
    String airportCode;

    /**
     * 航班到离类型，0：到港，1：离港
     */
    int type;

    /**
     * 选中时是否关注航班,0：不关注 ；1：关注
     */
    int attend = 0;

    /**
     * 入口来源，0：点击进入航班详情，其他：选中航班后返回
     */
    int from;

    String flightNo;
    String departDate;
    String deptIataCode;
    String arrIataCode;

    /**
     * Set by showFlightItem and by a RESULT_OK from the detail page; read only by onBackPressed.
     */
    boolean hasChanged = false;

    private void initAdapter() {
        // The adapter is told whether taps open the detail page (from 0) or select a flight.
        adapter = new FlightListAdapter(this, from == 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 关注航班
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button inside an item is handled; other child clicks are
                // ignored.
                if (view.getId() != R.id.tv_attend) {
                    return;
                }
                final FlightBean flight = (FlightBean) adapter.getData().get(position);
                // An unfollowed flight asks for a remark and is then followed with it. A followed
                // flight gets a confirm dialog whose OK button dismisses it and asks the presenter
                // to cancel.
                if (flight.getFocusd() == 0) {
                    InputDialog inputDialog = new InputDialog(context);
                    inputDialog.show();
                    inputDialog.setInputListener(new InputDialog.InputListener() {
                        @Override
                        public void onInput(String remark) {
                            presenter.attendFlight(flight, remark, true);
                        }
                    });
                } else {
                    final NormalDialog dialog = new NormalDialog(context);
                    dialog.getTitleView().setText(R.string.cancel_flight);
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            presenter.cancelAttendFlight(flight);
                        }
                    });
                }
            }
        });

        // 点击航班
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlightBean flight = (FlightBean) adapter.getData().get(position);
                // Request code 1 lets onActivityResult recognise the return from the detail page
                // and reload.
                if (from == 0) {
                    // 进入航班详情
                    Intent intent = new Intent(context, FlightDetailActivity.class);
                    intent.putExtra("flightNo", flight.getFlightNo());
                    intent.putExtra("departDate", flight.getStdFlightDate());
                    intent.putExtra("deptIataCode", flight.getDeptIataCode());
                    intent.putExtra("arrIataCode", flight.getArrIataCode());
                    startActivityForResult(intent, 1);
                } else {
                    // From 2 checks the flight against airportCode, which must be non-null here.
                    // Type 0 needs the arrival code to match. Type 1 needs the departure code to
                    // match and rejects status codes E10 and H10, each with its own message. Any
                    // other type skips the checks.
                    if (from == 2) {
                        if (type == 0) {
                            if (!airportCode.equals(flight.getArrCode())) {
                                showTextMessage(getString(R.string.flight_dialog_1));
                                return;
                            }
                        } else if (type == 1) {
                            if (!airportCode.equals(flight.getDeptCode())) {
                                showTextMessage(getString(R.string.flight_dialog_2));
                                return;
                            }
                            if ("E10".equals(flight.getCurrentStatusCode())) {
                                showTextMessage(getString(R.string.flight_dialog_3));
                                return;
                            }
                            if ("H10".equals(flight.getCurrentStatusCode())) {
                                showTextMessage(getString(R.string.flight_dialog_4));
                                return;
                            }
                        }
                    }
                    // Auto-follows with "1" as the remark argument and false as the flag. The
                    // result is returned right away, without waiting for the follow request to
                    // finish.
                    if (attend == 1 && flight.getFocusd() == 0) {
                        presenter.attendFlight(flight, "1", false);
                    }
                    Intent data = new Intent();
                    // The caller reads the chosen flight from the "flight" extra.
                    data.putExtra("flight", flight);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // The transition override must follow super.finish(). In dialog mode it sets no enter
        // animation and uses popwindow_bttom_in as the exit animation.
        super.finish();
        if (mode != 0) {
            overridePendingTransition(0, R.anim.popwindow_bttom_in);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the original query, because following or a remark change on the detail page
        // may alter the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadFlightList(flightNo, departDate, deptIataCode, arrIataCode);
            hasChanged = true;
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing always goes through the mode-aware finish override;
        // RESULT_OK is set only after a change.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both buttons behave like the back key.
            case R.id.btn_back:
            case R.id.btn_close:
                onBackPressed();
                break;
        }
    }

    /**
     * Ignores resId and picks the theme from the mode extra, since this runs before initView reads
     * the extras: 0 gives AppTheme, any other value ActivityTransTheme.
     */
    @Override
    public void setTheme(@StyleRes int resId) {
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            super.setTheme(R.style.AppTheme);
        } else {
            super.setTheme(R.style.ActivityTransTheme);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The mode here was read by setTheme and getLayoutId. In dialog mode the window spans the
        // full width, wraps its content height and sits at the bottom.
        if (mode == 1) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setTitle("查询结果");

        // 读取传入参数
        Bundle params = getIntent().getExtras();
        if (params != null) {
            airportCode = params.getString("airportCode");
            // Bundle.getInt returns 0 for a missing key, so type, mode, from and attend default to
            // arrival, full screen, detail entry and no auto-follow.
            type = params.getInt("type");
            mode = params.getInt("mode");
            from = params.getInt("from");
            attend = params.getInt("attend");
            flightNo = params.getString("flightNo");
            departDate = params.getString("departDate");
            deptIataCode = params.getString("deptIataCode");
            arrIataCode = params.getString("arrIataCode");
        }

        recyclerView = findViewById(R.id.recyclerView);
        ImageButton btnBack = findView(com.lantavo.activity.R.id.btn_back, true);
        ImageButton btnClose = findView(com.lantavo.activity.R.id.btn_close, true);
        initAdapter();
        presenter.loadFlightList(flightNo, departDate, deptIataCode, arrIataCode);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Reads mode itself rather than relying on initView, choosing the full-screen layout for 0
        // and the dialog layout otherwise.
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            return R.layout.activity_flight_list;
        }
        return R.layout.activity_flight_list_dialog;
    }

    @Override
    public void showFlightItem(FlightBean flight) {
        // The whole list is redrawn because the changed item's position is not passed in.
        adapter.notifyDataSetChanged();
        hasChanged = true;
        // A followed flight gets a reminder event built as on the detail page; an unfollowed one
        // has its events deleted by flight number and date.
        if (flight.getFocusd() == 1) {
            String title = getString(R.string.flight_calendar_format, flight.getFlightNo(), flight.getFlightDate(), flight.getDeptAirportName(), flight.getArrAirportName());
            CalendarUtils.addReminderEvent(this, title, title, DateUtils.parseDate(flight.getDeptDateTime(), "yyyy-MM-dd HH:mm").getTime(), DateUtils.parseDate(flight.getArrDateTime(), "yyyy-MM-dd HH:mm").getTime(), 4);
        } else {
            CalendarUtils.deleteEventsByTitle(this, flight.getFlightNo(), flight.getFlightDate());
        }
    }

    @Override
    public FlightListPresenter createPresenter() {
        return new FlightListPresenter(this);
    }

    @Override
    public void showFlightListResult(MyFlightResult result) {
        // Replaces the list contents on each load, including reloads after returning from the
        // detail page.
        adapter.setNewData(result.getList());
        // The empty view is created only once, on the first result, and is reused by later
        // reloads.
        if (adapter.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyImage(R.drawable.empty_flight);
            emptyView.setEmptyText("暂无航班信息");
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
