package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.ContactBean;
import com.lantavo.mvp.model.result.UserFriendResult;
import com.lantavo.mvp.presenter.ContactListPresenter;

import app.contract.FriendListView;
import app.util.UserManager;

import java.util.ArrayList;

/**
 *
 * 联系人列表
 */

public class ContactListActivity extends BaseActivity<ContactListPresenter> implements FriendListView {

    private ArrayList<ContactBean> contacts;
    private ContactBean selectedContact;  // 选中的联系人
    private ContactListAdapter contactAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (UserManager.needLogin(this)) {
            return;
        }
        setTitle(R.string.commol_contact);
        finish();
    }

    @Override
    public void showFriendCount(int count) {
        if (selectedContact != null) {
            ContactBean contactBean = contactAdapter.getData().get(count);
            if (contactBean.getId().equals(selectedContact.getId())) { //删除到的对象恰好是选中后的联系人
                selectedContact = new ContactBean();
            }
        }
        contactAdapter.getData().remove(count);
        contactAdapter.notifyItemRemoved(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (selectedContact != null) {
                        ContactBean tempData = (ContactBean) bundle.getSerializable("contactBean");
                        if (tempData.getId() != null && tempData.getId().equals(selectedContact.getId())) {
                            if (resultCode == 1000) {
                                selectedContact = new ContactBean(); //删除
                            } else {
                                selectedContact = (ContactBean) bundle.getSerializable("contactBean");
                            }
                        }
                    }
                    Log.d("ContactListActivity", "onActivityResult: " + selectedContact);
                }
                break;
            case 2:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ContactBean contactBean = (ContactBean) bundle.getSerializable("contactBean");
                        bundle.putString("name", contactBean.getName());
                        bundle.putString("phone", contactBean.getPhone());
                        bundle.putString("", contactBean.getTelCode());
                        bundle.putString("", contactBean.getId());
                        bundle.putSerializable("contactBean", bundle.getSerializable("contactBean"));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (selectedContact != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("contactBean", selectedContact);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_contact:  //添加联系人
                Intent intent = new Intent(this, ContactEditActivity.class);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadContacts();

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_contactlist;
    }

    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter(this);
    }

    @Override
    public void showFriendList(UserFriendResult userFriendResult) {
        if (selectedContact != null && selectedContact.getId() != null) {
            for (int i = 0; i < userFriendResult.getList().size(); i++) {
                if (userFriendResult.getList().get(i).getId().equals(selectedContact.getId())) {
                    // 选中的联系人移到列表首位
                    userFriendResult.getList().add(0, userFriendResult.getList().get(i));
                    userFriendResult.getList().remove(i + 1);
                    break;
                }
            }
        }
        contacts.clear();
        contacts.addAll(userFriendResult.getList());
        contactAdapter.notifyDataSetChanged();
    }

    private class ContactListAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

        protected ContactListAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean item) {
            throw new AbstractMethodError();
        }
    }
}
