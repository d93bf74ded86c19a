/*
 * Plays the device around the app under Robolectric, so tests can drive it as a user would. The
 * constructor resets the app's static state, so each Device acts as a fresh process. Activities
 * form a stack in activities: start pushes one, and settle pops the finishing ones and resumes the
 * one below. Every user action (tap, type, pick, menu, answer, back) ends with settle, so the
 * caller always sees the screen at rest. waitFor and setClock move Robolectric's clock and deliver
 * due alarms by creating the receiver named in the intent directly.
 */
package lt.ralronia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import webservice.WebService;

/**
 * Plays the phone's part for the app under Robolectric: creates the activities and services the
 * app starts, fires alarms once the clock passes them, opens tapped notifications, runs the main
 * looper and moves the clock. Intents for other apps are kept in {@link #outside}.
 */
public class Device {
	/**
	 * Static, so the server is started once per JVM and shared by every Device afterwards.
	 */
	static WebService server;
	/**
	 * The classes whose non-final statics the constructor resets.
	 */
	static final Class<?>[] MODULES = {main.class, addproduct.class, artikelstats.class, settings.class, intro.class, buypro.class,
			wishlist.class, loadama.class, starter.class, getproduct.class, checkproducts.class, checkblitz.class, cybermonday.class,
			maindownloader.class, statsdownloader.class};

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The back stack; the last element is the screen on top.
	 */
	final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * One controller per service class, created at its first start and removed when the service is
	 * stopped.
	 */
	final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Intents that have no component or name another package are kept here and never started.
	 */
	final List<Intent> outside = new ArrayList<>();

	/** A new process: the app's statics as at its start, the web-service stand-in running. */
	Device() throws Exception {
		if (server == null)
			server = WebService.start();
		for (Class<?> c : MODULES) {
			for (Field f : c.getDeclaredFields()) {
				// Instance fields are not touched, and final statics are skipped.
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				Class<?> t = f.getType();
				// Booleans become false, except fields named isFirst, which become true; int,
				// float and long become zero, and other fields get null.
				f.set(null, t == boolean.class ? (Object) f.getName().equals("isFirst") : t == int.class ? (Object) 0
						: t == float.class ? (Object) 0f : t == long.class ? (Object) 0L : null);
			}
		}
		set(ServiceHelper.StarterHelper.class, "starterReady", false);
		ServiceHelper.StarterHelper.waitForLayout = null;
		((List<?>) get(ServiceHelper.StarterHelper.class, "waiting")).clear();
		BA.handler = new Handler(Looper.getMainLooper());
		// Removes any userTurn hook a previous test installed.
		Msgbox.userTurn = null;
		// Zeroes the in-flight request counter, so settle does not wait for downloads from a
		// previous test.
		httputils2service.running.set(0);
	}

	/**
	 * Reads a private static field by name through reflection.
	 */
	static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	File file(String name) {
		return new File(app.getFilesDir(), name);
	}

	/** Saves products as the app does: "key=title:;:price:;:startprice:;:imagelink:;:limit:;:condition", in list order. */
	void products(String... entries) throws Exception {
		StringBuilder map = new StringBuilder(), sort = new StringBuilder();
		for (String e : entries) {
			String key = e.substring(0, e.indexOf('='));
			// Properties treats ':' in a key as a separator, so the key's colons are escaped, as
			// in "https\://..."; the text from '=' on is copied unchanged.
			map.append(key.replace(":", "\\:")).append(e.substring(key.length())).append('\n');
			// The order list gets the raw key, one per line.
			sort.append(key).append('\n');
		}
		Files.write(file("myproducts.map").toPath(), map.toString().getBytes(StandardCharsets.UTF_8));
		Files.write(file("prodsort.lst").toPath(), sort.toString().getBytes(StandardCharsets.UTF_8));
	}

	void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** A map file the app saved (products, price history). */
	Properties map(String name) throws Exception {
		Properties p = new Properties();
		// Loading through Properties removes the key escapes that products added.
		p.load(new StringReader(read(name)));
		return p;
	}

	/** Opens the app from the launcher. */
	Activity launch() {
		start(new Intent(app, main.class));
		settle();
		return top();
	}

