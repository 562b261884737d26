/*
 * Lets the user look up flights either by flight number and date or by departure and arrival
 * airports and date. It then opens FlightListActivity with those criteria and passes that screen's
 * result back to its own caller. The intent's mode extra picks either a full-screen layout and
 * theme or a bottom-docked dialog look, and setTheme, getLayoutId and initView each read it.
 * Airports come back from ChooseAirportActivity through onActivityResult and dates come from one
 * reused CalendarDialog. Each change ends in updateSubmitState, which enables submit only when the
 * active tab's inputs are complete.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.presenter.FlightSearchPresenter;
import com.lantavo.widget.MyTab;

import app.database.AirportDb;
import app.database.DatabaseManager;
import app.dialog2.CalendarDialog;
import app.contract.PlaceholderView2;
import app.util.AnalyticsTracker;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class FlightSearchActivity extends BaseActivity<FlightSearchPresenter> implements PlaceholderView2 {
    MyTab modeTab;
    EditText flightNoInput;
    TextView deptAirportView;
    TextView arrAirportView;
    LinearLayout airportLayout;
    LinearLayout flightLayout;
    Button submitButton;
    TextView departDateView;
    TextView departWeekView;
    TextView returnDateView;
    TextView returnWeekView;
    LinearLayout contentLayout;

    /**
     * Decides the layout, theme and close animation. Those are read when the activity is created,
     * so mode is taken from the intent when the theme and layout are chosen.
     */
    int mode = 0;// 1:弹窗 0:原样式
    /**
     * Copied from the intent's attend extra and forwarded unchanged to the flight list.
     */
    int attend = 0;
    int tabIndex = 0;// 当前索引0,1
    /**
     * From the intent's from extra; a value of 2 disables swapping airports, and the value is
     * forwarded to the flight list.
     */
    int fromSource;
    /**
     * From the intent's type extra and forwarded as type.
     */
    int searchType;
    /**
     * From the intent extras and forwarded unchanged with the search.
     */
    String airportCode;

    /**
     * Null until picked; onActivityResult refuses a pick whose code equals the other side's
     * airport.
     */
    AirportInfoBean deptAirport;
    AirportInfoBean arrAirport;
    /**
     * departDate belongs to the flight-number tab and returnDate to the route tab; updateDateViews
     * sets both, and both start as today.
     */
    Date departDate;
    Date returnDate;

    /**
     * Built on first use in showDatePicker and reused afterwards.
     */
    CalendarDialog datePicker;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // mode is read here as well as in setTheme, so the layout matches the theme; a missing
        // extra gives the full-screen layout.
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("mode", 0);
        }
        if (mode == 0) {
            return R.layout.activity_flight_search;
        } else {
            return R.layout.activity_flight_search_dialog;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Only dialog mode replaces the exit animation; the 0 enter argument means the screen
        // coming back is not animated.
        if (mode != 0)
            overridePendingTransition(0, R.anim.popwindow_bttom_in);
    }

    @Override
    public void setTheme(int resid) {
        // The resid argument is ignored; mode alone picks AppTheme or ActivityTransTheme.
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("mode", 0);
        }
        if (mode == 0) {
            super.setTheme(R.style.AppTheme);
        } else {
            super.setTheme(R.style.ActivityTransTheme);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match onClick: 1 is the departure airport, 2 the arrival airport, 3 the
        // flight list search.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        AirportInfoBean info = (AirportInfoBean) data.getSerializableExtra("airport");
                        // A departure with the same code as the chosen arrival is refused with a
                        // message, and the early return skips updateSubmitState, so the previous
                        // choice stays.
                        if (arrAirport != null && arrAirport.getCode().equals(info.getCode())) {
                            showMessage(R.string.tips3_choose_flight_place);
                            return;
                        }
                        deptAirport = info;
                        deptAirportView.setText(info.getShortName());
                    }
                }
                // Runs on cancel too, so the button always reflects the current fields.
                updateSubmitState();
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        AirportInfoBean info = (AirportInfoBean) data.getSerializableExtra("airport");
                        // Same rule as case 1, mirrored: an arrival equal to the chosen departure
                        // is refused.
                        if (deptAirport != null && deptAirport.getCode().equals(info.getCode())) {
                            showMessage(R.string.tips3_choose_flight_place);
                            return;
                        }
                        arrAirport = info;
                        arrAirportView.setText(info.getShortName());
                    }
                }
                updateSubmitState();
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // When the flight list returns OK with data, that data goes back to this
                    // screen's caller and this screen closes; without data only the OK result is
                    // recorded, and it reaches the caller when the user later closes this screen.
                    if (data != null) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        setResult(Activity.RESULT_OK);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_change_flight:
                swapAirports();
                break;
            case R.id.tv_deptAirport:
                Intent intent = new Intent(this, ChooseAirportActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_arrAirport:
                Intent intent1 = new Intent(this, ChooseAirportActivity.class);
                intent1.putExtra("type", 3);
                startActivityForResult(intent1, 2);
                break;
            case R.id.layout_date:
            case R.id.layout_date0:
                showDatePicker();
                break;
            case R.id.btn_submit:
                // Analytics event for each submit.
                AnalyticsTracker.onEvent(getActivity(), "8.0StartSearch");
                String flightNo = flightNoInput.getText().toString().trim();
                Intent searchIntent = new Intent(this, FlightListActivity.class);

                // Flight-number tab: sends the trimmed number and departDate formatted as
                // yyyy-MM-dd.
                if (tabIndex == 0) {
                    searchIntent.putExtra("flightNo", flightNo);
                    searchIntent.putExtra("departDate", DateUtils.formatDate(departDate, "yyyy-MM-dd"));
                } else {
                    // Route tab: submit is enabled here only after updateSubmitState saw both
                    // airports set. An IATA code missing on a bean is looked up in the local
                    // airport database by that airport's code.
                    String deptIataCode = deptAirport.getIataCode();
                    String arrIataCode = arrAirport.getIataCode();
                    if (TextUtils.isEmpty(deptIataCode)) {
                        deptIataCode = AirportDb.getIataCode(DatabaseManager.getInstance().getDatabase(), deptAirport.getCode());
                    }

                    if (TextUtils.isEmpty(arrIataCode)) {
                        arrIataCode = AirportDb.getIataCode(DatabaseManager.getInstance().getDatabase(), arrAirport.getCode());
                    }

                    // If either code is still empty, the search is skipped without any message.
                    if (TextUtils.isEmpty(deptIataCode)||TextUtils.isEmpty(arrIataCode)){
                        return;
                    }
                    searchIntent.putExtra("deptIataCode", deptIataCode);
                    searchIntent.putExtra("arrIataCode", arrIataCode);
                    // returnDate is the date this tab edits, so it is sent under the departDate
                    // key.
                    searchIntent.putExtra("departDate", DateUtils.formatDate(returnDate, "yyyy-MM-dd"));
                }
                searchIntent.putExtra("airportCode", airportCode);
                searchIntent.putExtra("mode", mode);
                searchIntent.putExtra("type", searchType);
                searchIntent.putExtra("attend", attend);
                searchIntent.putExtra("from", fromSource);
                // Request code 3; the result is handled in onActivityResult.
                startActivityForResult(searchIntent, 3);
                break;
            case R.id.btn_back:
            case R.id.btn_close:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Checks only the active tab: a non-blank flight number plus departDate, or both airports plus
     * returnDate. Called after every airport pick, date pick, text edit and tab switch.
     */
    private void updateSubmitState() {
        if (tabIndex == 0) {
            String flightNo = flightNoInput.getText().toString().trim();
            if (TextUtils.isEmpty(flightNo) || departDate == null) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        } else {
            if (arrAirport == null || deptAirport == null || returnDate == null) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    private void swapAirports() {
        // With a from extra of 2 the airports stay fixed. A swap keeps the number of set airports
        // the same, so the submit state needs no update.
        if (fromSource == 2) return;
        AirportInfoBean departure = deptAirport;
        deptAirport = arrAirport;
        arrAirport = departure;
        deptAirportView.setText(deptAirport == null ? "" : deptAirport.getShortName());
        arrAirportView.setText(arrAirport == null ? "" : arrAirport.getShortName());
    }

    private void showDatePicker() {
        // The listener reads tabIndex when a date is chosen, so one dialog serves both tabs.
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity());
            datePicker.setTitleText("航班起飞时间");
            datePicker.setDateListener(new CalendarDialog.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {
                    updateDateViews(date);
                    updateSubmitState();
                }
            });
        }
        // Opens on the active tab's current date.
        datePicker.showForDate(tabIndex == 0 ? departDate : returnDate);
    }

    @Override
    public FlightSearchPresenter createPresenter() {
        return new FlightSearchPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the extras into fields; mode is read again with the same default, so it agrees
        // with setTheme and getLayoutId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            airportCode = bundle.getString("airportCode");
            String airportName = bundle.getString("airportName");
            searchType = bundle.getInt("type", 0);
            mode = bundle.getInt("mode", 0);
            fromSource = bundle.getInt("from", 0);
            attend = bundle.getInt("attend", 0);
        }

        // Dialog mode: the window spans the screen width, wraps its content height and sits at the
        // bottom.
        if (mode == 1) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        // The status bar is made transparent behind the title only in full-screen mode.
        if (mode == 0) {
            View headView = findViewById(R.id.layout_title);
            StatusBarUtils.setTransparent(this, headView);
        }

        ImageButton btnBack = (ImageButton) findView(R.id.btn_back, true);

        ImageButton btnClose = (ImageButton) findView(R.id.btn_close, true);

        deptAirportView = (TextView) findView(R.id.tv_deptAirport, true);
        arrAirportView = (TextView) findView(R.id.tv_arrAirport, true);
        departDateView = findViewById(R.id.tv_date);
        departWeekView = findViewById(R.id.tv_week);
        returnDateView = findViewById(R.id.tv_date0);
        returnWeekView = findViewById(R.id.tv_week0);
        submitButton = (Button) findView(R.id.btn_submit, true);

        modeTab = findViewById(R.id.tab);
        flightNoInput = findViewById(R.id.et_flight);
        flightLayout = findViewById(R.id.layout_by_flight);
        airportLayout = findViewById(R.id.layout_by_airport);
        contentLayout = findViewById(R.id.layout_content);

        // The return values are discarded; these are the date rows and the swap icon that onClick
        // handles.
        findView(R.id.layout_date, true);
        findView(R.id.layout_date0, true);
        findView(R.id.iv_change_flight, true);

        // Tab 0 is flight number and tab 1 is route; the selected index becomes tabIndex, which
        // decides visibility, the date field used and what updateSubmitState checks.
        modeTab.setData(new String[]{getString(R.string.choose_flight_num), getString(R.string.choose_flight_route)});
        modeTab.setListener(new MyTab.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabIndex = index;

                if (index == 0) {
                    flightLayout.setVisibility(View.VISIBLE);
                    airportLayout.setVisibility(View.GONE);
                } else {
                    flightLayout.setVisibility(View.GONE);
                    airportLayout.setVisibility(View.VISIBLE);
                }
                if (contentLayout != null) {
                    contentLayout.setBackgroundResource(index == 0 ? R.drawable.flight_content_left : R.drawable.flight_content_right);
                }
                updateSubmitState();
            }
        });

        // Each edit of the flight number re-checks the submit button.
        flightNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        modeTab.setTab(0);
        // Both weekday texts are still empty here, so updateDateViews fills both rows with today
        // and sets departDate and returnDate to it.
        initDefaultDate();
    }

    private void initDefaultDate() {
        Date date = Calendar.getInstance().getTime();
        updateDateViews(date);
    }

    /**
     * Writes a date to the active tab's row: tab 0 updates tv_date0, tv_week0 and departDate, tab
     * 1 updates tv_date, tv_week and returnDate. A row whose weekday text is still empty is filled
     * whatever the tab, which is how the first call seeds both. For example, after seeding, a day
     * picked on tab 1 changes only tv_date, tv_week and returnDate, and departDate stays today.
     */
    private void updateDateViews(Date date) {
        String str_date = DateUtils.formatDate(date, "MM月dd日");
        String str_week = DateUtils.getWeekdayLabel(date);
        if (tabIndex == 0 || returnWeekView.getText().length() == 0) {
            returnDateView.setText(str_date);
            returnWeekView.setText(str_week);
            departDate = date;
        }
        if (tabIndex == 1 || departWeekView.getText().length() == 0) {
            departDateView.setText(str_date);
            departWeekView.setText(str_week);
            returnDate = date;
        }
    }

    /**
     * Closing the loading indicator is delegated to ActivityInjector.
     */
    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
