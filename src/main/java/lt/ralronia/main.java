/*
 * Runs the main screen: a list of watched products with price trend arrows, a slide-in side menu,
 * and optional recommendations fetched from a web service. Android lifecycle callbacks forward to
 * the process-wide processBA, which raises events by lowercase name, such as "activity_create",
 * into the static underscore subs below. onCreate installs a BALayout and WaitForLayout polls
 * until it has a width; afterFirstLayout then builds activityBA, runs _process_globals and
 * _globals, and raises create and resume in that order. The static subs share state through
 * mostCurrent and static fields, persist products in internal files, and get download results back
 * through _jobdone.
 */
package lt.ralronia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground: set in onCreate and onResume, cleared in onPause.
	 * The static subs reach their views only through it, and WaitForLayout and ResumeMessage
	 * compare against it to drop callbacks meant for an instance that is no longer current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set once WaitForLayout measures a nonzero width, so
	 * afterFirstLayout runs at most once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; it decides whether onCreate builds processBA
	 * and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so every module's process globals are reset only once per
     * process, not on each activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once from the application context on the first onCreate and kept in a static, so it
	 * outlives individual activity instances; every event and hook goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance event context, null until afterFirstLayout runs; onResume relies on that null
     * to tell that creation is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu;
     * stays null when no item was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive, so only one main instance stays around.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of looking up the activity_keypress sub; null means it has not been looked up
     * yet, so the lookup happens on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the very first creation in the process sets up processBA, loads the event subs of
        // this class and stores the display density used for scaling.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Clears the shared weak reference to the old activityBA so nothing reaches a stale
        // context before afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Creation is finished asynchronously: the layout has no size yet, so WaitForLayout polls
        // until it does. The poll is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // its creation is skipped entirely.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so ids for this layout start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals allocates the per-activity wrappers, and both
        // must run before activity_create, which initializes those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after create so later recreations pass false to activity_create and skip
		// the processBA setup in onCreate.
		isFirst = false;
		// activity_create can start other activities, so the current instance is checked again and
		// resume is raised only if this one is still in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and only on API 11 or later, so menu
        // items added during activity_create, such as the add button, show up in the action bar.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items collect before the options menu is built; a null list means no item was ever
		// added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, which this class provides; failures in the reflection calls are only
            // printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu completely and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when nothing was added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar are shown as action bar icons when there is room,
				        // otherwise they go to the overflow menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased and gets "_click" appended when the item is clicked, so
			// AddMenuItem3 with "addClick" ends up calling _addclick_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button arrives here with android.R.id.home and is routed to
    // activity_actionbarhomeclick, which toggles the side menu.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
       // The focus event is raised only when a matching sub exists; none is defined in this class.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            // The menu item title is passed as the event sender.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object so other modules can pass it to StartActivity or StartService.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The sub lookup happens once and is then cached for all later key presses.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 or later the back key is consumed at once and the keypress sub runs later
            // from the handler; if that sub returns false, runDirectly finishes the activity
            // itself.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys are handled synchronously; if the sub does not consume them they fall
                // through to the default handling.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
                
        }
        return super.onKeyDown(keyCode, event);	
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result or true counts as consumed. For back with a false result the activity
            // is finished explicitly, because the default back handling no longer runs; with
            // _activity_keypress this happens whenever the side menu is closed.
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same lazy lookup and consume rule as onKeyDown, for the activity_keyup sub.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
		// _activity is null when creation never got past waiting for layout; then no pause event
		// is raised.
		if (_activity == null)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed: true when the activity is closing, false when it
        // only goes to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes isAnyActivityVisible report this screen as hidden and makes
        // pending ResumeMessage and WaitForLayout runs do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a recreation can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted instead of raised directly so it runs after the lifecycle
        // call returns; it is checked again against mostCurrent at that point.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
		public void run() {
			// Skips the resume if the activity paused again, or another instance took over, before
			// the posted message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes; the intent data goes to processBA
        // alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and allocates the per-activity view and
		// collection wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static boolean isAnyActivityVisible() {
        // True when any listed activity module has a current instance, that is, one that has
        // resumed and not yet paused.
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (settings.mostCurrent != null);
        vis = vis | (loadama.mostCurrent != null);
        vis = vis | (intro.mostCurrent != null);
        vis = vis | (artikelstats.mostCurrent != null);
        vis = vis | (buypro.mostCurrent != null);
        vis = vis | (addproduct.mostCurrent != null);
        vis = vis | (wishlist.mostCurrent != null);
        return vis;
    }
    static class WaitForLayout implements Runnable {
        public void run() {
            // Once creation has been triggered, further posted runs stop immediately.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A zero width means the layout is not measured yet; it retries every 5 ms until it
            // is.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout parameters at the measured size before the activity's views are
            // built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * UI strings loaded from de.map or en.map in the assets by _getuserdata; read by key, for example
 * "DeineProdukte" for the title.
 */
public static anywheresoftware.b4a.objects.collections.Map _lang = null;
/**
 * One-shot timer whose tick rebuilds the product list and then disables itself.
 */
public static anywheresoftware.b4a.objects.Timer _tmr = null;
/**
 * Contents of user.dat; the value "pro" hides ads and the upgrade entry and lets showemp.txt
 * control recommendations.
 */
public static String _myversion = "";
/**
 * Whether recommendations are requested after the list is built; starts true and only pro users
 * can switch it through showemp.txt.
 */
public static boolean _addemp = false;
/**
 * True while the side menu is open; the back key and the close paths reset it.
 */
public static boolean _mnuopen = false;
public static anywheresoftware.b4a.objects.Timer _tmr_rate = null;
public anywheresoftware.b4a.objects.StdActionBar _bar = null;
public de.amberhome.actionbarhelper.ActionBarHelper _abh = null;
public anywheresoftware.b4a.objects.StdActionBar.StdViewPager _vp = null;
/**
 * Maps each product key from _prodsort to the product's stored string form, which
 * amazonproduct._fromstring parses.
 */
public anywheresoftware.b4a.objects.collections.Map _myproducts = null;
/**
 * Product keys in display order; either a plain ASIN or a full product-page link.
 */
public anywheresoftware.b4a.objects.collections.List _prodsort = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scv_products = null;
public static String _appclicks = "";
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _av = null;
/**
 * Y position right below the last product row, where _addsimilar places the recommendations
 * header.
 */
public static int _simtop = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_menu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ver = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_menu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldark = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public lt.ralronia.starter _starter = null;
public lt.ralronia.settings _settings = null;
public lt.ralronia.loadama _loadama = null;
public lt.ralronia.intro _intro = null;
public lt.ralronia.artikelstats _artikelstats = null;
public lt.ralronia.buypro _buypro = null;
public lt.ralronia.getproduct _getproduct = null;
public lt.ralronia.addproduct _addproduct = null;
public lt.ralronia.checkproducts _checkproducts = null;
public lt.ralronia.wishlist _wishlist = null;
public lt.ralronia.checkblitz _checkblitz = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.cybermonday _cybermonday = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
public static String  _activity_actionbarhomeclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("HOMECLICK");
// The menu counts as closed when its panel sits exactly at -100%x, where _activity_create placed
// it; then it opens. Otherwise the pager and the menu slide back over 200 ms and the dimming strip
// is removed.
if (mostCurrent._pnl_menu.getLeft()==-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
_showmenu();
 }else {
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnldark.RemoveView();
mostCurrent._vp.AsView().SetLayoutAnimated((int) (200),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl_menu.SetLayoutAnimated((int) (200),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
uk.co.martinpearman.b4a.androidresources.AndroidResources _ar = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
int _h = 0;
// Background services are started on every create, not only the first.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._checkblitz.getObject());
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._cybermonday.getObject());
// The rating timer fires once, one second after create; its tick runs _ratenow and disables
// itself.
_tmr_rate.Initialize(processBA,"tmr_rate",(long) (1000));
_tmr_rate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
anywheresoftware.b4a.keywords.Common.Log(_getdefaultlanguage());
mostCurrent._pnl_menu.Initialize(mostCurrent.activityBA,"menu");
mostCurrent._pnl_menu.LoadLayout("menu",mostCurrent.activityBA);
// The menu panel is added full size but entirely off-screen to the left; that position is what the
// menu toggles test for.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_menu.getObject()),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Must run before the title is set, since it fills _lang and loads the stored products.
_getuserdata();
mostCurrent._activity.setTitle(_lang.Get((Object)("DeineProdukte")));
mostCurrent._pnldark.Initialize(mostCurrent.activityBA,"pnldark");
// first start: show the introduction
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt")==anywheresoftware.b4a.keywords.Common.False) { 
// appclicks.txt is first written by _ratenow on the rating timer tick, so the introduction appears
// only while that file is still missing.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._intro.getObject()));
 };
_ar = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
// The pager gets the full activity height, since _calculateheight returns 100%y here.
_h = _calculateheight(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vp.Initialize(mostCurrent.activityBA,"vp",(int) (1),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_h);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vp.AsView().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_h);
// The one-page pager holds the main.bal layout in its only panel.
mostCurrent._vp.Panels[(int) (0)].LoadLayout("main.bal",mostCurrent.activityBA);
mostCurrent._bar.Initialize("bar",mostCurrent.activityBA);
mostCurrent._bar.setNavigationMode((int) (mostCurrent._bar.NAVIGATION_MODE_STANDARD));
mostCurrent._bar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.setObject((android.graphics.drawable.BitmapDrawable)(_ar.GetApplicationDrawable("ic_add_circle_white_24dp")));
// The add icon is placed in the action bar with event "addClick"; a click reaches _addclick_click,
// which opens the add product screen.
mostCurrent._activity.AddMenuItem3("","addClick",_icon.getBitmap(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._abh.Initialize(mostCurrent.activityBA);
// Replaces the up indicator with a menu icon, so the home button acts as the side menu toggle.
mostCurrent._abh.SetHomeAsUpIndicator(mostCurrent.activityBA,(android.graphics.drawable.Drawable)(_ar.GetApplicationDrawable("ic_menu_white_24dp")));
mostCurrent._abh.Show();
_tmr.Initialize(processBA,"tmr",(long) (1000));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._checkproducts.getObject());
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._scv_products.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// The ad view is only initialized here; _addsimilar adds it to the list for non-pro users.
mostCurrent._av.Initialize(mostCurrent.activityBA,"av","ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back with the menu open closes the menu without animation and consumes the key. Any other case
// returns false, and for back HandleKeyDelayed.runDirectly then finishes the activity.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && _mnuopen==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vp.AsView().setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._pnl_menu.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (-100),mostCurrent.activityBA));
mostCurrent._pnldark.RemoveView();
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) {
mostCurrent._myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
mostCurrent._prodsort = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
mostCurrent._myproducts.Initialize();
mostCurrent._prodsort.Initialize();
 };
_addmyproducts();
return "";
}
public static String  _activity_touch(int _action,float _x,float _y) throws Exception{
if (_x<1000) { 
anywheresoftware.b4a.keywords.Common.Log("Hallo1");
if (_y<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) 10,mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.Log("Hallo");
 };
 };
return "";
}
public static String  _addclick_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addproduct.getObject()));
return "";
}
public static String  _addmyproducts() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_prod = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.ImageViewWrapper _div = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_prc = null;
de.donmanfred.IconButtonWrapper _btn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_prc = null;
lt.ralronia.amazonproduct _p = null;
int _y = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
boolean _cache = false;
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
String _asin = "";
String _query = "";
int _i = 0;
String _link = "";
try { 
// Clears every row, including any recommendations and ad, before rebuilding.
mostCurrent._scv_products.getPanel().RemoveAllViews();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._scv_products.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_y = 0;
// The first row starts 2%x below the top of the scroll panel.
_y = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
// With no products a single centered placeholder label from _lang is shown; the loops below then
// do nothing.
if (mostCurrent._prodsort.getSize()<1) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"nolabel");
_lbl.setTextSize((float) (15));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setText(_lang.Get((Object)("noproducts")));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl.getObject()),(int) (0),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
 };
{
final int step335 = 1;
// Walks the products in _prodsort order and parses each stored string into an amazonproduct. Any
// exception inside one row is logged and only that product is skipped.
final int limit335 = (int) (mostCurrent._prodsort.getSize()-1);
for (_i = (int) (0) ; (step335 > 0 && _i <= limit335) || (step335 < 0 && _i >= limit335); _i = ((int)(0 + _i + step335)) ) {
try { 
_p = new lt.ralronia.amazonproduct();
_p._initialize(processBA);
_p._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get(mostCurrent._prodsort.Get(_i))));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_prc = new anywheresoftware.b4a.objects.LabelWrapper();
_btn = new de.donmanfred.IconButtonWrapper();
_img_prc = new anywheresoftware.b4a.objects.ImageViewWrapper();
_div = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img_prod = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl.Initialize(mostCurrent.activityBA,"lbl_title");
_lbl.setTextSize((float) (16));
_lbl.setText(_p._title);
_lbl_prc.Initialize(mostCurrent.activityBA,"lbl_price");
_lbl_prc.setTextSize((float) (15));
_lbl_prc.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbl_prc.setText(_p._price);
_lbl_prc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// green inside the price limit, red otherwise
if (_p._inpricelimit()) { 
_lbl_prc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (142),(int) (60)));
 }else {
_lbl_prc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (211),(int) (47),(int) (47)));
 };
