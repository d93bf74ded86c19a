// Stand-in for the ad library (no ad service here): a plain banner view; LoadAd loads nothing.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
	@Override
	protected TextView create(Context context) {
		TextView banner = new TextView(context);
		banner.setText("Anzeige");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(0xFFE0E0E0);
		return banner;
	}

	public void Initialize(BA ba, String eventName, String adUnitId) {
		Initialize(ba, eventName);
	}

	/**
	 * Loads nothing, unlike the real AdView, which requests an ad for its unit id.
	 */
	public void LoadAd() {
	}
}
