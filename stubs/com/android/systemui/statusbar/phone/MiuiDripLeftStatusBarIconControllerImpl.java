// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.phone;

public class MiuiDripLeftStatusBarIconControllerImpl extends StatusBarIconControllerImpl {
    @Override
    public void setIconVisibility(String slot, boolean visible) {
        super.setIconVisibility(slot, visible);
    }
}
