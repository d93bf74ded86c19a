/*
 * Lets the user import a public wishlist into the saved product list. It takes an email address,
 * downloads the list over HTTP and merges its products into the product map and order list kept in
 * internal storage, then goes back to main. The Activity code runs the screen's lifecycle.
 * onCreate sets a BALayout and starts WaitForLayout, which polls until the layout has a width.
 * afterFirstLayout then builds the activity BA, runs the globals and raises activity_create and
 * activity_resume. Later resumes are posted through ResumeMessage. Static fields (processBA,
 * isFirst, previousOne, _em) last as long as the process, and every deferred Runnable checks
 * mostCurrent so that stale ones do nothing.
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

public class wishlist extends Activity implements B4AActivity{
	public static wishlist mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size, and reset in every onCreate so that each
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised; it chooses the one-time setup of
	 * processBA and is the firstTime argument.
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
     * Points to an instance that was paused without finishing; the next onCreate finishes it, so
     * only one instance stays alive. The weak reference does not keep that activity in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether the sub exists, so the lookup runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // On the first creation only, the static processBA is built on the application context,
        // because it outlives this activity.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.wishlist");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (wishlist).");
				previous.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Cleared until afterFirstLayout sets a weak reference to the new activity BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll runs after 5 ms, and only when the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
	}
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout was pending; this stale one
        // then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.wishlist");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// Resets the static id counter of the view wrappers before this instance loads its views.
		ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.wishlist", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then globals, which create fresh wrappers for
        // _imageview1, _tb_email, _myproducts and _prodsort; activity_create uses these fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (wishlist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so later creations pass false.
		isFirst = false;
		// Checked again because mostCurrent can change while activity_create runs; resume is then
		// not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (wishlist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up the options menu is rebuilt, so items added during activity_create show
        // up; any failure is only printed.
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
		// Created on the first item; while it is null, onCreateOptionsMenu returns false and no
		// menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. The
            // calls go through reflection, and any failure (for example, no action bar) is printed
            // and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the listed items are not added.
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
                    // Items marked addToBar are shown in the action bar when there is room.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so "SaveItem" raises "saveitem_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
    }   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's home button; other items go to the framework,
        // while the listed ones already have their own click listeners.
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
        // Always true, so the menu stays shown whatever the hook does.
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
			// The item's title is passed as the sender of the event.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return wishlist.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is handled in a later handler post and counts as
			// consumed at once; the sub's answer then decides whether the activity finishes.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// Other keys are handled at once; when runDirectly returns false, the framework's
			// default handling runs.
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
			// A null or true result means the sub consumed the key. If the sub returns false for
			// KEYCODE_BACK, the activity finishes; if it returns false for any other key, the key
			// goes on unhandled.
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
			// The same rule applies: null or true consumes the key release.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout runs; no activityBA exists yet to report the
        // pause through.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (wishlist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending WaitForLayout and ResumeMessage runs. previousOne is
        // kept only when the activity is not finishing, so that the next onCreate can close it.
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
        // On the first onResume activityBA is still null, and afterFirstLayout raises the first
        // resume itself; later resumes are posted so they run after the current callback.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Skips the post if this activity was paused or another instance became current before
			// it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (wishlist) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook gets the request and result codes but not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        try {
            // Any reflection failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
        static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms while the layout has no width; stops early if the activity is no
			// longer current or the layout is already done.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params as fixed values before the views are
			// loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so any further poll returns at once and afterFirstLayout runs
			// only once per onCreate.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    


public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so the address survives the activity: it is set on a valid import and shown again in the
 * text box on create.
 */
public static String _em = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tb_email = null;
/**
 * The map is keyed by product ID to the product's _tostring text; _prodsort holds the IDs in
 * display order, top first.
 */
