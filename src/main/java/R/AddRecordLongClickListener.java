/*
 * Long-pressing a view opens a dialog whose OK button saves through SaveRecordListener and whose
 * CANCEL button empties the shared text buffer.
 */
package R;

import android.app.AlertDialog;
import android.view.View;

import com.quavivia.HealthActivity;
import com.quavivia.R;

// buton validation valeurs
public final class AddRecordLongClickListener implements View.OnLongClickListener{

  // activity object
  public final HealthActivity activity;

  public AddRecordLongClickListener(HealthActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
      // The cursor is read now and fixed in the save listener, so the dialog saves at the index
      // that was shown when it opened.
      int pos = HealthActivity.currentRecord;
      AlertDialog.Builder builder;
      builder = new AlertDialog.Builder(activity,R.style.FireTextAppearance);
      if (activity.frenchMode) {
        builder.setTitle("Ajouter cet Enregistrement ? ");
      } else {
        builder.setTitle("Add this Record");
      }
      builder.setPositiveButton("OK", new SaveRecordListener(activity, pos));
      builder.setNegativeButton("CANCEL", new ClearTextListener());

      builder.show();
      HealthActivity.textBuilder.setLength(0);
      return true;
  }


}
