// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package android.app;

import android.content.Context;

public class MiuiStatusBarManager {
    public static boolean isShowLTEFor4G(Context context) {
        return false;
    }
}
