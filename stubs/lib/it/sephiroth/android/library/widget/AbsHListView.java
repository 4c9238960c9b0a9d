// Stand-in for the HListView library's AbsHListView (not served by any registry): the base of a
// horizontal list, with the layout params its item views take.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Extends HorizontalScrollView, unlike the library's AdapterView-based class.
 */
public abstract class AbsHListView extends HorizontalScrollView {

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
