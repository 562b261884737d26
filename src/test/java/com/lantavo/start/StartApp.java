/*
 * Walks the app from its launcher intent to MainActivity, one started activity at a time, for at
 * most ten steps. On each step it idles, records the screen and any dialog with show, agrees to a
 * consent dialog and ends the guide video. It then builds the next activity from the intent the
 * current one started. show prints the view's texts and writes a PNG whose name is numbered by the
 * shared shot counter, so the files sort in the order they were taken.
 */
package com.lantavo.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.LoadingActivity;
import com.lantavo.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher intent against the backend stand-in and follows each started
 * activity to the main screen, printing each screen's texts and saving a picture of it under
 * target/screens/. Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Count of pictures saved so far in this run; show increments it before naming each file.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lantavo.activity", LoadingActivity.class.getName());
        Activity screen = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        // The cap of ten keeps a screen chain that never reaches MainActivity from looping
        // forever; reaching MainActivity ends the loop at once.
        for (int step = 0; step < 10 && !(screen instanceof MainActivity); step++) {
            idleFor(300);
            show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            // getLatestDialog may return a dialog left over from an earlier screen, so only one
            // that is still showing is captured and clicked.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), "dialog on " + screen.getClass().getSimpleName());
                // The first run asks for consent: agree, as a user would.
                View ok = dialog.findViewById(R.id.btn_ok);
                if (ok != null) {
                    ok.performClick();
                }
            }
            View videoView = screen.findViewById(R.id.my_video);
            if (videoView != null) {
                // The guide video has no frames here: let it end, then go on to the app.
                ShadowVideoView video = shadowOf((android.widget.VideoView) videoView);
                // The completion listener is called by hand with no player, as if the video had
                // ended.
                video.getOnCompletionListener().onCompletion(null);
                show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName() + " after the video");
                screen.findViewById(R.id.btn_tomain).performClick();
            }
            idleFor(1500);
            // When the screen started nothing, it is the last one: the loop ends and the final
            // picture below is taken of it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The shadow only records started intents, so the next activity has to be built and
            // set up here from that intent.
            screen = launchByName(next);
        }
        idleFor(1000);
        show(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Activity launchByName(Intent intent) {
        try {
            // The component's class name is assumed to name an Activity, hence the unchecked cast;
            // an unknown name becomes an IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(View root, String name) throws IOException {
        System.out.println("== " + name + ": " + texts(root));
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so each side is at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // shot is raised before formatting, so the first file is 01. For example, a third picture
        // named "dialog on LoadingActivity" is saved as 03-dialog_on_LoadingActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
