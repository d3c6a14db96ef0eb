/*
 * Hides the battery meter's charging view after the hooked method returns.
 */
package app.hooks;

public class BatteryChargingHideHook extends BatteryIconHideHook {
    public BatteryChargingHideHook() {
        super("mBatteryChargingView");
    }
}
