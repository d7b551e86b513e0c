/*
 * Drives the file items of HealthActivity's menu under Robolectric. The tail item asks for a
 * picked content file, and on an OK result the picked file is copied over health-data.bin and
 * reloaded; a cancelled pick leaves the data file as it was. When the file launcher's request code
 * is removed, the launch throws. The share item sends the data file through a chooser as a content
 * URI.
 */
package com.quavivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class FileJobsTest extends HealthTestBase {

    @Test
    public void lastRecordItemBringsThePickedFileIn() throws Exception {
        writeFile(dataFile(), 2, record(), record(HEIGHT, 182));
        byte[] before = Files.readAllBytes(dataFile().toPath());
        File picked = new File(dataFile().getParentFile().getParentFile(), "picked.bin");
        // The picked file's header -3 means three records in English. After the copy the activity
        // must leave the French of header 2 and show the third record.
        writeFile(picked, -3, record(), record(), record(HEIGHT, 155, WEIGHT, 612));
        HealthActivity activity = start();

        MenuJobsTest.click(activity, R.id.idHeelTail);
        assertTrue(toasts().contains("Choisir un fichier de données"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("*/*", request.intent.getType());

        // A cancelled pick still reaches the result callback, but it returns before copying
        // anything.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(before, Files.readAllBytes(dataFile().toPath()));

        MenuJobsTest.click(activity, R.id.idHeelTail);
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The data file is replaced byte for byte, and the reload shows the last record: height
        // 155, and the stored weight 612 shown as 61.2 Kg.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(dataFile().toPath()));
        assertEquals(3, HealthActivity.recordCount);
        assertFalse(activity.frenchMode);
        assertEquals(155, activity.heightPicker.getValue());
        assertEquals("Weight : 61.2 Kg", text(activity.weightText));
        assertTrue(toasts().contains("3 items"));
    }

    @Test
    public void launchingAnUnregisteredLauncherIsRefused() {
        HealthActivity activity = start();
        // Only the registry's request-code entry is removed; the key's contract and callback stay
        // registered.
        activity.activityResultRegistry.keyToRequestCode.remove(activity.fileLauncher.key);

        assertThrows(IllegalStateException.class, () -> shadowOf(activity).clickMenuItem(R.id.idHeelTail));
        // The launch throws before the key is recorded as launched, so no answer is waited for.
        assertTrue(activity.activityResultRegistry.launchedKeys.isEmpty());
    }

    @Test
    public void shareItemSendsTheDataFileThroughAChooser() throws Exception {
        writeFile(dataFile(), 1, record());
        HealthActivity activity = start();

        MenuJobsTest.click(activity, R.id.shareHeelFile);

        assertTrue(toasts().contains("Partage du fichier de données"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file leaves as a content URI of the app's file provider, not as a file URI.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.quavivia.fileprovider", uri.getAuthority());
        assertEquals("health-data.bin", uri.getLastPathSegment());
        assertEquals("Exportation du Fichier Santé", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Ci-joint le Fichier", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
