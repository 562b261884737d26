/*
 * Edits an existing contact or adds a new one, and returns the outcome to the caller as an
 * activity result. initView fills the form from an optional contactBean extra, whose id becomes
 * contactId. Save, delete and contact-book import each start from onClick. The presenter replies
 * through showSavedFriend after a save and through showFriendCount after a delete. Request code 2
 * serves both the READ_CONTACTS permission request and the contact picker.
 */
package com.lantavo.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.Contact;
import com.lantavo.mvp.model.bean.ContactBean;
import com.lantavo.mvp.model.result.UserFriendResult;
import com.lantavo.mvp.presenter.ContactListPresenter;
import com.lantavo.widget.PhoneCodeView;

import app.dialog.NormalDialog;
import app.contract.FriendListView;
import app.util.ContactReader;

/**
 *
 * 添加修改联系人
 */

public class ContactEditActivity extends BaseActivity<ContactListPresenter> implements FriendListView {

    private EditText nameEdit;
    private PhoneCodeView phoneCodeView;
    private String name;
    private String phone;
    private String telCode;
    private String contactId;

    /**
     * Handles the picker result. The returned contact URI is queried, and ContactReader reads its
     * first row into the name field and phone view. An empty cursor shows the permission toast
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                Contact contact = ContactReader.readContact(ContactEditActivity.this, cursor);
                if (contact != null) {
                    nameEdit.setText(contact.getName());
                    phoneCodeView.setPhone(contact.getMobile());
                }
            } else {
                showMessage(R.string.toast_permission_erro);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delete:  // 删除
                // Confirmation dialog with its title hidden and a red OK button. Only OK triggers
                // the removal.
                final NormalDialog dialog = new NormalDialog(this);
                dialog.setContent(getResources().getString(R.string.delete_contact));
                dialog.getOkButton().setTextColor(Color.parseColor("#F1162D"));
                dialog.getTitleView().setVisibility(View.GONE);
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply comes back through showFriendCount, which ignores its count
                        // argument on this screen.
                        presenter.removeFriend(0, contactId);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_contact:  // 联系人
                // Without READ_CONTACTS the permission is requested first, and
                // onRequestPermissionsResult opens the picker once it is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, 2);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.btn_save:  // 保存修改
                name = nameEdit.getText().toString().trim();
                phone = phoneCodeView.getPhone();
                telCode = phoneCodeView.getCode();
                // Both the trimmed name and the phone must be non-empty. contactId stays null when
                // the screen was opened without a contactBean.
                if (name.length() > 0 && phone.length() > 0) {
                    presenter.saveFriend(contactId, telCode, name, phone);
                } else {
                    showMessage(R.string.toast_donate_input);
                }
                break;
        }
    }

    /**
     * 获取权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only when the first entry is READ_CONTACTS and it was granted. A denial
        // does nothing.
        if (requestCode == 2
                && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.READ_CONTACTS)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.contact_edit);

        nameEdit = findViewById(R.id.et_donate_name);
        phoneCodeView = findViewById(R.id.phoneCodeView);
        ImageView ivDelete = (ImageView) findView(R.id.iv_delete, true);
        findView(R.id.btn_save, true);
        ImageView ivContact = (ImageView) findView(R.id.iv_contact, true);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getSerializable is called twice; the first call only checks that the extra exists.
        if (bundle != null && bundle.getSerializable("contactBean") != null) {
            ContactBean contactBean = (ContactBean) bundle.getSerializable("contactBean");
            contactId = contactBean.getId();  // 联系人ID，删除时使用
            nameEdit.setText(contactBean.getName());
            phoneCodeView.setPhone(contactBean.getPhone());
            phoneCodeView.setCode(contactBean.getTelCode());
        }
        // Only a saved contact can be deleted.
        ivDelete.setVisibility(contactId == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_contactedit;
    }

    /**
     * This screen shows no list, so friend-list results are ignored.
     */
    @Override
    public void showFriendList(UserFriendResult userFriendResult) {

    }

    /**
     * The saved contact (with its id) goes back to the opener.
     */
    @Override
    public void showSavedFriend(ContactBean contactBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactBean", contactBean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called after a delete. It returns result code 1000 with a ContactBean holding only
     * contactId, which ContactListActivity treats as the deletion of that contact.
     */
    @Override
    public void showFriendCount(int count) {
        Bundle bundle = new Bundle();
        ContactBean contactBean = new ContactBean();
        contactBean.setId(contactId);
        bundle.putSerializable("contactBean", contactBean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(1000, intent);
        finish();
    }

    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter(this);
    }
}
