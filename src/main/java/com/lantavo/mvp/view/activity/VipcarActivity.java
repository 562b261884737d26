/*
 * Runs the airport and train-station pickup and drop-off booking screen. The field serviceType (0
 * airport pickup, 1 airport drop-off, 2 train pickup, 3 train drop-off) decides which address row
 * is the station side and which is the user's address, and which checks and hints apply. initView
 * derives the type from the airport database record, then asks the presenter for init data and two
 * notices. Choosing an airport, flight, address, date or car type calls requestCost, whose reply
 * is stored by showCost. submitOrder needs that stored price before it opens the passenger page.
 * Picker results return through onActivityResult under request codes 1 (airport), 2 (address), 3
 * (flight) and 14 (passenger).
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.AirportInfoBean;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.bean.VipcarAddressBean;
import com.lantavo.mvp.model.bean.VipcarCityBean;
import com.lantavo.mvp.model.params.VipcarCostParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.result.VipcarCostResult;
import com.lantavo.mvp.model.result.VipcarInitDataResult;
import com.lantavo.mvp.presenter.VipcarPresenter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyScrollView;
import com.lantavo.widget.MyTab;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.timeselector.TimeSelector;

import app.database.AirportDb;
import app.database.DatabaseManager;
import app.dialog.NormalDialog;
import app.dialog.VipCarTipDialog;
import app.contract.VipcarCostView;
import app.util.AirportCache;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.ToolbarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接送机 页面
 */
public class VipcarActivity extends BaseActivity<VipcarPresenter> implements VipcarCostView {

    Toolbar toolbar;
    MyScrollView scrollView;
    EditText flightInput;
    MyTab carTypeTab;
    TextView myFlightView, dateView;
    TextView upAddressView, downAddressView, carDesView, priceView;
    // + 当前选择的接送机类型，默认为接机
    // - 0- 接机 1- 送机 2-接火车 3-送火车
    private int serviceType = 0;

    // + 出发地类型，默认机场，1-市区
    private int startType = 0;

    // 当前机场三字码
    String airportCode;
    // 航班信息
    FlightBean flightInfo;
    // 当前选择机场
    AirportInfoBean airportInfo;
    // 当前选择地址信息
    String addressName, addressDetail, addressLat, addressLng;
    /**
     * City code from the last picked address. requestCost sends it in place of the selected car
     * type's city code whenever it is not null.
     */
    String cityCode;
    // 当前选择车型信息
    CarTypeBean selectedCarType;
    /**
     * Default car types from the init data. The first entry also supplies the city and area extras
     * passed to the address picker.
     */
    List<CarTypeBean> carTypeList = new ArrayList<>();
    // 城市地址集合
    ArrayList<VipcarCityBean> cityList;
    // 服务时间
    String serviceDate;
    // 车型选项
    LinearLayout carsLayout;
    /**
     * Row that shows the duration text from the price reply. It is hidden whenever setTimeTips
     * gets an empty value.
     */
    LinearLayout timeTipsLayout;
    TextView timeTipsView;
    ImageView carImageView;
    /**
     * One instance reused for every price query. Each call to requestCost overwrites all of its
     * fields before sending.
     */
    VipcarCostParams costParams = new VipcarCostParams();// 询价接口请求参数
    VipcarCostResult costResult;//询价结果
    /**
     * Reused across submissions and handed to the passenger page as the "data" extra.
     */
    VipcarOrderParams orderParams = new VipcarOrderParams();
    /**
     * Notice content from getNotice. Tag "1" fills carNoticeJson and any other tag fills
     * packageNoticeJson; each opens a VipCarTipDialog when its notice view is tapped.
     */
    JSONObject carNoticeJson, packageNoticeJson;
    /**
     * Built on first use and reused afterwards. showNoService rebinds its texts and listeners on
     * every call.
     */
    NormalDialog noServiceDialog;
    /**
     * Loaded on the first switchServiceType call and cached for later switches.
     */
    Drawable flightIcon, trainIcon;


    // ======================================= 自定义方法 ======================================= //

