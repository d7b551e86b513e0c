/*
 * Starts HealthActivity with and without a data file and checks the first screen. A missing file
 * gives the no-file header, its toasts and the French title. A present file gives its last record,
 * in the language chosen by the header's sign.
 */
package com.quavivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HealthActivityStartTest extends HealthTestBase {

    @Test
    public void startsWithoutDataFileShowingTheNoFileHeader() {
        HealthActivity activity = start();

        assertEquals(0, HealthActivity.recordCount);
        assertEquals("Pas encore de fichier de données", text(activity.headerText));
        assertTrue(toasts().contains("Pas encore de fichier de données"));
        assertTrue(toasts().contains("Historique : 0 Mesures"));
        assertEquals("Health Log Mesure Courante", activity.getTitle().toString());
    }

    @Test
    public void startsOnTheLastRecordInTheHeadersLanguage() throws Exception {
        // Header -2 means two records in English. The stored pulse -66 marks arrhythmia, and the
        // weight 803 splits into 80 on the weight picker and 3 on the decimal picker.
        writeFile(dataFile(), -2, record(), record(HEIGHT, 182, WEIGHT, 803, PULSE, -66, TEMPERATURE, 368));

        HealthActivity activity = start();

        assertFalse(activity.frenchMode);
        assertEquals(2, HealthActivity.recordCount);
        assertEquals(1, HealthActivity.currentRecord);
        assertEquals(182, activity.heightPicker.getValue());
        assertEquals(80, activity.weightPicker.getValue());
        assertEquals(3, activity.weightDecimalPicker.getValue());
        assertEquals(66, activity.pulsePicker.getValue());
        assertTrue(HealthActivity.arrhythmia);
        assertEquals("Weight : 80.3 Kg", text(activity.weightText));
        assertEquals(" Temperature : 36.8°C", text(activity.temperatureText));
        // Measures are numbered from 1 on screen, so record index 1 is shown as Measure n° 2.
        assertTrue(text(activity.headerText).startsWith("  Measure n° 2 from "));
        assertTrue(toasts().contains("2 items"));
        assertEquals("Health Log Current Record", activity.getTitle().toString());
    }
}
