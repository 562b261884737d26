/*
 * Checks that AirportLocationDialog shows itself on construction with its title, stays open on
 * back, and closes only when a button is pressed.
 */
package app.dialog2;

import android.content.Intent;
import android.widget.TextView;

import com.lantavo.AppTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AirportLocationDialogTest extends AppTest {

    @Test
    public void asksUntilAButtonAnswers() {
        MainActivity main = launch(MainActivity.class, new Intent());
        AirportLocationDialog dialog = new AirportLocationDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals("Switch airport?", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Back is ignored, so the user has to answer with a button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getCancelButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