	Activity top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	void start(Intent intent) {
		ComponentName c = intent.getComponent();
		// No component, or another package, means the intent is for another app, so it is recorded
		// in outside instead of being started.
		if (c == null || !c.getPackageName().equals(app.getPackageName())) {
			outside.add(intent);
			return;
		}
		try {
			Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
			// The previous top is paused and stopped but stays on the stack, so it can be resumed
			// later.
			if (!activities.isEmpty())
				activities.get(activities.size() - 1).pause().stop();
			// setup takes the new activity through create, start and resume.
			activities.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs what the app asked for until nothing is left to do at this moment. */
	void settle() {
		ShadowApplication sa = shadowOf(app);
		// Gives up after 2000 rounds with an AssertionError, so an app that keeps posting work
		// cannot hang the test.
		for (int round = 0; round < 2000; round++) {
			ShadowLooper.idleMainLooper();
			boolean busy = false;
			// Activities the app starts are queued by the shadow application; each one is started
			// here, and the round counts as busy.
			for (Intent i; (i = sa.getNextStartedActivity()) != null; busy = true)
				start(i);
			// Iterates over a copy, because finished activities are removed from the stack inside
			// the loop.
			for (ActivityController<? extends Activity> a : new ArrayList<>(activities))
				if (a.get().isFinishing()) {
					// A finishing top is paused and stopped before it is destroyed, and the
					// activity below it is restarted and resumed; one that is not on top is
					// destroyed directly.
					boolean wasTop = a == activities.get(activities.size() - 1);
					activities.remove(a);
					(wasTop ? a.pause().stop() : a).destroy();
					if (wasTop && !activities.isEmpty())
						activities.get(activities.size() - 1).restart().resume();
					busy = true;
				}
			for (Intent i; (i = sa.getNextStartedService()) != null; busy = true) {
				// Reuses a running service's controller, so a second start delivers only another
				// start command; round serves as the start id.
				ServiceController<? extends Service> s = services.get(classOf(i));
				if (s == null) {
					s = Robolectric.buildService(classOf(i).asSubclass(Service.class), i).create();
					services.put(classOf(i), s);
				}
				s.withIntent(i).startCommand(0, round);
			}
			for (Intent i; (i = sa.getNextStoppedService()) != null; busy = true) {
				ServiceController<? extends Service> s = services.remove(classOf(i));
				if (s != null)
					s.destroy();
			}
			// While background HTTP requests are still running, sleeps 5 ms of real time and
			// loops, because their results reach the main looper later.
			if (httputils2service.running.get() > 0) {
				busy = true;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			if (!busy) {
				// getNextScheduledTaskTime gives zero when nothing is queued, otherwise an uptime
				// value.
				Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
				boolean layoutDue = top() != null && top().getWindow().getDecorView().isLayoutRequested();
				// Stops when no layout is pending and the next task is absent or more than 20 ms
				// away. For example, a task due in 15 ms is run by idling 20 ms, while one due in
				// 500 ms is left for waitFor.
				if (!layoutDue && (next.toMillis() == 0 || next.toMillis() > SystemClock.uptimeMillis() + 20))
					return;
				ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
		}
		throw new AssertionError("the app does not come to rest");
	}

	private Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Moves the clock on, from one due task or alarm to the next, firing the alarms on the way. */
	void waitFor(Duration d) {
		// end is measured on the wall clock, which Robolectric controls and advanceBy moves.
		long end = System.currentTimeMillis() + d.toMillis();
		settle();
		while (System.currentTimeMillis() < end) {
			// Each step stops at the earliest of the end, the next looper task and the next alarm;
			// with end 2000 ms away and a task due in 300 ms, the clock moves 300 ms.
			long step = end - System.currentTimeMillis();
			long task = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			if (task > 0)
				step = Math.min(step, task - SystemClock.uptimeMillis());
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
				step = Math.min(step, a.triggerAtTime - System.currentTimeMillis());
			// At least 1 ms, so an alarm already overdue cannot leave the loop standing still.
			ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(step, 1)));
			fireAlarms();
			settle();
		}
	}

	/** Sets the phone's clock (Robolectric's clock only moves forward), then fires what came due. */
	void setClock(long millis) {
		// setCurrentTimeMillis returns false when asked to move the clock backwards.
		if (!SystemClock.setCurrentTimeMillis(millis))
			throw new IllegalArgumentException("the clock can only move forward");
		fireAlarms();
		settle();
	}

	/** Delivers each alarm that is due to the receiver its intent names. */
	void fireAlarms() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Iterates over a copy, because cancel removes alarms from the shadow's list.
		for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
			if (a.triggerAtTime > System.currentTimeMillis())
				continue;
			// Cancelled before delivery, so it fires only once, and the receiver is free to
			// schedule a new alarm.
			am.cancel(a.operation);
			Intent i = shadowOf(a.operation).getSavedIntent();
			try {
				((BroadcastReceiver) Class.forName(i.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, i);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	List<StatusBarNotification> notifications() {
		List<StatusBarNotification> list = new ArrayList<>();
		for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications())
			list.add(n);
		return list;
	}

	/** Taps a notification: it is cleared and its target opens. */
	void tapNotification(StatusBarNotification n) {
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n.getId());
		// Opens the activity saved in the notification's content intent, the same way start opens
		// any other intent.
		start(shadowOf(n.getNotification().contentIntent).getSavedIntent());
		settle();
	}

	static String nameOf(View v) {
		// The names the app gave its views; Phone skips views for which this returns null.
		return ViewWrapper.names.get(v);
	}

	/** The views on screen (inside the screen's width), depth first. */
	List<View> visibleViews() {
		List<View> list = new ArrayList<>();
		collect(top().getWindow().getDecorView(), list);
		return list;
	}

	private void collect(View v, List<View> list) {
		// Views that are not VISIBLE are skipped along with all their children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// Drops views lying wholly left of the screen or starting at or beyond its right edge.
		// With a root 480 wide, a view at x 480 or at x -480 with width 480 is dropped, and one at
		// x -10 is kept.
		if ((at[0] < 0 && at[0] + v.getWidth() <= 0) || at[0] >= v.getRootView().getWidth())
			return;
		list.add(v);
		// The children of an AdapterView are not walked; pick reaches list items through the
		// adapter instead.
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), list);
	}

