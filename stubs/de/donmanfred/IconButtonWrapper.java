// Stand-in for the IconButton library: a Button with an icon; its click is raised through the BA
// it was given, as <name>_click.
package de.donmanfred;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import anywheresoftware.b4a.objects.ViewWrapper;

public class IconButtonWrapper extends ViewWrapper<Button> {
	@Override
	protected Button create(Context context) {
		return new Button(context);
	}

	public void setIcon(boolean right, Drawable icon) {
		object.setCompoundDrawablesWithIntrinsicBounds(right ? null : icon, null, right ? icon : null, null);
	}
}
