// Stand-in for the runtime's view wrapper: position and size through the layout params, tag,
// colour, and the click event raised as <name>_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Only <name>_click is wired here, where the runtime's views also raise <name>_longclick.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	/** The event name of each view, which the launcher shows. */
	public static final java.util.WeakHashMap<View, String> names = new java.util.WeakHashMap<View, String>();
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		setObject(create(ba.context));
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	protected T create(Context context) {
		throw new UnsupportedOperationException();
	}

	protected void innerInitialize(final BA ba, final String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		names.put(object, eventName);
		if (ba.subExists(eventName + "_click")) {
			object.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = object.getLayoutParams();
		if (lp == null) {
			lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			object.setLayoutParams(lp);
		}
		return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
	}

	public int getLeft() {
		BALayout.LayoutParams p = params();
		return p != null ? p.left : object.getLeft();
	}

	public int getTop() {
		BALayout.LayoutParams p = params();
		return p != null ? p.top : object.getTop();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = object.getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : object.getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = object.getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : object.getHeight();
	}

	public void setLeft(int left) {
		BALayout.LayoutParams p = params();
		if (p != null)
			p.left = left;
		object.requestLayout();
	}

	public void setTop(int top) {
		BALayout.LayoutParams p = params();
		if (p != null)
			p.top = top;
		object.requestLayout();
	}

	public void setWidth(int width) {
		params();
		object.getLayoutParams().width = width;
		object.requestLayout();
	}

	public void setHeight(int height) {
		params();
		object.getLayoutParams().height = height;
		object.requestLayout();
	}

	/**
	 * Duration is ignored and the new bounds apply at once; the runtime animates them over
	 * duration milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
	}

	public Object getTag() {
		return object.getTag();
	}

	public void setTag(Object tag) {
		object.setTag(tag);
	}

	public void setColor(int color) {
		object.setBackgroundColor(color);
	}

	/**
	 * Duration and fromColor are ignored and toColor is set at once; the runtime fades from
	 * fromColor to toColor over duration milliseconds.
	 */
	public void SetColorAnimated(int duration, int fromColor, int toColor) {
		setColor(toColor);
	}

	public void setBackground(Drawable drawable) {
		object.setBackground(drawable);
	}

	public void RemoveView() {
		if (object.getParent() instanceof ViewGroup)
			((ViewGroup) object.getParent()).removeView(object);
	}

	public void Invalidate() {
		object.invalidate();
	}
}
