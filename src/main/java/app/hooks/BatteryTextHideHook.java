/*
 * Hides the battery digit and percent text views after the hooked method; absent fields are
 * skipped.
 */
package app.hooks;

public class BatteryTextHideHook extends BatteryIconHideHook {
    public BatteryTextHideHook() {
        super("mBatteryTextDigitView", "mBatteryPercentView");
    }
}
