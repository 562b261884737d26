/*
 * Complaint form: the user picks exactly one of five reason tags and may add a remark. Submit
 * posts both, with the target id, to the complaints endpoint and closes the form when a response
 * arrives. Which id key is sent depends on complaintType, userId and isShare. The form opens only
 * for a logged-in user. Requests and prompts go through the activity that was on top of the stack
 * when the dialog was built, and that activity must implement IView.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.utils.RxUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.LoadingDialogHelper;
import app.dialog.base.PaddedDialog;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDialog extends PaddedDialog {
    String targetId;
    int complaintType;
    int isShare;
    String userId;
    String selectedTag;
    EditText remarkEdit;
    Activity activity;
    TagFlowLayout tagLayout;

    public ComplaintDialog(Context context, int isShare, int complaintType, String userId, String targetId) {
        super(context);
        this.isShare = isShare;
        this.complaintType = complaintType;
        this.userId = userId;
        this.targetId = targetId;
        activity = ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_complaint_submit;
    }

    /**
     * Builds the request from the current fields. Example: complaintType 2 with userId null and
     * isShare 1 sends targetId as replyId; with userId set, it sends cuId and no target id. Types
     * other than 1 to 3 send no id key.
     */
    private void submitComplaint() {
        HttpParams params = new HttpParams();

        params.put("complaintsType", "" + complaintType);
        if (complaintType == 1) {
            params.put("csId", targetId);
        } else if (complaintType == 2) {
            if (userId != null) {
                params.put("cuId", userId);
            } else if (isShare == 0) {
                params.put("csId", targetId);
            } else {
                params.put("replyId", targetId);
            }
        } else if (complaintType == 3) {
            params.put("replyId", targetId);
        }

        // The chosen tag's display text is sent as the type. Submit is reached only once a tag has
        // been picked, so the value is not null here.
        params.put("type", selectedTag);
        params.put("content", remarkEdit.getText().toString().trim());

        // The request is bound to the captured activity's lifecycle, and the subscriber shows a
        // loading view. Only onNext dismisses the form.
        BaseRequest request = ApiRequestFactory.create("/VirtualCard-v8/share/complaints/save");
        request.params(params);
        ((RxRequest) request).execute(Object.class)
                .compose(RxUtils.bindToLifecycle(((IView) activity)))
                .subscribe(new ProgressSubscriber<Object>(activity, new LoadingDialogHelper(activity)) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ComplaintDialog.this.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_submit) {
            // With no tag chosen, the activity shows a prompt instead of submitting.
            if (selectedTag == null) {
                ((IView) activity).showMessage(context.getString(R.string.complaint_choose_type));
            } else {
                submitComplaint();
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // A guest is sent to login, and the dialog is not shown.
        if (UserManager.isLogin()) {
            super.show();
        } else {
            UserManager.toLogin();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        remarkEdit = findViewById(R.id.et_remark);
        tagLayout = findViewById(R.id.tagFlowLayout);
        // Only one tag can be selected at a time. Submit and close are routed to onClick.
        tagLayout.setMaxSelectCount(1);
        findClickableView(R.id.btn_submit, true);
        findClickableView(R.id.iv_close, true);

        // The tag order matches click positions, so tags.get(i) in the click listener maps a
        // position back to its text.
        final List<String> tags = new ArrayList<>();
        tags.add(context.getString(R.string.complaint_tag0));
        tags.add(context.getString(R.string.complaint_tag1));
        tags.add(context.getString(R.string.complaint_tag2));
        tags.add(context.getString(R.string.complaint_tag3));
        tags.add(context.getString(R.string.complaint_tag4));
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout tagFlowLayout, int i, String s) {
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_base_tag_flow,
                                tagLayout, false);

                TextView tagNameView = item.findViewById(R.id.tv_name);

                tagNameView.setText(s);
                // Selection is drawn from selectedTag rather than from the layout's own state.
                // After a click, notifyDataChanged redraws the picked tag as selected and all
                // others as not.
                if (selectedTag == null || !selectedTag.equals(s)) {
                    tagNameView.setSelected(false);
                } else {
                    tagNameView.setSelected(true);
                }
                return item;
            }
        };

        tagLayout.setAdapter(adapter);

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // Stores the tag text and redraws every tag from it.
                selectedTag = tags.get(i);
                tagLayout.getAdapter().notifyDataChanged();
                return false;
            }
        });
    }
}
