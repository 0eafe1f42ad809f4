/*
 * Shows either a bundled terms page in a WebView or a settings panel, chosen by the "call" string
 * extra, and keeps the settings in the private "localPreferences" SharedPreferences under "theme",
 * "outputDecimal" and "unitNameAs". onCreate reads the stored values, substitutes defaults for
 * missing ones, preselects both spinners and then attaches listeners that save each changed
 * choice. changeTheme opens a dialog that stores the theme, switches the night mode and recreates
 * the activity, which runs onCreate again and refreshes the label. onStop can send the user back
 * to MainActivity.
 */
package com.norlarix.unitsconverter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

public class Service extends AppCompatActivity {
    TextView themeLabel;
    /**
     * Working copy of the decimal setting; onCreate replaces the initial 0 with the stored value
     * or 3, and the listener compares new picks against it.
     */
    int decimalLimit = 0;
    String unitNameAs = "";
    SharedPreferences defaultSettings;
    /**
     * onStop restarts MainActivity only when this equals "Y".
     */
    String restartMain = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        WebView webView = findViewById(R.id.webview);
        ConstraintLayout settingsLayout = findViewById(R.id.settingsLayout);
        Spinner decimalSpinner = findViewById(R.id.decimalSpinner);
        Spinner unitNameSpinner = findViewById(R.id.unitNameSpinner);
        // Shared by the spinner listeners and the theme dialog, so it must be assigned before
        // either can fire.
        defaultSettings = this.getSharedPreferences("localPreferences", MODE_PRIVATE);
        themeLabel = findViewById(R.id.themeLabel);
        webView.setVisibility(View.GONE); //hide webview by default
        settingsLayout.setVisibility(View.GONE); //hide settings by default

        // The extra must be present: a missing "call" leaves theCall null and equals throws. Any
        // value other than "terms" or "settings" leaves both views hidden.
        String theCall = getIntent().getStringExtra("call");
        if(theCall.equals("terms")){ //show webview if term and condition was tapped
            setTitle(getResources().getString(R.string.terms));
            webView.setVisibility(View.VISIBLE);
            settingsLayout.setVisibility(View.GONE);
            webView.loadUrl("file:///android_asset/eula.html");
        }
        if(theCall.equals("settings")) { //show setting layout if settings was tapped
            setTitle(getResources().getString(R.string.settings));
            webView.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.VISIBLE);
        }

        // An empty value covers both a missing key and the key removed by the third theme choice,
        // so both show the default label.
        String defaultTheme = defaultSettings.getString("theme", "");
        if(defaultTheme != null && !defaultTheme.equals("")) {
            switch(defaultTheme) {
                case "light":
                    themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                            getResources().getString(R.string.themeLight)));
                    break;
                case "dark":
                    themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                            getResources().getString(R.string.themeDark)));
                    break;
                default:
                    themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                            getResources().getString(R.string.themeDef)));
            }
        }
        else{
            themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                    getResources().getString(R.string.themeDef)));
        }

        // A stored 0 is read as unset, so 0 can never be kept as a choice: with nothing saved
        // getInt returns 0 and the limit becomes 3.
        int defaultDecimalLimit = defaultSettings.getInt("outputDecimal", 0);
        if(defaultDecimalLimit != 0) decimalLimit = defaultDecimalLimit;
        else{ //default decimals shown
            decimalLimit = 3;
        }

        // With no stored value the form is "Plural", which must match an entry of the
        // unitNameSpinner array for the preselection below to find it.
        String defaultUnitNameAs = defaultSettings.getString("unitNameAs", "");
        if(defaultUnitNameAs==null || defaultUnitNameAs.length()<=0){
            //default unit name
            unitNameAs = "Plural";
        }
        else{
            unitNameAs = defaultUnitNameAs;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>( this, R.layout.spinner, getResources().getStringArray(R.array.decimalSpinner));
        decimalSpinner.setAdapter(adapter);
        // Spinner entries are strings, so the limit is converted to text to find its position; a
        // limit of 3 selects the entry "3".
        decimalSpinner.setSelection( adapter.getPosition( Integer.toString(decimalLimit) ) );

        adapter = new ArrayAdapter<>( this, R.layout.spinner, getResources().getStringArray(R.array.unitNameSpinner));
        unitNameSpinner.setAdapter(adapter);
        unitNameSpinner.setSelection( adapter.getPosition( unitNameAs ) );

        decimalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                int selectedLimit = Integer.parseInt(selectedItem);
                // The spinner reports its preselected item once it is laid out, and this check
                // keeps that first report from writing the unchanged value back.
                if(selectedLimit != decimalLimit){
                    decimalLimit = selectedLimit;
                    //save
                    defaultSettings.edit().putInt("outputDecimal", decimalLimit).commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        unitNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Same guard as the decimal listener: only a pick different from the current form
                // is saved. commit writes synchronously, so the value is stored before the call
                // returns.
                if(!selectedItem.equals(unitNameAs)) {
                    unitNameAs = selectedItem;
                    //save
                    defaultSettings.edit().putString("unitNameAs", unitNameAs).commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    public void onStop(){
        super.onStop();
        // This only starts MainActivity; with CLEAR_TOP an existing MainActivity in the task is
        // brought forward and the activities above it are closed.
        if(restartMain.equals("Y")) {
            Intent backToHome = new Intent(getApplicationContext(), MainActivity.class);
            backToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backToHome);
        }
    }
    //change theme
    public void changeTheme(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.changeTheme));
        // Item order fixes the meaning of which in onClick: 0 is light, 1 is dark, 2 is the system
        // default.
        builder.setItems(new CharSequence[]
                        {getResources().getString(R.string.themeLight),
                                getResources().getString(R.string.themeDark),
                                getResources().getString(R.string.themeDef)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // apply saves asynchronously; the label is set before recreate, which
                            // rebuilds the activity and reads the theme again in onCreate.
                            case 0: defaultSettings.edit().putString("theme", "light").apply();
                                themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                                        getResources().getString(R.string.themeLight)));
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); //livechange: need to restart own activity
                                recreate();
                                break;
                            case 1: defaultSettings.edit().putString("theme", "dark").apply();
                                themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                                        getResources().getString(R.string.themeDark)));
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); //livechange: need to restart own activity
                                recreate();
                                break;
                            // Removing the key instead of storing a value makes onCreate take its
                            // empty-string branch and show the default label.
                            case 2: defaultSettings.edit().remove("theme").apply(); //remove it to use default state according to system
                                themeLabel.setText(String.format(getResources().getString(R.string.themeLabel),
                                        getResources().getString(R.string.themeDef)));
                                //apply default
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); //livechange: need to restart own activity
                                recreate();
                                break;
                        }
                    }
                });
        builder.show();
    }
}