    // 航班查询返回后处理显示
    private void showFlight(FlightBean flight) {
        // A null flight only clears the input text; flightInfo keeps its previous value.
        if (flight != null) {
            this.flightInfo = flight;
            flightInput.setText(flight.getFlightNo());
            // Drops the picked airport. onActivityResult then reloads init data for the flight's
            // airport code, and showInitData sets the airport again.
            airportInfo = null;
            if (serviceType == 0) {// 接机
                // For pickup the service time is the flight's arrival time. onActivityResult has
                // already cut it to 16 characters ("yyyy-MM-dd HH:mm") so that this parse matches.
                // For other types serviceDate is left unchanged.
                this.serviceDate = flight.getArrDateTime();
                Date startDate = DateUtils.parseDate(flight.getArrDateTime(), "yyyy-MM-dd HH:mm");
                dateView.setText(flight.getArrDateTime() + " " + DateUtils.getWeekdayLabel(startDate));
                upAddressView.setText(flight.getArrAirportName());
            } else {
                downAddressView.setText(flight.getDeptAirportName());
            }
        } else {
            flightInput.setText("");
        }
    }

    // 切换接送机类型重置数据
    private void switchServiceType(int type) {
        // The type must be stored first, because setAirport and the hints below all read
        // serviceType.
        serviceType = type;

        // Re-applies the current airport under the new type. An airport of type 1 survives only
        // for types 0 and 1, and type 2 only for types 2 and 3; any other pairing clears it. Both
        // address texts are rewritten, so a picked user address is cleared on every switch.
        setAirport(airportInfo);

        showFlight(null);
        if (flightIcon == null) {
            flightIcon = getResources().getDrawable(R.drawable.ico_flight_number);//航班号图片
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set once
            // here from the minimum size.
            flightIcon.setBounds(0, 0, flightIcon.getMinimumWidth(), flightIcon.getMinimumHeight());
        }
        if (trainIcon == null) {
            trainIcon = getResources().getDrawable(R.drawable.ico_train_number);//车次图片
            trainIcon.setBounds(0, 0, trainIcon.getMinimumWidth(), trainIcon.getMinimumHeight());
        }
        switch (type) {
            case 0:// 接机
                // In flight modes the input cannot be typed into, so a tap reaches onClick
                // (et_flight) and opens the flight search instead.
                flightInput.setCursorVisible(false);
                flightInput.setFocusable(false);
                flightInput.setFocusableInTouchMode(false);
                flightInput.setHint(R.string.vipcar_hint_flight0);
                dateView.setHint(R.string.vipcar_hint_date0);
                upAddressView.setHint(R.string.vipcar_hint_airport);
                downAddressView.setHint(R.string.vipcar_hint_downaddress);
                myFlightView.setVisibility(View.VISIBLE);
                flightInput.setCompoundDrawables(flightIcon, null, null, null);
                break;
            case 1:// 送机
                flightInput.setCursorVisible(false);
                flightInput.setFocusable(false);
                flightInput.setFocusableInTouchMode(false);
                flightInput.setHint(R.string.vipcar_hint_flight1);
                dateView.setHint(R.string.vipcar_hint_date1);
                upAddressView.setHint(R.string.vipcar_hint_upaddress);
                downAddressView.setHint(R.string.vipcar_hint_airport);
                myFlightView.setVisibility(View.VISIBLE);
                flightInput.setCompoundDrawables(flightIcon, null, null, null);
                break;
            case 2:// 接火车
                // In train modes the train number is typed directly. onClick ignores taps on this
                // field for types 2 and 3.
                flightInput.setCursorVisible(true);
                flightInput.setFocusable(true);
                flightInput.setFocusableInTouchMode(true);
                flightInput.setHint(R.string.vipcar_hint_flight2);
                dateView.setHint(R.string.vipcar_hint_date1);
                upAddressView.setHint(R.string.vipcar_hint_train);
                downAddressView.setHint(R.string.vipcar_hint_downaddress);
                // Train modes have no saved-flight entry, so this view stays hidden and the text
                // watcher does not change it.
                myFlightView.setVisibility(View.GONE);
                flightInput.setCompoundDrawables(trainIcon, null, null, null);
                break;
            case 3:// 送火车
                flightInput.setCursorVisible(true);
                flightInput.setFocusable(true);
                flightInput.setFocusableInTouchMode(true);
                flightInput.setHint(R.string.vipcar_hint_flight3);
                dateView.setHint(R.string.vipcar_hint_date1);
                upAddressView.setHint(R.string.vipcar_hint_upaddress);
                downAddressView.setHint(R.string.vipcar_hint_train);
                myFlightView.setVisibility(View.GONE);
                flightInput.setCompoundDrawables(trainIcon, null, null, null);
                break;
        }
    }

