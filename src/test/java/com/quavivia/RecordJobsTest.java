/*
 * Tests HealthActivity's record screen. Picker and radio changes must recompute the derived texts.
 * A record is added through the header button's long press and a confirmation dialog. A record
 * that is in view is edited in place, and the navigation buttons move between records. File
 * contents are checked field by field with the HealthTestBase readers.
 */
package com.quavivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class RecordJobsTest extends HealthTestBase {

    static void answerLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idling lets the work started by the clicked dialog button finish before the test checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    static void addRecord(HealthActivity activity) {
        // A long press asks for confirmation, and only the positive answer saves.
        activity.headerButton.performLongClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void pickerChangesRecomputeBmiMetabolismAndIdealWeight() {
        HealthActivity activity = start();
        assertEquals("Indice Masse Corporelle (IMC) : 21.1 (Normal)", text(activity.bmiText));

        activity.heightPicker.setValue(170);
        activity.weightPicker.setValue(81);
        activity.weightDecimalPicker.setValue(10);
        // NumberPicker.setValue does not notify the listener, so onValueChange is called by hand
        // to recompute the texts.
        activity.onValueChange(activity.weightPicker, 68, 81);

        assertEquals("Poids : 81.0 Kg", text(activity.weightText));
        // BMI is 81.0 / 1.70² = 28.03, shown as 28.0.
        assertEquals("Indice Masse Corporelle (IMC) : 28.0 (Surpoids)", text(activity.bmiText));
        assertEquals("Métabolisme (BASAL/ACTIF) : 1584 / 1584 kCal", text(activity.metabolismText));
        assertEquals("Poids Idéal : 65.0 Kg", text(activity.idealWeightText));
    }

    @Test
    public void radioChoicesSetSexActivityFactorAndArrhythmia() {
        HealthActivity activity = start();

        activity.femaleRadio.performClick();
        activity.intenseActivityRadio.performClick();
        activity.arrhythmiaRadio.performClick();

        assertEquals(1, HealthActivity.sex);
        assertEquals(2, HealthActivity.activityLevel);
        assertEquals(1.8F, activity.activityFactor, 0F);
        // Active is basal times the intense factor: 1332 × 1.8 = 2397.6, which rounds to 2398.
        assertEquals("Métabolisme (BASAL/ACTIF) : 1332 / 2398 kCal", text(activity.metabolismText));
        assertEquals("Poids Idéal : 68.0 Kg", text(activity.idealWeightText));
        assertEquals("     Avec arythmie", text(activity.arrhythmiaText));
        assertTrue(toasts().contains("Avec Arythmie"));
    }

    @Test
    public void addWritesANewFileThenAppendsAfterANewStart() throws Exception {
        HealthActivity activity = start();
        activity.upButton.performClick();
        activity.headerButton.performLongClick();
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // Declining the dialog must not create the file.
        assertFalse(dataFile().exists());

        activity.sedentaryRadio.performClick();
        addRecord(activity);

        // One record gives 4 header bytes plus 64 record bytes.
        assertEquals(4 + 64, dataFile().length());
        assertEquals(1, header());
        assertEquals(180, stored(0, HEIGHT));
        assertEquals(685, stored(0, WEIGHT));
        assertEquals(375, stored(0, TEMPERATURE));
        assertEquals(950, stored(0, OXYGEN));
        // Sedentary is stored as 137, which is the factor times 100.
        assertEquals(137, stored(0, FACTOR));
        assertEquals(80, stored(0, PULSE));
        assertTrue(text(activity.headerText).startsWith(" 1 Enregistrement  du "));

        activity = start();
        // Arrhythmia is saved as a negative pulse, so 80 is stored as -80.
        activity.arrhythmiaRadio.performClick();
        addRecord(activity);

        assertEquals(4 + 2 * 64, dataFile().length());
        assertEquals(2, header());
        assertEquals(-80, stored(1, PULSE));

        // The normal radio clears arrhythmia for later saves only; record 1 keeps its -80.
        activity.normalRadio.performClick();
        addRecord(activity);
        assertEquals(3, header());
        assertEquals(-80, stored(1, PULSE));
        assertEquals(80, stored(2, PULSE));
    }

    @Test
    public void aNewEnglishFileKeepsItsSignInTheHeaderOnly() throws Exception {
        HealthActivity activity = start();
        // Switching to English before the first save makes the new file's header -1 instead of 1.
        activity.frenchMode = false;
        addRecord(activity);

        assertEquals(-1, header());
        assertEquals(1, HealthActivity.recordCount);
        assertTrue(text(activity.headerText).startsWith(" 1 Measurement  from "));

        // With only one record, back and down both stay at index 0 and just warn that no more
        // records exist.
        activity.backButton.performClick();
        assertEquals(0, HealthActivity.currentRecord);
        activity.downButton.performClick();
        assertEquals(0, HealthActivity.currentRecord);
        assertFalse(toasts().contains("The data file could not be read"));
        assertTrue(toasts().contains("No more records"));
    }

    @Test
    public void editOverwritesTheShownRecordAndKeepsItsTime() throws Exception {
        writeFile(dataFile(), 3, record(), record(HEIGHT, 160), record(HEIGHT, 150));
        long time = time(0);
        HealthActivity activity = start();

        // Up shows record 0, so the save below overwrites that record instead of adding one.
        activity.upButton.performClick();
        activity.weightPicker.setValue(72);
        // The weight becomes 72 plus record 0's decimal 5, so 725 is stored.
        activity.onValueChange(activity.weightPicker, 70, 72);
        addRecord(activity);

        assertEquals(3, header());
        assertEquals(4 + 3 * 64, dataFile().length());
        // The overwritten record keeps its original time.
        assertEquals(time, time(0));
        assertEquals(725, stored(0, WEIGHT));
        assertEquals(170, stored(0, HEIGHT));
        assertEquals(160, stored(1, HEIGHT));
        activity.backButton.performClick();
        assertEquals(150, activity.heightPicker.getValue());
    }

    @Test
    public void navigationButtonsLoadRecordsAndStopAtEitherEnd() throws Exception {
        writeFile(dataFile(), 3, record(), record(HEIGHT, 160), record(HEIGHT, 150));
        HealthActivity activity = start();

        // The activity starts on the last record (index 2), so down has nowhere to go.
        activity.downButton.performClick();
        assertEquals(2, HealthActivity.currentRecord);
        assertTrue(toasts().contains("Plus de mesure"));
        activity.previousButton.performClick();
        assertEquals(160, activity.heightPicker.getValue());
        assertEquals("Taille : 160 cm", text(activity.heightText));
        // Up jumps to the first record, which is numbered 1 on screen.
        activity.upButton.performClick();
        assertEquals(170, activity.heightPicker.getValue());
        assertTrue(text(activity.headerText).startsWith("  Mesure n° 1 du "));
        activity.previousButton.performClick();
        assertEquals(0, HealthActivity.currentRecord);
        assertTrue(toasts().contains("Pas de mesure précédente"));
        activity.downButton.performClick();
        assertEquals(160, activity.heightPicker.getValue());
        // Back returns to the last record and leaves browsing on.
        activity.backButton.performClick();
        assertEquals(150, activity.heightPicker.getValue());
        assertTrue(activity.browsingRecords);

        // A short press only shows a reminder that a long press saves.
        activity.headerButton.performClick();
        assertTrue(toasts().contains("Appui long pour enregistrer cette mesure"));
    }
}
