// Stand-in for the runtime's keywords: constants, conversions, starting activities and services,
// alarms, dialogs, toasts and bitmaps, on the real Android calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DateTime DateTime = new DateTime();
	private static ProgressDialog progressDialog;

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK, White = android.graphics.Color.WHITE,
				LightGray = android.graphics.Color.LTGRAY, DarkGray = android.graphics.Color.DKGRAY;

		public static int RGB(int r, int g, int b) {
			return android.graphics.Color.rgb(r, g, b);
		}

		public static int ARGB(int a, int r, int g, int b) {
			return android.graphics.Color.argb(a, r, g, b);
		}
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER, FILL = android.view.Gravity.FILL,
				CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class Typeface {
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
	}

	public static class DialogResponse {
		public static final int YES = android.content.DialogInterface.BUTTON_POSITIVE;
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return Pattern.compile(pattern).split(text);
		}
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static double Round2(double number, int digits) {
		double factor = Math.pow(10, digits);
		return Math.round(number * factor) / factor;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	/** A module class, an Intent, or a module name. */
	private static Intent intentFor(Context context, Object target) throws ClassNotFoundException {
		if (target instanceof Intent)
			return (Intent) target;
		Class<?> cls = target instanceof Class ? (Class<?>) target : Class.forName(BA.applicationContext.getPackageName() + "." + target);
		return new Intent(context, cls);
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent i = intentFor(ba.context, activity);
		if (!(ba.context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.startService(intentFor(ba.context, service));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.stopService(intentFor(ba.context, service));
	}

	/** An alarm that broadcasts to the service's receiver (<service>$<service>_BR), which starts it. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		Class<?> cls = (Class<?>) service;
		Intent i = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
		PendingIntent pi = PendingIntent.getBroadcast(ba.context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	/** Calls the sub of a module: of an activity only while it is in front; a service is started if needed. */
	public static Object CallSub2(BA ba, Object component, String sub, Object argument) throws Exception {
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		java.lang.reflect.Field current = cls.getDeclaredField("mostCurrent");
		current.setAccessible(true);
		if (current.get(null) == null) {
			if (!Service.class.isAssignableFrom(cls))
				return null;
			BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
		}
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().equalsIgnoreCase("_" + sub))
				return m.invoke(null, argument);
		}
		return null;
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox.show(ba, message, title, "OK", "", "", false);
	}

	/**
	 * The icon argument is ignored in this stub, so the dialog shows no icon, unlike B4A, whose
	 * Msgbox2 shows the given bitmap as the dialog's icon.
	 */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, android.graphics.Bitmap icon, BA ba) {
		return Msgbox.show(ba, message, title, positive, cancel, negative, true);
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text, true, true);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = File.OpenInput(dir, fileName);
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(BitmapFactory.decodeStream(in));
		in.close();
		return b;
	}
}
