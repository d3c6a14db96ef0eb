/*
 * Builds the module's settings screen. It shows two credit texts with clickable links, an icon
 * that opens the settings of the package named in the code, and two checkboxes. The icon is
 * enabled only when the package manager returns a launch intent for that package. Each checkbox is
 * first set from ModulePrefs.getDeviceBoolean, defaulting to checked, and then handed to its own
 * listener, which receives this activity. XposedMod later reads the same two preference keys when
 * it hooks the system UI.
 */
package ru.welbelix.customiuizer125plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.plugin.core.ClockFontIncreaseListener;
import listeners.QsFooterFixListener;
import app.plugin.core.SettingsClickListener;
import prefs.store.ModulePrefs;

import androidx.appcompat.app.AppCompatActivity;

import common.plugin.util.ext.Extensions;

public final class MainActivity extends AppCompatActivity {

    public static final int ZERO_VALUE = 0;

    public final String creditsUserUrl = "https://forum.example/index.php?showuser=100000";
    public final String creditsTopicUrl = "https://forum.example/index.php?showtopic=100000&st=99999999";

    public TextView textCredits;
    public TextView textCreditsCustomiuizer;
    public ImageView imageCustomiuizerSettings;
    public CheckBox cbQsFooterHeightFix;
    public CheckBox cbClockFontIncrease;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.textCredits = findViewById(R.id.textCredits);
        // The credit string resource takes the URL field as a format argument. Html.fromHtml turns
        // its markup into spans, and LinkMovementMethod on the next line is what makes those link
        // spans respond to taps.
        textCredits.setText(Html.fromHtml(getResources().getString(R.string.credits,creditsUserUrl)));
        textCredits.setMovementMethod(LinkMovementMethod.getInstance());

        this.textCreditsCustomiuizer = findViewById(R.id.textCreditsCustomiuizer);
        textCreditsCustomiuizer.setText(Html.fromHtml(getResources().getString(R.string.credits_customiuizer, creditsTopicUrl)));
        textCreditsCustomiuizer.setMovementMethod(LinkMovementMethod.getInstance());

        this.imageCustomiuizerSettings = findViewById(R.id.imageCustomiuizerSettings);
        cbQsFooterHeightFix = findViewById(R.id.cbQsFooterHeightFix);
        cbClockFontIncrease = findViewById(R.id.cbClockFontIncrease);

        // Wraps the launch-intent lookup as a Kotlin Function0 so it can be passed to
        // Extensions.invokeSafely. getLaunchIntentForPackage returns null when the package is not
        // installed or has no launcher activity.
        class LaunchIntentGetter extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
            @Override
            public Object invoke() {
                return getPackageManager().getLaunchIntentForPackage("com.example.customiuizer");
            }

            public LaunchIntentGetter() {
                // Arity 0 matches the no-argument invoke required by Function0.
                super(0);
            }
        }

        Intent intent = (Intent) Extensions.invokeSafely(new LaunchIntentGetter());
        // Without an intent, the icon stays visible but is disabled and drawn at half opacity, and
        // no click listener is attached.
        if (intent != null) {
            imageCustomiuizerSettings.setEnabled(true);
            imageCustomiuizerSettings.setAlpha(1.0f);
            imageCustomiuizerSettings.setOnClickListener(new SettingsClickListener(this, intent));
        } else {
            imageCustomiuizerSettings.setEnabled(false);
            imageCustomiuizerSettings.setAlpha(0.5f);
        }

        boolean qsFooterFix = ModulePrefs.getDeviceBoolean(this, "PREF_QS_FOOTER_FIX", true);
        // The stored value is applied before the listener is attached, so restoring the state when
        // the screen is created does not fire the listener; the clock checkbox below follows the
        // same order.
        cbQsFooterHeightFix.setChecked(qsFooterFix);
        cbQsFooterHeightFix.setOnCheckedChangeListener(new QsFooterFixListener(this));

        boolean clockTextPref = ModulePrefs.getDeviceBoolean(this, "PREF_CLOCK_TEXT_SIZE", true);
        cbClockFontIncrease.setChecked(clockTextPref);
        cbClockFontIncrease.setOnCheckedChangeListener(new ClockFontIncreaseListener(this));
    }
}
