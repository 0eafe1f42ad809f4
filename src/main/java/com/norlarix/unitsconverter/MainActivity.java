/*
 * Runs a single-screen unit converter. A category spinner loads that category's units and
 * conversion rows from DBOps, a unit spinner picks the source unit and caches its factors, and the
 * convert button turns the typed value into a value for every unit row of the category. Each value
 * goes from the source unit to its base unit, through a matching crossconv row when the base units
 * differ, and then from the base unit to the row's own unit. Results are written back into the
 * shared unitsconv maps as convalue, which the recycler list, the two result panels and the share
 * menu all read. onPause saves the selections and a conversion counter to SharedPreferences,
 * onStart restores them by setting spinner positions, and rotation swaps between cloned portrait
 * and landscape ConstraintSets.
 */
package com.norlarix.unitsconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Name of the selected category. It is empty while the placeholder at position 0 is chosen,
     * and onPause stores it only when it is not empty.
     */
    String categoryVal="";
    String sourceUnit="";
    /**
     * Base unit of the source row. Empty means the source factors are not loaded yet, which makes
     * the unit spinner look them up again even when the unit name has not changed.
     */
    String sourceBaseunit="";
    String result1Unit="";
    String result2Unit="";
    /**
     * Factors read from the source unit's row. Each stays 0 when that row leaves the column empty.
     */
    Float sourceNumerator=0.0f;
    Float sourceDenominator=0.0f;
    Float sourceAdd=0.0f;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter recAdapter;
    /**
     * Background colours chosen by setBackgroundCol. convertButtonClick also copies them into
     * every row as decimal strings of the colour ints.
     */
    int darkColor,lightColor;
    /**
     * Conversions done so far, kept across runs in SharedPreferences. At 20 or more, each further
     * conversion asks for an in-app review.
     */
    int convertCounter;
    String installSource;
    /**
     * Digits after the decimal point passed to roundFloat. It is 3 unless a nonzero outputDecimal
     * preference exists.
     */
    int outputDecimal=3;
    ArrayList<String> categories;
    /**
     * Unit names per category: unitsF fills the source spinner and unitsT fills both result
     * spinners.
     */
    ArrayList<String> unitsF;
    ArrayList<String> unitsT;

    Spinner categorySpinner;
    ArrayAdapter<String> categorySpinnerAdapter;
    Spinner unitSpinner;
    ArrayAdapter<String> unitSpinnerAdapter;
    Spinner result1UnitSpinner;
    Spinner result2UnitSpinner;
    ArrayAdapter<String> result1SpinnerAdapter;
    ArrayAdapter<String> result2SpinnerAdapter;
    TextView sourceShortname;
    TextView result1UnitValTV;
    TextView result2UnitValTV;
    TextView result1UnitShortnameTV;
    TextView result2UnitShortnameTV;
    EditText typeSourceVal;
    Button convert;
    ImageView categoryIcon;
    FloatingActionButton fabList;
    /**
     * Either show (recycler list visible, result panels gone) or hide (the reverse). It is set
     * near the end of onCreate and saved each time fabListClick toggles it.
     */
    String fabListStatus;
    RecyclerView resultList;
    ConstraintLayout parentLayout;
    ConstraintLayout clSelection;
    /**
     * The Original sets are clones of the layout as inflated, and the Landscape sets are clones
     * rewired in onCreate. onConfigurationChanged applies one pair or the other.
     */
    ConstraintSet parentSetOriginal;
    ConstraintSet parentSetLandscape;
    ConstraintSet selectSetOriginal;
    ConstraintSet selectSetLandscape;
    ConstraintLayout resultLayout;
    ConstraintLayout result1Layout;
    ConstraintLayout result2Layout;
    ConstraintLayout resultListLayout;

    //AdMob
    RelativeLayout topRL;
    AdView bannerAdView;

    DBOps DB;
    /**
     * One map per unit of the current category, with keys such as unit, shortname, numerator,
     * denominator, add and baseunit. convertButtonClick adds convalue and the colour strings to
     * these maps in place, then notifies recAdapter row by row.
     */
    ArrayList<HashMap<String, String>> unitsconv;
    /**
     * Rows linking two base units through funit, tunit and the factor pair convnumerator and
     * convdenominator. They are matched in the funit-to-tunit direction only.
     */
    ArrayList<HashMap<String, String>> crossconv;
    InputMethodManager imm;

    //Preferences
    SharedPreferences defaultSettings;

    //Network connectivity object
    ConnectivityManager cm;
    /**
     * Refreshed from cm just before the terms are opened. A null value skips opening them.
     */
    NetworkInfo ni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Default shared preferences
        defaultSettings = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // The fallback is the field's current value, which is 0 on a fresh instance.
        convertCounter=defaultSettings.getInt("convertCounter",convertCounter);

        //Set theme
        String theme=defaultSettings.getString("theme","");
        // A missing or empty theme leaves the night mode as it is. Any stored value other than
        // light or dark follows the system setting.
        if (theme!=null && !theme.equals("")) {
            switch (theme) {
                case "light":
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case "dark":
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                default:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

        //Controls
        parentLayout=findViewById(R.id.parentLayout);
        clSelection=findViewById(R.id.clSelection);
        resultLayout=findViewById(R.id.resultLayout);
        result1Layout=findViewById(R.id.result1Layout);
        result2Layout=findViewById(R.id.result2Layout);
        resultListLayout=findViewById(R.id.resultListLayout);
        sourceShortname=findViewById(R.id.shortname);
        result1UnitValTV=findViewById(R.id.result1UnitVal);
        result1UnitShortnameTV=findViewById(R.id.result1UnitShortname);
        result2UnitValTV=findViewById(R.id.result2UnitVal);
        result2UnitShortnameTV=findViewById(R.id.result2UnitShortname);
        typeSourceVal=findViewById(R.id.typeVal);

        categorySpinner=findViewById(R.id.categorySpinner);
        unitSpinner=findViewById(R.id.unitSpinner);
        result1UnitSpinner=findViewById(R.id.result1UnitSpinner);
        result2UnitSpinner=findViewById(R.id.result2UnitSpinner);
        convert=findViewById(R.id.convertButton);
        categoryIcon=findViewById(R.id.categoryIcon);
        fabList=findViewById(R.id.fabList);
        resultList=findViewById(R.id.resultList);
        layoutManager = new LinearLayoutManager(this);

        //Hide views and enable/disable initially
        typeSourceVal.setVisibility(View.INVISIBLE);
        convert.setEnabled(false);
        categoryIcon.setVisibility(View.INVISIBLE);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(resultList.getContext(), DividerItemDecoration.VERTICAL));

        //Get data
        DB=new DBOps(this);
        unitsF=new ArrayList<>();
        unitsT=new ArrayList<>();
        unitsconv=new ArrayList<>();
        crossconv=new ArrayList<>();
        // The categories list feeds the category spinner. The four unit lists start empty and are
        // filled per category, here for a saved category or later by the category listener.
        categories=DB.loadCategories();

        //Spinner control onCreate
        categorySpinnerAdapter=new ArrayAdapter<>(this, R.layout.spinner, categories);
        categorySpinner.setAdapter(categorySpinnerAdapter);
        String readDefSettingCategoryVal=defaultSettings.getString("categoryVal","");
        // With a saved category, its data and adapters are built here so onStart can find the
        // saved unit names in them. Without one, the unit adapters stay null and onStart skips
        // those selections.
        if (readDefSettingCategoryVal!=null && readDefSettingCategoryVal.length()>0) {
            categoryVal=readDefSettingCategoryVal;
            unitsF=DB.loadUnits(categoryVal,"from");
            unitsT=DB.loadUnits(categoryVal,"to");
            unitsconv=DB.loadUnitsConv(categoryVal);
            crossconv=DB.loadCrossConv(categoryVal);

            unitSpinnerAdapter=new ArrayAdapter<>(this, R.layout.spinner, unitsF);
            unitSpinner.setAdapter(unitSpinnerAdapter);
            result1SpinnerAdapter=new ArrayAdapter<>(this, R.layout.spinner, unitsT);
            result1UnitSpinner.setAdapter(result1SpinnerAdapter);
            result2SpinnerAdapter=new ArrayAdapter<>(this, R.layout.spinner, unitsT);
            result2UnitSpinner.setAdapter(result2SpinnerAdapter);

            // The adapter gets unitsconv itself. Conversions edit its maps in place, while a
            // category change replaces the list and so needs a new adapter.
            recAdapter=new recyclerAdapter(unitsconv);
            resultList.setAdapter(recAdapter);
        }
        imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //Ads initialisation
        MobileAds.initialize(this);
        topRL=findViewById(R.id.rlAds);
        bannerAdView=new AdView(this);
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest.Builder adBuilder=new AdRequest.Builder();
        AdRequest adRequest=adBuilder.build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setVisibility(View.VISIBLE);
        topRL.addView(bannerAdView);

        // Lets the anonymous listeners pass the activity as the Context for new adapters.
        MainActivity myContext=this;
        //Category Spinner
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every spinner listener treats position 0 as no selection. Here it clears the
                // screen, and any other position shows the unit spinner and whichever panel set
                // fabListStatus chooses.
                if (position!=0) {
                    String selectedCategory=categorySpinnerAdapter.getItem(position);
                    unitSpinner.setVisibility(View.VISIBLE);
                    // fabListStatus is assigned near the end of onCreate, and this check relies on
                    // that assignment having run before the first selection callback.
                    if (fabListStatus.equals("show")) {
                        fabList.setImageResource(android.R.drawable.arrow_up_float);
                        resultListLayout.setVisibility(View.VISIBLE);
                        result1Layout.setVisibility(View.GONE);
                        result2Layout.setVisibility(View.GONE);
                    }
                    else {
                        fabList.setImageResource(android.R.drawable.arrow_down_float);
                        resultListLayout.setVisibility(View.GONE);
                        result1Layout.setVisibility(View.VISIBLE);
                        result2Layout.setVisibility(View.VISIBLE);
                    }
                    categoryIcon.setVisibility(View.VISIBLE);

                    // A reload happens only when the category name changed or unitsF holds no
                    // units. After a restore, onCreate has already loaded the saved category and
                    // onStart set the same categoryVal, so the adapters and any computed values
                    // are kept.
                    if (!categoryVal.equals(selectedCategory) || unitsF.size()<=0) {//Reload the spinners only if required
                        categoryVal=selectedCategory;
                        //Get data
                        unitsF=DB.loadUnits(categoryVal,"from");
                        unitsT=DB.loadUnits(categoryVal,"to");
                        unitsconv=DB.loadUnitsConv(categoryVal);
                        crossconv=DB.loadCrossConv(categoryVal);
                        // New adapters are required because unitsF, unitsT and unitsconv now refer
                        // to freshly loaded lists.
                        unitSpinnerAdapter=new ArrayAdapter<>(myContext, R.layout.spinner, unitsF);
                        unitSpinner.setAdapter(unitSpinnerAdapter);
                        result1SpinnerAdapter=new ArrayAdapter<>(myContext, R.layout.spinner, unitsT);
                        result1UnitSpinner.setAdapter(result1SpinnerAdapter);
                        result2SpinnerAdapter=new ArrayAdapter<>(myContext, R.layout.spinner, unitsT);
                        result2UnitSpinner.setAdapter(result2SpinnerAdapter);
                        recAdapter=new recyclerAdapter(unitsconv);
                        resultList.setAdapter(recAdapter);
                    }

                    // Runs on every real selection, so the icon follows categoryVal even when no
                    // reload happened.
                    setCategoryIcon();
                }
                else {//When Select Category is chosen, change everything to blank, deactivated and invisible
                    // Clearing the names means onPause writes nothing new. The values saved
                    // earlier stay in preferences and are restored on the next start.
                    categoryVal="";
                    sourceUnit="";
                    result1Unit="";
                    result2Unit="";

                    sourceShortname.setVisibility(View.INVISIBLE);
                    typeSourceVal.setVisibility(View.INVISIBLE);
                    unitSpinner.setVisibility(View.INVISIBLE);
                    convert.setEnabled(false);
                    result1Layout.setVisibility(View.INVISIBLE);
                    result2Layout.setVisibility(View.INVISIBLE);
                    fabList.setImageResource(android.R.drawable.arrow_up_float);

                    categoryIcon.setVisibility(View.INVISIBLE);

                    // A new empty list replaces the unit rows, so the recycler shows nothing while
                    // no category is chosen.
                    ArrayList<HashMap<String,String>> emptyList=new ArrayList<>();
                    recAdapter=new recyclerAdapter(emptyList);
                    resultList.setAdapter(recAdapter);
                }
                //Force menu selected
                invalidateOptionsMenu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Unit spinner
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real source unit reveals the input and enables convert. Position 0 hides the
                // input and zeroes the cached factors.
                if (position!=0) {
                    typeSourceVal.setVisibility(View.VISIBLE);
                    sourceShortname.setVisibility(View.VISIBLE);
                    convert.setEnabled(true);
                    String selectedSourceUnit=unitSpinnerAdapter.getItem(position);
                    // The sourceBaseunit check matters after a restore. onStart copies the saved
                    // unit name into sourceUnit without loading its factors, so the names match
                    // but the factors still have to be read.
                    if (!sourceUnit.equals(selectedSourceUnit) || sourceBaseunit.equals("")) {//Reset if sourceBaseunit is not there
                        sourceUnit=selectedSourceUnit;
                        //Reset the values for every convert
                        resetConversions();

                        int unitsconvSize=unitsconv.size();
                        //Iterate through all units and get the one thats selected
                        sourceNumerator=0.0f;
                        sourceDenominator=0.0f;
                        sourceAdd=0.0f;

                        sourceShortname.setText("");
                        sourceBaseunit="";
                        typeSourceVal.setText("");

                        // Linear search for the first row whose unit equals the chosen name. If
                        // none matches, the factors stay 0 and sourceBaseunit stays empty.
                        for (int i=0;i<unitsconvSize;i++) {
                            HashMap<String,String> hashMap=unitsconv.get(i);

                            if (hashMap.get("unit").equals(sourceUnit)) {//get the values for that unit

                                sourceShortname.setText(hashMap.get("shortname"));
                                String num=hashMap.get("numerator");
                                if (num!=null && num.length()>0) {
                                    sourceNumerator= Float.parseFloat(num);
                                }
                                num=hashMap.get("denominator");
                                if (num!=null && num.length()>0) {
                                    sourceDenominator=Float.parseFloat(num);
                                }
                                num=hashMap.get("add");
                                if (num!=null && num.length()>0) {
                                    sourceAdd=Float.parseFloat(num);
                                }
                                // convertButtonClick compares this value with each row's baseunit
                                // to decide whether a crossconv factor is needed.
                                sourceBaseunit=hashMap.get("baseunit");

                                break;//break out of the loop once the required unit values are got
                            }
                        }
                    }

                } else {
                    // Back at the placeholder, the input is cleared and hidden and the factors and
                    // base unit are zeroed, so no later conversion uses the previous unit.
                    sourceUnit="";
                    typeSourceVal.setText("");
                    typeSourceVal.clearFocus();
                    typeSourceVal.setVisibility(View.INVISIBLE);
                    sourceShortname.setVisibility(View.INVISIBLE);
                    convert.setEnabled(true);
                    // The keyboard is hidden along with the field, so it is not left open over an
                    // invisible input.
                    imm.hideSoftInputFromWindow(typeSourceVal.getWindowToken(),0);
                    typeSourceVal.clearFocus();

                    //Reset the values for every convert
                    resetConversions();

                    sourceShortname.setText("");

                    sourceNumerator=0.0f;
                    sourceDenominator=0.0f;
                    sourceAdd=0.0f;
                    sourceBaseunit="";
                }//End of if
                //Force menu selected
                invalidateOptionsMenu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        result1UnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the convalue the chosen row already holds, so picking another result unit
                // after a conversion shows its value without converting again.
                if (position!=0) {
                    result1UnitShortnameTV.setText("");
                    result1UnitValTV.setText("");
                    String selectedResult1Unit=result1SpinnerAdapter.getItem(position);
                    if (!result1Unit.equals(selectedResult1Unit)) {
                        result1Unit=selectedResult1Unit;
                    }
                    int unitsconvSize=unitsconv.size();
                    //Get values
                    for (int i=0;i<unitsconvSize;i++) {
                        HashMap<String,String> unitsconvLocal=unitsconv.get(i);
                        if (unitsconvLocal.get("unit").equals(result1Unit)) {
                            result1UnitValTV.setText(unitsconvLocal.get("convalue"));
                            result1UnitShortnameTV.setText(unitsconvLocal.get("shortname"));
                            break;//break out of the loop once the required unit values are got
                        }
                    }

                } else {
                    // An empty name also stops convertButtonClick from writing into this panel,
                    // since no row's unit equals it.
                    result1Unit="";
                    result1UnitValTV.setText("");
                    result1UnitShortnameTV.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        result2UnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the first result spinner, feeding the second panel.
                if (position!=0) {
                    result2UnitShortnameTV.setText("");
                    result2UnitValTV.setText("");
                    String selectedResult2Unit=result2SpinnerAdapter.getItem(position);
                    if (!result2Unit.equals(selectedResult2Unit)) {
                        result2Unit=selectedResult2Unit;
                    }
                    int unitsconvSize=unitsconv.size();
                    //Get values
                    for (int i=0;i<unitsconvSize;i++) {
                        HashMap<String,String> unitsconvLocal=unitsconv.get(i);
                        if (unitsconvLocal.get("unit").equals(result2Unit)) {
                            result2UnitValTV.setText(unitsconvLocal.get("convalue"));
                            result2UnitShortnameTV.setText(unitsconvLocal.get("shortname"));
                            break;//break out of the loop once the required unit values are got
                        }
                    }

                } else {
                    result2Unit="";
                    result2UnitValTV.setText("");
                    result2UnitShortnameTV.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Execute on convert softkey (GO) click
        typeSourceVal.setImeActionLabel("Convert", 99);
        // 99 is a custom IME action id shown with the label Convert. Both it and the standard Done
        // action go through the same path as a tap on the convert button.
        typeSourceVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action, so the keyboard does not also run its
                // default step; other actions fall through.
                if (actionId == 99 || actionId==EditorInfo.IME_ACTION_DONE) {
                    convert.performClick();
                    return true;
                }
                return false;
            }
        });

        //Watch for changes to SourceVal to enable convert
        typeSourceVal.addTextChangedListener(new TextWatcher() {
            // Text as it was before the current edit, compared in afterTextChanged.
            String TSVBeforeTextChanged="";
            String TSVAfterTextChanged="";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TSVBeforeTextChanged=s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TSVAfterTextChanged=s.toString();
                // Convert is disabled after each conversion and comes back only on a real change.
                // For example, setText("") on an already empty field leaves it disabled.
                if (!TSVBeforeTextChanged.equals(TSVAfterTextChanged)) {//Only if there is an actual change of values
                    convert.setEnabled(true);
                }
            }
        });

        //Show or hide fabList
        fabListStatus=defaultSettings.getString("fabListStatus","");
        // A missing preference reads as an empty string and takes the hide branch, so the two
        // result panels are the default view.
        if (fabListStatus.equals("show")) {
            fabListStatus="show";
            fabList.setImageResource(android.R.drawable.arrow_up_float);
            resultListLayout.setVisibility(View.VISIBLE);
            result1Layout.setVisibility(View.GONE);
            result2Layout.setVisibility(View.GONE);
        } else {
            fabListStatus="hide";
            fabList.setImageResource(android.R.drawable.arrow_down_float);
            resultListLayout.setVisibility(View.GONE);
            result1Layout.setVisibility(View.VISIBLE);
            result2Layout.setVisibility(View.VISIBLE);
        }

        //Network connectivity object
        cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        //Detecting the install source of the app and message accordingly
        String packageName=getApplicationInfo().packageName;
        PackageManager pm=getPackageManager();
        // The installer package name is kept for the menu, which orders links and picks URLs by
        // substrings in it. A null result, as for an app not installed through a store, becomes
        // "not found" so those contains checks have a string to test.
        installSource=pm.getInstallerPackageName(packageName);
        if (installSource==null) {
            installSource="not found";
        }

        // All four sets are cloned before any applyTo, so the Original pair records the layout
        // exactly as inflated.
        parentSetOriginal=new ConstraintSet();
        parentSetLandscape=new ConstraintSet();
        selectSetOriginal=new ConstraintSet();
        selectSetLandscape=new ConstraintSet();
        parentSetOriginal.clone(parentLayout);
        parentSetLandscape.clone(parentLayout);
        selectSetOriginal.clone(clSelection);
        selectSetLandscape.clone(clSelection);

            // Landscape selection column: category and unit spinners stacked full width, the input
            // beside its short name, the convert button under the input, and the icon to the right
            // of the button.
            selectSetLandscape.connect(R.id.categorySpinner, ConstraintSet.LEFT, R.id.parentLayout, ConstraintSet.LEFT, 0);
            selectSetLandscape.connect(R.id.categorySpinner, ConstraintSet.RIGHT, R.id.parentLayout, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.categorySpinner, ConstraintSet.TOP, R.id.appLabel, ConstraintSet.BOTTOM, 10);

            selectSetLandscape.connect(R.id.unitSpinner, ConstraintSet.LEFT, R.id.parentLayout, ConstraintSet.LEFT, 0);
            selectSetLandscape.connect(R.id.unitSpinner, ConstraintSet.RIGHT, R.id.parentLayout, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.unitSpinner, ConstraintSet.TOP, R.id.categorySpinner, ConstraintSet.BOTTOM, 10);

            selectSetLandscape.connect(R.id.typeVal, ConstraintSet.LEFT, R.id.parentLayout, ConstraintSet.LEFT, 0);
            selectSetLandscape.connect(R.id.typeVal, ConstraintSet.RIGHT, R.id.shortname, ConstraintSet.LEFT, 0);
            selectSetLandscape.connect(R.id.typeVal, ConstraintSet.TOP, R.id.unitSpinner, ConstraintSet.BOTTOM, 10);

            selectSetLandscape.connect(R.id.shortname, ConstraintSet.LEFT, R.id.typeVal, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.shortname, ConstraintSet.RIGHT, R.id.parentLayout, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.shortname, ConstraintSet.TOP, R.id.unitSpinner, ConstraintSet.BOTTOM, 10);

            selectSetLandscape.connect(R.id.convertButton, ConstraintSet.LEFT, R.id.typeVal, ConstraintSet.LEFT, 0);
            selectSetLandscape.connect(R.id.convertButton, ConstraintSet.RIGHT, R.id.shortname, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.convertButton, ConstraintSet.TOP, R.id.typeVal, ConstraintSet.BOTTOM, 10);

            selectSetLandscape.connect(R.id.categoryIcon, ConstraintSet.LEFT, R.id.convertButton, ConstraintSet.RIGHT, 0);
            selectSetLandscape.connect(R.id.categoryIcon, ConstraintSet.TOP, R.id.typeVal, ConstraintSet.BOTTOM, 0);

            // Landscape parent: the selection block on the left and the results on the right, both
            // starting below the ad container.
            parentSetLandscape.connect(R.id.clSelection, ConstraintSet.LEFT, R.id.parentLayout, ConstraintSet.LEFT, 0);
            parentSetLandscape.connect(R.id.clSelection, ConstraintSet.RIGHT, R.id.resultLayout, ConstraintSet.LEFT, 0);
            parentSetLandscape.connect(R.id.clSelection, ConstraintSet.TOP, R.id.rlAds, ConstraintSet.BOTTOM, 0);

            parentSetLandscape.connect(R.id.resultLayout, ConstraintSet.LEFT, R.id.clSelection, ConstraintSet.RIGHT, 0);
            parentSetLandscape.connect(R.id.resultLayout, ConstraintSet.RIGHT, R.id.parentLayout, ConstraintSet.RIGHT, 0);
            parentSetLandscape.connect(R.id.resultLayout, ConstraintSet.TOP, R.id.rlAds, ConstraintSet.BOTTOM, 0);

        //Apply the landscape layout if started in landscape
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Starting in landscape does not call onConfigurationChanged, so the landscape pair is
            // applied here as well.
            selectSetLandscape.applyTo(clSelection);
            //set parent set
            parentSetLandscape.applyTo(parentLayout);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reread so that a value committed in onPause is picked up when the activity becomes
        // visible again.
        convertCounter=defaultSettings.getInt("convertCounter",convertCounter);
        int readDefSettingOutputDecimal=defaultSettings.getInt("outputDecimal",0);
        // 0 stands for missing here, so a stored 0 leaves outputDecimal at its current value.
        if (readDefSettingOutputDecimal!=0) {
            outputDecimal=readDefSettingOutputDecimal;
        }
        String readDefSettingCategoryVal=defaultSettings.getString("categoryVal","");
        if (readDefSettingCategoryVal!=null && readDefSettingCategoryVal.length()>0) {
            categoryVal=readDefSettingCategoryVal;
            if (categorySpinnerAdapter!=null) {
                // ArrayAdapter.getPosition gives -1 when the saved name is not in the adapter.
                // Otherwise setSelection moves the spinner to the saved name so its listener can
                // rebuild the matching state.
                int spinnerPosition=categorySpinnerAdapter.getPosition(readDefSettingCategoryVal);
                categorySpinner.setSelection(spinnerPosition);
            }
        }
        String readDefSettingUnitVal=defaultSettings.getString("unitVal","");
        if (readDefSettingUnitVal!=null && readDefSettingUnitVal.length()>0) {
            sourceUnit=readDefSettingUnitVal;
            if (unitSpinnerAdapter!=null) {
                int spinnerPosition=unitSpinnerAdapter.getPosition(readDefSettingUnitVal);
                unitSpinner.setSelection(spinnerPosition);
            }
        }
        String readDefSettingResult1Unit=defaultSettings.getString("result1Unit","");
        if (readDefSettingResult1Unit!=null && readDefSettingResult1Unit.length()>0) {
            result1Unit=readDefSettingResult1Unit;
            if (result1SpinnerAdapter!=null) {
                int spinnerPosition=result1SpinnerAdapter.getPosition(readDefSettingResult1Unit);
                result1UnitSpinner.setSelection(spinnerPosition);
            }
        }
        String readDefSettingResult2Unit=defaultSettings.getString("result2Unit","");
        if (readDefSettingResult2Unit!=null && readDefSettingResult2Unit.length()>0) {
            result2Unit=readDefSettingResult2Unit;
            if (result2SpinnerAdapter!=null) {
                int spinnerPosition=result2SpinnerAdapter.getPosition(readDefSettingResult2Unit);
                result2UnitSpinner.setSelection(spinnerPosition);
            }
        }

        // The colours depend on the minute of the hour, so they are chosen again on each start.
        setBackgroundCol();

        // The dialog shows on every start until Done commits isFirstRun=false. The terms button
        // opens the terms only when an active network exists and leaves the flag set, so the
        // dialog returns next time.
        if (defaultSettings.getBoolean("isFirstRun",true)) {
            final AlertDialog.Builder AD=new AlertDialog.Builder(MainActivity.this);
            AD.setTitle(this.getResources().getString(R.string.aboutApp));
            AD.setMessage(R.string.appinfo);
            AD.setIcon(R.mipmap.ic_launcher);

            AD.setNegativeButton(this.getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    defaultSettings.edit().putBoolean("isFirstRun",false).commit();
                    dialog.cancel();
                }
            });

            AD.setPositiveButton(this.getResources().getString(R.string.terms), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //Check here for internet connection before showing the terms
                    ni=cm.getActiveNetworkInfo();
                    if (ni!=null) {
                        termsOfUsage();
                    }
                }
            });

            AD.show();
        }

        //Force menu selected
        invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity handles itself. The activity stays
        // alive, so the matching ConstraintSet pair is applied here instead of inflating the
        // layout again.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            selectSetLandscape.applyTo(clSelection);
            parentSetLandscape.applyTo(parentLayout);
        } else {
            selectSetOriginal.applyTo(clSelection);
            parentSetOriginal.applyTo(parentLayout);
        }

        // applyTo also restores the visibility each set recorded when cloned, when the input and
        // icon were still hidden. They are therefore shown again when a source unit is chosen.
        if (!sourceUnit.equals("")) {
            typeSourceVal.setVisibility(View.VISIBLE);
            categoryIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //Default preferences values
        defaultSettings.edit().putInt("convertCounter",convertCounter).commit();
        // Each key is written with its own synchronous commit. Empty names are skipped, so a
        // cleared selection keeps the last saved name and onStart brings it back.
        if (categoryVal!=null && categoryVal.length()>0) {
            defaultSettings.edit().putString("categoryVal",categoryVal).commit();
        }
        if (sourceUnit!=null && sourceUnit.length()>0) {
            defaultSettings.edit().putString("unitVal",sourceUnit).commit();
        }
        if (result1Unit!=null && result1Unit.length()>0) {
            defaultSettings.edit().putString("result1Unit",result1Unit).commit();
        }
        if (result2Unit!=null && result2Unit.length()>0) {
            defaultSettings.edit().putString("result2Unit",result2Unit).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause has already committed the field's value, so this normally gives the same number.
        convertCounter=defaultSettings.getInt("convertCounter",convertCounter);
    }

    /**
     * Converts the typed value into every unit row of the category and refreshes the list, both
     * result panels and the menu. A snackbar appears instead when no source unit is chosen, the
     * field is empty, or the text does not parse.
     */
    public void convertButtonClick(View v) {

        //Remove focus of keyboard coz of submit clicked
        imm.hideSoftInputFromWindow(typeSourceVal.getWindowToken(),0);
        typeSourceVal.clearFocus();

        if (sourceUnit!=null && sourceUnit.length()>0) {//Precipitation if source unit doesn't exist
            // Convert stays disabled until the TextWatcher sees the input change, so tapping it
            // again on the same value does nothing.
            convert.setEnabled(false);
            Float sourceVal=0.0f;
            if (typeSourceVal!=null && typeSourceVal.length()>0){//precipitation if user doesn't enter value
                // Text that parseFloat cannot read, such as a lone "." or "-", gets the same hint
                // as an empty value.
                try {
                    sourceVal=Float.parseFloat(typeSourceVal.getText().toString());
                } catch (NumberFormatException e) {
                    Snackbar.make(typeSourceVal, getResources().getString(R.string.unitValMessage), Snackbar.LENGTH_LONG).show();
                    return;
                }

                // Each row is converted on its own, with its factors defaulting to 0 when a column
                // is empty. Float division by 0 gives Infinity or NaN instead of throwing.
                int unitsconvSize=unitsconv.size();
                for (int i=0;i<unitsconvSize;i++) {
                    //Initialise values
                    HashMap<String,String> unitsconvLocal=unitsconv.get(i);

                    Float numerator,denominator,add;
                    numerator=denominator=add=0.0f;//Make all initial values zero

                    String unit,shortname,baseunit;

                    unit=unitsconvLocal.get("unit");
                    shortname=unitsconvLocal.get("shortname");
                    String num=unitsconvLocal.get("numerator");
                    if (num!=null && num.length()>0) {
                        numerator= Float.parseFloat(num);
                    }
                    num=unitsconvLocal.get("denominator");
                    if (num!=null && num.length()>0) {
                        denominator=Float.parseFloat(num);
                    }
                    num=unitsconvLocal.get("add");
                    if (num!=null && num.length()>0) {
                        add=Float.parseFloat(num);
                    }
                    // This row's baseunit decides whether a cross factor is needed and whether the
                    // final step from base unit to row unit runs.
                    baseunit=unitsconvLocal.get("baseunit");

                    //Start converting
                    Float baseValue=0.0f;
                    Float targetValue=0.0f;
                    //Convert the source value to the source baseunit first
                    if (!sourceShortname.equals(sourceBaseunit)) {
                        // Source to base unit: with numerator 5, denominator 9 and add -32, a
                        // typed 212 gives (212 - 32) * 5 / 9 = 100.
                        baseValue=(sourceVal+sourceAdd)*sourceNumerator/sourceDenominator;
                    } else
                        baseValue=sourceVal;

                    // Rows whose base unit differs from the source base need a factor from
                    // crossconv. Only a row with funit equal to the source base and tunit equal to
                    // this row's base matches, so direction matters. If no row matches, targetValue
                    // stays 0.
                    if (!baseunit.equals(sourceBaseunit)) {//if not, check crossconv table for values of the two baseunits
                        Float crossNumerator,crossDenominator;
                        String sourceCrossUnit,targetCrossUnit;
                        int crossConvSize=crossconv.size();

                        for (int j=0;j<crossConvSize;j++) {
                            HashMap<String,String> crossconvLocal=crossconv.get(j);

                            crossNumerator=crossDenominator=0.0f;

                            sourceCrossUnit=crossconvLocal.get("funit");
                            targetCrossUnit=crossconvLocal.get("tunit");
                            num=crossconvLocal.get("convnumerator");
                            if (num!=null && num.length()>0) {
                                crossNumerator= Float.parseFloat(num);
                            }
                            num=crossconvLocal.get("convdenominator");
                            if (num!=null && num.length()>0) {
                                crossDenominator=Float.parseFloat(num);
                            }

                            if (sourceBaseunit.equals(sourceCrossUnit) && baseunit.equals(targetCrossUnit)) {
                                // For example, a base value of 10 with convnumerator 3 and
                                // convdenominator 2 gives 15 in this row's base unit.
                                targetValue=baseValue*crossNumerator/crossDenominator;
                                break;
                            }

                        }//End of For loop Check cross conv
                    } else
                        targetValue=baseValue;//if both source and target are in the equal base category, then make targetValue = baseValue

                    // Base unit to target reverses the source formula: numerator 5, denominator 9
                    // and add -32 turn 100 into 100 * 9 / 5 - (-32) = 212. A row whose short name
                    // equals its base unit keeps the base value unchanged.
                    if (!shortname.equals(baseunit)) {//convert from the baseunit to the target unit
                        targetValue=(targetValue*denominator/numerator)-add;
                    }

                    //Round to outputDecimal digits after the decimal point
                    targetValue=roundFloat(targetValue,outputDecimal);

                    // Format for those large numbers
                    DecimalFormat formatterDecimal=new DecimalFormat();
                    // The default DecimalFormat follows the device locale and adds grouping
                    // separators, so 1234567.5 shows as 1,234,567.5 in an English locale. This
                    // text is what the list, panels and shared message display.
                    String targetValueRounded=formatterDecimal.format(targetValue);
                    // A row with an empty unit name gets a blank value instead of a number.
                    if (!unit.equals("")) {
                        unitsconvLocal.put("convalue",targetValueRounded);
                    } else {
                        unitsconvLocal.put("convalue","");
                    }
                    // The colours travel with each row as decimal strings of the ARGB ints taken
                    // from setBackgroundCol.
                    unitsconvLocal.put("lightColorStr", Integer.toString(lightColor));
                    unitsconvLocal.put("darkColorStr", Integer.toString(darkColor));
                    unitsconv.set(i,unitsconvLocal);
                    // Only this row is redrawn, since the list object itself is unchanged.
                    recAdapter.notifyItemChanged(i);

                    // One row can fill both panels when both result spinners name the same unit.
                    if (unit.equals(result1Unit)) {
                        result1UnitValTV.setText(targetValueRounded);
                        result1UnitShortnameTV.setText(shortname);
                    }
                    if (unit.equals(result2Unit)) {
                        result2UnitValTV.setText(targetValueRounded);
                        result2UnitShortnameTV.setText(shortname);
                    }

                }//End of for loop - unitsconv

                //Send SnackBar if not result units selected
                if (result1Unit.equals("") && result2Unit.equals("") && fabListStatus.equals("hide")) {
                    // The hint appears only while the panels are visible and neither has a unit;
                    // with the list visible every result is already on screen.
                    Snackbar.make(unitSpinner, getResources().getString(R.string.toUnitSelectMessage), Snackbar.LENGTH_LONG).show();
                }

                //Request in app review after a number of conversions
                convertCounter++;
                // Nothing here resets the counter, so from the 20th conversion on every conversion
                // requests the review flow.
                if (convertCounter>=20) {
                    inAppReview();
                }

                //Force menu selected
                invalidateOptionsMenu();

            } else {//Send SnackBar
                Snackbar.make(typeSourceVal, getResources().getString(R.string.unitValMessage), Snackbar.LENGTH_LONG).show();
            }

        } else {//Send SnackBar
            Snackbar.make(unitSpinner, getResources().getString(R.string.unitSelectMessage), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Rounds half up through BigDecimal. new BigDecimal(float) holds the float's exact binary
     * value, so 2.34567f with 3 digits gives 2.346, but a value that only looks like a half, such
     * as 0.0125f, may round either way. The result goes back to float, so it is the nearest float
     * to the rounded decimal.
     */
    public Float roundFloat(Float Num,int Digits){
        BigDecimal bd=new BigDecimal(Num.floatValue());
        bd=bd.setScale(Digits, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Blanks convalue in every row and both result values, leaving the short names in place. The
     * unit listener calls it on each source change so no result for the old source survives.
     */
    public void resetConversions() {
        int unitsconvLength=unitsconv.size();
        for (int i=0;i<unitsconvLength;i++) {
            HashMap<String,String> unitsconvLocal=unitsconv.get(i);

            unitsconvLocal.put("convalue","");
            unitsconv.set(i,unitsconvLocal);
            recAdapter.notifyItemChanged(i);
        }
        result1UnitValTV.setText("");
        result2UnitValTV.setText("");

        //Force menu selected
        invalidateOptionsMenu();
    }

    /**
     * Toggles between the full list and the two result panels, updating the arrow icon and showing
     * a short snackbar. The new state is committed at once, so the next onCreate starts in it.
     */
    public void fabListClick(View v) {
        //Show or hide result if conversion is done
        if (fabListStatus.equals("hide")) {
            fabListStatus="show";//just toggle the fabListStatus - keep as it is
            fabList.setImageResource(android.R.drawable.arrow_up_float);
            resultListLayout.setVisibility(View.VISIBLE);
            result1Layout.setVisibility(View.GONE);
            result2Layout.setVisibility(View.GONE);
            Snackbar.make(v, getResources().getString(R.string.fabListShowMessage), Snackbar.LENGTH_SHORT).show();
            defaultSettings.edit().putString("fabListStatus",fabListStatus).commit();
        } else {
            fabListStatus="hide";//just toggle the fabListStatus - keep as it is
            fabList.setImageResource(android.R.drawable.arrow_down_float);
            resultListLayout.setVisibility(View.GONE);
            result1Layout.setVisibility(View.VISIBLE);
            result2Layout.setVisibility(View.VISIBLE);
            Snackbar.make(v, getResources().getString(R.string.fabListHideMessage), Snackbar.LENGTH_SHORT).show();
            defaultSettings.edit().putString("fabListStatus",fabListStatus).commit();
        }
    }

    /**
     * Splits the hour into ten six-minute bands, each with a light and dark colour pair. Minutes 0
     * to 5 use pair 1, and minute 37 falls in 36 to 41 and uses pair 7. Night mode then replaces
     * whichever pair was chosen with one fixed pair.
     */
    public void setBackgroundCol() {
        Calendar c= Calendar.getInstance();
        int intCurrentMinute=c.get(Calendar.MINUTE);

        // Pair 1 is set first as a default; the band checks below cover every minute from 0 to 59
        // between them.
        lightColor=getResources().getColor(R.color.ligcol1);
        darkColor=getResources().getColor(R.color.col1);

        if(intCurrentMinute>=0 && intCurrentMinute<=5){
            lightColor=getResources().getColor(R.color.ligcol1);
            darkColor=getResources().getColor(R.color.col1);
        }
        if(intCurrentMinute>=6 && intCurrentMinute<=11){
            lightColor=getResources().getColor(R.color.ligcol2);
            darkColor=getResources().getColor(R.color.col2);
        }
        if(intCurrentMinute>=12 && intCurrentMinute<=17){
            lightColor=getResources().getColor(R.color.ligcol3);
            darkColor=getResources().getColor(R.color.col3);
        }
        if(intCurrentMinute>=18 && intCurrentMinute<=23){
            lightColor=getResources().getColor(R.color.ligcol4);
            darkColor=getResources().getColor(R.color.col4);
        }
        if(intCurrentMinute>=24 && intCurrentMinute<=29){
            lightColor=getResources().getColor(R.color.ligcol5);
            darkColor=getResources().getColor(R.color.col5);
        }
        if(intCurrentMinute>=30 && intCurrentMinute<=35){
            lightColor=getResources().getColor(R.color.ligcol6);
            darkColor=getResources().getColor(R.color.col6);
        }
        if(intCurrentMinute>=36 && intCurrentMinute<=41){
            lightColor=getResources().getColor(R.color.ligcol7);
            darkColor=getResources().getColor(R.color.col7);
        }
        if(intCurrentMinute>=42 && intCurrentMinute<=47){
            lightColor=getResources().getColor(R.color.ligcol8);
            darkColor=getResources().getColor(R.color.col8);
        }
        if(intCurrentMinute>=48 && intCurrentMinute<=53){
            lightColor=getResources().getColor(R.color.ligcol9);
            darkColor=getResources().getColor(R.color.col9);
        }
        if(intCurrentMinute>=54 && intCurrentMinute<=59){
            lightColor=getResources().getColor(R.color.ligcol10);
            darkColor=getResources().getColor(R.color.col10);
        }

        //Check for system theme and change background accordingly
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            // Only night mode changes the colours. Any other mode keeps the minute-based pair.
            case Configuration.UI_MODE_NIGHT_YES:
            {
                lightColor=getResources().getColor(R.color.lightG);
                darkColor=getResources().getColor(R.color.darkG);
                break;
            }
            case Configuration.UI_MODE_NIGHT_NO:
            {
                //keep default
                break;
            }
        }
        // The layouts take the colours here, but list rows get them only at the next conversion,
        // which copies them into each row map.
        parentLayout.setBackgroundColor(lightColor);
        resultLayout.setBackgroundColor(darkColor);
        result1Layout.setBackgroundColor(lightColor);
        result2Layout.setBackgroundColor(lightColor);
    }

    /**
     * Clears the image first, so a category with no matching name shows no icon. The names are
     * compared exactly, so they must match the stored category strings letter for letter.
     */
    public void setCategoryIcon() {
        //Category Icons
        categoryIcon.setImageResource(0);
        if (categoryVal.equals("Length")) {
            categoryIcon.setImageResource(R.drawable.length40);
        }
        if (categoryVal.equals("Mass")) {
            categoryIcon.setImageResource(R.drawable.mass40);
        }
        if (categoryVal.equals("Area")) {
            categoryIcon.setImageResource(R.drawable.area40);
        }
        if (categoryVal.equals("Volume")) {
            categoryIcon.setImageResource(R.drawable.volume40);
        }
        if (categoryVal.equals("Temperature")) {
            categoryIcon.setImageResource(R.drawable.temperature40);
        }
        if (categoryVal.equals("Time")) {
            categoryIcon.setImageResource(R.drawable.time40);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call, so the share-conversion item appears only while
     * the input holds text.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Show menu shareConv only if values entered
        final MenuItem sharetext=menu.findItem(R.id.shareConv);
        if (typeSourceVal!=null && typeSourceVal.length()>0){
            sharetext.setVisible(true);
        } else {
            sharetext.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.shareApp://Share download link of the app
            {
                //Linking statements
                String myApp = getApplication().getPackageName();

                // Builds one line per store link from the package name. The installer checks below
                // move the matching store's line to the front.
                String statement1 = "Google Play Store: " + "https://play.google.com/store/apps/details?id=" + myApp;
                String statement2 = "Samsung Galaxy Store: " + "http://apps.samsung.com/appquery/appDetail.as?appId=" + myApp;
                String statement3 = "Amazon Appstore: " + "http://www.amazon.com/gp/mas/dl/android?p=" + myApp;
                String statement4 = "Apple App Store: https://apps.apple.com/app/id" + "YOUR_APPLE_APP_ID";
                String statement5 = "Microsoft Store: https://www.microsoft.com/store/apps/" + "YOUR_MICROSOFT_STORE_ID";

                String finalStatement="\n\n"+statement1+"\n\n"+statement2+"\n\n"+statement3+"\n\n"+statement4+"\n\n"+statement5;

                // When both substrings match, the later check wins. An installer name with neither
                // keeps the default order.
                if (installSource.contains("amazon")) {
                    finalStatement="\n\n"+statement3+"\n\n"+statement1+"\n\n"+statement2+"\n\n"+statement4+"\n\n"+statement5;
                }

                if (installSource.contains("samsung")) {
                    finalStatement="\n\n"+statement2+"\n\n"+statement1+"\n\n"+statement3+"\n\n"+statement4+"\n\n"+statement5;
                }


                // The message text and the ordered links go out together as one plain-text send.
                Intent sendIntent=new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.messageText)+" "+finalStatement);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

                return true;
            }
            // Chooses a listing URI by substrings of the installer name, with later checks
            // overriding earlier ones. The default is a market: search by publisher.
            case R.id.otherApps: {
                if (installSource==null) {
                    installSource="not found";
                }
                String show = "market://search?q=pub:" + "ExampleDev";

                if (installSource.contains("amazon")) {
                    show="http://www.amazon.com/gp/mas/dl/android?p=com.norlarix.unitsconverter&showAll=1";
                }

                if (installSource.contains("nokia") || installSource.contains("opera") || installSource.contains("bemobi")) {
                    show="http://android.oms.apps.bemobi.com/en_gb/?vendor_id=YOUR_VENDOR_ID";
                }

                if (installSource.contains("samsung")) {
                    show="http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=YOUR_SELLER_ID";
                }

                // A market: URI opens a store app, while the http forms open in whatever handles
                // web links.
                Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(show));
                startActivity(i);

                return true;
            }
            case R.id.settings:
            {
                // Settings and terms both open this activity and pass their choice in the call
                // extra.
                Intent serviceIntent=new Intent(this,Service.class);
                serviceIntent.putExtra("call","settings");
                startActivity(serviceIntent);

                return true;
            }
            case R.id.aboutApp:
            {
                // Same dialog as on first run, except Done leaves isFirstRun untouched.
                AlertDialog.Builder AD=new AlertDialog.Builder(MainActivity.this);
                AD.setTitle(this.getResources().getString(R.string.aboutApp));
                AD.setMessage(R.string.appinfo);
                AD.setIcon(R.mipmap.ic_launcher);

                AD.setNegativeButton(this.getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AD.setPositiveButton(this.getResources().getString(R.string.terms), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Check here for internet connection before showing the terms
                        ni=cm.getActiveNetworkInfo();
                        if (ni!=null) {
                            termsOfUsage();
                        }
                    }
                });

                AD.show();

                return true;
            }

            case R.id.shareConv:
            {
                // Builds "value unit (short) =" followed by one tab-indented line for each row
                // with a nonempty convalue. Nothing is sent when the category has no rows.
                int unitsconvSize=unitsconv.size();
                if (unitsconvSize>0) {
                    String shareResultText=String.format("%s %s (%s) =",typeSourceVal.getText().toString(),sourceUnit,sourceShortname.getText().toString());
                    for (int i=0;i<unitsconvSize;i++) {
                        HashMap<String,String> unitsconvLocal=unitsconv.get(i);
                        if (!unitsconvLocal.get("convalue").equals("")) {
                            shareResultText=String.format("%s\n\t\t%s %s (%s)",shareResultText,unitsconvLocal.get("convalue"),unitsconvLocal.get("unit"),unitsconvLocal.get("shortname"));
                        }
                    }

                    Intent sendIntent=new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareResultText);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.convertTitle));
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }

                return true;
            }
            case R.id.contactDev:
            {
                // The subject prefix is chosen by installer substrings; later matches override
                // earlier ones.
                String subject="Android - "+getResources().getString(R.string.app_name);
                if (installSource.contains("amazon")) {
                    subject="Android Amazon - "+getResources().getString(R.string.app_name);
                }

                if (installSource.contains("nokia") || installSource.contains("opera")) {
                    subject="Android Nokia - "+getResources().getString(R.string.app_name);
                }

                if (installSource.contains("samsung")) {
                    subject="Android Samsung - "+getResources().getString(R.string.app_name);
                }

                Intent emailIntent=new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // createChooser shows a picker even when only one app handles plain-text sends.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                return true;
            }
            case R.id.terms:
            {
                //Check here for internet connection before showing the terms
                ni=cm.getActiveNetworkInfo();
                // Without an active network nothing happens and no message is shown.
                if (ni!=null) {
                    termsOfUsage();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the same activity as the settings item, with call set to terms. Every caller in this
     * class checks for an active network first.
     */
    protected void termsOfUsage() {
        Intent serviceIntent = new Intent(this, Service.class);
        serviceIntent.putExtra("call", "terms");
        startActivity(serviceIntent);

    }

    /**
     * Requests review info asynchronously and launches the flow only when that request succeeds.
     * The launch result is ignored, and the review library decides whether a dialog actually
     * appears.
     */
    public void inAppReview() {
        //Configure the review flow
        ReviewManager reviewManager= ReviewManagerFactory.create(this);
        Task<ReviewInfo> task=reviewManager.requestReviewFlow();
        task.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                ReviewInfo reviewInfo = requestTask.getResult();

                Task<Void> flow=reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {});
            }
        });
    }


}
