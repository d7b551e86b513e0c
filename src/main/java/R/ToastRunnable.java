/*
 * Builds a custom toast view from toast_layout with the given message and shows it. It first
 * cancels the toast kept in the static HealthActivity.toast, so a new message replaces the old one
 * instead of queueing behind it.
 */
package R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivia.HealthActivity;
import com.quavivia.R;

	// invocation du toast personalisé
public final class ToastRunnable implements Runnable {

  public final Context context;
  public final int mode;
  public final String msg;

  public ToastRunnable(Context context, int mode, String msg){
    this.context = context;
    this.mode = mode;
    this.msg = msg;
  }

  @Override
  public void run() {
    LayoutInflater inflater;
    LinearLayout layout;
    View toastview;
    inflater = LayoutInflater.from(context);
    layout = new LinearLayout(context);
    // The temporary LinearLayout only supplies layout parameters for the inflated root;
    // attachToRoot false leaves the view free to become the toast's view.
    toastview= inflater.inflate(R.layout.toast_layout,layout,false);
    // Modes 1 and 2 pick a background; other modes keep the layout's own.
    if (mode == 1) {
      toastview.setBackgroundResource(R.drawable.fire_custom_toast);
    }
    if (mode == 2) {
      toastview.setBackgroundResource(R.drawable.fire_custom_toast_genre_orange);
    }
    TextView tv = toastview.findViewById(R.id.toastTextView);
    tv.setTextSize(15);
    tv.setText(msg+" ");
    if ( HealthActivity.toast!=null ) {
      HealthActivity.toast.cancel();  // annule le toast précédent
    }
      HealthActivity.toast = new Toast(context);
      HealthActivity.toast.setDuration(Toast.LENGTH_LONG);
      HealthActivity.toast.setView(toastview);
      HealthActivity.toast.show();
  }

}
