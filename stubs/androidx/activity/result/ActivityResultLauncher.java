/*
 * Stand-in for AndroidX's ActivityResultLauncher (Google's Maven is not reachable here): its key,
 * contract and registry.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Lacks AndroidX's launch method.
 */
public class ActivityResultLauncher {

  public final String key;
  public final ActivityResultContracts.StartActivityForResult contract;
  public final ActivityResultRegistry registry;

  public ActivityResultLauncher(String key, ActivityResultContracts.StartActivityForResult contract,
      ActivityResultRegistry registry) {
    this.key = key;
    this.contract = contract;
    this.registry = registry;
  }
}
