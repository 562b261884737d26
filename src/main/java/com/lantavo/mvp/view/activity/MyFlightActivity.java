/*
 * Shows the signed-in user's followed flights as a paged, pull-to-refresh list, either full screen
 * or as a bottom sheet depending on the "mode" extra. The "from" extra decides what a tap does: 0
 * opens the flight's details, while other values return the chosen flight to the caller. From 2
 * also checks the flight against the passed airport before returning it. Pages are fetched by
 * loadFlights, which shares the page counter with the refresh listener and onActivityResult.
 * Flight searches and detail views both come back through request code 1.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;
import com.lantavo.mvp.presenter.MyFlightPresenter;
import com.lantavo.mvp.view.adapter.MyFlightAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.dialog.LoadingDialogHelper;
import app.dialog.NormalDialog;
import app.contract.FlightView;
import app.util.UserManager;

/**
 * 我的所有航班
 * 
 */
public class MyFlightActivity extends BaseActivity<MyFlightPresenter> implements FlightView {

    RecyclerView        recyclerView;
    TextView            tipsView;
    SmartRefreshLayout  refreshLayout;
    MyFlightAdapter     adapter;

    /**
     * Airport and type come from the caller's extras; they are used to validate selections when
     * from is 2 and are passed on to the search screen.
     */
    String  airportCode, airportName;
    int     type;
    int     mode = 0;    //0:全屏  1:半弹窗
    int     from;//0 查看  1 选择
    /**
     * Next page to request; reset to 1 for a full reload and advanced after each successful
     * response.
     */
    int     page = 1;

    @Override
    public void setTheme(int resid) {
        // The mode is read here because the theme is set before initView copies the extras; mode 1
        // uses a translucent theme so the bottom-sheet layout can sit over the previous screen.
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            super.setTheme(R.style.AppTheme);
        } else {
            super.setTheme(R.style.ActivityTransTheme);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra("mode", 0);
        if (mode == 0) {
            return R.layout.activity_my_flight;
        }
        return R.layout.activity_my_flight_dialog;
    }