// The product key is stored as the tag on the title and the buy button, so the click handlers can
// find the product or build its link.
_lbl.setTag(mostCurrent._prodsort.Get(_i));
anywheresoftware.b4a.keywords.Common.Log("PRODSORTITEM:"+BA.ObjectToString(mostCurrent._prodsort.Get(_i)));
_btn.Initialize(processBA,"btn_buy");
_btn.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (136),(int) (209)));
_btn.setIcon(anywheresoftware.b4a.keywords.Common.False,uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationDrawable("ic_cart"));
_img_prc.Initialize(mostCurrent.activityBA,"img_prc");
_img_prc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_div.Initialize(mostCurrent.activityBA,"div");
_div.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_img_prod.Initialize(mostCurrent.activityBA,"img_prod");
_img_prod.setTag((Object)(_p._imagelink));
_img_prod.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img_prod.setTag((Object)(_p._imagelink));
_img_prod.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btn.setTag(mostCurrent._prodsort.Get(_i));
// Trend arrow only when a price is present: up.png when the start price is below the current
// price, otherwise down.png, and norm.png when both strings are equal. For example start "19.99"
// and price "24.99" gives up.png. A price that does not parse throws before any view of the row is
// added.
if (anywheresoftware.b4a.keywords.Common.Not((_p._price).equals(""))) { 
if (Double.parseDouble(_p._startprice)<Double.parseDouble(_p._price)) { 
_img_prc.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"up.png").getObject()));
 }else {
_img_prc.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"down.png").getObject()));
 };
