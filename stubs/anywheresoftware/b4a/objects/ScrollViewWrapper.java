// Stand-in for the runtime's vertical scroll view: it scrolls an inner panel whose height the code sets.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	@Override
	protected ScrollView create(Context context) {
		ScrollView sv = new ScrollView(context);
		panel.setObject(new BALayout(context));
		sv.addView(panel.getObject(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		return sv;
	}

	public PanelWrapper getPanel() {
		return panel;
	}

	public void setScrollPosition(int y) {
		object.scrollTo(0, y);
	}
}
