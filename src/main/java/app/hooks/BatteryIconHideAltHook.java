package app.hooks;

/**
 * updateChargingIconView shows the battery icon again: this hides it after that method.
 */
public final class BatteryIconHideAltHook extends BatteryIconHideHook {
}
