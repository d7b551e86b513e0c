/*
 * Stand-in for AndroidX's ActivityResultContracts (Google's Maven is not reachable here):
 * StartActivityForResult starts the input intent as it is, and its result is the result code with
 * the data intent.
 */
package androidx.activity.result.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {

  public static final class StartActivityForResult {

    /**
     * Unlike AndroidX, takes no Context.
     */
    public Intent createIntent(Intent input) {
      return input;
    }

    public ActivityResult parseResult(int resultCode, Intent data) {
      return new ActivityResult(resultCode, data);
    }
  }
}
