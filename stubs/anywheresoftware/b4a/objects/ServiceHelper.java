// Stand-in for the runtime's service helper. StarterHelper starts the starter service before any
// other module runs: a module created earlier waits, and the starter runs the waiting ones.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public static class StarterHelper {
		public static Runnable waitForLayout;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		private static boolean starterReady;

		private static boolean ready(BA ba, boolean isStarter) {
			if (isStarter)
				starterReady = true;
			if (!starterReady) {
				try {
					Class<?> starter = Class.forName(BA.applicationContext.getPackageName() + ".starter");
					BA.applicationContext.startService(new Intent(BA.applicationContext, starter));
				} catch (ClassNotFoundException e) {
					starterReady = true;
				}
			}
			return starterReady;
		}

		/** True when the activity may go on; else it waits (wl runs once the starter is up). */
		public static boolean startFromActivity(BA ba, Runnable wl, boolean isStarter) {
			if (ready(ba, isStarter))
				return true;
			waiting.add(wl);
			return false;
		}

		public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
			return ready(ba, isStarter);
		}

		public static boolean onStartCommand(BA ba) {
			return starterReady;
		}

		/** Called by the starter when it has started: runs the modules that waited for it. */
		public static void runWaitForLayouts() {
			if (waitForLayout != null)
				waiting.add(waitForLayout);
			waitForLayout = null;
			for (Runnable r : new ArrayList<Runnable>(waiting))
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
