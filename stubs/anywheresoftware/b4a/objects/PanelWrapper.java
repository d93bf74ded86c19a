// Stand-in for the runtime's panel: an absolute layout that views are added to and layouts loaded into.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	protected BALayout create(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		object.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		object.removeAllViews();
	}

	/** Loads a layout file at this panel's size (the activity's size while the panel has none). */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		int w = getWidth() > 0 ? getWidth() : ba.vg.getWidth();
		int h = getHeight() > 0 ? getHeight() : ba.vg.getHeight();
		LayoutBuilder.loadLayout(layoutFile, ba, object, w, h);
	}
}
