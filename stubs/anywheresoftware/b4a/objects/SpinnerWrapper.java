// Stand-in for the runtime's spinner: a choice by the user raises <name>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

/**
 * shown holds the last position reported, so a selection the code sets, or the same position
 * again, raises no _itemclick.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	private int shown;

	@Override
	protected Spinner create(Context context) {
		Spinner s = new Spinner(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		s.setAdapter(adapter);
		return s;
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		object.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == shown)
					return;
				shown = position;
				ba.raiseEvent(object, eventName + "_itemclick", position, adapter.getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		adapter.add(item);
	}

	public int getSelectedIndex() {
		return object.getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		shown = index;
		object.setSelection(index);
	}
}
