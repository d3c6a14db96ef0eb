/*
 * Throttles and extends a clock TextView's text updates. Before the call, it drops updates that
 * come within 900 ms of the last accepted one, which is stored in an extra instance field. After
 * the call, it appends seconds to the text. Both steps ignore views that ClockViewUtil.isClockView
 * rejects.
 */
package app.hooks

import android.os.SystemClock
import android.widget.TextView
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedHelpers
import hook.base.SafeMethodHook
import java.text.DecimalFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

internal class ClockTextHook : SafeMethodHook(10000) {
    // Skips clock updates that come less than 900 ms after the previous one
    @Throws(Throwable::class)
    override fun handleBefore(param : XC_MethodHook.MethodHookParam) {
        val clock : TextView = param.thisObject as? TextView ?: return
        if (!ClockViewUtil.isClockView(clock)) return
        val prev : Long? = XposedHelpers.getAdditionalInstanceField(clock, "mLastUpdateTime") as? Long
        val cur : Long = SystemClock.elapsedRealtime()
        // The first call has no stored time, so it always runs. A gap of exactly 900 ms still
        // counts as too soon, and a null result skips the original method.
        if (prev != null && cur - prev <= 900) {
            param.result = null
        } else {
            XposedHelpers.setAdditionalInstanceField(param.thisObject, "mLastUpdateTime", cur)
        }
    }

    @JvmField
    val calendar : GregorianCalendar = GregorianCalendar()

    // Appends the current seconds to a clock text that shows only hours and minutes
    @Throws(Throwable::class)
    override fun handleAfter(param : XC_MethodHook.MethodHookParam) {
        val clock : TextView = param.thisObject as? TextView ?: return
        if (!ClockViewUtil.isClockView(clock)) return
        val text : CharSequence = clock.getText()
        val decimalFormat : DecimalFormat = DecimalFormat("00")
        var time : String = text.toString()
        val lowerCaseTime : String = time.toLowerCase(Locale.ROOT)
        // Counts colons by the drop in length. For example, "12:30" has 1, so seconds are added,
        // while "12:30:05" has 2 and is kept as is.
        val colons : Int = time.length - time.replace(":", "").length
        if (colons < 2) {
            calendar.setTimeInMillis(System.currentTimeMillis())
            if (lowerCaseTime.endsWith("am") || lowerCaseTime.endsWith("pm")) {
                // Puts the seconds before the am/pm marker and keeps any single space, so "1:05
                // PM" at 7 seconds becomes "1:05:07 PM".
                time = Pattern.compile("(?i)(\\s?)(am|pm)").matcher(time).replaceAll(":" + decimalFormat.format(calendar.get(Calendar.SECOND).toLong()) + "$1$2").trim { it <= ' ' }
            } else {
                time = time.trim { it <= ' ' } + ":" + decimalFormat.format(calendar.get(Calendar.SECOND).toLong())
            }
        }
        clock.setText(time)
    }
}
