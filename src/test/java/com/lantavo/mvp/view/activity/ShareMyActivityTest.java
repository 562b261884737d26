/*
 * Checks the my-reviews screen for a logged-in user: the name header, the three tabs and opening a
 * post from a sent comment. It also covers deleting a post by long press and the redirect when
 * nobody is logged in. The fake backend's state is edited directly to add or inspect data, and its
 * call log confirms which ids were sent. Every step polls with idleUntil, because the fragments
 * load their lists asynchronously.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantavo.ReviewTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.fragment.MyCommentFragment;
import com.lantavo.mvp.view.fragment.MyCommentSentFragment;
import com.lantavo.mvp.view.fragment.MyShareFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog.NormalDialog;
import app.dialog2.ShareCommentDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reviews: my posts, the comments I sent and the replies I received, in three tabs. */
public class ShareMyActivityTest extends ReviewTest {

    /**
     * Waits until the fragment manager holds a fragment of the given type, then returns the root
     * view of the first match. The null return is reached only when no fragment of that type
     * remains after the wait.
     */
    private static View tab(ShareMyActivity activity, Class<? extends Fragment> type) {
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void showsMyPostsTheCommentsISentAndTheRepliesIGot() throws Exception {
        login();
        ShareMyActivity activity = launch(ShareMyActivity.class, new Intent());
        assertEquals("Demo", ((android.widget.TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.tab_layout)).containsAll(List.of("My posts", "Comments sent", "Replies received")));
        View posts = tab(activity, MyShareFragment.class);
        idleUntil(() -> texts(posts).contains("Good flat white before boarding."));
        View sent = tab(activity, MyCommentSentFragment.class);
        idleUntil(() -> texts(sent).contains("Is it open before 6 am?"));
        // A sent comment also shows the post it answers, as the post author's name and text joined
        // by a colon.
        assertTrue(texts(sent).contains("Aiko:Dim sum in the lounge!"));
        // Replies to my comments and comments on my posts, newest first.
        View received = tab(activity, MyCommentFragment.class);
        idleUntil(() -> texts(received).contains("Do they have oat milk?"));
        List<String> replies = texts(received);
        assertTrue(replies.indexOf("Yes, from 5:30.") < replies.indexOf("Do they have oat milk?"));
        assertTrue(replies.contains("Demo:Good flat white before boarding."));
        // My own sent comment is not among the replies received.
        assertFalse(replies.contains("Is it open before 6 am?"));

        // A comment opens the post it belongs to, with its comments.
        click(withText(sent, "Is it open before 6 am?"));
        shown(ShareCommentDialog.class);
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/share/detail") != null);
        // The detail request names the post that the tapped comment belongs to.
        assertEquals("S13", backend.lastCall("/VirtualCard-v7/share/detail").param("shareId"));
    }

    @Test
    public void afterARefreshASentCommentOpensItsOwnPost() throws Exception {
        login();
        ShareMyActivity activity = launch(ShareMyActivity.class, new Intent());
        View sent = tab(activity, MyCommentSentFragment.class);
        idleUntil(() -> texts(sent).contains("Is it open before 6 am?"));
        // Meanwhile the user comments on another post; a pull down brings it in on top.
        JsonObject comment = backend.state().find("replies", "id", "R5").deepCopy();
        comment.addProperty("id", "R9");
        comment.addProperty("shareId", "S1");
        comment.addProperty("time", "2026-12-01 09:00");
        comment.addProperty("content", "Booked it for next week.");
        backend.state().list("replies").add(comment);
        // Pulling down on the sent tab's refresh layout reloads the list from the backend state
        // just edited.
        pullDown(sent.findViewById(R.id.sl_my_share));
        idleUntil(() -> texts(sent).contains("Booked it for next week."));

        click(withText(sent, "Booked it for next week."));
        shown(ShareCommentDialog.class);
        idleUntil(() -> backend.lastCall("/VirtualCard-v7/share/detail") != null);
        // The request asks for S1, not S13, so after the reload each row still opens its own post.
        assertEquals("S1", backend.lastCall("/VirtualCard-v7/share/detail").param("shareId"));
    }

    @Test
    public void aLongPressDeletesMyPostWithItsComments() throws Exception {
        login();
        ShareMyActivity activity = launch(ShareMyActivity.class, new Intent());
        View posts = tab(activity, MyShareFragment.class);
        idleUntil(() -> texts(posts).contains("Good flat white before boarding."));
        RecyclerView list = posts.findViewById(R.id.rl_my_share_list);
        // The long press goes to the sl view of the first row.
        list.getChildAt(0).findViewById(R.id.sl).performLongClick();
        NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this post?", dialog.getContentView().getText().toString());
        dialog.getOkButton().performClick();
        idleUntil(() -> !texts(posts).contains("Good flat white before boarding."));
        // The delete request carries the post id. The backend then removes the post, its comment
        // R7 and the review mark on visit C3.
        assertEquals("S15", backend.lastCall("/VirtualCard-v7/share/delShare").param("id"));
        assertNull(backend.state().find("reviews", "id", "S15"));
        assertNull(backend.state().find("replies", "id", "R7"));
        // Its visit may be reviewed again.
        assertFalse(backend.state().find("consumeRecords", "id", "C3").has("shareId"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        ShareMyActivity activity = launch(ShareMyActivity.class, new Intent());
        // The login screen is started during launch itself, with no waiting.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idleFor(100);
        // After a short idle, no my-list request has been made, so nothing loads without a user.
        assertNull(backend.lastCall("/VirtualCard-v7/share/myList"));
    }
}
