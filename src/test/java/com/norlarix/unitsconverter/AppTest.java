/*
 * Base for the screen tests. start() marks the first run as done in the preferences file, builds
 * MainActivity through its full lifecycle and drains the main looper. The helpers then drive the
 * activity's views and read results back from its fields and window. Helpers that trigger UI work
 * call idle() afterwards, because selections, clicks and Snackbars post their work to the main
 * looper. Call start() before any helper that touches activity, which is null until then.
 */
package com.norlarix.unitsconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** Starts MainActivity past its first run and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * The default night mode is static, process-wide state, so a test that changes it would carry
     * it into the next test without this reset.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        // commit() writes synchronously, so the flag is stored before onCreate reads it; with
        // isFirstRun left true the activity would open its first-run About dialog.
        prefs().edit().putBoolean("isFirstRun", false).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches with equals, so the item must be the exact spinner text; idle() lets the posted
     * selection listener run before returning.
     */
    static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the spinner");
    }

    void convert(String value) {
        activity.typeSourceVal.setText(value);
        activity.convert.performClick();
        idle();
    }

    /** Picks an item of the options menu; returns the intent that it started, or null. */
    Intent choose(int itemId) {
        if (!shadowOf(activity).clickMenuItem(itemId)) {
            throw new AssertionError("menu item not handled");
        }
        // Consumes the next recorded started intent; null when the item started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The converted value of a unit's row, as the list shows it. */
    String valueOf(String unit) {
        for (HashMap<String, String> row : activity.unitsconv) {
            if (row.get("unit").equals(unit)) {
                return row.get("convalue");
            }
        }
        throw new AssertionError(unit + " is not listed");
    }

    /** The text of the Snackbar on screen, or null. */
    String snackbar() {
        // Searches the whole decor view depth-first for the Material Snackbar text id; the first
        // match wins.
        TextView text = find(activity.getWindow().getDecorView(),
                com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
