package app.hooks;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;

/**
 * Makes the newly constructed view fully transparent.
 */
public class TransparentViewHook extends SafeMethodHook {
    @Override
    public void handleAfter(XC_MethodHook.MethodHookParam param) {
        ((View) param.thisObject).setAlpha(0f);
    }
}
