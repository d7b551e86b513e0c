/*
 * Stand-in for AndroidX's FileProvider (Google's Maven is not reachable here): only the Uri it hands
 * out, a content:// Uri of the given authority that names the file. It serves no content.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProvider {

  public static Uri getUriForFile(Context context, String authority, File file) {
    // Unlike AndroidX: raw path, no root check.
    return new Uri.Builder().scheme("content").authority(authority).path(file.getPath()).build();
  }
}
