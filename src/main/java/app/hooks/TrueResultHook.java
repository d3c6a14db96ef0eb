package app.hooks;

import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;

/**
 * Answers true in place of the hooked method.
 */
public class TrueResultHook extends SafeMethodHook {
    @Override
    public void handleBefore(XC_MethodHook.MethodHookParam param) {
        param.setResult(true);
    }
}
