/*
 * Same as BatteryTextHideHook: hides both battery text views after the hooked method.
 */
package app.hooks;

public final class BatteryTextHideAltHook extends BatteryTextHideHook {
}
