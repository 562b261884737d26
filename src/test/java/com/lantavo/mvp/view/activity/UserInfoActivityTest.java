/*
 * Edits each profile field the way a user does: a row click opens an input dialog, the gender
 * dialog or a wheel picker, the value is submitted, and the test waits until the row shows it.
 * Helpers find the latest dialog, fill its input, turn the wheels found by walking its view tree,
 * and click the button whose text matches. The tests check the values stored in the fake backend
 * and shown again by a fresh launch. They also check that the real name can change until the
 * server locks it, and that cancelling the gender choice sends nothing.
 */
package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.pickerview.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.InputDialog;
import app.dialog.NormalDialog;
import app.dialog2.GenderDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile: each field is edited through its dialog or picker, sent, and shown again from the server. */
public class UserInfoActivityTest extends AppTest {

    /**
     * Reads a row's shown value as plain text.
     */
    private static String text(UserInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** Types into the input dialog that the row opened and taps OK. */
    private static void input(Dialog before, String value) {
        // The previous row's dialog stays the latest until the new one appears, so this waits for
        // an input dialog other than before; null accepts any input dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog && ShadowDialog.getLatestDialog() != before);
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getInputText().setText(value);
        // OK sends the value; callers then wait for the row to show it.
        dialog.getOkButton().performClick();
    }

    /** In the picker just opened, turns the wheels to the values, then taps the submit text. */
    private static void pick(String submit, String... values) {
        // Waits until the latest dialog contains at least one wheel.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !wheels(ShadowDialog.getLatestDialog()).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Values are matched to wheels by their order in the view tree: the birthday takes year,
        // month and day, and the address takes two levels.
        for (int w = 0; w < values.length; w++) {
            WheelView wheel = wheels(dialog).get(w);
            // Steps through items 0 to 199 until the wheel's content description equals the value;
            // a value never reached leaves the wheel where the last step put it, and the test
            // fails later on the shown text.
            for (int i = 0; i < 200 && !values[w].equals(String.valueOf(wheel.getContentDescription())); i++) {
                wheel.setCurrentItem(i);
            }
        }
        // Clicks every text view in the dialog whose text is the submit label, wherever it sits in
        // the tree.
        for (View view : all(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TextView && submit.equals(((TextView) view).getText().toString())) view.performClick();
        }
    }

    /**
     * Returns the dialog's wheels in the depth-first order of all().
     */
    private static List<WheelView> wheels(Dialog dialog) {
        List<WheelView> wheels = new ArrayList<>();
        for (View view : all(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof WheelView) wheels.add((WheelView) view);
        }
        return wheels;
    }

    /**
     * Adds the view, then each child's subtree in child order, so parents come before their
     * children; the same list is filled and returned.
     */
    private static List<View> all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void eachProfileFieldIsEditedAndKept() throws Exception {
        login();
        UserInfoActivity info = launch(UserInfoActivity.class, new Intent());
        // The nickname row starts with the demo user's name.
        assertEquals("Demo", text(info, R.id.tv_info_username));

        info.findViewById(R.id.ll_nickname).performClick();
        // null: the first input dialog has no earlier dialog to tell apart.
        input(null, "Traveller");
        idleUntil(() -> "Traveller".equals(text(info, R.id.tv_info_username)));

        info.findViewById(R.id.ll_gender).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GenderDialog);
        // The first option is Female, stored below as sex "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex1).performClick();
        idleUntil(() -> "Female".equals(text(info, R.id.tv_info_gender)));

        // Holds whichever dialog is latest before the email row opens, so input() waits for a
        // different one.
        Dialog nickname = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.ll_email).performClick();
        input(nickname, "demo@example.com");
        idleUntil(() -> "demo@example.com".equals(text(info, R.id.tv_info_email)));

        Dialog email = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.ll_readname).performClick();
        input(email, "Li Lei");
        idleUntil(() -> "Li Lei".equals(text(info, R.id.tv_info_realname)));

        info.findViewById(R.id.ll_birthday).performClick();
        // The three wheels become "1990-05-03", joined with dashes.
        pick("OK", "1990", "05", "03");
        idleUntil(() -> "1990-05-03".equals(text(info, R.id.tv_info_birthday)));

        info.findViewById(R.id.ll_address).performClick();
        pick("Done", "Japan", "Osaka");
        idleUntil(() -> "Japan-Osaka".equals(text(info, R.id.tv_info_place)));
        // The address is sent to the server as country and city joined with a dash, the same text
        // as shown.
        assertEquals("Japan-Osaka", backend.lastCall("/VirtualCard-v6/user/updateUserInfo").param("internationalAddress"));

        info.findViewById(R.id.travel_num).performClick();
        // These pickers have one wheel each.
        pick("Done", "5 to 10 trips a year");
        idleUntil(() -> "5 to 10 trips a year".equals(text(info, R.id.tv_info_travel_num)));
        info.findViewById(R.id.education).performClick();
        pick("Done", "Master or above");
        idleUntil(() -> "Master or above".equals(text(info, R.id.tv_info_education)));

        // Kept on the server and shown again by a new visit.
        JsonObject user = backend.state().user("1");
        // Female was stored as sex "1".
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("Li Lei", user.get("realname").getAsString());
        // A fresh launch reads the profile back from the server, so these values show what was
        // kept.
        UserInfoActivity again = launch(UserInfoActivity.class, new Intent());
        assertEquals("Traveller", text(again, R.id.tv_info_username));
        assertEquals("Female", text(again, R.id.tv_info_gender));
        assertEquals("1990-05-03", text(again, R.id.tv_info_birthday));
        assertEquals("Master or above", text(again, R.id.tv_info_education));
    }

    @Test
    public void aGivenRealNameIsCheckedBeforeItChanges() throws Exception {
        // Seeds a real name so the path for changing an existing name is taken.
        backend.state().user("1").addProperty("realname", "Li Lei");
        login();
        UserInfoActivity info = launch(UserInfoActivity.class, new Intent());
        info.findViewById(R.id.ll_readname).performClick();
        input(null, "Han Meimei");
        // The first change goes through.
        idleUntil(() -> "Han Meimei".equals(text(info, R.id.tv_info_realname)));

        // Once the server refuses further changes, customer service is offered instead.
        backend.state().user("1").addProperty("realnameLocked", "1");
        // The lock is set only in the backend's state, so the screen has to learn of it from the
        // server on this click.
        info.findViewById(R.id.ll_readname).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The real name can be set only once."));
        // The locked attempt did not change the stored name.
        assertEquals("Han Meimei", backend.state().user("1").get("realname").getAsString());
        // Exactly one rename request was made, the allowed first change.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("/VirtualCard-v8/user/updateUserName")).count());
    }

    @Test
    public void cancellingTheGenderChoiceKeepsTheGender() throws Exception {
        login();
        UserInfoActivity info = launch(UserInfoActivity.class, new Intent());
        // Keeps the gender shown before the dialog opens.
        String gender = text(info, R.id.tv_info_gender);
        info.findViewById(R.id.ll_gender).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GenderDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog tv_tip3 is the cancel option.
        TextView cancel = dialog.findViewById(R.id.tv_tip3);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();

        // Cancel closes the dialog at once.
        assertFalse(dialog.isShowing());
        // Leaves time for any request before checking that none was sent.
        idleFor(100);
        assertEquals(gender, text(info, R.id.tv_info_gender));
        assertNull(backend.lastCall("/VirtualCard-v6/user/updateUserInfo"));
    }
}
