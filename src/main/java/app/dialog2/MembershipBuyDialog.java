/*
 * Collects a cardholder name and phone for a membership purchase and hands them to the order
 * confirmation screen. openWithPrice is the entry point. It shows the dialog only for a logged-in
 * user, records the type and price, and prefills name and phone from the stored user info without
 * overwriting anything already typed. fillName, fillPhone and fillCode are public setters the host
 * can use to fill the form. The contact picker and the confirm screen are both started for a
 * result from the hosting Activity, with request codes 16 and 14, so results come back to that
 * Activity.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.view.activity.ContactListActivity;
import com.lantavo.mvp.view.activity.OrderConfirmActivity;
import com.lantavo.widget.PhoneCodeView;

import app.dialog.base.BaseDialog;
import app.util.StringUtils;
import app.util.UserManager;

public class MembershipBuyDialog extends BaseDialog implements View.OnClickListener {

    private EditText nameEdit;
    private PhoneCodeView phoneView;
    private TextView amountView;

    private String type;
    private String priceDesc;

    public MembershipBuyDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nameEdit = findViewById(R.id.et_name);
        phoneView = findViewById(R.id.phoneCodeView);
        amountView = findViewById(R.id.tv_amount);

        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    public void openWithPrice(String type, String price) {
        if (UserManager.isLogin()) {
            // show() comes before any view field is used; the fields are assigned in initView, not
            // in the constructor.
            show();

            this.type = type;
            this.priceDesc = price;
            amountView.setText(price);

            UserInfo userInfo = UserManager.getUserInfo();
            // Reopening keeps typed values: the name is filled only when its field is empty, and
            // the phone's country code is filled only together with the phone.
            if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                fillName(userInfo.getRealname());
            }
            if (StringUtils.isEmpty(phoneView.getPhone())) {
                fillPhone(userInfo.getPhone());
                fillCode(userInfo.getTelCode());
            }

        } else {
            // When the user is not logged in, the dialog is not shown and the type and price are
            // not stored.
            UserManager.toLogin();
        }
    }


    public void fillName(String name) {
        nameEdit.setText(name);
    }

    public void fillPhone(String phone) {
        phoneView.setPhone(phone);
    }

    public void fillCode(String code) {
        phoneView.setCode(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact:
                Intent intent = new Intent(context, ContactListActivity.class);
                ((Activity) context).startActivityForResult(intent, 16);
                break;
            case R.id.btn_buy:
                submitOrder();
                break;
        }

    }

    private void submitOrder() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneView.getPhone();
        String code = phoneView.getCode();

        // Only name and phone are checked, so an empty code still passes. A name made only of
        // spaces trims to empty and is rejected.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
            DensityUtils.showMessage(context, R.string.toast_info_input_erro);
            return;
        }

        MembershipOrderParams orderParams = new MembershipOrderParams();
        orderParams.setType(type);
        orderParams.setPriceDesc(priceDesc);
        orderParams.setCardUserName(name);
        orderParams.setCardUserPhone(phone);
        orderParams.setCardTelCode(code);
        // "0" is sent as the activation flag. The params travel as the "data" extra, alongside
        // orderType "1".
        orderParams.setIsactivate("0");

        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("orderType", "1");
        intent.putExtra("data", orderParams);
        ((Activity) context).startActivityForResult(intent, 14);

        dismiss();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_membership_buy;
    }
}
