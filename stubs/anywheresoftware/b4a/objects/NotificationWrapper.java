// Stand-in for the runtime's notification: tapping it opens the target (an activity class or an
// Intent) with the extra "Notification_Tag"; the icon names a drawable.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/**
 * Fields are only held until Notify builds the notification; a non-Intent target is cast to an
 * activity class, and the id is the PendingIntent's request code, so each id keeps its own tag.
 */
public class NotificationWrapper {
	private static final String CHANNEL = "default";
	private boolean sound, vibrate;
	private String icon, title, body, tag;
	private Object target;

	public void Initialize() {
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void SetInfo2(BA ba, String title, String body, String tag, Object target) {
		this.title = title;
		this.body = body;
		this.tag = tag;
		this.target = target;
	}

	private static NotificationManager manager() {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Preisalarm", NotificationManager.IMPORTANCE_DEFAULT));
		return nm;
	}

	public void Notify(int id) {
		Context c = BA.applicationContext;
		Intent i = target instanceof Intent ? new Intent((Intent) target) : new Intent(c, (Class<?>) target);
		i.putExtra("Notification_Tag", tag);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(c, id, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder b = new Notification.Builder(c, CHANNEL).setContentTitle(title).setContentText(body)
				.setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()))
				.setContentIntent(pi).setAutoCancel(true);
		b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		manager().notify(id, b.build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
