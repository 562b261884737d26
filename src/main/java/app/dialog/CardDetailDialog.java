/*
 * Fills a full-screen transparent-style dialog with the fields of one card bean and closes it
 * through the close image. The constructor calls show(), so onCreate runs and binds the data
 * during construction. With a null card the labels keep their layout defaults.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.DragonCardBean;

public class CardDetailDialog extends Dialog {
    private DragonCardBean card;

    public CardDetailDialog(Activity activity, DragonCardBean card) {
        super(activity, R.style.MyDialogTrans);
        this.card = card;

        // Showing here means the card must be passed in already complete; later changes to the
        // bean are not shown.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_card_detail);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView nameText = findViewById(R.id.tv_name);
        TextView agentText = findViewById(R.id.tv_agent);
        TextView pointText = findViewById(R.id.tv_point);
        TextView dateText = findViewById(R.id.tv_date);
        TextView rangeText = findViewById(R.id.tv_range);
        TextView tipsText = findViewById(R.id.tv_tips);
        TextView tipsTextEn = findViewById(R.id.tv_tips_en);
        ImageView closeImage = findViewById(R.id.iv_close);
        ImageView bgImage = findViewById(R.id.iv_bg);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (card != null) {
            // The English name is added after a space only if it is non-null and differs from the
            // Chinese one, e.g. "A" and "B" give "A B", while "A" and "A" give "A".
            nameText.setText(card.getChineseName() + (card.getEnglishName() != null && !card.getEnglishName().equals(card.getChineseName()) ? (" " + card.getEnglishName()) : ""));
            agentText.setText(card.getAgentName());
            pointText.setText(card.getPointnum());
            dateText.setText(card.getValidDate());
            tipsText.setText(card.getTips());
            tipsTextEn.setText(card.getTips_en());
        }
    }
}
