/*
 * Collects the passenger details for a VIP car order and passes them on to order confirmation. The
 * order arrives as a serializable under the "data" extra and its fields are pre-filled from the
 * stored user. On submit, doSubmit checks the name and phone, merges the checked note boxes into
 * the note and starts OrderConfirmActivity with request code 14. The contact picker returns under
 * request code 3 and refills the name and phone fields. When confirmation returns OK, this screen
 * also returns OK and closes.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.presenter.VipcarPassengerPresenter;
import com.lantavo.widget.NumberView;
import com.lantavo.widget.PhoneCodeView;
import com.lantavo.widget.PriceListPopupHelper;

import app.contract.MarkerView;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UserManager;

public class VipcarPassengerActivity extends BaseActivity<VipcarPassengerPresenter> implements MarkerView {

    private VipcarOrderParams orderParams;
    private PhoneCodeView phoneCodeView;
    private CheckBox noteBox1, noteBox2, noteBox3, noteBox4;
    private EditText nameEdit, serviceNoteEdit;
    private UserInfo userInfo;
    private TextView costView, costDetailView;
    private NumberView numberView;
    private int personNum = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.add_passage);
        // If a login is needed, initView returns here, so orderParams and every view field below
        // stay unset.
        if (UserManager.needLogin(this)) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderParams = (VipcarOrderParams) bundle.getSerializable("data");
            // The three views fetched through findView(..., true) are exactly the ids that onClick
            // handles.
            findView(R.id.btn_submit, true);
            findView(R.id.tv_contact, true);
            costDetailView = (TextView) findView(R.id.tv_cost_detail, true);
            noteBox1 = findViewById(R.id.cb_vipcar_note1);
            noteBox2 = findViewById(R.id.cb_vipcar_note2);
            noteBox3 = findViewById(R.id.cb_vipcar_note3);
            noteBox4 = findViewById(R.id.cb_vipcar_note4);
            nameEdit = findViewById(R.id.et_name);
            phoneCodeView = findViewById(R.id.phoneCodeView);
            serviceNoteEdit = findViewById(R.id.et_service_note);
            costView = findViewById(R.id.tv_cost);
            numberView = findViewById(R.id.numberView);
            // The highest passenger count that can be picked comes from the order's limit.
            numberView.setMaxNumber(orderParams.getLitmit());
            numberView.setNumberChangeListener(new NumberView.NumberChangeListener() {
                @Override
                public void onNumberChanged(int number) {
                    // personNum starts at 1 and changes only through this listener; doSubmit
                    // copies it into the order.
                    personNum = number;
                }
            });

            // Pre-fills the passenger as the logged-in user, who can be replaced through the
            // contact picker.
            userInfo = UserManager.getUserInfo();
            if (null != userInfo) {
                nameEdit.setText(userInfo.getRealname());
                phoneCodeView.setPhone(userInfo.getPhone());
                phoneCodeView.setCode(userInfo.getTelCode());
            }

            if (null != orderParams.getPriceDesc()) {
                costView.setText(AmountFormatter.shrinkFirstChar(orderParams.getPriceDesc()));
            }
        } else {
            // Without extras there is no order to complete, so the screen closes.
            finish();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_vipcar_passenger;
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);
        // Request code 3 is the contact picker started from tv_contact, and 14 is the confirmation
        // screen started by doSubmit.
        switch (arg0) {
            case 3: {
                if (arg1 == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    nameEdit.setText(bundle.getString("name"));
                    phoneCodeView.setPhone(bundle.getString("phone"));
                    phoneCodeView.setCode(bundle.getString("telCode"));
                }
                break;
            }
            case 14: {
                if (arg1 == RESULT_OK) {
                    // Passes the confirmed result back to the caller, so the whole booking flow
                    // closes together.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit: {
                doSubmit();
                AnalyticsTracker.onEvent(this, "8.0ConciergeSubmit");
                break;
            }
            case R.id.tv_contact: {
                startActivityForResult(new Intent(this, ContactListActivity.class), 3);
                AnalyticsTracker.onEvent(this, "8.0ConciergeContact");
                break;
            }
            case R.id.tv_cost_detail: {
                PopupWindow priceListPopup = PriceListPopupHelper.createPriceListPopup(findViewById(R.id.toolbar), findViewById(R.id.layout_main), orderParams.getPriceList());
                priceListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        costDetailView.setSelected(false);
                        costDetailView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                costDetailView.setEnabled(true);
                            }
                        }, 500);
                    }
                });
                // The detail view stays disabled while the price popup is open. After dismissal it
                // is re-enabled only 500 ms later, so taps in that window are ignored.
                costDetailView.setEnabled(false);
                costDetailView.setSelected(true);
                break;
            }
            default:
                break;
        }
    }

    private void doSubmit() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneCodeView.getPhone();
        String code = phoneCodeView.getCode();
        String serviceNote = serviceNoteEdit.getText().toString().trim();

        // The name is checked before the phone, so only the first missing field is reported. The
        // note boxes are never required.
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.toast_name_edittext);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.toast_phone_edittext);
            return;
        }
        // Each checked box adds a space and its trimmed label. For example, a typed note "late"
        // with boxes 1 and 3 checked becomes "late <label1> <label3>", and an empty typed note
        // makes the result start with a space.
        if (noteBox1.isChecked()) {
            serviceNote += " " + noteBox1.getText().toString().trim();
        }
        if (noteBox2.isChecked()) {
            serviceNote += " " + noteBox2.getText().toString().trim();
        }
        if (noteBox3.isChecked()) {
            serviceNote += " " + noteBox3.getText().toString().trim();
        }
        if (noteBox4.isChecked()) {
            serviceNote += " " + noteBox4.getText().toString().trim();
        }
        orderParams.setName(name);
        orderParams.setPhone(phone);
        orderParams.setTelCode(code);
        orderParams.setPersonNum(personNum);
        // An empty note leaves any note already in orderParams unchanged.
        if (!TextUtils.isEmpty(serviceNote)) {
            orderParams.setNote(serviceNote);
        }
        // Asks for the contact to be saved only when the phone differs from the logged-in user's
        // phone.
        if (phone.equals(userInfo.getPhone())) {
            orderParams.setSaveContact(false);
        } else {
            orderParams.setSaveContact(true);
        }

        Intent it = new Intent(VipcarPassengerActivity.this, OrderConfirmActivity.class);
        it.putExtra("orderType", "3");
        it.putExtra("data", orderParams);
        startActivityForResult(it, 14);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public VipcarPassengerPresenter createPresenter() {
        return new VipcarPassengerPresenter(this);
    }
}