if ((_p._startprice).equals(_p._price)) { 
_img_prc.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"norm.png").getObject()));
 };
 };
anywheresoftware.b4a.keywords.Common.Log(_p._price+" : "+BA.NumberToString(_p._mypricelimit));
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"img");
_img.setTag((Object)(_p._imagelink));
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kreis.png").getObject()));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// A row is laid out only when the product has a price: a white card 96%x wide, the image as a 19%x
// square, the title from 23%x, the arrow at 63.5%x, the price at 60%x and the buy button at 77%x.
if (anywheresoftware.b4a.keywords.Common.Not((_p._price).equals(""))) { 
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_div.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (96),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_img_prod.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (39),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_img_prc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (63.5),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (9),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (9),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl_prc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3.5),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.5),mostCurrent.activityBA));
// Each row advances y by 1%y plus 23%x; with 1%y at 19 px and 23%x at 248 px that is 267 px per
// row. The panel height follows so the scroll view can scroll to the last row.
_y = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().setHeight(_y);
 };
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_img_prod.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
// product images are cached under a file name derived from the image link
_cache = false;
// "--" means the product has no image. The cache file name replaces ".", "/" and ":" with "_", so
// a link such as "a.b/c:d" is cached as "a_b_c_d".
if (anywheresoftware.b4a.keywords.Common.Not(_p._imagelink.equals("--"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_p._imagelink.replace(".","_").replace("/","_").replace(":","_")))) { 
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is named after the image link; _jobdone later matches that name against view tags to
// know which views receive the image.
_job._initialize(processBA,_p._imagelink,maindownloader.getObject());
_job._download(_p._imagelink);
 }else {
_cache = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// A cached image is drawn right away; a failed load is only logged and the row stays without an
// image.
if (_cache==anywheresoftware.b4a.keywords.Common.True) { 
try { 
_fitcenterbitmap(_img_prod,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_p._imagelink.replace(".","_").replace("/","_").replace(":","_")));
 } 
       catch (Exception e170) {
			processBA.setLastException(e170);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 };
// The title is shortened to fit its label height, with "..." appended when cut.
_lbl.setText(_setheight(_lbl,_lbl.getText()));
 } 
       catch (Exception e176) {
			processBA.setLastException(e176);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 }
};
// comma separated ASIN list for the recommendation request
_query = "";
{
// A key that contains the product-page prefix contributes only the part after it, empty keys are
// skipped, and the rest are joined by commas; keys "A1" and that prefix followed by "B2" give
// "A1,B2".
final int step364 = 1;
final int limit364 = (int) (mostCurrent._prodsort.getSize()-1);
for (_i = (int) (0) ; (step364 > 0 && _i <= limit364) || (step364 < 0 && _i >= limit364); _i = ((int)(0 + _i + step364)) ) {
_link = BA.ObjectToString(mostCurrent._prodsort.Get(_i));
if (_link.contains("https://www.amazon.de/gp/product/")) { 
_asin = _link.replace("https://www.amazon.de/gp/product/","");
 }else {
_asin = _link;
 };
if ((_asin).equals("")) { 
 }else {
if (_query.length()>0) { 
_query = _query+","+_asin;
 }else {
_query = _asin;
 };
 };
 }
};
anywheresoftware.b4a.keywords.Common.Log("QUERY:"+_query);
// Remembered so _addsimilar can place the recommendations directly below the last row.
_simtop = _y;
// Recommendations are requested only when enabled and at least one product exists; the "/simi/"
// job name routes the answer to _addsimilar through _jobdone.
if (_addemp==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._prodsort.getSize()>0) { 
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"/simi/",maindownloader.getObject());
_job._download("http://wama-service.example/wama/getsimilar.php?ASINS="+_query);
 };
 };
 } 
       catch (Exception e204) {
			// Any failure outside the per-row handling is logged and the user sees a short error
			// toast.
			processBA.setLastException(e204);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Fehler beim Laden deiner Produkte",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _addsimilar(String _soup) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl_emp = null;
String[] _lines = null;
int _y = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl_ti = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_pr = null;
de.donmanfred.IconButtonWrapper _btn_atp = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_prc = null;
anywheresoftware.b4a.objects.ImageViewWrapper _div = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img_pro = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
String _title = "";
String _imagelink = "";
String _price = "";
String _asin = "";
boolean _cache = false;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
String[] _line = null;
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
try { 
// records are separated by "/=/", fields by ":;:"
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split("/=/",_soup);
_lbl_emp = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_emp.Initialize(mostCurrent.activityBA,"lbl_emp");
_lbl_emp.setText("Empfehlungen");
_lbl_emp.setTextSize((float) (12));
_lbl_emp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lbl_emp.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The header sits 1%y above _simtop, where the product rows ended.
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl_emp.getObject()),(int) (0),(int) (_simtop-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
_y = 0;
// Pro users get the recommendations 5%y below the header. Others get them after a centered 320x50
// dip banner placed at 7%y and 2%y of extra space; if the ad fails, the rows start at 7%y.
if ((_myversion).equals("pro")) { 
_y = (int) (_simtop+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
 }else {
_y = (int) (_simtop+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
try { 
mostCurrent._scv_products.getPanel().AddView((android.view.View)(mostCurrent._av.getObject()),(int) ((mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)))/(double)2),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._av.LoadAd();
_y = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 };
{
final int step16 = 1;
final int limit16 = (int) (_lines.length-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
anywheresoftware.b4a.keywords.Common.Log(_lines[_i]);
_line = new String[(int) (0)];
java.util.Arrays.fill(_line,"");
_line = anywheresoftware.b4a.keywords.Common.Regex.Split(":;:",_lines[_i]);
anywheresoftware.b4a.keywords.Common.Log("LENGTH:"+BA.NumberToString(_line.length));
try { 
// Only records with exactly four fields become rows; others, such as an empty trailing record, are
// logged and skipped.
if (_line.length==4) { 
_title = _line[(int) (0)].replace("Title=","");
_imagelink = _line[(int) (1)].replace("IMG_Link=","");
// The field prefixes are stripped and the price gets a euro sign, so "Price=EUR 12,99" shows as
// "12,99€"; an empty price becomes "-".
_price = _line[(int) (2)].replace("Price=","").replace("EUR ","")+"€";
if ((_price).equals("€")) { 
_price = "-";
 };
_asin = _line[(int) (3)].replace("ASIN=","");
_lbl_ti = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_pr = new anywheresoftware.b4a.objects.LabelWrapper();
_btn_atp = new de.donmanfred.IconButtonWrapper();
_img_prc = new anywheresoftware.b4a.objects.ImageViewWrapper();
_div = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img_pro = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbl_ti.Initialize(mostCurrent.activityBA,"lbl_ti");
_lbl_ti.setTextSize((float) (16));
_lbl_ti.setText(_title);
_lbl_pr.Initialize(mostCurrent.activityBA,"lbl_pr");
_lbl_pr.setTextSize((float) (15));
_lbl_pr.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbl_pr.setText(_price);
_lbl_pr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl_pr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (142),(int) (60)));
_btn_atp.Initialize(processBA,"btn_atp");
_btn_atp.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (136),(int) (209)));
_btn_atp.setIcon(anywheresoftware.b4a.keywords.Common.False,uk.co.martinpearman.b4a.androidresources.AndroidResources.GetApplicationDrawable("ic_add"));
// The ASIN on the add button lets _btn_atp_click open the add product screen with that product.
_btn_atp.setTag((Object)(_asin));
_img_prc.Initialize(mostCurrent.activityBA,"img_prc");
_img_prc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_div.Initialize(mostCurrent.activityBA,"div");
_div.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_img_pro.Initialize(mostCurrent.activityBA,"img_pro");
_img_pro.setTag((Object)(_imagelink));
_img_pro.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img_pro.setTag((Object)(_imagelink));
_cache = false;
if (_imagelink.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_imagelink.replace(".","_").replace("/","_").replace(":","_"))==anywheresoftware.b4a.keywords.Common.False) { 
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The "0simimg0" prefix tells _jobdone that this image belongs to a recommendation; the rest of
// the name is the image link used for tag matching and the cache file name.
_job._initialize(processBA,"0simimg0"+_imagelink,maindownloader.getObject());
_job._download(_imagelink);
 }else {
_cache = anywheresoftware.b4a.keywords.Common.True;
 };
 };
_img_pro.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"img");
_img.setTag((Object)(_imagelink));
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kreis.png").getObject()));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_div.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (96),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_img_pro.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl_ti.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (39),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_lbl_pr.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().AddView((android.view.View)(_btn_atp.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3.5),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.5),mostCurrent.activityBA));
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_img_pro.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
if (_cache==anywheresoftware.b4a.keywords.Common.True) { 
try { 
_fitcenterbitmap(_img_pro,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_imagelink.replace(".","_").replace("/","_").replace(":","_")));
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 };
_lbl_ti.setText(_setheight(_lbl_ti,_lbl_ti.getText()));
// After the image is set, the title's tag becomes the ASIN, which _lbl_ti_click uses to open the
// product.
_lbl_ti.setTag((Object)(_asin));
_img_pro.setTag((Object)(_asin));
// Rows advance by the same 1%y plus 23%x as the product list, and the panel grows with them.
_y = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+_y+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
mostCurrent._scv_products.getPanel().setHeight(_y);
 };
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 }
};
 } 
       catch (Exception e74) {
			processBA.setLastException(e74);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _bar_tabchanged(int _position,anywheresoftware.b4a.objects.StdActionBar.TabWrapper _tab) throws Exception{
// Moves the pager only when the tab differs from the current page, without animation.
if (mostCurrent._vp.getCurrentPage()!=_position) { 
mostCurrent._vp.ScrollTo(_position,anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _btn_atp_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _url = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_url = "";
// The tag holds an ASIN or a full link; a bare ASIN gets the product-page prefix, and the link is
// handed to the add product screen before it starts.
_url = BA.ObjectToString(_b.getTag());
if (anywheresoftware.b4a.keywords.Common.Not(_url.contains("https://www.amazon.de/gp/product/"))) { 
_url = "https://www.amazon.de/gp/product/"+_url;
 };
mostCurrent._addproduct._startlink = _url;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addproduct.getObject()));
return "";
}
public static String  _btn_buy_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _url = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.Log("b.tag:"+BA.ObjectToString(_b.getTag()));
_url = "";
// Same normalization as _btn_atp_click; the resulting link is opened through _openproductonamazon.
_url = BA.ObjectToString(_b.getTag());
if (anywheresoftware.b4a.keywords.Common.Not(_url.contains("https://www.amazon.de/gp/product/"))) { 
_url = "https://www.amazon.de/gp/product/"+_url;
 };
_openproductonamazon(_url);
return "";
}
public static int  _calculateheight(boolean _hasactionbar,boolean _hastabs) throws Exception{
int _h = 0;
int _bars = 0;
_h = 0;
// Both branches end with 100%y, so the result is the full activity height whatever the arguments
// are.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (480))) { 
_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);}
else {
if (_hasactionbar) { 
_bars = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));};
if (_hastabs) { 
_bars = _bars+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));};
_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);};
return _h;
}
public static String  _fitcenterbitmap(anywheresoftware.b4a.objects.ImageViewWrapper _iv,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _diff = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _leftover = null;
try { 
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Draws straight onto the image view's canvas, cleared to white first.
_c1.Initialize((android.view.View)(_iv.getObject()));
_c1.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// scale the bitmap into the view keeping its aspect ratio, centered
if ((double)(1*_bmp.getWidth())/_bmp.getHeight()>(double)(1*_iv.getWidth())/_iv.getHeight()) { 
// A bitmap wider than the view is letterboxed: it spans the full width and is centered vertically.
// A 400x200 bitmap in a 200x200 view gives diff (200-100)/2 = 50, drawn into (0,50,200,150).
// Otherwise it is pillarboxed with the same math on the width.
_diff = (int) ((_iv.getHeight()-(double)(_bmp.getHeight()*1)/_bmp.getWidth()*_iv.getWidth())/(double)2);
_r.Initialize((int) (0),_diff,_iv.getWidth(),(int) (_iv.getHeight()-_diff));
 }else {
_diff = (int) ((_iv.getWidth()-_bmp.getWidth()*1/(double)_bmp.getHeight()*_iv.getHeight())/(double)2);
_r.Initialize(_diff,(int) (0),(int) (_iv.getWidth()-_diff),_iv.getHeight());
 };
_c1.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
anywheresoftware.b4a.keywords.Common.Log("RDL:"+BA.NumberToString(_r.getLeft()));
_leftover = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Paints the area left of the drawn bitmap white; in the letterbox case its left edge is 0, so
// nothing is painted.
_leftover.Initialize((int) (0),(int) (0),_r.getLeft(),_r.getBottom());
_c1.DrawRect((android.graphics.Rect)(_leftover.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_iv.Invalidate();
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
// If drawing fails the bitmap is set directly on the view, unscaled by this method.
_iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _getdefaultlanguage() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Calls Locale.getDefault through reflection and returns its display name, for example "Deutsch
// (Deutschland)" for a German locale; _getuserdata looks for "Deutsch" in it.
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
return BA.ObjectToString(_r.RunMethod("getDisplayName"));
}
public static String  _getuserdata() throws Exception{
// German locales load the de.map strings and default myurl.txt to the German store domain; all
// others load en.map and the international domain. An existing myurl.txt is never overwritten.
if (_getdefaultlanguage().contains("Deutsch")) { 
_lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"de.map");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt"))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt","amazon.de");
 };
 }else {
_lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"en.map");
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt"))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myurl.txt","amazon.com");
 };
 };
