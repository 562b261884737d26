/*
 * Tests the block/report menu, reached from a review card's more icon in the feed or from a
 * comment's more icon in the comments dialog. Blocking posts to BLOCK with type "3" and a replyId
 * for a reply, "1" and a csId for a review, or, after a confirm dialog, "2" and a csId for the
 * review's author. Reporting opens ComplaintDialog, which needs a tag and posts to COMPLAIN. The
 * helpers openFeed, parent, withText, shown, pullDown and busy come from ReviewTest. A logged-out
 * user is sent to login and nothing is posted.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lantavo.ReviewTest;
import com.lantavo.activity.R;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.widget.MyShareLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.dialog.NormalDialog;
import backend.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blocking and reporting a review, a comment or their author, from the feed and the comments. */
public class ShareActionDialogTest extends ReviewTest {
    /**
     * Text of the feed's review with id S1, the one the blocks and the first report refer to.
     */
    private static final String REVIEW = "Quiet lounge with hot noodles and showers.";
    private static final String BLOCK = "/VirtualCard-v8/share/blackList/save";
    private static final String COMPLAIN = "/VirtualCard-v8/share/complaints/save";

    /** The block / report menu of a review card in the feed. */
    private static ShareActionDialog reviewMenu(MainActivity main, String content) {
        // Finds the card by its text, climbs to the enclosing MyShareLayout and taps its more
        // icon.
        parent(withText(main.findViewById(R.id.srl_discovery), content), MyShareLayout.class)
                .findViewById(R.id.iv_share_more).performClick();
        return shown(ShareActionDialog.class);
    }

