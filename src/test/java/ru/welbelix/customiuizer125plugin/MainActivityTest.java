/*
 * Robolectric tests of the module's settings activity. Each test builds a fresh MainActivity
 * through its full setup lifecycle, then checks one of three things: the two credit links, the
 * settings-app shortcut with and without a resolvable launcher activity, or that the two
 * checkboxes show and save their preferences.
 */
package ru.welbelix.customiuizer125plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.store.ModulePrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the URL of the first URLSpan in the view's text. The cast fails if the text is not
     * Spanned, and the index fails if there is no link.
     */
    private static String link(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void creditsLinkTheirUrls() {
        MainActivity activity = open();
        assertEquals(activity.creditsUserUrl, link(activity.textCredits));
        assertEquals(activity.creditsTopicUrl, link(activity.textCreditsCustomiuizer));
    }

    /**
     * With no launcher activity registered in the shadow package manager, the shortcut must be
     * disabled and dimmed to half alpha.
     */
    @Test
    public void shortcutIsDisabledWithoutTheSettingsApp() {
        MainActivity activity = open();
        assertFalse(activity.imageCustomiuizerSettings.isEnabled());
        assertEquals(0.5f, activity.imageCustomiuizerSettings.getAlpha(), 0f);
    }

    @Test
    public void shortcutStartsTheSettingsApp() {
        // Registers a launcher activity for the example package, so that the package manager
        // resolves the settings app's launch intent. The click must then start that exact
        // component.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.customiuizer";
        info.activityInfo.name = "com.example.customiuizer.Main";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.customiuizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        MainActivity activity = open();
        assertTrue(activity.imageCustomiuizerSettings.isEnabled());
        assertEquals(1f, activity.imageCustomiuizerSettings.getAlpha(), 0f);
        activity.imageCustomiuizerSettings.performClick();
        assertEquals("com.example.customiuizer.Main",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qsFooterFixBoxSavesItsState() {
        MainActivity activity = open();
        // The box starts checked under the default preferences. After unchecking, the stored value
        // is read back with true as the fallback, so a missing write would fail the test.
        assertTrue(activity.cbQsFooterHeightFix.isChecked());
        activity.cbQsFooterHeightFix.setChecked(false);
        assertFalse(ModulePrefs.getDeviceBoolean(activity, "PREF_QS_FOOTER_FIX", true));
    }

    @Test
    public void clockFontBoxShowsAndSavesItsState() {
        // Writing false first means the unchecked start state comes from the preference and not
        // from a default. The read-back uses false as the fallback, so only a real write of true
        // passes.
        ModulePrefs.saveBoolean(RuntimeEnvironment.getApplication(), "PREF_CLOCK_TEXT_SIZE", false);
        MainActivity activity = open();
        assertFalse(activity.cbClockFontIncrease.isChecked());
        activity.cbClockFontIncrease.setChecked(true);
        assertTrue(ModulePrefs.getDeviceBoolean(activity, "PREF_CLOCK_TEXT_SIZE", false));
    }
}
