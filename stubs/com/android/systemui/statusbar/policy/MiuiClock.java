// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.policy;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiuiClock extends TextView {
    public MiuiClock(Context context) {
        super(context);
    }

    /** Shows the current time as hours and minutes. */
    public void updateClock() {
        String pattern = DateFormat.is24HourFormat(getContext()) ? "H:mm" : "h:mm a";
        setText(new SimpleDateFormat(pattern, Locale.US).format(new Date()));
    }
}
