/*
 * Stand-in for AndroidX's activity result launcher (Google's Maven is not reachable here), under the
 * short name the app's code uses: its key, contract and registry.
 */
package androidx.activity.result;

import androidx.fragment.app.n_2;

public class c_2 {

  public final String q;
  public final n_2 r;
  public final g_2 s;

  public c_2(String key, n_2 contract, g_2 registry) {
    q = key;
    r = contract;
    s = registry;
  }
}