// When user.dat is missing it is created with "stan" but not read, so on that first run _myversion
// keeps its previous value.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat")) { 
_myversion = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat");
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat","stan");
 };
// Same loading rule as _activity_resume; otherwise both collections start empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) {
mostCurrent._myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
mostCurrent._prodsort = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
mostCurrent._myproducts.Initialize();
mostCurrent._prodsort.Initialize();
 };
// Only pro users consult showemp.txt: "true" enables recommendations, any other content disables
// them, and a missing file is created with "true". Non-pro users keep the default true from
// _process_globals.
if ((_myversion).equals("pro")) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt")) {
if (anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt").equals("true")) {
_addemp = anywheresoftware.b4a.keywords.Common.True;
 }else {
_addemp = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"showemp.txt","true");
_addemp = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
public static String  _globals() throws Exception{
// Runs through the "globals" event before activity_create and allocates every per-activity wrapper
// that the subs later initialize or assign; it also resets _appclicks and _simtop.
mostCurrent._bar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._abh = new de.amberhome.actionbarhelper.ActionBarHelper();
mostCurrent._vp = new anywheresoftware.b4a.objects.StdActionBar.StdViewPager();
mostCurrent._myproducts = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._prodsort = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._scv_products = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_appclicks = "";
mostCurrent._av = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_simtop = 0;
mostCurrent._pnl_menu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_ver = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lv_menu = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._pnldark = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv_lp = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bc = null;
// Routes a finished download by job name: "/simi/" carries the recommendation text, "0simimg0"
// marks a recommendation image, and anything else is a product image named by its link. Failures
// are only logged, and the job is released in every case.
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
if (_job._jobname.contains("/simi/")) { 
_addsimilar(_job._getstring());
 }else if(_job._jobname.contains("0simimg0")) { 
try { 
_iv_lp = new anywheresoftware.b4a.objects.ImageViewWrapper();
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Walks every view of the activity and picks those whose string tag equals the image link taken
// from the job name.
final anywheresoftware.b4a.BA.IterableList group7 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_cv.setObject((android.view.View)(group7.Get(index7)));
if (_cv.getTag() instanceof String) { 
_job._jobname = _job._jobname.replace("0simimg0","");
if (_cv.getTag().equals((Object)(_job._jobname))) { 
_iv_lp.setObject((android.widget.ImageView)(_cv.getObject()));
_iv_lp.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Each matching view gets the bitmap scaled in, and the bitmap is saved as a JPEG at quality 100
// under the sanitized link name, so the next list build loads it from the cache.
_fitcenterbitmap(_iv_lp,_job._getbitmap());
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_job._jobname.replace(".","_").replace("/","_").replace(":","_"),anywheresoftware.b4a.keywords.Common.False);
_bc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bc = _job._getbitmap();
_bc.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
 };
}
;
 } 
       catch (Exception e75) {
			processBA.setLastException(e75);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 }else {
try { 
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Same matching, drawing and caching as the recommendation branch, using the job name unchanged as
// the link.
final anywheresoftware.b4a.BA.IterableList group95 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen95 = group95.getSize()
;int index95 = 0;
;
for (; index95 < groupLen95;index95++){
_cv.setObject((android.view.View)(group95.Get(index95)));
if (_cv.getTag() instanceof String) { 
if (_cv.getTag().equals((Object)(_job._jobname))) { 
_iv_lp = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv_lp.setObject((android.widget.ImageView)(_cv.getObject()));
_iv_lp.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_fitcenterbitmap(_iv_lp,_job._getbitmap());
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_job._jobname.replace(".","_").replace("/","_").replace(":","_"),anywheresoftware.b4a.keywords.Common.False);
_bc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bc = _job._getbitmap();
_bc.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
 };
 };
}
;
 } 
       catch (Exception e118) {
			processBA.setLastException(e118);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.Log("Error: "+_job._errormessage);
 };
_job._release();
return "";
}
public static String  _lbl_ti_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
String _asin = "";
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_asin = "";
// The tag holds the recommendation's ASIN; it is turned into a product-page link and opened
// through the redirect.
_asin = BA.ObjectToString(_l.getTag());
if (anywheresoftware.b4a.keywords.Common.Not(_asin.contains("https://www.amazon.de/gp/product/"))) { 
_asin = "https://www.amazon.de/gp/product/"+_asin;
 };
