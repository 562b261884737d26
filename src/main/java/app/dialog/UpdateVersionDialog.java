/*
 * Update prompt built from an UpdateVersionResult: it shows itself only when needUpdate is 1,
 * lists the release notes as bulleted rows, and offers confirm and later buttons. The constructor
 * copies the fields and calls show last, because show runs onCreate, which reads latestVersion and
 * contentList to fill the version label and note rows. A forced update makes the dialog
 * non-cancelable, and choosing later on a forced update goes on to the activity stack's finishAll.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.rx.subscriber.SimpleSubscriber;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.mvp.model.result.UpdateVersionResult;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.RoundAngleImageView;

import java.util.List;

/**
 * 更新版本
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int needUpdate;
    private String latestVersion;
    private boolean forceUpdate;
    private TextView laterButton;
    private TextView confirmButton;
    private List<String> contentList;
    private LinearLayout contentLayout;
    private TextView versionText;

    public UpdateVersionDialog(Context context, UpdateVersionResult updateVersionResult, int clickType) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Outside touches never close it; the back key is governed separately by setCancelable
        // below.
        setCanceledOnTouchOutside(false);
        // Any exception while reading the result, such as a null result, is printed and the dialog
        // is simply not shown.
        try {
            needUpdate = updateVersionResult.getNeedUpdate();
            latestVersion = updateVersionResult.getLatestVersion();
            updateVersionResult.getDownloadUrl();
            updateVersionResult.getTitle();
            updateVersionResult.getSize();
            contentList = updateVersionResult.getContent();
            forceUpdate = updateVersionResult.isForceUpdate();
            // A forced update can't be closed with the back key either.
            setCancelable(!forceUpdate);
            if (1 == needUpdate) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*稍后升级*/
    private void upgradeLater() {
        // Fire-and-forget request to the upgradeLater path; the response is not used and the empty
        // onError drops failures, so dismissing does not wait on it.
        ApiRequestFactory.create("/VirtualCard-v7/index/upgradeLater").execute(Object.class).subscribe(new SimpleSubscriber<Object>() {
            @Override
            public void onError(ApiException e) {

            }
        });
    }


    private void addContentViews() {
        // One dp in pixels, the unit for every size below; where this is 3, the bullet is 12 by 12
        // px with a 36 px top margin and an 18 px gap to the text, and each note gets 9 px bottom
        // padding.
        int padding = DensityUtils.dp2px(context, 1.0f);
        contentLayout.removeAllViews();
        // A null contentList throws inside the try and leaves the note area empty; otherwise each
        // string becomes one row of bullet plus text.
        try {
            for (int i = 0; i < contentList.size(); i++) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                RoundAngleImageView roundAngleImageView = new RoundAngleImageView(context, 2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(4 * padding, 4 * padding);
                roundAngleImageView.setLayoutParams(params);
                roundAngleImageView.setImageDrawable(new ColorDrawable(0xff202020));

                ((LinearLayout.LayoutParams) roundAngleImageView.getLayoutParams()).setMargins(0, 12 * padding, 6 * padding, 0);


                MyTextView textView = new MyTextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                textView.setTextColor(0xff202020);
                textView.setPadding(0, 0, 0, padding * 3);
                textView.setText(contentList.get(i));
                textView.setLineSpacing(0.0f, 1.1f);

                layout.addView(roundAngleImageView);
                layout.addView(textView);
                contentLayout.addView(layout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm only dismisses; this class does nothing else on it.
            case R.id.tv_ok:/*确认升级*/
                this.dismiss();
                break;
            case R.id.tv_tip3:/*稍后升级*/
                upgradeLater();
                this.dismiss();
                // For a forced update, declining also calls finishAll on the activity stack, after
                // the later request is sent and the dialog dismissed.
                if (forceUpdate) {
                    ActivityStack.getInstance().finishAll();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update1);
        versionText = findViewById(R.id.tv_version);
        contentLayout = findViewById(R.id.layout_content);
        confirmButton = findViewById(R.id.tv_ok);
        laterButton = findViewById(R.id.tv_tip3);
        confirmButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        versionText.setText(latestVersion);
        addContentViews();
    }

}
