/*
 * Bottom-sheet chooser that turns each entry of a key-to-label map into a full-width button and
 * reports the tapped entry to the subclass through onOptionSelected. The constructor shows the
 * dialog by itself, but only when there are at least two options, so callers never call show.
 * Showing runs onCreate, which anchors the window to the bottom and then builds one button and one
 * divider per entry. Tapping a button reads the key back from its tag, looks up its label and
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TypeSelectDialog extends Dialog {

    private Context context;
    private LinkedHashMap<String, String> options;
    private LinearLayout mainLayout;
    private String title;

    public TypeSelectDialog(Context context, String title, LinkedHashMap<String, String> options) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.options = options;
        this.title = title;

        // With zero or one option nothing is shown; a map holding a single entry yields no dialog
        // and no onOptionSelected call.
        if (options.size() > 1) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vvip_type1);

        mainLayout = findViewById(R.id.layout_main);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_bottom_anim);

        populateOptions();
    }

    /**
     * 填充选项
     */
    private void populateOptions() {
        if (options == null || options.isEmpty()) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 60.0f));

        // Clears whatever the layout already holds, so only the generated rows remain.
        mainLayout.removeAllViews();
        // LinkedHashMap iteration keeps insertion order, so buttons appear top to bottom in the
        // order the entries were put; three entries add six children, a button and a divider each.
        for (Map.Entry<String, String> entry : options.entrySet()) {
            String key = entry.getKey();
            String txt = entry.getValue();
            MyTextView cardButton = new MyTextView(context);
            cardButton.setBackgroundResource(R.drawable.btn_pressed);
            cardButton.setLayoutParams(layoutParams);
            cardButton.setText(txt);
            cardButton.setTextColor(0xff202020);
            cardButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            cardButton.setGravity(Gravity.CENTER);
            cardButton.setTypeface(MyTypeFace.MEDIUM);

            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundResource(R.color.line);

            mainLayout.addView(cardButton);
            mainLayout.addView(line);

            // The key travels in the view tag, and the label is looked up again from options at
            // click time.
            cardButton.setTag(key);
            cardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = v.getTag().toString();
                    // The callback runs before dismiss, while the dialog is still showing.
                    onOptionSelected(key, options.get(key));
                    dismiss();
                }
            });
        }
    }

    public abstract void onOptionSelected(String key, String value);


}
