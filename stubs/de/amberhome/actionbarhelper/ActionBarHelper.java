// Stand-in for the ActionBarHelper library: the up indicator's icon and showing the bar.
package de.amberhome.actionbarhelper;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class ActionBarHelper {
	private ActionBar bar;

	public void Initialize(BA ba) {
		bar = ba.activity.getActionBar();
	}

	public void SetHomeAsUpIndicator(BA ba, Drawable icon) {
		bar.setHomeAsUpIndicator(icon);
	}

	public void Show() {
		bar.show();
	}
}
