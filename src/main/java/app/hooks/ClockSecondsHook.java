package app.hooks;

import android.os.Handler;
import android.os.Looper;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import hook.base.SafeMethodHook;

/**
 * After a clock is constructed, has it updated once a second on the main looper, so that
 * ClockTextHook adds the seconds.
 */
public final class ClockSecondsHook extends SafeMethodHook {

    // 0: every 1000 ms; otherwise at the start of each wall-clock second
    public final int sync;

    public ClockSecondsHook(int sync) {
        this.sync = sync;
    }

    @Override
    public void handleAfter(XC_MethodHook.MethodHookParam param) {
        final Object clock = param.thisObject;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XposedHelpers.callMethod(clock, "updateClock");
                handler.postDelayed(this, nextDelay());
            }
        }, nextDelay());
    }

    private long nextDelay() {
        return sync == 0 ? 1000 : 1000 - System.currentTimeMillis() % 1000;
    }
}
