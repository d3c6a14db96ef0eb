// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.keyguard.clock;

import android.content.Context;
import android.widget.FrameLayout;

public class MiuiKeyguardDualClock extends FrameLayout {
    public MiuiKeyguardDualClock(Context context) {
        super(context);
    }
}
