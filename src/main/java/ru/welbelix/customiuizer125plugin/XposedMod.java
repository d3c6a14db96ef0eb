/*
 * Entry point for the Xposed framework. On each package load it acts only on the system UI package
 * and installs hooks chosen by two kinds of flags. The two ModulePrefs flags default to on. Every
 * other flag is read from the map that PrefsLoader builds, which is loaded once through
 * prefs$delegate and reached through Companion.getPrefs(), and those flags default to off. Most
 * hooks are attached through HookUtils.hookMethod by class name, method name and parameter types;
 * some features instead set static flags on StatusIconFilter or hand prebuilt installers to
 * HookUtils.withClass.
 */
package ru.welbelix.customiuizer125plugin;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.Keep;

import app.hooks.AllConstructorsHook;
import app.hooks.ArgFalseAltHook;
import app.hooks.ArgFalseHook;
import app.hooks.BatteryChargingHideAltHook;
import app.hooks.BatteryChargingHideHook;
import app.hooks.BatteryIconHideAltHook;
import app.hooks.BatteryIconHideHook;
import app.hooks.BatteryTextHideAltHook;
import app.hooks.BatteryTextHideHook;
import app.hooks.BatteryTextSizeHook;
import app.hooks.BatteryTextSizeReloadHook;
import app.hooks.BluetoothIconHook;
import app.hooks.BooleanArgFalseHook;
import app.hooks.ClockSecondsHook;
import app.hooks.ClockTextHook;
import app.hooks.FooterHeightHook;
import app.hooks.StatusBarHookInstaller;
import app.hooks.StatusIconFilter;
import app.hooks.TrueResultAltHook;
import app.hooks.TrueResultHook;
import app.hooks.UnlockFlagResetHook;
import prefs.store.ModulePrefs;
import hook.base.ConstructorHookAction;
import hook.base.HookUtils;

import common.plugin.util.ext.Extensions;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import hiddenapi.h;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

@Keep
public final class XposedMod implements IXposedHookLoadPackage {