    // 跳转选择地址页面
    private void openAddressPicker(int choice) {
        // 选择地址跳转接送机地址页面，选择机场跳转选择机场页面
        if (choice == 0) {
            // choice 0 is the upper (boarding) row. That row is the station side for pickups
            // (types 0 and 2) and the user's address otherwise.
            if (serviceType == 0 || serviceType == 2) {
                openAirportActivity();
            } else {
                openAddressActivity();
            }
        } else {
            // choice 1 is the lower (drop-off) row, which is the station side for drop-offs (types
            // 1 and 3).
            if (serviceType == 1 || serviceType == 3) {
                openAirportActivity();
            } else {
                openAddressActivity();
            }
        }
    }

    // 验证地址
    private boolean validateAddress() {
        String address;
        String tips;
        // The user's address is in the lower row for pickups and in the upper row for drop-offs.
        // That is the row checked here, and its hint text is reused as the error message.
        if (serviceType == 0 || serviceType == 2) {
            address = downAddressView.getText().toString().trim();
            tips = getString(R.string.vipcar_hint_downaddress);
        } else {
            address = upAddressView.getText().toString().trim();
            tips = getString(R.string.vipcar_hint_upaddress);
        }
        if (TextUtils.isEmpty(address)) {
            showTextMessage(tips);
            return false;
        }
        return true;
    }

    // 验证机场
    private boolean validateAirport() {
        if (airportInfo == null) {
            // The message depends only on the service type: airport hint for types 0 and 1,
            // train-station hint for 2 and 3.
            if (serviceType == 0 || serviceType == 1) {
                showMessage(R.string.vipcar_hint_airport);
            } else {
                showMessage(R.string.vipcar_hint_train);
            }
            return false;
        }
        return true;
    }

    private void setTimeTips(String timeTips) {
        // null or "" hides the whole row. Callers pass null to clear tips after the airport or
        // address changes.
        if (TextUtils.isEmpty(timeTips)) {
            timeTipsLayout.setVisibility(View.GONE);
        } else {
            timeTipsLayout.setVisibility(View.VISIBLE);
            timeTipsView.setText(timeTips);
        }
    }

    // 验证航班信息，接机和接火车时必填
    private boolean validateFlight() {
        String flightText = flightInput.getText().toString().trim();
        if (TextUtils.isEmpty(flightText)) {
            // Only airport pickup and train pickup require a number. Types 1 and 3 pass even with
            // an empty field.
            if (serviceType == 0) {
                showMessage(R.string.vipcar_hint_flight0);
                return false;
            } else if (serviceType == 2) {
                showMessage(R.string.vipcar_hint_flight2);
                return false;
            }
        }
        return true;
    }

    // 验证下单内容
    private boolean validateInput() {
        // + 验证航班信息
        if (!validateFlight()) {
            return false;
        }

        // serviceDate is set by the time picker, or by showFlight for pickups. Address and car
        // changes never set it.
        if (serviceDate == null) {
            showMessage(R.string.vipcar_hint_date1);
            return false;
        }

        if (!validateAirport()) {
            return false;
        }

        if (!validateAddress()) {
            return false;
        }

        // No message here, since renderCarTypes always preselects the first type whenever the list
        // is non-empty.
        if (selectedCarType == null) {
            return false;
        }
        return true;
    }

    // 下单前价格询问
    private void requestCost() {

        // Cleared first so submitOrder never uses a price that belongs to earlier inputs, even
        // when the query below is skipped.
        costResult = null;

        String upVal = upAddressView.getText().toString();
        String downVal = downAddressView.getText().toString();
        // The query is sent only when a car type, an airport, a service date and both address
        // texts are present. Otherwise nothing is requested and costResult stays null.
        if (selectedCarType != null && airportInfo != null && !TextUtils.isEmpty(serviceDate) && !TextUtils.isEmpty(upVal)
                && !TextUtils.isEmpty(downVal)) {
            // Latitude and longitude stay null when the picked address had no location, or after
            // onAddressResult received null.
            costParams.setLat(addressLat);
            costParams.setLng(addressLng);
            costParams.setLpCode(selectedCarType.getCode());
            costParams.setCarType(selectedCarType.getCarType());
            costParams.setCityCode(cityCode == null ? selectedCarType.getCityCode() : cityCode);
            costParams.setAirportCode(airportInfo.getCode());
            costParams.setServiceDate(serviceDate);
            // The query type is "0" for both pickup kinds and "1" for both drop-off kinds.
            if (serviceType == 0 || serviceType == 2)
                costParams.setType("0");// 接机或者接火车
            else
                costParams.setType("1");// 送机或送火车
            presenter.getCost(costParams);
        }
    }

