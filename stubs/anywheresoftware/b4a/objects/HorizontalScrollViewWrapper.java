// Stand-in for the runtime's horizontal scroll view: it scrolls an inner panel whose width the code sets.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	@Override
	protected HorizontalScrollView create(Context context) {
		HorizontalScrollView sv = new HorizontalScrollView(context);
		panel.setObject(new BALayout(context));
		sv.addView(panel.getObject(), new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT));
		return sv;
	}

	public PanelWrapper getPanel() {
		return panel;
	}

	public void setScrollPosition(int x) {
		object.scrollTo(x, 0);
	}
}
