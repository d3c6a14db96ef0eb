/*
 * Maps status bar icon slot names to static hide flags. isHidden matches a slot by its exact name
 * and returns that flag, so a slot is hidden only when it matches one of the fourteen cases and
 * that flag is true.
 */
package app.hooks;

/**
 * The status icon switches, set once by XposedMod, and the slots they hide.
 */
public final class StatusIconFilter {
    /**
     * Each flag starts false, so every slot shows until the flags are set.
     */
    public static boolean hideMobile;
    public static boolean hideNoSim;
    public static boolean hideWifi;
    public static boolean hideHotspot;
    public static boolean hideVolte;
    public static boolean hideVowifi;
    public static boolean hideHeadset;
    public static boolean hideVolume;
    public static boolean hideQuiet;
    public static boolean hideMute;
    public static boolean hideSpeakerphone;
    public static boolean hideCallRecord;
    public static boolean hideAlarmClock;
    public static boolean hideManagedProfile;

    /**
     * True when the slot's switch is on; any other slot is never hidden.
     */
    public static boolean isHidden(String slot) {
        // A null slot makes the String switch throw NullPointerException, and matching is
        // case-sensitive. For example, isHidden("battery") falls to default and returns false
        // whatever the flags hold.
        switch (slot) {
            case "mobile": return hideMobile;
            case "no_sim": return hideNoSim;
            case "wifi": return hideWifi;
            case "hotspot": return hideHotspot;
            case "volte": return hideVolte;
            case "vowifi": return hideVowifi;
            case "headset": return hideHeadset;
            case "volume": return hideVolume;
            case "quiet": return hideQuiet;
            case "mute": return hideMute;
            case "speakerphone": return hideSpeakerphone;
            case "call_record": return hideCallRecord;
            case "alarm_clock": return hideAlarmClock;
            case "managed_profile": return hideManagedProfile;
            default: return false;
        }
    }
}
