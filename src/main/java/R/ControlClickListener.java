/*
 * Handles the history navigation buttons, each instance bound at construction to one action code:
 * 0 jumps to the first record, 1 steps forward, 2 steps back, 3 jumps to the last, and any other
 * code only shows a message. Navigation moves the zero-based cursor HealthActivity.currentRecord,
 * which SaveRecordListener and LocaleListener also read, sets browsingRecords, calls loadRecord,
 * showRecordHeader and refreshUi in that order, and shows a toast in the language frenchMode
 * selects.
 */
package R;

import android.view.View;
import android.widget.Toast;

import com.quavivia.HealthActivity;
import com.quavivia.R;

	// boutons de navigation dans l'historique
public final class ControlClickListener implements View.OnClickListener {

  // navigation action
  public final int action;
  // activity object
  public final HealthActivity activity;

  public ControlClickListener(HealthActivity activity, int action){
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(final View view)  {
    switch (action){
      case 0: {

        // Setting browsingRecords makes a later save overwrite the shown record instead of
        // appending a new one, since SaveRecordListener checks this flag.
        activity.browsingRecords = true;

        HealthActivity.currentRecord = 0;

        activity.loadRecord(HealthActivity.currentRecord);
        activity.showRecordHeader( HealthActivity.currentRecord);
        activity.refreshUi();

        if (activity.frenchMode) {
          HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_first_record_fr), Toast.LENGTH_SHORT, 0);
        } else {
          HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_first_record_en), Toast.LENGTH_SHORT, 0);
        }

        break;}
      case 1:	{
            // incremantation du curseur
            activity.browsingRecords = true;
            HealthActivity.currentRecord++;

            // The check is for equality only, so it relies on currentRecord starting below
            // recordCount. Stepping past the end clamps to the last record and uses the mode-1
            // toast.
            if (HealthActivity.currentRecord == HealthActivity.recordCount) {
                // Example: with recordCount 5 and cursor 4, the step gives 5, which is reset to 4,
                // and the no-more-records toast replaces the next-record one.
                HealthActivity.currentRecord = HealthActivity.recordCount - 1;

                if (activity.frenchMode) {
                  HealthActivity.showToast(view.getContext(), activity.getString(R.string.toast_no_more_record_fr), Toast.LENGTH_LONG, 0);
                } else {
                  HealthActivity.showToast(view.getContext(), activity.getString(R.string.toast_no_more_record_en), Toast.LENGTH_LONG, 0);
                }

            } else {
                if (activity.frenchMode) {
                  HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_next_record_fr), Toast.LENGTH_SHORT, 0);
                } else {
                  HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_next_record_en), Toast.LENGTH_SHORT, 0);
                }

            }

            // Both branches go on to reload the record, even when clamping left the cursor where
            // it was.
            activity.loadRecord( HealthActivity.currentRecord);
            activity.showRecordHeader( HealthActivity.currentRecord);
            activity.refreshUi();

            break;}
      case 2: {
        // decrementation du curseur
        activity.browsingRecords = true;
        HealthActivity.currentRecord--;

        // Example: stepping back from 0 gives -1, which is clamped to 0 and shown with the
        // no-previous-record toast; the record is still reloaded.
        if (HealthActivity.currentRecord < 0) {
          HealthActivity.currentRecord = 0;
          if (activity.frenchMode) {
            HealthActivity.showToast(view.getContext(), activity.getString(R.string.toast_no_previous_record_fr), Toast.LENGTH_LONG, 0);
          } else {
            HealthActivity.showToast(view.getContext(), activity.getString(R.string.toast_no_previous_record_en), Toast.LENGTH_LONG, 0);
          }

        } else {
          if (activity.frenchMode) {
            HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_previous_record_fr), Toast.LENGTH_SHORT, 0);
          } else {
            HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_previous_record_en), Toast.LENGTH_SHORT, 0);
          }

        }

        activity.loadRecord( HealthActivity.currentRecord);
        activity.showRecordHeader( HealthActivity.currentRecord);
        activity.refreshUi();

        break;}
      case 3: {
        // positionnement sur le dernier enregistrement dans l'historique
        HealthActivity.currentRecord = HealthActivity.recordCount - 1;
        activity.browsingRecords = true;
        activity.loadRecord( HealthActivity.currentRecord);
        activity.showRecordHeader( HealthActivity.currentRecord);
        activity.refreshUi();
        if (activity.frenchMode) {
          HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_last_record_fr), Toast.LENGTH_SHORT, 0);
        } else {
          HealthActivity.showToast(view.getContext(), activity.getString(R.string.msg_select_last_record_en), Toast.LENGTH_SHORT, 0);
        }

        break;}
      // Unknown action codes leave the cursor and the browsing flag untouched and only show a
      // message.
      default:
        if (activity.frenchMode) {
          HealthActivity.showToast(view.getContext(), activity.getString(2131624001), Toast.LENGTH_SHORT, 0);
        } else {
          HealthActivity.showToast(view.getContext(), activity.getString(2131624000), Toast.LENGTH_SHORT, 0);
        }
        break;
    }
  }

}
