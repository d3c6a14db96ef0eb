package app.hooks;

import android.widget.TextView;

import java.util.regex.Pattern;

public final class ClockViewUtil {

    // Hours, a colon and two digits of minutes, as in "9:05", "12:34 PM" or "12:34:56"
    private static final Pattern TIME_OF_DAY = Pattern.compile("\\b\\d{1,2}:\\d{2}\\b");

    /**
     * True when the view's text shows a time of day; a date, or no text yet, is not a clock.
     */
    public static boolean isClockView(TextView view) {
        return TIME_OF_DAY.matcher(view.getText()).find();
    }
}
