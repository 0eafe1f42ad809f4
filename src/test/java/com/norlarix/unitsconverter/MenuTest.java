/*
 * Opens each options-menu item through choose() and checks the intent or dialog it produces,
 * setting the installer package first where the app picks a store by it. Also checks the review
 * request, whose two calls the ReviewManagerFactory in use logs under the ReviewManager tag, and
 * where the banner is placed in the ad row.
 */
package com.norlarix.unitsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 11 to 19: the options menu, the review request and the banner. */
public class MenuTest extends AppTest {
    /**
     * Sets the installer package recorded for this app; tests call it before start(). With none
     * set, the tests expect the Play Store choices.
     */
    private static void installedBy(String installer) {
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
    }

    @Test
    public void shareConversionShowsOnceValueTypedAndSendsEveryResult() {
        start();
        // The menu belongs to the toolbar, so its items can be checked without opening it; share
        // stays hidden until a value has been converted.
        Menu menu = activity.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getMenu();
        assertFalse(menu.findItem(R.id.shareConv).isVisible());
        pick(activity.categorySpinner, "Length");
        pick(activity.unitSpinner, "Metres");
        convert("100");
        assertTrue(menu.findItem(R.id.shareConv).isVisible());

        Intent sent = choose(R.id.shareConv);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The text is a source line, then one tab-indented line per unit with its short name in
        // brackets: 100 m is 0.1 km, 100 / 0.9144 = 109.361 yd, and 100 / 1,609.344 = 0.0621,
        // shown as 0.062 mi.
        assertTrue(text, text.startsWith("100 Metres (m) =\n\t\t100 Metres (m)\n\t\t0.1 Kilometres (km)\n"));
        assertTrue(text, text.endsWith("\n\t\t109.361 Yards (yd)\n\t\t0.062 Miles (mi)"));
        assertEquals("Conversion", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareAppListsTheInstallStoreFirst() {
        start();
        String text = choose(R.id.shareApp).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Try this units converter: \n\nGoogle Play Store: "
                + "https://play.google.com/store/apps/details?id=com.norlarix.unitsconverter"));

        // A different installer moves that store's entry to the front of the same message.
        installedBy("com.amazon.venezia");
        start();
        text = choose(R.id.shareApp).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Try this units converter: \n\nAmazon Appstore: "));
    }

    @Test
    public void otherAppsOpensThePublisherPageOfTheInstallStore() {
        start();
        Intent view = choose(R.id.otherApps);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Without an installer the market scheme is used; another installer gets its own web page.
        assertEquals("market://search?q=pub:ExampleDev", view.getDataString());

        installedBy("com.sec.android.app.samsungapps");
        start();
        assertTrue(choose(R.id.otherApps).getDataString().startsWith("http://www.samsungapps.com/"));
    }

    @Test
    public void settingsOpensServiceWithSettingsCall() {
        start();
        Intent service = choose(R.id.settings);
        // Settings and terms both open Service, and the call extra chooses its page.
        assertEquals(Service.class.getName(), service.getComponent().getClassName());
        assertEquals("settings", service.getStringExtra("call"));
    }

    @Test
    public void aboutShowsTheDialogWhoseTermsButtonOpensTerms() {
        start();
        choose(R.id.aboutApp);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The positive button of About starts the terms page with call set to terms.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("terms", shadowOf(activity).getNextStartedActivity().getStringExtra("call"));
    }

    @Test
    public void contactDeveloperOpensMailChooserNamingInstallSource() {
        installedBy("com.sec.android.app.samsungapps");
        start();
        // The mail intent is wrapped in a chooser, and its subject names the store found from the
        // installer package.
        Intent chooser = choose(R.id.contactDev);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Android Samsung - Units Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("contact@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void termsOpensServiceOnlyWithNetwork() {
        start();
        Intent service = choose(R.id.terms);
        assertEquals(Service.class.getName(), service.getComponent().getClassName());
        assertEquals("terms", service.getStringExtra("call"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the item starts nothing, so choose() returns null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(choose(R.id.terms));
    }

    @Test
    public void reviewIsRequestedFromTheTwentiethConversion() {
        // Seeded at 18, the two conversions bring the counter to 19 and then 20; only the second
        // one logs the request and then the launch, in that order.
        prefs().edit().putInt("convertCounter", 18).commit();
        start();
        pick(activity.categorySpinner, "Time");
        pick(activity.unitSpinner, "Minutes");
        convert("1");
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").isEmpty());
        convert("2");
        assertEquals("requestReviewFlow", ShadowLog.getLogsForTag("ReviewManager").get(0).msg);
        assertEquals("launchReviewFlow", ShadowLog.getLogsForTag("ReviewManager").get(1).msg);
    }

    @Test
    public void bannerIsAddedToTheAdRow() {
        start();
        // The ad view is inserted as the first child of the ad row and kept in bannerAdView.
        assertTrue(activity.topRL.getChildAt(0) instanceof AdView);
        assertEquals(activity.bannerAdView, activity.topRL.getChildAt(0));

        // The empty banner leaves the Convert button and the result panes inside the window.
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        activity.convert.getLocationInWindow(at);
        assertTrue(activity.convert.getHeight() > 0);
        assertTrue(at[1] + activity.convert.getHeight() <= windowHeight);
        activity.resultLayout.getLocationInWindow(at);
        assertTrue(activity.resultLayout.getHeight() > 0);
        assertTrue(at[1] + activity.resultLayout.getHeight() <= windowHeight);
    }
}
