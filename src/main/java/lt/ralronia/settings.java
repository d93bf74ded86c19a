/*
 * Settings screen backed by small text files in internal storage. On create it reads myurl.txt,
 * intv.txt, user.dat and showemp.txt to fill two spinners, a label and a toggle button, and each
 * control writes its own file back when changed. Choosing an interval also starts the
 * checkproducts service. The recommendations toggle works only when user.dat holds exactly pro.
 * The rest is the same lifecycle code as loadama: process BA on first launch, layout polling, then
 * globals, activity_create and activity_resume.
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

public class settings extends Activity implements B4AActivity{
	public static settings mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Static, so it stays false for every later instance in the process, including when this
	 * screen is closed and opened again.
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
     * Set only when an instance pauses without finishing; the next onCreate finishes that
     * instance, and onDestroy drops the reference.
     */
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first instance in the process builds processBA and loads the subs; later ones
        // finish any instance left over from before.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.settings");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (settings).");
				previous.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first width check is posted after 5 ms, and only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
	}
    /**
     * Builds the activity BA and wrapper before globals and activity_create run; isFirst is
     * cleared only after activity_create has seen it.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.settings");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.settings", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Skips the resume event when this instance stopped being current during activity_create.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A true result from the hook replaces the menu built from menuItems below.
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
			// The lowercased name makes a click on item BtnX raise btnx_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
    }   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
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
		return settings.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the Back key is consumed immediately and handled on the next handler
			// turn.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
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
		/**
		 * Null or true from activity_keypress consumes the key. Only false lets Back finish the
		 * activity, while other keys return false to super.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised if the instance never finished its first layout.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume comes from afterFirstLayout, so only resumes after that are posted
        // here.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Drops itself when the instance it was made for is no longer mostCurrent when it runs.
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
            BA.LogInfo("** Activity (settings) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
        /**
         * Checks every 5 ms until the layout is measured, then runs afterFirstLayout exactly once
         * for the current instance.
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
public anywheresoftware.b4a.objects.SpinnerWrapper _selector = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _selector_intervall = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_empf = null;
public static String _myversion = "";
public static String _site = "";
public static String _showemp = "";
public lt.ralronia.checkproducts _checkproducts = null;
/**
 * Loads the settings layout first, because the spinners, label and button filled below come from
 * it. Every value is then read from its file, with a default kept when the file is absent.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _intervals = null;
String _intv = "";
int _i = 0;
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._activity.setTitle((Object)("Einstellungen"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// the shop sites main writes; the stored one is shown
_site = "amazon.de";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt")) { 
_site = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt");};
mostCurrent._selector.Add("amazon.de");
mostCurrent._selector.Add("amazon.com");
// Only an exact match selects the second entry; any other stored text leaves the first entry
// selected.
if ((_site).equals("amazon.com")) { 
mostCurrent._selector.setSelectedIndex((int)(1));};
// the six texts checkproducts knows; without intv.txt it checks every 30 minutes
_intervals = new String[]{"10 Minuten","halb-stündlich","stündlich","4 mal täglich","2 mal täglich","täglich"};
_intv = "halb-stündlich";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"intv.txt")) { 
_intv = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"intv.txt");};
// Adds the six labels and selects the one equal to the stored text. For example, a stored third
// label selects index 2. If nothing matches, the spinner keeps its default selection.
for (_i = (int)(0) ; _i <= (int)(_intervals.length-1) ; _i = ((int)(0 + _i + 1)) ) {
mostCurrent._selector_intervall.Add(_intervals[_i]);
if ((_intervals[_i]).equals(_intv)) { 
mostCurrent._selector_intervall.setSelectedIndex(_i);};
 };
// recommendations can be switched off in the pro version only
_myversion = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat")) { 
_myversion = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat");};
_showemp = "true";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt")) { 
_showemp = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt");};
// Only the exact text pro clears the note; an empty or absent user.dat shows it.
if (_myversion.equals("pro")) { 
mostCurrent._label3.setText((Object)(""));
 }else {
mostCurrent._label3.setText((Object)("Nur in der Pro Version"));
 };
// Brings the toggle button's text in line with the value just read.
_showempf();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Non-pro users get a toast and nothing is written. Otherwise exactly false becomes true, and
 * anything else becomes false, including unexpected file text. Example: true becomes false, the
 * file is rewritten and the button shows Aus.
 */
public static String  _btn_empf_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_myversion.equals("pro"))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Nur in der Pro Version",anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if ((_showemp).equals("false")) { 
_showemp = "true";
 }else {
_showemp = "false";
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt",_showemp);
_showempf();
return "";
}
public static String  _btn_prime_click() throws Exception{
String _url = "";
String _redirectlink = "";
anywheresoftware.b4a.phone.Phone.PhoneIntents _i2 = null;
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_url = "https://www."+_site+"/gp/prime";
// through the redirect page, with the affiliate id when one is stored (as main._openproductonamazon)
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt")) { 
_redirectlink = "http://www.wama-service.example/wama/rdr.php?link="+java.net.URLEncoder.encode(_url,"UTF-8")+"&affi="+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt");
 }else {
_redirectlink = "http://www.wama-service.example/wama/rdr.php?link="+java.net.URLEncoder.encode(_url,"UTF-8");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser(_redirectlink)));
return "";
}
public static String  _button1_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Raised by afterFirstLayout before activity_create, so these wrappers exist before
 * activity_create uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._selector = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._selector_intervall = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_empf = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Clears the static strings once per process; activity_create fills them again from the files.
_myversion = "";
_site = "";
_showemp = "";
return "";
}
public static String  _selector_intervall_itemclick(int _position,Object _value) throws Exception{
// The value is the spinner's text, so the file always holds one of the six labels that
// activity_create matches against.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"intv.txt",BA.ObjectToString(_value));
// checkproducts schedules its next run from intv.txt
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._checkproducts.getObject()));
return "";
}
public static String  _selector_itemclick(int _position,Object _value) throws Exception{
// _site is updated as well as the file, so the prime button uses the new site without reopening
// the screen.
_site = BA.ObjectToString(_value);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt",_site);
return "";
}
/**
 * Any text other than exactly false shows An, so a missing or unexpected value reads as on.
 */
public static String  _showempf() throws Exception{
if ((_showemp).equals("false")) { 
mostCurrent._btn_empf.setText((Object)("Aus"));
 }else {
mostCurrent._btn_empf.setText((Object)("An"));
 };
return "";
}
}
