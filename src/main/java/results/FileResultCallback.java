package results;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quavivia.HealthActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

	// resultat du sélecteur de fichier
public final class FileResultCallback implements ActivityResultCallback {

  // activity object
  public final HealthActivity activity;

  public FileResultCallback(HealthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onActivityResult(ActivityResult result) {
    // Only the file picker's answer (request mode 2) with a chosen file brings a file in.
    if (HealthActivity.requestMode != 2 || result.resultCode != Activity.RESULT_OK || result.data == null || result.data.getData() == null) {
      return;
    }
    // The picked file replaces the one the activity reads at start, under the same name in the
    // first external files directory.
    File target = new File(activity.getExternalFilesDirs("")[0], "health-data.bin");
    try (InputStream in = activity.getContentResolver().openInputStream(result.data.getData())) {
      // REPLACE_EXISTING lets the copy overwrite a data file that is already there; without it the
      // copy fails with an IOException.
      Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException | NullPointerException ex) {
      if (activity.frenchMode) {
        HealthActivity.showToast(activity, activity.getString(2131623966), Toast.LENGTH_LONG, 0);
      } else {
        HealthActivity.showToast(activity, activity.getString(2131623965), Toast.LENGTH_LONG, 0);
      }
      // Returning here skips onStart, so the records already shown stay on screen.
      return;
    }
    // The copied file is read as at start: header count and language, then the last record.
    activity.onStart();
  }

}
