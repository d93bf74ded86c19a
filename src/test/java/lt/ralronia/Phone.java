/*
 * Runs the app as a script of user actions and prints what a user would see after each one. run
 * reads the actions, then installs a userTurn hook that prints the screen and performs the next
 * action, or cancels the dialog when none are left; this lets an action answer a dialog while the
 * app waits inside a call. Both the hook and the main loop take actions through the shared index
 * next, so each action runs only once. show lists each toast and outside intent only once, using
 * counters of what has already been printed.
 */
package lt.ralronia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.Msgbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app as a phone would (German phone, new standard user), reads the
 * user's actions from the file named by -Dactions (one a line), and prints the screen after each.
 * Actions: tap <view name or text>, type <view name> <text>, menu <item event name | home>,
 * list <item text>, tab <n>, back, restart, answer <button text>, notification <n>, wait <seconds>,
 * date <yyyy-mm-dd hh:mm>. Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class Phone {
	private Device d;
	/**
	 * Non-blank lines that do not start with '#', trimmed, in file order.
	 */
	private List<String> actions = new ArrayList<>();
	/**
	 * The index of the next action, shared by the main loop and the userTurn hook.
	 */
	private int next;
	/**
	 * How many toasts and outside intents show has already printed.
	 */
	private int toastsSeen, outsideSeen;

	@Test
	public void run() throws Exception {
		String file = System.getProperty("actions");
		// Without the property there are no actions, and the app is only watched for 2 seconds
		// after launch.
		if (file != null)
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
				if (!line.isBlank() && !line.startsWith("#"))
					actions.add(line.trim());
		d = new Device();
		Msgbox.userTurn = () -> {
			show();
			if (next < actions.size())
				perform(actions.get(next++));
			else
				Device.dialog().cancel();
		};
		// Robolectric's clock moves only forward, so it starts at the real current time; a later
		// date action before that time throws.
		d.setClock(Instant.now().toEpochMilli());
		print("(the app starts)");
		d.launch();
		if (file == null)
			d.waitFor(Duration.ofSeconds(2));
		show();
		while (next < actions.size()) {
			perform(actions.get(next++));
			show();
		}
	}

	private void perform(String action) {
		print("\n> " + action);
		// Only the first space separates the action from its argument, and an action without an
		// argument gets "".
		String[] a = action.split(" ", 2);
		String arg = a.length > 1 ? a[1] : "";
		switch (a[0]) {
			case "tap": d.tap(arg); break;
			// "type edt_limit 12.5" gives the view edt_limit and the text "12.5"; with no text
			// part the field is set to "".
			case "type": d.type(arg.split(" ", 2)[0], arg.contains(" ") ? arg.split(" ", 2)[1] : ""); break;
			case "menu": d.menu(arg); break;
			case "list": d.pick(arg); break;
			// Tabs are counted from 1 in the script.
			case "tab": d.top().getActionBar().getTabAt(Integer.parseInt(arg) - 1).select(); d.settle(); break;
			case "back": d.back(); break;
			case "restart": d.restart(); break;
			case "answer": d.answer(arg); break;
			// Notifications are counted from 1, in the order the notification manager returns
			// them.
			case "notification": d.tapNotification(d.notifications().get(Integer.parseInt(arg) - 1)); break;
			// Seconds may have fractions; "wait 1.5" becomes 1500 ms.
			case "wait": d.waitFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000))); break;
			case "date":
				// The date is read in the system's default time zone.
				d.setClock(LocalDateTime.parse(arg, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
				break;
			default: throw new IllegalArgumentException("unknown action: " + action);
		}
	}

	private static void print(String line) {
		System.out.println(line);
	}

	/** Prints the screen: activity, title, tabs, menu items, views, dialog, toasts, notifications, intents to other apps. */
	private void show() {
		Activity top = d.top();
		if (top == null) {
			print("== (no screen of the app is open)");
		} else {
			print("== " + top.getClass().getSimpleName() + " \"" + top.getTitle() + "\"");
			ActionBar bar = top.getActionBar();
			if (bar != null && bar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS)
				print("  tabs: " + bar.getTabCount() + ", selected " + (bar.getSelectedNavigationIndex() + 1));
			// menuItems is read from the activity, and the menu line is printed only when it is
			// not null.
			Object items = Device.field(top, "menuItems");
			if (items != null) {
				StringBuilder m = new StringBuilder("  menu:");
				for (Object i : (List<?>) items)
					m.append(' ').append(((B4AMenuItem) i).eventName);
				print(m.toString());
			}
			// The default text colour of a new TextView, against which coloured labels are picked
			// out.
			int plain = new TextView(top).getCurrentTextColor();
			for (View v : d.visibleViews()) {
				String name = Device.nameOf(v);
				// Only views the app named are printed.
				if (name == null)
					continue;
				StringBuilder s = new StringBuilder("  " + v.getClass().getSimpleName() + " " + name);
				if (v instanceof CheckBox)
					s.append(((CheckBox) v).isChecked() ? " [x]" : " [ ]");
				if (v instanceof TextView && ((TextView) v).getText().length() > 0)
					s.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
				// Only plain TextViews are checked, not subclasses such as buttons; alpha is
				// masked off, so 0xFF388E3C prints as #388E3C.
				if (v.getClass() == TextView.class && ((TextView) v).getCurrentTextColor() != plain)
					s.append(String.format(" (colour #%06X)", ((TextView) v).getCurrentTextColor() & 0xFFFFFF));
				if (v instanceof WebView)
					s.append(" ").append(((WebView) v).getUrl());
				if (v instanceof AdapterView) {
					AdapterView<?> av = (AdapterView<?>) v;
					for (int i = 0; i < av.getAdapter().getCount(); i++)
						s.append(i == av.getSelectedItemPosition() && !(v instanceof android.widget.ListView) ? " [*" : " [").append(av.getAdapter().getItem(i)).append(']');
				}
				print(s.toString());
			}
		}
		AlertDialog dialog = Device.dialog();
		if (dialog != null) {
			StringBuilder s = new StringBuilder("  dialog:");
			TextView message = dialog.findViewById(android.R.id.message);
			if (message != null)
				s.append(" \"").append(message.getText()).append('"');
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
					s.append(" [").append(dialog.getButton(which).getText()).append(']');
			print(s.toString());
		}
		List<Toast> toasts = org.robolectric.Shadows.shadowOf(d.app).getShownToasts();
		// Only the latest toast's text is printed, even if several were shown since the last
		// screen.
		if (toastsSeen < toasts.size())
			print("  toast: " + ShadowToast.getTextOfLatestToast());
		toastsSeen = toasts.size();
		List<StatusBarNotification> notes = d.notifications();
		for (int i = 0; i < notes.size(); i++)
			print("  notification " + (i + 1) + ": " + notes.get(i).getNotification().extras.getCharSequence("android.title")
					+ " - " + notes.get(i).getNotification().extras.getCharSequence("android.text"));
		// A chooser's inner intent is printed with its action and its text extra.
		for (; outsideSeen < d.outside.size(); outsideSeen++) {
			Intent i = d.outside.get(outsideSeen);
			Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
			print("  sent to another app: " + i.getAction() + " " + (i.getData() != null ? i.getData() : "")
					+ (inner != null ? inner.getAction() + " \"" + inner.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
		}
	}
}
