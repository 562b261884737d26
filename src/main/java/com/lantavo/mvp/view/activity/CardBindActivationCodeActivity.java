/*
 * Takes a card activation code and sends it, with two values from the launching intent, to the
 * presenter's bindFullName. The JSON reply comes back in showJson: a reply with a tip block shows
 * a dialog, and state "11" closes every activity except MainActivity, at once or after the tip's
 * OK.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.presenter.CardBindActivationCodePresenter;
import com.lantavo.widget.MyButton;

import app.contract.JsonView2;
import app.dialog2.CardDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑卡激活码输入页面
 */
public class CardBindActivationCodeActivity extends
        BaseActivity<CardBindActivationCodePresenter> implements JsonView2 {

    /**
     * Read from the extras under "dragoncode" and "dragonKey" (note the differing case) and passed
     * unchanged to bindFullName.
     */
    private String dragonCode;
    private String dragonKey;

    private EditText codeEdit;
    private MyButton submitButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_activation_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        this.dragonCode = b.getString("dragoncode");
        this.dragonKey = b.getString("dragonKey");

        codeEdit = findViewById(R.id.et_bindcard_code);
        submitButton = findView(R.id.btn_bindcard_ok, true);
        // The button starts enabled; emptiness is checked on click instead.
        submitButton.setEnabled(true);
        setTitle(R.string.user_bindcard_activation_code_title);
    }

    @Override
    public CardBindActivationCodePresenter createPresenter() {
        return new CardBindActivationCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bindcard_ok:
                // Only a non-empty trimmed code is sent; the trimmed text is what reaches the
                // presenter.
                if (codeEdit.getText().toString().trim().length() > 0) {
                    presenter.bindFullName(dragonCode, codeEdit.getText()
                            .toString().trim(), dragonKey);
                } else {
                    showMessage(R.string.user_bindcard_code_input_pls);
                }
                break;
        }
    }

    @Override
    public void showJson(JSONObject json) {
        try {
            // Both a "data" object and a "state" string are required; if either is missing the
            // JSONException is only printed and the page stays as it is.
            JSONObject dataJson = json.getJSONObject("data");
            String state = json.getString("state");

            // 检查是否需要提示用户
            if (dataJson.has("tipBlock")) {
                // State "11" gives dialog type 1, anything else type 0. On type 1 the tip's OK
                // leaves for MainActivity, as a success without a tip does.
                showTipDialog(dataJson, "11".equals(state) ? 1 : 0);
            } else {
                // Without a tip, any state other than "11" leaves the user on this page to try
                // again.
                if ("11".equals(state)) {
                    ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTipDialog(JSONObject dataJson, final int type) {
        try {
            // The tip needs both mainTitle and subTitle; subTitle is rendered as HTML, and a
            // missing key means no dialog is built.
            JSONObject tipJson = dataJson.getJSONObject("tipBlock");
            String mainTitle = tipJson.getString("mainTitle");
            String subTitle = tipJson.getString("subTitle");
            final CardDialog dialog = new CardDialog(context);
            dialog.getTitleView().setText(mainTitle);
            dialog.getContentView().setText(Html.fromHtml(subTitle));
            dialog.getOkButton().setText(R.string.dialog_know);

            // CardDialog shows itself when built; here only its views are set.
            dialog.hideViews();

            // OK always dismisses the dialog; with type 0 the user stays on this page.
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    if (type == 1) {
                        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
