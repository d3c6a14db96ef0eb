// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MiuiBatteryMeterView extends LinearLayout {
    private final ImageView mBatteryIconView;
    private final TextView mBatteryTextDigitView;
    private final TextView mBatteryPercentView;
    private final ImageView mBatteryChargingView;

    public MiuiBatteryMeterView(Context context) {
        super(context);
        addView(mBatteryIconView = new ImageView(context));
        addView(mBatteryTextDigitView = new TextView(context));
        addView(mBatteryPercentView = new TextView(context));
        addView(mBatteryChargingView = new ImageView(context));
    }

    public void initMiuiView() {
        showViews();
    }

    public void updateChargingIconView() {
        showViews();
    }

    public void onDensityOrFontScaleChanged() {
        showViews();
    }

    private void showViews() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