    private void submitOrder() {

        // Checks run in order flight, date, station, address, car type. The first failure shows
        // its message and stops the submission.
        if (!validateInput())
            return;

        // Without a stored price, a tap only sends a new query. The user has to tap again after
        // showCost stores the reply.
        if (costResult == null) {
            requestCost();
            return;
        }

        orderParams.setAirportName(airportInfo.getName());
        orderParams.setAirportCode(airportInfo.getCode());
        orderParams.setCityName(airportInfo.getCityName());
        orderParams.setServiceDate(serviceDate);
        orderParams.setAddressName(addressName);
        orderParams.setAddressDetail(addressDetail);
        orderParams.setCarTypeDisp(selectedCarType.getCarTypeDisp());
        orderParams.setLitmit(selectedCarType.getLimit());
        orderParams.setPrice(costResult.getPrice());
        orderParams.setPriceDesc(costResult.getPriceDesc());
        orderParams.setPriceList(costResult.getPriceList());
        if (serviceType == 0 || serviceType == 1) {
            // Airport types send the looked-up flight's number, and only while the input still
            // shows text. Train types send the typed train number as is.
            orderParams.setFlightNum(flightInfo != null
                    && !TextUtils.isEmpty(flightInput.getText().toString().trim())
                    ? flightInfo.getFlightNo() : null);
        } else {
            orderParams.setFlightNum(flightInput.getText().toString().trim());
        }
        orderParams.setType(serviceType);
        orderParams.setSaveAddress(false);
        Intent intent = new Intent(this, VipcarPassengerActivity.class);
        intent.putExtra("data", orderParams);
        // Request 14: an OK result from the passenger page closes this screen in onActivityResult.
        startActivityForResult(intent, 14);
    }

