package com.lantavo.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantavo.AppTest;
import com.lantavo.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.HotlineDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserQuestionActivityTest extends AppTest {

    @Test
    public void eachTabShowsTheQuestionsOfItsService() {
        UserQuestionActivity activity = launch(UserQuestionActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.viewpager_question);
        idleUntil(() -> texts(pager).containsAll(List.of("What does the VVIP service include?", "Book at least 4 hours before pick-up.")));
        List<String> shown = texts(pager);
        assertTrue(shown.contains("How do I enter a lounge?"));
        assertTrue(shown.contains("Book at least 4 hours before pick-up."));
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(activity.findViewById(R.id.tab_layout)).contains("Lounges"));
        // the lounge tab holds lounge questions only
        RecyclerView lounge = pager.getChildAt(0).findViewById(R.id.rv_question);
        assertEquals(2, lounge.getAdapter().getItemCount());
        assertFalse(texts(lounge).contains("How early should I book a VIP car?"));
    }

    @Test
    public void hotlineButtonDialsTheChosenNumber() {
        UserQuestionActivity activity = launch(UserQuestionActivity.class, new Intent());
        activity.findViewById(R.id.btn_user_hotline).performClick();
        Dialog hotline = hotlineDialog();
        RecyclerView links = hotline.findViewById(R.id.rv_common_link);
        idleUntil(() -> links.getAdapter() != null && links.getChildCount() == 2);
        assertEquals("Overseas +86 20 3620 0000", texts(links).get(1));

        links.getChildAt(1).findViewById(R.id.btn_hotline_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+862036200000", dial.getData().toString());
        assertFalse(hotline.isShowing());
    }

    /** The hotline dialog (the loading dialog of its request may be shown above it). */
    static Dialog hotlineDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HotlineDialog) {
                return dialog;
            }
        }
        throw new AssertionError("no hotline dialog");
    }
}
