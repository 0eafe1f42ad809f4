/*
 * Starts Service with the exact intent that MainActivity's menu item sent, so its page is chosen
 * as it is in the app. The tests then check the terms page, the settings controls and how settings
 * change a freshly started converter. Settings are written to the preferences file as soon as a
 * choice is made.
 */
package com.norlarix.unitsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 20 to 22: Service, opened as MainActivity's menu opens it. */
public class ServiceTest extends AppTest {
    /**
     * MainActivity is started first so that its menu can build the intent; choose() fails if the
     * item is not handled.
     */
    private ActivityController<Service> open(int menuItem) {
        start();
        ActivityController<Service> service = Robolectric.buildActivity(Service.class, choose(menuItem)).setup();
        idle();
        return service;
    }

    @Test
    public void termsShowsTheBundledPage() {
        Service service = open(R.id.terms).get();
        assertEquals("Terms", service.getTitle().toString());
        WebView web = service.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.settingsLayout).getVisibility());
        // The terms page is the bundled asset, loaded into the WebView while the settings layout
        // stays hidden.
        assertEquals("file:///android_asset/eula.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsShowSavedChoicesAndNewOnesReachTheConverter() {
        Service service = open(R.id.settings).get();
        assertEquals("Settings", service.getTitle().toString());
        assertEquals(View.GONE, service.findViewById(R.id.webview).getVisibility());
        // With nothing saved, the defaults are the system theme, the choice 3 out of three decimal
        // options, and plural names.
        assertEquals("Theme: System default", service.themeLabel.getText().toString());
        Spinner decimals = service.findViewById(R.id.decimalSpinner);
        Spinner unitNames = service.findViewById(R.id.unitNameSpinner);
        assertEquals(3, decimals.getCount());
        assertEquals("3", decimals.getSelectedItem());
        assertEquals(2, unitNames.getCount());
        assertEquals("Plural", unitNames.getSelectedItem());

        pick(decimals, "1");
        pick(unitNames, "Singular");
        // Each pick is saved at once, without leaving the screen.
        assertEquals(1, prefs().getInt("outputDecimal", 0));
        assertEquals("Singular", prefs().getString("unitNameAs", ""));

        start();
        pick(activity.categorySpinner, "Length");
        // Singular names and one decimal reach a new MainActivity: 1,500 / 0.3048 = 4,921.26,
        // which rounds to 4,921.3 ft.
        assertEquals("Metre", activity.unitSpinner.getItemAtPosition(1));
        pick(activity.unitSpinner, "Kilometre");
        convert("1.5");
        assertEquals("4,921.3", valueOf("Foot"));
    }

    @Test
    public void changeThemeSavesAppliesAndRelabels() {
        ActivityController<Service> controller = open(R.id.settings);
        Service before = controller.get();
        before.themeLabel.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, dialog.getListView().getCount());
        // Item 1 saves dark; the theme change recreates the activity, so the controller then holds
        // a new instance and the label is read from it.
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertEquals("dark", prefs().getString("theme", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNotSame(before, controller.get());
        assertEquals("Theme: Dark", ((TextView) controller.get().findViewById(R.id.themeLabel)).getText().toString());

        controller.get().themeLabel.performClick();
        // Item 2 removes the theme key and goes back to following the system.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertFalse(prefs().contains("theme"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Theme: System default", controller.get().themeLabel.getText().toString());
    }
}
