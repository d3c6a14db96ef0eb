/*
 * Drives the SystemUI classes through the hooked calls in one Robolectric run. It prints
 * before-and-after values to standard output and asserts nothing, so the combined effect of the
 * current preference folder can be read at once.
 */
package ru.welbelix.customiuizer125plugin;

import static de.robv.android.xposed.XposedHelpers.callMethod;
import static de.robv.android.xposed.XposedHelpers.callStaticMethod;
import static de.robv.android.xposed.XposedHelpers.getObjectField;
import static de.robv.android.xposed.XposedHelpers.newInstance;
import static org.robolectric.Shadows.shadowOf;

import android.app.MiuiStatusBarManager;
import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.keyguard.clock.MiuiKeyguardDualClock;
import com.android.keyguard.clock.MiuiKeyguardSingleClock;
import com.android.systemui.MiuiBatteryMeterView;
import com.android.systemui.qs.MiuiQSContainer;
import com.android.systemui.statusbar.KeyguardIndicationController;
import com.android.systemui.statusbar.notification.ExpandedNotification;
import com.android.systemui.statusbar.notification.MiuiNotificationCompat;
import com.android.systemui.statusbar.phone.KeyguardStatusBarView;
import com.android.systemui.statusbar.phone.MiuiPhoneStatusBarPolicy;
import com.android.systemui.statusbar.phone.StatusBarIconControllerImpl;
import com.android.systemui.statusbar.policy.MiuiClock;
import com.android.systemui.statusbar.policy.SecurityControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start (not part of the test run): loads the module as the Xposed framework does, has the
 * SystemUI stand-ins call each hooked method once, prints what changed, then opens the settings
 * screen and prints what it shows. -Dxposed.data.dir points it at another preference folder.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Throwable {
        // Sends Robolectric's captured android.util.Log output to standard output, so log lines
        // from the hooks appear among the printed results.
        ShadowLog.stream = System.out;
        // Loading must come before any SystemUI object is created or called, because hooks only
        // affect calls made after they are installed.
        ModuleHost.load();
        Context context = RuntimeEnvironment.getApplication();
        // Prints the folder in use and the parsed preference map, which decide what each hook
        // below does.
        System.out.println("Preferences: " + System.getProperty("xposed.data.dir") + ", " + XposedMod.Companion.getPrefs());

        MiuiQSContainer qs = new MiuiQSContainer(context);
        ViewGroup footer = (ViewGroup) getObjectField(qs, "footer");
        // The height is read before addQSContent so that the printed line shows the old and new
        // values.
        int height = footer.getLayoutParams().height;
        callMethod(qs, "addQSContent");
        System.out.println("QS footer height: " + height + " -> " + footer.getLayoutParams().height);

        MiuiBatteryMeterView meter = new MiuiBatteryMeterView(context);
        // Calls the three methods in order on the same meter and prints the visibility of four
        // fields after each. Any of those fields being null would make the cast and getVisibility
        // throw.
        for (String method : new String[] {"initMiuiView", "updateChargingIconView", "onDensityOrFontScaleChanged"}) {
            callMethod(meter, method);
            StringBuilder shown = new StringBuilder();
            for (String field : new String[] {"mBatteryIconView", "mBatteryTextDigitView", "mBatteryPercentView", "mBatteryChargingView"}) {
                shown.append(' ').append(field).append(((View) getObjectField(meter, field)).getVisibility() == View.VISIBLE ? " shown" : " hidden");
            }
            System.out.println("Battery after " + method + ":" + shown);
        }

        System.out.println("Silent VPN: " + callMethod(new SecurityControllerImpl(), "isSilentVpnPackage"));
        System.out.println("LTE for 4G: " + callStaticMethod(MiuiStatusBarManager.class, "isShowLTEFor4G", context));
        StatusBarIconControllerImpl icons = new StatusBarIconControllerImpl();
        // "battery" is not a slot in StatusIconFilter, so it stays visible whatever the flags
        // hold, while the other three slots can be hidden.
        for (String slot : new String[] {"mobile", "wifi", "alarm_clock", "battery"}) {
            callMethod(icons, "setIconVisibility", slot, true);
        }
        // The policy reports the bluetooth slot to the same controller, so the printed map
        // includes it.
        callMethod(new MiuiPhoneStatusBarPolicy(icons, new MiuiPhoneStatusBarPolicy.BluetoothController()), "updateBluetooth", "bluetooth");
        System.out.println("Status icons asked to show, visible: " + icons.visibility);

        ExpandedNotification notification = new ExpandedNotification();
        callMethod(notification, "setHasShownAfterUnlock", true);
        System.out.println("Notification shown after unlock: " + callMethod(notification, "hasShownAfterUnlock")
                + ", kept on keyguard: " + callStaticMethod(MiuiNotificationCompat.class, "isKeptOnKeyguard", new Notification()));

        // newInstance runs the constructor, so the clock's constructor hook posts its ticker. The
        // first delay is at most 1000 ms (1000, or 1000 minus the current millisecond), so idling
        // one second runs at least one tick.
        MiuiClock clock = (MiuiClock) newInstance(MiuiClock.class, context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Status bar clock after a second: " + clock.getText());

        // Constructing each lock screen view runs its transparency hook, and an alpha of 0.0 shows
        // that the hook applied.
        for (Class<?> view : new Class<?>[] {KeyguardStatusBarView.class, MiuiKeyguardSingleClock.class, MiuiKeyguardDualClock.class}) {
            System.out.println("Lock screen " + view.getSimpleName() + " alpha: " + ((View) newInstance(view, context)).getAlpha());
        }
        KeyguardIndicationController hint = new KeyguardIndicationController();
        // The hook may turn the true argument to false, and mVisible shows what was actually
        // stored.
        callMethod(hint, "setVisible", true);
        System.out.println("Lock screen hint visible after setVisible(true): " + getObjectField(hint, "mVisible"));

        // The settings activity is built last, with the same preferences the SystemUI calls used.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Settings screen: " + screen.getTitle());
        System.out.println("  " + screen.textCredits.getText() + " | " + screen.textCreditsCustomiuizer.getText());
        System.out.println("  Settings-app shortcut enabled: " + screen.imageCustomiuizerSettings.isEnabled()
                + ", alpha " + screen.imageCustomiuizerSettings.getAlpha());
        // [x] marks a checked box and a space marks an unchecked one.
        System.out.println("  [" + (screen.cbQsFooterHeightFix.isChecked() ? 'x' : ' ') + "] " + screen.cbQsFooterHeightFix.getText());
        System.out.println("  [" + (screen.cbClockFontIncrease.isChecked() ? 'x' : ' ') + "] " + screen.cbClockFontIncrease.getText());
    }
}
