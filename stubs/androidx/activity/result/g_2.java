/*
 * Stand-in for AndroidX's activity result registry (Google's Maven is not reachable here), under the
 * short name the app's code uses: keys get request codes, launches start the activity for a result,
 * and each result goes to the callback of the key that launched it.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.n_2;

import java.util.ArrayList;
import java.util.HashMap;

public class g_2 {

  // the activity that starts the requests and receives their results
  public final Activity activity;
  // key -> request code
  public final HashMap<String, Integer> c = new HashMap<>();
  // keys launched and not yet answered
  public final ArrayList<String> e = new ArrayList<>();
  // key -> contract and callback
  public final HashMap<String, n_2> contracts = new HashMap<>();
  public final HashMap<String, ActivityResultCallback> callbacks = new HashMap<>();

  public g_2(Activity activity) {
    this.activity = activity;
  }

  // Registers a key for the owner's lifetime, gives it a request code and returns its launcher.
  public c_2 c(String key, Object owner, n_2 contract, ActivityResultCallback callback) {
    c.put(key, c.size() + 1);
    contracts.put(key, contract);
    callbacks.put(key, callback);
    return new c_2(key, contract, this);
  }

  // Starts the contract's intent for a result under the given request code.
  public void b(int requestCode, n_2 contract, Intent input) {
    activity.startActivityForResult(contract.createIntent(input), requestCode);
  }

  // Hands a result to the callback of the launched key that owns the request code.
  public boolean a(int requestCode, int resultCode, Intent data) {
    for (String key : c.keySet()) {
      if (c.get(key) == requestCode) {
        if (e.remove(key)) {
          callbacks.get(key).onActivityResult(contracts.get(key).parseResult(resultCode, data));
        }
        return true;
      }
    }
    return false;
  }
}
