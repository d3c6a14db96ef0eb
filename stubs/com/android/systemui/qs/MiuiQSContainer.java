// Plain stand-in for the SystemUI class of this name (the host program that the module hooks).
package com.android.systemui.qs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MiuiQSContainer extends FrameLayout {
    private final ViewGroup footer;

    public MiuiQSContainer(Context context) {
        super(context);
        footer = new LinearLayout(context);
        footer.addView(new View(context));
        footer.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
    }

    public void addQSContent() {
    }
}
