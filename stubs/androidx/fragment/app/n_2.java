/*
 * Stand-in for AndroidX's activity result contracts (Google's Maven is not reachable here), under the
 * short name the app's code uses. Kind 2 starts an activity for a result: the input intent is
 * started as it is, and the result is the result code with the data intent.
 */
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public class n_2 {

  public final int kind;

  public n_2(int kind) {
    this.kind = kind;
  }

  public Intent createIntent(Intent input) {
    return input;
  }

  public ActivityResult parseResult(int resultCode, Intent data) {
    return new ActivityResult(resultCode, data);
  }
}