public anywheresoftware.b4a.objects.collections.Map _myproducts = null;
public anywheresoftware.b4a.objects.collections.List _prodsort = null;
public lt.ralronia.main _main = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("import",mostCurrent.activityBA);
mostCurrent._activity.setTitle((Object)("Wunschliste importieren"));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_import.png").getObject()));
mostCurrent._imageview1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// main._restartwl sets _em before it opens this screen
mostCurrent._tb_email.setText((Object)(_em));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btn_import_click() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
// A blank address (after trimming) only shows an error, and no request is made.
if ((mostCurrent._tb_email.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Du musst eine E-Mail-Adresse eingeben","Fehler",mostCurrent.activityBA);
 }else {
_em = mostCurrent._tb_email.getText().trim();
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is named "wishlist" and targets this class, so its result comes back to _jobdone here.
_job._initialize(processBA,"wishlist",wishlist.getObject());
_job._download("http://wama-service.example/wama/getwishlist.php?EMAIL="+java.net.URLEncoder.encode(_em,"UTF-8"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Lade Wunschliste...");
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._tb_email = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._myproducts = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._prodsort = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String[] _lines = null;
String[] _line = null;
String _asin = "";
int _i = 0;
int _n = 0;
lt.ralronia.amazonproduct _ap = null;
// Hidden first, on success and on failure alike.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
// Only the map file's existence is checked; prodsort.lst is read on the rule that it was written
// together with the map.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) { 
mostCurrent._myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
mostCurrent._prodsort = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
// With no saved map, both collections start out empty.
mostCurrent._myproducts.Initialize();
mostCurrent._prodsort.Initialize();
 };
// records are separated by "/=/", fields by ":;:" (Title, IMG_Link, Price, ASIN). The last one
// goes in first, so the list shows the wishlist's order at its top.
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split("/=/",_job._getstring());
// Runs from the last record down to the first. With records A, B, C, C is inserted at position 0
// first and A last, so the top reads A, B, C above the older entries.
for (_i = (int)(_lines.length-1) ; _i >= 0 ; _i = ((int)(0 + _i - 1)) ) {
_line = anywheresoftware.b4a.keywords.Common.Regex.Split(":;:",_lines[_i]);
// Records that do not split into exactly four fields, such as an empty piece after the last
// separator, are skipped and not counted.
if (_line.length==4) { 
// For example, "ASIN=B0X1" becomes "B0X1".
_asin = _line[(int)(3)].replace("ASIN=","");
_ap = new lt.ralronia.amazonproduct();
_ap._initialize(processBA);
// in the order _refresh reads: Title, Price, IMG, Cond ("EUR 1.299,00" becomes "1299.00")
_ap._refresh(_line[(int)(0)]+":;:"+_line[(int)(2)]+":;:"+_line[(int)(1)]+":;:Cond=New");
// a wishlist has no limits: 10 percent below the current price, as "-10" on the add screen
if (anywheresoftware.b4a.keywords.Common.Not((_ap._price).equals(""))) { 
// For example, price "89.99" gives 89.99 × 0.9 = 80.991, rounded to 80.99; with an empty price no
// limit is set.
_ap._setmypricelimit((float)(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(_ap._price)*0.9,(int)(2))));};
// new at the top; a product already in the list keeps its data and moves to the top
if (mostCurrent._prodsort.IndexOf((Object)(_asin))==-1) { 
// The new product's text is stored only when the ID is new; for an ID already in the list, the _ap
// built here is dropped.
mostCurrent._myproducts.Put((Object)(_asin),(Object)(_ap._tostring()));
 }else {
mostCurrent._prodsort.RemoveAt(mostCurrent._prodsort.IndexOf((Object)(_asin)));
 };
mostCurrent._prodsort.InsertAt((int)(0),(Object)(_asin));
// _n also counts records that were already in the list.
_n = (int)(_n+1);
 };
 };
// No usable record: a message is shown, and both files and the screen stay as they were.
if (_n==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Zu dieser Adresse gibt es keine öffentliche Wunschliste.","Wunschliste",mostCurrent.activityBA);
 }else {
// Both files are written, main is opened, and this screen finishes.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",mostCurrent._myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst",mostCurrent._prodsort);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
 }else {
// The download failed: the error is shown as a long toast, and the saved files are not touched.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Fehler: "+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
// The job is released on every path.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_em = "";
return "";
}
}
