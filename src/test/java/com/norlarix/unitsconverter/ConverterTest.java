/*
 * Drives the converter screen only through its spinners, text field, buttons and menu, then checks
 * the shown results and what is saved to preferences. Tests that check persistence destroy the
 * controller and call start() again, so the new activity must restore itself from the preferences
 * file. Expected values use the default of three decimals with grouping commas and no trailing
 * zeros: 1.5 km is 1,500 m, and 1,500 / 0.3048 = 4,921.2598, which rounds to 4,921.260 and shows
 * as 4,921.26 ft.
 */
package com.norlarix.unitsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Jobs 2 to 10: the converter screen driven through its views. */
public class ConverterTest extends AppTest {
    @Test
    public void pickingCategoryFillsUnitsListAndIconAndHintBlanksThem() {
        start();
        // A category fills both unit spinners with a placeholder at position 0, followed by its
        // units.
        pick(activity.categorySpinner, "Length");
        assertEquals("Select From Unit", activity.unitSpinner.getItemAtPosition(0));
        assertEquals("Metres", activity.unitSpinner.getItemAtPosition(1));
        assertEquals("Select To Unit", activity.result1UnitSpinner.getItemAtPosition(0));
        // Eight Length units plus ten trailing rows, the blank rows that the last list test
        // scrolls to.
        assertEquals(8 + 10, activity.resultList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.categoryIcon.getVisibility());
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.length40, shadowOf(activity.categoryIcon.getDrawable()).getCreatedFromResId());

