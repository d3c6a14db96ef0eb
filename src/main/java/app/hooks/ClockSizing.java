package app.hooks;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

public final class ClockSizing {

    // SystemUI's status bar clock size in px, read once and kept
    private static Float clockSize;

    /**
     * Sets the view's text size to the status bar clock size that its own resources hold. reload
     * reads the dimension again, as after a density or font scale change. Where the resources hold
     * no such dimension, the view is left as it is.
     */
    public static void applyClockSize(TextView view, boolean reload) {
        if (clockSize == null || reload) {
            Resources res = view.getResources();
            int id = res.getIdentifier("status_bar_clock_size", "dimen", view.getContext().getPackageName());
            clockSize = id != 0 ? res.getDimension(id) : null;
        }
        if (clockSize != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
        }
    }
}
