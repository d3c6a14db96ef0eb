// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.phone;

import java.util.HashMap;
import java.util.Map;

public class StatusBarIconControllerImpl {
    public final Map<String, Boolean> visibility = new HashMap<>();

    public void setIconVisibility(String slot, boolean visible) {
        visibility.put(slot, visible);
    }
}
