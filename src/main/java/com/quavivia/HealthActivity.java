/*
 * Displays and edits one person's health measurements on a screen of number pickers and radio
 * buttons, backed by a binary file of 64-byte records that follow a 4-byte record count whose sign
 * also chooses French or English. onCreate binds the views, and onStart configures the pickers,
 * reads the header and loads the newest record through loadRecord into the static fields and
 * pickers. onStart then calls refreshUi, which reads the pickers back and derives BMI, metabolism
 * and ideal weight. Menu items reload the last record, scan the whole file for averages, minima or
 * maxima, open a file picker, share the file or switch language. The pickers stay null until
 * onStart, so loadRecord, refreshUi and the scans must not run before it.
 */
package com.quavivia;

import results.FileResultCallback;

import R.ControlClickListener;
import R.LocaleListener;
import R.AddRecordLongClickListener;
import R.ToastRunnable;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements NumberPicker.OnValueChangeListener so that onStart can register this activity on each
 * of its sixteen pickers; any wheel movement then lands in onValueChange, which rebuilds every
 * caption and derived value.
 */
public class HealthActivity extends ComponentActivity implements NumberPicker.OnValueChangeListener {

    // Labels of the decimal pickers, value 10 stands for ".0"
    public static final String[] decimalLabels = {".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9", ".0"};
    /**
     * loadRecord stores the magnitude of the header here, so a header of -12 and one of 12 both
     * give 12; the initial 1 stands until the first load.
     */
    public static int totalRecords = 1; // record count read from the file header
    /**
     * Zero-based record index: onStart sets it to recordCount - 1 so the newest record, starting
     * at byte 4 + 64 * (count - 1), is loaded first.
     */
    public static int currentRecord = 0; // current record pointer
    /**
     * Read once in onStart with the language sign removed; the previous, tail and share menu items
     * treat recordCount - 1 as the last index.
     */
    public static int recordCount; // record count read at start
    /**
     * Overwritten with the short at byte 8 of whichever record was read last, by loadRecord and by
     * each of the three scans.
     */
    public static short recordVersion = 1;
    /**
     * Whole centimetres taken from heightPicker by refreshUi; the BMI formula squares it, so 180
     * becomes 32400 in the denominator.
     */
    public static int height; // height in cm
    /**
     * Right after loadRecord this holds the stored tenths, such as 685 for 68.5 Kg; refreshUi then
     * replaces it with kilograms rebuilt from the whole and decimal weight pickers.
     */
    public static float weight; // weight in Kg
    /**
     * Whole years from agePicker; refreshUi subtracts 6.673 per year in the male metabolism
     * formula and 4.737 per year in the female one.
     */
    public static int age;
    /**
     * refreshUi treats 0 as male and any other value as female, both when checking the sex radio
     * and when choosing the metabolism and ideal-weight formulas.
     */
    public static short sex = 0; // 0 : Homme, 1 : Femme

    /**
     * Like weight, it holds stored tenths after loadRecord and a percentage with one decimal after
     * refreshUi; on disk it sits at byte 18 of a record.
     */
    public static float bodyFat; // Body fat %    (Graisse)
    /**
     * Same tenths-then-percent life cycle as bodyFat, read from byte 20 of a record.
     */
    public static float muscleMass; // Body muscle % (Muscle)
    /**
     * Read from byte 16 of a record, ahead of fat and muscle, and stored in tenths like them.
     */
    public static float bodyWater; // Body water % (Eau)
    /**
     * Derived from height alone in refreshUi, with a different divisor for each sex, and stored on
     * disk in tenths.
     */
    public static float idealWeight; // Poids idéal en kg
    /**
     * refreshUi derives it as 10000 * weight / height squared, which gives kg per square metre
     * because height is in centimetres; the value loadRecord reads is replaced by that next
     * refreshUi.
     */
    public static float bmi; // IMC = poids kg / Taille m carré
    /**
     * Holds the basal result of the male formula first, then refreshUi multiplies it by
     * activityFactor and rounds, so after refreshUi it is the daily need with activity.
     */
    public static int maleMetabolism; // Métabolisme en kCal/Jour pour un homme
    /**
     * Computed on every refreshUi regardless of sex, with the same two steps as maleMetabolism;
     * sex only decides which of the two is shown.
     */
    public static int femaleMetabolism; // Métabolisme en kCal/Jour pour une femme
    /**
     * Copy of the sex-matching formula taken before the activity factor is applied, which is why
     * refreshUi assigns it between the two metabolism steps.
     */
    public static int basalMetabolism; // Métabolisme basal en kCal/Jour
    /**
     * Whole mmHg taken straight from systolicPicker, whose range is 10 to 300.
     */
    public static int systolic; // Blood pressure Systolic
    /**
     * Whole mmHg from diastolicPicker, same 10 to 300 range as systolic.
     */
    public static int diastolic; // Blood pressure Diastolic
    /**
     * On disk a negative pulse short marks an arrhythmic measurement; loadRecord flips the sign
     * and sets arrhythmia, so after a load this field is not negative.
     */
    public static int heartRate;
    /**
     * Whole percent once refreshUi has read oxygenPicker; on disk it is tenths, so a stored 985
     * loads as 98.5 and the picker shows 98.
     */
    public static float oxygen = 99.0F;
    /**
     * Degrees Celsius with one decimal after refreshUi; between loadRecord and refreshUi it holds
     * the stored tenths, such as 374.
     */
    public static float temperature = 37.7F; // Body Temperature
    /**
     * refreshUi checks the matching activity radio for 0 to 3 and resets activityFactor to 1 for
     * any other value.
     */
    public static short activityLevel; // 0 : sédentaire, 1 : basse, 2 : forte, 3 : très forte
    /**
     * Overwritten from byte 38 of each record read.
     */
    public static short birthYear = 1949;
    /**
     * Read from byte 46 of a record and divided by ten.
     */
    public static float auxiliaryValue = 2.4F;
    /**
     * Set by the two arrhythmia radios or by a negative stored pulse in loadRecord; the three
     * scans set it to false for every record they pass.
     */
    public static boolean arrhythmia = false;
    /**
     * Milliseconds since the epoch, taken from the first eight bytes of a record and formatted by
     * dateFormat, timeFormat and dayFormat; onCreate seeds it with the current time.
     */
    public static long timestamp;
    /**
     * 24-hour pattern in French mode and 12-hour with AM/PM in English; onStart replaces it with
     * the English pattern when the file header is negative.
     */
    public static SimpleDateFormat timeFormat;
    /**
     * Day/month/year in French mode, abbreviated month name first in English; both use Locale.US,
     * so digits and the English month names do not depend on the device locale.
     */
    public static SimpleDateFormat dateFormat;
    /**
     * Stays null until loadRecord has read a record, and showRecordHeader uses that null to show a
     * no-file message instead of a date.
     */
    public static String dateText;
    public static String timeText;
    /**
     * Weekday name of the record with its first character upper-cased, since French weekday names
     * are lower-case: lundi becomes Lundi.
     */
    public static String dayName;
    public static SimpleDateFormat dayFormat;
    /**
     * Set to the same file name by each method that opens the file, then joined to dataDir with a
     * slash.
     */
    public static String fileName;
    /**
     * One shared handle: each reader opens a fresh RandomAccessFile into this field, closes it
     * after reading, and calls closeDataFile again in its finally block.
     */
    public static RandomAccessFile dataFile = null;
    /**
     * Path of the first entry of getExternalFilesDirs(""), recomputed before each file access
     * rather than trusted from an earlier call.
     */
    public static String dataDir = null;

    /**
     * Shared by every caption builder in the class, so each use starts with setLength(0); text
     * left by another method would otherwise be prefixed to the new caption.
     */
    public static final StringBuilder textBuilder = new StringBuilder();
    public static Toast toast;
    /**
     * Set to 2 immediately before the file picker launch in onOptionsItemSelected.
     */
    public static int requestMode = 0; // Start Activity result selector

    /**
     * All picker fields stay null until onStart looks them up, so any call that touches them must
     * come after onStart.
     */
    public NumberPicker heightPicker;
    public NumberPicker weightPicker;
    public NumberPicker weightDecimalPicker;
    public NumberPicker agePicker;
    public NumberPicker fatPicker;
    public NumberPicker fatDecimalPicker;
    public NumberPicker musclePicker;
    public NumberPicker muscleDecimalPicker;
    public NumberPicker waterPicker;
    public NumberPicker waterDecimalPicker;
    public NumberPicker systolicPicker;
    public NumberPicker diastolicPicker;
    public NumberPicker pulsePicker;
    public NumberPicker temperaturePicker;
    public NumberPicker temperatureDecimalPicker;
    public NumberPicker oxygenPicker;
    /**
     * Gets both a click listener with code 4 and a long-click listener in onCreate.
     */
    public Button headerButton;
    public Button upButton;
    public Button downButton;
    public Button previousButton;
    public Button backButton;
    /**
     * onRadioButtonClicked compares clicked view ids against the same ids these radios are found
     * by, and refreshUi relabels and checks them.
     */
    public RadioButton arrhythmiaRadio;
    public RadioButton normalRadio;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public RadioButton sedentaryRadio;
    public RadioButton lowActivityRadio;
    public RadioButton intenseActivityRadio;
    public RadioButton veryIntenseActivityRadio;
    /**
     * Caption views found in onCreate and rewritten by refreshUi, by the menu's current-record
     * item and by the three file scans.
     */
    public TextView heightText;
    public TextView weightText;
    public TextView ageText;
    public TextView fatText;
    public TextView muscleText;
    public TextView waterText;
    public TextView systolicText;
    public TextView diastolicText;
    public TextView pulseText;
    public TextView bmiText;
    public TextView metabolismText;
    public TextView idealWeightText;
    public TextView headerText; // Header of selected Record
    public TextView temperatureText;
    public TextView oxygenText;
    public TextView arrhythmiaText; // Informational Message at the bottom

    /**
     * Multiplier on basal metabolism: 1.37, 1.55, 1.8 or 2.0 from the activity radios, or the
     * stored hundredths from a record, 155 giving 1.55.
     */
    public float activityFactor = 1.0F;
    public boolean browsingRecords = false;
    /**
     * Instance field, true for a newly built activity; onStart sets it from the header sign,
     * negative meaning English.
     */
    public boolean frenchMode = true; // display mode french
    /**
     * Final, so it must be assigned in the constructor, which is also the only place it is
     * registered.
     */
    public final ActivityResultLauncher fileLauncher;