    @Override
    public MyFlightPresenter createPresenter() {
        return new MyFlightPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // In sheet mode the window is resized to content height and pinned to the bottom before
        // anything else, so the early login return below still leaves a correctly placed window.
        if (mode==1){
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // With no signed-in user the list is never set up or loaded.
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.my_flight);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            airportCode = bundle.getString("airportCode");
            airportName = bundle.getString("airportName");
            type = bundle.getInt("type");
            // getInt falls back to 0 when the key is absent, so mode may be reset to full screen
            // here even though the theme chosen earlier is kept.
            mode = bundle.getInt("mode");
            from = bundle.getInt("from");
        }
        ImageButton backBtn = findView(R.id.btn_back, true);
        ImageButton closeBtn = findView(R.id.btn_close, true);
        findView(R.id.iv_add, true);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        tipsView = findViewById(R.id.tv_tips);
        initAdapter();
        initRefreshListener();
        loadFlights(true);
    }

    private void initAdapter() {
        // The adapter gets a flag that is true only in view mode (from == 0).
        adapter = new MyFlightAdapter(this, from==0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // A long press asks for confirmation; OK dismisses the dialog and asks the presenter to
        // cancel the pressed flight.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {

                final NormalDialog dialog = new NormalDialog(context);
                dialog.getTitleView().setText(R.string.cancel_flight);
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        presenter.cancelFlight((FlightBean) adapter.getData().get(position));
                    }
                });

                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlightBean bean = (FlightBean) adapter.getData().get(position);

                // From 0 opens details with request code 1; any other value hands the tapped bean
                // back to the caller.
                if (from == 0) {
                    Intent intent = new Intent(context, FlightDetailActivity.class);
                    intent.putExtra("flightNo", bean.getFlightNo());
                    intent.putExtra("departDate", bean.getStdFlightDate());
                    intent.putExtra("deptIataCode", bean.getDeptIataCode());
                    intent.putExtra("arrIataCode", bean.getArrIataCode());
                    startActivityForResult(intent, 1);
                } else {
                    // Selection for from 2 is validated against the passed airport: type 0 needs
                    // the flight to arrive there, and type 1 needs it to depart there and not have
                    // status E10 or H10. Each failure shows its own message and keeps the screen
                    // open.
                    if (from == 2) {
                        if (type == 0) {
                            if (!airportCode.equals(bean.getArrCode())) {
                                showTextMessage(getString(R.string.flight_dialog_1));
                                return;
                            }
                        } else if (type == 1) {
                            if (!airportCode.equals(bean.getDeptCode())) {
                                showTextMessage(getString(R.string.flight_dialog_2));
                                return;
                            }
                            if ("E10".equals(bean.getCurrentStatusCode())) {
                                showTextMessage(getString(R.string.flight_dialog_3));
                                return;
                            }
                            if ("H10".equals(bean.getCurrentStatusCode())) {
                                showTextMessage(getString(R.string.flight_dialog_4));
                                return;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("flight", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadFlights(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 so onNext replaces the list instead of appending;
                // load-more keeps the current page counter.
                page = 1;
                loadFlights(false);
            }
        });
    }

    private void loadFlights(boolean showLoading) {

        // Requests one page of the user's current (non-history) flights.
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v7/flight/myList");
        request.addParam("page", "" + page);
        request.addParam("history", "0");

        ((RxRequest) request).execute(MyFlightResult.class)
                .compose(RxUtils.bindToLifecycle((IView) this))
                .subscribe(new ProgressSubscriber<MyFlightResult>(this, showLoading ? new LoadingDialogHelper(this) : null, true) {
                    @Override
                    public void onNext(MyFlightResult result) {
                        super.onNext(result);

                        // Page 1 replaces the adapter data and later pages append to it; for
                        // example, after page 1 returns 10 items, page becomes 2 and the next
                        // load-more appends page 2.
                        if (page == 1) {
                            adapter.setNewData(result.getList());
                        } else {
                            adapter.addData(result.getList());
                        }

                        // A page with no list or fewer than 10 entries is treated as the last,
                        // which disables further load-more.
                        if (result.getList()==null||result.getList().size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                        // The tips view is shown only while the list has entries.
                        if (adapter.getData()==null||adapter.getData().size()==0){
                            tipsView.setVisibility(View.GONE);
                        }else{
                            tipsView.setVisibility(View.VISIBLE);
                        }

                        // The empty view is attached once, after the first response, so it does
                        // not appear while the first page is still loading.
                        if (adapter.getEmptyView() == null) {
                            EmptyView emptyView = new EmptyView(context);
                            adapter.setEmptyView(emptyView);
                        }
                        page++;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both refresh and load-more indicators are stopped whichever gesture
                        // started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition must be overridden after super.finish() to take effect; sheet mode
        // slides out with no enter animation.
        if (mode != 0) {//弹窗式页面，退出动画
            overridePendingTransition(0, R.anim.popwindow_bttom_in);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Since && binds before ||, with from 2 the result is forwarded whatever data
                // holds, with from 1 only when data is non-null; in view mode the list is reloaded
                // from page 1 instead.
                if (data != null && from == 1 || from == 2) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    page = 1;
                    loadFlights(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_close:
                finish();
                break;
            case R.id.iv_add: {
                Intent intent = new Intent(this, FlightSearchActivity.class);
                intent.putExtra("airportCode", airportCode);
                intent.putExtra("airportName", airportName);
                intent.putExtra("mode", 0);
                intent.putExtra("type", type);
                intent.putExtra("from", from);
                // The search screen is opened in full-screen mode with this screen's airport, type
                // and from values, and its result returns under request code 1.
                intent.putExtra("attend", 1);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    @Override
    public void showFlight(FlightBean bean) {
        // Removes the given bean from the adapter's list and redraws the whole list.
        adapter.getData().remove(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
