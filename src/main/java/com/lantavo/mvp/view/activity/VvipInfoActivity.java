/*
 * Collects the contact, passenger count, optional car and add-on services for a VVIP order, then
 * hands the order to a second step. initView fills the fields from the intent's order params and
 * the current user, then asks the presenter for detail and service data. Those results arrive in
 * showVvipDetail and showAdditionServices, which build the car row and the service rows. Changing
 * the car, a service checkbox or the count all go through refreshNumberLimit, which caps the count
 * at the smallest numLimit of the chosen car and the checked services. submitOrder checks name and
 * phone, writes the checked services into orderParams and starts the next screen with request 14;
 * when that screen succeeds, this one finishes with RESULT_OK too.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.presenter.VvipInfoPresenter;
import com.lantavo.widget.NumberView;
import com.lantavo.widget.PhoneCodeView;

import app.dialog2.VvipCarTipsDialog;
import app.contract.ShopFavourView;
import app.util.StringUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VvipInfoActivity extends BaseActivity<VvipInfoPresenter> implements
        ShopFavourView {

    /**
     * Order read from the "data" extra, filled in on this screen and passed on as the "data" extra
     * of the next screen; initView reads it without a null check.
     */
    VvipOrderParams orderParams;

    PhoneCodeView phoneCodeView;
    EditText nameEdit;

    NumberView numberView;

    LinearLayout carMainLayout;
    LinearLayout carsLayout;
    LinearLayout serviceLayout;

    TextView vvipDesText;
    TextView priceDesText;

    JSONObject limousineJson;
    JSONObject additionServiceJson;

    /**
     * Car marked as default or last tapped; it stays null until a car matches the default type or
     * is tapped, and is copied into orderParams only by the car checkbox or a tap.
     */
    CarTypeBean selectedCarType;
    /**
     * Passenger count, starting at 1; refreshNumberLimit compares it against the current cap.
     */
    int number = 1;
    UserInfo user;
    /**
     * Rewritten on every getServiceNumLimit call, so it is only current right after that call.
     */
    boolean hasServiceChecked;

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_vvip_info;
    }

    @Override
    public void initView(Bundle bundle) {
        // If login is required, no view is bound and no request is sent, so the rest of the screen
        // stays empty.
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.vvip_sure_service);
        orderParams = (VvipOrderParams) getIntent().getSerializableExtra("data");

        vvipDesText = findViewById(R.id.tv_vvipDes);
        priceDesText = findViewById(R.id.tv_priceDes);

        phoneCodeView = findViewById(R.id.phoneCodeView);
        nameEdit = findViewById(R.id.et_name);

        numberView = findViewById(R.id.numberView);

        carMainLayout = findViewById(R.id.layout_car_main);
        carsLayout = findViewById(R.id.layout_cars);
        serviceLayout = findViewById(R.id.layout_service);
        Button submitButtonView = findViewById(R.id.btn_submit);

        findView(R.id.tv_contact, true);
        findView(R.id.tv_car_price_des, true);
        Button submitButton = (Button) findView(R.id.btn_submit, true);

        numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {

            @Override
            public void onNumberChanged(int number) {
                // Stores the count before re-clamping, so the comparison in refreshNumberLimit
                // sees the new value.
                VvipInfoActivity.this.number = number;
                refreshNumberLimit();
            }
        });
        user = getUserInfo();
        if (user != null) {
            nameEdit.setText(user.getRealname());
            phoneCodeView.setPhone(user.getPhone());
            phoneCodeView.setCode(user.getTelCode());
        }

        vvipDesText.setText(orderParams.getVvipNameDes());
        priceDesText.setText(orderParams.getVvipPriceDes());

        ((CheckBox) findViewById(R.id.cb_car)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the car row and puts the current selectedCarType on the order,
                // which is null if no car was chosen or loaded yet; unchecking removes the car so
                // its numLimit no longer caps the count.
                if (isChecked) {
                    carsLayout.setVisibility(View.VISIBLE);
                    orderParams.setCar(selectedCarType);
                } else {
                    carsLayout.setVisibility(View.GONE);
                    orderParams.setCar(null);
                }
                refreshNumberLimit();
            }
        });

        // The detail and service results come back through showVvipDetail and showAdditionServices.
        presenter.getVvipDetail(orderParams.getAirportCode(), orderParams.getVvipCode());
        presenter.getAdditionService(orderParams.getAirportCode());
    }

    @Override
    public VvipInfoPresenter createPresenter() {
        return new VvipInfoPresenter(this);
    }

    @Override
    public void showVvipDetail(JSONObject jsonObject) {
        try {
            limousineJson = jsonObject.optJSONObject("limousineJson");
            // Airport name and code are replaced only when both are present and non-empty, so a
            // half-filled reply cannot pair a new code with an old name.
            if (jsonObject.has("airportCode") && jsonObject.has("airportName")
                    && !StringUtils.isEmpty(jsonObject.getString("airportCode"))
                    && !StringUtils.isEmpty(jsonObject.getString("airportName"))) {
                orderParams.setAirportName(jsonObject.getString("airportName"));
                orderParams.setAirportCode(jsonObject.getString("airportCode"));
            }

            JSONArray carsArray = null;
            if (limousineJson != null) {
                carsArray = limousineJson.optJSONArray("limousineList");
            }
            // With no limousine data or an empty list, the whole car section is hidden and the car
            // row is never built.
            if (carsArray == null || carsArray.length() == 0) {
                carMainLayout.setVisibility(View.GONE);
                return;
            }
            if (carsArray.length() > 0) {
                carMainLayout.setVisibility(View.VISIBLE);
            }
            List<CarTypeBean> list = new ArrayList<CarTypeBean>();
            // Used when the reply names no default car type; a car becomes preselected only if its
            // carType equals this value.
            String defaultCarType = "0";
            if (limousineJson.has("defaultCarType")) {
                defaultCarType = limousineJson.getString("defaultCarType");
            }
            // Every field except carsName is read with getString or getInt, so one car missing a
            // field throws, the catch below ends parsing, and no cars are shown.
            for (int i = 0; i < carsArray.length(); i++) {
                JSONObject obj = carsArray.getJSONObject(i);
                CarTypeBean car = new CarTypeBean();
                car.setId(obj.getString("id"));
                car.setCode(obj.getString("code"));
                car.setCarTypeImg(obj.getString("iconUrl"));
                car.setCarTypeCheckedImg(obj.getString("iconCheckedUrl"));
                car.setInitPrice(obj.getString("startingPrice"));
                car.setCarTypeDisp(obj.getString("carTypeDesc"));
                car.setCarType(obj.getString("carType"));
                car.setCarModel(obj.has("carsName") ? obj.getString("carsName") : "");
                car.setInitPriceDesc(obj.getString("startingPriceDesc"));
                car.setLimit(obj.getInt("numLimit"));
                String timeLimit = obj.getString("timeLimit");
                car.setTimeLimit(timeLimit);
                list.add(car);
            }
            showCarTypes(list, defaultCarType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCarTypes(final List<CarTypeBean> list, String defaultCarType) {
        // The row starts hidden; only the car checkbox listener makes it visible again. Old items
        // are removed so the child views match list one to one, which the tap handler relies on.
        carsLayout.setVisibility(View.GONE);
        carsLayout.removeAllViews();
        int width = ((View) carsLayout.getParent()).getMeasuredWidth();
        for (int i = 0; i < list.size(); i++) {
            final CarTypeBean car = list.get(i);
            View view = View.inflate(VvipInfoActivity.this, R.layout.item_vvip_car, null);
            view.setTag(car);
            // Each item gets a third of the parent's measured width; for a 1080 px parent that is
            // 360 px per car.
            view.setLayoutParams(new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView carChecked = view.findViewById(R.id.iv_car_check);
            ImageView carUnchecked = view.findViewById(R.id.iv_car_uncheck);
            TextView tvType = view.findViewById(R.id.tv_car_type);
            TextView modelText = view.findViewById(R.id.tv_mode);
            TextView priceText = view.findViewById(R.id.tv_price);
            ImageLoader2.load(carChecked, car.getCarTypeCheckedImg()).build().show();
            ImageLoader2.load(carUnchecked, car.getCarTypeImg()).build().show();
            tvType.setText(car.getCarTypeDisp());
            modelText.setText(car.getCarModel());
            priceText.setText(buildPriceSpan(car.getInitPriceDesc()));
            carsLayout.addView(view);

            // If several cars match the default type, the last one wins; if none does,
            // selectedCarType keeps its earlier value.
            if (defaultCarType.equals(car.getCarType())) {
                selectedCarType = car;
                carChecked.setVisibility(View.VISIBLE);
                carUnchecked.setVisibility(View.INVISIBLE);
                tvType.setTextColor(0xFF202020);
                modelText.setTextColor(0xFF9B9B9B);
                priceText.setAlpha(1.0f);
            } else {
                carChecked.setVisibility(View.INVISIBLE);
                carUnchecked.setVisibility(View.VISIBLE);
                tvType.setTextColor(0xFF9B9B9B);
                modelText.setTextColor(0xFFD1D1D1);
                priceText.setAlpha(0.4f);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each item's tag is its own CarTypeBean, so the identity check below finds
                    // the tapped item.
                    CarTypeBean bean = (CarTypeBean) v.getTag();
                    // 点击切换不同汽车选中
                    for (int j = 0; j < list.size(); j++) {
                        View item = carsLayout.getChildAt(j);
                        ImageView carChecked = item.findViewById(R.id.iv_car_check);
                        ImageView carUnchecked = item.findViewById(R.id.iv_car_uncheck);
                        TextView tvType = item.findViewById(R.id.tv_car_type);
                        TextView modelText = item.findViewById(R.id.tv_mode);
                        TextView priceText = item.findViewById(R.id.tv_price);
                        if (item.getTag() == bean) {
                            carChecked.setVisibility(View.VISIBLE);
                            carUnchecked.setVisibility(View.INVISIBLE);
                            tvType.setTextColor(0xFF202020);
                            modelText.setTextColor(0xFF9B9B9B);
                            priceText.setAlpha(1.0f);
                        } else {
                            carChecked.setVisibility(View.INVISIBLE);
                            carUnchecked.setVisibility(View.VISIBLE);
                            tvType.setTextColor(0xFF9B9B9B);
                            modelText.setTextColor(0xFFD1D1D1);
                            priceText.setAlpha(0.4f);
                        }
                    }
                    selectedCarType = bean;
                    // A tap writes the car to the order at once and re-clamps the count with that
                    // car's numLimit.
                    orderParams.setCar(bean);
                    refreshNumberLimit();
                }
            });
        }
    }

    /**
     * Caps the count at the tightest limit in force. Example: car limit 4, checked services with
     * limits 6 and 3 give a service limit of 3, so the cap is min(4, 3) = 3; with no service
     * checked it is 4; with no car and no service it is 99. A count of 5 is cut to 3 and a tip is
     * shown.
     */
    private void refreshNumberLimit() {
        // Must run first: it also refreshes hasServiceChecked, which the branches below read.
        int limit = getServiceNumLimit();
        if (orderParams.getCar() != null) {
            limit = Math.min(orderParams.getCar().getLimit(), hasServiceChecked ? limit : orderParams.getCar().getLimit());
        } else if (!hasServiceChecked) {
            limit = 99;
        }
        numberView.setMaxNumber(limit);
        if (number > limit) {
            numberView.setNumber(limit);
            showMessage(R.string.vip_car_tip);
        }
    }

    /**
     * Joins the checked services in row order. Example: checked rows with codes a1 and b2 and
     * names X and Y give "a1,b2" and "X|Y"; substring(1) drops the leading separator. With nothing
     * checked the three order fields are set to null instead of an empty string.
     */
    private void collectOtherServices() {
        StringBuffer servicesBuffer = new StringBuffer();
        StringBuffer servicesNameBuffer = new StringBuffer();
        StringBuffer servicesClazzBuffer = new StringBuffer();
        for (int i = 0; i < serviceLayout.getChildCount(); i++) {
            View item = serviceLayout.getChildAt(i);
            if (((CheckBox) item.findViewById(R.id.cb_check)).isChecked()) {
                JSONObject obj = (JSONObject) item.getTag();
                try {
                    servicesBuffer.append("," + obj.getString("code"));
                    servicesNameBuffer.append("|" + obj.getString("name"));
                    servicesClazzBuffer.append("," + obj.getString("clazz"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (servicesBuffer.length() > 0) {
            orderParams.setOtherServiceCodes(servicesBuffer.substring(1));
            orderParams.setOtherServiceNames(servicesNameBuffer.substring(1));
            orderParams.setOtherServiceClazz(servicesClazzBuffer.substring(1));
        } else {
            orderParams.setOtherServiceCodes(null);
            orderParams.setOtherServiceNames(null);
            orderParams.setOtherServiceClazz(null);
        }
    }

    /**
     * Returns the smallest numLimit among the checked service rows, 99 when none is checked or a
     * row has no numLimit.
     */
    private int getServiceNumLimit() {
        hasServiceChecked = false;
        int limit = 99;
        for (int i = 0; i < serviceLayout.getChildCount(); i++) {
            View item = serviceLayout.getChildAt(i);
            CheckBox cb = item.findViewById(R.id.cb_check);
            if (cb.isChecked()) {
                hasServiceChecked = true;
                JSONObject obj = (JSONObject) item.getTag();
                limit = Math.min(limit, obj.optInt("numLimit", 99));
            }
        }
        return limit;
    }

    private void addServiceItems() {
        try {

            // Rows are appended without clearing serviceLayout. A missing "list" key, or a service
            // without name or priceDesc, throws and stops the loop, keeping the rows already
            // added.
            JSONArray services = additionServiceJson.getJSONArray("list");

            View localView = null;
            for (int i = 0; i < services.length(); i++) {
                localView = getLayoutInflater().inflate(R.layout.layout_box, serviceLayout, false);

                JSONObject obj = services.getJSONObject(i);

                // The raw service JSON is the row's tag; collectOtherServices and
                // getServiceNumLimit read code, name, clazz and numLimit from it.
                localView.setTag(obj);

                TextView nameText = localView.findViewById(R.id.tv_name);
                TextView priceDesText = localView.findViewById(R.id.tv_price_des);
                // The price note goes to this activity's onClick, which opens the service dialog.
                priceDesText.setOnClickListener(this);
                CheckBox cb = localView.findViewById(R.id.cb_check);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking or unchecking a service changes the cap, so the count is
                        // re-clamped each time.
                        refreshNumberLimit();
                    }
                });
                nameText.setText(obj.getString("name"));
                cb.setText(obj.getString("priceDesc"));
                serviceLayout.addView(localView);
            }

        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    private void submitOrder() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneCodeView.getPhone().trim();
        // Name is checked before phone, so only the first missing field is reported.
        if (StringUtils.isEmpty(name)) {
            showMessage(R.string.toast_name_edittext);
            return;
        } else if (StringUtils.isEmpty(phone)) {
            showMessage(R.string.toast_phone_edittext);
            return;
        }
        // The car is not set here; it is already on orderParams from the checkbox or a tap.
        orderParams.setNumber(number + "");
        orderParams.setName(name);
        orderParams.setPhone(phoneCodeView.getPhone());
        orderParams.setTelCode(phoneCodeView.getCode());
        collectOtherServices();
        Intent intent = new Intent(this, VvipInfoTwoActivity.class);
        intent.putExtra("data", orderParams);
        // Request 14 is matched in onActivityResult, where success closes this screen too.
        startActivityForResult(intent, 14);
    }

    @Override
    public void showAdditionServices(JSONObject jsonObject) {
        try {
            // With no additionServiceJson key no rows are built and the service price note opens
            // no dialog.
            additionServiceJson = jsonObject.has("additionServiceJson") ? jsonObject.getJSONObject("additionServiceJson") : null;
            if (additionServiceJson != null) {
                addServiceItems();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the whole text to 15 dp in red, then the last character to 10 dp in gray. Example:
     * "99+" shows "99" large and red and "+" small and gray. A null price gives an empty text with
     * no spans.
     */
    public Spannable buildPriceSpan(String price) {
        // Pixels per dp, so 15 * realWidth is a 15 dp text size.
        int realWidth = DensityUtils.dp2px(this, 1.0F);
        Spannable spanText = new SpannableStringBuilder(price == null ? "" : price);
        if (!TextUtils.isEmpty(price)) {
            spanText.setSpan(new AbsoluteSizeSpan(15 * realWidth), 0, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(10 * realWidth), price.length() - 1, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(0xFFF1162D), 0, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(0xFF9B9B9B), price.length() - 1, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spanText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the contact list; its name, phone and telCode fill the fields and are
        // copied to the order right away.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            nameEdit.setText(bundle.getString("name"));
            phoneCodeView.setPhone(bundle.getString("phone"));
            phoneCodeView.setCode(bundle.getString("telCode"));
            orderParams.setName(nameEdit.getText().toString());
            orderParams.setPhone(phoneCodeView.getPhone());
            orderParams.setTelCode(phoneCodeView.getCode());
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            // Passes the next screen's success back to the caller and closes this step.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contact:
                Intent intent = new Intent(this, ContactListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_car_price_des:
                try {
                    if (limousineJson != null && limousineJson.has("serviceNote")) {
                        // Mode 0 shows the car serviceNote, and only when the detail reply had
                        // one.
                        new VvipCarTipsDialog(this, limousineJson.getJSONObject("serviceNote"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.tv_price_des:
                if (additionServiceJson != null) {
                    // Mode 1 gets the whole additionServiceJson, not a single service.
                    new VvipCarTipsDialog(this, additionServiceJson, 1);
                }
                break;
            default:
                break;
        }
    }
}
