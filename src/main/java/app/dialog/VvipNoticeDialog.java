/*
 * Full-screen notice overlay that displays the given text and dismisses when its close icon is
 * tapped; the caller must call show itself.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

public class VvipNoticeDialog extends Dialog {

    private String notice;

    public VvipNoticeDialog(Activity context, String notice) {
        super(context, R.style.MyDialogTrans);
        this.notice = notice;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vvip_notice);

        // Stretching the window to both screen dimensions overrides the size the theme would give
        // it.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvNotice = findViewById(R.id.tv_notice);
        ImageView ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvNotice.setText(notice);
    }
}
