/*
 * Stand-in for AndroidX's activity result (Google's Maven is not reachable here): the result code
 * and the data intent that came back.
 */
package androidx.activity.result;

import android.content.Intent;

public class ActivityResult {

  public final int resultCode;
  public final Intent data;

  public ActivityResult(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }
}
