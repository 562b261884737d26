/*
 * Appends one styled text view per string to a layout, in list order.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.widget.MyTextView;

import java.util.List;

public class TextViewFiller {

    public static void addTextViews(Context context, LinearLayout layout, List<String> adds, int bottom, String color,
                                    int size) {
        // color must be in a form Color.parseColor accepts, such as "#FF0000", or it throws; size
        // is in scaled pixels and bottom is the padding in pixels below each line.
        for (int i = 0; i < adds.size(); i++) {
            TextView view = new MyTextView(context);
            view.setText(adds.get(i));
            view.setTextColor(Color.parseColor(color));
            view.setPadding(0, 0, 0, bottom);
            view.setTextSize(size);
            layout.addView(view);
        }
    }

}
