/*
 * Shows the signed-in user's profile and lets them edit it one field at a time. The fields are
 * read from UserManager into the row views. Each row tap opens a dialog or picker, and the choice
 * is wrapped in a fresh UserInfo that carries only that field before it goes to the presenter.
 * Results come back through the UpdateItemView callbacks: showUpdateItem supplies the picker
 * options, and onDone, onRetry and showComplain drive the real-name flow. A new avatar is taken
 * from the camera or gallery, cropped square by uCrop, then uploaded, with the temporary images
 * kept in a cache directory that onDestroy deletes.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.FileUtil;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.AddressBean;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UpdateItemResult;
import com.lantavo.mvp.presenter.UserInfoPresenter;
import com.lantavo.pickerview.builder.OptionsBuilder;
import com.lantavo.pickerview.builder.TimeBuilder;
import com.lantavo.pickerview.listener.OptionSelectListener;
import com.lantavo.pickerview.listener.TimeSelectListener;
import com.lantavo.pickerview.view.OptionsPicker;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.yalantis.ucrop.UCrop;

import app.core.data.FileStorage;
import app.dialog2.LoginMethodDialog;
import app.dialog2.GenderDialog;
import app.dialog2.PhotoSelectDialog;
import app.dialog.InputDialog;
import app.dialog.NormalDialog;
import app.dialog.HotlineDialog;
import app.contract.UpdateItemView;
import app.common.util.EmailUtils;
import app.util.FileProviderUtils;
import app.util.UserManager;
import app.util.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UpdateItemView {

    //用户信息内容
    private TextView usernameView;//用户名
    private TextView realNameView;//实名
    private TextView genderView;//性别
    private TextView phoneView;//手机号码
    private TextView birthdayView;//出生日期
    private TextView emailView;//用户邮箱
    private TextView placeView;//居住地
    private TextView travelNumView;//旅游频率
    private TextView educationView;//学历
    private ImageView headImage;//头像

    /**
     * Snapshot loaded by refreshUserInfo. The click branches for real name and phone read it, so
     * it must be set before any row is tapped.
     */
    private UserInfo user;//用户信息类
    /**
     * Replaced by a new UserInfo on every edit, so each submission carries only the field just
     * changed and leaves the others unset.
     */
    private UserInfo updateBean;

    private InputDialog nicknameDialog;//昵称编辑对话框
    private InputDialog realNameDialog;//实名编辑对话框
    private GenderDialog genderPickerDialog;//性别选择对话框
    private PhotoSelectDialog headPickerDialog;//头像选择对话框
    private NormalDialog complainDialog;//投诉对话框
    private InputDialog emailDialog;//邮箱对话框
    private LoginMethodDialog phoneChangeDialog;//手机号码更换对话框

    /**
     * Null until showUpdateItem runs. The pickers test for null or empty before showing.
     */
    private ArrayList<String> travelFrequencyOptions;//业务旅游频率
    private ArrayList<String> educationOptions;//业务学历
    /**
     * Parallel to cityNameLists: index i in both lists is the same province. The linked address
     * picker relies on this pairing.
     */
    private ArrayList<AddressBean> addressList;//地址list
    private ArrayList<ArrayList<String>> cityNameLists;//城市name集合

    /**
     * Output file for uCrop. It is read back when the crop result arrives and handed to the
     * upload.
     */
    private String cropPath;
    /**
     * Camera output file. The camera result case rebuilds a content URI from this path to start
     * the crop.
     */
    private String capturePath;
    /**
     * Resolved once when the activity object is created. The capture and crop files both live
     * here, and onDestroy removes the whole directory.
     */
    private String cacheDir = FileStorage.getFilePath(FileStorage.cacheDir, null);

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void showComplain() {
        showComplainDialog();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.user_help_title);
        // When needLogin returns true the method stops here. The views stay unbound, and neither
        // refreshUserInfo nor requestUpdateItem runs.
        if (UserManager.needLogin(this)) return;
        //初始化控件
        findView(R.id.ll_head, true);
        findView(R.id.ll_nickname, true);
        findView(R.id.ll_readname, true);
        findView(R.id.ll_gender, true);
        findView(R.id.ll_phone, true);
        findView(R.id.ll_birthday, true);
        findView(R.id.ll_email, true);
        findView(R.id.ll_address, true);
        findView(R.id.travel_num, true);//出行频率
        findView(R.id.education, true);//学历

        headImage = findViewById(R.id.iv_head);
        usernameView = findViewById(R.id.tv_info_username);
        realNameView = findViewById(R.id.tv_info_realname);
        genderView = findViewById(R.id.tv_info_gender);
        phoneView = findViewById(R.id.tv_info_phone);
        birthdayView = findViewById(R.id.tv_info_birthday);
        emailView = findViewById(R.id.tv_info_email);
        placeView = findViewById(R.id.tv_info_place);
        travelNumView = findViewById(R.id.tv_info_travel_num);
        educationView = findViewById(R.id.tv_info_education);
        //刷新用户信息
        refreshUserInfo();

        // Fetches the option lists for travel frequency, education and address. They arrive later
        // through showUpdateItem.
        presenter.requestUpdateItem();
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    /**
     * Treats the message as a JSON user record, stores it through UserManager and redraws the
     * rows. If the text is not JSON, the exception is printed and the screen stays as it was.
     */
    @Override
    public void showError(String message) {
        try {
            UserManager.saveUserInfo(new JSONObject(message));
            refreshUserInfo();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //修改头像
            case R.id.ll_head:
                // A new dialog is built on each tap. startImagePick dismisses it through this
                // field, so the field must hold the dialog being shown.
                headPickerDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.OnPhotoSourceListener() {
                    @Override
                    public void onCamera() {
                        startCamera();
                    }

                    @Override
                    public void onAlbum() {
                        startImagePick();
                    }
                });
                headPickerDialog.show();
                break;
            //修改昵称
            case R.id.ll_nickname:
                showNicknameDialog();
                break;
            //修改姓名
            case R.id.ll_readname:
                AnalyticsTracker.onEvent(context, "8.0InformationName");
                //判断是第一次提交姓名还是再次提交
                if (!TextUtils.isEmpty(user.getRealname())) {
                    presenter.requestCheckUpdateUserName();
                } else {
                    showRealNameDialog(true);
                }
                break;
            //修改性别
            case R.id.ll_gender:
                showGenderDialog();
                break;
            //修改邮箱
            case R.id.ll_email:
                showEmailDialog();
                break;
            //修改手机号码
            case R.id.ll_phone:
                // A non-empty phone opens the choice between SMS and password change. With none,
                // the bind screen opens. Both paths return with request code 1, which reloads the
                // user info.
                if (user.getPhone() != null && !user.getPhone().equals("")) {
                    showPhoneDialog();
                } else {
                    Intent intent = new Intent(context, BindPhoneSaveActivity.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 1);
                }
                break;
            //修改出生日期
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            //修改地址
            case R.id.ll_address:
                showAddressPicker();
                break;
            //旅游频率
            case R.id.travel_num:
                showTravelFrequencyPicker();
                break;
            case R.id.education:
                showEducationPicker();
                break;
            //短信验证码修改
            case R.id.btn_by_phone:
                // phoneChangeDialog exists here only because showPhoneDialog created it. This
                // button sits on that dialog, which got this activity as its second constructor
                // argument.
                phoneChangeDialog.dismiss();
                Intent intent = new Intent(context, UpdatePhoneAndPwdActivity.class);
                intent.putExtra("updateType", "phone");
                intent.putExtra("showView", "phone");
                startActivityForResult(intent, 1);
                break;
            //密码验证修改
            case R.id.btn_by_password:
                phoneChangeDialog.dismiss();
                Intent intent2 = new Intent(context, UpdatePhoneAndPwdActivity.class);
                intent2.putExtra("updateType", "phone");
                intent2.putExtra("showView", "password");
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * Real name accepted: closes the real-name dialog if one was created and asks the presenter to
     * reload the user, whose result then updates the rows.
     */
    @Override
    public void onDone() {
        if (realNameDialog != null) realNameDialog.dismiss();
        presenter.requestUserInfo();
    }

    /**
     * Opens the real-name dialog in change mode (isFirst false), with the change tips and the
     * modify analytics event.
     */
    @Override
    public void onRetry() {
        showRealNameDialog(false);
    }

    /**
     * Rebuilds every option list from scratch on each call, so repeated calls replace the old data
     * rather than append to it.
     */
    @Override
    public void showUpdateItem(UpdateItemResult updateItemResult) {
        travelFrequencyOptions = new ArrayList<>();
        educationOptions = new ArrayList<>();

        travelFrequencyOptions.addAll(updateItemResult.getTravelFrequency());
        educationOptions.addAll(updateItemResult.getEducation());

        //城市数据
        addressList = new ArrayList<>();
        cityNameLists = new ArrayList<>();

        // For each province, an AddressBean with its name, international flag and cities is paired
        // with a plain list of the same city names. For example, a first province with three
        // cities gives addressList[0] three CityBeans and cityNameLists[0] three strings in the
        // same order.
        for (int i = 0; i < updateItemResult.getAddress().size(); i++) {
            AddressBean addressBean = new AddressBean();
            addressBean.setName(updateItemResult.getAddress().get(i).getKey());//存入省
            addressBean.setInternational(updateItemResult.getAddress().get(i).getInternational());
            ArrayList<AddressBean.CityBean> cityBeanList = new ArrayList<>();//该省的城市list
            ArrayList<String> cityNameList = new ArrayList<>();//城市名字list
            for (int j = 0; j < updateItemResult.getAddress().get(i).getValue().size(); j++) {
                AddressBean.CityBean cityBean = new AddressBean.CityBean();
                cityBean.setName(updateItemResult.getAddress().get(i).getValue().get(j).getKey());//存入城市name
                cityBeanList.add(cityBean);
                cityNameList.add(updateItemResult.getAddress().get(i).getValue().get(j).getKey());
            }
            addressBean.setCityList(cityBeanList);
            addressList.add(addressBean);
            cityNameLists.add(cityNameList);
        }
    }

    /**
     * 刷新用户数据
     */
    private void refreshUserInfo() {
        // Reads the current user from UserManager on each call, so any saved change shows once
        // this runs again.
        user = UserManager.getUserInfo();
        ImageLoader2.load(headImage, user.getHead()).build().show();
        usernameView.setText(user.getUsername());
        realNameView.setText(user.getRealname());
        // Sex "1" shows user_info_sex2, and any other value, null included, shows user_info_sex1.
        // This matches showGenderDialog, which stores "0" or "1".
        if ("1".equals(user.getSex())) {
            genderView.setText(R.string.user_info_sex2);
        } else {
            genderView.setText(R.string.user_info_sex1);
        }
        // The phone text is only replaced when a number exists; otherwise the view keeps what it
        // had.
        if (user.getPhone() != null) phoneView.setText(user.getPhone());
        birthdayView.setText(user.getBirthday());
        emailView.setText(user.getEmail());
        placeView.setText(user.getAddress());
        travelNumView.setText(user.getTravelFrequency());
        educationView.setText(user.getEducation());
    }

    /**
     * 显示投诉提示dialog
     */
    private void showComplainDialog() {
        // Builds the complaint notice with its title hidden and its content left-aligned. OK
        // closes it and opens the hotline dialog; Cancel keeps the dialog's own behaviour.
        complainDialog = new NormalDialog(this);
        complainDialog.getTitleView().setVisibility(View.GONE);
        complainDialog.getContentView().setGravity(Gravity.LEFT);
        MyTextView tv_content = complainDialog.getContentView();
        tv_content.setText(getResources().getString(R.string.user_info_change_tip3));
        tv_content.setTypeface(MyTypeFace.MEDIUM);
        complainDialog.getOkButton().setText(R.string.user_info_hint_10);
        complainDialog.getCancelButton().setText(R.string.dialog_complain_text_4);
        complainDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complainDialog.dismiss();
                new HotlineDialog(UserInfoActivity.this);
            }
        });
    }

    /**
     * 显示更改昵称dialog
     */
    private void showNicknameDialog() {
        // Created once and reused. On the first tap only the listener, title and hidden content
        // are set up. Later taps show the dialog and fill it with the current nickname.
        if (nicknameDialog == null) {
            nicknameDialog = new InputDialog(context);
            nicknameDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nicknameDialog.dismiss();
                    updateBean = new UserInfo();
                    updateBean.setUsername(nicknameDialog.getInputText().getText().toString());
                    presenter.submitUserInfo(updateBean);
                    // Result code 1001 goes back to the caller once this activity finishes, on any
                    // nickname submit.
                    setResult(1001);
                }
            });
            nicknameDialog.getTitleText().setText(R.string.user_info_change_nickname);
            nicknameDialog.getContentText().setVisibility(View.GONE);
        } else {
            nicknameDialog.show();
            nicknameDialog.getInputText().setText(usernameView.getText().toString().trim());
        }
    }

    /**
     * 显示录入邮箱dialog
     */
    private void showEmailDialog() {
        // A new dialog is built on each call, with its title set and both content lines hidden.
        emailDialog = new InputDialog(this);
        emailDialog.getTitleText().setText(R.string.please_input_email);
        emailDialog.getContentText().setVisibility(View.GONE);
        emailDialog.getContent2Text().setVisibility(View.GONE);
        emailDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the check, so a rejected address has to be typed again
                // in a fresh dialog.
                emailDialog.dismiss();
                String email = emailDialog.getInputText().getText().toString().trim();
                boolean isRightEmail = EmailUtils.isEmail(email);
                // Only an address that EmailUtils.isEmail accepts is sent. Anything else shows the
                // inline message and submits nothing.
                if (isRightEmail) {
                    updateBean = new UserInfo();
                    updateBean.setEmail(emailDialog.getInputText().getText().toString().trim());
                    presenter.submitUserInfo(updateBean);
                } else {
                    showTextMessage("请输入正确的邮箱地址");
                }
            }
        });
    }

    /**
     * 提交用户实名
     */
    private void showRealNameDialog(boolean isFirst) {
        // The dialog is kept between calls. Every call sets its text again and replaces the OK
        // listener, so the latest mode wins.
        if (realNameDialog == null) {
            realNameDialog = new InputDialog(context);
        } else {
            realNameDialog.show();
        }

        // First entry shows tip4 under the input-real-name title. Change mode shows tip1 and tip2
        // separated by two HTML line breaks and also logs an analytics event on OK.
        if (isFirst) {
            realNameDialog.getContentText().setVisibility(View.GONE);
            realNameDialog.getContent2Text().setVisibility(View.VISIBLE);
            realNameDialog.getContent2Text().setText(Html.fromHtml(getResources().
                    getString(R.string.user_info_change_tip4)));
            realNameDialog.getTitleText().setText(R.string.dialog_input_realname);
            realNameDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays open after OK. onDone closes it when the presenter reports
                    // success.
                    presenter.submitUserName(realNameDialog.getInputText().getText().toString().trim());
                }
            });
        } else {
            realNameDialog.getContentText().setVisibility(View.GONE);
            realNameDialog.getContent2Text().setVisibility(View.VISIBLE);
            realNameDialog.getContent2Text().setText(Html.fromHtml(getResources().getString(R.string.user_info_change_tip1)
                    + "<br><br>"
                    + getResources().getString(R.string.user_info_change_tip2)));
            realNameDialog.getTitleText().setText(R.string.user_info_change_readname);
            realNameDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.onEvent(context, "8.0InformationNamemodify");
                    presenter.submitUserName(realNameDialog.getInputText().getText().toString().trim());
                }
            });
        }
    }

    /**
     * 显示性别选择对话框
     */
    private void showGenderDialog() {
        genderPickerDialog = new GenderDialog(this,
                new GenderDialog.OnGenderSelectedListener() {
                    @Override
                    public void onSelect(int which) {
                        // Index 0 stores sex "0", and every other index stores "1".
                        if (which == 0) {
                            updateBean = new UserInfo();
                            updateBean.setSex("0");
                            presenter.submitUserInfo(updateBean);
                        } else {
                            updateBean = new UserInfo();
                            updateBean.setSex("1");
                            presenter.submitUserInfo(updateBean);
                        }
                    }
                });
        genderPickerDialog.show();
    }

    /**
     * 显示地址选择器
     */
    private void showAddressPicker() {
        // Without the address data, a tap only asks the presenter for it, and the user has to tap
        // again once showUpdateItem has filled the lists.
        if (addressList != null) {
            OptionsBuilder pvOptions = new OptionsBuilder(this, new OptionSelectListener() {
                @Override
                public void onSelected(int options1, int options2, int options3, View v) {
                    // The international flag of the chosen province decides the target field. "0"
                    // fills the plain address, anything else fills the international address. Both
                    // hold "province-city", for example a province P and its second city C give
                    // "P-C".
                    String international = addressList.get(options1).getInternational();
                    updateBean = new UserInfo();
                    if ("0".equals(international)) {
                        updateBean.setAddress(addressList.get(options1).getPickerViewText() + "-" + cityNameLists.get(options1).get(options2));
                    } else {
                        updateBean.setInternationalAddress(addressList.get(options1).getPickerViewText() + "-" + cityNameLists.get(options1).get(options2));
                    }
                    presenter.submitUserInfo(updateBean);
                }
            });

            pvOptions.setSubmitText(getString(R.string.complete));
            pvOptions.setCancelText(getString(R.string.cancel));
            pvOptions.setTitleText("");
            pvOptions.setTipText(getString(R.string.user_info_address_tips));
            pvOptions.setTipColor(0xFF9B9B9B);
            pvOptions.setTitleSize(18);
            pvOptions.setTitleColor(0xFF000000);
            pvOptions.setBackgroundColor(0xFFFFFFFF);
            pvOptions.setContentTextSize(18);
            pvOptions.setCyclic(false, false, false);
            // Starts the wheels on the first province and its first city.
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setOutSideCancelable(true);
            pvOptions.setLineSpacingMultiplier(2.0F);

            OptionsPicker pvOptions2 = pvOptions.build();
            // Links the wheels to the parallel lists built in showUpdateItem. The second wheel
            // lists the cities of whichever province is selected.
            pvOptions2.setLinkedPicker(addressList, cityNameLists);
            pvOptions2.show();
        } else {
            presenter.requestUpdateItem();
        }
    }

    /**
     * 出生日期选择器
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this makes the earliest selectable day 1 February
        // 1900. endDate stays at the current moment, which caps the range at today.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        TimeBuilder pvTime = new TimeBuilder(this, new TimeSelectListener() {

            @Override
            public void onSelected(Date date, View v) {//选中事件回调
                // A date of 5 March 1990 is sent as "1990-03-05".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String birthday = format.format(date);
                updateBean = new UserInfo();
                updateBean.setBirthday(birthday);
                presenter.submitUserInfo(updateBean);
            }
        });

        // Only the year, month and day wheels are shown; the time wheels are off.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});//分别对应"年月日时分秒"
        pvTime.setSubmitText(getString(R.string.dialog_ok));
        pvTime.setCancelText(getString(R.string.cancel));
        pvTime.setContentTextSize(20);
        pvTime.setTitleSize(18);
        pvTime.setTitleText("");
        pvTime.setLabelCenter(true);
        pvTime.setOutSideCancelable(true);
        pvTime.setTitleColor(0xFF000000);
        pvTime.setBackgroundColor(0xFFFFFFFF);
        pvTime.setDate(selectedDate);
        pvTime.setRangeDate(startDate, endDate);
        pvTime.setLabels("年", "月", "日", "时", "分", "秒");
        pvTime.setLineSpacingMultiplier(2.0F);

        pvTime.build().show();
    }

    /**
     * 学历选择
     */
    private void showEducationPicker() {
        // An empty or missing list does nothing here, unlike travel frequency, which asks the
        // presenter for the options again.
        if (educationOptions != null && educationOptions.size() > 0) {
            OptionsBuilder pvOptions = new OptionsBuilder(this, new OptionSelectListener() {
                @Override
                public void onSelected(int options1, int options2, int options3, View v) {
                    updateBean = new UserInfo();
                    // options1 indexes the single wheel, which was filled from this same list, so
                    // the index maps straight to the chosen text.
                    updateBean.setEducation(educationOptions.get(options1));
                    presenter.submitUserInfo(updateBean);
                }
            });
            pvOptions.setSubmitText(getString(R.string.complete));
            pvOptions.setCancelText(getString(R.string.cancel));
            pvOptions.setTitleText("");
            pvOptions.setTitleSize(20);
            pvOptions.setTitleColor(0xFF000000);
            pvOptions.setSelectedTextColor(0xFFFF4759);
            pvOptions.setBackgroundColor(0xFFFFFFFF);
            pvOptions.setContentTextSize(18);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setLineSpacingMultiplier(2.0F);
            pvOptions.setOutSideCancelable(true);
            OptionsPicker pvNoLinkOptions = pvOptions.build();
            pvNoLinkOptions.setPicker(educationOptions);
            pvNoLinkOptions.show();
        }
    }

    /**
     * 出行频率选择
     */
    private void showTravelFrequencyPicker() {
        // No options yet means the presenter is asked for them, and the picker opens only on a
        // later tap.
        if (travelFrequencyOptions != null && travelFrequencyOptions.size() > 0) {
            OptionsBuilder pvOptions = new OptionsBuilder(this, new OptionSelectListener() {
                @Override
                public void onSelected(int options1, int options2, int options3, View v) {
                    updateBean = new UserInfo();
                    updateBean.setTravelFrequency(travelFrequencyOptions.get(options1));
                    presenter.submitUserInfo(updateBean);
                }
            });
            pvOptions.setSubmitText(getString(R.string.complete));
            pvOptions.setCancelText(getString(R.string.cancel));
            pvOptions.setTitleText("");
            pvOptions.setTitleSize(18);
            pvOptions.setTitleColor(0xFF000000);
            pvOptions.setBackgroundColor(0xFFFFFFFF);
            pvOptions.setContentTextSize(18);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setLineSpacingMultiplier(2.0F);
            pvOptions.setOutSideCancelable(true);
            OptionsPicker pvNoLinkOptions = pvOptions.build();
            pvNoLinkOptions.setPicker(travelFrequencyOptions);
            pvNoLinkOptions.show();
        } else {
            presenter.requestUpdateItem();
        }
    }

    /**
     * 显示修改手机号码dialog
     */
    private void showPhoneDialog() {
        // Created on first use and kept, so the two change buttons handled in onClick can dismiss
        // this instance.
        if (phoneChangeDialog == null) {
            phoneChangeDialog = new LoginMethodDialog(this, this);
        }
        phoneChangeDialog.show();
    }

    /**
     * 选择图片
     */
    private void startImagePick() {
        // Closes the source dialog that led here, then opens the gallery with request code 1003.
        headPickerDialog.dismiss();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1003);
    }

    /**
     * 拍照
     */
    private void startCamera() {
        // Reuses a fixed file name, so each capture overwrites the previous one. The file is
        // created empty up front, and a failure to create it is only printed.
        capturePath = getCachePath("dpcrop0.jpg");
        File captureFile = new File(capturePath);
        if (!captureFile.exists()) {
            try {
                captureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //给所有符合intent的activity授予访问权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, captureFile));
        startActivityForResult(intent, 1000);
    }

    /**
     * 开始裁剪
     */
    private void startCrop(Uri source) {
        // The crop always writes to the same file, replacing earlier output.
        cropPath = getCachePath("dpcrop.jpg");
        UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(cropPath)));
        uCrop.withAspectRatio(1f, 1f);
        // Square aspect ratio with a limit of 400 by 400 pixels. A larger picture is scaled down
        // to at most that size.
        uCrop.withMaxResultSize(400, 400);
        uCrop.start(this);
    }

    /**
     * 获取缓存地址
     *
     * @param fileName 文件名称
     */
    private String getCachePath(String fileName) {
        // mkdir creates only the last directory in the path, so its parents must already exist.
        // The returned path is built even if creation fails.
        String dir = cacheDir;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir + File.separator + fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each result by its request code: 1 for phone bind or change, 1000 for camera,
        // 1003 for gallery, and the uCrop code for crop. Camera and gallery lead to startCrop, and
        // the crop result leads to the upload.
        switch (requestCode) {
            case 1://绑定或修改手机号码返回
                presenter.requestUserInfo();
                break;
            case 1000://拍照回调
                if (resultCode == RESULT_OK) {
                    // The camera returns no URI here, so the source is rebuilt from capturePath,
                    // which startCamera set earlier.
                    startCrop(FileProviderUtils.getUriForFile(context, new File(capturePath)));
                }
                break;
            case 1003://相册回调
                if (resultCode == RESULT_OK) {
                    // A gallery result with no data intent is ignored and nothing is cropped.
                    if (data != null) {
                        startCrop(data.getData());
                    }
                }
                break;
            case UCrop.REQUEST_CROP://裁剪回调
                if (resultCode == RESULT_OK) {
                    // The upload takes a list, and here it holds just the one cropped file at
                    // cropPath.
                    List<File> pathList = new ArrayList<>();
                    pathList.add(new File(cropPath));
                    presenter.uploadHeadImg(pathList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cache directory, which drops the captured and cropped images once the screen
        // is gone.
        FileUtil.deleteDirectory(cacheDir);
    }
}
