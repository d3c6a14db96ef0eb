// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.notification;

import android.app.Notification;

public class MiuiNotificationCompat {
    public static boolean isKeptOnKeyguard(Notification notification) {
        return false;
    }
}
