/*
 * Shows the user's saved contacts and lets the user choose one for the caller, edit it, delete it
 * or add a new one. The contacts list is handed to the adapter as its data, so loads and deletions
 * change it in place and then notify the adapter. onResume reloads the list through the presenter
 * each time the screen returns, which picks up changes made in ContactEditActivity.
 * selectedContact tracks the chosen contact, so edits and deletions of it are reflected in what
 * goes back to the caller.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        // When login is needed, the page closes before any view or list is set up.
        if (UserManager.needLogin(this)) {
            finish();
            return;
        }
        setTitle(R.string.commol_contact);
        findView(R.id.tv_add_contact, true);
        contacts = new ArrayList<>();
        contactAdapter = new ContactListAdapter();
        // The adapter is given this same list, so the clear and addAll in showFriendList feed it
        // directly.
        contactAdapter.setNewData(contacts);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);
        // A tap chooses the contact; the row's icons edit it (request 1) or delete it.
        contactAdapter.setOnItemClickListener((adapter, view, position) -> chooseContact(contacts.get(position)));
        contactAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_edit) {
                Intent intent = new Intent(this, ContactEditActivity.class);
                intent.putExtra("contactBean", contacts.get(position));
                startActivityForResult(intent, 1);
            } else if (view.getId() == R.id.iv_delete) {
                // The row position goes to the presenter and comes back as showFriendCount's
                // argument.
                presenter.removeFriend(position, contacts.get(position).getId());
            }
        });
    }

    /**
     * Hands the contact back to the opener: name, phone, telCode, id and the contactBean itself.
     */
    private void chooseContact(ContactBean contactBean) {
        selectedContact = contactBean;
        Bundle bundle = new Bundle();
        bundle.putString("name", contactBean.getName());
        bundle.putString("phone", contactBean.getPhone());
        bundle.putString("telCode", contactBean.getTelCode());
        bundle.putString("id", contactBean.getId());
        bundle.putSerializable("contactBean", contactBean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * count is used as the index of the row to drop. If that row is the selected contact, the
     * selection becomes an empty ContactBean, so a later back press returns a bean without data
     * rather than the deleted one.
     */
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

    /**
     * Request 1 returns from editing and request 2 from adding. After an edit of the selected
     * contact, result code 1000 (a delete) empties the selection, and any other result replaces it
     * with the edited bean. A newly added contact is chosen at once and handed back.
     */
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
                        chooseContact((ContactBean) bundle.getSerializable("contactBean"));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back delivers the selection as RESULT_OK only when one exists; otherwise the default
        // canceled result stands.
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
            // Request 2 opens the editor empty, and the saved contact comes back to
            // onActivityResult.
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
        // Reloads on every resume, including the return from ContactEditActivity.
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
        // Moves the selected contact to the front before copying the result into contacts. Adding
        // at index 0 shifts the original down one place, hence the removal at i + 1. With A, B, C
        // and C selected at i = 2, the list becomes C, A, B, C and then C, A, B.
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

    /**
     * Binds one contact row. The edit and delete icons are registered as child clicks so that they
     * reach the child-click listener set in initView.
     */
    private class ContactListAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

        protected ContactListAdapter() {
            super(R.layout.item_contact);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // Shows the dialling code and the number separated by a space; 86 and 12345 give 86
            // 12345.
            helper.setText(R.id.tv_phone, item.getTelCode() + " " + item.getPhone());
            helper.addOnClickListener(R.id.iv_edit, R.id.iv_delete);
        }
    }
}
