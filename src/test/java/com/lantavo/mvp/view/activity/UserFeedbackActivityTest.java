/*
 * Tests the feedback form against a fake backend. After login the screen loads three category
 * tags, and the user picks one, writes text, adds album photos through the photo choice dialog and
 * the photo picker, and submits. A send carries the tag's type, the trimmed text and the photo
 * files; the test checks both the request and the stored advice. A refusal from the server must
 * keep the screen open and bring back the upload cell. A logged-out launch goes to login without
 * loading categories. A picked photo that can no longer be read is dropped, and the upload cell
 * stays last.
 */
package com.lantavo.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;


import app.dialog2.PhotoSelectDialog;
import backend.Call;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every logged-in test starts from open(), which returns only once the category tags are on
 * screen.
 */
public class UserFeedbackActivityTest extends AppTest {

    /**
     * Logs in before launching and waits until three tags are laid out, so the tests can address
     * them by index.
     */
    private UserFeedbackActivity open() throws Exception {
        login();
        UserFeedbackActivity activity = launch(UserFeedbackActivity.class, new Intent());
        idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.tl_type)).getChildCount() == 3);
        return activity;
    }

    @Test
    public void sendsCategoryTextAndCompressedAlbumPhotos() throws Exception {
        // Uses ShareAddActivityTest's album helper; the first image is asserted below to be over
        // 200 KB so it takes the compression path.
        File big = ShareAddActivityTest.albumImage("a_big.jpg", true);
        ShareAddActivityTest.albumImage("b_small.png", false);
        assertTrue(big.length() > 200 * 1024);
        // Grants the media images permission before the screen opens, so the album can be picked
        // from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        UserFeedbackActivity activity = open();
        ViewGroup tags = activity.findViewById(R.id.tl_type);
        // Tags keep server order; the third one is the app problem category.
        assertEquals("App problem", ((TextView) tags.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        // Tag 0 starts selected; picking tag 1 moves the selection, and this choice is sent below
        // as type "2".
        tags.getChildAt(1).performClick();
        assertTrue(tags.getChildAt(1).findViewById(R.id.tv_name).isSelected());
        assertFalse(tags.getChildAt(0).findViewById(R.id.tv_name).isSelected());

        // the upload cell opens the camera / album choice; the album opens the photo picker
        RecyclerView pics = activity.findViewById(R.id.rv_pic);
        // Child 0 of the photo list is the upload cell while no photo has been added.
        pics.getChildAt(0).findViewById(R.id.tv_pic).performClick();
        PhotoSelectDialog choice = (PhotoSelectDialog) ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is asked for at most 9 photos.
        assertEquals(9, pick.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        // Runs the picker activity itself, so its result code and intent can be handed back to the
        // feedback screen as a real pick would.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two picked photos plus the upload cell make three items.
        idleUntil(() -> pics.getAdapter().getItemCount() == 3);

        ((EditText) activity.findViewById(R.id.et_park_remark)).setText("  The lounge was too loud.  ");
        // The text was typed with spaces around it, and the request below carries it trimmed.
        activity.findViewById(R.id.btn_submit).performClick();
        // A successful send closes the screen.
        idleUntil(activity::isFinishing);
        // The type follows the selected tag: tag index 1 gives "2", and the default tag 0 gives
        // "1" in the empty-text test.
        Call call = backend.lastCall("/VirtualCard-v6/question/addAdvise");
        assertEquals("2", call.param("type"));
        assertEquals("The lounge was too loud.", call.param("content"));
        // Both photos are sent, one file each.
        assertEquals(2, call.files.size());
        // the big photo went through compression into a new file, the small one as it was
        assertTrue(call.files.containsValue("b_small.png"));
        // The big photo's album name is absent, since it was sent as a compressed copy.
        assertFalse(call.files.containsValue("a_big.jpg"));
        // The backend stored one advice with both images.
        JsonObject saved = backend.state().list("advises").get(0);
        assertEquals(2, saved.getAsJsonArray("images").size());
    }

    @Test
    public void emptyTextGetsTheServersMessageAndStays() throws Exception {
        UserFeedbackActivity activity = open();
        // Submits with no text and the default tag; the request still goes out, and the server
        // answers with the message below.
        activity.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please describe your problem or suggestion", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refused request still carried the default tag's type "1".
        assertEquals("1", backend.lastCall("/VirtualCard-v6/question/addAdvise").param("type"));
        assertTrue(backend.state().list("advises").isEmpty());
        // the upload cell is back after the failed send
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        UserFeedbackActivity activity = launch(UserFeedbackActivity.class, new Intent());
        // The login screen is the next activity started.
        assertEquals("com.lantavo.mvp.view.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Leaves time for any queued request before checking that categories were not asked for.
        idleFor(100);
        assertEquals(null, backend.lastCall("/VirtualCard-v6/question/category"));
    }

    @Test
    public void anUnreadablePickedPhotoIsLeftOutAndTheUploadCellStaysLast() throws Exception {
        File readable = ShareAddActivityTest.albumImage("a_small.png", false);
        // This second photo is deleted after the picker has run.
        File gone = ShareAddActivityTest.albumImage("b_gone.png", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        UserFeedbackActivity activity = open();
        RecyclerView pics = activity.findViewById(R.id.rv_pic);
        pics.getChildAt(0).findViewById(R.id.tv_pic).performClick();
        ((PhotoSelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The picker's result already names this file; deleting it now makes that path unreadable
        // when the result comes back.
        assertTrue(gone.delete());
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A loading dialog is shown while the picked photos are prepared.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The adapter's data holds the photo paths, with an empty string for the upload cell.
        List<?> shown = ((BaseQuickAdapter<?, ?>) pics.getAdapter()).getData();
        // Only the readable path is kept, and the empty entry after it shows the upload cell is
        // still last.
        idleUntil(() -> shown.equals(Arrays.asList(readable.getAbsolutePath(), "")));
        // The loading dialog is closed once the photos are done, even though one was dropped.
        assertFalse(loading.isShowing());
    }
}
