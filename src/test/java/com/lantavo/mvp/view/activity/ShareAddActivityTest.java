/*
 * Tests composing a review of a lounge or restaurant visit: the allow check, the overall and
 * detail star ratings, the text, album photos or a recorded video, and what the save request
 * carries. Helpers write real image files into the app's pictures directory, tap star bars and the
 * media grid with synthetic MotionEvents, and read TextViews by id. The first test enters through
 * the user history and follows the saved review back into the history and into the venue's review
 * list; the others open the screen directly with a login, a code and a codeType.
 */
package com.lantavo.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.ReviewTest;
import com.lantavo.activity.R;
import com.lantavo.widget.StarBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import app.dialog.ConfirmDialog;
import backend.Call;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a review of a visit: rating, detail scores, text, photos from the album and a recorded video. */
public class ShareAddActivityTest extends ReviewTest {
    /**
     * Path of the save request whose parameters and uploaded files the tests check.
     */
    private static final String SAVE = "/VirtualCard-v7/share/save";

    /** A noisy image in the album the photo picker reads: a JPEG over 200 KB or a tiny PNG. */
    static File albumImage(String name, boolean big) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Random pixels barely compress, so a 1400×1400 JPEG comes out over 200 KB while a 20×20
        // PNG stays tiny; the fixed seed 1 gives the same bytes on every run.
        int side = big ? 1400 : 20;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // A file of the same name is overwritten.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(image, big ? "jpg" : "png", out);
        }
        return file;
    }

    /** A finger lifted over the given star of a star bar, once the bar is laid out. */
    static void rate(Activity activity, int barId, int stars) {
        // Idling first gives the bar time to be laid out, since with a zero width every touch
        // would land at x 0.
        idleFor(20);
        StarBar bar = activity.findViewById(barId);
        // Aims at the middle of the wanted star: for 4 stars on a 500 px bar, x = 500 × 3.5 / 5 =
        // 350, inside the fourth fifth (300 to 400).
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** A tap on the cell at position of the media grid. */
    static void tapCell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_photo);
        // getChildAt counts laid-out child views, so position matches the adapter position only
        // while the grid is not scrolled.
        View cell = grid.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later at the cell centre go through the grid's own touch
        // handling, as a real tap would.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ShareAddActivity open(String name, String code, String codeType) throws Exception {
        // Logs in first; each call launches a new screen, so one test can open two.
        login();
        // These tests use codeType 1 for lounges and 2 for restaurants.
        Intent intent = new Intent().putExtra("name", name).putExtra("code", code)
                .putExtra("airportName", "Guangzhou Baiyun International Airport").putExtra("codeType", codeType);
        return launch(ShareAddActivity.class, intent);
    }

    @Test
    public void aReviewOfAVisitWithAlbumPhotosShowsInTheVenuesListAndTheHistory() throws Exception {
        File big = albumImage("a_big.jpg", true);
        albumImage("b_small.png", false);
        // The big image must exceed 200 KB for the upload check below to tell the two apart.
        assertTrue(big.length() > 200 * 1024);
        // Image-read permission lets the picker list the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        login();
        UserHistoryActivity history = launch(UserHistoryActivity.class, new Intent());
        RecyclerView records = history.findViewById(R.id.rv_user_history);
        // Four visit records are expected; the second one, a lounge visit, has the write-review
        // button.
        idleUntil(() -> records.getChildCount() == 4);
        records.getChildAt(1).findViewById(R.id.tv_send_comment).performClick();
        ShareAddActivity add = next(history, ShareAddActivity.class);
        assertEquals("Baiyun First Class Lounge", text(add, R.id.title_name));
        assertEquals("Guangzhou Baiyun International Airport", text(add, R.id.tv_airport));
        // Opening the screen checks through the allow call that this code may be reviewed.
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/share/allow") != null);
        assertEquals("L151001", backend.lastCall("/VirtualCard-v7/share/allow").param("code"));

        // The first overall rating reveals the lounge's detail scores: service and environment.
        assertEquals(View.GONE, add.findViewById(R.id.ll_star1).getVisibility());
        // A rating of 4 is labelled Good and shows two detail bars; the third stays hidden for a
        // lounge.
        rate(add, R.id.starBar, 4);
        assertEquals("Good", text(add, R.id.tv_all));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_star2).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.ll_star3).getVisibility());
        assertEquals("Environment", text(add, R.id.tv_title2));
        rate(add, R.id.starbar1, 5);
        rate(add, R.id.starbar2, 3);
        // A detail rating of 3 is labelled Fair.
        assertEquals("Fair", text(add, R.id.tv_star2));
        ((EditText) add.findViewById(R.id.et_content)).setText("Quiet corner seats and fresh dim sum.");

        // The add-photo cell offers camera or album; the album's photos are compressed into the grid.
        tapCell(add, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker is asked for at most 9 items.
        assertEquals(9, pick.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        // The picker is built and set up for real, so its result intent carries the album's files,
        // which are then fed back to the review screen.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView grid = add.findViewById(R.id.recycler_photo);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);

        add.findViewById(R.id.tv_share).performClick();
        idleUntil(add::isFinishing);
        Call call = backend.lastCall(SAVE);
        // The overall rating goes as score, the lounge as codeType 1.
        assertEquals("4", call.param("score"));
        assertEquals("L151001", call.param("code"));
        assertEquals("1", call.param("codeType"));
        // Detail scores are sent in bar order: starbar1 at 5 gives FW-5, starbar2 at 3 gives HJ-3.
        assertEquals("FW-5,HJ-3", call.param("detailScore"));
        assertEquals("Quiet corner seats and fresh dim sum.", call.param("contextStr"));
        // Two files are uploaded: the small PNG under its own name and the big JPEG not under its
        // album name.
        assertEquals(2, call.files.size());
        assertTrue(call.files.containsValue("b_small.png"));
        assertFalse(call.files.containsValue("a_big.jpg"));

        // Back in the history the visit now shows its review instead of the button.
        shadowOf(history).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        idleUntil(() -> texts(records).contains("Quiet corner seats and fresh dim sum."));
        // One other visit still has its write-review button.
        assertEquals(1, count(records, "Write a review"));

        // The lounge's reviews (as its detail screen opens them) lead with it.
        Intent list = new Intent().putExtra("code", "L151001").putExtra("airportCode", "A10072").putExtra("pmCode", "lounge");
        ShareListActivity reviews = launch(ShareListActivity.class, list);
        View root = reviews.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Quiet corner seats and fresh dim sum."));
        assertTrue(texts(root).contains("Demo"));
        JsonObject saved = backend.state().find("reviews", "content", "Quiet corner seats and fresh dim sum.");
        // The stored review keeps both pictures and the airport code.
        assertEquals(2, saved.getAsJsonArray("picList").size());
        assertEquals("A10072", saved.get("airportCode").getAsString());
    }

    @Test
    public void aPlaceNotVisitedCannotBeReviewed() throws Exception {
        ShareAddActivity add = open("Baiyun Business Lounge", "L151002", "1");
        // For a code the user has not visited, the screen shows a ConfirmDialog together with a
        // toast.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("未获得评论资格", dialog.getTitleText().getText().toString());
        assertEquals("You can review a place after each visit", ShadowToast.getTextOfLatestToast());
        // Cancel closes the review screen.
        dialog.getCancelButton().performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void aRestaurantReviewNeedsARatingAndSendsThreeScoresAndAVideo() throws Exception {
        ShareAddActivity add = open("Cantonese Dim Sum House", "R151001", "2");
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/share/allow") != null);
        // Sharing without an overall rating only shows a toast; after 100 ms there is still no
        // save request.
        add.findViewById(R.id.tv_share).performClick();
        assertEquals("请输入总评", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        assertNull(backend.lastCall(SAVE));

        rate(add, R.id.starBar, 5);
        assertEquals("Excellent", text(add, R.id.tv_all));
        // A restaurant at 5 stars shows three detail bars, titled Service, Taste and Speed.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_star3).getVisibility());
        assertEquals(List.of("Service", "Taste", "Speed"), List.of(text(add, R.id.tv_title1), text(add, R.id.tv_title2), text(add, R.id.tv_title3)));
        rate(add, R.id.starbar1, 4);
        rate(add, R.id.starbar2, 5);
        rate(add, R.id.starbar3, 3);

        // The add-video cell starts the recorder; its video and screenshot become one cell.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Position 1 is the add-video cell, next to the add-photo cell.
        tapCell(add, 1);
        Intent record = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.mabeijianxi.smallvideorecord2.MediaRecorderActivity", record.getComponent().getClassName());
        File video = new File(add.getCacheDir(), "clip.mp4");
        File thumb = albumImage("clip.png", false);
        // The video and a PNG screenshot are written before the result is delivered, because the
        // result only carries their paths.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        shadowOf(add).receiveResult(record, Activity.RESULT_OK, new Intent()
                .putExtra("video_uri", video.getPath()).putExtra("video_screenshot", thumb.getPath()));
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.recycler_photo)).getAdapter().getItemCount());

        add.findViewById(R.id.tv_share).performClick();
        idleUntil(add::isFinishing);
        Call call = backend.lastCall(SAVE);
        assertEquals("5", call.param("score"));
        assertEquals("2", call.param("codeType"));
        // starbar1 at 4, starbar2 at 5 and starbar3 at 3 give FW-4,KW-5,SD-3 in bar order.
        assertEquals("FW-4,KW-5,SD-3", call.param("detailScore"));
        // The video and its screenshot are uploaded as separate files under the names video and
        // videoThumbImg.
        assertEquals("clip.mp4", call.files.get("video"));
        assertEquals("clip.png", call.files.get("videoThumbImg"));
        List<JsonObject> reviews = backend.state().list("reviews");
        // The newest stored review lists the video as its first media item, with bigPic ending in
        // the file name.
        JsonObject media = reviews.get(reviews.size() - 1).getAsJsonArray("picList").get(0).getAsJsonObject();
        assertEquals("video", media.get("type").getAsString());
        assertTrue(media.get("bigPic").getAsString().endsWith("/clip.mp4"));
    }

    @Test
    public void aRestaurantReviewShowsItsExtraSectionAndALoungeReviewDoesNot() throws Exception {
        ShareAddActivity restaurant = open("Cantonese Dim Sum House", "R151001", "2");
        // The mlinearLayout section is visible for codeType 2 and gone for codeType 1.
        assertEquals(View.VISIBLE, restaurant.findViewById(R.id.mlinearLayout).getVisibility());
        ShareAddActivity lounge = open("Baiyun First Class Lounge", "L151001", "1");
        assertEquals(View.GONE, lounge.findViewById(R.id.mlinearLayout).getVisibility());
    }
}
