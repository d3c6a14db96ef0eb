/*
 * Before each test the module is loaded through ModuleHost. Each test then builds fresh SystemUI
 * objects on the Robolectric application context, calls a hooked method through XposedHelpers, and
 * checks what the hook should have changed: a field, a text size, the visibility map, the clock
 * text or an alpha. bluetoothIconHidesByMode writes to the shared preference map and puts back "3"
 * in a finally block.
 */
package ru.welbelix.customiuizer125plugin;

import static de.robv.android.xposed.XposedHelpers.callMethod;
import static de.robv.android.xposed.XposedHelpers.callStaticMethod;
import static de.robv.android.xposed.XposedHelpers.getObjectField;
import static de.robv.android.xposed.XposedHelpers.newInstance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.MiuiStatusBarManager;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hooks.ClockViewUtil;
import com.android.keyguard.clock.MiuiKeyguardDualClock;
import com.android.keyguard.clock.MiuiKeyguardSingleClock;
import com.android.systemui.MiuiBatteryMeterView;
import com.android.systemui.qs.MiuiQSContainer;
import com.android.systemui.statusbar.KeyguardIndicationController;
import com.android.systemui.statusbar.notification.ExpandedNotification;
import com.android.systemui.statusbar.notification.MiuiNotificationCompat;
import com.android.systemui.statusbar.phone.KeyguardStatusBarView;
import com.android.systemui.statusbar.phone.MiuiDripLeftStatusBarIconControllerImpl;
import com.android.systemui.statusbar.phone.MiuiPhoneStatusBarPolicy;
import com.android.systemui.statusbar.phone.StatusBarIconControllerImpl;
import com.android.systemui.statusbar.policy.MiuiClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Each hooked SystemUI method, called through the Xposed stand-in with every switch on. */
@RunWith(RobolectricTestRunner.class)
public class SystemUiTest {
    /**
     * batteryTextsTakeTheClockSize expects this context's resources to give no clock size, since
     * sizes stay unchanged with it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loadModule() throws Throwable {
        // ModuleHost.load returns early once its static flag is set, so calling it before every
        // test does not hook twice.
        ModuleHost.load();
    }

    /**
     * Builds a fresh container, shows or hides the footer's first child, runs addQSContent and
     * returns the footer's layout height.
     */
    private int footerHeight(boolean firstChildVisible) {
        MiuiQSContainer container = new MiuiQSContainer(context);
        ViewGroup footer = (ViewGroup) getObjectField(container, "footer");
        footer.getChildAt(0).setVisibility(firstChildVisible ? View.VISIBLE : View.GONE);
        callMethod(container, "addQSContent");
        return footer.getLayoutParams().height;
    }

    @Test
    public void qsFooterShrinks() {
        // The footer is expected at 100 while its first child shows and at 20 once that child is
        // gone.
        assertEquals(100, footerHeight(true));
        assertEquals(20, footerHeight(false));
    }

    @Test
    public void batteryViewsStayHidden() {
        MiuiBatteryMeterView meter = new MiuiBatteryMeterView(context);
        // Runs initMiuiView and then updateChargingIconView on the same meter and checks after
        // each call that every child is GONE. The method name labels any failure, and the second
        // call checks that the views stay hidden after a later update.
        for (String method : new String[] {"initMiuiView", "updateChargingIconView"}) {
            callMethod(meter, method);
            for (int i = 0; i < meter.getChildCount(); i++) {
                assertEquals(method, View.GONE, meter.getChildAt(i).getVisibility());
            }
        }
    }

    @Test
    public void batteryTextsTakeTheClockSize() {
        Resources base = context.getResources();
        // Answers status_bar_clock_size with the fixed id 0x7f7f0001 and 42 px for that id.
        // ClockSizing looks the name up with getIdentifier and then calls getDimension, so the
        // battery texts should become 42 px.
        Resources systemUi = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return name.equals("status_bar_clock_size") ? 0x7f7f0001 : 0;
            }

