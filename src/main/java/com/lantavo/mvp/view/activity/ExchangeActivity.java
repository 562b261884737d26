/*
 * Lets the user redeem an equity code. The redemption-URL label opens that URL in WebActivity, and
 * the button sends the trimmed code to the presenter. The presenter reports back through setState,
 * and the screen closes only on success.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.ExchangePresenter;

import app.contract.BooleanView;

public class ExchangeActivity extends BaseActivity<ExchangePresenter> implements BooleanView {

    private EditText codeInput;
    private String redemptionUrl = "";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_exchange;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.rights_exchange);
        codeInput = findViewById(R.id.ed_exchange);
        findView(R.id.tv_redemptionUrl, true);
        findView(R.id.btn_exchange, true);

        // Overwrites the "" initial value, and becomes null when the extra is absent.
        redemptionUrl = getIntent().getStringExtra("redemptionUrl");
    }

    @Override
    public void setState(boolean state) {
        if (state) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_redemptionUrl: {
                // Only null triggers the hint message; any other value, even an empty string, is
                // opened in WebActivity.
                if (redemptionUrl != null) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", redemptionUrl);
                    startActivity(intent);
                } else {
                    showMessage(R.string.equityexchange_hint_10);
                }
                break;
            }
            case R.id.btn_exchange: {
                // Trimmed first, so input made only of spaces counts as empty and shows the hint
                // instead of calling the presenter.
                String code = codeInput.getText().toString().trim();
                if (code.length() > 0) {
                    presenter.exchangeEquity(code);
                } else {
                    showMessage(R.string.equityexchange_hint_1);
                }
                break;
            }
        }
    }

    @Override
    public ExchangePresenter createPresenter() {
        return new ExchangePresenter(this);
    }
}