_openproductonamazon(_asin);
return "";
}
public static String  _lbl_title_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
lt.ralronia.amazonproduct _p = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_p = new lt.ralronia.amazonproduct();
_p._initialize(processBA);
// The tag is the product key; it is handed to artikelstats as _link before that activity starts.
_p._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get(_l.getTag())));
mostCurrent._artikelstats._link = BA.ObjectToString(_l.getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._artikelstats.getObject()));
return "";
}
public static String  _lv_menu_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _i2 = null;
// The values compared here are the ones _showmenu stores with each list entry; each branch checks
// its value independently.
if (_value.equals((Object)("home"))) { 
// "home" closes the menu without animation.
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._vp.AsView().setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._pnl_menu.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (-100),mostCurrent.activityBA));
mostCurrent._pnldark.RemoveView();
 };
if (_value.equals((Object)("deal"))) { 
_openproductonamazon("https://www.amazon.de/gp/angebote");
 };
if (_value.equals((Object)("import"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._wishlist.getObject()));
 };
if (_value.equals((Object)("add"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addproduct.getObject()));
 };
if (_value.equals((Object)("settings"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._settings.getObject()));
 };
if (_value.equals((Object)("pro"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._buypro.getObject()));
 };
if (_value.equals((Object)("rate"))) { 
// Play Store app first, browser as fallback
try { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id=lt.ralronia");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser("https://play.google.com/store/apps/details?id=lt.ralronia")));
 };
 };
