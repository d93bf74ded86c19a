// Stand-in for the runtime's action bar library: navigation mode, tabs (TabChanged), the up
// indicator, and a pager (StdViewPager) that shows one of its panels (PageSelected).
package anywheresoftware.b4a.objects;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class StdActionBar {
	public static final int NAVIGATION_MODE_STANDARD = ActionBar.NAVIGATION_MODE_STANDARD;
	public static final int NAVIGATION_MODE_TABS = ActionBar.NAVIGATION_MODE_TABS;
	private ActionBar bar;
	private BA ba;
	private String eventName;

	public static class TabWrapper extends AbsObjectWrapper<ActionBar.Tab> {
		public void setIcon(Drawable icon) {
			object.setIcon(icon);
		}
	}

	public void Initialize(String eventName, BA ba) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		bar = ba.activity.getActionBar();
	}

	public void setNavigationMode(int mode) {
		bar.setNavigationMode(mode);
	}

	public void setShowUpIndicator(boolean show) {
		bar.setDisplayHomeAsUpEnabled(show);
	}

	public TabWrapper AddTab(String text) {
		final TabWrapper tab = new TabWrapper();
		tab.setObject(bar.newTab().setText(text).setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(final ActionBar.Tab t, FragmentTransaction ft) {
				// raised from the message loop, so a tab selected during activity_create counts once it is done
				BA.handler.post(new Runnable() {
					@Override
					public void run() {
						ba.raiseEvent(tab, eventName + "_tabchanged", t.getPosition(), tab);
					}
				});
			}

			@Override
			public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
			}
		}));
		bar.addTab(tab.getObject());
		return tab;
	}

	public int getSelectedIndex() {
		return bar.getSelectedNavigationIndex();
	}

	public void setSelectedIndex(int index) {
		bar.setSelectedNavigationItem(index);
	}

	public static class StdViewPager {
		public PanelWrapper[] Panels;
		private final PanelWrapper pager = new PanelWrapper();
		private BA ba;
		private String eventName;
		private int current;

		public void Initialize(BA ba, String eventName, int count, int width, int height) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			pager.setObject(new BALayout(ba.context));
			Panels = new PanelWrapper[count];
			for (int i = 0; i < count; i++) {
				Panels[i] = new PanelWrapper();
				Panels[i].setObject(new BALayout(ba.context));
				pager.AddView(Panels[i].getObject(), 0, 0, width, height);
				Panels[i].getObject().setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			}
		}

		public ConcreteViewWrapper AsView() {
			ConcreteViewWrapper v = new ConcreteViewWrapper();
			v.setObject(pager.getObject());
			return v;
		}

		public int getCurrentPage() {
			return current;
		}

		/**
		 * The smooth argument is ignored in this stub: the new panel replaces the old at once with
		 * no scrolling, unlike the library's pager, which animates the move to the page when
		 * smooth is true.
		 */
		public void ScrollTo(int page, boolean smooth) {
			Panels[current].getObject().setVisibility(View.GONE);
			Panels[page].getObject().setVisibility(View.VISIBLE);
			current = page;
			ba.raiseEvent(pager.getObject(), eventName + "_pageselected", page);
		}
	}
}
