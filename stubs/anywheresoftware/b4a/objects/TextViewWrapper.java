// Stand-in for the runtime's text view wrapper: the members labels, buttons and edit texts share.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public void setText(Object text) {
		object.setText(String.valueOf(text));
	}

	public String getText() {
		return object.getText().toString();
	}

	public void setTextSize(float size) {
		object.setTextSize(size);
	}

	public void setTextColor(int color) {
		object.setTextColor(color);
	}

	public void setGravity(int gravity) {
		object.setGravity(gravity);
	}

	public void setTypeface(Typeface typeface) {
		object.setTypeface(typeface);
	}
}
