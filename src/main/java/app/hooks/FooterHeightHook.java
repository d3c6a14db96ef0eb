/*
 * Shrinks a footer view's height after the hooked method runs. It reads the object's footer field
 * and scales the height held in its margin layout params, keeping more of the height when the
 * first child is showing.
 */
package app.hooks;

import android.view.View;
import android.view.ViewGroup;

import hook.reflect.ReflectUtils;
import kotlin.jvm.internal.Intrinsics;
import de.robv.android.xposed.XC_MethodHook;
import hook.base.SafeMethodHook;

public final class FooterHeightHook extends SafeMethodHook {
    public FooterHeightHook() {
    }

    @Override
    public void handleAfter(final XC_MethodHook.MethodHookParam methodHookParam) {
        Intrinsics.checkNotNullParameter(methodHookParam, "param");

        ViewGroup v = (ViewGroup) ReflectUtils.getFieldValue(methodHookParam.thisObject, "footer");
        if (v == null) return;

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams 
            ? (ViewGroup.MarginLayoutParams) lp 
            : null;
        // Returns without changes when the field is unset or the layout params are not margin
        // params, since only MarginLayoutParams are scaled here.
        if (mlp == null) return;

        int height = mlp.height;
        // Shrink the footer less when its first child is visible
        float factor = v.getChildCount() > 0 && v.getChildAt(0).getVisibility() == View.VISIBLE ? 0.5f : 0.1f;
        // Example: a height of 200 becomes 100 with a visible first child and 20 otherwise; the
        // int cast truncates toward zero.
        mlp.height = (int) (height * factor);
        // Setting the params again makes the view request a new layout, so the changed height
        // takes effect.
        v.setLayoutParams(mlp);
    }
}
