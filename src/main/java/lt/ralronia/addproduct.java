/*
 * Runs a two-page B4A screen for adding a product to a watch list: one page takes a product link,
 * a price limit and a condition, and the other browses a shop site in a web view. The lifecycle
 * half creates the shared processBA once and waits for the first layout. It then raises globals,
 * activity_create and activity_resume into the static handlers below, which all reach the live
 * instance through mostCurrent. The Weiter button cuts the link down to a product id and starts
 * the getproduct service. _jobdone parses a finished HTTP job, stores the product in
 * myproducts.map and prodsort.lst with the newest at the front, and returns to main.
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

/**
 * Implements B4AActivity so the runtime can register menu items; the instance methods turn Android
 * callbacks into named events and hooks on processBA.
 */
public class addproduct extends Activity implements B4AActivity{
	/**
	 * The instance the static handlers act on; set in onCreate and onResume and cleared in
	 * onPause, so handlers running while paused see null.
	 */
	public static addproduct mostCurrent;
	/**
	 * Becomes true once the first layout has a nonzero size; WaitForLayout stops polling when it
	 * is set, and onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run; it decides between building
	 * processBA and finishing an older instance, and is passed to activity_create as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher shared by every instance; it is created only on the first
	 * onCreate, so all later callbacks rely on that having happened.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing; the next onCreate finishes it so
     * only one copy remains, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached results of subExists, so each lookup runs at most once per instance; null
     * means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA, loads the handler table for this
        // class and sets the device scale used by the layout.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.addproduct");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (addproduct).");
				previous.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Drops the old activity BA link; afterFirstLayout sets a new one once views can be
        // measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // Handlers must not run before the layout has a size, so creation continues in
        // WaitForLayout; it is posted after 5 ms only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);
	}
    private void afterFirstLayout() {
        // A stale instance whose layout finished after a newer one was created does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.addproduct");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		// Restarts view id numbering before this instance's views are built.
		ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// In shell mode the create steps are also raised as SHELL and CREATE events, and the
		// activity wrapper is rebound.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.addproduct", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first and then per-instance globals from _globals, so the view
        // wrappers exist before activity_create loads layouts into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (addproduct) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that handler sees true on the first run; if a
		// handler changed mostCurrent, the resume below is skipped.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (addproduct) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu after create so items added in activity_create, such as the
        // close item, appear; the call goes through reflection and only on API 11 or later.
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
		// Items are collected first; onCreateOptionsMenu later turns each one into a real
		// MenuItem.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled only when a home-click handler exists, which is the case
            // here; the reflection and the catch keep platforms without getActionBar running.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
                    // Items flagged addToBar are shown in the action bar when there is room, as
                    // the close item requests with True.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
				}
            }
			// Event names are lowercased, so the close item raises close_click and reaches
			// _close_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
    }   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home arrow raises activity_actionbarhomeclick; other items are handled by their
        // own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else {
            return super.onOptionsItemSelected(item); 
        }
	}
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true so the menu is shown, after the hook has had a chance to adjust it.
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
       // The focus event is raised only when its handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item; it raises the item's event name plus _click, with the item title
	 * as the sender.
	 */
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
		return addproduct.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The subExists lookup is cached in the field on the first key press.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// back key is handled asynchronously on newer devices
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				// The key code is stored so the posted runnable can handle it after onKeyDown has
				// already returned true.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			// Other keys are handled at once; a true result consumes the key, otherwise Android's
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
		/**
		 * Raises activity_keypress and acts on its result: null or true consumes the key, false on
		 * back finishes the activity, and false on any other key lets the caller fall through.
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
			// Same rule as for key presses: a null or true result stops the default key-up
			// handling.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one the activity
		// started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before that skips the pause
        // event.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (addproduct) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared before the onpause hook, so ResumeMessage and WaitForLayout ignore this instance
        // until onResume sets it again.
        mostCurrent = null;
        // Only an instance that is paused without finishing is remembered, so the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
        	// Resume is posted rather than raised, so it runs after onResume returns; the very
        	// first resume is raised from afterFirstLayout instead.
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
			// Drops the message if another instance became current, or if this one was paused in
			// the meantime.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (addproduct) Resume **");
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
            // Process globals live on the main class, found through the package name; any failure
            // there becomes a RuntimeException that stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Polls until the first layout pass gives the root layout a size, then continues creation once
     * per instance.
     */
    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// The afterFirstLayout flag stops a second posted copy from running creation again.
			if (afterFirstLayout)
				return;
			// Returns without reposting when no instance is current.
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so the check is retried
			// every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size before the handlers place views against
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.StdActionBar _bar = null;
public anywheresoftware.b4a.objects.StdActionBar.StdViewPager _vp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_plimit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tb_link = null;
public anywheresoftware.b4a.objects.EditTextWrapper _tb_limit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_weiter = null;
public lt.ralronia.amazonproduct _ap = null;
/**
 * Product records keyed by link; kept in step with _prodsort, which holds the same links in order
 * with the newest first.
 */
public anywheresoftware.b4a.objects.collections.Map _myproducts = null;
/**
 * Static, so its value survives between instances; activity_create copies a non-empty value into
 * the link field.
 */
public static String _startlink = "";
public anywheresoftware.b4a.objects.collections.List _prodsort = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wv_ama = null;
/**
 * Product id cut from the link on the last Weiter click; _jobdone uses it as the key in
 * _myproducts and _prodsort.
 */
public static String _link = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btn_add = null;
public anywheresoftware.b4a.objects.collections.Map _lang = null;
/**
 * Read from user.dat; only the value pro unlocks the Gebraucht condition.
 */
public static String _myversion = "";
/**
 * Condition given to getproduct: New, Used, or the text true when the checkbox is set.
 */
public static String _condition = "";
public anywheresoftware.b4a.objects.SpinnerWrapper _spin_cond = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb_onlyama = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public lt.ralronia.main _main = null;
public lt.ralronia.starter _starter = null;
public lt.ralronia.settings _settings = null;
public lt.ralronia.loadama _loadama = null;
public lt.ralronia.intro _intro = null;
public lt.ralronia.artikelstats _artikelstats = null;
public lt.ralronia.buypro _buypro = null;
public lt.ralronia.getproduct _getproduct = null;
public lt.ralronia.checkproducts _checkproducts = null;
public lt.ralronia.wishlist _wishlist = null;
public lt.ralronia.checkblitz _checkblitz = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.cybermonday _cybermonday = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
/**
 * The home arrow closes the screen without starting main, unlike the close menu item.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.Log("btnclick");
return "";
}
/**
 * Loads saved products, language strings and the version flag, builds the two-page pager and its
 * tabs, then picks the starting tab from the intent. It runs after _globals, so all view wrappers
 * already exist.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _h = 0;
uk.co.martinpearman.b4a.androidresources.AndroidResources _ar = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _addicon = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _searchicon = null;
anywheresoftware.b4a.objects.StdActionBar.TabWrapper _tab = null;
String _url = "";
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b = null;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
anywheresoftware.b4a.keywords.Common.Log(mostCurrent._activity.GetStartingIntent().ExtrasToString());
// Both files are read only when myproducts.map exists; otherwise empty collections are created,
// and _jobdone writes both files later.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) { 
mostCurrent._myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
mostCurrent._prodsort = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
mostCurrent._myproducts.Initialize();
mostCurrent._prodsort.Initialize();
 };
// German locale display names contain Deutsch, such as Deutsch (Deutschland), so any German locale
// gets de.map and every other locale gets en.map.
if (_getdefaultlanguage().contains("Deutsch")) { 
mostCurrent._lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"de.map");
 }else {
mostCurrent._lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"en.map");
 };
// _myversion takes the contents of user.dat; on a first run the file is created with stan, while
// _myversion keeps the value set by _process_globals.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat")) { 
_myversion = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat");
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat","stan");
 };
// Both flags are true; the height depends only on the activity size, as worked out in
// _calculateheight.
_h = _calculateheight(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
// Two pages: page 0 holds the add form from addproduct.bal and page 1 the browser from browse.bal,
// whose views are bound into the wrapper fields by name.
mostCurrent._vp.Initialize(mostCurrent.activityBA,"vp",(int)(2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),_h);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vp.AsView().getObject()),(int)(0),(int)(0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),_h);
mostCurrent._vp.Panels[(int)(0)].LoadLayout("addproduct.bal",mostCurrent.activityBA);
mostCurrent._vp.Panels[(int)(1)].LoadLayout("browse.bal",mostCurrent.activityBA);
mostCurrent._bar.Initialize("bar",mostCurrent.activityBA);
mostCurrent._wv_ama.LoadUrl("http://www."+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt"));
mostCurrent._btn_add.setText(mostCurrent._lang.Get((Object)("Produkthinzufugen1")));
mostCurrent._lbl_plimit.setText(mostCurrent._lang.Get((Object)("Preislimit")));
mostCurrent._btn_weiter.setText(mostCurrent._lang.Get((Object)("hinzufugen")));
_ar = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_addicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_addicon.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"add2.png").getObject()));
_searchicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_searchicon.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"search2.png").getObject()));
mostCurrent._bar.setNavigationMode(mostCurrent._bar.NAVIGATION_MODE_TABS);
_tab = new anywheresoftware.b4a.objects.StdActionBar.TabWrapper();
// Tab 0 (add) and tab 1 (search) match pager pages 0 and 1; _bar_tabchanged and _vp_pageselected
// keep them in step.
mostCurrent._bar.AddTab("").setIcon(_ar.GetApplicationDrawable("ic_add"));
_tab = new anywheresoftware.b4a.objects.StdActionBar.TabWrapper();
mostCurrent._bar.AddTab("").setIcon(_ar.GetApplicationDrawable("ic_search"));
mostCurrent._bar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.setTitle(mostCurrent._lang.Get((Object)("Produkthinzufugen")));
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Without EXTRA_TEXT, an empty _startlink opens the browse tab, and a set one fills the link field
// on the add tab. With it, the shared text is the link.
if (mostCurrent._activity.GetStartingIntent().HasExtra("android.intent.extra.TEXT")==anywheresoftware.b4a.keywords.Common.False) { 
if ((_startlink).equals("")) { 
mostCurrent._bar.setSelectedIndex((int)(1));
 }else {
mostCurrent._tb_link.setText((Object)(_startlink));
mostCurrent._bar.setSelectedIndex((int)(0));
 };
 }else {
_url = BA.ObjectToString(mostCurrent._activity.GetStartingIntent().GetExtra("android.intent.extra.TEXT"));
mostCurrent._tb_link.setText((Object)(_url));
 };
// Default condition; _spin_cond_itemclick changes it, and the checkbox can override it in
// _btn_weiter_click.
_condition = "New";
// Pro users get Neu and Gebraucht and the label is blanked; other users see only Neu and the
// label, which opens buypro when clicked.
if (_myversion.equals("pro")) { 
mostCurrent._spin_cond.Add("Neu");
mostCurrent._spin_cond.Add("Gebraucht");
mostCurrent._label3.setText("");
 }else {
mostCurrent._spin_cond.Add("Neu");
 };
_ar = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_b = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_b.setObject((android.graphics.drawable.BitmapDrawable)(_ar.GetApplicationDrawable("ic_clear_white_24dp")));
// Adds the close menu item shown in the bar; its event name close leads to _close_click.
mostCurrent._activity.AddMenuItem3("","close",_b.getBitmap(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back on the browse tab steps back in the web view, and back on the add tab is consumed without
 * closing; every other key returns false, so default handling continues.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._bar.getSelectedIndex()==1) { 
mostCurrent._wv_ama.Back();
 }else {
 };
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _bar_buttonclicked() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("bar button clicked");
return "";
}
public static String  _bar_tabchanged(int _position,anywheresoftware.b4a.objects.StdActionBar.TabWrapper _tab) throws Exception{
// Moves the pager to the chosen tab; the check skips the scroll when the pager is already on that
// page.
if (mostCurrent._vp.getCurrentPage()!=_position) { 
mostCurrent._vp.ScrollTo(_position,anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Copies the page now shown in the browser into the link field and switches to the add page.
 */
public static String  _btn_add_click() throws Exception{
mostCurrent._tb_link.setText((Object)(mostCurrent._wv_ama.getUrl()));
mostCurrent._bar.setSelectedIndex((int)(0));
mostCurrent._vp.ScrollTo((int)(0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Checks the limit, cuts the link down to a product id and starts the getproduct service.
 */
public static String  _btn_weiter_click() throws Exception{
int _litem = 0;
anywheresoftware.b4a.objects.WebViewWrapper _w1 = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
// Only an empty limit is rejected here; the text is parsed as a number later, in _jobdone.
if ((mostCurrent._tb_limit.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Du musst ein Limit eingeben","Fehler",mostCurrent.activityBA);
 }else {
_litem = 0;
// Everything from the last '/' on is cut off, and text without one, such as a bare product ID, stays
// whole. Example: a path ending in /dp/ID/ref=x becomes .../dp/ID. The "/d" step turns /dp/ into /productp/, and
// "productp" then becomes gp. "product/" is inserted after gp/, giving .../gp/product/ID, and
// stripping the fixed prefix leaves ID. A link with any other prefix keeps it.
_litem = mostCurrent._tb_link.getText().lastIndexOf("/");
if (_litem==-1) { 
_litem = mostCurrent._tb_link.getText().length();};
_link = mostCurrent._tb_link.getText().substring((int)(0),_litem);
// normalise the product link to the gp/product/ form
mostCurrent._link = mostCurrent._link.replace("/gp/","/dp/");
mostCurrent._link = mostCurrent._link.replace("aw/","");
mostCurrent._link = mostCurrent._link.replace("/d","/product");
mostCurrent._link = mostCurrent._link.replace("/dp/","/gp/");
mostCurrent._link = mostCurrent._link.replace("productp","gp");
// product/ is added after gp/ only when the link does not already contain /product/, so it is
// never doubled.
if (mostCurrent._link.contains("/product/")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._link = mostCurrent._link.replace("gp/","gp/product/");
 };
mostCurrent._link = mostCurrent._link.replace("https://www.amazon.de/gp/product/","");
// A web view given a Desktop user agent through reflection on its settings; its w1 prefix sends
// page-finished events to _w1_pagefinished.
_w1 = new anywheresoftware.b4a.objects.WebViewWrapper();
_w1.Initialize(mostCurrent.activityBA,"w1");
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(_w1.getObject());
_ref.Target = _ref.RunMethod("getSettings");
_ref.RunMethod2("setUserAgentString","Desktop","java.lang.String");
// The id and condition are written into getproduct's fields before the service is started.
mostCurrent._getproduct._asin0 = _link;
// The checked box replaces the condition with the text true.
if (mostCurrent._cb_onlyama.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._condition = "true";};
mostCurrent._getproduct._condition = _condition;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._getproduct.getObject()));
anywheresoftware.b4a.keywords.Common.Log(_link);
// The localised loading dialog stays up until the success branch of _jobdone hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._lang.Get((Object)("ladeproduktdaten"))));
 };
return "";
}
/**
 * Returns the full activity height when the width is at least 480 dip, else 90% of it. Example: at
 * density 2, 480 dip is 960 px; an activity 720 px wide and 1280 px tall is narrower than that, so
 * the result is 1280 - 128 = 1152 px.
 */
public static int  _calculateheight(boolean _hasactionbar,boolean _hastabs) throws Exception{
int _tmp = 0;
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(480))) { 
if (true) return anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(100),mostCurrent.activityBA);
 }else {
_tmp = 0;
if (_hasactionbar) { 
_tmp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(48));};
if (_hastabs) { 
_tmp = (int)(_tmp+anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(48)));};
if (true) return (int)(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(10),mostCurrent.activityBA));
 };