    private void showTimePicker() {
        Date currentDate = Calendar.getInstance().getTime();
        Date defaultDate;
        // The picker opens at the chosen service time if there is one, otherwise at the current
        // time.
        if (this.serviceDate != null) {
            defaultDate = DateUtils.parseDate(this.serviceDate, "yyyy-MM-dd HH:mm");
        } else {
            defaultDate = currentDate;
            if (flightInfo != null && serviceType == 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = format
                            .parse(flightInfo.getArrDateTime());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // On confirm, the formatted time string becomes serviceDate, the label adds its weekday,
        // and the price is queried again.
        TimeSelector mTimerPicker = new TimeSelector(this,
                (date, time) -> {
                    serviceDate = time;
                    dateView.setText(time + " " + DateUtils.getWeekdayLabel(date));
                    requestCost();
                },
                DateUtils.formatDate(defaultDate, "yyyy-MM-dd HH:mm"), null, true);
        mTimerPicker.setLoop(true);
        mTimerPicker.setMode(TimeSelector.MODE.YMDHM);
        mTimerPicker.setTitle("");
        mTimerPicker.show();
    }

    // 打开地址选择页面
    private void openAddressActivity() {

        // The address picker needs a station code, so the user must choose the station first.
        if (airportInfo == null) {
            showMessage(R.string.please_serlect_standing);
            return;
        }

        Intent it = new Intent(this, VipcarAddressActivity.class);
        it.putExtra("airportCode", airportInfo.getCode());
        it.putExtra("address", cityList);
        // All city and area extras come from the first default car type. They are omitted when
        // init data has not supplied any car types.
        if (carTypeList != null && carTypeList.size() > 0) {
            it.putExtra("cityName", carTypeList.get(0).getCityName());
            it.putExtra("cityCode", carTypeList.get(0).getCityCode());
            it.putExtra("areaCode", carTypeList.get(0).getAreaCode());
            it.putExtra("areaName", carTypeList.get(0).getAreaName());
            it.putExtra("cityAround", carTypeList.get(0).getCityAround());
        }
        startActivityForResult(it, 2);
    }

    // 打开机场选择页面
    private void openAirportActivity() {
        Intent intent = new Intent(this, ChooseAirportActivity.class);
        // Extra "type" 0 asks the picker for airports (types 0 and 1), and 1 asks for train
        // stations.
        if (serviceType == 0 || serviceType == 1) {
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 1);
        }
        startActivityForResult(intent, 1);
    }

    // ======================================= 继承实现代码 ======================================= //

    @Override
    public VipcarPresenter createPresenter() {
        return new VipcarPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vipcar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);

        // Every view fetched with findView(..., true) has its id handled in onClick. Views fetched
        // with findViewById get no case there.
        Button submitBtn = findView(R.id.btn_submit, true);

        flightInput = findView(R.id.et_flight, true);
        myFlightView = findView(R.id.tv_myFlight, true);
        dateView = findView(R.id.tv_date, true);

        upAddressView = findView(R.id.tv_address_up, true);
        downAddressView = findView(R.id.tv_address_down, true);
        carDesView = findViewById(R.id.tv_car_des);
        priceView = findViewById(R.id.tv_price);
        TextView noticeCarView = findView(R.id.tv_notice_car, true);
        TextView noticePackageView = findView(R.id.tv_notice_package, true);

        carsLayout = findViewById(R.id.layout_cars);
        timeTipsLayout = findViewById(R.id.layout_time_tips);
        timeTipsView = findViewById(R.id.tv_time_tips);
        carImageView = findViewById(R.id.iv_car);

        carTypeTab = findViewById(R.id.tab);
        carTypeTab.setData(new String[]{getString(R.string.vipcar_jie),
                getString(R.string.vipcar_song), getString(R.string.vipcar_train_jie),
                getString(R.string.vipcar_train_song)});
        // Changing tabs runs switchServiceType with the tab index, so tab order must match service
        // types 0 to 3.
        carTypeTab.setListener(this::switchServiceType);
        flightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 接送机时，已填写航班号则隐藏常用航班入口
                if (serviceType == 0 || serviceType == 1) {
                    String flight = flightInput.getText().toString().trim();
                    if (flight.length() > 0) {
                        myFlightView.setVisibility(View.GONE);
                        return;
                    } else {
                        myFlightView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serviceType = extras.containsKey("type") ? extras.getInt("type", serviceType) : 0;
            airportCode = extras.containsKey("airportCode") ? extras.getString("airportCode") : null;
            // startType 0 means the trip starts at the airport; any other value means it starts in
            // the city.
            startType = extras.containsKey("startType") ? extras.getInt("startType") : 0;
        }
        if (airportCode == null) {
            // Without an airport code in the extras, the code of the cached current airport is
            // used.
            airportCode = AirportCache.getCurrentAirport().getAirportCode();
        }
        Map<String, String> airport = AirportDb.getAirportInfo(DatabaseManager.getInstance().getDatabase(), airportCode);
        // The service type is always recomputed from the database record. For example, a record
        // with type "3" (airport with a train station) and startType 1 gives serviceType 3. An
        // unknown code gives 0.
        if (airport == null) {
            serviceType = 0;
        } else {
            if ("3".equals(airport.get("type"))) {// 带火车站机场
                if (startType == 0) {// 机场
                    serviceType = 2;
                } else {// 市区
                    serviceType = 3;
                }
            } else {// 未带火车站
                if (startType == 0) {
                    serviceType = 0;
                } else {// 市区
                    serviceType = 1;
                }
            }
        }
        // Tabs 0 to 3 line up with the service types computed above.
        carTypeTab.setTab(serviceType);

        // Init data is requested only when a code is known. Otherwise the screen waits for the
        // user to pick an airport.
        if (airportCode != null) {
            presenter.getInitData(airportCode);
        }
        // Tags "1" and "2" come back through showJsonResult, which stores them as the car notice
        // and the package notice.
        presenter.getNotice("1");// 接机送机须知
        presenter.getNotice("2");// 套餐须知
    }

    @Override
    public void showInitData(VipcarInitDataResult result, String errorMessage) {

        // A null result, a null default car list or any non-empty error text all lead to the
        // no-service dialog. The error text is shown in it when present.
        if (result == null || result.getDefaultCarTypeList() == null || !TextUtils.isEmpty(errorMessage)) {
            showNoService(errorMessage);
            return;
        }

        carTypeList = result.getDefaultCarTypeList();
        List<CarTypeBean> allCarTypeList = result.getCarTypeList();
        // Kept as ArrayList because openAddressActivity puts it into an Intent extra.
        cityList = (ArrayList<VipcarCityBean>) result.getCityList();
        // setAirport drops an airport whose type does not fit the current service type and clears
        // both address rows.
        setAirport(result.getAirportInfo());
        // Rendering selects the first car type and ends with a price query.
        renderCarTypes(carTypeList);
        JsActionDispatcher.removeParams(VipcarActivity.class);
    }

    @Override
    public void showCost(VipcarCostResult result) {
        // The reply is stored for submitOrder; the price label and time tips come straight from
        // it.
        costResult = result;
        priceView.setText(result.getPriceDesc());
        setTimeTips(result.getDuration());
    }

    @Override
    public void showJsonResult(JSONObject json, String tag) {
        // Any tag other than "1" is treated as the package notice.
        if (tag.equals("1")) {
            carNoticeJson = json;
        } else {
            packageNoticeJson = json;
        }
    }

    private void onAddressResult(VipcarAddressBean addressBean) {
        // All four address fields are reset, so a null result clears the previous address.
        // cityCode is only overwritten when a bean is present.
        addressName = null;
        addressDetail = null;
        addressLat = null;
        addressLng = null;
        if (addressBean != null) {
            addressName = addressBean.getName();
            addressDetail = addressBean.getAddress();
            cityCode = addressBean.getCityCode();
            if (addressBean.getLocationBean() != null) {
                addressLat = addressBean.getLocationBean().getLat();
                addressLng = addressBean.getLocationBean().getLng();
            }
        }
        // The address fills the lower row for pickups and the upper row for drop-offs, mirroring
        // validateAddress.
        if (serviceType == 0 || serviceType == 2) {// 接机和接火车时为下车地址
            downAddressView.setText(addressName);
        } else {
            upAddressView.setText(addressName);
        }
        // The price is queried only when both an address and a station are known.
        if (addressBean != null && airportInfo != null) {
            requestCost();
        }
        setTimeTips(null);
    }

    /**
     * Stores the airport, then keeps it only if its type fits the service type. For example, a
     * type 2 station while serviceType is 0 leaves airportInfo null and an empty hint.
     */
    private void setAirport(AirportInfoBean airport) {
        String hint = "";
        this.airportInfo = airport;
        // The do/while(false) block lets a null airport skip the type checks with break.
        do {
            if (airport == null) {
                break;
            }
            int type = airport.getType();
            if (type == 1 && (serviceType == 0 || serviceType == 1)) {
                hint = airport.getName();
            } else if (type == 2 && (serviceType == 2 || serviceType == 3)) {
                hint = airport.getName();
            } else {
                airportInfo = null;
                hint = "";
            }
        } while (false);

        // The station name goes in the station-side row and the other row is emptied. Any picked
        // user address text is therefore lost on each call.
        if (serviceType == 0 || serviceType == 2) {
            upAddressView.setText(hint);
            downAddressView.setText("");
        } else {
            upAddressView.setText("");
            downAddressView.setText(hint);
        }
        setTimeTips(null);
    }

    private void renderCarTypes(final List<CarTypeBean> carTypes) {
        int screenWidth;
        // Old items are removed so child index i matches carTypes index i, which the click handler
        // relies on.
        carsLayout.removeAllViews();

        // Each item is one third of the parent's measured width. A parent not yet measured gives a
        // width of zero.
        screenWidth = ((View) carsLayout.getParent()).getMeasuredWidth();

        for (int i = 0; i < carTypes.size(); i++) {
            final CarTypeBean carType = carTypes.get(i);
            View typeItem = View.inflate(this, R.layout.item_vip_car, null);
            // The bean is kept as the view tag so the click handler can find the tapped car type
            // by reference.
            typeItem.setTag(carType);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            typeItem.setLayoutParams(lp);
            MyTextView typeTv = typeItem.findViewById(R.id.tv_car_type);
            TextView priceTv = typeItem.findViewById(R.id.tv_minprice);
            View bgView = typeItem.findViewById(R.id.view_bg);
            priceTv.setText(carType.getInitPriceDesc());
            carsLayout.addView(typeItem);

            // The first car type is selected by default. Its price, summary and image fill the
            // detail area, and it gets the highlighted style.
            if (i == 0) {
                selectedCarType = carType;
                priceView.setText(buildPriceSpan(carType
                        .getInitPriceDesc()));
                carDesView.setText(carType.getCarSummary());
                ImageLoaderOptions.Builder build = ImageLoader2.load(carImageView, carType.getCarTypeImg());
                build.placeholder(R.color.transparent);
                build.build().show();

                typeTv.setTypeface(MyTypeFace.MEDIUM);
                typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                typeTv.setTextColor(0xff202020);
                typeTv.setText(carType.getCarTypeDisp());
                priceTv.setTextColor(0xff202020);
                bgView.setBackgroundResource(R.drawable.bg_full_f7f7f7_r27);
            } else {
                typeTv.setTypeface(MyTypeFace.NORMAL);
                typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                typeTv.setTextColor(0xff9b9b9b);
                typeTv.setText(carType.getCarTypeDisp());
                priceTv.setTextColor(0xff9b9b9b);
                bgView.setBackgroundResource(R.drawable.transparent);
            }

            typeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarTypeBean requestCarType = (CarTypeBean) view.getTag();
                    for (int i = 0; i < carTypes.size(); i++) {
                        View child = carsLayout.getChildAt(i);
                        MyTextView typeTv = child.findViewById(R.id.tv_car_type);
                        TextView priceTv = child.findViewById(R.id.tv_minprice);
                        View bgView = child.findViewById(R.id.view_bg);
                        // Children are matched to the tapped bean by identity. The match gets the
                        // highlighted style and all other children get the plain style.
                        if (child.getTag() == requestCarType) {
                            priceView.setText(buildPriceSpan(requestCarType
                                    .getInitPriceDesc()));
                            carDesView.setText(requestCarType.getCarSummary());
                            ImageLoaderOptions.Builder build = ImageLoader2.load(carImageView, requestCarType.getCarTypeImg());
                            build.placeholder(R.color.transparent);
                            build.build().show();

                            typeTv.setTypeface(MyTypeFace.MEDIUM);
                            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            typeTv.setTextColor(0xff202020);
                            priceTv.setTextColor(0xff202020);
                            bgView.setBackgroundResource(R.drawable.bg_full_f7f7f7_r27);
                        } else {
                            typeTv.setTypeface(MyTypeFace.NORMAL);
                            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                            typeTv.setTextColor(0xff9b9b9b);
                            priceTv.setTextColor(0xff9b9b9b);
                            bgView.setBackgroundResource(R.drawable.transparent);
                        }
                    }
                    // The new selection replaces the old one and a fresh price query is sent,
                    // which also clears any stored price.
                    selectedCarType = requestCarType;
                    requestCost();
                }
            });
        }

        // One query after rendering, using the preselected first car type.
        requestCost();
    }

    /**
     * Styles all but the last character at 25dp in red and the last character at 10dp in grey. For
     * "12345", characters 0 to 3 are large and red and character 4 is small and grey. An empty or
     * null text gives an empty, unstyled span.
     */
    public Spannable buildPriceSpan(String priceRangeText) {
        Spannable span = new SpannableStringBuilder(priceRangeText == null ? "" : priceRangeText);
        if (!TextUtils.isEmpty(priceRangeText)) {
            span.setSpan(new AbsoluteSizeSpan(25, true), 0,
                    priceRangeText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(
                    new AbsoluteSizeSpan(10, true),
                    priceRangeText.length() - 1,
                    priceRangeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(
                    new ForegroundColorSpan(0xfff1162d), 0,
                    priceRangeText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff9b9b9b),
                    priceRangeText.length() - 1, priceRangeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public void showNoService(String tips) {
        if (noServiceDialog == null) {
            noServiceDialog = new NormalDialog(this);
        }
        // An empty tips text falls back to the generic no-service message.
        noServiceDialog.getContentView().setText(
                TextUtils.isEmpty(tips) ? getString(R.string.dialog_no_service_vipcar) : tips);
        noServiceDialog.getOkButton().setText(R.string.dialog_no_service_other);
        noServiceDialog.getCancelButton().setText(R.string.dialog_know);
        // The cancel button closes this screen.
        noServiceDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The other button dismisses the dialog, clears the airport code and airport, and opens
        // the airport picker so the user can try another station.
        noServiceDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noServiceDialog.dismiss();
                airportCode = null;
                setAirport(null);
                openAirportActivity();
            }
        });
        noServiceDialog.show();
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_notice_car:
                if (carNoticeJson != null) {
                    new VipCarTipDialog(this, carNoticeJson).show();
                }
                break;
            case R.id.tv_notice_package:
                if (packageNoticeJson != null) {
                    new VipCarTipDialog(this, packageNoticeJson).show();
                }
                break;
            case R.id.tv_address_up:
                openAddressPicker(0);
                break;
            case R.id.tv_address_down:
                openAddressPicker(1);
                break;
            case R.id.tv_date:
                showTimePicker();
                break;
            case R.id.btn_submit:// + 监听体验点
                submitOrder();
                // The event is recorded on every tap, even when submitOrder stops at validation or
                // only sends a price query.
                AnalyticsTracker.onEvent(this, "8.0ConciergeOrder");
                break;
            case R.id.et_flight:// 航班查询
                // Flight search is opened only for airport types. In train modes the field is
                // typed into directly.
                if (serviceType == 0 || serviceType == 1) {
                    Intent indent1 = new Intent(this, FlightSearchActivity.class);
                    indent1.putExtra("type", serviceType);
                    indent1.putExtra("mode", 0);
                    indent1.putExtra("from", 1);// 航班查询添加机场码
                    // The picked airport's code and short name go with the request when an airport
                    // is set.
                    if (airportInfo != null) {
                        indent1.putExtra("airportCode", airportInfo.getCode());
                        indent1.putExtra("airportName", airportInfo.getShortName());
                    }
                    startActivityForResult(indent1, 3);
                }
                break;
            case R.id.tv_myFlight://常用航班
                Intent indent2 = new Intent(this, MyFlightActivity.class);
                indent2.putExtra("type", serviceType);
                indent2.putExtra("mode", 0);
                indent2.putExtra("from", 1);// + 航班查询添加机场码
                if (airportInfo != null) {
                    indent2.putExtra("airportCode", airportInfo.getCode());
                    indent2.putExtra("airportName", airportInfo.getShortName());
                }
                startActivityForResult(indent2, 3);
                // + 监听体验点
                AnalyticsTracker.onEvent(this, "8.0ConciergeFlight");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        ToolbarHelper.applyScrollStyle(
                toolbar,
                scrollView,
                getString(R.string.vipcar_title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:// 选择机场
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Request 1: the chosen station replaces the current one, filtered by
                    // setAirport.
                    AirportInfoBean airport = (AirportInfoBean) data.getSerializableExtra("airport");
                    setAirport(airport);
                    if (serviceType == 0 || serviceType == 1) {
                        // In airport modes the entered flight is cleared, because it was chosen
                        // for the previous airport.
                        showFlight(null);
                    }
                    // Init data for the new station refreshes the car types and triggers a new
                    // price query.
                    presenter.getInitData(airport.getCode());
                }
                break;
            case 3:// 选择航班
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FlightBean flightBean = (FlightBean) data.getSerializableExtra("flight");
                    try {
                        String arrDate = flightBean.getArrDateTime();
                        String startDate = flightBean.getDeptDateTime();
                        // Times longer than 16 characters are cut to "yyyy-MM-dd HH:mm". Both are
                        // cut only when the arrival time is long. A failure here is printed and
                        // the flight is shown untouched.
                        if (arrDate.length() > 16) {
                            flightBean.setArrDateTime(arrDate.substring(0, 16));
                            flightBean.setDeptDateTime(startDate.substring(0, 16));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showFlight(flightBean);
                    // Init data is loaded for the arrival airport on pickup and for the departure
                    // airport otherwise, since showFlight has cleared airportInfo.
                    String code = serviceType == 0 ? flightBean.getArrCode() : flightBean.getDeptCode();
                    presenter.getInitData(code);
                }
                break;
            case 2:// 选择地址
                if (resultCode == Activity.RESULT_OK && data != null) {
                    VipcarAddressBean addressBean = (VipcarAddressBean) data.getSerializableExtra("address");
                    // Request 2: the result is applied even when the "address" extra is missing,
                    // which clears the address fields.
                    onAddressResult(addressBean);
                }
                break;
            case 14:// 填写乘客信息
                // Request 14: an order completed on the passenger page closes this screen too.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
