// Stand-in for the runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Only the calls the app uses are here; the runtime's Clear, Set and AddAll are absent.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		object.add(item);
	}

	public void InsertAt(int index, Object item) {
		object.add(index, item);
	}

	public void RemoveAt(int index) {
		object.remove(index);
	}

	public int IndexOf(Object item) {
		return object.indexOf(item);
	}

	public Object Get(int index) {
		return object.get(index);
	}

	public int getSize() {
		return object.size();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void Sort(boolean ascending) {
		Collections.sort((java.util.List) object);
		if (!ascending)
			Collections.reverse(object);
	}
}
