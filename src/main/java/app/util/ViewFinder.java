/*
 * Caches child views per container in a SparseArray stored as the container's tag. Repeated
 * lookups, such as while binding list rows, skip findViewById after the first call. The tag is
 * taken over for this, so it must hold nothing else.
 */
package app.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findViewCached(View containerView, int viewId) {
        SparseArray viewHolder = (SparseArray) containerView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            containerView.setTag(viewHolder);
        }
        View childView = (View) viewHolder.get(viewId);
        if (childView == null) {
            childView = containerView.findViewById(viewId);
            // A missing id stores null, so the next call searches again.
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
