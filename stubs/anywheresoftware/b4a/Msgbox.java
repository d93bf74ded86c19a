// Stand-in for the runtime's dialogs. A modal dialog waits while userTurn plays the user's next
// action (the device's nested message loop, which an app under test can't run itself).
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class Msgbox {
	public static boolean isDismissing;
	public static Runnable userTurn;
	static AlertDialog current;

	public static void dismiss(boolean onlyModal) {
		if (current != null && current.isShowing())
			current.dismiss();
		current = null;
	}

	public static int show(BA ba, String message, String title, String positive, String cancel, String negative, boolean modal) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] answered = {false};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
				answered[0] = true;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activity != null ? ba.activity : ba.context).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		current = b.show();
		while (modal && !answered[0] && userTurn != null && current != null && current.isShowing())
			userTurn.run();
		if (modal && current != null)
			dismiss(true);
		return result[0];
	}
}
