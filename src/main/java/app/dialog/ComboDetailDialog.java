/*
 * Shows one combo set full-screen with its name, its image, and a list built at runtime. In that
 * list each detail group gets a grey label row followed by one dark text line per value. The
 * constructor only stores the context and bean, and onCreate inflates the layout, fills it through
 * fillCombo and wires up closing. Tapping the image opens BigImageDialog with the same image URL.
 * Tapping the close icon or the combo list area dismisses this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.bean.CombosetBean;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情对话框
 */
public class ComboDetailDialog extends Dialog {

    /**
     * Kept so that the views created in fillCombo and the image dialog opened on tap use the same
     * context the dialog was built with.
     */
    private Context context;
    private CombosetBean combo;

    public ComboDetailDialog(Context context, CombosetBean combo) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.combo = combo;
        // A tap on the dim area outside the content closes the dialog as well as the close icon
        // and the list area.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_meal_combo);
        // The window fills the screen, so the layout itself supplies the background and the close
        // control.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        fillCombo(combo);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView image = findViewById(R.id.iv_image);
        // The image loads from the bean's URL each time onCreate runs, and the same URL is passed
        // on to the enlarged view.
        ImageLoader2.load(image, combo.getImgUrl()).build().show();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BigImageDialog(context, combo.getImgUrl(), true).show();
            }
        });
    }

    /**
     * Appends a header row and its value lines to layout_combo for every detail group. Nothing is
     * removed first, so running it a second time on the same layout would add every row again.
     */
    private void fillCombo(CombosetBean bean) {
        try {
            // The pixel size DensityUtils gives for 1dp. It is multiplied below to give a 25dp top
            // margin per group and 10dp of top padding per value.
            int d10 = DensityUtils.dp2px(context, 1.0F);
            TextView name = findViewById(R.id.tv_combo_name);
            name.setText(bean.getName());

            List<CombosetBean.ComboDetailBean> detailBeans;
            // A null detail list is treated as empty, so a combo without details shows only its
            // name and image.
            if (bean.getComboDetail() != null) {
                detailBeans = bean.getComboDetail();
            } else {
                detailBeans = new ArrayList<>();
            }

            LinearLayout layoutCombo = findViewById(R.id.layout_combo);
            // The list area closes the dialog when tapped, like the close icon.
            layoutCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            for (int i = 0; i < detailBeans.size(); i++) {
                CombosetBean.ComboDetailBean detailBean = detailBeans.get(i);
                // The header row is horizontal, so the label and its availability text sit on the
                // same line.
                LinearLayout layoutLabel = new LinearLayout(context);
                layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 25 * d10, 0, 0);
                layoutLabel.setLayoutParams(lp);

                MyTextView tvLabel = new MyTextView(context);
                tvLabel.setTypeface(MyTypeFace.MEDIUM);
                tvLabel.setText(detailBean.getLabel());
                tvLabel.setTextColor(Color.parseColor("#9b9b9b"));
                tvLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                MyTextView tvAvailable = new MyTextView(context);
                tvAvailable.setTypeface(MyTypeFace.MEDIUM);
                // Availability is shown in parentheses after the label only when it is non-empty.
                // For example, "2 of 3" becomes " (2 of 3)", and null or "" shows nothing.
                tvAvailable.setText(
                        TextUtils.isEmpty(detailBean.getAvailable()) ? ""
                                : " (" + detailBean.getAvailable() + ")");
                tvAvailable.setTextColor(Color.parseColor("#9b9b9b"));
                tvAvailable.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                layoutLabel.addView(tvLabel);
                layoutLabel.addView(tvAvailable);
                // The header goes in before its value lines, so each group's values appear
                // directly beneath it in the vertical layout.
                layoutCombo.addView(layoutLabel);

                List<CombosetBean.ComboDetailBean.ValueBean> valueBeans;
                // A null value list is treated as empty, which leaves a header with no lines under
                // it.
                if (detailBean.getValue() != null) {
                    valueBeans = detailBean.getValue();
                } else {
                    valueBeans = new ArrayList<>();
                }
                for (int j = 0; j < valueBeans.size(); j++) {
                    CombosetBean.ComboDetailBean.ValueBean valueBean = valueBeans.get(j);
                    MyTextView textView = new MyTextView(context);
                    textView.setTypeface(MyTypeFace.MEDIUM);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setText(valueBean.getName());
                    textView.setTextColor(Color.parseColor("#202020"));
                    textView.setPadding(0, 10 * d10, 0, 0);
                    layoutCombo.addView(textView);
                }
            }
        } catch (Exception e) {
            // Any exception stops building the remaining rows. Rows already added stay on screen
            // and the dialog still opens.
            e.printStackTrace();
        }
    }
}