    /** The block / report menu of a comment, in the comments of the first review. */
    private static ShareActionDialog commentMenu(MainActivity main, String comment) {
        // Tapping the card body, not its more icon, opens the comments of that review.
        parent(withText(main.findViewById(R.id.srl_discovery), REVIEW), MyShareLayout.class).performClick();
        Dialog comments = shown(ShareCommentDialog.class);
        // Comments load asynchronously, so the test waits for the target text first.
        idleUntil(() -> withText(comments.getWindow().getDecorView(), comment) != null);
        View row = parent(withText(comments.findViewById(R.id.rl_comment_list), comment), View.class);
        // The matched text can sit deeper than the row. The loop climbs until an ancestor holds
        // the more icon, and it assumes some ancestor does.
        while (row.findViewById(R.id.iv_reply_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_reply_more).performClick();
        return shown(ShareActionDialog.class);
    }

    @Test
    public void blockingHidesAReplyAReviewOrAllOfAnAuthorsReviews() throws Exception {
        login();
        MainActivity main = openFeed("PEK", REVIEW);
        View feed = main.findViewById(R.id.srl_discovery);
        ShareActionDialog menu = commentMenu(main, "Thanks for the tip!");
        assertTrue(texts(menu.getWindow().getDecorView()).contains("Block this reply"));
        menu.findViewById(R.id.tv_block_content).performClick();
        idleUntil(() -> backend.lastCall(BLOCK) != null);
        // Type "3" blocks a single reply, named by replyId "R4".
        assertEquals("3", backend.lastCall(BLOCK).param("type"));
        assertEquals("R4", backend.lastCall(BLOCK).param("replyId"));
        // The comments dialog is still up after the menu closes.
        Dialog comments = shown(ShareCommentDialog.class);
        comments.dismiss();
        parent(withText(feed, REVIEW), MyShareLayout.class).performClick();
        Dialog reopened = shown(ShareCommentDialog.class);
        // Reopening builds a new dialog, which reloads from the backend: the blocked reply is gone
        // while the other comment stays.
        assertNotSame(comments, reopened);
        idleUntil(() -> texts(reopened.getWindow().getDecorView()).contains("Were the showers free?"));
        assertFalse(texts(reopened.getWindow().getDecorView()).contains("Thanks for the tip!"));
        reopened.dismiss();

        menu = reviewMenu(main, REVIEW);
        menu.findViewById(R.id.tv_block_content).performClick();
        // The test waits for the type to change, because the previous block request was the type
        // "3" one.
        idleUntil(() -> "1".equals(backend.lastCall(BLOCK).param("type")));
        assertEquals("S1", backend.lastCall(BLOCK).param("csId"));
        // Waiting until the feed is idle makes the pull-down start a fresh load instead of joining
        // one already running.
        idleUntil(() -> !busy(feed));
        pullDown(feed);
        idleUntil(() -> !texts(feed).contains(REVIEW));
        // Only the blocked review leaves the feed. Its neighbour stays.
        assertTrue(texts(feed).contains("Crowded at noon but clean."));

        // Blocking the author asks first; the card names no user, the review stands for its author.
        reviewMenu(main, "Crowded at noon but clean.").findViewById(R.id.tv_block_user).performClick();
        NormalDialog confirm = shown(NormalDialog.class);
        assertEquals("You will no longer see content from this user.", confirm.getContentView().getText().toString());
        // Before OK, the latest block request is still the review block, which carried no
        // blackUserId.
        assertNull(backend.lastCall(BLOCK).param("blackUserId"));
        confirm.getOkButton().performClick();
        idleUntil(() -> "2".equals(backend.lastCall(BLOCK).param("type")));
        // The author is named through the review id S2, not through a user id.
        assertEquals("S2", backend.lastCall(BLOCK).param("csId"));
        idleUntil(() -> !busy(feed));
        pullDown(feed);
        idleUntil(() -> !texts(feed).contains("Crowded at noon but clean."));
        // Every review by that author disappears, while a review by someone else remains.
        assertFalse(texts(feed).contains("Comfortable chairs, weak coffee."));
        assertTrue(texts(feed).contains("Fast service before my flight."));
    }

    @Test
    public void aReportNeedsAReasonAndIsRecorded() throws Exception {
        login();
        MainActivity main = openFeed("PEK", REVIEW);
        reviewMenu(main, REVIEW).findViewById(R.id.tv_complaint_content).performClick();
        ComplaintDialog form = shown(ComplaintDialog.class);
        // Submitting without a tag shows a toast and sends nothing.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCall(COMPLAIN));

        ((TagFlowLayout) form.findViewById(R.id.tagFlowLayout)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_remark)).setText("Rude words");
        // Choosing the second tag and adding a remark are enough for the report to go through.
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> !form.isShowing());
        Call call = backend.lastCall(COMPLAIN);
        // complaintsType "1" reports a review by csId. The chosen tag's text goes as type and the
        // remark as content.
        assertEquals("1", call.param("complaintsType"));
        assertEquals("S1", call.param("csId"));
        assertEquals("Offensive content", call.param("type"));
        assertEquals("Rude words", call.param("content"));

        // Reporting the author of a comment names that user.
        commentMenu(main, "Were the showers free?").findViewById(R.id.tv_complaint_user).performClick();
        ComplaintDialog userForm = shown(ComplaintDialog.class);
        ((TagFlowLayout) userForm.findViewById(R.id.tagFlowLayout)).getChildAt(0).performClick();
        userForm.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "2".equals(backend.lastCall(COMPLAIN).param("complaintsType")));
        // complaintsType "2" reports a user, whose id goes in cuId; here it is the comment
        // author's id "3".
        assertEquals("3", backend.lastCall(COMPLAIN).param("cuId"));
        assertEquals("Spam", backend.lastCall(COMPLAIN).param("type"));
        // The backend keeps both complaints.
        idleUntil(() -> backend.state().list("shareComplaints").size() == 2);
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        MainActivity main = openFeed("PEK", REVIEW);
        ShareActionDialog menu = reviewMenu(main, REVIEW);
        menu.findViewById(R.id.tv_block_content).performClick();
        // Logged out, the menu closes and LoginActivity starts instead of the block request.
        assertFalse(menu.isShowing());
        assertEquals("com.lantavo.mvp.view.activity.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling first lets any late request arrive, so the assertNull proves none was sent.
        idleFor(200);
        assertNull(backend.lastCall(BLOCK));
    }
}
