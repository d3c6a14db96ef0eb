// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.keyguard.clock;

import android.content.Context;
import android.widget.FrameLayout;

public class MiuiKeyguardSingleClock extends FrameLayout {
    public MiuiKeyguardSingleClock(Context context) {
        super(context);
    }
}
