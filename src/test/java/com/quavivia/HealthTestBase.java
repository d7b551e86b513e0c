/*
 * Base for the activity tests. Before each test it resets HealthActivity's static fields, and it
 * starts the activity through its full lifecycle. It also writes and reads health-data.bin
 * directly. That file is a 4-byte int header followed by 64-byte records, and each record holds an
 * 8-byte time, a short of 1, the 21 stored shorts and 6 zero shorts. The offsets used by time and
 * stored follow from this layout.
 */
package com.quavivia;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** Starts HealthActivity as Android does, and writes and reads health-data.bin in its format. */
@RunWith(RobolectricTestRunner.class)
public abstract class HealthTestBase {

    // the 21 stored values of a record, in file order, as stored (already scaled)
    static final int HEIGHT = 0, WEIGHT = 1, AGE = 2, WATER = 3, FAT = 4, MUSCLE = 5, SYSTOLIC = 6,
            DIASTOLIC = 7, PULSE = 8, FACTOR = 13, OXYGEN = 19, TEMPERATURE = 20;

    @Before
    public void resetStaticState() {
        // These values live in static fields, which outlive one test's activity, so each test
        // starts again from zero.
        HealthActivity.currentRecord = 0;
        HealthActivity.recordCount = 0;
        HealthActivity.dateText = null;
        HealthActivity.requestMode = 0;
        HealthActivity.arrhythmia = false;
        HealthActivity.sex = 0;
        HealthActivity.activityLevel = 0;
        HealthActivity.textBuilder.setLength(0);
    }

    static HealthActivity start() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // Runs the work that start-up posted to the main looper, such as its toasts, before the
        // test looks at anything.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static File dataFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDirs("")[0], "health-data.bin");
    }

    /** A record as stored: height 170 cm, 70.5 Kg, 40 years, then the given changes (index, value) pairs. */
    static short[] record(int... changes) {
        short[] r = {170, 705, 40, 555, 205, 355, 120, 80, 70, 1600, 244, 2200, 1400, 137, 1980, 0, 0, 625, 24, 980, 371};
        for (int i = 0; i < changes.length; i += 2) {
            // changes comes in index, value pairs; for example, record(HEIGHT, 182) sets r[0] to
            // 182.
            r[changes[i]] = (short) changes[i + 1];
        }
        return r;
    }

    static void writeFile(File file, int header, short[]... records) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(header);
            long time = 1_700_000_000_000L;
            for (short[] r : records) {
                // Each record is stamped one day (86,400,000 ms) after the one before, so the
                // first record lies one day after the base time.
                out.writeLong(time += 86_400_000L);
                out.writeShort(1);
                for (short v : r) {
                    out.writeShort(v);
                }
                for (int spare = 0; spare < 6; spare++) {
                    out.writeShort(0);
                }
            }
        }
    }

    static int header() throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(dataFile(), "r")) {
            return file.readInt();
        }
    }

    static long time(int index) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(dataFile(), "r")) {
            // The time of record index 2 starts at 2 * 64 + 4 = 132, just past the header and two
            // whole records.
            file.seek(index * 64L + 4);
            return file.readLong();
        }
    }

    static short stored(int index, int field) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(dataFile(), "r")) {
            // The 10 skips the record's time and its short of 1. For the PULSE field (8) of record
            // 1, the offset is 64 + 4 + 10 + 16 = 94.
            file.seek(index * 64L + 4 + 10 + field * 2L);
            return file.readShort();
        }
    }

    /** The texts of every toast shown so far, after the posted ones have run. */
    static List<String> toasts() {
        // Idling first lets the toasts that were posted but not yet run be counted too.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast has its own view, and its text is read from that view's toastTextView,
            // with spaces trimmed.
            texts.add(((TextView) toast.getView().findViewById(R.id.toastTextView)).getText().toString().trim());
        }
        return texts;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }
}