            @Override
            public float getDimension(int id) {
                return id == 0x7f7f0001 ? 42f : super.getDimension(id);
            }
        };
        MiuiBatteryMeterView plain = new MiuiBatteryMeterView(context);
        float plainSize = ((TextView) getObjectField(plain, "mBatteryPercentView")).getTextSize();
        // With the plain context the dimension id resolves to 0, so ClockSizing keeps no size and
        // the percent text must keep plainSize. ClockSizing caches its size statically, and any
        // call made while that cache is null reads the dimension again.
        callMethod(plain, "onDensityOrFontScaleChanged");
        assertEquals(plainSize, ((TextView) getObjectField(plain, "mBatteryPercentView")).getTextSize(), 0f);
        // The ContextWrapper hands the meter the custom resources, so setTextSize in px with 42
        // makes getTextSize return 42 for both texts.
        MiuiBatteryMeterView sized = new MiuiBatteryMeterView(new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return systemUi;
            }
        });
        callMethod(sized, "updateChargingIconView");
        assertEquals(42f, ((TextView) getObjectField(sized, "mBatteryTextDigitView")).getTextSize(), 0f);
        assertEquals(42f, ((TextView) getObjectField(sized, "mBatteryPercentView")).getTextSize(), 0f);
    }

    @Test
    public void lteShowsFor4G() {
        // The LTE-for-4G check is expected to answer true for this context.
        assertEquals(true, callStaticMethod(MiuiStatusBarManager.class, "isShowLTEFor4G", context));
    }

    @Test
    public void switchedOffSlotsStayHidden() {
        // Checks both the base controller and its drip-left subclass. In each, wifi is a
        // switched-off slot and must stay hidden, while battery matches no slot and must stay
        // visible.
        for (StatusBarIconControllerImpl controller : new StatusBarIconControllerImpl[] {
                new StatusBarIconControllerImpl(), new MiuiDripLeftStatusBarIconControllerImpl()}) {
            callMethod(controller, "setIconVisibility", "wifi", true);
            callMethod(controller, "setIconVisibility", "battery", true);
            assertFalse(controller.visibility.get("wifi"));
            assertTrue(controller.visibility.get("battery"));
        }
    }

    /**
     * Writes the mode into the live preference map, updates the bluetooth slot on a fresh
     * controller and returns whether the slot ended visible.
     */
    private boolean bluetoothShown(String mode, boolean connected) {
        XposedMod.Companion.getPrefs().put("system_statusbaricons_bluetooth", mode);
        StatusBarIconControllerImpl controller = new StatusBarIconControllerImpl();
        MiuiPhoneStatusBarPolicy.BluetoothController bluetooth = new MiuiPhoneStatusBarPolicy.BluetoothController();
        bluetooth.connected = connected;
        callMethod(new MiuiPhoneStatusBarPolicy(controller, bluetooth), "updateBluetooth", "bluetooth");
        return controller.visibility.get("bluetooth");
    }

    @Test
    public void bluetoothIconHidesByMode() {
        try {
            // Mode "3" hides the icon even while connected. Mode "2" shows it only while
            // connected.
            assertFalse(bluetoothShown("3", true));
            assertTrue(bluetoothShown("2", true));
            assertFalse(bluetoothShown("2", false));
        } finally {
            XposedMod.Companion.getPrefs().put("system_statusbaricons_bluetooth", "3");
        }
    }

    @Test
    public void clockTicksWithSeconds() {
        MiuiClock clock = (MiuiClock) newInstance(MiuiClock.class, context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Expects hours, minutes and seconds followed by AM or PM after one second of main-looper
        // time.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d{1,2}:\\d{2}:\\d{2} [AP]M"));
    }

    @Test
    public void clockUpdatesFollowTheFormatAndSkipWithin900Ms() {
        // 24-hour format removes the AM or PM suffix, so the patterns below expect none.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        MiuiClock clock = new MiuiClock(context);
        callMethod(clock, "updateClock");
        // Updates are timed from the first one that finds a time on the clock
        callMethod(clock, "updateClock");
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d{1,2}:\\d{2}:\\d{2}"));
        // With "9:05" set by hand, an update must keep that time and add seconds, giving text like
        // 9:05:07.
        clock.setText("9:05");
        callMethod(clock, "updateClock");
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("9:05:\\d{2}"));
        // "Wed, Dec 16" holds no hours-colon-minutes pattern, so isClockView returns false.
        clock.setText("Wed, Dec 16");
        assertFalse(ClockViewUtil.isClockView(clock));
    }

    @Test
    public void notificationsStayAfterUnlock() {
        ExpandedNotification notification = new ExpandedNotification();
        callMethod(notification, "setHasShownAfterUnlock", true);
        // Even though true was passed, both the field and the getter must still read false.
        assertFalse((Boolean) getObjectField(notification, "mHasShownAfterUnlock"));
        assertEquals(false, callMethod(notification, "hasShownAfterUnlock"));
        // A blank Notification is expected to be kept on the keyguard.
        assertEquals(true, callStaticMethod(MiuiNotificationCompat.class, "isKeptOnKeyguard", new Notification()));
    }

    @Test
    public void lockScreenViewsAndHintAreHidden() {
        // Each lock screen view must have alpha 0 straight after construction, and the class name
        // labels any failure.
        for (Class<?> view : new Class<?>[] {KeyguardStatusBarView.class, MiuiKeyguardSingleClock.class, MiuiKeyguardDualClock.class}) {
            assertEquals(view.getName(), 0f, ((View) newInstance(view, context)).getAlpha(), 0f);
        }
        KeyguardIndicationController hint = new KeyguardIndicationController();
        callMethod(hint, "setVisible", true);
        // mVisible must read false even though setVisible was called with true.
        assertFalse((Boolean) getObjectField(hint, "mVisible"));
    }
}
