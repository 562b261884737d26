/*
 * Exercises the contact list and edit screens against the backend's "contacts" state. Picking a
 * row returns name, phone, dial code and id as the list's result, while adding and editing go
 * through ContactEditActivity, started for result, which posts to the save endpoint. The test
 * feeds the editor's result back to the list by hand with receiveResult, and a pause/resume makes
 * the list reload from the server. Deletion is checked both from the editor after a confirmation
 * dialog and from a row's icon, and a signed-out user is sent to login.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.ContactBean;
import com.lantavo.widget.PhoneCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialog.NormalDialog;
import backend.Call;
import backend.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frequent contacts: choosing one, adding, editing and deleting (ContactListActivity, ContactEditActivity). */
public class ContactTest extends AppTest {
    /**
     * One endpoint both creates a contact, when posted with an empty id, and updates one, when
     * posted with its id.
     */
    private static final String SAVE = "/VirtualCard-v7/userFriend/save";

    /** The list as the booking screens open it (no extras), once the user's contacts are in. */
    private static ActivityController<ContactListActivity> openList(int count) {
        ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        // Waits for the asynchronous load; count must equal the number of contacts the server
        // holds for the user, or the wait cannot succeed.
        idleUntil(() -> rows.getAdapter().getItemCount() == count);
        // Measuring and laying out by hand in a tall 1000x4000 box binds the rows, so
        // findViewHolderForAdapterPosition can find them for clicks.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return controller;
    }

    /**
     * Lays the list out again on every use, because rows added or removed after the first layout
     * have no matching view holders until another pass.
     */
    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    /**
     * Sets the name and the phone number only; PhoneCodeView keeps whatever dial code it already
     * had.
     */
    private static void fill(ContactEditActivity edit, String name, String phone) {
        ((EditText) edit.findViewById(R.id.et_donate_name)).setText(name);
        ((PhoneCodeView) edit.findViewById(R.id.phoneCodeView)).setPhone(phone);
    }

    /**
     * Looks a contact up in backend state by id; the result is null once the contact has been
     * deleted.
     */
    private JsonObject contact(String id) {
        return backend.state().find("contacts", "id", id);
    }

    @Test
    public void choosesAContactOrAddsOneThatIsSavedAndChosen() throws Exception {
        login();
        ContactListActivity list = openList(2).get();
        assertTrue(texts(rows(list)).containsAll(List.of("Li Wei", "+86 13800000002", "Anna Smith", "+44 7700900123")));
        // Tapping the first row finishes the list with RESULT_OK and the contact as extras, with
        // the phone and dial code kept apart.
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals(List.of("Li Wei", "13800000002", "+86", "F1"), List.of(chosen.getStringExtra("name"),
                chosen.getStringExtra("phone"), chosen.getStringExtra("telCode"), chosen.getStringExtra("id")));

        ContactListActivity again = openList(2).get();
        again.findViewById(R.id.tv_add_contact).performClick();
        ShadowActivity.IntentForResult started = shadowOf(again).getNextStartedActivityForResult();
        // The add button uses request code 2; editing a row uses 1.
        assertEquals(2, started.requestCode);
        ContactEditActivity edit = launch(ContactEditActivity.class, started.intent);
        // A contact that does not exist yet has no delete icon.
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.iv_delete).getVisibility());
        // Name and phone are both needed.
        edit.findViewById(R.id.btn_save).performClick();
        // With name and phone both empty, saving only shows the input hint toast.
        assertEquals(edit.getString(R.string.toast_donate_input), ShadowToast.getTextOfLatestToast());
        fill(edit, "Chen Jing", "13700000005");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> edit.isFinishing());
        Call save = backend.lastCall(SAVE);
        // A new contact is posted with an empty id and the default +86 dial code.
        assertEquals(List.of("", "Chen Jing", "13700000005", "+86"), List.of(save.param("id"), save.param("name"),
                save.param("phone"), save.param("telCode")));
        ContactBean saved = (ContactBean) shadowOf(edit).getResultIntent().getSerializableExtra("contactBean");
        // The server assigns the id and ties the contact to the logged-in user, whose id is 1.
        assertEquals("1", Seed.str(contact(saved.getId()), "userId"));
        // The new contact is the one chosen.
        shadowOf(again).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Once given the editor's result, the list finishes with the new contact in the same
        // extras a tap would give.
        assertEquals(List.of("Chen Jing", "13700000005", "+86", saved.getId()), List.of(
                shadowOf(again).getResultIntent().getStringExtra("name"), shadowOf(again).getResultIntent().getStringExtra("phone"),
                shadowOf(again).getResultIntent().getStringExtra("telCode"), shadowOf(again).getResultIntent().getStringExtra("id")));
    }

    @Test
    public void editsAndDeletesContacts() throws Exception {
        login();
        ActivityController<ContactListActivity> controller = openList(2);
        ContactListActivity list = controller.get();
        rows(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Editing an existing row starts the editor with request code 1.
        assertEquals(1, started.requestCode);
        ContactEditActivity edit = launch(ContactEditActivity.class, started.intent);
        assertEquals("Anna Smith", ((EditText) edit.findViewById(R.id.et_donate_name)).getText().toString());
        // The editor is filled from the contact, including that contact's own dial code.
        assertEquals("+44", ((PhoneCodeView) edit.findViewById(R.id.phoneCodeView)).getCode());
        fill(edit, "Anna Jones", "7700900999");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> edit.isFinishing());
        // An update posts the existing id, so the server changes that contact in place and keeps
        // its dial code.
        assertEquals("F2", backend.lastCall(SAVE).param("id"));
        assertEquals(List.of("Anna Jones", "7700900999", "+44"), List.of(Seed.str(contact("F2"), "name"),
                Seed.str(contact("F2"), "phone"), Seed.str(contact("F2"), "telCode")));
        // Back on the list the contacts are read again.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list reloads its contacts on resume, so pausing and resuming it triggers that
        // reload.
        controller.pause().resume();
        idleUntil(() -> texts(rows(list)).contains("Anna Jones"));

        // The edit screen deletes after a confirmation and tells the list which contact went.
        ContactEditActivity delete = launch(ContactEditActivity.class, started.intent);
        delete.findViewById(R.id.iv_delete).performClick();
        // The confirmation is the latest dialog shown; its OK button carries out the delete.
        NormalDialog confirm = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals(delete.getString(R.string.delete_contact), confirm.getContentView().getText().toString());
        confirm.okButton.performClick();
        idleUntil(() -> delete.isFinishing());
        assertEquals("F2", backend.lastCall("/VirtualCard-v7/userFriend/delete").param("id"));
        assertNull(contact("F2"));
        // The editor reports a deletion with result code 1000.
        assertEquals(1000, shadowOf(delete).getResultCode());

        // A row's delete icon removes it from the list and the server.
        controller.pause().resume();
        // After the reload only the other contact is left.
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        // The row's own delete icon is enough here: no dialog is clicked, yet the row and the
        // server's contact both go.
        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 0);
        assertNull(contact("F1"));
    }

    @Test
    public void signedOutUserIsSentToLogIn() {
        // There is no login() call, so the list opens signed out, finishes itself and starts
        // LoginActivity.
        ContactListActivity list = launch(ContactListActivity.class, new Intent());
        assertTrue(list.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