if (_value.equals((Object)("share"))) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// "share" sends a plain text message through the system chooser.
_i.Initialize("android.intent.action.SEND","");
_i.PutExtra("android.intent.extra.TEXT","Schau dir wAma - Amazon Preisalarm an\nhttps://play.google.com/store/apps/details?id=lt.ralronia");
_i.SetType("text/plain");
_i.WrapAsIntentChooser("Teilen via");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
 };
if (_value.equals((Object)("howto"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._intro.getObject()));
 };
if (_value.equals((Object)("support"))) { 
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser("http://wama-service.example/wama/website/page1.html")));
 };
if (_value.equals((Object)("impressum"))) { 
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser("http://wama-service.example/wama/website/page2.html")));
 };
return "";
}
public static String  _menu_click() throws Exception{
// Same open-or-close test as the home button, but closing moves the views at once instead of
// animating them.
if (mostCurrent._pnl_menu.getLeft()==-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
_showmenu();
 }else {
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._vp.AsView().setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._pnl_menu.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (-100),mostCurrent.activityBA));
mostCurrent._pnldark.RemoveView();
 };
return "";
}
public static String  _openproductonamazon(String _url) throws Exception{
String _redirectlink = "";
anywheresoftware.b4a.phone.Phone.PhoneIntents _i2 = null;
_redirectlink = "";
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// the product link is opened through the redirect page, with the affiliate id when one is stored
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt")) { 
// The product link is URL-encoded as UTF-8 so it survives as a single query parameter; the content
// of affi.txt is appended as it is stored.
_redirectlink = "http://www.wama-service.example/wama/rdr.php?link="+java.net.URLEncoder.encode(_url,"UTF-8")+"&affi="+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt");
 }else {
_redirectlink = "http://www.wama-service.example/wama/rdr.php?link="+java.net.URLEncoder.encode(_url,"UTF-8");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser(_redirectlink)));
return "";
}
public static String  _pnldark_click() throws Exception{
// Tapping the dimmed strip beside the open menu closes the menu.
mostCurrent._vp.AsView().setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._pnl_menu.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (-100),mostCurrent.activityBA));
mostCurrent._pnldark.RemoveView();
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _pollfish_onpollfishsurveynotavailable() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("survey not available");
return "";
}
public static String  _pollfish_onpollfishsurveyreceived() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("survey received");
return "";
}
public static void  initializeProcessGlobals() {
    
    // Resets the process globals of every module once per process; a failure is rethrown
    // unchecked, which aborts activity creation.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        anywheresoftware.b4a.samples.httputils2.httputils2service._process_globals();
main._process_globals();
starter._process_globals();
settings._process_globals();
loadama._process_globals();
intro._process_globals();
artikelstats._process_globals();
buypro._process_globals();
getproduct._process_globals();
addproduct._process_globals();
checkproducts._process_globals();
wishlist._process_globals();
checkblitz._process_globals();
charts._process_globals();
cybermonday._process_globals();
statsdownloader._process_globals();
maindownloader._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
_lang = new anywheresoftware.b4a.objects.collections.Map();
_tmr = new anywheresoftware.b4a.objects.Timer();
_myversion = "";
// Recommendations default to enabled; only _getuserdata for pro users can change this.
_addemp = anywheresoftware.b4a.keywords.Common.True;
_mnuopen = anywheresoftware.b4a.keywords.Common.False;
_tmr_rate = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _ratenow() throws Exception{
int _resp = 0;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _i2 = null;
// counts app starts in appclicks.txt and asks once for a rating after more than three
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt")) {
// The file holds a counter written by this method. A missing file gets "1"; afterwards each tick
// adds one, so the ticks write "1", "2", "3" and "4", and the fifth tick, reading "4", shows the
// prompt.
mostCurrent._appclicks = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt");
anywheresoftware.b4a.keywords.Common.Log("APC:"+mostCurrent._appclicks);
if (mostCurrent._appclicks.contains("Done")) { 
 }else if(Double.parseDouble(mostCurrent._appclicks)>3) { 
// "Done" is written before the answer is checked, so the prompt never appears again whatever the
// user chooses.
mostCurrent._appclicks = "Done";
anywheresoftware.b4a.keywords.Common.Log("Msgbox2");
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2("Wir freuen uns, dass du wAma nutzt. Wenn dir d"+"ie App gefällt, bewerte sie doch auf Google Play.","Bewerten","Jetzt bewerten","Nein, danke","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt",mostCurrent._appclicks);
if (_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.YES) { 
// A yes opens the store app, and on failure the store page in the browser instead.
try { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id=lt.ralronia");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
_i2 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i2.OpenBrowser("https://play.google.com/store/apps/details?id=lt.ralronia")));
 };
 };
 }else {
mostCurrent._appclicks = BA.NumberToString(Double.parseDouble(mostCurrent._appclicks)+1);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt",mostCurrent._appclicks);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appclicks.txt","1");
 };
