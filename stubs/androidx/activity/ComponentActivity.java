/*
 * Stand-in for AndroidX's ComponentActivity (Google's Maven is not reachable here): the activity's
 * result registry and its request key counter.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import java.util.concurrent.atomic.AtomicInteger;

public class ComponentActivity extends Activity {

  // this activity's result registry
  public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
  // number of the next request key
  public final AtomicInteger nextLocalRequestCode = new AtomicInteger();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
