/*
 * Lists four fixed numbered instruction entries (title and text from string resources) in a
 * full-screen dialog with a close image. Unlike several sibling dialogs, it is not shown by the
 * constructor, so the caller must call show(). The rows are built in onCreate, mapped onto the
 * item layout by a SimpleAdapter, and kept in a field.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lantavo.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInstructionsDialog extends Dialog {
    
    private Activity activity;
    
    /**
     * Each row map uses the keys "index", "title" and "content", and these must match the from
     * array given to the adapter.
     */
    private List<Map<String, String>> items;
    
    public CardInstructionsDialog(Activity activity) {
        super(activity, R.style.MyDialogTrans);
        this.activity = activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_card_instructions);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        ListView listView = findViewById(R.id.lv_location);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        ImageView closeImage = findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        try {
            
            // Rows are built only while the list is null or empty, so a later onCreate reuses the
            // existing four rows and does not append duplicates.
            if (items == null || items.size() == 0) {
                items = new ArrayList<Map<String, String>>();
                Map<String, String> item1 = new HashMap<String, String>();
                item1.put("index", "01");
                item1.put("title", activity.getResources().getString(R.string.card_instructions_1));
                item1.put("content", activity.getResources().getString(R.string.card_instructions_1_text));
                items.add(item1);
                
                Map<String, String> item2 = new HashMap<String, String>();
                item2.put("index", "02");
                item2.put("title", activity.getResources().getString(R.string.card_instructions_2));
                item2.put("content", activity.getResources().getString(R.string.card_instructions_2_text));
                items.add(item2);
                
                Map<String, String> item3 = new HashMap<String, String>();
                item3.put("index", "03");
                item3.put("title", activity.getResources().getString(R.string.card_instructions_3));
                item3.put("content", activity.getResources().getString(R.string.card_instructions_3_text));
                items.add(item3);
                
                Map<String, String> item4 = new HashMap<String, String>();
                item4.put("index", "04");
                item4.put("title", activity.getResources().getString(R.string.card_instructions_4));
                item4.put("content", activity.getResources().getString(R.string.card_instructions_4_text));
                items.add(item4);
            }
            // SimpleAdapter pairs keys and view ids by position: index goes to tv_index, title to
            // tv_title and content to tv_content.
            SimpleAdapter adapter = new SimpleAdapter(activity,
                    items,//List<? extends Map<String, ?>> data,
                    R.layout.item_card_instructions,//int resource,
                    new String[]{"index", "title", "content"},//String[] from,
                    new int[]{R.id.tv_index, R.id.tv_title, R.id.tv_content});//int[] to
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