    /**
     * Registers while the object is being built, before the lifecycle reaches STARTED, which a
     * lifecycle-owned registration with the result registry requires; the key takes a fresh number
     * from nextLocalRequestCode so it differs from any other key this activity registers, and the
     * result goes to a FileResultCallback holding this activity.
     */
    public HealthActivity() {
        fileLauncher = activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this,
                new ActivityResultContracts.StartActivityForResult(), new FileResultCallback(this));
    }

    /**
     * Runs for configuration changes the activity handles itself; besides the super call it only
     * reports the change in a long toast chosen by frenchMode.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if ( frenchMode ) {
            showToast(this, getString(2131624011), Toast.LENGTH_LONG, 0);
        } else {
            showToast(this, getString(2131624010), Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * Binds the layout, sets the date formats and attaches button listeners; picker setup and file
     * reading are left to onStart.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout comes from a numeric resource id; every findViewById below expects its id in
        // that layout and gets null otherwise.
        setContentView(2131427356);
        ScrollView scrollView = findViewById(R.id.idHealthScroller);
        scrollView.setBackgroundColor(Color.DKGRAY);

        toast = new Toast(this);
        // frenchMode still holds its initial true here, so a new activity starts with the French
        // 24-hour formats; onStart swaps in the English ones after reading a negative header.
        if ( frenchMode ) {
            timeFormat = new SimpleDateFormat(("HH:mm:ss"), Locale.US);   // 24H
            dateFormat = new SimpleDateFormat(("dd/MM/yyyy"), Locale.US);
        } else {
            timeFormat = new SimpleDateFormat(("h:mm:ss a"), Locale.US); // 12 H
            dateFormat = new SimpleDateFormat(("MMM d, yyyy"), Locale.US);
        }
        // Gives timestamp the current time until loadRecord replaces it with a stored one.
        timestamp = System.currentTimeMillis();
        dayFormat = new SimpleDateFormat(("EEEE"), Locale.ENGLISH); // day of week
        // The weekday is formatted in the display language and its first character upper-cased, so
        // French mardi becomes Mardi.
        if ( frenchMode ) {
            dayFormat = new SimpleDateFormat(("EEEE"), Locale.FRENCH);
            String str = dayFormat.format(new Date());
            dayName = str.substring(0, 1).toUpperCase(Locale.FRENCH) + str.substring(1);
        } else {
            dayFormat = new SimpleDateFormat(("EEEE"), Locale.ENGLISH);
            String str = dayFormat.format(new Date());
            dayName = str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
        }

        // Views are looked up once here and reused by refreshUi on every picker change rather than
        // searched each time.
        this.headerButton = findViewById(R.id.idHeellHeader);
        this.upButton = findViewById(R.id.HeelOnUpBtn);
        this.downButton = findViewById(R.id.HeelOnDownBtn);
        this.previousButton = findViewById(R.id.HeelOnPreviBtn);
        this.backButton = findViewById(R.id.HeelOnBackBtn);
        this.arrhythmiaRadio = findViewById(R.id.idHeelArythmie);
        this.normalRadio = findViewById(R.id.idHeelNormal);
        this.maleRadio = findViewById(R.id.idHeelMan);
        this.femaleRadio = findViewById(R.id.idHeelWoman);
        this.sedentaryRadio = findViewById(R.id.idHeelAct0);
        this.lowActivityRadio = findViewById(R.id.idHeelAct1);
        this.intenseActivityRadio = findViewById(R.id.idHeelAct2);
        this.veryIntenseActivityRadio = findViewById(R.id.idHeelAct3);
        this.heightText = findViewById(R.id.idHeelCaption00);
        this.weightText = findViewById(R.id.idHeelCaption01);
        this.ageText = findViewById(R.id.idHeelCaption02);
        this.fatText = findViewById(R.id.idHeelCaption03);
        this.muscleText = findViewById(R.id.idHeelCaption04);
        this.waterText = findViewById(R.id.idHeelCaption05);
        this.systolicText = findViewById(R.id.idHeelCaption06);
        this.diastolicText = findViewById(R.id.idHeelCaption07);
        this.pulseText = findViewById(R.id.idHeelCaption08);
        this.bmiText = findViewById(R.id.idHeelCaption10);
        this.metabolismText = findViewById(R.id.idHeelCaption11);
        this.idealWeightText = findViewById(R.id.idHeelCaption12);
        this.headerText = findViewById(R.id.idHeelCaption13);
        this.temperatureText = findViewById(R.id.idHeelCaption14);
        this.oxygenText = findViewById(R.id.idHeelCaption15);
        this.arrhythmiaText = findViewById(R.id.idHeelCaption16);

        // The header and the four navigation buttons all get a ControlClickListener built with
        // this activity, told apart only by the codes 0 to 4.
        this.headerButton.setOnClickListener(new ControlClickListener(this, 4));
        this.headerButton.setOnLongClickListener(new AddRecordLongClickListener(this));
        this.upButton.setOnClickListener(new ControlClickListener(this, 0));
        this.downButton.setOnClickListener(new ControlClickListener(this, 1));
        this.previousButton.setOnClickListener(new ControlClickListener(this, 2));
        this.backButton.setOnClickListener(new ControlClickListener(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu from a numeric resource; item titles are filled in later by
        // onPrepareOptionsMenu so they follow the current language.
        getMenuInflater().inflate(2131492864, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The closing toast is posted through showToast with a 5000 ms delay.
        if ( frenchMode ) {
            showToast(this, getString(2131623983) + " " + getString(2131624083), Toast.LENGTH_SHORT, 5000);
        } else {
            showToast(this, getString(2131623982) + " " + getString(2131624083), Toast.LENGTH_SHORT, 5000);
        }
        // System.exit ends the whole process, so every static field here starts again from its
        // initializer at the next launch.
        System.exit(0);
    }

    // Options Item Selection functions (menu calls)
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to be shown, so all ten titles are reloaded from the
        // French or English resource set and a language switch takes effect on the next opening
        // without rebuilding the menu.
        MenuItem PreviousRecord = menu.findItem(R.id.idHeelPrevious);
        MenuItem SelectedRecord = menu.findItem(R.id.idHeelSelected);
        MenuItem CurrentRecord = menu.findItem(R.id.idHeelCurrent);
        MenuItem AverageRecords = menu.findItem(R.id.idHeelAverage);
        MenuItem MinimumRecords = menu.findItem(R.id.idHeelMinimum);
        MenuItem MaximumRecords = menu.findItem(R.id.idHeelMaximum);
        MenuItem FinalRecord = menu.findItem(R.id.idHeelTail);
        MenuItem ShareFile = menu.findItem(R.id.shareHeelFile);
        MenuItem ChangeLanguage = menu.findItem(R.id.idHeelLanguage);
        MenuItem HeelQuit = menu.findItem(R.id.idHeelQuit);
        if ( frenchMode ) {
            PreviousRecord.setTitle(getString(2131624065));
            SelectedRecord.setTitle(getString(2131624071));
            CurrentRecord.setTitle(getString(2131624073));
            AverageRecords.setTitle(getString(2131624077));
            MinimumRecords.setTitle(getString(2131624079));
            MaximumRecords.setTitle(getString(2131624081));
            FinalRecord.setTitle(getString(2131624075));
            ShareFile.setTitle(getString(2131624061));
            ChangeLanguage.setTitle(getString(2131624063));
            HeelQuit.setTitle(getString(2131624069));
        } else {
            PreviousRecord.setTitle(getString(2131624064));
            SelectedRecord.setTitle(getString(2131624070));
            CurrentRecord.setTitle(getString(2131624072));
            AverageRecords.setTitle(getString(2131624076));
            MinimumRecords.setTitle(getString(2131624078));
            MaximumRecords.setTitle(getString(2131624080));
            FinalRecord.setTitle(getString(2131624074));
            ShareFile.setTitle(getString(2131624060));
            ChangeLanguage.setTitle(getString(2131624062));
            HeelQuit.setTitle(getString(2131624068));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // onOptionsItemSelected method invoked when a menu option is selected
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Dispatches on the selected item id; every branch falls through to the super call at the
        // end, so the boolean returned always comes from the superclass.
        if ( menuItem.getItemId() == R.id.idHeelPrevious ) {
            if ( frenchMode ) {
                showToast(this, getString(2131624005), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131624004), Toast.LENGTH_SHORT, 0);
            }
            // Last stored record
            currentRecord = recordCount - 1;
            browsingRecords = true;
            // Order matters: loadRecord fills the fields, pickers, dateText and timeText;
            // showRecordHeader then rewrites the header from those texts, numbering from 1;
            // refreshUi reads the pickers back and recomputes the derived values. With a header
            // count of 5, index 4 is read and shown as record 5.
            loadRecord(currentRecord);
            showRecordHeader(currentRecord);
            refreshUi();
            if ( frenchMode ) {
                setTitle(getString(2131624083) + " " + getString(2131623987));
            } else {
                setTitle(getString(2131624083) + " " + getString(2131623986));
            }
        } else if ( menuItem.getItemId() == R.id.idHeelSelected ) {
            if ( frenchMode ) {
                // This item only shows a toast; no record is read and no field changes.
                showToast(this, getString(2131623985), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623984), Toast.LENGTH_SHORT, 0);
            }
        } else if ( menuItem.getItemId() == R.id.idHeelCurrent ) {
            // CurrentRecord
            if ( frenchMode ) {
                setTitle(getString(2131624083) + " " + getString(2131623987));
            } else {
                setTitle(getString(2131624083) + " " + getString(2131623986));
            }
            // Redisplays the values already held in the static fields and pushes them into the
            // pickers without touching the file, so this shows whatever the last load, scan or
            // picker change left there.
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624025));
                textBuilder.append(height);
                textBuilder.append(" cm");
                heightText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624024));
                textBuilder.append(height);
                textBuilder.append(" cm");
                heightText.setText(textBuilder.toString());
            }
            // NumberPicker.setValue does not call the value-change listener, so these sets do not
            // trigger refreshUi once per picker.
            heightPicker.setValue(height);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624023));
                textBuilder.append(weight);
                textBuilder.append(" Kg");
                weightText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624022));
                textBuilder.append(weight);
                textBuilder.append(" Kg");
                weightText.setText(textBuilder.toString());
            }
            weightPicker.setValue((int) weight);
            // Extracts the tenth digit: the cast binds to weight before the multiply, so 68.5
            // gives (int) 685.0 - 68 * 10 = 5 for the decimal picker, shown as .5.
            weightDecimalPicker.setValue((int) (weight * 10) - (int) weight * 10);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131623970));
                textBuilder.append(age);
                textBuilder.append(" ans");
                ageText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131623969));
                textBuilder.append(age);
                textBuilder.append(" years");
                ageText.setText(textBuilder.toString());
            }
            agePicker.setValue(age);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131623979));
                textBuilder.append(heartRate);
                textBuilder.append(" bpm");
                pulseText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131623978));
                textBuilder.append(heartRate);
                textBuilder.append(" bpm");
                pulseText.setText(textBuilder.toString());
            }
            pulsePicker.setValue(heartRate);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624030));
                textBuilder.append(temperature);
                textBuilder.append("°C");
                temperatureText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624029));
                textBuilder.append(temperature);
                textBuilder.append("°C");
                temperatureText.setText(textBuilder.toString());
            }
            temperaturePicker.setValue((int) temperature);
            // Same tenth extraction as weight: 37.4 gives 374 - 370 = 4.
            temperatureDecimalPicker.setValue((int) (temperature * 10) - (int) temperature * 10);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131623977));
                textBuilder.append(bodyFat);
                textBuilder.append(" %");
                fatText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131623976));
                textBuilder.append(bodyFat);
                textBuilder.append(" %");
                fatText.setText(textBuilder.toString());
            }
            fatPicker.setValue((int) bodyFat);
            fatDecimalPicker.setValue((int) (bodyFat * 10) - (int) bodyFat * 10);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624032));
                textBuilder.append(muscleMass);
                textBuilder.append(" %");
                muscleText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624031));
                textBuilder.append(muscleMass);
                textBuilder.append(" %");
                muscleText.setText(textBuilder.toString());
            }
            musclePicker.setValue((int) muscleMass);
            muscleDecimalPicker.setValue((int) (muscleMass * 10) - (int) muscleMass * 10);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624021));
                textBuilder.append(bodyWater);
                textBuilder.append(" %");
                waterText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624020));
                textBuilder.append(bodyWater);
                textBuilder.append(" %");
                waterText.setText(textBuilder.toString());
            }
            waterPicker.setValue((int) bodyWater);
            waterDecimalPicker.setValue((int) (bodyWater * 10) - (int) bodyWater * 10);
            textBuilder.setLength(0);
            // Systolic and diastolic use a single resource each for both languages, so they need
            // no frenchMode branch.
            textBuilder.append(getString(2131624028));
            textBuilder.append(systolic);
            textBuilder.append(" mmHg");
            systolicText.setText(textBuilder.toString());
            systolicPicker.setValue(systolic);
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623975));
            textBuilder.append(diastolic);
            textBuilder.append(" mmHg");
            diastolicText.setText(textBuilder.toString());
            diastolicPicker.setValue(diastolic);
            textBuilder.setLength(0);
            if ( frenchMode ) {
                textBuilder.append(getString(2131624027));
                // Oxygen is shown as a whole percent; the cast drops the tenth, so 98.5 shows as
                // 98.
                textBuilder.append((int) oxygen);
                textBuilder.append(" %");
                oxygenText.setText(textBuilder.toString());
            } else {
                textBuilder.append(getString(2131624026));
                textBuilder.append((int) oxygen);
                textBuilder.append(" %");
                oxygenText.setText(textBuilder.toString());
            }
            oxygenPicker.setValue((int) oxygen);
            textBuilder.setLength(0);
            // The five leading spaces indent the status line the same way refreshUi does.
            if ( arrhythmia ) {
                if ( frenchMode ) {
                    textBuilder.append("     ").append(getString(2131623974));
                    arrhythmiaText.setText(textBuilder.toString());
                } else {
                    textBuilder.append("     ").append(getString(2131623973));
                    arrhythmiaText.setText(textBuilder.toString());
                }
            } else {
                if ( frenchMode ) {
                    textBuilder.append("     ").append(getString(2131623972));
                    arrhythmiaText.setText(textBuilder.toString());
                } else {
                    textBuilder.append("     ").append(getString(2131623971));
                    arrhythmiaText.setText(textBuilder.toString());
                }
            }
            if ( frenchMode ) {
                showToast(this, getString(2131623987), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623986), Toast.LENGTH_SHORT, 0);
            }
        } else if ( menuItem.getItemId() == R.id.idHeelAverage ) {
            // AverageRecords
            if ( frenchMode ) {
                setTitle(getString(2131624083) + " " + getString(2131623989));
            } else {
                setTitle(getString(2131624083) + " " + getString(2131623988));
            }
            // The title is set before the scan, so it changes even when the file is missing and
            // the scan only shows a toast.
            computeAverages();
            if ( frenchMode ) {
                showToast(this, getString(2131623989), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623988), Toast.LENGTH_SHORT, 0);
            }
        } else if ( menuItem.getItemId() == R.id.idHeelMinimum ) {
            // MinimumRecords
            if ( frenchMode ) {
                setTitle(getString(2131624083) + " " + getString(2131623991));
            } else {
                setTitle(getString(2131624083) + " " + getString(2131623990));
            }
            computeMinima();
            if ( frenchMode ) {
                showToast(this, getString(2131623991), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623990), Toast.LENGTH_SHORT, 0);
            }
        } else if ( menuItem.getItemId() == R.id.idHeelMaximum ) {
            // MaximumRecords
            if ( frenchMode ) {
                setTitle(getString(2131624083) + " " + getString(2131623993));
            } else {
                setTitle(getString(2131624083) + " " + getString(2131623992));
            }
            computeMaxima();
            if ( frenchMode ) {
                showToast(this, getString(2131623993), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623992), Toast.LENGTH_SHORT, 0);
            }
        } else if ( menuItem.getItemId() == R.id.idHeelTail ) {
            // Rebuilds the header for index recordCount - 1 from dateText and timeText as they
            // stand; nothing is read from the file, so the date shown is that of whichever record
            // was loaded last.
            showRecordHeader(recordCount - 1);
            refreshUi();
            if ( frenchMode ) {
                showToast(this, getString(2131623995), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623994), Toast.LENGTH_SHORT, 0);
            }
            // Pick a file through the registered result launcher
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pickIntent.setType("*/*");
            // Set before the launch, so the value is already in place by the time any result can
            // be delivered.
            requestMode = 2;
            // Launches through the registry directly: the launcher's key must map to a request
            // code, and that mapping exists only while fileLauncher stays registered.
            ActivityResultRegistry registry = fileLauncher.registry;
            String key = fileLauncher.key;
            Integer requestCode = registry.keyToRequestCode.get(key);
            ActivityResultContracts.StartActivityForResult contract = fileLauncher.contract;
            // A key without a code has nowhere to route the result, so the launch stops with an
            // exception carrying the contract and intent.
            if ( requestCode == null ) {
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                        + contract + " and input " + pickIntent
                        + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            }
            // The key is marked as launched before onLaunch runs; if onLaunch throws, the mark is
            // removed again so the key is not left pending, and the exception is rethrown to the
            // caller.
            registry.launchedKeys.add(key);
            try {
                registry.onLaunch(requestCode, contract, pickIntent);
            } catch ( Exception ex ) {
                registry.launchedKeys.remove(key);
                throw ex;
            }
        } else if ( menuItem.getItemId() == R.id.shareHeelFile ) {
            // show record#, date, day
            showRecordHeader(recordCount - 1);
            refreshUi();
            if ( frenchMode ) {
                showToast(this, getString(2131623997), Toast.LENGTH_SHORT, 0);
            } else {
                showToast(this, getString(2131623996), Toast.LENGTH_SHORT, 0);
            }
            // dataDir, shareFile and the FileProvider target below all name the same file in the
            // primary external files directory, since getExternalFilesDir returns the first entry
            // of getExternalFilesDirs.
            dataDir = getExternalFilesDirs("")[0].getPath();
            final Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
            final File shareFile = new File(dataDir, "health-data.bin");
            Uri fileUri;
            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(policy);
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) { // Android N needs a content Uri
                try {
                    File target = new File(getExternalFilesDir(""), "health-data.bin");
                    fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", target);
                } catch ( Exception e ) {
                    showToast(getApplicationContext(), ("Exception"), Toast.LENGTH_LONG, 0);
                    fileUri = null;
                }
            } else {
                fileUri = Uri.fromFile(shareFile);
            }
            shareFileIntent.setType("application/octet-stream"); // *.bin files are read as binary files
            if ( frenchMode ) {
                shareFileIntent.putExtra(Intent.EXTRA_SUBJECT, ("Exportation du Fichier Santé"));
                shareFileIntent.putExtra(Intent.EXTRA_TEXT, "Ci-joint le Fichier");
            } else {
                shareFileIntent.putExtra(Intent.EXTRA_SUBJECT, ("Export Health File"));
                shareFileIntent.putExtra(Intent.EXTRA_TEXT, "Here is the File");
            }
            // Without a URI the chooser still opens, carrying only the subject and text extras.
            if ( fileUri != null ) {
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            }
            try {  // Launch with a chooser
                startActivity(Intent.createChooser(shareFileIntent, "Envoyer Fichier par..."));
            } catch ( ActivityNotFoundException ex ) {
                if ( frenchMode ) {
                    showToast(this, "Client Email non Trouvé", Toast.LENGTH_LONG, 0);
                } else {
                    showToast(this, "Email Client not Found", Toast.LENGTH_LONG, 0);
                }
            }
        } else if ( menuItem.getItemId() == R.id.idHeelLanguage ) {
            // Language choice dialog
            AlertDialog.Builder languageDialogBuilder = new AlertDialog.Builder(this, 2131689472);
            if ( frenchMode ) {
                languageDialogBuilder.setTitle(getString(2131623999));
            } else {
                languageDialogBuilder.setTitle(getString(2131623998));
            }
            if ( frenchMode ) {
                // Both modes label the buttons with the same two resources; only the
                // LocaleListener indices differ, 0 and 1 in French mode, 2 and 3 in English, so
                // each mode and button pair gets its own index.
                languageDialogBuilder.setPositiveButton(getString(2131624002), new LocaleListener(this, 0));
                languageDialogBuilder.setNegativeButton(getString(2131624003), new LocaleListener(this, 1));
            } else {
                languageDialogBuilder.setPositiveButton(getString(2131624002), new LocaleListener(this, 2));
                languageDialogBuilder.setNegativeButton(getString(2131624003), new LocaleListener(this, 3));
            }
            languageDialogBuilder.show();
        } else if ( menuItem.getItemId() == R.id.idHeelQuit ) {
            // finish leads to onDestroy, which ends the process.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Dispatches on the clicked view's id across the sex, activity and arrhythmia radios; each
     * branch updates one static field, toasts the choice in the current language and calls
     * refreshUi so the captions and derived values follow.
     */
    public void onRadioButtonClicked(View view) {
        if ( view.getId() == R.id.idHeelMan ) {
            if ( frenchMode ) {
                showToast(view.getContext(), "Masculin", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Male", Toast.LENGTH_SHORT, 0);
            }
            // Choosing a sex leaves activityFactor unchanged; only the formulas refreshUi picks
            // differ.
            sex = 0;
            refreshUi();
        } else if ( view.getId() == R.id.idHeelWoman ) {
            if ( frenchMode ) {
                showToast(view.getContext(), "Féminin", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Female", Toast.LENGTH_SHORT, 0);
            }
            sex = 1;
            refreshUi();
        } else if ( view.getId() == R.id.idHeelAct0 ) {
            // The factor multiplies basal metabolism in refreshUi: a basal 1462 kCal at 1.37 gives
            // (int) (2002.94 + 0.5) = 2003 kCal.
            activityFactor = 1.37F;
            activityLevel = 0;
            if ( frenchMode ) {
                showToast(view.getContext(), "Activité Sédentaire", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Sedentary Activity", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        } else if ( view.getId() == R.id.idHeelAct1 ) {
            activityFactor = 1.55F;
            activityLevel = 1;
            if ( frenchMode ) {
                showToast(view.getContext(), "Activité Physique Basse", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Low Physical Activity", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        } else if ( view.getId() == R.id.idHeelAct2 ) {
            activityFactor = 1.8F;
            activityLevel = 2;
            if ( frenchMode ) {
                showToast(view.getContext(), "Activité Physique Forte", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Intense Physical Activity", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        } else if ( view.getId() == R.id.idHeelAct3 ) {
            activityFactor = 2.0F;
            activityLevel = 3;
            if ( frenchMode ) {
                showToast(view.getContext(), "Activité Physique Très Forte", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Very Intense Physical Activity", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        } else if ( view.getId() == R.id.idHeelArythmie ) {
            // Only the flag changes here; the pulse stays positive in memory, while the
            // negative-pulse marker is the form the file uses.
            arrhythmia = true;
            if ( frenchMode ) {
                showToast(view.getContext(), "Avec Arythmie", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "With Arrhythmia", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        } else if ( view.getId() == R.id.idHeelNormal ) {
            arrhythmia = false;
            if ( frenchMode ) {
                showToast(view.getContext(), "Sans Arythmie", Toast.LENGTH_SHORT, 0);
            } else {
                showToast(view.getContext(), "Without Arrhythmia", Toast.LENGTH_SHORT, 0);
            }
            refreshUi();
        }
    }

    // app initialized default file elements
    @Override
    public final void onStart() {
        // onStart runs on every return to the foreground, not just the first, so the pickers are
        // reconfigured and the newest record reloaded each time.
        super.onStart();
        showToast(getApplicationContext(), getString(2131624083), Toast.LENGTH_SHORT, 0);
        // Height range is 10 to 250 cm; with wrapping on, the wheel rolls from 250 back to 10.
        heightPicker = findViewById(R.id.idNbHauteur);      // Taille
        heightPicker.setMinValue(10);
        heightPicker.setMaxValue(250);
        heightPicker.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling the wheel rather than typing.
        heightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // This default stays only when no record is loaded; loadRecord below overwrites it when
        // the file has one.
        heightPicker.setValue(180);
        heightPicker.setOnValueChangedListener(this);

        // get control picker for "Poids" Weight
        weightPicker = findViewById(R.id.idNbPoids);
        weightPicker.setMinValue(1);
        weightPicker.setMaxValue(200);
        weightPicker.setWrapSelectorWheel(true);
        weightPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        weightPicker.setValue(68);
        weightPicker.setOnValueChangedListener(this);

        // get control picker for "Poids" Weight decimal part
        weightDecimalPicker = findViewById(R.id.idNb1Poids);
        // Decimal pickers run 1 to 10 and show decimalLabels instead of numbers, value v showing
        // decimalLabels[v - 1]; setDisplayedValues needs at least max - min + 1 = 10 labels, so
        // the range and the array must change together.
        weightDecimalPicker.setMinValue(1);
        weightDecimalPicker.setMaxValue(10);
        weightDecimalPicker.setWrapSelectorWheel(true);
        weightDecimalPicker.setDisplayedValues(decimalLabels);
        weightDecimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 5 selects the label .5.
        weightDecimalPicker.setValue(5);
        weightDecimalPicker.setOnValueChangedListener(this);

        agePicker = findViewById(R.id.idNbAge);       // Age
        agePicker.setMinValue(1);
        agePicker.setMaxValue(120);
        agePicker.setWrapSelectorWheel(true);
        agePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        agePicker.setValue(66);
        agePicker.setOnValueChangedListener(this);

        //Initialize  BodyFat
        fatPicker = findViewById(R.id.idNbGraisse);
        // Fat percentage covers 0 to 99 whole percent, with tenths on fatDecimalPicker.
        fatPicker.setMinValue(0);
        fatPicker.setMaxValue(99);
        fatPicker.setWrapSelectorWheel(true);
        fatPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fatPicker.setValue(33);
        fatPicker.setOnValueChangedListener(this);

        // get control picker for "BodyFat%" decimal part
        fatDecimalPicker = findViewById(R.id.idNb1Graisse);
        fatDecimalPicker.setMinValue(1);
        fatDecimalPicker.setMaxValue(10);
        fatDecimalPicker.setDisplayedValues(decimalLabels);
        fatDecimalPicker.setWrapSelectorWheel(true);
        fatDecimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fatDecimalPicker.setValue(5);
        fatDecimalPicker.setOnValueChangedListener(this);

        // get control picker for "Body Muscle" %
        musclePicker = findViewById(R.id.idNbMuscleMasse);
        // Muscle uses the same 0 to 99 whole-percent range as fat.
        musclePicker.setMinValue(0);
        musclePicker.setMaxValue(99);
        musclePicker.setWrapSelectorWheel(true);
        musclePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        musclePicker.setValue(16);
        musclePicker.setOnValueChangedListener(this);

        // get control picker for "Body Muscle%" decimal part
        muscleDecimalPicker = findViewById(R.id.idNb1MuscleMasse);
        muscleDecimalPicker.setMinValue(1);
        muscleDecimalPicker.setMaxValue(10);
        muscleDecimalPicker.setDisplayedValues(decimalLabels);
        muscleDecimalPicker.setWrapSelectorWheel(true);
        muscleDecimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        muscleDecimalPicker.setValue(5);
        muscleDecimalPicker.setOnValueChangedListener(this);

        // get control picker for "Body Water" %
        waterPicker = findViewById(R.id.idNbWaterMasse);
        // Water uses the same 0 to 99 whole-percent range.
        waterPicker.setMinValue(0);
        waterPicker.setMaxValue(99);
        waterPicker.setWrapSelectorWheel(true);
        waterPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        waterPicker.setValue(68);
        waterPicker.setOnValueChangedListener(this);

        // get control picker for "Body Water%" decimal part
        waterDecimalPicker = findViewById(R.id.idNb1WaterMasse);
        waterDecimalPicker.setMinValue(1);
        waterDecimalPicker.setMaxValue(10);
        waterDecimalPicker.setDisplayedValues(decimalLabels);
        waterDecimalPicker.setWrapSelectorWheel(true);
        waterDecimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        waterDecimalPicker.setValue(5);
        waterDecimalPicker.setOnValueChangedListener(this);

        // get control picker for "Blood Pressure Systolic
        systolicPicker = findViewById(R.id.idNbSystolic);
        // Systolic and diastolic share the 10 to 300 mmHg range.
        systolicPicker.setMinValue(10);
        systolicPicker.setMaxValue(300);
        systolicPicker.setWrapSelectorWheel(true);
        systolicPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        systolicPicker.setValue(148);
        systolicPicker.setOnValueChangedListener(this);

        // get control picker for "Blood Pressure Diastolic
        diastolicPicker = findViewById(R.id.idNbDiastolic);
        diastolicPicker.setMinValue(10);
        diastolicPicker.setMaxValue(300);
        diastolicPicker.setWrapSelectorWheel(true);
        diastolicPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        diastolicPicker.setValue(50);
        diastolicPicker.setOnValueChangedListener(this);

        // get control picker for the pulse
        pulsePicker = findViewById(R.id.idNbPul);
        // Pulse range is 10 to 200 bpm; a stored negative pulse is made positive before it reaches
        // this picker.
        pulsePicker.setMinValue(10);
        pulsePicker.setMaxValue(200);
        pulsePicker.setWrapSelectorWheel(true);
        pulsePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pulsePicker.setValue(80);
        pulsePicker.setOnValueChangedListener(this);

        // get control picker for Temp integer
        temperaturePicker = findViewById(R.id.idNbMTemp);
        // Whole degrees 0 to 100, with the tenths on temperatureDecimalPicker.
        temperaturePicker.setMinValue(0);
        temperaturePicker.setMaxValue(100);
        temperaturePicker.setWrapSelectorWheel(true);
        temperaturePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        temperaturePicker.setValue(37);
        temperaturePicker.setOnValueChangedListener(this);

        // get control picker for Temp decimal part
        temperatureDecimalPicker = findViewById(R.id.idNbTemp1);
        temperatureDecimalPicker.setMinValue(1);
        temperatureDecimalPicker.setMaxValue(10);
        temperatureDecimalPicker.setWrapSelectorWheel(true);
        temperatureDecimalPicker.setDisplayedValues(decimalLabels);
        temperatureDecimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        temperatureDecimalPicker.setValue(5);
        temperatureDecimalPicker.setOnValueChangedListener(this);

        // get control picker for blood oxygen
        oxygenPicker = findViewById(2131230855);
        // Whole percent 0 to 100; stored tenths are divided by ten before being set.
        oxygenPicker.setMinValue(0);
        oxygenPicker.setMaxValue(100);
        oxygenPicker.setWrapSelectorWheel(true);
        oxygenPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        oxygenPicker.setValue(95);
        oxygenPicker.setOnValueChangedListener(this);

        // app external files dir
        dataDir = getExternalFilesDirs("")[0].getPath();
        fileName = "health-data.bin";
        File filename = new File(dataDir, fileName);
        // Reset before the header read, so a missing or unreadable file leaves index 0 and count
        // 0; loadRecord(0) then reports the problem itself.
        currentRecord = 0;
        recordCount = 0;

        if (filename.exists()) {
            try    {
                // rw mode would create a missing file, but existence was checked just above, so an
                // existing file is opened.
                dataFile = new RandomAccessFile((dataDir + "/" + fileName), "rw");
                // The header int carries both the record count and the language: -12 means 12
                // records in English mode and 12 means 12 records in French mode.
                recordCount = dataFile.readInt();
                if ( recordCount < 0 ) { // a negative count marks English mode
                    recordCount = -recordCount;
                    frenchMode = false; // English
                    timeFormat = new SimpleDateFormat(("h:mm:ss a"), Locale.US); // 12 H
                    dateFormat = new SimpleDateFormat(("MMM d, yyyy"), Locale.US);
                } else {
                    frenchMode = true; // French
                }
                currentRecord = recordCount - 1; // Auto-Load Last Measure
                dataFile.close();
            } catch ( IOException ex ) {
                if ( frenchMode ) {
                    showToast(this, getString(2131623966), Toast.LENGTH_LONG, 0);
                } else {
                    showToast(this, getString(2131623965), Toast.LENGTH_LONG, 0);
                }
            } finally {
                closeDataFile();
            }
        } else {
            if ( frenchMode ) {
                showToast(this, getString(2131623968), Toast.LENGTH_LONG, 0);
            } else {
                showToast(this, getString(2131623967), Toast.LENGTH_LONG, 0);
            }
        }
        // Load data to UI in main layout screen
        loadRecord(currentRecord);
        // refreshUi follows loadRecord because it reads the pickers loadRecord just set and
        // recomputes BMI and metabolism from them, replacing the stored tenths left in the fields.
        refreshUi();
        // Runs last and replaces the header loadRecord wrote, using the dateText, timeText and
        // dayName of the loaded record.
        showRecordHeader(currentRecord);
        if ( frenchMode ) {
            // French mode shows a resource text and the count, English mode the count alone.
            showToast(getApplicationContext(), getString(2131623964) + " : " + recordCount + " Mesures ", Toast.LENGTH_SHORT, 0);
        } else {
            showToast(getApplicationContext(), recordCount + " items", Toast.LENGTH_SHORT, 0);
        }
        if ( frenchMode ) {
            setTitle(getString(2131624083) + " " + getString(2131623987));
        } else {
            setTitle(getString(2131624083) + " " + getString(2131623986));
        }
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The picker and its old and new values are ignored; refreshUi reads every picker again,
        // so one change refreshes all captions and derived numbers.
        refreshUi();
    }

    /**
     * Maps a BMI to a category label in the current language; each test is a strict less-than, so
     * a boundary value falls in the higher band: 18.5 is Normal and exactly 25.0 is overweight.
     * refreshUi passes the unrounded value, so 21.14 gives Normal. The parameter hides the static
     * field of the same name.
     */
    public final String bmiCategory(float bmi) { // body mass index category
        if ( frenchMode ) {
            if ( bmi < 16.5f ) {
                return ("Dénutrition");
            } else if ( bmi < 18.5f ) {
                return ("Maigreur");
            } else if ( bmi < 25.0f ) {
                return ("Normal");    // 18,5 < IMC < 25  = NORMAL
            } else if ( bmi < 30.0f ) {
                return ("Surpoids");  // 25 < IMC < 30  = SURPOIDS
            } else if ( bmi < 35.0f ) {
                return ("Obésité Modérée"); // 30 < IMC < 35
            } else if ( bmi < 40.0f ) {
                return ("Obésité Sévère");
            } else {
                return ("Obésité Massive");
            }
        } else {
            if ( bmi < 16.5f ) {
                return ("UnderNutrition");
            } else if ( bmi < 18.5f ) {
                return ("Thinness");
            } else if ( bmi < 25.0f ) {
                return ("Normal");
            } else if ( bmi < 30.0f ) {
                return ("OverWeight");
            } else if ( bmi < 35.0f ) {
                return ("Moderate Obesity");
            } else if ( bmi < 40.0f ) {
                return ("Severe Obesity");
            } else {
                return ("Massive Obesity");
            }
        }
    }

    // load a particular record from a specified location within the file
    public final void loadRecord(int index) { // Fixed length records of 64 bytes after a 4-byte header
        // Reads the zero-based record index into the static fields and pickers and writes a
        // header; the path is rebuilt on each call rather than taken from an earlier one.
        dataDir = getExternalFilesDirs("")[0].getPath();
        fileName = "health-data.bin";
        File filename = new File(dataDir, fileName);
        if (filename.exists()) {
            try    {
                dataFile = new RandomAccessFile((dataDir + "/" + fileName), "rw");
                totalRecords = dataFile.readInt();
                // Only the magnitude matters here; the sign, which carries the language, is acted
                // on by onStart.
                if ( totalRecords < 0 ) {
                    totalRecords = Math.abs(totalRecords);
                }
                // Records follow the 4-byte header at 64 bytes each, so index 2 starts at byte
                // 132; the long cast keeps the product from overflowing int for large indices.
                dataFile.seek(index * ((long) 64) + 4);
                timestamp = dataFile.readLong();
                recordVersion = dataFile.readShort();
                height = dataFile.readShort();
                heightPicker.setValue(height);
                // Weight and the three body percentages are stored in tenths: 685 gives 68 on the
                // whole picker and 685 - 680 = 5 on the decimal picker, shown as .5.
                weight = dataFile.readShort(); // stored in tenths of Kg
                weightPicker.setValue((int) (weight / 10));
                weightDecimalPicker.setValue((int) weight - ((int) (weight / 10) * 10));
                age = dataFile.readShort();
                agePicker.setValue(age);
                bodyWater = dataFile.readShort();  // Body Water %
                waterPicker.setValue((int) (bodyWater / 10));
                waterDecimalPicker.setValue((int) bodyWater - ((int) (bodyWater / 10) * 10));
                bodyFat = dataFile.readShort();   // Body fat %    (Graisse)
                fatPicker.setValue((int) (bodyFat / 10));
                fatDecimalPicker.setValue((int) bodyFat - ((int) (bodyFat / 10) * 10));
                muscleMass = dataFile.readShort();   // Body muscle %    (Muscle Masse)
                musclePicker.setValue((int) (muscleMass / 10));
                muscleDecimalPicker.setValue((int) muscleMass - ((int) (muscleMass / 10) * 10));
                systolic = dataFile.readShort();  // Systolic
                systolicPicker.setValue(systolic);
                diastolic = dataFile.readShort();  // Diastolic
                diastolicPicker.setValue(diastolic);
                heartRate = dataFile.readShort();    // Pulse
                // Cleared first so a positive pulse means no arrhythmia even when the previously
                // loaded record had one.
                arrhythmia = false;
                if ( heartRate < 0 ) { // a negative pulse marks arrhythmia
                    arrhythmia = true;
                    heartRate = -heartRate;
                }
                pulsePicker.setValue(heartRate);
                // The derived values stored after the pulse are read into their fields, but basal
                // metabolism, BMI and the two metabolism figures are recomputed by the next
                // refreshUi from the pickers.
                basalMetabolism = dataFile.readShort();
                bmi = (float) dataFile.readShort() / 10; // IMC
                maleMetabolism = dataFile.readShort(); // Metabolism Homme
                femaleMetabolism = dataFile.readShort(); // Metabolism Femme
                // Stored in hundredths, so 155 restores a factor of 1.55, which the following
                // refreshUi then applies.
                activityFactor = (float) dataFile.readShort() / 100; // Activity
                birthYear = dataFile.readShort(); // AnneeDeNaissance
                sex = dataFile.readShort();
                activityLevel = dataFile.readShort();
                idealWeight = (float) dataFile.readShort() / 10;
                auxiliaryValue = (float) dataFile.readShort() / 10;
                // Oxygen is stored in tenths: 985 gives 98.5, and the picker takes the whole 98.
                oxygen = (float) dataFile.readShort() / 10;
                oxygenPicker.setValue((int) oxygen);
                // Temperature stays in tenths here, 374 giving 37 and 4 on the two pickers.
                temperature = dataFile.readShort();
                temperaturePicker.setValue((int) (temperature / 10));
                temperatureDecimalPicker.setValue((int) temperature - ((int) (temperature / 10) * 10));
                dataFile.close();
                // Put in the header text, the Record#, the date
                dateText = dateFormat.format(timestamp);
                timeText = timeFormat.format(timestamp);
                if ( frenchMode ) {
                    dayFormat = new SimpleDateFormat(("EEEE"), Locale.FRENCH);
                } else {
                    dayFormat = new SimpleDateFormat(("EEEE"), Locale.ENGLISH);
                }
                String str = (dayFormat.format(new Date(timestamp)));
                dayName = str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(" Mesure n° ");
                    // This header numbers records from 0, while showRecordHeader adds 1.
                    textBuilder.append(index);
                    textBuilder.append(" du ");
                    textBuilder.append(dateText);
                    textBuilder.append(" - ");
                    textBuilder.append(timeText);
                    textBuilder.append(" ");
                    headerText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(" Measure n° ");
                    textBuilder.append(index);
                    textBuilder.append(" from ");
                    textBuilder.append(dateText);
                    textBuilder.append(" - ");
                    textBuilder.append(timeText);
                    textBuilder.append(" ");
                    headerText.setText(textBuilder.toString());
                }
                // Appends the raw millisecond timestamp to the text already built, so the header
                // reads record, date and time followed by TIME  =  and the number.
                headerText.setText(textBuilder.append("  TIME ").append("  =  ").append(timestamp).append("  ").toString());

            } catch ( IOException ex ) {
                // Reading past the end of the file, for an index whose 64 bytes lie beyond it,
                // throws EOFException and ends here; fields read before the failure keep their new
                // values.
                if ( frenchMode ) {
                    showToast(getApplicationContext(), getString(2131623966), Toast.LENGTH_LONG, 0);
                } else {
                    showToast(getApplicationContext(), getString(2131623965), Toast.LENGTH_LONG, 0);
                }
            } finally {
                closeDataFile();
            }
        } else {
            // Without the file only a toast appears; fields and pickers keep what they had.
            if ( frenchMode ) {
                showToast(getApplicationContext(), getString(2131623968), Toast.LENGTH_LONG, 0);
            } else {
                showToast(getApplicationContext(), getString(2131623967), Toast.LENGTH_LONG, 0);
            }
        }
    }

    /**
     * Reads every record in file order and shows the mean of weight, pulse, temperature, fat,
     * muscle, water, both blood pressures and oxygen in the captions and pickers, plus an
     * arrhythmia count; height and age captions are left alone. The loop also leaves the last
     * record's other values in the shared static fields.
     */
    public final void computeAverages() {
        dataDir = getExternalFilesDirs("")[0].getPath();
        fileName = "health-data.bin";
        File filename = new File(dataDir, fileName);
        if (filename.exists()) {
            try    {
                dataFile = new RandomAccessFile((dataDir + "/" + fileName), "rw");
                // After readInt the file pointer sits at byte 4, the start of the first record, so
                // the loop reads straight through without seeking.
                int count = dataFile.readInt();
                if ( count < 0 ) {
                    count = Math.abs(count);
                }
                // Sums stay in stored units, tenths for weight, water, fat, muscle, oxygen and
                // temperature, and are scaled only when displayed.
                float weightSum = 0, waterSum = 0, fatSum = 0, muscleSum = 0, systolicSum = 0;
                float pulseSum = 0, diastolicSum = 0, temperatureSum = 0, oxygenSum = 0;
                // normalStreak counts records since the last arrhythmic one and drops to 0 at
                // each; pulses 70, -80, 75, 72 give a count of 1 and a streak of 2, shown as 1 /
                // 4⇰2.
                int normalStreak = 0;
                int arrhythmiaCount = 0;
                // Each pass must consume exactly 64 bytes, the 8-byte time, 22 field shorts and
                // the 6 padding shorts below, or every later record would be read out of step.
                for (int record = 0; record < count; record++) {
                    /**
                     * Overwrites the shared statics record by record, so after the loop timestamp,
                     * height, age, sex and the stored derived fields hold the last record's
                     * values.
                     */
                    timestamp = dataFile.readLong();
                    recordVersion = dataFile.readShort();
                    height = dataFile.readShort();
                    weightSum += dataFile.readShort();
                    age = dataFile.readShort();
                    waterSum += dataFile.readShort();
                    fatSum += dataFile.readShort();
                    muscleSum += dataFile.readShort();
                    systolicSum += dataFile.readShort();
                    diastolicSum += dataFile.readShort();
                    int pulse = dataFile.readShort();
                    if ( pulse < 0 ) { // a negative pulse marks arrhythmia
                        pulse = -pulse;
                        arrhythmiaCount++;
                        normalStreak = 0;
                    } else {
                        normalStreak++;
                    }
                    pulseSum += pulse;
                    /**
                     * The flag is cleared for each record and not set from the sign, so it is
                     * false once the scan ends.
                     */
                    arrhythmia = false;
                    basalMetabolism = dataFile.readShort();
                    bmi = (float) dataFile.readShort() / 10; // IMC
                    maleMetabolism = dataFile.readShort(); // Metabolism Homme
                    femaleMetabolism = dataFile.readShort(); // Metabolism Femme
                    activityFactor = (float) dataFile.readShort() / 100; // Activity
                    birthYear = dataFile.readShort(); // AnneeDeNaissance
                    sex = dataFile.readShort();
                    activityLevel = dataFile.readShort();
                    idealWeight = (float) dataFile.readShort() / 10;
                    auxiliaryValue = (float) dataFile.readShort() / 10;
                    oxygenSum += dataFile.readShort();
                    temperatureSum += dataFile.readShort();
                    // unused rest of the 64-byte record
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                }
                dataFile.close();
                textBuilder.setLength(0);
                // With a count of 0 every quotient below is 0 / 0, which is NaN, and each int cast
                // turns NaN into 0.
                float records = count;
                // The cast in the caption applies to the mean before dividing by ten, so the mean
                // is truncated to whole tenths: weights of 684 and 686 average 685, shown as 68.5.
                float averageWeight = weightSum / records;
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624023));
                    textBuilder.append((int) averageWeight / 10.0F);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624022));
                    textBuilder.append((int) averageWeight / 10.0F);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                }
                // Whole kilograms for the main picker and the remaining tenth for the decimal one:
                // 685 gives 68 and 5.
                int weightWhole = (int) (averageWeight / 10.0F);
                weightPicker.setValue(weightWhole);
                weightDecimalPicker.setValue((int) (averageWeight - weightWhole * 10));
                textBuilder.setLength(0);
                // Adding a half before truncating rounds the mean to the nearest unit.
                int averagePulse = (int) (pulseSum / records + 0.5F);  //average
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623979));
                    textBuilder.append(averagePulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623978));
                    textBuilder.append(averagePulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                }
                pulsePicker.setValue(averagePulse);
                // TEMPERATURE
                textBuilder.setLength(0);
                textBuilder.append(" ");
                // Stored tenths are averaged and then rounded, so 371 and 374 average to 373 and
                // show as 37.3°C.
                int averageTemperature = (int) (temperatureSum / records + 0.5F);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624030));
                    textBuilder.append(averageTemperature / 10.0F);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624029));
                    textBuilder.append(averageTemperature / 10.0F);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                }
                int temperatureWhole = (int) (averageTemperature / 10.0F);
                temperaturePicker.setValue(temperatureWhole);
                // The rounded mean splits directly: 373 gives 37 on the whole picker and 3 on the
                // decimal one.
                temperatureDecimalPicker.setValue(averageTemperature - temperatureWhole * 10);
                textBuilder.setLength(0);
                // Fat, muscle and water means are truncated to whole tenths like weight, not
                // rounded.
                float averageFat = fatSum / records;
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623977));
                    textBuilder.append((int) averageFat / 10.0F);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623976));
                    textBuilder.append((int) averageFat / 10.0F);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                }
                int fatWhole = (int) (averageFat / 10.0F);
                fatPicker.setValue(fatWhole);
                fatDecimalPicker.setValue((int) (averageFat - fatWhole * 10));
                //Body Muscle
                textBuilder.setLength(0);
                float averageMuscle = muscleSum / records;
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624032));
                    textBuilder.append((int) averageMuscle / 10.0F);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624031));
                    textBuilder.append((int) averageMuscle / 10.0F);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                }
                int muscleWhole = (int) (averageMuscle / 10.0F);
                musclePicker.setValue(muscleWhole);
                muscleDecimalPicker.setValue((int) (averageMuscle - muscleWhole * 10));
                //Body Water %    (Eau)
                textBuilder.setLength(0);
                float averageWater = waterSum / records;
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624021));
                    textBuilder.append((int) averageWater / 10.0F);
                    textBuilder.append(" %");
                    waterText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624020));
                    textBuilder.append((int) averageWater / 10.0F);
                    textBuilder.append(" %");
                    waterText.setText(textBuilder.toString());
                }
                int waterWhole = (int) (averageWater / 10.0F);
                waterPicker.setValue(waterWhole);
                waterDecimalPicker.setValue((int) (averageWater - waterWhole * 10));
                //Blood Pressure  Systolic
                textBuilder.setLength(0);
                // Blood pressure means are rounded like pulse: 145 and 150 average 147.5, plus 0.5
                // gives 148.
                int averageSystolic = (int) (systolicSum / records + 0.5F);  //average
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624028));
                    textBuilder.append(averageSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624028));
                    textBuilder.append(averageSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                }
                systolicPicker.setValue(averageSystolic);
                textBuilder.setLength(0);
                int averageDiastolic = (int) (diastolicSum / records + 0.5F);  //average
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623975));
                    textBuilder.append(averageDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623975));
                    textBuilder.append(averageDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                }
                diastolicPicker.setValue(averageDiastolic);
                // Oxygene
                textBuilder.setLength(0);
                // Dividing the tenths by count * 10 yields a mean percent in one step: 985 and 975
                // sum to 1960, over 20 that is 98.0, rounded to 98.
                int averageOxygen = (int) (oxygenSum / (count * 10) + 0.5F);  //average
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624027));
                    textBuilder.append(averageOxygen);
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624026));
                    textBuilder.append(averageOxygen);
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                }
                oxygenPicker.setValue(averageOxygen);
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    // Arrhythmic records, total records and the trailing run of normal records, in
                    // that order.
                    textBuilder.append("Arythmie = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                } else {
                    textBuilder.append("Arrhythmia = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                }
            } catch ( IOException ex1 ) {
                // A short read inside the loop, when the file holds fewer records than its header
                // says, throws EOFException and ends here, leaving the captions as they were.
                if ( frenchMode ) {
                    showToast(getApplicationContext(), getString(2131623966), Toast.LENGTH_LONG, 0);
                } else {
                    showToast(getApplicationContext(), getString(2131623965), Toast.LENGTH_LONG, 0);
                }
            } finally {
                closeDataFile();
            }
        } else {
            if ( frenchMode ) {
                showToast(getApplicationContext(), getString(2131623968), Toast.LENGTH_LONG, 0);
            } else {
                showToast(getApplicationContext(), getString(2131623967), Toast.LENGTH_LONG, 0);
            }
        }
    }

    /**
     * Same full scan as computeAverages, keeping the largest stored value of each field, height
     * and age included, and showing them in the captions and pickers; the scan also leaves the
     * last record's other values in the shared statics.
     */
    public final void computeMaxima() {
        dataDir = getExternalFilesDirs("")[0].getPath();
        fileName = "health-data.bin";
        File filename = new File(dataDir, fileName);
        if (filename.exists()) {
            try    {
                dataFile = new RandomAccessFile((dataDir + "/" + fileName), "rw");
                int count = dataFile.readInt();
                int arrhythmiaCount = 0, normalStreak = 0;
                if ( count < 0 ) {
                    count = Math.abs(count);
                }
                // Maxima start at 0, so only positive stored values can raise them; an empty file
                // shows zeros everywhere.
                float maxHeight = 0, maxWeight = 0, maxAge = 0, maxWater = 0, maxFat = 0, maxMuscle = 0;
                float maxSystolic = 0, maxDiastolic = 0, maxPulse = 0, maxOxygen = 0, maxTemperature = 0;
                for (int record = 0; record < count; record++) {
                    timestamp = dataFile.readLong();
                    recordVersion = dataFile.readShort();
                    float value = dataFile.readShort();
                    if ( value > maxHeight ) {
                        maxHeight = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxWeight ) {
                        maxWeight = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxAge ) {
                        maxAge = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxWater ) {
                        maxWater = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxFat ) {
                        maxFat = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxMuscle ) {
                        maxMuscle = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxSystolic ) {
                        maxSystolic = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxDiastolic ) {
                        maxDiastolic = value;
                    }
                    /**
                     * The sign marks arrhythmia, so it is removed before comparing; a stored -110
                     * counts as one arrhythmia and as a pulse of 110.
                     */
                    int pulse = dataFile.readShort();    // Pulse
                    if ( pulse < 0 ) {
                        pulse = -pulse;
                        arrhythmiaCount++;
                        normalStreak = 0;
                    } else {
                        normalStreak++;
                    }
                    if ( pulse > maxPulse ) {
                        maxPulse = pulse;
                    }
                    arrhythmia = false;
                    basalMetabolism = dataFile.readShort();
                    bmi = (float) dataFile.readShort() / 10; // IMC
                    maleMetabolism = dataFile.readShort(); // Metabolism Homme
                    femaleMetabolism = dataFile.readShort(); // Metabolism Femme
                    activityFactor = (float) dataFile.readShort() / 100; // Activity
                    birthYear = dataFile.readShort(); // AnneeDeNaissance
                    sex = dataFile.readShort();
                    activityLevel = dataFile.readShort();
                    idealWeight = (float) dataFile.readShort() / 10;
                    auxiliaryValue = (float) dataFile.readShort() / 10;
                    value = dataFile.readShort();
                    if ( value > maxOxygen ) {
                        maxOxygen = value;
                    }
                    value = dataFile.readShort();
                    if ( value > maxTemperature ) {
                        maxTemperature = value;
                    }
                    // unused rest of the 64-byte record
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                }
                dataFile.close();
                // Update the Taille picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624025));
                    textBuilder.append((int) maxHeight);
                    textBuilder.append(" cm");
                    heightText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624024));
                    textBuilder.append((int) maxHeight);
                    textBuilder.append(" cm");
                    heightText.setText(textBuilder.toString());
                }
                heightPicker.setValue((int) maxHeight);
                // Update the Weight picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624023));
                    // Stored tenths divided as a float keep one decimal: a maximum of 702 shows as
                    // 70.2 Kg.
                    textBuilder.append(maxWeight / 10);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624022));
                    textBuilder.append(maxWeight / 10);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                }
                // 702 splits into 70 for the whole picker and 2 for the decimal one.
                int weightWhole = (int) (maxWeight / 10);
                weightPicker.setValue(weightWhole);
                weightDecimalPicker.setValue((int) (maxWeight - weightWhole * 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623970));
                    textBuilder.append((int) maxAge);
                    textBuilder.append(" ans");
                    ageText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623969));
                    textBuilder.append((int) maxAge);
                    textBuilder.append(" years");
                    ageText.setText(textBuilder.toString());
                }
                agePicker.setValue((int) maxAge);
                // Update the Pulse picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623979));
                    textBuilder.append((int) maxPulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623978));
                    textBuilder.append((int) maxPulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                }
                pulsePicker.setValue((int) maxPulse);
                // TEMPERATURE
                textBuilder.setLength(0);
                textBuilder.append(" ");
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624030));
                    // A maximum of 378 shows as 37.8°C and sets 37 and 8 on the two pickers.
                    textBuilder.append(maxTemperature / 10);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624029));
                    textBuilder.append(maxTemperature / 10);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                }
                int temperatureWhole = (int) (maxTemperature / 10);
                temperaturePicker.setValue(temperatureWhole);
                temperatureDecimalPicker.setValue((int) (maxTemperature - temperatureWhole * 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623977));
                    textBuilder.append(maxFat / 10);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623976));
                    textBuilder.append(maxFat / 10);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                }
                int fatWhole = (int) (maxFat / 10);
                fatPicker.setValue(fatWhole);
                fatDecimalPicker.setValue((int) (maxFat - fatWhole * 10));
                //Body Muscle
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624032));
                    textBuilder.append(maxMuscle / 10);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624031));
                    textBuilder.append(maxMuscle / 10);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                }
                int muscleWhole = (int) (maxMuscle / 10);
                musclePicker.setValue(muscleWhole);
                muscleDecimalPicker.setValue((int) (maxMuscle - muscleWhole * 10));
                //Body Water %    (Eau)
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624021));
                    textBuilder.append(maxWater / 10);
                    textBuilder.append(" % ");
                    waterText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624020));
                    textBuilder.append(maxWater / 10);
                    textBuilder.append(" % ");
                    waterText.setText(textBuilder.toString());
                }
                int waterWhole = (int) (maxWater / 10);
                waterPicker.setValue(waterWhole);
                waterDecimalPicker.setValue((int) (maxWater - waterWhole * 10));
                //Blood Pressure  Systolic
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624028));
                    textBuilder.append((int) maxSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624028));
                    textBuilder.append((int) maxSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                }
                systolicPicker.setValue((int) maxSystolic);
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623975));
                    textBuilder.append((int) maxDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623975));
                    textBuilder.append((int) maxDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                }
                diastolicPicker.setValue((int) maxDiastolic);
                // Oxygene
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624027));
                    // The oxygen maximum is truncated to whole percent: 987 gives 98.
                    textBuilder.append((int) (maxOxygen / 10));
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624026));
                    textBuilder.append((int) (maxOxygen / 10));
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                }
                oxygenPicker.setValue((int) (maxOxygen / 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    // Same arrhythmia summary as in computeAverages, counted during this scan.
                    textBuilder.append("Arythmie = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                } else {
                    textBuilder.append("Arrhythmia = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                }
            } catch ( IOException ex1 ) {
                // An EOFException from a file shorter than its header claims ends the scan here
                // with the captions unchanged.
                if ( frenchMode ) {
                    showToast(getApplicationContext(), getString(2131623966), Toast.LENGTH_LONG, 0);
                } else {
                    showToast(getApplicationContext(), getString(2131623965), Toast.LENGTH_LONG, 0);
                }
            } finally {
                closeDataFile();
            }
        } else {
            if ( frenchMode ) {
                showToast(getApplicationContext(), getString(2131623968), Toast.LENGTH_LONG, 0);
            } else {
                showToast(getApplicationContext(), getString(2131623967), Toast.LENGTH_LONG, 0);
            }
        }
    }

    /**
     * Mirror of computeMaxima that keeps the smallest stored value of each field and shows them in
     * the captions and pickers, with the same arrhythmia summary; the scan also leaves the last
     * record's values in the shared statics.
     */
    public final void computeMinima() {
        dataDir = getExternalFilesDirs("")[0].getPath();
        fileName = "health-data.bin";
        File filename = new File(dataDir, fileName);
        if (filename.exists()) {
            try    {
                dataFile = new RandomAccessFile((dataDir + "/" + fileName), "rw");
                int count = dataFile.readInt();
                int arrhythmiaCount = 0, normalStreak = 0;
                if ( count < 0 ) {
                    count = Math.abs(count);
                }
                // The minima start at the largest short value, so with no records every picker is set
                // above its range.
                float minHeight = Short.MAX_VALUE, minWeight = Short.MAX_VALUE, minAge = Short.MAX_VALUE;
                float minWater = Short.MAX_VALUE, minFat = Short.MAX_VALUE, minMuscle = Short.MAX_VALUE;
                float minSystolic = Short.MAX_VALUE, minDiastolic = Short.MAX_VALUE, minPulse = Short.MAX_VALUE;
                float minOxygen = Short.MAX_VALUE, minTemperature = Short.MAX_VALUE;
                for (int record = 0; record < count; record++) {
                    timestamp = dataFile.readLong();
                    recordVersion = dataFile.readShort();
                    float value = dataFile.readShort();
                    if ( value < minHeight ) {
                        minHeight = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minWeight ) {
                        minWeight = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minAge ) {
                        minAge = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minWater ) {
                        minWater = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minFat ) {
                        minFat = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minMuscle ) {
                        minMuscle = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minSystolic ) {
                        minSystolic = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minDiastolic ) {
                        minDiastolic = value;
                    }
                    /**
                     * The minimum pulse uses the magnitude too, so an arrhythmia marker cannot
                     * make it negative.
                     */
                    int pulse = dataFile.readShort();    // Pulse
                    if ( pulse < 0 ) {
                        pulse = -pulse;
                        arrhythmiaCount++;
                        normalStreak = 0;
                    } else {
                        normalStreak++;
                    }
                    if ( pulse < minPulse ) {
                        minPulse = pulse;
                    }
                    arrhythmia = false;
                    basalMetabolism = dataFile.readShort();
                    bmi = (float) dataFile.readShort() / 10; // IMC
                    maleMetabolism = dataFile.readShort(); // Metabolism Homme
                    femaleMetabolism = dataFile.readShort(); // Metabolism Femme
                    activityFactor = (float) dataFile.readShort() / 100; // Activity
                    birthYear = dataFile.readShort(); // AnneeDeNaissance
                    sex = dataFile.readShort();
                    activityLevel = dataFile.readShort();
                    idealWeight = (float) dataFile.readShort() / 10;
                    auxiliaryValue = (float) dataFile.readShort() / 10;
                    value = dataFile.readShort();
                    if ( value < minOxygen ) {
                        minOxygen = value;
                    }
                    value = dataFile.readShort();
                    if ( value < minTemperature ) {
                        minTemperature = value;
                    }
                    // unused rest of the 64-byte record
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                    dataFile.readShort();
                }
                dataFile.close();
                // Update the Taille picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624025));
                    textBuilder.append((int) minHeight);
                    textBuilder.append(" cm");
                    heightText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624024));
                    textBuilder.append((int) minHeight);
                    textBuilder.append(" cm");
                    heightText.setText(textBuilder.toString());
                }
                heightPicker.setValue((int) minHeight);
                // Update the Weight picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624023));
                    // Stored tenths divided as a float: a minimum of 655 shows as 65.5 Kg and sets
                    // 65 and 5 on the pickers.
                    textBuilder.append(minWeight / 10);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624022));
                    textBuilder.append(minWeight / 10);
                    textBuilder.append(" Kg");
                    weightText.setText(textBuilder.toString());
                }
                int weightWhole = (int) (minWeight / 10);
                weightPicker.setValue(weightWhole);
                weightDecimalPicker.setValue((int) (minWeight - weightWhole * 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623970));
                    textBuilder.append((int) minAge);
                    textBuilder.append(" ans");
                    ageText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623969));
                    textBuilder.append((int) minAge);
                    textBuilder.append(" years");
                    ageText.setText(textBuilder.toString());
                }
                agePicker.setValue((int) minAge);
                // Update the Pulse picker value
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623979));
                    textBuilder.append((int) minPulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623978));
                    textBuilder.append((int) minPulse);
                    textBuilder.append(" bpm");
                    pulseText.setText(textBuilder.toString());
                }
                pulsePicker.setValue((int) minPulse);
                // TEMPERATURE
                textBuilder.setLength(0);
                textBuilder.append(" ");
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624030));
                    // A minimum of 362 shows as 36.2°C and sets 36 and 2 on the pickers.
                    textBuilder.append(minTemperature / 10);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624029));
                    textBuilder.append(minTemperature / 10);
                    textBuilder.append("°C");
                    temperatureText.setText(textBuilder.toString());
                }
                int temperatureWhole = (int) (minTemperature / 10);
                temperaturePicker.setValue(temperatureWhole);
                temperatureDecimalPicker.setValue((int) (minTemperature - temperatureWhole * 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623977));
                    textBuilder.append(minFat / 10);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623976));
                    textBuilder.append(minFat / 10);
                    textBuilder.append(" % ");
                    fatText.setText(textBuilder.toString());
                }
                int fatWhole = (int) (minFat / 10);
                fatPicker.setValue(fatWhole);
                fatDecimalPicker.setValue((int) (minFat - fatWhole * 10));
                //Body Muscle
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624032));
                    textBuilder.append(minMuscle / 10);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624031));
                    textBuilder.append(minMuscle / 10);
                    textBuilder.append(" % ");
                    muscleText.setText(textBuilder.toString());
                }
                int muscleWhole = (int) (minMuscle / 10);
                musclePicker.setValue(muscleWhole);
                muscleDecimalPicker.setValue((int) (minMuscle - muscleWhole * 10));
                //Body Water %    (Eau)
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624021));
                    textBuilder.append(minWater / 10);
                    textBuilder.append(" % ");
                    waterText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624020));
                    textBuilder.append(minWater / 10);
                    textBuilder.append(" % ");
                    waterText.setText(textBuilder.toString());
                }
                int waterWhole = (int) (minWater / 10);
                waterPicker.setValue(waterWhole);
                waterDecimalPicker.setValue((int) (minWater - waterWhole * 10));
                //Blood Pressure  Systolic
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624028));
                    textBuilder.append((int) minSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624028));
                    textBuilder.append((int) minSystolic);
                    textBuilder.append(" mmHg");
                    systolicText.setText(textBuilder.toString());
                }
                systolicPicker.setValue((int) minSystolic);
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131623975));
                    textBuilder.append((int) minDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131623975));
                    textBuilder.append((int) minDiastolic);
                    textBuilder.append(" mmHg");
                    diastolicText.setText(textBuilder.toString());
                }
                diastolicPicker.setValue((int) minDiastolic);
                // Oxygene
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    textBuilder.append(getString(2131624027));
                    // The oxygen minimum is truncated to whole percent: 942 gives 94.
                    textBuilder.append((int) (minOxygen / 10));
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                } else {
                    textBuilder.append(getString(2131624026));
                    textBuilder.append((int) (minOxygen / 10));
                    textBuilder.append(" %");
                    oxygenText.setText(textBuilder.toString());
                }
                oxygenPicker.setValue((int) (minOxygen / 10));
                textBuilder.setLength(0);
                if ( frenchMode ) {   // french
                    // Same arrhythmia summary as the other two scans.
                    textBuilder.append("Arythmie = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                } else {
                    textBuilder.append("Arrhythmia = ").append(arrhythmiaCount).append(" / ").append(count).append("⇰").append(normalStreak);
                    arrhythmiaText.setText(textBuilder.toString());
                }
            } catch ( IOException ex2 ) {
                if ( frenchMode ) {
                    showToast(getApplicationContext(), getString(2131623966), Toast.LENGTH_LONG, 0);
                } else {
                    showToast(getApplicationContext(), getString(2131623965), Toast.LENGTH_LONG, 0);
                }
            } finally {
                closeDataFile();
            }
        } else {
            if ( frenchMode ) {
                showToast(getApplicationContext(), getString(2131623968), Toast.LENGTH_LONG, 0);
            } else {
                showToast(getApplicationContext(), getString(2131623967), Toast.LENGTH_LONG, 0);
            }
        }
    }

    // Closes the data file after a read or write, also one that failed; a second close does nothing.
    public static void closeDataFile() {
        // The field is not cleared, so the next reader replaces it with its own handle; an
        // IOException from close is dropped.
        try {
            if ( dataFile != null ) {
                dataFile.close();
            }
        } catch ( IOException ignored ) {
        }
    }

    /**
     * Writes the record header from dayName, dateText and timeText as left by the last loadRecord;
     * the index is zero-based and shown plus one, so index 4 reads as record 5. Before any record
     * has loaded dateText is null and a no-file text from resources is shown instead.
     */
    public final void showRecordHeader(int index) {
        textBuilder.setLength(0);
        if ( dateText != null ) {
            // 1- Record nb. 2- day (Weekday) 3- Date 4- time (h m s)
            if ( frenchMode ) {   // french
                textBuilder.append("  Mesure n° ");
                textBuilder.append(index + 1);
                textBuilder.append(" du ");
                textBuilder.append(dayName);
                textBuilder.append(" ");
                textBuilder.append(dateText);
                textBuilder.append(" - ");
                textBuilder.append(timeText);
                textBuilder.append("  ");
            } else {
                textBuilder.append("  Measure n° ");
                textBuilder.append(index + 1);
                textBuilder.append(" from ");
                textBuilder.append(dayName);
                textBuilder.append(" ");
                textBuilder.append(dateText);
                textBuilder.append(" - ");
                textBuilder.append(timeText);
                textBuilder.append("  ");
            }
        } else {
            if ( frenchMode ) {   // french
                textBuilder.append(getString(2131623968));
                headerText.setText(textBuilder);
            } else {
                textBuilder.append(getString(2131623967));
                headerText.setText(textBuilder);
            }
        }
        // The final setText covers both branches, with the record text or the no-file text.
        headerText.setText(textBuilder.toString());
    }

    /**
     * Central recompute: relabels the radios, checks them to match arrhythmia, sex and
     * activityLevel, reads every picker into the static fields, rewrites the captions and derives
     * BMI, metabolism and ideal weight. Because it reads the pickers, any loaded value a picker
     * cannot show is replaced by the picker's value.
     */
    public final void refreshUi() {
        RadioGroup arrhythmiaGroup = findViewById(R.id.idHeelGroup);
        textBuilder.setLength(0);
        if ( frenchMode ) {
            arrhythmiaRadio.setText(getString(2131624056));
            normalRadio.setText(getString(2131624058));
        } else {
            arrhythmiaRadio.setText(getString(2131624055));
            normalRadio.setText(getString(2131624057));
        }
        if ( arrhythmia ) {
            if ( frenchMode ) {
                textBuilder.append("     ").append(getString(2131623974));
                arrhythmiaText.setText(textBuilder.toString());
            } else {
                textBuilder.append("     ").append(getString(2131623973));
                arrhythmiaText.setText(textBuilder.toString());
            }
            // Checking by id keeps the radio group in step with a flag set from the file or by the
            // menu.
            arrhythmiaGroup.check(R.id.idHeelArythmie);
        } else {
            if ( frenchMode ) {
                textBuilder.append("     ").append(getString(2131623972));
                arrhythmiaText.setText(textBuilder.toString());
            } else {
                textBuilder.append("     ").append(getString(2131623971));
                arrhythmiaText.setText(textBuilder.toString());
            }
            arrhythmiaGroup.check(R.id.idHeelNormal);
        }
        RadioGroup sexGroup = findViewById(R.id.idHeelSexe);
        if ( frenchMode ) {
            maleRadio.setText(getString(2131624042));
        } else {
            maleRadio.setText(getString(2131624041));
        }
        if ( frenchMode ) {
            femaleRadio.setText(getString(2131624044));
        } else {
            femaleRadio.setText(getString(2131624043));
        }
        if ( sex == 0 ) {
            sexGroup.check(R.id.idHeelMan);
        } else {
            sexGroup.check(R.id.idHeelWoman);
        }
        RadioGroup activityGroup = findViewById(R.id.idHeelActivity);
        if ( frenchMode ) {
            sedentaryRadio.setText(getString(2131624046));
        } else {
            sedentaryRadio.setText(getString(2131624045));
        }
        if ( frenchMode ) {
            lowActivityRadio.setText(getString(2131624048));
        } else {
            lowActivityRadio.setText(getString(2131624047));
        }
        if ( frenchMode ) {
            intenseActivityRadio.setText(getString(2131624050));
        } else {
            intenseActivityRadio.setText(getString(2131624049));
        }
        if ( frenchMode ) {
            veryIntenseActivityRadio.setText(getString(2131624052));
        } else {
            veryIntenseActivityRadio.setText(getString(2131624051));
        }
        if ( activityLevel == 0 ) {
            activityGroup.check(R.id.idHeelAct0);
        } else if ( activityLevel == 1 ) {
            activityGroup.check(R.id.idHeelAct1);
        } else if ( activityLevel == 2 ) {
            activityGroup.check(R.id.idHeelAct2);
        } else if ( activityLevel == 3 ) {
            activityGroup.check(R.id.idHeelAct3);
        } else {
            // An activityLevel outside 0 to 3 checks no activity radio and resets the factor to 1,
            // so the active metabolism below equals the basal value.
            activityFactor = 1;
        }
        // Decimal pickers: value 10 stands for ".0"
        height = heightPicker.getValue();
        // 68 and 10 give 68.0, while 68 and 5 give 68.5.
        weight = weightPicker.getValue() + ((weightDecimalPicker.getValue() == 10 ? 0 : weightDecimalPicker.getValue()) / 10F);
        age = agePicker.getValue();
        bodyWater = waterPicker.getValue() + ((waterDecimalPicker.getValue() == 10 ? 0 : waterDecimalPicker.getValue()) / 10F);
        bodyFat = fatPicker.getValue() + ((fatDecimalPicker.getValue() == 10 ? 0 : fatDecimalPicker.getValue()) / 10F);
        muscleMass = musclePicker.getValue() + ((muscleDecimalPicker.getValue() == 10 ? 0 : muscleDecimalPicker.getValue()) / 10F);
        systolic = systolicPicker.getValue();
        diastolic = diastolicPicker.getValue();
        heartRate = pulsePicker.getValue();
        temperature = temperaturePicker.getValue() + ((temperatureDecimalPicker.getValue() == 10 ? 0 : temperatureDecimalPicker.getValue()) / 10F);
        // Oxygen becomes a whole percent here, dropping any tenth loaded from the file.
        oxygen = oxygenPicker.getValue();
        textBuilder.setLength(0);
        if ( frenchMode ) {   // french
            // Height and age captions use literal text rather than string resources.
            heightText.setText("Taille : " + height + " cm");
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624023));
            textBuilder.append(weight);
            textBuilder.append(" Kg");
            weightText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            ageText.setText("Âge : " + age + " ans");
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623977));
            textBuilder.append(bodyFat);
            textBuilder.append(" %");
            fatText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624032));
            textBuilder.append(muscleMass);
            textBuilder.append(" %");
            muscleText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624021));
            textBuilder.append(bodyWater);
            textBuilder.append(" %");
            waterText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624028));
            textBuilder.append(systolic);
            textBuilder.append(" mmHg");
            systolicText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623975));
            textBuilder.append(diastolic);
            textBuilder.append(" mmHg");
            diastolicText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623979));
            textBuilder.append(heartRate);
            textBuilder.append(" bpm");
            pulseText.setText(textBuilder.toString());
            // Button labels are switched with the language here as well.
            headerButton.setText(getString(2131624054));
            upButton.setText(getString(2131624034));
            downButton.setText(getString(2131624036));
            previousButton.setText(getString(2131624038));
            backButton.setText(getString(2131624040));
        } else {
            heightText.setText("Size : " + height + " cm");
            textBuilder.setLength(0);
            weightText.setText(getString(2131624022) + weight + " Kg");
            textBuilder.setLength(0);
            ageText.setText("Age : " + age + " years");
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623976));
            textBuilder.append(bodyFat);
            textBuilder.append(" %");
            fatText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624031));
            textBuilder.append(muscleMass);
            textBuilder.append(" %");
            muscleText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624020));
            textBuilder.append(bodyWater);
            textBuilder.append(" %");
            waterText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131624028));
            textBuilder.append(systolic);
            textBuilder.append(" mmHg");
            systolicText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623975));
            textBuilder.append(diastolic);
            textBuilder.append(" mmHg");
            diastolicText.setText(textBuilder.toString());
            textBuilder.setLength(0);
            textBuilder.append(getString(2131623978));
            textBuilder.append(heartRate);
            textBuilder.append(" bpm");
            pulseText.setText(textBuilder.toString());
            headerButton.setText(getString(2131624053));
            upButton.setText(getString(2131624033));
            downButton.setText(getString(2131624035));
            previousButton.setText(getString(2131624037));
            backButton.setText(getString(2131624039));
        }
        // IMC = masse en kg divisée par la taille en m au carré
        bmi = 10000.0F * weight / (height * height);
        // Basal metabolism in kCal per day
        maleMetabolism = (int) (4.923F * height + (13.707F * weight + 77.607F) - 6.673F * age); // Homme
        // The same inputs give 311.22 + 667.19 + 667.05 - 312.64 = 1332.82, truncated to 1332.
        femaleMetabolism = (int) (height * 1.729F + (weight * 9.74F + 667.051F) - age * 4.737F); // Femme
        // basalMetabolism takes its copy here, before the activity factor is applied below.
        if ( sex == 0 ) {
            basalMetabolism = maleMetabolism;
        } else {
            basalMetabolism = femaleMetabolism;
        }
        // Metabolism Per day with activity
        maleMetabolism = (int) (maleMetabolism * activityFactor + 0.5f);
        femaleMetabolism = (int) (femaleMetabolism * activityFactor + 0.5f);
        textBuilder.setLength(0);
        if ( frenchMode ) {   // french
            textBuilder.append("Indice Masse Corporelle (IMC) : ");
            // BMI is shown truncated to one decimal, 21.14 becoming 211 and then 21.1, while the
            // category receives the unrounded value.
            textBuilder.append((int) (bmi * 10) / 10F);
            textBuilder.append(" (");
            textBuilder.append(bmiCategory(bmi));
            textBuilder.append(")");
            bmiText.setText(textBuilder.toString());
        } else {
            textBuilder.append("Body Mass Index (BMI) : ");
            textBuilder.append((int) (bmi * 10) / 10F);
            textBuilder.append(" (");
            textBuilder.append(bmiCategory(bmi));
            textBuilder.append(")");
            bmiText.setText(textBuilder.toString());
        }
        String str;
        if ( frenchMode ) {
            str = "Métabolisme (BASAL/ACTIF) : ";
        } else {
            str = "Metabolism (BASAL/ACTIVE) : ";
        }
        textBuilder.setLength(0);
        if ( sex == 0 ) {
            // For a man of 180 cm: 80 - 30 / 4 = 72.5 Kg; below 150 cm the second term turns
            // negative and adds to the result.
            idealWeight = (height - 100) - ((height - 150F) / 4);
            textBuilder.append(str);
            textBuilder.append(basalMetabolism);
            textBuilder.append(" / ");
            textBuilder.append(maleMetabolism);
            textBuilder.append(" kCal");
            metabolismText.setText(textBuilder.toString());
        } else {
            // For a woman of 180 cm: 80 - 30 / 2.5 = 68.0 Kg.
            idealWeight = (height - 100) - ((height - 150F) / 2.5f); // MASSE IDÉALE des Femmes
            textBuilder.append(str);
            textBuilder.append(basalMetabolism);
            textBuilder.append(" / ");
            textBuilder.append(femaleMetabolism);
            textBuilder.append(" kCal");
            metabolismText.setText(textBuilder.toString());
        }
        textBuilder.setLength(0);
        if ( frenchMode ) {
            textBuilder.append("Poids Idéal : ");
            textBuilder.append(idealWeight);
            textBuilder.append(" Kg");
            idealWeightText.setText(textBuilder.toString());
        } else {
            textBuilder.append("Ideal Weight : ");
            textBuilder.append(idealWeight);
            textBuilder.append(" Kg");
            idealWeightText.setText(textBuilder.toString());
        }
        textBuilder.setLength(0);   // Temperature
        if ( frenchMode ) {   // french
            textBuilder.append(" Température : ");
            textBuilder.append(temperature);
            textBuilder.append("°C");
            temperatureText.setText(textBuilder.toString());
        } else {
            textBuilder.append(" Temperature : ");
            textBuilder.append(temperature);
            textBuilder.append("°C");
            temperatureText.setText(textBuilder.toString());
        }
        textBuilder.setLength(0);
        if ( frenchMode ) {
            // Printed as a whole percent, matching the picker's range.
            textBuilder.append("Oxygénation : ").append((int) oxygen).append(" %");
            oxygenText.setText(textBuilder.toString());
        } else {
            textBuilder.append("Blood Oxygen : ").append((int) oxygen).append(" %");
            oxygenText.setText(textBuilder.toString());
        }
    }

    // Shows a toast after the given delay
    public static void showToast(Context context, String message, int duration, int delayInMillis) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread; a delay of 0 still defers the
        // ToastRunnable until the current message has finished.
        new Handler().postDelayed
                (new ToastRunnable(context, duration, message), delayInMillis);
    }

    // Rounds a float to the nearest signed short, saturating at the bounds
    public static short toShort(float f) {
        // Adding or subtracting 0.5 before the narrowing cast rounds half away from zero, because
        // the cast truncates toward zero: 12.5 gives 13.0 and 13, -12.5 gives -13.0 and -13, 12.4
        // gives 12.
        float rounded;
        if ( f >= 0 ) {
            // From 32766.5 upward the sum would reach 32767 or more, so Short.MAX_VALUE is
            // returned directly without rounding.
            if ( !(f < 32766.5f) ) {
                return Short.MAX_VALUE;
            }
            rounded = f + 0.5f;
        } else {
            // At -32767.5 and below Short.MIN_VALUE is returned; NaN fails both f >= 0 and f >
            // -32767.5, so it also returns Short.MIN_VALUE.
            if ( !(f > -32767.5f) ) {
                return Short.MIN_VALUE;
            }
            rounded = f - 0.5f;
        }
        return (short) rounded;
    }
}
