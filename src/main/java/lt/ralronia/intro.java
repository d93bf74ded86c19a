/*
 * Shows a scrolling page of usage instructions with a button that closes it. The activity class
 * hosts the B4A runtime. onCreate makes the process-wide BA on the first create, and WaitForLayout
 * waits for a real layout size. afterFirstLayout then builds the activity BA, runs the globals and
 * raises activity_create and activity_resume, which reach the static handlers below by name.
 * Static fields shared by all instances record which instance is live, and key, menu and lifecycle
 * callbacks are forwarded to handlers through processBA. Every view on the page is created in code
 * in _activity_create rather than loaded from a layout.
 */
package lt.ralronia;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class intro extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it and onPause clears it, and posted work
	 * is checked against it.
	 */
	public static intro mostCurrent;
	/**
	 * Set by WaitForLayout once a width is known, and reset in every onCreate, so each instance
	 * reaches afterFirstLayout once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process. It selects the process setup in
	 * onCreate and is passed to the create handler.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly held instance that paused without finishing, so that a newer instance can finish it.
     */
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first create builds processBA and the handler table. A later instance
			// instead finishes a paused earlier one kept in previousOne.
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.intro");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (intro).");
				previous.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Drops the old activity BA link until afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll runs 5 ms later only when startFromActivity returns true. The runnable is
        // passed to the helper either way.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
	}
    private void afterFirstLayout() {
        // A stale layout callback for a replaced instance is ignored.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.intro");
		// A weak reference keeps the shared process BA from holding this activity alive.
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.intro", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then this screen's globals, then activity_create. The wrappers must
        // exist before the create handler runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (intro) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the handler has seen it, so the first-time flag is true once per process.
		isFirst = false;
		// The create handler may be followed by onPause or by another instance becoming current.
		// In that case no resume is raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (intro) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection to pick up items
        // added during create. Errors are printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The menu list is created on the first add. With no items, onCreateOptionsMenu returns
		// false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook answering true replaces the normal menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
				}
            }
			// The lower-cased event name gets _click appended when an item is tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
    }   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button id is turned into an event here. Everything else goes to the
        // platform.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else {
            return super.onOptionsItemSelected(item); 
        }
	}
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
	    processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
	    processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName; 
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return intro.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and above is consumed immediately and handled on a later loop turn.
			// Only finish depends on the handler's answer.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// For other keys the handler runs synchronously, so a false answer hands the key back
			// to the platform.
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A true or null answer consumes the key. A false answer on Back finishes the
			// activity, and on any other key returns false.
			if (res == null || res)
				return true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A true or null answer consumes the key release. Otherwise the platform handles it.
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Later getIntent calls return this newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // If the first layout has not finished, there is nothing to pause.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (intro) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused instance that is not finishing is remembered for the next onCreate to close.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, whichever instance it referred to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout has run, the resume event comes from afterFirstLayout rather
        // than from here.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Runs the resume event later, and only if the weakly held instance is still the current
         * one.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (intro) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the hook.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		// Raises the globals handler, which creates fresh wrappers for this instance's views.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls main's initializeProcessGlobals by reflection. A failure becomes an unchecked
            // exception that aborts the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
        /**
         * Repeats every 5 ms while the root width is 0, then pins the layout params to the
         * measured size and runs afterFirstLayout once.
         */
        static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Wrappers replaced by _globals for each instance and initialized in _activity_create.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scv_intro = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_intro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_close = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _h = 0;
mostCurrent._activity.setTitle((Object)("Einführung"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Views are initialized with event names, so their events reach handlers such as _btn_close_click.
mostCurrent._scv_intro.Initialize(mostCurrent.activityBA,"scv_intro");
mostCurrent._lbl_intro.Initialize(mostCurrent.activityBA,"lbl_intro");
mostCurrent._lbl_intro.setTextSize((float)(16));
mostCurrent._lbl_intro.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lbl_intro.setText((Object)("So behältst du Preise im Blick:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF
+"1. Tippe oben auf + und füge den Link eines Produkts aus dem Shop ein. Du kannst auch im zweiten Tab im Shop stöbern und dort \"Dieses Produkt hinzufügen\" tippen."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF
+"2. Gib ein Preislimit ein: einen Preis, oder z. B. -10 für 10 % unter dem aktuellen Preis."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF
+"3. Die App prüft die Preise im Hintergrund und meldet sich, sobald ein Preis im Limit liegt. Wie oft sie prüft, legst du in den Einstellungen fest."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF
+"4. Tippe auf ein Produkt, um seinen Preisverlauf zu sehen oder sein Limit zu ändern. Der Einkaufswagen öffnet es im Shop."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF
+"5. Über das Menü oben links kannst du auch deine öffentliche Wunschliste importieren."));
mostCurrent._btn_close.Initialize(mostCurrent.activityBA,"btn_close");
mostCurrent._btn_close.setText((Object)("Los geht's"));
// The scroll view takes the full width and the top 90% of the height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scv_intro.getObject()),(int)(0),(int)(0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(90),mostCurrent.activityBA));
// The button fills the right half of the bottom strip: left at 50% of the width, top at 91% of the
// height, half the width and 9% of the height. On a 1000 × 2000 px activity that is 500, 1820, 500
// and 180.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btn_close.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(91),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(9),mostCurrent.activityBA));
// The label starts with height 0 and is sized below once its text has been measured.
mostCurrent._scv_intro.getPanel().AddView((android.view.View)(mostCurrent._lbl_intro.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(4),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(92),mostCurrent.activityBA),(int)(0));
// the label and the scrolled panel grow to the text's height
_su = new anywheresoftware.b4a.objects.StringUtils();
_h = _su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbl_intro.getObject()),mostCurrent._lbl_intro.getText());
mostCurrent._lbl_intro.setHeight(_h);
// The panel is 20 dip taller than the text, giving the label's 10 dip top offset and 10 dip of
// space below. For example, text 900 px high on a density 2 screen gives a panel of 940 px.
mostCurrent._scv_intro.getPanel().setHeight((int)(_h+anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(20))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btn_close_click() throws Exception{
// main lies below, so closing returns to the list
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New wrappers whose views are created later by Initialize in _activity_create.
mostCurrent._scv_intro = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbl_intro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_close = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
