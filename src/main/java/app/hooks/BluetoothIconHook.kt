/*
 * After the hooked method returns, reads the bluetooth icon mode setting, which defaults to 1, and
 * the connection state from the mBluetooth field. When the mode calls for hiding, it asks the
 * controller in mIconController to hide the bluetooth slot.
 */
package app.hooks

import hook.reflect.ReflectUtils
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedHelpers
import hook.base.SafeMethodHook
import ru.welbelix.customiuizer125plugin.XposedMod

internal class BluetoothIconHook : SafeMethodHook() {
    @Throws(Throwable::class)
    override fun handleAfter(param : XC_MethodHook.MethodHookParam) {
        val mode : Int = ReflectUtils.getInt(XposedMod.Companion.context, "system_statusbaricons_bluetooth", 1)
        val isConnected : Boolean = XposedHelpers.callMethod(XposedHelpers.getObjectField(param.thisObject, "mBluetooth"), "isBluetoothConnected") as Boolean
        // Mode 3 always hides the icon, mode 2 hides it while nothing is connected
        if (mode == 3 || mode == 2 && !isConnected) {
            val controller : Any? = ReflectUtils.getFieldValue(param.thisObject, "mIconController")
            // A null controller field means nothing is hidden.
            controller?.let {
                XposedHelpers.callMethod(controller, "setIconVisibility", "bluetooth", false)
            }
        }
    }
}
