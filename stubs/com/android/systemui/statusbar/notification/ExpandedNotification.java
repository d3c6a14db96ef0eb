// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.notification;

public class ExpandedNotification {
    private boolean mHasShownAfterUnlock;

    public boolean hasShownAfterUnlock() {
        return mHasShownAfterUnlock;
    }

    public void setHasShownAfterUnlock(boolean shown) {
        mHasShownAfterUnlock = shown;
    }
}
