/*
 * Applies a display choice picked in a dialog. Each mode shows a confirmation toast, replaces the
 * static time, date and weekday formatters on HealthActivity, and reformats the current timestamp
 * into dateText, timeText and dayName. It then rebuilds the options menu and redraws the record
 * header and UI. Modes 0 and 2 use 24-hour time with day/month/year dates, while mode 1 and the
 * default use 12-hour time with abbreviated month names; only modes 1 and 2 change frenchMode.
 * Formatters must be replaced before the texts are rebuilt, and the texts before the header is
 * redrawn.
 */
package R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quavivia.HealthActivity;
import com.quavivia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocaleListener implements DialogInterface.OnClickListener {

  // selected display mode
  public final int mode;
  // activity object
  public final HealthActivity activity;

  public LocaleListener(HealthActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    switch (mode) {
      case 0: {
        HealthActivity.showToast(activity.getApplicationContext(), activity.getString(R.string.msg_new_french_locale), Toast.LENGTH_SHORT, 0);
        // adapte le formatage de la date
        HealthActivity.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Formatters use Locale.US, so digits and the AM/PM marker stay the same whatever the
        // device locale is.
        HealthActivity.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // DateFormat.format(Object) accepts the timestamp as a Number of epoch milliseconds, so no
        // Date object is needed here.
        HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
        HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);
        // adapte le formatage du jour de la semaine
        HealthActivity.dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String str = HealthActivity.dayFormat.format(new Date(HealthActivity.timestamp));
        // Only the first letter is upper-cased. English weekday names already start with a
        // capital, so this matters for French ones such as lundi. EEEE never yields an empty name
        // that substring would reject.
        str = str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
        HealthActivity.dayName = str;


        // Invalidating the options menu makes Android recreate it, so it reflects the state just
        // set.
        activity.invalidateOptionsMenu();

        activity.showRecordHeader(HealthActivity.currentRecord);
        activity.refreshUi();
        break;
      }
      case 1: {
        HealthActivity.showToast(activity.getApplicationContext(), activity.getString(R.string.msg_new_english_locale), Toast.LENGTH_SHORT, 0);
        activity.frenchMode = false;
        // adapte le formatage de la date
        HealthActivity.timeFormat = new SimpleDateFormat("h:mm:ss a", Locale.US);
        HealthActivity.dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);

        HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
        HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);
        // adapte le formatage du jour de la semaine
        HealthActivity.dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String str = HealthActivity.dayFormat.format(new Date(HealthActivity.timestamp));
        str = str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
        HealthActivity.dayName = str;

        activity.invalidateOptionsMenu();

        activity.showRecordHeader(HealthActivity.currentRecord);
        activity.refreshUi();
      }
      break;
      case 2: {
        HealthActivity.showToast(activity.getApplicationContext(), activity.getString(R.string.msg_new_french_locale), Toast.LENGTH_SHORT, 0);
        activity.frenchMode = true;
        HealthActivity.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        HealthActivity.dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
        HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);
        // Weekday names use the French locale here, while modes 0 and 1 use English.
        HealthActivity.dayFormat = new SimpleDateFormat("EEEE", Locale.FRENCH);
        String s = HealthActivity.dayFormat.format(new Date(HealthActivity.timestamp));
        s = s.substring(0, 1).toUpperCase(Locale.FRENCH) + s.substring(1);
        HealthActivity.dayName = s;

        activity.invalidateOptionsMenu();


        activity.showRecordHeader(HealthActivity.currentRecord);
        activity.refreshUi();

        break;}
      default:	{
        HealthActivity.showToast(activity.getApplicationContext(), activity.getString(R.string.msg_new_english_locale), Toast.LENGTH_SHORT, 0);
        HealthActivity.timeFormat = new SimpleDateFormat("h:mm:ss a", Locale.US);
        HealthActivity.dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        HealthActivity.dateText = HealthActivity.dateFormat.format(HealthActivity.timestamp);
        HealthActivity.timeText = HealthActivity.timeFormat.format(HealthActivity.timestamp);
        HealthActivity.dayFormat = new SimpleDateFormat("EEEE", Locale.FRENCH);
        String s = HealthActivity.dayFormat.format(new Date(HealthActivity.timestamp));
        s = s.substring(0, 1).toUpperCase(Locale.FRENCH) + s.substring(1);
        HealthActivity.dayName = s;

        activity.invalidateOptionsMenu();

        activity.showRecordHeader(HealthActivity.currentRecord);
        activity.refreshUi();

        break;}
    }
  }
}
