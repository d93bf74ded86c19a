// Stand-in for the runtime's check box wrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Checked state reads and writes the CheckBox directly.
 */
public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
		@Override
		protected CheckBox create(Context context) {
			return new CheckBox(context);
		}

		public boolean getChecked() {
			return object.isChecked();
		}

		public void setChecked(boolean checked) {
			object.setChecked(checked);
		}
	}
}
