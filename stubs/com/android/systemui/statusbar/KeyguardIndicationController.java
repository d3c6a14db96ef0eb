// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar;

public class KeyguardIndicationController {
    private boolean mVisible;

    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
