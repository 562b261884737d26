/*
 * Shows one flight's details and lets the user follow or unfollow it and edit a personal remark.
 * initView reads the flight number, departure date and two airport codes from the intent extras
 * and passes them to the presenter's loadFlightDetail. showAttendResult then receives a
 * FlightBean, stores it in the shared flight field, fills the header views, remark and follow
 * button, and builds the two airport tabs. Follow changes come back through showAttendState, which
 * also adds or deletes a calendar reminder, and both it and a saved remark set RESULT_OK so the
 * caller can refresh.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.presenter.FlightDetailPresenter;
import com.lantavo.mvp.view.adapter.FragmentTabAdapter;
import com.lantavo.mvp.view.fragment.FlightProductFragment;
import com.lantavo.widget.MyTabLayout;

import app.contract.FlightDetailView;
import app.dialog.InputDialog;
import app.dialog.NormalDialog;
import app.dialog2.RemarkDialog;
import app.util.CalendarUtils;
import app.util.DateUtils;
import app.util.SpanTextBuilder;
import app.util.UserManager;

import java.util.ArrayList;

// 航班详情
public class FlightDetailActivity extends BaseActivity<FlightDetailPresenter> implements FlightDetailView {

    TextView tvStartAirport, tvEndAirport;
    TextView tvStartTime, tvEndTime, tvStartDate, tvTerminal, tvBoardGate, tvCarousel;
    TextView tvTimeType;
    TextView tvFlightNo;
    TextView attendButton;
    ViewPager viewPager;
    MyTabLayout tabLayout;
    TextView remarkText;
    LinearLayout remarkLayout;
    String flightNo;
    String departDate;
    String deptIataCode;
    String arrIataCode;
    /**
     * Set by showAttendResult; updateRemark, updateFocusState and the click handlers read it, so
     * none of them may run before the first result arrives.
     */
    FlightBean flight;
    /**
     * Paired by index with pageTitles: index 0 is the departure airport page, index 1 the arrival
     * airport page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();

    //    1:关注 0:未关注
    int focusState = 0;

    /**
     * Maps the follow state onto the button and remark row: 0 shows a red follow label, hides the
     * row and clears the remark; 1 shows a grey cancel label and the row; any other value, e.g. 2,
     * hides the button and leaves the row as it was.
     */
    private void updateFocusState(final int state) {
        focusState = state;
        if (state == 0) {
            attendButton.setVisibility(View.VISIBLE);
            attendButton.setText(R.string.focus);
            attendButton.setTextColor(0xFFF1162D);
            remarkLayout.setVisibility(View.GONE);
            // This also writes null into flight's remarks, so a remark loaded earlier is dropped
            // whenever the state is 0.
            updateRemark(null);
        } else if (state == 1) {
            attendButton.setVisibility(View.VISIBLE);
            attendButton.setText(R.string.focus_cancel);
            attendButton.setTextColor(0xFF9B9B9B);
            remarkLayout.setVisibility(View.VISIBLE);
        } else {
            attendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the remark back into flight so RemarkDialog later opens with it. The label is grey,
     * followed by the light-grey hint when the remark is null or empty, or by the remark itself in
     * near-black.
     */
    private void updateRemark(String remark) {
        flight.setRemarks(remark);

        SpanTextBuilder.Builder builder = SpanTextBuilder.create(getString(R.string.flight_my_remark), this);
        builder.foregroundColor(0xFF9B9B9B);
        if (TextUtils.isEmpty(remark)) {
            builder.append(getString(R.string.flight_remark_hint));
            builder.foregroundColor(0xFFD1D1D1);
        } else {
            builder.append(remark);
            builder.foregroundColor(0xFF202020);
        }
        remarkText.setText(builder.build());
    }

    /**
     * Both pages show the same flight, keyed by its departure code and then its arrival code. An
     * offscreen limit of 2 covers both pages, so neither is destroyed when swiping.
     */
    private void initViewPager() {
        fragments.add(FlightProductFragment.newInstance(flight, flight.getDeptCode()));
        fragments.add(FlightProductFragment.newInstance(flight, flight.getArrCode()));

        pageTitles.add(getString(R.string.flight_start_airport));
        pageTitles.add(getString(R.string.flight_end_airport));

        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, pageTitles));
        tabLayout.bindViewPager(viewPager);
    }

    private void bindViews() {
        tvStartAirport = findViewById(R.id.tv_start_airport);
        tvEndAirport = findViewById(R.id.tv_end_airport);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvTerminal = findViewById(R.id.tv_terminal);
        tvBoardGate = findViewById(R.id.tv_board_gate);
        tvCarousel = findViewById(R.id.tv_carousel);
        tvTimeType = findViewById(R.id.tv_timeType);
        tvFlightNo = findViewById(R.id.tv_flightNo);
    }

    /**
     * When following, adds a calendar event titled from the flight number, date and both airport
     * names, running from departure to arrival times parsed with the pattern yyyy-MM-dd HH:mm.
     * Otherwise it deletes events matched by flight number and date.
     */
    @Override
    public void showAttendState(int state) {
        updateFocusState(state);
        // FlightListActivity starts this page with request code 1 and reloads its list on
        // RESULT_OK.
        setResult(RESULT_OK);
        if (state == 1) {
            String title = getString(R.string.flight_calendar_format, flight.getFlightNo(), flight.getFlightDate(), flight.getDeptAirportName(), flight.getArrAirportName());
            CalendarUtils.addReminderEvent(this, title, title, DateUtils.parseDate(flight.getDeptDateTime(), "yyyy-MM-dd HH:mm").getTime(), DateUtils.parseDate(flight.getArrDateTime(), "yyyy-MM-dd HH:mm").getTime(), 4);
        } else {
            CalendarUtils.deleteEventsByTitle(this, flight.getFlightNo(), flight.getFlightDate());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_remark:
                // The dialog starts from the remark held in flight; a saved remark is rendered at
                // once and the result is marked OK.
                RemarkDialog dialog = new RemarkDialog(this, flight.getFlightInfoId(), flight.getRemarks());
                dialog.setOnRemarkSavedListener(new RemarkDialog.OnRemarkSavedListener() {
                    @Override
                    public void onRemarkSaved(String remark) {
                        updateRemark(remark);
                        setResult(RESULT_OK);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_attend:
                // State 0 asks for a remark and follows the flight with it; any other state builds
                // a confirm dialog whose OK button dismisses it and asks the presenter to cancel.
                if (focusState == 0) {
                    InputDialog inputDialog = new InputDialog(context);
                    inputDialog.show();
                    inputDialog.setInputListener(new InputDialog.InputListener() {
                        @Override
                        public void onInput(String remark) {
                            presenter.attendFlight(flight, remark);
                        }
                    });
                } else {
                    final NormalDialog cancelDialog = new NormalDialog(context);
                    cancelDialog.getTitleView().setText(R.string.cancel_flight);
                    cancelDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            presenter.cancelAttendFlight(flight);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void showAttendResult(FlightBean flight) {
        this.flight = flight;
        // Left blank when getDisOfDeptTime is empty; otherwise the resource prefix is followed by
        // that value.
        tvStartDate.setText(TextUtils.isEmpty(flight.getDisOfDeptTime()) ? "" : getString(R.string.my_flight_disOfDeptTime) + flight.getDisOfDeptTime());
        tvStartTime.setText(flight.getDeptTime());
        tvEndTime.setText(flight.getArrTime());
        tvStartAirport.setText(flight.getDeptShortName());
        tvEndAirport.setText(flight.getArrShortName());
        tvTerminal.setText(flight.getTerminalDepart());
        tvBoardGate.setText(flight.getBoardingGate());
        tvCarousel.setText(flight.getBaggageId());
        tvTimeType.setText(flight.getTimeType());
        // Airline prefix AB and number 123 appear as AB123· followed by the departure date.
        tvFlightNo.setText(flight.getFlightCompany() + flight.getFlightNo() + "·" + flight.getDeptDate());
        // The remark is rendered before the follow state is applied, so a state of 0 then clears
        // it again.
        updateRemark(flight.getRemarks());
        updateFocusState(flight.getFocusd());
        initViewPager();
    }

    @Override
    public FlightDetailPresenter createPresenter() {
        return new FlightDetailPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When needLogin returns true, view binding, extra reading and the detail load below are
        // all skipped.
        if (UserManager.needLogin(this)) {
            return;
        }

        setTitle(R.string.flight_detail);
        bindViews();

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        attendButton = findView(R.id.tv_attend, true);
        remarkText = findViewById(R.id.tv_remark);
        remarkLayout = findView(R.id.layout_remark, true);

        Bundle params = getIntent().getExtras();
        if (params != null) {
            // A missing key leaves its field null, and all four stay null without extras; they go
            // to the presenter as they are.
            flightNo = !params.containsKey("flightNo") ? null : params.getString("flightNo");//航班号
            departDate = !params.containsKey("departDate") ? null : params.getString("departDate");//起飞日期
            deptIataCode = !params.containsKey("deptIataCode") ? null : params.getString("deptIataCode");//出发机场三字码
            arrIataCode = !params.containsKey("arrIataCode") ? null : params.getString("arrIataCode");//到达机场三字码
        }

        presenter.loadFlightDetail(flightNo, departDate, deptIataCode, arrIataCode);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_flight_detail;
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }
}
