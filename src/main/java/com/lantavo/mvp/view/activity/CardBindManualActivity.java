/*
 * Lets the user bind a card by typing its 16-character number, or by confirming a number passed in
 * from the unbound-card list. The number goes to the presenter's check, and the reply comes back
 * through showBindResult. That reply either opens the activation-code screen with the number and
 * key, shows a tip dialog whose OK action depends on the reply, or closes the screen. On start, a
 * user with no real name gets a dialog that must be filled in or else closes the screen, and the
 * presenter's bind tips are shown in a list through showBindTips.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.BindCardTipsResult;
import com.lantavo.mvp.presenter.CardBindManualPresenter;

import app.core.data.ActionHandler;
import app.dialog.HotlineDialog;
import app.dialog2.CardDialog;
import app.ui.listener.LifecycleCallback;
import app.contract.BindCardView;
import app.util.AnalyticsTracker;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBindManualActivity extends BaseActivity<CardBindManualPresenter> implements BindCardView {
    private EditText cardNoInput;
    private TextView titleView;
    private TextView subTitleView;
    private RecyclerView tipsList;

    private CardDialog bindDialog;
    /**
     * Starts as "" and is replaced only when a check reply carries a key, so an earlier reply's
     * key survives a later reply that lacks one; it is passed to the activation screen with
     * dragonCode.
     */
    private String dragonKey = "";
    /**
     * The number without spaces, taken from the extras in initView or from the input on "next";
     * showBindResult and finishBinding reuse it, so it must match the number last checked.
     */
    private String dragonCode;
    private boolean editable = true;
    // 绑定完成后是否进入用卡页面
    private boolean navigateAfterBind = true;

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public CardBindManualPresenter createPresenter() {
        return new CardBindManualPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_card_manual;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.btn_bindcard_next:
                // The trimmed text must be non-empty before the length check, so a field of only
                // spaces gets the "please input" message rather than the wrong-number text.
                if (cardNoInput.getText().toString().trim().length() > 0) {
                    AnalyticsTracker.onEvent(this, "8.0MyBindnext");
                    // Only plain spaces are removed, after trimming; "1234 5678 9012 3456" becomes
                    // "1234567890123456", 16 characters, and passes the check below.
                    dragonCode = cardNoInput.getText().toString().trim().replaceAll(" ", "");
                    // Only the length is checked here, not the characters; a 15-character entry
                    // shows the error text and sends no request.
                    if (dragonCode.length() == 16) {
                        presenter.checkDragoncode(dragonCode);
                    } else {
                        showTextMessage("请输入正确的龙腾卡号！");
                    }
                } else {
                    showMessage(R.string.user_bindcard_pls_input);
                }
                break;
            case R.id.tv_unbind:
                startActivity(new Intent(this, CardListUnbindActivity.class));
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returning here skips binding the views, reading extras and loading tips.
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.user_bindcard_manual_title);
        findView(R.id.iv_back, true);
        findView(R.id.tv_unbind, true);
        Button bindNextBtn = (Button) findView(R.id.btn_bindcard_next, true);
        cardNoInput = findViewById(R.id.et_bindcard_cardno);
        titleView = findViewById(R.id.tv_tips_title);
        subTitleView = findViewById(R.id.tv_subTitle);
        tipsList = findViewById(R.id.rv_tips);

        bindNextBtn.setEnabled(true);
        // Reset on every init; only the extras branch below turns it off, so a screen opened with
        // a preset number never moves on to the card-use screen.
        navigateAfterBind = true;

        // 接收参数，正常流程不会传参。
        // 从待绑卡列表点击绑定按钮时，目的是绑定指定卡片，不激活。
        // 根据前面界面选择是否弹起键盘。
        Bundle bundle = getIntent().getExtras();
        // The normal flow passes no extras; the unbound list passes "dragoncode" and sets
        // "editable" to false.
        if (bundle != null && bundle.containsKey("dragoncode")) {
            dragonCode = bundle.getString("dragoncode").replaceAll(" ", "");
            editable = bundle.getBoolean("editable", true);
            cardNoInput.setText(dragonCode);
            // Puts the caret after the prefilled number.
            cardNoInput.setSelection(cardNoInput.getText().toString().length());
            if (!editable) {
                // Both flags are cleared so the field can take focus neither by key nor by touch,
                // which keeps the preset number as it is.
                cardNoInput.setFocusable(false);
                cardNoInput.setFocusableInTouchMode(false);
            }
            navigateAfterBind = false;
        }
        // The keyboard opens only when no number was preset.
        if (StringUtils.isEmpty(dragonCode)) {
            // 弹出键盘
            KeyboardUtils.showSoftInput(this, cardNoInput);
        }

        if (StringUtils.isEmpty(UserManager.getUserInfo().getRealname())) {
            showRealNameDialog();
        }

        presenter.loadBindCardTips();
    }

    @Override
    public void showBindResult(JSONObject data) {
        try {
            JSONObject json = data.getJSONObject("data");
            String state = data.getString("state");
            if (json.has("dragonKey")) {
                dragonKey = json.getString("dragonKey");
            }

            if (json.has("nextPage") && json.getString("nextPage").equals("password")) {
                // 激活
                Intent intent = new Intent(this, CardBindActivationCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dragoncode", dragonCode);
                bundle.putString("dragonKey", dragonKey);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (json.has("tipBlock")) {
                // 弹窗提示信息
                showTipBlockDialog(json, "11".equals(state) ? 1 : 0);
            } else if ("11".equals(state)) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 弹窗展示 tipBlock 中的提示信息
    private void showTipBlockDialog(JSONObject jsonObject, final int isBind) {
        // optString defaults mean missing fields give empty texts and an empty clickEvent, which
        // falls into the last branch. There, OK is the only action and the dialog's other views
        // are hidden. "bind" and "customer" lead to the hotline dialog, and "realName" leads to
        // the rename dialog.
        try {
            JSONObject tipBlock = jsonObject.getJSONObject("tipBlock");
            String mainTitle = tipBlock.optString("mainTitle", "");
            String subTitle = tipBlock.optString("subTitle", "");
            final String clickEvent = tipBlock.optString("clickEvent", "");
            final CardDialog dialog = new CardDialog(context);
            dialog.getTitleView().setText(mainTitle);
            // subTitle is treated as HTML, so tags in the reply render as formatting.
            dialog.getContentView().setText(Html.fromHtml(subTitle));
            if (clickEvent.equals("bind") || clickEvent.equals("customer")) {
                dialog.getCancelButton().setText(R.string.dialog_complain_text_4);
                dialog.getOkButton().setText(R.string.user_bindcard_hotline);
            } else if (clickEvent.equals("realName")) {
                dialog.getDes2View().setText(Html.fromHtml(getResources().getString(R.string.user_info_change_tip2)));
                dialog.getCancelButton().setText(R.string.cancel);
                dialog.getOkButton().setText(R.string.change_password);
            } else {
                dialog.getOkButton().setText(R.string.dialog_know);
                dialog.hideViews();
            }

            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEvent.equals("bind") || clickEvent.equals("customer")) {
                        new HotlineDialog(CardBindManualActivity.this);
                    } else if (clickEvent.equals("realName")) {
                        AnalyticsTracker.onEvent(context, "8.0UnboundName");
                        showChangeNameDialog();
                    } else {
                        if (isBind == 1) {
                            finishBinding();
                        }
                    }
                    // Dismissed after every branch, including when finishBinding starts its
                    // request.
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBindEnabled(boolean enabled) {
        // Closes the rename dialog if it is open. The next card request of ActionHandler then starts
        // afresh whether the value is true or false, because the parameter is not read.
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
        ActionHandler.setRefresh(false);
    }

    private void finishBinding() {
        // The progress dialog stays up until one of the callbacks below finishes the screen.
        getProgressDialog().getDialog().show();
        ActionHandler.requestCards(new LifecycleCallback() {
            @Override
            public void onStop() {
                finish();
            }

            @Override
            public void onStart() {
                // Skipped when the screen was opened with a preset number, so the caller just gets
                // RESULT_OK back.
                if (navigateAfterBind) {
                    Intent intent = new Intent(context, UserCardUseActivity.class);
                    intent.putExtra("dragoncode", dragonCode);
                    startActivity(intent);
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

    /**
     * The first call creates the dialog, which shows itself when built. Later calls show the
     * existing one again. Every call resets its texts and the OK listener.
     */
    private void showChangeNameDialog() {
        if (bindDialog == null) {
            bindDialog = new CardDialog(this);
        } else {
            bindDialog.show();
        }

        bindDialog.getTitleView().setText(R.string.user_info_change_readname);
        bindDialog.getContentEdit().setVisibility(View.VISIBLE);
        bindDialog.getDes1View().setText(R.string.user_info_change_tip1);
        bindDialog.getDes2View().setText(
            Html.fromHtml(this.getResources().getString(R.string.user_info_change_tip2)));

        bindDialog.getOkButton().setEnabled(false);
        bindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.onEvent(context, "8.0UnboundNameconfirm");
                // A blank name shows a message and keeps the dialog open; otherwise the untrimmed
                // text is sent. setBindEnabled dismisses bindDialog whenever it is called.
                if (bindDialog.getContentEdit().getText().toString().trim().equals("")) {
                    showMessage(R.string.user_bindcard_name_input);
                } else {
                    presenter.updateUserName(bindDialog.getContentEdit().getText().toString());
                }
            }
        });

    }

    // 弹窗要求输入真实姓名，取消则关闭页面
    private void showRealNameDialog() {
        // Not cancelable by back or by touching outside, so it closes only through OK with a
        // non-empty name or through cancel, which finishes the screen.
        final CardDialog dialog = new CardDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getTitleView().setText(R.string.dialog_input_realname);
        dialog.getContentEdit().setVisibility(View.VISIBLE);
        dialog.getOkButton().setEnabled(false);

        dialog.getDes2View().setText(R.string.dialog_input_realname_modify);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialog.getContentEdit().getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    showMessage(R.string.user_bindcard_name_empty);
                    return;
                }
                // The trimmed name is sent and the dialog closes at once, without waiting for the
                // update's reply.
                presenter.updateUserName(name);
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        KeyboardUtils.showSoftInput(this, dialog.getContentEdit());
    }

    @Override
    public void showBindTips(BindCardTipsResult data) {
        // Called when the presenter's tip load from initView delivers its data; a new adapter
        // replaces any earlier list.
        subTitleView.setText(data.getSubTitle());
        titleView.setText(data.getTitle());

        TipsAdapter tipsAdapter = new TipsAdapter(data.getTips());
        tipsList.setAdapter(tipsAdapter);
    }

    /**
     * Binds each tip string into the tv_tips view of one row of item_cardbind_tips.
     */
    private class TipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TipsAdapter(List<String> list) {
            super(R.layout.item_cardbind_tips, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_tips, s);
        }
    }
}
