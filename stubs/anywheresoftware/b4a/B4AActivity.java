// Stand-in for the runtime's activity interface: the menu items an activity module adds.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
