/*
 * Stand-in for AndroidX's activity result callback (Google's Maven is not reachable here).
 */
package androidx.activity.result;

public interface ActivityResultCallback {

  void onActivityResult(ActivityResult result);
}
