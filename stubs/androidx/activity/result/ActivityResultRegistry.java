/*
 * Stand-in for AndroidX's ActivityResultRegistry (Google's Maven is not reachable here): keys get
 * request codes, launches start the activity for a result, and each result goes to the callback of
 * the key that launched it.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityResultRegistry {

  // the activity that starts the requests and receives their results
  public final Activity activity;
  public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
  // keys launched and not yet answered
  public final ArrayList<String> launchedKeys = new ArrayList<>();
  // key -> contract and callback
  public final HashMap<String, ActivityResultContracts.StartActivityForResult> contracts = new HashMap<>();
  public final HashMap<String, ActivityResultCallback> callbacks = new HashMap<>();

  public ActivityResultRegistry(Activity activity) {
    this.activity = activity;
  }

  // Registers a key for the owner's lifetime, gives it a request code and returns its launcher.
  public ActivityResultLauncher register(String key, Object owner,
      ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback callback) {
    // Codes count up from 1 here, while AndroidX draws random ones.
    keyToRequestCode.put(key, keyToRequestCode.size() + 1);
    contracts.put(key, contract);
    callbacks.put(key, callback);
    return new ActivityResultLauncher(key, contract, this);
  }

  // Starts the contract's intent for a result under the given request code.
  public void onLaunch(int requestCode, ActivityResultContracts.StartActivityForResult contract, Intent input) {
    activity.startActivityForResult(contract.createIntent(input), requestCode);
  }

  // Hands a result to the callback of the launched key that owns the request code.
  public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
    for (String key : keyToRequestCode.keySet()) {
      if (keyToRequestCode.get(key) == requestCode) {
        // Results for keys that were not launched are dropped here, while AndroidX keeps them
        // pending.
        if (launchedKeys.remove(key)) {
          callbacks.get(key).onActivityResult(contracts.get(key).parseResult(resultCode, data));
        }
        return true;
      }
    }
    return false;
  }
}
