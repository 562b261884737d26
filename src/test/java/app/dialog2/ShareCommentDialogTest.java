/*
 * Tests ShareCommentDialog, opened by tapping a feed card. It lists the review with its comments,
 * newest first, with sub-replies under their comment. A comment or reply is sent through addReply,
 * and a like through addFavour, once per user. Counts in the dialog are mirrored on the feed card.
 * Writing needs a login, and a refresh after the comments are gone shows a placeholder. The
 * helpers find a card by its text, open its comments once they have loaded, and read a TextView by
 * id.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.ReviewTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.widget.MyShareLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A review with its comments, opened from the feed: comment, reply, like. */
public class ShareCommentDialogTest extends ReviewTest {
    private static final String REVIEW = "Quiet lounge with hot noodles and showers.";

    private static MyShareLayout card(MainActivity main, String content) {
        return parent(withText(main.findViewById(R.id.srl_discovery), content), MyShareLayout.class);
    }

    /**
     * The test waits for a known comment so that assertions run against a loaded list.
     */
    private static Dialog openComments(MainActivity main) {
        card(main, REVIEW).performClick();
        Dialog dialog = shown(ShareCommentDialog.class);
        idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("Were the showers free?"));
        return dialog;
    }

    /**
     * Searches the whole window through the decor view, so views outside the content view are
     * found as well.
     */
    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCommentIsStoredAndShowsOnTopAfterReopening() throws Exception {
        login();
        MainActivity main = openFeed("PEK", REVIEW);
        Dialog dialog = openComments(main);
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertEquals("Comments (4)", text(dialog, R.id.tv_reply));
        assertTrue(texts.contains(REVIEW));
        // Newest comment first; sub-replies under their comment, a reply to a reply names its target.
        assertTrue(texts.indexOf("Thanks for the tip!") < texts.indexOf("Were the showers free?"));
        // In the list, a sub-reply reads "author：text" with a full-width colon. A reply to a reply
        // also names its target with "Re".
        assertTrue(texts.containsAll(List.of("Lena：Yes, free for guests.", "Marco Re Lena：Great, thanks!")));

        EditText input = dialog.findViewById(R.id.ed_reply);
        input.requestFocus();
        input.setText("See you there");
        dialog.findViewById(R.id.tv_send).performClick();
        // The send's own reply counts the comment; a list reload may show it before that reply.
        idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("See you there")
                && "Comments (5)".equals(text(dialog, R.id.tv_reply)));
        Call sent = backend.lastCall("/VirtualCard-v6/share/addReply");
        assertEquals("S1", sent.param("id"));
        // An empty replyId marks a top-level comment on review S1.
        assertEquals("", sent.param("replyId"));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertEquals("Comments (5)", text(dialog, R.id.tv_reply));
        // The card in the feed counts it too.
        assertEquals("5", text(card(main, REVIEW), R.id.tv_com_num));

        dialog.dismiss();
        Dialog again = openComments(main);
        texts = texts(again.getWindow().getDecorView());
        assertEquals("Comments (5)", text(again, R.id.tv_reply));
        // After reopening, the list comes from the backend: the new comment is first, under the
        // logged-in user's name "Demo".
        assertTrue(texts.indexOf("See you there") < texts.indexOf("Thanks for the tip!"));
        assertTrue(texts.contains("Demo"));
    }

    @Test
    public void aReplyToACommentOrToAReplyGoesUnderThatComment() throws Exception {
        login();
        Dialog dialog = openComments(openFeed("PEK", REVIEW));
        View detail = dialog.findViewById(R.id.rl_reply_detail);
        // Tapping a comment opens the detail panel with that comment's replies, and the hint names
        // the comment's author.
        click(withText(dialog.findViewById(R.id.rl_comment_list), "Were the showers free?"));
        idleUntil(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("Replies (2)", text(dialog, R.id.tv_reply_num));
        assertEquals("Re Marco", ((EditText) dialog.findViewById(R.id.ed_reply_detail)).getHint().toString());

        EditText input = dialog.findViewById(R.id.ed_reply_detail);
        input.setText("Towels too?");
        // The keyboard's send action submits just as a send button would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> "Replies (3)".equals(text(dialog, R.id.tv_reply_num)));
        // replyId is the comment's id "R1" and replyUserId its author's id "3".
        assertEquals("R1", backend.lastCall("/VirtualCard-v6/share/addReply").param("replyId"));
        assertEquals("3", backend.lastCall("/VirtualCard-v6/share/addReply").param("replyUserId"));
        // The comment list is refilled by its own reply, which can come after the reply panel's.
        idleUntil(() -> texts(dialog.findViewById(R.id.rl_comment_list)).contains("Demo：Towels too?"));

        // Tapping a reply answers its author, still under the same comment.
        click(withText(detail, "Yes, free for guests."));
        // Tapping a reply in the panel turns the hint to that reply's author. The next send
        // carries that reply's id "R2".
        assertEquals("Re Lena", input.getHint().toString());
        input.setText("Thanks Lena");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> texts(detail).contains("Replies (4)"));
        assertEquals("R2", backend.lastCall("/VirtualCard-v6/share/addReply").param("replyId"));
        // The panel writes a reply to a reply as "Re target:text", with an ASCII colon, unlike the
        // list.
        assertTrue(texts(detail).contains("Re Lena:Thanks Lena"));
        // Under the comment in the list, the third of more than three replies links to them all.
        idleUntil(() -> texts(dialog.findViewById(R.id.rl_comment_list)).contains("View all 4 replies"));

        dialog.findViewById(R.id.iv_reply_back).performClick();
        // The back arrow hides the panel but leaves the dialog open.
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void aLikeCountsOncePerUserAndShowsOnReload() throws Exception {
        login();
        MainActivity main = openFeed("PEK", REVIEW);
        Dialog dialog = openComments(main);
        // Review S1 starts with 5 likes.
        assertEquals("5", text(dialog, R.id.tv_num2));
        dialog.findViewById(R.id.bottom_zan).performClick();
        idleUntil(() -> "6".equals(text(dialog, R.id.tv_num2)));
        assertEquals("S1", backend.lastCall("/VirtualCard-v8/share/addFavour").param("id"));
        // The feed card mirrors the new count, 5 becoming 6.
        assertEquals("6", text(card(main, REVIEW), R.id.tv_zan_num));

        dialog.findViewById(R.id.bottom_zan).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // A second like from the same user is refused with the server's message, and the count
        // stays at 6.
        assertEquals("You have already liked this post", ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(dialog, R.id.tv_num2));

        dialog.dismiss();
        // A reopened dialog reads the stored count, so the like was kept.
        assertEquals("6", text(openComments(main), R.id.tv_num2));
        // The like of a card in the feed goes to its own review.
        MyShareLayout other = card(main, "Crowded at noon but clean.");
        other.findViewById(R.id.ll_zan).performClick();
        idleUntil(() -> "3".equals(text(other, R.id.tv_zan_num)));
        // The card's own like button likes S2, whose count goes from 2 to 3.
        assertEquals("S2", backend.lastCall("/VirtualCard-v8/share/addFavour").param("id"));
    }

    @Test
    public void writingNeedsALoggedInUser() {
        Dialog dialog = openComments(openFeed("PEK", REVIEW));
        dialog.findViewById(R.id.bottom_zan).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("please log in", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(dialog, R.id.tv_num2));
        // Logged out, the like is refused before any request, so the stored review gets no likedBy
        // entry.
        assertFalse(backend.state().find("reviews", "id", "S1").has("likedBy"));
    }

    @Test
    public void aRefreshAfterTheCommentsWereRemovedShowsNone() {
        Dialog dialog = openComments(openFeed("PEK", REVIEW));
        // Removes S1's replies straight from the backend state. The pull-down then reloads an
        // empty list.
        backend.state().list("replies").removeIf(reply -> "S1".equals(reply.get("shareId").getAsString()));
        pullDown(dialog.findViewById(R.id.refreshLayout));
        View comments = dialog.findViewById(R.id.rl_comment_list);
        idleUntil(() -> !texts(comments).contains("Were the showers free?"));
        // An empty reload replaces the old rows with the placeholder rather than keeping them.
        assertTrue(texts(comments).contains("No comments yet"));
    }
}
