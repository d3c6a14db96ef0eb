package app.hooks;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;
import hook.reflect.ReflectUtils;

/**
 * Hides the battery meter's views in the named fields after the hooked method, by default the
 * battery icon.
 */
public class BatteryIconHideHook extends SafeMethodHook {
    private final String[] fields;

    public BatteryIconHideHook() {
        this("mBatteryIconView");
    }

    protected BatteryIconHideHook(String... fields) {
        this.fields = fields;
    }

    @Override
    public void handleAfter(XC_MethodHook.MethodHookParam param) {
        for (Object view : ReflectUtils.getFieldValues(param.thisObject, fields)) {
            ((View) view).setVisibility(View.GONE);
        }
    }
}
