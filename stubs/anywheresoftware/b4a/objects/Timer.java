// Stand-in for the runtime's timer: while enabled, raises <name>_tick every interval on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/**
 * Unlike the runtime's Timer, Enabled can't be read back and Interval can't be changed after
 * Initialize.
 */
public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
		setEnabled(false);
	}

	public void setEnabled(boolean value) {
		final int current = ++generation;
		if (value) {
			BA.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (current != generation)
						return;
					BA.handler.postDelayed(this, interval);
					ba.raiseEvent(Timer.this, eventName);
				}
			}, interval);
		}
	}
}
