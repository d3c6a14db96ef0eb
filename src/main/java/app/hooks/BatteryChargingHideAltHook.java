/*
 * Same as BatteryChargingHideHook: hides the charging view after the hooked method.
 */
package app.hooks;

public final class BatteryChargingHideAltHook extends BatteryChargingHideHook {
}
