/*
 * Checks when DBOps copies the bundled uom database: it keeps a file stamped with the current
 * version 4 and copies again over a file with an older version.
 */
package com.norlarix.unitsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The copy rules that every job's data rests on: keep a current file, replace an older one. */
@RunWith(RobolectricTestRunner.class)
public class DBOpsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Marks the installed file by deleting its Time rows and setting its user version, so a later
     * copy shows up as Time coming back.
     */
    private void dropTimeAndStamp(int version) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("uom").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.delete("conv", "category = ?", new String[]{"Time"});
        db.setVersion(version);
        db.close();
    }

    @Test
    public void currentFileIsKeptAndOlderFileIsCopiedAgain() {
        // The first DBOps creates the file that the marks are made on.
        new DBOps(context);
        dropTimeAndStamp(4);
        assertFalse(new DBOps(context).loadCategories().contains("Time"));

        dropTimeAndStamp(3);
        DBOps reopened = new DBOps(context);
        assertTrue(reopened.loadCategories().contains("Time"));
        // Six Time units; the list carries ten rows beyond the units.
        assertEquals(6, reopened.loadUnitsConv("Time").size() - 10);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("uom").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, db.getVersion());
        db.close();
    }
}