return "";
}
public static String  _restartwl(String _email) throws Exception{
// Passes the value to the wishlist activity before starting it.
mostCurrent._wishlist._em = _email;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._wishlist.getObject()));
return "";
}
public static String  _setheight(anywheresoftware.b4a.objects.LabelWrapper _l,String _txt) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _textheight = 0f;
String _orgtxt = "";
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_textheight = 0f;
_orgtxt = _txt;
// shorten the text until it fits into the label height
{
final int step4 = 1;
final int limit4 = (int) (_txt.length()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// Runs once per character of the original text; whenever the text is taller than the label, two
// characters are cut from the end. A 60-character title that fits after three cuts ends at 54
// characters.
_textheight = (float) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_l.getObject()),_orgtxt));
if (_textheight>_l.getHeight()) { 
_orgtxt = _orgtxt.substring((int) (0),(int) (_orgtxt.length()-2));};
 }
};
// Shortened text loses four more characters and gets "...", so those 54 characters become 50 plus
// "..."; text that fits is returned unchanged.
if (_txt.equals(_orgtxt)==anywheresoftware.b4a.keywords.Common.False) { 
return _orgtxt.substring((int) (0),(int) (_orgtxt.length()-4))+"...";}
else {
return _orgtxt;}
}
public static String  _settingsclick_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._settings.getObject()));
return "";
}
public static String  _showmenu() throws Exception{
try { 
_mnuopen = anywheresoftware.b4a.keywords.Common.True;
// Opening slides the pager to 75%x and the menu to -25%x over 200 ms, so the menu covers three
// quarters of the screen.
mostCurrent._vp.AsView().SetLayoutAnimated((int) (200),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl_menu.SetLayoutAnimated((int) (200),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
if ((_myversion).equals("pro")) {
mostCurrent._lbl_ver.setText("Pro Version");
 }else {
mostCurrent._lbl_ver.setText("Standart Version");
 };
// The list is rebuilt on every open, so the version label and the pro entry reflect the current
// _myversion.
mostCurrent._lv_menu.Clear();
try { 
// A fully transparent strip is laid over the remaining quarter and fades to alpha 180 over 180 ms;
// tapping it runs _pnldark_click.
mostCurrent._pnldark.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (200),(int) (200),(int) (200)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnldark.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnldark.SetColorAnimated((int) (180),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (200),(int) (200),(int) (200)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (180),(int) (200),(int) (200),(int) (200)));
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
mostCurrent._lv_menu.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lv_menu.getTwoLinesAndBitmap().Label.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (128),(int) (128)));
mostCurrent._lv_menu.getTwoLinesAndBitmap().Label.setTextSize((float) (12));
mostCurrent._lv_menu.getTwoLinesAndBitmap().ImageView.setLeft(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().ImageView.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._lv_menu.getTwoLinesAndBitmap().ImageView.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Home","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_home.png").getObject()),(Object)("home"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Angebote","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_deal.png").getObject()),(Object)("deal"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Wunschliste importieren","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_import.png").getObject()),(Object)("import"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Hinzufügen","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_add.png").getObject()),(Object)("add"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Einstellungen","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_settings.png").getObject()),(Object)("settings"));
// The upgrade entry is offered only to users whose version is not "pro".
if (anywheresoftware.b4a.keywords.Common.Not((_myversion).equals("pro"))) { 
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Pro Version    50% Rabatt","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_pro.png").getObject()),(Object)("pro"));
 };
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Bewerten","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_rate.png").getObject()),(Object)("rate"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("wAma empfehlen","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_share.png").getObject()),(Object)("share"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Einführung","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_howto.png").getObject()),(Object)("howto"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Support","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_support.png").getObject()),(Object)("support"));
mostCurrent._lv_menu.AddTwoLinesAndBitmap2("Impressum & Datenschutz","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mnu_info.png").getObject()),(Object)("impressum"));
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _tmr_rate_tick() throws Exception{
_ratenow();
// Disabling after the first tick makes the rating check run once per activity creation.
_tmr_rate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _tmr_tick() throws Exception{
_addmyproducts();
// One-shot: the list is rebuilt once per enabling of the timer.
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _vp_pageselected(int _position) throws Exception{
return "";
}
}
