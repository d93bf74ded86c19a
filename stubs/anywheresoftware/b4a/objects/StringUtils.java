// Stand-in for the runtime's StringUtils: the height a text takes in a label of the label's width.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public int MeasureMultilineTextHeight(TextView view, String text) {
		int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
		return StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), Math.max(1, width)).build().getHeight();
	}
}