    /**
     * kotlin.LazyKt.lazy with one argument uses synchronized initialization. PrefsLoader.invoke
     * therefore runs on the first getPrefs call, and its map is reused by every later call in the
     * process.
     */
    private static final kotlin.Lazy<HashMap<String, Object>> prefs$delegate = (kotlin.Lazy) kotlin.LazyKt.lazy(PrefsLoader.INSTANCE);
    public static final PrefsCompanion Companion = new PrefsCompanion(null);

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpp) {
        // Every other package returns here untouched, so no hook is installed and the lazy
        // preference map is never loaded outside the system UI process.
        if (kotlin.jvm.internal.Intrinsics.areEqual(lpp.packageName, "com.android.systemui")) {
            // Exempt every hidden API signature from access restrictions
            Set<String> set = h.h;
            set.addAll(Arrays.asList("L"));
            String[] prefixes = new String[set.size()];
            set.toArray(prefixes);
            h.b(prefixes);

            // These two flags are read through ModulePrefs with a null context and default to
            // true. This matches the defaults MainActivity shows for the same keys.
            boolean qsFooterFixEnabled = ModulePrefs.getModuleBoolean(null, "PREF_QS_FOOTER_FIX", true);
            boolean clockTextSizeEnabled = ModulePrefs.getModuleBoolean(null, "PREF_CLOCK_TEXT_SIZE", true);

            if (qsFooterFixEnabled) {
                // Only the first declared method named addQSContent is hooked. getDeclaredMethods
                // has no defined order, so if overloads exist, which one gets FooterHeightHook is
                // not fixed. A missing class or method simply skips this hook.
                Class clazz = XposedHelpers.findClassIfExists("com.android.systemui.qs.MiuiQSContainer", lpp.classLoader);
                if (clazz != null) {
                    Method[] declaredMethods = clazz.getDeclaredMethods();
                    if (declaredMethods != null) {
                        Method needleMethod = null;
                        for (Method method : declaredMethods) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(method.getName(), "addQSContent")) {
                                needleMethod = method;
                                break;
                            }
                        }
                        if (needleMethod != null) {
                            XposedBridge.hookMethod(needleMethod, new FooterHeightHook());
                        }
                    }
                }
            }

            // This flag controls two battery meter hooks: one runs when the charging icon view
            // updates, and one runs on density or font scale changes.
            if (clockTextSizeEnabled) {
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "updateChargingIconView", new BatteryTextSizeHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "onDensityOrFontScaleChanged", new BatteryTextSizeReloadHook());
            }

            // Each of the three battery flags adds its own pair of hooks on updateChargingIconView
            // and initMiuiView. With all three set, those methods carry three separate callbacks
            // each, alongside any text-size hook added above.
            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_battery1", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "updateChargingIconView", new BatteryIconHideAltHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "initMiuiView", new BatteryIconHideHook());
            }
            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_battery2", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "updateChargingIconView", new BatteryTextHideHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "initMiuiView", new BatteryTextHideAltHook());
            }
            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_battery3", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "updateChargingIconView", new BatteryChargingHideHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.MiuiBatteryMeterView",
                        "initMiuiView", new BatteryChargingHideAltHook());
            }
            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_vpn", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.policy.SecurityControllerImpl",
                        "isSilentVpnPackage", new TrueResultHook());
            }
            // The Bluetooth setting is a number rather than a flag. The default of 1, or any value
            // up to 1, leaves updateBluetooth(String) unhooked, while 2 or higher installs
            // BluetoothIconHook.
            if (1 < Extensions.getInt(Companion.getPrefs(), "system_statusbaricons_bluetooth", 1)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.phone.MiuiPhoneStatusBarPolicy",
                        "updateBluetooth", String.class, new BluetoothIconHook());
            }

            // The per-icon flags are written to static StatusIconFilter fields before any hook
            // below is installed. They are assigned on every system UI load, including when the
            // value is false.
            StatusIconFilter.hideMobile = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_signal", false, 2);
            StatusIconFilter.hideNoSim = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_nosims", false, 2);
            StatusIconFilter.hideWifi = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_wifi", false, 2);
            StatusIconFilter.hideHotspot = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_hotspot", false, 2);
            StatusIconFilter.hideVolte = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_volte", false, 2);
            StatusIconFilter.hideVowifi = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_vowifi", false, 2);
            StatusIconFilter.hideHeadset = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_headset", false, 2);
            StatusIconFilter.hideVolume = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_sound", false, 2);
            StatusIconFilter.hideQuiet = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_dnd", false, 2);
            StatusIconFilter.hideMute = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_mute", false, 2);
            StatusIconFilter.hideSpeakerphone = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_speaker", false, 2);
            StatusIconFilter.hideCallRecord = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_record", false, 2);
            StatusIconFilter.hideAlarmClock = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_alarm", false, 2);
            StatusIconFilter.hideManagedProfile = Extensions.getBoolean$default(Companion.getPrefs(), "system_statusbaricons_profile", false, 2);
            // Both setIconVisibility(String, boolean) hooks are installed only if at least one of
            // the fourteen icon flags is true. With all of them false, those methods stay
            // unhooked.
            if (StatusIconFilter.hideMobile
                    || StatusIconFilter.hideNoSim
                    || StatusIconFilter.hideWifi
                    || StatusIconFilter.hideHotspot
                    || StatusIconFilter.hideVolte
                    || StatusIconFilter.hideVowifi
                    || StatusIconFilter.hideHeadset
                    || StatusIconFilter.hideVolume
                    || StatusIconFilter.hideQuiet
                    || StatusIconFilter.hideMute
                    || StatusIconFilter.hideSpeakerphone
                    || StatusIconFilter.hideCallRecord
                    || StatusIconFilter.hideAlarmClock
                    || StatusIconFilter.hideManagedProfile) {
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.phone.StatusBarIconControllerImpl",
                        "setIconVisibility", String.class, Boolean.TYPE, new ArgFalseHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.phone.MiuiDripLeftStatusBarIconControllerImpl",
                        "setIconVisibility", String.class, Boolean.TYPE, new ArgFalseAltHook());
            }

            // Three hooks work together. hasShownAfterUnlock is replaced to always return false,
            // its setter is hooked with UnlockFlagResetHook, and isKeptOnKeyguard always returns
            // true for any Notification.
            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_notifafterunlock", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.notification.ExpandedNotification",
                        "hasShownAfterUnlock", XC_MethodReplacement.returnConstant(Boolean.FALSE));
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.notification.ExpandedNotification",
                        "setHasShownAfterUnlock", Boolean.TYPE, new UnlockFlagResetHook());
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.notification.MiuiNotificationCompat",
                        "isKeptOnKeyguard", Notification.class, XC_MethodReplacement.returnConstant(Boolean.TRUE));
            }

            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_clockseconds", false, 2)) {
                // The sync setting defaults to 0 and is passed to ClockSecondsHook, which goes on
                // the clock class's constructors. updateClock gets ClockTextHook separately.
                int syncValue = Extensions.getInt(Companion.getPrefs(), "system_clockseconds_sync", 0);
                String clockClassName = "com.android.systemui.statusbar.policy.MiuiClock";
                HookUtils.hookMethod(lpp, clockClassName, "updateClock", new ClockTextHook());
                ClockSecondsHook clockSecondsHook = new ClockSecondsHook(syncValue);
                // The class is resolved again because ConstructorHookAction needs the Class
                // object. If the class is absent, the constructor hook is skipped and only the
                // hookMethod call above is attempted.
                Class clazz = XposedHelpers.findClassIfExists(clockClassName, lpp.classLoader);
                if (clazz != null) {
                    Extensions.invokeSafely(new ConstructorHookAction(clazz, clockSecondsHook));
                }
            }

            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_hidelsstatusbar", false, 2)) {
                // HookUtils.withClass receives a shared installer instead of a method name, so the
                // installer decides which members of the class are hooked.
                HookUtils.withClass(lpp, "com.android.systemui.statusbar.phone.KeyguardStatusBarView",
                        StatusBarHookInstaller.INSTANCE);
            }

            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_hidelsclock", false, 2)) {
                // The single-clock and dual-clock lock screen classes each get their own installer
                // instance.
                HookUtils.withClass(lpp, "com.android.keyguard.clock.MiuiKeyguardSingleClock",
                        AllConstructorsHook.FIRST_HOOK);
                HookUtils.withClass(lpp, "com.android.keyguard.clock.MiuiKeyguardDualClock",
                        AllConstructorsHook.SECOND_HOOK);
            }

            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_4gtolte", false, 2)) {
                // The class is resolved through the system UI class loader in lpp, and
                // TrueResultAltHook is attached only to the isShowLTEFor4G overload that takes a
                // Context.
                HookUtils.hookMethod(lpp, "android.app.MiuiStatusBarManager", "isShowLTEFor4G",
                        Context.class, new TrueResultAltHook());
            }

            if (Extensions.getBoolean$default(Companion.getPrefs(), "system_hidelshint", false, 2)) {
                HookUtils.hookMethod(lpp, "com.android.systemui.statusbar.KeyguardIndicationController",
                        "setVisible", Boolean.TYPE, new BooleanArgFalseHook());
            }
        }
    }

    public static final class PrefsCompanion {
        public Context context;

        public PrefsCompanion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }

        /**
         * The first call triggers the lazy load. If PrefsLoader could read nothing, this is an
         * empty map, so no key is found.
         */
        public final HashMap<String, Object> getPrefs() {
            return prefs$delegate.getValue();
        }
    }
}
