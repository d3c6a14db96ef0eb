package app.hooks;

import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;

/**
 * Turns the hooked method's boolean argument to false before the method runs.
 */
public class BooleanArgFalseHook extends SafeMethodHook {
    @Override
    public void handleBefore(XC_MethodHook.MethodHookParam param) {
        param.args[0] = false;
    }
}
