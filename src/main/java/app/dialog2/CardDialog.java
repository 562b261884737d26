/*
 * A padded dialog with a title, content text, two description lines, an input field and cancel/OK
 * buttons; it shows itself as soon as it is constructed, and any exception from show() is
 * swallowed. The view fields are bound in initView, so the getters return null until that has run.
 * Getters for the title, descriptions and input also make that view visible, so fetching a view is
 * how a caller switches it on. The OK button's enabled state follows the input text, the content
 * view hides itself when its text is blank, and back is routed through the cancel button.
 */
package app.dialog2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.activity.R;

import app.dialog.base.PaddedDialog;

public class CardDialog extends PaddedDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView des1View;
    private TextView des2View;
    EditText contentEdit;
    private View lineView;
    public Button cancelButton;
    public Button okButton;

    public CardDialog(Context context) {
        super(context);
        try {
            show();
        }catch (Exception e){

        }
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getTitleView() {
        if (titleView != null)
            titleView.setVisibility(View.VISIBLE);
        return titleView;
    }

    /**
     * Precondition: initView must have run, because both fields are assigned only there.
     */
    public void hideViews() {
        cancelButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getOkButton() {
        return okButton;
    }

    public TextView getDes1View() {
        if (des1View != null)
            des1View.setVisibility(View.VISIBLE);
        return des1View;
    }

    @Override
    public void onBackPressed() {
        // On API 15 and later, back acts like tapping cancel. A listener that a caller puts on
        // cancelButton therefore also handles back; by default that listener just dismisses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            cancelButton.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    public TextView getDes2View() {
        if (des2View != null)
            des2View.setVisibility(View.VISIBLE);
        return des2View;
    }

    public EditText getContentEdit() {
        if (contentEdit != null)
            contentEdit.setVisibility(View.VISIBLE);
        return contentEdit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cancelButton = findViewById(R.id.dialog_cancelbtn);
        okButton = findViewById(R.id.dialog_okbtn);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        des1View = findViewById(R.id.tv_des1);
        des2View = findViewById(R.id.tv_des2);
        contentEdit = findViewById(R.id.et_content);
        lineView = findViewById(R.id.line);

        // Default cancel action. A caller that replaces this listener through cancelButton also
        // changes what back does.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDialog.this.dismiss();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: "  " trims to length 0 and disables OK,
                // while " a " enables it. This runs only on a text change, so before the first
                // edit OK keeps whatever state the layout gives it.
                if (contentEdit.getText().toString().trim().length() > 0) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        });
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also fires on setText. A caller who sets blank or whitespace text through
                // getContentView() collapses the view with GONE, and setting real text brings it
                // back.
                if (contentView.getText().toString().trim().length() > 0) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_dragoncard;
    }
}