        pick(activity.categorySpinner, "Temperature");
        assertEquals(R.drawable.temperature40, shadowOf(activity.categoryIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Degrees Celsius", activity.unitSpinner.getItemAtPosition(1));

        // Going back to the placeholder hides the icon, the unit spinner and the first result
        // pane, and empties the list.
        pick(activity.categorySpinner, "Select Category");
        assertEquals(View.INVISIBLE, activity.categoryIcon.getVisibility());
        assertEquals(View.INVISIBLE, activity.unitSpinner.getVisibility());
        assertEquals(View.INVISIBLE, activity.result1Layout.getVisibility());
        assertEquals(0, activity.resultList.getAdapter().getItemCount());
    }

    @Test
    public void convertFillsEveryUnitAndBothPanes() {
        start();
        pick(activity.categorySpinner, "Length");
        // Choosing a from-unit shows its short name and the value field, and enables Convert.
        pick(activity.unitSpinner, "Kilometres");
        assertEquals("km", activity.sourceShortname.getText().toString());
        assertEquals(View.VISIBLE, activity.typeSourceVal.getVisibility());
        assertTrue(activity.convert.isEnabled());
        pick(activity.result1UnitSpinner, "Metres");
        pick(activity.result2UnitSpinner, "Feet");
        // For 1.5 km: 150,000 cm, and 1,500 / 1,609.344 = 0.93206, which rounds to 0.932 mi.
        convert("1.5");
        assertEquals("1,500", valueOf("Metres"));
        assertEquals("150,000", valueOf("Centimetres"));
        assertEquals("4,921.26", valueOf("Feet"));
        assertEquals("0.932", valueOf("Miles"));
        assertEquals("1,500", activity.result1UnitValTV.getText().toString());
        assertEquals("m", activity.result1UnitShortnameTV.getText().toString());
        assertEquals("4,921.26", activity.result2UnitValTV.getText().toString());
        assertEquals("ft", activity.result2UnitShortnameTV.getText().toString());
        // A finished conversion leaves Convert disabled.
        assertFalse(activity.convert.isEnabled());
    }

    @Test
    public void keyboardActionConvertsAndResultPaneShowsLastValue() {
        start();
        pick(activity.categorySpinner, "Time");
        pick(activity.unitSpinner, "Hours");
        activity.typeSourceVal.setText("2");
        // The keyboard's Done action runs the same conversion as the button: 2 h = 7,200 s.
        activity.typeSourceVal.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("7,200", valueOf("Seconds"));
        // A result unit picked after converting fills its pane at once from the last value: 2 h =
        // 120 min.
        pick(activity.result1UnitSpinner, "Minutes");
        assertEquals("120", activity.result1UnitValTV.getText().toString());
        assertEquals("min", activity.result1UnitShortnameTV.getText().toString());
    }

    @Test
    public void convertCrossesSystemsBothWaysAndAppliesOffsets() {
        start();
        pick(activity.categorySpinner, "Mass");
        pick(activity.unitSpinner, "Pounds");
        // 10 lb × 0.45359237 = 4.5359 kg, shown as 4.536; 10 × 16 = 160 oz.
        convert("10");
        assertEquals("4.536", valueOf("Kilograms"));
        assertEquals("160", valueOf("Ounces"));

        pick(activity.categorySpinner, "Temperature");
        pick(activity.unitSpinner, "Degrees Fahrenheit");
        // At -40 the Fahrenheit and Celsius scales meet; -40 °C + 273.15 = 233.15 K, and the
        // source unit lists itself unchanged.
        convert("-40");
        assertEquals("-40", valueOf("Degrees Celsius"));
        assertEquals("233.15", valueOf("Kelvins"));
        assertEquals("-40", valueOf("Degrees Fahrenheit"));
        pick(activity.unitSpinner, "Kelvins");
        // 0 K is -273.15 °C, and -273.15 × 9/5 + 32 = -459.67 °F, so offsets are applied in both
        // directions.
        convert("0");
        assertEquals("-459.67", valueOf("Degrees Fahrenheit"));
    }

    @Test
    public void convertChecksItsInput() {
        start();
        pick(activity.categorySpinner, "Area");
        // Each missing input gets its own Snackbar, checked in order: first the from-unit, then
        // the value.
        activity.convert.performClick();
        idle();
        assertEquals("Select the unit to convert from", snackbar());

        pick(activity.unitSpinner, "Hectares");
        activity.convert.performClick();
        idle();
        assertEquals("Enter a value to convert", snackbar());

        // With a value but no to-unit and the list hidden, the list is still filled while the
        // Snackbar asks for a target: 1 ha = 10,000 m² and 2.471 acres.
        convert("1");
        assertEquals("Select a unit to convert to, or show the full list", snackbar());
        assertEquals("10,000", valueOf("Square metres"));
        assertEquals("2.471", valueOf("Acres"));

        // A lone decimal point is not a number and is treated like an empty value.
        convert(".");
        assertEquals("Enter a value to convert", snackbar());
    }

    @Test
    public void listButtonTogglesListAndIsRestoredAtStart() {
        start();
        pick(activity.categorySpinner, "Volume");
        assertEquals(View.GONE, activity.resultListLayout.getVisibility());
        activity.fabList.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.resultListLayout.getVisibility());
        assertEquals(View.GONE, activity.result1Layout.getVisibility());
        assertEquals("Showing all units", snackbar());
        // The activity is destroyed before the next start(), so the new one must read the saved
        // list state.
        controller.pause().stop().destroy();

        start();
        assertEquals(View.VISIBLE, activity.resultListLayout.getVisibility());
        // The restored list takes the place of the second result pane.
        assertEquals(View.GONE, activity.result2Layout.getVisibility());
        activity.fabList.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.result1Layout.getVisibility());
        // Hiding the list again saves hide under fabListStatus.
        assertEquals("hide", prefs().getString("fabListStatus", ""));
    }

    @Test
    public void selectionsAndCounterAreSavedAndRestored() {
        start();
        pick(activity.categorySpinner, "Volume");
        pick(activity.unitSpinner, "Litres");
        pick(activity.result1UnitSpinner, "US gallons");
        pick(activity.result2UnitSpinner, "Millilitres");
        convert("1");
        controller.pause().stop().destroy();
        // By the time the activity is destroyed, the one conversion has been counted in the
        // preferences.
        assertEquals(1, prefs().getInt("convertCounter", 0));

        start();
        // All four spinner choices come back without any pick, and the from-unit's short name with
        // them.
        assertEquals("Volume", activity.categorySpinner.getSelectedItem());
        assertEquals("Litres", activity.unitSpinner.getSelectedItem());
        assertEquals("US gallons", activity.result1UnitSpinner.getSelectedItem());
        assertEquals("Millilitres", activity.result2UnitSpinner.getSelectedItem());
        assertEquals("L", activity.sourceShortname.getText().toString());
        // 2 L / 3.785411784 = 0.52834 US gal, shown as 0.528; the counter goes on from the saved 1
        // to 2.
        convert("2");
        assertEquals("0.528", activity.result1UnitValTV.getText().toString());
        assertEquals(2, activity.convertCounter);
    }

    @Test
    public void rotationAppliesLandscapeSetsAndBack() {
        start();
        pick(activity.categorySpinner, "Length");
        pick(activity.unitSpinner, "Metres");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the new configuration to the live activity; in landscape the
        // selection column is constrained to the left of the result layout.
        controller.configurationChange(landscape);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.clSelection.getLayoutParams();
        assertEquals(R.id.resultLayout, params.rightToLeft);
        // The from-unit choice survives the change, so the value field stays shown.
        assertEquals(View.VISIBLE, activity.typeSourceVal.getVisibility());

        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        params = (ConstraintLayout.LayoutParams) activity.clSelection.getLayoutParams();
        // In portrait the selection column is pinned to the parent's right edge again.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.rightToRight);
        assertEquals(View.VISIBLE, activity.typeSourceVal.getVisibility());
    }

    @Test
    public void backgroundFollowsMinuteBandAndRowsAlternate() {
        // The minute is read before and after start() because the clock can pass a minute boundary
        // while the activity starts. minute / 6 maps minutes 0 to 59 onto bands 0 to 9; for
        // example, minute 37 is band 6, which uses ligcol7 and col7.
        int before = Calendar.getInstance().get(Calendar.MINUTE);
        start();
        int after = Calendar.getInstance().get(Calendar.MINUTE);
        int light = ((ColorDrawable) activity.parentLayout.getBackground()).getColor();
        int dark = ((ColorDrawable) activity.resultLayout.getBackground()).getColor();
        int[] lights = {R.color.ligcol1, R.color.ligcol2, R.color.ligcol3, R.color.ligcol4, R.color.ligcol5,
                R.color.ligcol6, R.color.ligcol7, R.color.ligcol8, R.color.ligcol9, R.color.ligcol10};
        int[] darks = {R.color.col1, R.color.col2, R.color.col3, R.color.col4, R.color.col5,
                R.color.col6, R.color.col7, R.color.col8, R.color.col9, R.color.col10};
        // Whichever reading's band matches the parent colour is the band that start() saw.
        int band = light == activity.getColor(lights[before / 6]) ? before / 6 : after / 6;
        assertEquals(activity.getColor(lights[band]), light);
        assertEquals(activity.getColor(darks[band]), dark);

        activity.fabList.performClick();
        pick(activity.categorySpinner, "Time");
        pick(activity.unitSpinner, "Days");
        convert("1");
        // A RecyclerView creates child views only on measure and layout, so it is sized here by
        // hand; the first row holds 1 day = 86,400 s.
        activity.resultList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.resultList.layout(0, 0, 480, 800);
        TextView first = activity.resultList.getChildAt(0).findViewById(R.id.unitValTV);
        TextView second = activity.resultList.getChildAt(1).findViewById(R.id.unitValTV);
        assertEquals("86,400", first.getText().toString());
        // Row 0 takes the result layout's dark colour and row 1 the parent's light colour.
        assertEquals(dark, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(light, ((ColorDrawable) second.getBackground()).getColor());

        // Scrolling to the blank rows at the end binds them to recycled, coloured rows.
        activity.resultList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        activity.resultList.layout(0, 0, 480, 100);
        activity.resultList.scrollBy(0, 10000);
        // Every row left on screen after the scroll is a trailing blank row, and binding it clears
        // both the text and the background that it had as a unit row.
        for (int i = 0; i < activity.resultList.getChildCount(); i++) {
            TextView unit = activity.resultList.getChildAt(i).findViewById(R.id.unitTV);
            assertEquals("", unit.getText().toString());
            assertNull(unit.getBackground());
        }
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeUsesGreyBackground() {
        start();
        // With the night qualifier, a fixed grey pair replaces the minute bands.
        assertEquals(activity.getColor(R.color.lightG), ((ColorDrawable) activity.parentLayout.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.darkG), ((ColorDrawable) activity.resultLayout.getBackground()).getColor());
    }

    @Test
    public void savedThemeIsAppliedAtStart() {
        // Each start() applies the saved theme to the process-wide default night mode;
        // resetNightMode undoes this after the test.
        prefs().edit().putString("theme", "dark").commit();
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        prefs().edit().putString("theme", "light").commit();
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
