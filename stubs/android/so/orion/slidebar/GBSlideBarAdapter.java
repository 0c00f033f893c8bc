// Stand-in for so.orion.slidebar's adapter type: what a GBSlideBar shows at each of its steps.
package so.orion.slidebar;

import android.graphics.drawable.Drawable;

public interface GBSlideBarAdapter {
    int getCount();

    /** The step's mark; drawn in the selected and checked state when it is the chosen step. */
    Drawable getItem(int position);

    /** The label under the step, or null for none. */
    String getText(int position);

    int getTextColor(int position);
}
