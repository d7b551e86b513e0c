/*
 * Tests HealthActivity's options menu by clicking items through the Robolectric shadow. It covers
 * the record items, the average, minimum and maximum over the file, and the language dialog with
 * its four display modes. It also covers a configuration change and the quit item. The click,
 * chooseLanguage and metabolism helpers are used by other tests as well; click idles the main
 * looper, so posted work and toasts are finished before any assertion.
 */
package com.quavivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

public class MenuJobsTest extends HealthTestBase {

    static void click(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        ShadowLooper.idleMainLooper();
    }

    static void chooseLanguage(HealthActivity activity, int button) {
        click(activity, R.id.idHeelLanguage);
        // The language item opens a dialog, and the answer goes to the dialog that opened last.
        RecordJobsTest.answerLatestDialog(button);
    }

    static int[] metabolism(HealthActivity activity) {
        String caption = text(activity.metabolismText);
        // Takes the text after " : ", drops " kCal" and splits on " / ". For "… : 1584 / 1584
        // kCal" this gives basal 1584 and active 1584.
        String[] parts = caption.substring(caption.indexOf(" : ") + 3).replace(" kCal", "").split(" / ");
        return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    @Test
    public void previousSelectedAndCurrentItems() throws Exception {
        writeFile(dataFile(), 2, record(), record(HEIGHT, 182, WEIGHT, 803));
        HealthActivity activity = start();
        // Up shows record 0 first, so the Previous item's load of record 1 can be seen as height
        // 182.
        activity.upButton.performClick();

        click(activity, R.id.idHeelPrevious);
        assertEquals(1, HealthActivity.currentRecord);
        assertEquals(182, activity.heightPicker.getValue());
        assertTrue(activity.browsingRecords);
        assertTrue(toasts().contains("Dernière mesure enregistrée"));
        assertEquals("Health Log Mesure Courante", activity.getTitle().toString());

        click(activity, R.id.idHeelSelected);
        assertTrue(toasts().contains("Mesure sélectionnée"));

        click(activity, R.id.idHeelMaximum);
        activity.heightPicker.setValue(120);
        // The picker change to 120 is thrown away: Current reloads the record in view (index 1)
        // and restores 182 and 80.
        click(activity, R.id.idHeelCurrent);
        assertEquals(182, activity.heightPicker.getValue());
        assertEquals(80, activity.weightPicker.getValue());
        assertEquals("Taille : 182 cm", text(activity.heightText));
        assertTrue(toasts().contains("Mesure Courante"));
    }

    @Test
    public void averageMinimumAndMaximumOverTheRecords() throws Exception {
        // Pulse -90 marks arrhythmia in the second record. Averages use absolute values: pulse (70
        // + 90 + 65) / 3 = 75, systolic 361 / 3 = 120, and temperature 1116 / 3 = 372, shown as
        // 37.2.
        writeFile(dataFile(), -3, record(HEIGHT, 170, PULSE, 70, SYSTOLIC, 121, TEMPERATURE, 371),
                record(HEIGHT, 182, PULSE, -90, SYSTOLIC, 130, TEMPERATURE, 380),
                record(HEIGHT, 165, PULSE, 65, SYSTOLIC, 110, TEMPERATURE, 365));
        HealthActivity activity = start();

        click(activity, R.id.idHeelAverage);
        assertEquals("Health Log Average", activity.getTitle().toString());
        assertEquals("Pulse : 75 bpm", text(activity.pulseText));
        assertEquals("Systolic : 120 mmHg", text(activity.systolicText));
        assertEquals(" Temperature : 37.2°C", text(activity.temperatureText));
        // One record out of three has arrhythmia.
        assertEquals("Arrhythmia = 1 / 3⇰1", text(activity.arrhythmiaText));

        click(activity, R.id.idHeelMinimum);
        assertEquals("Size : 165 cm", text(activity.heightText));
        assertEquals(65, activity.pulsePicker.getValue());
        assertEquals("Health Log Minimum", activity.getTitle().toString());

        click(activity, R.id.idHeelMaximum);
        assertEquals("Size : 182 cm", text(activity.heightText));
        // The maximum pulse is 90, the absolute value of the stored -90.
        assertEquals("Pulse : 90 bpm", text(activity.pulseText));
        assertEquals(" Temperature : 38.0°C", text(activity.temperatureText));
        assertEquals("Arrhythmia = 1 / 3⇰1", text(activity.arrhythmiaText));
        assertTrue(toasts().contains("Maximum"));
    }

    @Test
    public void averageRoundsPulseAndTemperatureToTheNearestUnit() throws Exception {
        // Halves round up in the average: pulse 70.5 gives 71, and temperature 372.5 gives 373,
        // shown as 37.3.
        writeFile(dataFile(), 2, record(PULSE, 70, TEMPERATURE, 371), record(PULSE, 71, TEMPERATURE, 374));
        HealthActivity activity = start();

        click(activity, R.id.idHeelAverage);

        assertEquals(71, activity.pulsePicker.getValue());
        assertEquals(" Température : 37.3°C", text(activity.temperatureText));
    }

    @Test
    public void averageAndMaximumKeepTheStoredActivityFactor() throws Exception {
        writeFile(dataFile(), 2, record(FACTOR, 155), record(FACTOR, 155));
        for (int item : new int[] {R.id.idHeelAverage, R.id.idHeelMaximum}) {
            HealthActivity activity = start();
            click(activity, item);
            // Changing the age recomputes the metabolism with whichever activity factor is now in
            // use.
            activity.onValueChange(activity.agePicker, 40, 41);

            int[] figures = metabolism(activity);
            // The stored factor 155 means 1.55, so active must equal basal × 1.55 rounded to the
            // nearest unit.
            assertEquals((int) (figures[0] * 1.55F + 0.5F), figures[1]);
        }
    }

    @Test
    public void languageDialogSwitchesFormatsFlagAndMenuTitles() {
        HealthActivity activity = start();
        Menu menu = shadowOf(activity).getOptionsMenu();
        Date thursday = new Date(0);

        // Each answer moves the display mode on, as the trailing notes show. The negative button
        // gives English formats and the positive button French ones. The day-name language changes
        // separately: it is French in mode 3 and English in mode 0.
        chooseLanguage(activity, DialogInterface.BUTTON_NEGATIVE); // mode 1
        assertFalse(activity.frenchMode);
        assertEquals("MMM d, yyyy", HealthActivity.dateFormat.toPattern());
        assertEquals("Thursday", HealthActivity.dayFormat.format(thursday));
        // The menu titles change only when the menu is prepared again.
        activity.onPrepareOptionsMenu(menu);
        assertEquals("Quit", menu.findItem(R.id.idHeelQuit).getTitle().toString());

        chooseLanguage(activity, DialogInterface.BUTTON_NEGATIVE); // mode 3
        assertFalse(activity.frenchMode);
        assertEquals("h:mm:ss a", HealthActivity.timeFormat.toPattern());
        assertEquals("jeudi", HealthActivity.dayFormat.format(thursday));

        chooseLanguage(activity, DialogInterface.BUTTON_POSITIVE); // mode 2
        assertTrue(activity.frenchMode);
        assertEquals("dd/MM/yyyy", HealthActivity.dateFormat.toPattern());
        assertEquals("jeudi", HealthActivity.dayFormat.format(thursday));
        activity.onPrepareOptionsMenu(menu);
        assertEquals("Quitter", menu.findItem(R.id.idHeelQuit).getTitle().toString());
        assertEquals("Nouvelle Mesure", activity.headerButton.getText().toString());

        chooseLanguage(activity, DialogInterface.BUTTON_POSITIVE); // mode 0
        assertTrue(activity.frenchMode);
        assertEquals("HH:mm:ss", HealthActivity.timeFormat.toPattern());
        assertEquals("Thursday", HealthActivity.dayFormat.format(thursday));
        assertTrue(toasts().contains("Affichage en français"));
    }

    @Test
    public void configurationChangeShowsItsToastAndQuitFinishes() {
        ActivityController<HealthActivity> controller = Robolectric.buildActivity(HealthActivity.class).setup();
        HealthActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // A landscape change is sent through the controller, as the system would send it.
        controller.configurationChange(landscape);

        assertTrue(toasts().contains("Configuration modifiée"));
        // Getting the same instance back shows that the activity was kept rather than recreated.
        assertTrue(activity == controller.get());
        click(activity, R.id.idHeelQuit);
        assertTrue(activity.isFinishing());
    }
}
