// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.phone;

import android.content.Context;
import android.widget.FrameLayout;

public class KeyguardStatusBarView extends FrameLayout {
    public KeyguardStatusBarView(Context context) {
        super(context);
    }
}
