/*
 * Dialog button handler that only empties HealthActivity's shared text buffer, whatever button id
 * arrives.
 */
package R;

import android.content.DialogInterface;

import com.quavivia.HealthActivity;

// buton RAZ
public final class ClearTextListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog,int id) {
      HealthActivity.textBuilder.setLength(0);
  }

}
