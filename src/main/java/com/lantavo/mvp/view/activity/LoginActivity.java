/*
 * Runs the login flow by swapping three fragments in one container: phone login, verification-code
 * entry and password/registration. loginState (1, 2, 3) records which fragment is shown and sets
 * the back icon and register entry to match. Each fragment reports user input through the shared
 * loginCallback, which passes it on to LoginPresenter. The presenter answers through showResult
 * (code sent, so switch to code entry), showCheckResult (login succeeded) or showJson (server tips
 * shown in dialogs). A successful login stores the user data, sets a push alias, saves a login
 * record in SharedPreferences and finishes with RESULT_OK.
 */
package com.lantavo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.LoginRecordInfo;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.presenter.LoginPresenter;
import com.lantavo.mvp.view.fragment.LoginCodeFragment;
import com.lantavo.mvp.view.fragment.LoginPasswordFragment;
import com.lantavo.mvp.view.fragment.LoginPhoneFragment;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.core.data.ActionHandler;
import app.dialog.ConfirmDialog;
import app.dialog.NormalDialog;
import app.ui.listener.ActionCallback;
import app.contract.JsonStringView;
import app.util.SpanTextBuilder;
import app.util.StringUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆注册界面activity
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements JsonStringView, Handler.Callback {
    // 登陆模式: 1 登陆, 2 验证码, 3 注册
    private int loginState = 1;
    /**
     * 返回按钮
     */
    private ImageView backIcon;
    /**
     * 注册按钮
     */
    private TextView rightTitle;
    /**
     * 勾选框
     */
    private CheckBox clauseCheckBox;
    /**
     * 登陆界面
     */
    private LoginPhoneFragment loginFragment;
    /**
     * 注册界面
     */
    private LoginPasswordFragment registerFragment;
    /**
     * fragmentmanager
     */
    private FragmentManager fragmentManager;
    /**
     * 当前显示的Fragment
     */
    private Fragment currentFragment;
    /**
     * 登陆监听
     */
    private ActionCallback loginCallback;
    /**
     * 登陆成功后的用户数据
     */
    private UserInfo userInfo;
    /**
     * 获取验证码的账号
     */
    private String account;
    /**
     * 区号
     */
    private String countryCode;
    /**
     * Code-entry screen, created lazily by getAccountFragment; onSelectPair also reads its
     * countdown label to decide whether a code is still pending.
     */
    private LoginCodeFragment accountFragment;
    /**
     * 提示弹框
     */
    public ConfirmDialog tipsDialog;
    /**
     * 提示弹框
     */
    public NormalDialog alertDialog;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void injectComponent() {
        ActivityInjector.inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * Runs at setup and again from onNewIntent, so each run resets loginState to 1 and returns to
     * the phone login fragment.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("");

        backIcon = (ImageView) findView(R.id.iv_back, true);
        rightTitle = (TextView) findView(R.id.tv_right_title, true);
        findView(R.id.login_wechat, true);
        findView(R.id.login_qq, true);
        findView(R.id.login_weibo, true);

        clauseCheckBox = findViewById(R.id.cb_clause);

        loginState = 1;
        fragmentManager = getSupportFragmentManager();

        // Must run before getLoginFragment, because the fragment receives loginCallback only when
        // it is first created; if it ran later, the fragment would keep a null listener.
        initCallback();

        switchFragment(getLoginFragment());

        // Builds the checkbox label: grey lead-in text, then two linked terms joined by a
        // separator. Each term gets a click span that opens WebActivity and an underline span that
        // recolours the text and removes the underline.
        SpanTextBuilder.Builder builder = SpanTextBuilder.create(getResources().getString(R.string.sure_clause), context);
        builder.foregroundColor(Color.parseColor("#9B9B9B"));
        builder.append(getResources().getString(R.string.sure_clause1));

        builder.clickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://m.service.example/info/clause");
                startActivity(intent);
            }
        });

        builder.underlineSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(Color.parseColor("#202020"));
                //去掉下划线
                tp.setUnderlineText(false);
            }
        });
        builder.append("、");
        builder.foregroundColor(Color.parseColor("#202020"));
        builder.append(getResources().getString(R.string.sure_clause2));

        builder.clickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://m.service.example/info/Privacy");
                startActivity(intent);
            }
        });

        builder.underlineSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(Color.parseColor("#202020"));
                //去掉下划线
                tp.setUnderlineText(false);
            }
        });
        clauseCheckBox.setText(builder.build());

        // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
        // highlight hides the background flash on tap.
        clauseCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        clauseCheckBox.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // 隐藏第三方登陆
        findViewById(R.id.layout_third_login).setVisibility(View.INVISIBLE);
    }

    /**
     * 更改返回按钮状态
     */
    private void updateBackButton() {
        // State 1 shows a close icon and the register entry; states 2 and 3 show a back arrow and
        // hide it. switchFragment calls this first, so callers must set loginState before
        // switching.
        switch (loginState) {
            case 1:
                backIcon.setImageResource(R.drawable.ico_close);
                rightTitle.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                backIcon.setImageResource(R.drawable.ico_back);
                rightTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化验证码界面
     *
     * @return Fragment
     */
    private Fragment getAccountFragment() {
        if (accountFragment == null) {
            accountFragment = new LoginCodeFragment();
        }
        // Phone and listener are set again on every call, so the screen shows the account that
        // showResult stored most recently.
        accountFragment.setPhone(account);
        accountFragment.setListener(loginCallback);
        return accountFragment;
    }

    /**
     * 初始化登陆页面
     *
     * @return Fragment
     */
    private Fragment getLoginFragment() {
        // The listener is attached only on creation; later calls return the same instance
        // unchanged.
        if (loginFragment == null) {
            loginFragment = new LoginPhoneFragment();
            loginFragment.setListener(loginCallback);
        }
        return loginFragment;
    }

    /**
     * 初始化密码输入界面
     *
     * @return Fragment
     */
    private Fragment getRegisterFragment() {
        if (registerFragment == null) {
            registerFragment = new LoginPasswordFragment();
            registerFragment.setListener(loginCallback);
        }
        return registerFragment;
    }

    private void initCallback() {
        //登陆监听
        loginCallback = new ActionCallback() {
            @Override
            public void onSelectPair(String number, String code) {
                // Reuse path: if the second argument equals the account a code was last sent to,
                // and the code screen's countdown label is not the reload text, the earlier code
                // is still valid. In that case it returns to state 2 without a new request.
                // Example: the same number is submitted again while the countdown is still
                // running, so only the screen switches.
                if (account != null && account.equals(code)) {
                    // 同一账号且倒计时未结束时, 直接回到验证码界面
                    boolean hasReSendText = accountFragment != null && !accountFragment.getCountdownText().getText().toString().equals(getResources().getString(R.string.reLoad));
                    if (hasReSendText) {
                        loginState = 2;
                        switchFragment(getAccountFragment());
                        return;
                    }
                }
                // 获取验证码
                presenter.sendVerifyCode(code, number);
            }

            @Override
            public void onCancel() {
                // Resend uses the account and country code stored by showResult, not new input.
                presenter.sendVerifyCode(account, countryCode);
            }

            @Override
            public void onSelectText(String account) {
                // The parameter is the typed code and shadows the field, so the stored account is
                // reached through LoginActivity.this.
                presenter.loginWithVerifyCode(LoginActivity.this.account, account, countryCode);
            }

            @Override
            public void onSelectTriple(String phone, String password, String code) {
                // Numbers of 16 or more characters are treated as ID numbers and sent with an
                // empty country code; a null phone takes the same path. Example: an 18-character
                // ID sends "", while an 11-digit phone keeps its code.
                if (phone == null || phone.length() >= 16) {
                    //身份证
                    code = "";
                }
                presenter.loadLoginIndex(phone, password, code);
            }

            @Override
            public void onConfirm() {
                //跳转忘记密码
                Intent intent = new Intent(LoginActivity.this, FindPsdActivity.class);
                startActivity(intent);
            }
        };
    }

    /**
     * From the code or register screens, back returns to phone login (state 1); the activity
     * closes only when back is pressed in state 1.
     */
    private void handleBack() {
        if (loginState == 1) {
            finish();
        } else {
            loginState = 1;
            switchFragment(getLoginFragment());
        }
    }

    /**
     * 登陆完成后的操作
     */
    private void onLoginSuccess() {
        // Reads the user back from UserManager, so the data must already be saved; the user id
        // becomes the push alias.
        userInfo = UserManager.getUserInfo();
        MiPushClient.setAlias(getApplicationContext(), userInfo.getUserId(), null);
        ActionHandler.bindAccount(null);

        // Closes with RESULT_OK only when UserManager reports a login; otherwise the screen stays
        // open.
        if (UserManager.isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only logs the authorization outcome (5 complete, 4 error, 3 cancel), and also shows a
        // message for 5. Returning false leaves the message unconsumed.
        switch (msg.what) {
            case 5: {
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                showTextMessage("授权成功，正在跳转登陆操作...");
                Log.e(TAG, "---------->授权成功，正在跳转登陆操作...");
            }
            break;
            case 4: {
                System.out.println("-------MSG_AUTH_ERROR--------");
                Log.e(TAG, "---------->授权操作遇到错误，请阅读Logcat输出...");
            }
            break;
            case 3: {
                System.out.println("-------MSG_AUTH_CANCEL--------");
                Log.e(TAG, "---------->授权操作已取消...");
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * 登陆 选择按钮是否被选中
     *
     * @return boolean
     */
    public boolean isClauseChecked() {
        return clauseCheckBox.isChecked();
    }

    @Override
    public void showJson(JSONObject json) {
        // tipsType picks the dialog: 1 is a password tip with a change-password action, 2 is a
        // plain notice, and 3 suggests phone login. Any other value or a missing key does nothing,
        // and a missing tips key is caught and only logged.
        if (json.has("tipsType")) {
            try {
                String type = json.getString("tipsType");
                if ("1".equals(type)) {
                    showPasswordTips(json.getString("tips"));
                } else if ("2".equals(type)) {
                    showTips(json.getString("tips"));
                } else if ("3".equals(type)) {
                    showPhoneLoginTips(json.getString("tips"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 2 with RESULT_OK: a "data" extra holding JSON, as
        // LoginPhoneBindActivity.showBindTips returns, is shown as tips; with no extra, login
        // completed. Result code 6 from any request returns to phone login.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // 带有提示信息时弹框提示, 否则登陆成功
                if (data != null && data.hasExtra("data")) {
                    try {
                        String jsonString = data.getStringExtra("data");
                        JSONObject json = new JSONObject(jsonString);
                        showJson(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    onLoginSuccess();
                }
            }
        } else if (resultCode == 6) {
            loginState = 1;
            switchFragment(getLoginFragment());
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_right_title:
                // The right title opens registration as state 3.
                loginState = 3;
                switchFragment(getRegisterFragment());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the view state; fragment instances that already exist are reused.
        initView(null);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Fragments are hidden rather than removed, so their input and countdown survive. The
        // target is added to fl_login on first use and shown after that. If the target is already
        // current, it is hidden and shown in the same transaction and stays visible.
        updateBackButton();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
                transaction.commit();
            } else {
                transaction.add(R.id.fl_login, fragment);
                transaction.commit();
            }
        } else {
            if (fragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.show(fragment);
                transaction.commit();
            } else {
                transaction.hide(currentFragment);
                transaction.add(R.id.fl_login, fragment);
                transaction.commit();
            }
        }
        // The next switch hides this fragment, so the field must track what is on screen.
        currentFragment = fragment;
    }

    /**
     * 密码提示框
     *
     * @param tip 提示语
     */
    private void showPasswordTips(String tip) {
        // Built once and reused; only the text changes per call. OK opens FindPsdActivity with the
        // change-password title, then dismisses.
        if (alertDialog == null) {
            alertDialog = new NormalDialog(this);
            alertDialog.getCancelButton().setText(R.string.dialog_know);
            alertDialog.getOkButton().setText(R.string.user_setting_alterpassword);
            alertDialog.getContentView().setGravity(Gravity.LEFT);
            alertDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, FindPsdActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.user_setting_alterpassword));
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.getContentView().setText(tip);
        alertDialog.show();
    }

    /**
     * 提示弹框
     *
     * @param tip 提示语
     */
    private void showTips(String tip) {
        // Built once with a single acknowledge button; later calls only replace the text.
        if (tipsDialog == null) {
            tipsDialog = new ConfirmDialog(this);
            tipsDialog.getCancelButton().setText(R.string.dialog_know);
            tipsDialog.getContentText().setGravity(Gravity.LEFT);
        }
        tipsDialog.getContentText().setText(tip);
        tipsDialog.show();
    }

    /**
     * 提示使用手机号登陆
     *
     * @param tip 提示语
     */
    private void showPhoneLoginTips(String tip) {
        if (alertDialog == null) {
            alertDialog = new NormalDialog(this);
            alertDialog.getTitleView().setText(R.string.longin_tip);
            alertDialog.getCancelButton().setText(R.string.dialog_know);
            alertDialog.getOkButton().setText(R.string.login_by_phone);
            alertDialog.getContentView().setGravity(Gravity.LEFT);
            alertDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then goes back to phone login in state 1.
                    alertDialog.dismiss();
                    loginState = 1;
                    switchFragment(getLoginFragment());
                }
            });
        }
        alertDialog.getContentView().setText(tip);
        alertDialog.show();
    }

    /**
     * 获取历史登陆保存的登陆记录
     *
     * @param filter 0 全部, 1 手机号, 2 身份证
     */
    public ArrayList<LoginRecordInfo> getLoginRecords(int filter) {
        // Reads every saved entry, parses each JSON value into a LoginRecordInfo and keeps only
        // valid numbers that match the filter. Entries that fail to parse are dropped silently.
        SharedPreferences sp = ActivityStack.getInstance().getApplication().getSharedPreferences("loginRecordList", Context.MODE_PRIVATE);
        HashMap<String, String> allEntries = (HashMap<String, String>) sp.getAll();
        ArrayList<LoginRecordInfo> records = new ArrayList<>();
        for (Map.Entry<String, String> entry : allEntries.entrySet()) {
            try {
                JSONObject json = new JSONObject(entry.getValue());
                LoginRecordInfo record = new LoginRecordInfo();
                record.setNumber(json.has("number") ? json.getString("number") : "");
                // Records without a code default to +86; saveLoginRecord omits the code for
                // numbers of 16 or more characters.
                record.setCode(json.has("code") ? json.getString("code") : "+86");
                // A missing date throws JSONException, so that record is skipped.
                record.setDate(json.getString("date"));

                // Length 16 splits the two kinds, as in onSelectTriple: an 11-digit number passes
                // filter 1, an 18-character ID passes filter 2, and both pass filter 0. Any other
                // filter value returns nothing.
                if (StringUtils.isValidNumber(record.getNumber())) {
                    if (filter == 0) {
                        records.add(record);
                    } else if (filter == 1) {
                        // 过滤手机号
                        if (record.getNumber().length() < 16) {
                            records.add(record);
                        }
                    } else if (filter == 2) {
                        // 过滤身份证
                        if (record.getNumber().length() >= 16) {
                            records.add(record);
                        }
                    }
                }
            } catch (JSONException ex) {
                // 跳过无法解析的记录
            }
        }
        // Newest first, comparing the date strings in reverse. Dates are saved as millisecond
        // counts, so "200" sorts before "150".
        Collections.sort(records, new Comparator<LoginRecordInfo>() {
            @Override
            public int compare(LoginRecordInfo first, LoginRecordInfo second) {
                try {
                    String date1 = first.getDate();
                    return second.getDate().compareTo(date1);
                } catch (Exception ex) {
                    return 0;
                }
            }
        });
        return records;
    }


    /**
     * Ignores invalid numbers; the country code is stored only for numbers shorter than 16
     * characters, and only when non-null.
     */
    public void saveLoginRecord(String number, String code) {
        if (!StringUtils.isValidNumber(number)) {
            return;
        }
        SharedPreferences sp = ActivityStack.getInstance().getApplication().getSharedPreferences("loginRecordList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONObject json = new JSONObject();
        try {
            json.put("number", number);
            if (number.length() < 16 && code != null) {
                json.put("code", code);
            }
            json.put("date", System.currentTimeMillis());
            // Keyed by number, so logging in again with the same number overwrites its entry and
            // refreshes the date instead of adding a duplicate. commit writes synchronously.
            editor.putString(number, json.toString());
            editor.commit();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void showResult(String phone, String code) {
        // Presenter callback after a code is sent; stores account and country code for resend
        // (onCancel) and code login (onSelectText), then shows the code screen.
        account = phone;
        countryCode = code;
        loginState = 2;
        switchFragment(getAccountFragment());
    }

    @Override
    public void showCheckResult(JSONObject data, String number, String code) {
        // Must save before onLoginSuccess, which reads the user back. finish() does not stop this
        // method, so the record is still saved when the activity closes.
        UserManager.saveUserInfo(data);
        onLoginSuccess();
        //保存本次登陆的数据信息
        saveLoginRecord(number, code);
    }

}
