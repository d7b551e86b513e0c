/*
 * Stand-in for AndroidX's activity base class (Google's Maven is not reachable here), under the short
 * name the app's code uses: the activity's result registry and its request key counter.
 */
package e;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.g_2;

import java.util.concurrent.atomic.AtomicInteger;

public class k_2 extends Activity {

  // this activity's result registry
  public final g_2 i = new g_2(this);
  // number of the next request key
  public final AtomicInteger h = new AtomicInteger();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (!i.a(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
