/*
 * Starts the app on its first run, with no preference seeded, to check what a launcher start sets
 * up: the copied database, the category list and the About dialog with its buttons. It does not
 * extend AppTest, because AppTest.start() marks the first run as done.
 */
package com.norlarix.unitsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 1: the app started the way the launcher starts it, on its first run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartCopiesDatabaseListsCategoriesAndShowsAbout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the cast below fails unless the
        // launcher activity is MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launched, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("uom").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The copy is stamped with version 4, the version that DBOpsTest treats as current.
        assertEquals(4, db.getVersion());
        db.close();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < activity.categorySpinner.getCount(); i++) {
            shown.add((String) activity.categorySpinner.getItemAtPosition(i));
        }
        // The placeholder comes first, then the categories in this fixed order.
        assertEquals(Arrays.asList("Select Category", "Length", "Mass", "Area", "Volume", "Temperature", "Time"), shown);

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The negative button dismisses About and records that the first run is over.
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
        assertFalse(context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
    }

    @Test
    public void firstRunTermsButtonOpensTerms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the first run, the dialog's positive button opens Service with call set to terms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Service.class.getName(), terms.getComponent().getClassName());
        assertEquals("terms", terms.getStringExtra("call"));
    }
}
