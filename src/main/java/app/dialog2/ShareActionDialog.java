/*
 * Action menu offering four actions: block the user, block the content, complain about the user or
 * complain about the content. Every action except close needs login, and a guest is sent to login
 * instead. Complaints open a ComplaintDialog, blocks are posted to the blacklist endpoint, and
 * each action closes this menu. isShare picks both the labels and the codes sent: 0 uses code 1
 * and the csId key, and any other value uses code 3 and replyId.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;

import app.dialog.LoadingDialogHelper;
import app.dialog.NormalDialog;
import app.dialog.base.PaddedDialog;
import app.util.UserManager;

public class ShareActionDialog extends PaddedDialog {
    int isShare;
    String blackUserId;
    String targetId;
    Activity activity;
    TextView complaintContentView;
    TextView blockContentView;

    public ShareActionDialog(Context context, String userId, String targetId,
                             int isShare, ShareActionListener listener) {
        super(context);
        this.isShare = isShare;
        blackUserId = userId;
        this.targetId = targetId;
        // Requests are bound to this activity's lifecycle, so the top activity at construction
        // must implement IView.
        activity = ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_complaints;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (!UserManager.isLogin()) {
            UserManager.toLogin();
            dismiss();
        } else {
            switch (id) {
                case R.id.tv_block_user:
                    // Blocking a user goes through a confirmation dialog, and block type 2 is
                    // posted only from its OK button. This menu is dismissed right away.
                    final NormalDialog dialog = new NormalDialog(context);
                    dialog.getContentView().setText(context.getString(R.string.block_tips));
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitBlock(2);
                            dialog.dismiss();
                        }
                    });
                    dismiss();
                    break;

                case R.id.tv_block_content:
                    // Example: isShare 1 posts type 3 with targetId as replyId.
                    submitBlock(isShare == 0 ? 1 : 3);
                    dismiss();
                    break;

                case R.id.tv_complaint_user:
                    // Complaint type 2 lets ComplaintDialog send the user id as cuId, or the
                    // target id when no user id is set.
                    new ComplaintDialog(context, isShare, 2,
                            blackUserId, targetId).show();
                    dismiss();
                    break;

                case R.id.tv_complaint_content:
                    int type = isShare == 0 ? 1 : 3;
                    new ComplaintDialog(context, isShare, type,
                            blackUserId, targetId).show();
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView complaintUserView = (TextView) findClickableView(R.id.tv_complaint_user, true);
        complaintContentView = (TextView) findClickableView(R.id.tv_complaint_content, true);
        TextView blockUserView = (TextView) findClickableView(R.id.tv_block_user, true);
        blockContentView = (TextView) findClickableView(R.id.tv_block_content, true);
        findClickableView(R.id.iv_close, true);

        // The labels follow isShare with the same split as the codes sent.
        if (isShare == 0) {
            blockContentView.setText(R.string.block_share);
            complaintContentView.setText(R.string.complaint_share);
        } else {
            blockContentView.setText(R.string.block_replay);
            complaintContentView.setText(R.string.complaint_replay);
        }
    }

    /**
     * Sends the block type, the user id when present, and targetId under csId for isShare 0 or
     * under replyId otherwise. Only onNext dismisses the menu.
     */
    private void submitBlock(int type) {
        HttpParams params = new HttpParams();
        params.put("type", "" + type);
        if (blackUserId != null) {
            params.put("blackUserId", blackUserId);
        }
        if (isShare == 0) {
            params.put("csId", targetId);
        } else {
            params.put("replyId", targetId);
        }
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v8/share/blackList/save");
        request.params(params);

        ((RxRequest) request).execute(Object.class)
                .compose(RxUtils.bindToLifecycle(((IView) activity)))
                .subscribe(new ProgressSubscriber<Object>(activity, new LoadingDialogHelper(activity)) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ShareActionDialog.this.dismiss();
                    }
                });
    }

    public interface ShareActionListener {

    }
}