return 0;
}
/**
 * Closes this screen and returns to main.
 */
public static String  _close_click() throws Exception{
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Reads the display name of the default locale by reflection on java.util.Locale.
 */
public static String  _getdefaultlanguage() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (true) return BA.ObjectToString(_r.RunMethod("getDisplayName"));
return "";
}
/**
 * Creates fresh wrappers for each activity instance; the layouts loaded in activity_create bind
 * real views into them, and _link and _condition are reset as well.
 */
public static String  _globals() throws Exception{
mostCurrent._bar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._vp = new anywheresoftware.b4a.objects.StdActionBar.StdViewPager();
mostCurrent._lbl_plimit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tb_link = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._tb_limit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_weiter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ap = new lt.ralronia.amazonproduct();
mostCurrent._myproducts = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._prodsort = new anywheresoftware.b4a.objects.collections.List();
_link = "";
mostCurrent._wv_ama = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._btn_add = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lang = new anywheresoftware.b4a.objects.collections.Map();
_condition = "";
mostCurrent._spin_cond = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cb_onlyama = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * On success, parses the job into _ap, sets its price limit, stores it under _link and returns to
 * main; on failure, shows the error and keeps the screen open.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
float _limit = 0f;
double _factor = 0;
String _pricetxt = "";
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.Log("ANSWER:"+_job._getstring());
// _ap is reinitialised and refilled from the response on each call, so one object serves every
// add.
mostCurrent._ap._initialize(processBA);
mostCurrent._ap._refresh(_job._getstring());
if (mostCurrent._tb_limit.getText().contains("-")) { 
// a leading "-" means a percentage below the current price
_limit = (float)(Double.parseDouble(mostCurrent._tb_limit.getText().replace("-","")));
_factor = (100-_limit)/(double)100;
// Example: a limit of -10 and a price of 25 give a factor of 0.9 and a limit of 22.5.
_pricetxt = BA.NumberToString(_factor*Double.parseDouble(mostCurrent._ap._price));
// keep at most two decimal places
if (_pricetxt.indexOf(".")!=-1 && _pricetxt.substring((int)(_pricetxt.indexOf(".")+1)).length()>2) { 
// Keeps the dot and two digits without rounding, so 16.9915 becomes 16.99.
_pricetxt = _pricetxt.substring((int)(0),(int)(_pricetxt.indexOf(".")+3));
 };
mostCurrent._ap._setmypricelimit((float)(Double.parseDouble(_pricetxt)));
 }else {
// A plain limit is an absolute price; a comma decimal such as 12,50 becomes 12.5.
mostCurrent._ap._setmypricelimit((float)(Double.parseDouble(mostCurrent._tb_limit.getText().replace(",","."))));
 };
anywheresoftware.b4a.keywords.Common.Log("checking usable");
// A new link goes into the map and to the front of the order list; an existing link has its record
// replaced and is moved to the front, so each link appears only once in _prodsort.
if (mostCurrent._prodsort.IndexOf((Object)(_link))==-1) { 
anywheresoftware.b4a.keywords.Common.Log("myproducts.Put(link,ap.ToString)");
mostCurrent._myproducts.Put((Object)(_link),(Object)(mostCurrent._ap._tostring()));
anywheresoftware.b4a.keywords.Common.Log("prodsort.InsertAt(0,link)");
mostCurrent._prodsort.InsertAt((int)(0),(Object)(_link));
 }else {
anywheresoftware.b4a.keywords.Common.Log("myproducts.Remove(link)");
mostCurrent._myproducts.Remove((Object)(_link));
anywheresoftware.b4a.keywords.Common.Log("myproducts.Put(link,ap.ToString)");
mostCurrent._myproducts.Put((Object)(_link),(Object)(mostCurrent._ap._tostring()));
anywheresoftware.b4a.keywords.Common.Log("prodsort.RemoveAt(prodsort.IndexOf(link))");
mostCurrent._prodsort.RemoveAt(mostCurrent._prodsort.IndexOf((Object)(_link)));
mostCurrent._prodsort.InsertAt((int)(0),(Object)(_link));
 };
// Both files are rewritten together, so the map and the order list match when activity_create
// loads them next time.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",mostCurrent._myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst",mostCurrent._prodsort);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.Log("Error: "+_job._errormessage);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error: "+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
// The job is released in both branches.
_job._release();
return "";
}
public static String  _label3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._buypro.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_startlink = "";
_myversion = "";
return "";
}
/**
 * Any value other than Neu, which here can only be Gebraucht, maps to Used.
 */
public static String  _spin_cond_itemclick(int _position,Object _value) throws Exception{
if (_value.equals((Object)("Neu"))) { 
_condition = "New";
 }else {
_condition = "Used";
 };
return "";
}
/**
 * Moves the tab to match a swiped page; the check skips setting an index that is already selected.
 */
public static String  _vp_pageselected(int _position) throws Exception{
if (mostCurrent._bar.getSelectedIndex()!=_position) { 
mostCurrent._bar.setSelectedIndex(_position);};
return "";
}
/**
 * Page-finished handler for the w1 web view: it passes the final URL to getproduct, starts the
 * service again and replaces _link with that URL.
 */
public static String  _w1_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("PageFinished");
anywheresoftware.b4a.keywords.Common.Log("URL:"+_url);
mostCurrent._getproduct._link = _url;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._getproduct.getObject()));
mostCurrent._link = _url;
anywheresoftware.b4a.keywords.Common.Log("Link:"+mostCurrent._link);
return "";
}
}
