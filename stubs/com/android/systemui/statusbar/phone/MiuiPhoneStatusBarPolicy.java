// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.statusbar.phone;

public class MiuiPhoneStatusBarPolicy {
    private final StatusBarIconControllerImpl mIconController;
    private final BluetoothController mBluetooth;

    public MiuiPhoneStatusBarPolicy(StatusBarIconControllerImpl iconController, BluetoothController bluetooth) {
        mIconController = iconController;
        mBluetooth = bluetooth;
    }

    public void updateBluetooth(String slot) {
        mIconController.setIconVisibility("bluetooth", true);
    }

    public static class BluetoothController {
        public boolean connected;

        public boolean isBluetoothConnected() {
            return connected;
        }
    }
}
