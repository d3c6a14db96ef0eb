package app.hooks;

/**
 * updateChargingIconView shows the battery icon again: this hides it after that method.
 */
public final class BatteryIconShowHook extends BatteryIconHideHook {
}