	/** The first view on screen with this name or text. */
	View find(String nameOrText) {
		// The first match in depth-first order wins, by view name or by the exact text of a
		// TextView.
		for (View v : visibleViews())
			if (nameOrText.equals(nameOf(v)) || (v instanceof TextView && nameOrText.equals(((TextView) v).getText().toString())))
				return v;
		throw new AssertionError("no view " + nameOrText + " on screen");
	}

	String text(String nameOrText) {
		return ((TextView) find(nameOrText)).getText().toString();
	}

	/** The data of the last intent meant for another app. */
	String lastOutside() {
		// The data of the most recent outside intent; this fails if no intent was sent outside.
		return outside.get(outside.size() - 1).getDataString();
	}

	void tap(String nameOrText) {
		find(nameOrText).performClick();
		settle();
	}

	void type(String name, String text) {
		((EditText) find(name)).setText(text);
		settle();
	}

	/** Picks an item of a list or spinner on screen by its text. */
	void pick(String text) {
		for (View v : visibleViews()) {
			if (!(v instanceof AdapterView))
				continue;
			AdapterView<?> av = (AdapterView<?>) v;
			// Items are compared by their string form; a ListView gets an item click, while other
			// adapter views (spinners) get the selection set.
			for (int i = 0; i < av.getAdapter().getCount(); i++) {
				if (text.equals(String.valueOf(av.getAdapter().getItem(i)))) {
					if (av instanceof android.widget.ListView)
						av.performItemClick(null, i, i);
					else
						av.setSelection(i);
					settle();
					return;
				}
			}
		}
		throw new AssertionError("no list item " + text);
	}

	/** An action-bar item by its event name ("home" is the home button). */
	void menu(String item) {
		Activity a = top();
		if (item.equals("home")) {
			// The home button reaches the activity as an options item carrying android.R.id.home.
			a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		} else {
			RoboMenu m = new RoboMenu(a);
			// The activity fills a fresh menu, and menuItems is expected to list the items in the
			// order they were added, so the same index finds the clickable item.
			a.onCreateOptionsMenu(m);
			int i = 0;
			for (Object mi : (List<?>) field(a, "menuItems")) {
				// Compares event names ignoring case, and clicks every item that matches.
				if (item.equalsIgnoreCase(((anywheresoftware.b4a.B4AMenuItem) mi).eventName))
					((RoboMenuItem) m.getItem(i)).click();
				i++;
			}
		}
		settle();
	}

	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Back closes an open dialog first (when it may be cancelled), else goes to the screen in front. */
	void back() {
		Dialog dialog = anyDialog();
		// A showing dialog takes the back press instead of the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
			settle();
			return;
		}
		Activity a = top();
		// Sends both key down and key up, as a real key press does.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The dialog on screen, or null. */
	static AlertDialog dialog() {
		AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest alert dialog is considered, and only while it is showing.
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses the button of the open dialog with this text. */
	void answer(String text) {
		AlertDialog d = dialog();
		// Checks the positive, neutral and negative buttons, and clicks each one whose text
		// matches.
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
			if (d.getButton(which) != null && text.equals(d.getButton(which).getText().toString()))
				d.getButton(which).performClick();
		settle();
	}

	/** Becomes pro as a user does, from main: the side menu's pro item, a paid answer of the store, the buy button; back on main, closes the menu. */
	void buyPro() {
		// The home button opens the side menu; after payNextPurchase the buy button's purchase
		// succeeds, and the purchase must end back on main before the menu is closed.
		menu("home");
		pick("Pro Version    50% Rabatt");
		billing.Billing.payNextPurchase();
		tap("btn_buy1");
		if (!(top() instanceof main))
			throw new AssertionError("the purchase did not return to main");
		menu("home");
	}

	/** Closes every screen of the app and opens it again from the launcher. */
	void restart() {
		// From the top down, the top activity is paused and stopped and then destroyed; those
		// below it are destroyed directly.
		for (int i = activities.size() - 1; i >= 0; i--)
			(i == activities.size() - 1 ? activities.get(i).pause().stop() : activities.get(i)).destroy();
		activities.clear();
		// launch starts main again on the emptied stack, as the launcher would.
		launch();
		settle();
	}

	static Dialog anyDialog() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}
}
