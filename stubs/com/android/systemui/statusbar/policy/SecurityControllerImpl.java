// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.policy;

public class SecurityControllerImpl {
    public boolean isSilentVpnPackage() {
        return false;
    }
}
