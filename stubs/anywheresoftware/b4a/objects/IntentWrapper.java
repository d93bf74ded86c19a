// Stand-in for the runtime's intent wrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * PutExtra stores each value as its string; an empty uri leaves the data unset.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri.length() > 0 ? Uri.parse(uri) : null));
	}

	public void PutExtra(String name, Object value) {
		object.putExtra(name, String.valueOf(value));
	}

	public void SetType(String type) {
		object.setType(type);
	}

	public void WrapAsIntentChooser(String title) {
		setObject(Intent.createChooser(object, title));
	}

	public boolean HasExtra(String name) {
		return object.hasExtra(name);
	}

	public Object GetExtra(String name) {
		return object.getExtras().get(name);
	}

	public String ExtrasToString() {
		return object.getExtras() == null ? "no extras" : object.getExtras().toString();
	}
}
