/*
 * Shows the stored details of one saved product, chosen by the static _link. The screen holds the
 * title, the price, an image, a price-limit editor, a bar chart and a line chart of recorded
 * prices, and menu actions to delete the product or open an edit panel. The Android lifecycle
 * methods at the top forward to a process-wide BA runtime. That runtime raises named events such
 * as activity_create, activity_resume and the click events, which reach the static
 * underscore-prefixed methods below. Creation runs in a fixed order: onCreate builds the root
 * layout, WaitForLayout polls until it has a size, and afterFirstLayout then sets up the globals
 * and raises create and resume. Products persist in myproducts.map and prodsort.lst in internal
 * storage, and price history lives in a .stat map named after the link; the static handlers reach
 * the views and maps through mostCurrent.
 */
package lt.ralronia;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance of this activity in the process, while the views and
 * maps are per-instance fields reached through mostCurrent.
 */
public class artikelstats extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static event handlers dereference
	 * it, so they must run while an instance is current.
	 */
	public static artikelstats mostCurrent;
	/**
	 * Reset to false in each onCreate, so that WaitForLayout runs afterFirstLayout only once for
	 * that creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout finishes. It decides whether processBA is built
	 * and is passed to activity_create as its first-run flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once from the application context on the first creation and reused by later instances,
	 * so process-level state outlives any single activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation builds processBA, loads its subs and records the display density
        // as the layout scale.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "lt.ralronia", "lt.ralronia.artikelstats");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (artikelstats).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // The old activity BA reference is dropped here; afterFirstLayout installs a new one once
        // this instance has a BA of its own.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that the WaitForLayout posted below does its work for this new instance
		// instead of returning at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait task is handed to the starter helper, and it is posted here after 5 ms only
        // when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a nonzero width. It then pins the
	 * layout params to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when setup already ran or when no instance is current, for example because
			// onPause cleared mostCurrent while waiting.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, which fixes the root
			// layout's size for the percentage-based view placement done later.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout; in that case
        // this stale instance does no setup.
        if (this != mostCurrent)
			return;
		// The activity BA is tied to this layout and to processBA; the static handlers use it
		// through mostCurrent.activityBA to create and place views.
		activityBA = new BA(this, layout, processBA, "lt.ralronia", "lt.ralronia.artikelstats");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets a SHELL event on first run and a CREATE event carrying
        // the runtime objects, and then the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.artikelstats", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals (run through main) come first, then this activity's globals, so the
        // wrapper fields already exist when _activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (artikelstats) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event runs app code, so mostCurrent is checked again; resume is raised only
		// if this instance is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (artikelstats) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called by reflection so that menu items
        // added during create appear. Errors are printed and not rethrown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	/**
	 * Items are only collected here. onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled, by reflection, only when an
            // activity_actionbarhomeclick handler exists. Failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation, and the items added here are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked addToBar are shown in the action bar when there is room;
                    // the others go to the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises its lowercased event name plus _click. For example, the item added
			// with event "delete" raises delete_click, which reaches _delete_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home/up button is turned into the activity_actionbarhomeclick event.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when a handler for them exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return artikelstats.class;
	}
    /**
     * Both start as null and cache the subExists result on the first key event, so each lookup
     * runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, the back key is handled later through a post and true is
            // returned at once, so the framework's default back action does not run here.
            // HandleKeyDelayed decides later whether to finish.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run the handler synchronously; when the handler does not consume the
                // key, it falls through to the default handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}

			private class HandleKeyDelayed implements Runnable {
				/**
				 * Key code stored for the deferred run.
				 */
				int kc;
				public void run() {
                    runDirectly(kc);
                }
                public boolean runDirectly(int keyCode) {
                    Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
					// A null or true result counts as consumed. A false result for the back key
					// finishes the activity, and a false result for any other key is not consumed.
					// For example, a handler returning false for KEYCODE_BACK closes this screen.
					if (res == null || res == true) {
                        return true;
                    }
                    else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
						finish();
                        return true;
					}
                    return false;
                }
			}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // As with key presses, a null or true result from activity_keyup consumes the event;
            // false passes it to the default handling.
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before setup raises no
        // events.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed to the pause event. The instance is kept in
        // previousOne only when it is not finishing.
        BA.LogInfo("** Activity (artikelstats) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent null, WaitForLayout and ResumeMessage do nothing until onResume sets it
        // again.
        mostCurrent = null;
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
        // activityBA exists only after the first layout. Before that, afterFirstLayout raises
        // resume itself, so the event is not raised twice.
        if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and raises resume only if that activity is still mostCurrent when
      * the posted message runs.
      */
     private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (artikelstats) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // The result goes to processBA first, then to the hook, which gets only the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});

	}
	private static void initializeGlobals() {
        // Raises the globals event, which reaches _globals and creates this instance's view and
        // collection wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Key into myproducts.map and the source of the .stat file name. It is static, so it keeps its
 * value across instances within the process.
 */
public static String _link = "";
public anywheresoftware.b4a.objects.StdActionBar _bar = null;
public anywheresoftware.b4a.objects.StdActionBar.StdViewPager _vp = null;
/**
 * Created in _process_globals and started in _activity_create with a 2000 ms interval; _tmr_tick
 * turns it off after one tick.
 */
public static anywheresoftware.b4a.objects.Timer _tmr = null;
public anywheresoftware.b4a.objects.collections.Map _myproducts = null;
public anywheresoftware.b4a.objects.collections.List _prodsort = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_title = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_buy = null;
/**
 * Price history of the product, timestamp key to price, loaded from the .stat file and reordered
 * by _addstats.
 */
public anywheresoftware.b4a.objects.collections.Map _stats = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hscv_stats = null;
/**
 * X position of the next bar in the horizontal chart panel, in pixels. _addstats advances it by
 * 20% of the screen width per bar.
 */
public static float _xnow = 0f;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_limit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_vk = null;
/**
 * True when the activity was started with a Notification_Tag extra; _addartdata then cancels the
 * matching notification.
 */
public static boolean _wasnotification = false;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scv_stat = null;
/**
 * Its tag holds a Boolean that tells whether the panel is attached to the activity. _chg_click and
 * _btn_save_click keep it in step.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnl_edit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editor_limit = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spin_cond = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_save = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb_onlyamazon = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * Holds the contents of user.dat when that file exists; _initializeedit compares it with "pro".
 */
public static String _myversion = "";
public lt.ralronia.main _main = null;
public lt.ralronia.starter _starter = null;
public lt.ralronia.settings _settings = null;
public lt.ralronia.loadama _loadama = null;
public lt.ralronia.intro _intro = null;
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

public static void initializeProcessGlobals() {
             try {
                // Calls the static initializeProcessGlobals of the package's main class by
                // reflection. Any failure is rethrown unchecked, so activity setup stops.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public static String  _activity_actionbarhomeclick() throws Exception{
		// The up button starts main and finishes this activity.
		anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(lt.ralronia.main.getObject()));
		mostCurrent._activity.Finish();
		return "";
	}

/**
 * Builds the screen in a required order: the globals must already exist, then the layouts are
 * loaded, the product data is read, _addartdata fills the views, the stats or a placeholder are
 * shown, and the edit panel is built last.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
uk.co.martinpearman.b4a.androidresources.AndroidResources _res = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _draw = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _draw2 = null;
String _stat_file = "";
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1 = mostCurrent._activity.GetStartingIntent();
// A notification launch supplies the link. Otherwise _link keeps whatever value it already holds
// in the process.
if (_intent1.HasExtra("Notification_Tag")) { 
_link = BA.ObjectToString(_intent1.GetExtra("Notification_Tag"));
_wasnotification = anywheresoftware.b4a.keywords.Common.True;
 };
// _myversion is read only when user.dat exists. On the run that creates the file, _myversion keeps
// the value that _globals gave it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat")) { 
_myversion = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat");
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"user.dat","stan");
 };
// After 2000 ms, _tmr_tick scrolls the bar chart to its end once, when the views have been laid
// out.
_tmr.Initialize(processBA,"tmr",(long) (2000));
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.setTitle((Object)("Artikel-Details"));
// A one-page pager spans the full width and the height from _calculateheight, and the same size is
// used when it is added to the activity.
mostCurrent._vp.Initialize(mostCurrent.activityBA,"vp",(int) (1),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_calculateheight(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vp.AsView().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_calculateheight(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False));
mostCurrent._pnl_edit.Initialize(mostCurrent.activityBA,"edit");
// False means the edit panel is not attached yet.
mostCurrent._pnl_edit.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._vp.Panels[(int) (0)].LoadLayout("settings_main.bal",mostCurrent.activityBA);
mostCurrent._bar.Initialize("bar",mostCurrent.activityBA);
mostCurrent._bar.setNavigationMode(anywheresoftware.b4a.objects.StdActionBar.NAVIGATION_MODE_STANDARD);
mostCurrent._bar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
// The scroll content starts at 100% of the screen height. _addcharts later raises it to 130%, and
// _jobdone adds 50% for a downloaded chart image.
mostCurrent._scv_stat.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._scv_stat.getPanel().LoadLayout("details",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// menu icons come from the application's drawable resources
_res = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_draw = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_draw.setObject((android.graphics.drawable.BitmapDrawable)(_res.GetApplicationDrawable("ic_delete_white_24dp")));
_draw2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_draw2.setObject((android.graphics.drawable.BitmapDrawable)(_res.GetApplicationDrawable("ic_more_vert_white_24dp")));
mostCurrent._activity.AddMenuItem3("","delete",_draw.getBitmap(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3("","chg",_draw2.getBitmap(),anywheresoftware.b4a.keywords.Common.True);
// When the product map exists, prodsort.lst is read alongside it without a separate existence
// check. Otherwise both start empty in memory.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) { 
mostCurrent._myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
mostCurrent._prodsort = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
mostCurrent._myproducts.Initialize();
mostCurrent._prodsort.Initialize();
 };
// Needs _myproducts loaded and the layout views above in place, because it reads the entry for
// _link and writes into those views.
_addartdata();
// the statistics file name is derived from the product link
_stat_file = _link.replace(".","_").replace(":","_").replace("/","l");
anywheresoftware.b4a.keywords.Common.Log("Stats-File:"+_stat_file);
// Bars start 2.5% of the screen width from the left edge.
_xnow = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2.5),mostCurrent.activityBA));
// The file name follows the rule used in _delete_click. For example, a link "a.b:c/d" becomes
// "a_b_cld" and is looked up as "a_b_cld.stat".
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_stat_file+".stat")) { 
mostCurrent._stats = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_stat_file+".stat");
_addstats();
 }else {
// Without a stat file, a centered 16-point label is placed at 15% of the height, and the
// horizontal panel gets exactly the screen width.
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"lbl");
_lbl.setTextSize((float) (16));
_lbl.setText((Object)("Keine Daten vorhanden"));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._scv_stat.getPanel().AddView((android.view.View)(_lbl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (28),mostCurrent.activityBA));
mostCurrent._hscv_stats.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 };
_initializeedit();
return "";
}

public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

public static String  _activity_resume() throws Exception{
return "";
}

/**
 * Parses the stored string for _link into a product object and fills the title, the buy button
 * (price on a second line) and the limit field.
 */
public static String  _addartdata() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
anywheresoftware.b4a.samples.httputils2.httpjob _httpjob = null;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
mostCurrent._lbl_title.setText((Object)(_mypro._title));
mostCurrent._btn_buy.setText((Object)("Kaufen"+anywheresoftware.b4a.keywords.Common.CRLF+_mypro._price));
mostCurrent._btn_buy.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The image download is skipped when the image link contains "--". The job is named img, which is
// the name _jobdone checks before fitting the bitmap into _img.
if (_mypro._imagelink.contains("--")==anywheresoftware.b4a.keywords.Common.False) { 
_httpjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_httpjob._initialize(processBA,"img",lt.ralronia.statsdownloader.getObject());
anywheresoftware.b4a.keywords.Common.Log(_mypro._imagelink);
_httpjob._download(_mypro._imagelink);
 };
mostCurrent._edt_limit.setText((Object)(_mypro._mypricelimit));
// The title is set first so that _setheight can measure it against the label's height and shorten
// it.
mostCurrent._lbl_title.setText((Object)(_setheight(mostCurrent._lbl_title,mostCurrent._lbl_title.getText())));
if (_wasnotification) { 
try { 
// the notification id is the start price without the decimal point
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
// For example, a start price "12.99" becomes "1299" and cancels notification 1299. A parse or
// cancel failure is recorded and logged and then ignored.
_n.Cancel((int)(Double.parseDouble(_mypro._startprice.replace(".",""))));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.Log("hi");
 };
 };
return "";
}

/**
 * Requests a chart image for the product as a job named stat, so _jobdone places the image below
 * the charts. The product-page prefix is stripped from _link, and the condition is lowercased into
 * the image path.
 */
public static String  _addcamel() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
anywheresoftware.b4a.samples.httputils2.httpjob _httpjob = null;
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
_httpjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_httpjob._initialize(processBA,"stat",lt.ralronia.statsdownloader.getObject());
_httpjob._download("http://charts.camelcamelcamel.com/de/"+_link.replace("https://www.amazon.de/gp/product/","")+"/amazon-"+_mypro._condition.toLowerCase()+".png?force=1&zero=0&w=725&h=440&desired=false&legend=1&ilt=1&tp=1m&fo=0&lang=de_DE");
mostCurrent._hscv_stats.setScrollPosition(mostCurrent._hscv_stats.getPanel().getWidth());
return "";
}

/**
 * Draws a line chart of _map into a new panel at 76% of the height and 50% tall. For this, the
 * scroll content is grown to 130% of the height.
 */
public static String  _addcharts(float _getmax,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
lt.ralronia.charts._linedata _d = null;
int _max = 0;
int _j = 0;
lt.ralronia.charts._graph _mydata = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
mostCurrent._scv_stat.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (130),mostCurrent.activityBA));
mostCurrent._scv_stat.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (76),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
_d = new lt.ralronia.charts._linedata();
_d.Initialize();
_d.Target = _pnl;
lt.ralronia.charts._addlinecolor(mostCurrent.activityBA,_d,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (9),(int) (136),(int) (209)));
// with more than 10 entries only about 10 points are drawn
_max = (int) (1);
// For example, 34 entries give 3.4, rounded to 3, so indices 0, 3, …, 33 are drawn, which is 12
// points. With 10 or fewer entries the step stays 1.
if (_map.getSize()>10) { 
_max = (int) (anywheresoftware.b4a.keywords.Common.Round2(_map.getSize()/(double)10,(int) (0)));};
{
final int step4 = _max;
final int limit4 = (int) (_map.getSize()-1);
for (_j = (int) (0) ; (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((int)(0 + _j + step4)) ) {
// Non-numeric values are skipped. Each key is read as ticks and labeled as day.month,hour:minute,
// for example "05.03,09:07".
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_map.GetValueAt(_j)))) { 
lt.ralronia.charts._addlinepoint(mostCurrent.activityBA,_d,_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(BA.ObjectToLongNumber(_map.GetKeyAt(_j)))))+"."+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(BA.ObjectToLongNumber(_map.GetKeyAt(_j)))))+","+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(BA.ObjectToLongNumber(_map.GetKeyAt(_j)))))+":"+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(BA.ObjectToLongNumber(_map.GetKeyAt(_j))))),(float) (BA.ObjectToNumber(_map.GetValueAt(_j))),anywheresoftware.b4a.keywords.Common.True);
 };
 }
};
_mydata = new lt.ralronia.charts._graph();
_mydata.Initialize();
_mydata.Title = "Statistik als Graph";
_mydata.YAxis = "";
_mydata.YStart = (float) (0);
// pick the y range from the highest price
if (_getmax>10000) { 
_mydata.YEnd = (float) (100000);
_mydata.YInterval = (float) (10000);
 };
if (_getmax<=10000) { 
_mydata.YEnd = (float) (10000);
_mydata.YInterval = (float) (1000);
 };
if (_getmax<=5000) { 
_mydata.YEnd = (float) (5000);
_mydata.YInterval = (float) (500);
 };
if (_getmax<=1000) { 
_mydata.YEnd = (float) (1000);
_mydata.YInterval = (float) (100);
 };
if (_getmax<=500) { 
_mydata.YEnd = (float) (500);
_mydata.YInterval = (float) (50);
 };
if (_getmax<=100) { 
_mydata.YEnd = (float) (100);
_mydata.YInterval = (float) (10);
 };
if (_getmax<=50) { 
_mydata.YEnd = (float) (50);
_mydata.YInterval = (float) (5);
 };
if (_getmax<=10) { 
_mydata.YEnd = (float) (10);
_mydata.YInterval = (float) (1);
 };
if (_getmax<=5) { 
_mydata.YEnd = (float) (5);
_mydata.YInterval = (float) (0.5);
 };
_mydata.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
lt.ralronia.charts._drawlinechart(mostCurrent.activityBA,_mydata,_d,anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}

/**
 * Draws one bar per numeric price, scaled against the highest price, with a price label above and
 * a date label below. It then adds the line chart and a divider and scrolls to the newest entry.
 */
public static String  _addstats() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
float _max = 0f;
float _h = 0f;
anywheresoftware.b4a.objects.LabelWrapper _div = null;
int _top = 0;
anywheresoftware.b4a.objects.collections.Map _smap = null;
anywheresoftware.b4a.objects.collections.List _sort = null;
int _j = 0;
float _hi = 0f;
float _zieltop = 0f;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _datelbl = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_max = 0f;
try { 
// The highest stored price is the 100% reference. If that throws, the product's current price is
// used instead.
_max = _get100percent();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
_max = (float) (Double.parseDouble(_mypro._price));
 };
try { 
_h = 0f;
// Bars use at most 30% of the screen height, measured from a top offset of 7%.
_h = (float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
_div = new anywheresoftware.b4a.objects.LabelWrapper();
_div.Initialize(mostCurrent.activityBA,"div");
_div.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_top = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA));
_smap = new anywheresoftware.b4a.objects.collections.Map();
_smap.Initialize();
_sort = new anywheresoftware.b4a.objects.collections.List();
_sort.Initialize();
// keys containing a dot are skipped, the rest are sorted ascending
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._stats.getSize()-1);
for (_j = (int) (0) ; (step11 > 0 && _j <= limit11) || (step11 < 0 && _j >= limit11); _j = ((int)(0 + _j + step11)) ) {
if (BA.ObjectToString(mostCurrent._stats.GetKeyAt(_j)).contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
_sort.Add(mostCurrent._stats.GetKeyAt(_j));};
 }
};
// Sorted ascending, and the sorted keys are then copied into a fresh map.
_sort.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step13 = 1;
final int limit13 = (int) (_sort.getSize()-1);
for (_j = (int) (0) ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((int)(0 + _j + step13)) ) {
_smap.Put(_sort.Get(_j),mostCurrent._stats.Get(_sort.Get(_j)));
 }
};
// From here on, _stats holds only the kept keys in sorted order, so the positional reads below and
// in _addcharts follow that order.
mostCurrent._stats = _smap;
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._stats.getSize()-1);
for (_j = (int) (0) ; (step17 > 0 && _j <= limit17) || (step17 < 0 && _j >= limit17); _j = ((int)(0 + _j + step17)) ) {
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._stats.GetValueAt(_j)))) { 
anywheresoftware.b4a.keywords.Common.Log("Statistik "+BA.NumberToString(_j)+"="+BA.ObjectToString(mostCurrent._stats.GetKeyAt(_j))+"-"+BA.ObjectToString(mostCurrent._stats.GetValueAt(_j)));
_hi = 0f;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"stbar");
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (9),(int) (136),(int) (209)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"preis");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setText(mostCurrent._stats.GetValueAt(_j));
// For example, with _h 300 px, max 50 and price 20, the bar is 20/50×300 = 120 px tall. It starts
// 180 px lower, so every bar's bottom sits at _top+300.
_hi = _getheight(_h,_max,(float) (BA.ObjectToNumber(mostCurrent._stats.GetValueAt(_j))));
_zieltop = _h-_hi;
_datelbl = new anywheresoftware.b4a.objects.LabelWrapper();
_datelbl.Initialize(mostCurrent.activityBA,"date");
_datelbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_datelbl.setTextSize((float) (11));
try { 
_datelbl.setText((Object)(_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(BA.ObjectToLongNumber(mostCurrent._stats.GetKeyAt(_j)))))+"."+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMonth(BA.ObjectToLongNumber(mostCurrent._stats.GetKeyAt(_j)))))+","+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(BA.ObjectToLongNumber(mostCurrent._stats.GetKeyAt(_j)))))+":"+_fulltime(BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(BA.ObjectToLongNumber(mostCurrent._stats.GetKeyAt(_j)))))));
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
anywheresoftware.b4a.keywords.Common.Log("hallo");
 };
mostCurrent._hscv_stats.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (_xnow),(int) (_top+_zieltop),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),(int) (_hi));
// The price label sits 7% of the height above the bar's top and is 8% tall.
mostCurrent._hscv_stats.getPanel().AddView((android.view.View)(_lbl.getObject()),(int) (_xnow),(int) (_top+_zieltop-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
// Date labels share the 37% line with the divider and are 17% wide, starting 1% left of the
// 15%-wide bar.
mostCurrent._hscv_stats.getPanel().AddView((android.view.View)(_datelbl.getObject()),(int) (_xnow-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (37),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),mostCurrent.activityBA));
// Each step is 20% of the width: a 15% bar plus a 5% gap.
_xnow = (float) (_xnow+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
 };
 }
};
_addcharts(_max,mostCurrent._stats);
// The panel width becomes the final _xnow, so the scroll range covers every bar. The divider is
// then stretched across that width as a 1 dip line.
mostCurrent._hscv_stats.getPanel().setWidth((int) (_xnow));
mostCurrent._hscv_stats.getPanel().AddView((android.view.View)(_div.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (37),mostCurrent.activityBA),mostCurrent._hscv_stats.getPanel().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(mostCurrent._hscv_stats.getObject());
// Hides the horizontal scrollbar by reflection. Scrolling to the panel width then shows the newest
// bars.
_ref.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
mostCurrent._hscv_stats.setScrollPosition(mostCurrent._hscv_stats.getPanel().getWidth());
 } 
       catch (Exception e56) {
			// Any failure while building the chart is only recorded, and the screen keeps whatever
			// was added before it.
			processBA.setLastException(e56); };
return "";
}

public static String  _btn_buy_click() throws Exception{
String _link1 = "";
_link1 = _link;
// Prefixes the product-page URL when _link lacks it, so a bare link value becomes a full product
// address.
if (_link1.contains("https://www.amazon.de/gp/product/")==anywheresoftware.b4a.keywords.Common.False) { 
_link1 = "https://www.amazon.de/gp/product/"+_link1;};
anywheresoftware.b4a.keywords.Common.Log(_link1);
_openproductonamazon(_link1);
return "";
}

/**
 * Stores a new price limit parsed from the limit field and writes both files. A non-numeric entry
 * throws before anything is saved, and the failure is only recorded.
 */
public static String  _btn_change_click() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
try { 
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
_mypro._setmypricelimit((float) (Double.parseDouble(mostCurrent._edt_limit.getText())));
mostCurrent._myproducts.Put((Object)(_link),(Object)(_mypro._tostring()));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",mostCurrent._myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst",mostCurrent._prodsort);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Limit ge\u00e4ndert",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_limit.setText((Object)(_mypro._mypricelimit));
mostCurrent._edt_limit.setText((Object)(_mypro._mypricelimit));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); };
return "";
}

/**
 * The spinner's first entry means "New" and any other means "Used". A checked only-source box
 * overrides either with "true".
 */
public static String  _btn_save_click() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
try { 
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
_mypro._setmypricelimit((float) (Double.parseDouble(mostCurrent._editor_limit.getText())));
if (mostCurrent._spin_cond.getSelectedIndex()==0) { 
_mypro._condition = "New";
 }else {
_mypro._condition = "Used";
 };
if (mostCurrent._cb_onlyamazon.getChecked()) { 
_mypro._condition = "true";};
mostCurrent._myproducts.Put((Object)(_link),(Object)(_mypro._tostring()));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",mostCurrent._myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst",mostCurrent._prodsort);
mostCurrent._editor_limit.setText((Object)(_mypro._mypricelimit));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Einstellungen gespeichert",anywheresoftware.b4a.keywords.Common.False);
// After a successful save the panel is detached and its tag reset, so the next chg click opens it
// again.
mostCurrent._pnl_edit.RemoveView();
mostCurrent._pnl_edit.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Einstellungen nicht gespeichert",anywheresoftware.b4a.keywords.Common.False);
 };
// The product-check service is started whether or not saving succeeded.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(lt.ralronia.checkproducts.getObject()));
return "";
}

public static int  _calculateheight(boolean _hastitle,boolean _hastabs) throws Exception{
int _h = 0;
_h = 0;
// the title and tab heights are computed but the result is always the full screen height
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (480))) { 
_h = (int) (0);
if (_hastitle) { 
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48));};
if (_hastabs) { 
_h = (int) (_h+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));};
_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
 }else {
_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
 };
return _h;
}

public static String  _chg_click() throws Exception{
if (mostCurrent._pnl_edit.getTag().equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
// The panel opens over the right 80% of the screen, from the top, 55% tall.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_edit.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA));
mostCurrent._pnl_edit.setTag((Object)(anywheresoftware.b4a.keywords.Common.True));
 }else {
mostCurrent._pnl_edit.RemoveView();
mostCurrent._pnl_edit.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}

public static String  _delete_click() throws Exception{
String _stat_file = "";
mostCurrent._myproducts.Remove((Object)(_link));
// The link is removed from both the map and the sort list, its .stat file is deleted and both
// files are rewritten, and then main is shown again.
mostCurrent._prodsort.RemoveAt(mostCurrent._prodsort.IndexOf((Object)(_link)));
_stat_file = _link.replace(".","_").replace(":","_").replace("/","l");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_stat_file+".stat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_stat_file+".stat");
 };
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",mostCurrent._myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst",mostCurrent._prodsort);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(lt.ralronia.main.getObject()));
return "";
}

/**
 * Draws _bmp scaled into _img's canvas, centered and with its aspect ratio kept. Drawing errors
 * are logged and ignored.
 */
public static String  _fitcenterbitmap(anywheresoftware.b4a.objects.ImageViewWrapper _img,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _topstart = 0;
int _leftstart = 0;
try { 
_bm1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas1.Initialize((android.view.View)(_img.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// letterbox the bitmap inside the image view, keeping its aspect ratio
if ((_bmp.getWidth()/(double)_bmp.getHeight())>(_img.getWidth()/(double)_img.getHeight())) { 
_topstart = (int) ((_img.getHeight()-(_bmp.getHeight()/(double)_bmp.getWidth())*_img.getWidth())/(double)2);
_r.Initialize((int) (0),_topstart,_img.getWidth(),(int) (_img.getHeight()-_topstart));
 }else {
_leftstart = (int) ((_img.getWidth()-(_bmp.getWidth()/(double)_bmp.getHeight())*_img.getHeight())/(double)2);
_r.Initialize(_leftstart,(int) (0),(int) (_img.getWidth()-_leftstart),_img.getHeight());
 };
_canvas1.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
_img.Invalidate();
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.Log("Konnte Bild nicht laden");
 };
return "";
}

public static String  _fulltime(String _s) throws Exception{
// Pads one-character strings with a leading zero, so "7" becomes "07". Longer or empty strings are
// returned unchanged.
if (_s.length()==1) { 
_s = "0"+_s;};
return _s;
}

/**
 * Returns the largest numeric value in _stats, starting from 0. Values that fail conversion are
 * logged and skipped, so an empty map or one with no positive values gives 0.
 */
public static float  _get100percent() throws Exception{
float _y = 0f;
int _i = 0;
try { 
_y = (float) (0);
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._stats.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
try { 
if (BA.ObjectToNumber(mostCurrent._stats.GetValueAt(_i))>_y) { 
_y = (float) (BA.ObjectToNumber(mostCurrent._stats.GetValueAt(_i)));};
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log("no integer");
 };
 }
};
return _y;
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
}
return 0f;
}

public static float  _getheight(float _hmy100,float _max100,float _prix) throws Exception{
float _h = 0f;
_h = 0f;
// Scales the price linearly against max100. For example, price 30 with max 60 and full height 200
// gives 100.
_h = (float) (_prix/(double)_max100)*_hmy100;
anywheresoftware.b4a.keywords.Common.Log("height:"+BA.NumberToString(_h));
return _h;
}

public static String  _globals() throws Exception{
// Gives each new activity instance fresh wrappers and resets the static _xnow, _wasnotification
// and _myversion on every creation.
mostCurrent._bar = new anywheresoftware.b4a.objects.StdActionBar();
mostCurrent._vp = new anywheresoftware.b4a.objects.StdActionBar.StdViewPager();
mostCurrent._myproducts = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._prodsort = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._img = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_buy = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._stats = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._hscv_stats = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_xnow = (float) (0);
mostCurrent._edt_limit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl_vk = new anywheresoftware.b4a.objects.LabelWrapper();
_wasnotification = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._scv_stat = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnl_edit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._editor_limit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spin_cond = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btn_save = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cb_onlyamazon = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_myversion = "";
return "";
}

/**
 * Loads the editor layout into the edit panel and puts the current limit, condition and
 * only-source flag of the product into its controls.
 */
public static String  _initializeedit() throws Exception{
lt.ralronia.amazonproduct _mypro = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _pm = null;
_mypro = new lt.ralronia.amazonproduct();
_mypro._initialize(processBA);
_mypro._fromstring(BA.ObjectToString(mostCurrent._myproducts.Get((Object)(_link))));
mostCurrent._pnl_edit.LoadLayout("editor",mostCurrent.activityBA);
_pm = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_pm.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"box.png").getObject()));
mostCurrent._pnl_edit.setBackground((android.graphics.drawable.Drawable)(_pm.getObject()));
mostCurrent._editor_limit.setText((Object)(_mypro._mypricelimit));
mostCurrent._spin_cond.Add("Neu");
// the "used" condition is only offered in the pro version
if (_myversion.equals("pro")) { 
mostCurrent._spin_cond.Add("Gebraucht");};
// A stored condition "Used" selects index 1, which exists only when the second entry was added
// above.
if (_mypro._condition.equals("Used")) { 
mostCurrent._spin_cond.setSelectedIndex((int) (1));};
if (_mypro._condition.equals("true")) { 
mostCurrent._cb_onlyamazon.setChecked(anywheresoftware.b4a.keywords.Common.True);};
return "";
}

/**
 * Only successful jobs are used. A job whose name contains img fills _img, and any other job adds
 * a full-width image at 100% of the height after growing the scroll content by 50%.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
if (_job._success) { 
if (_job._jobname.contains("img")) { 
mostCurrent._img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_fitcenterbitmap(mostCurrent._img,_job._getbitmap());
 }else {
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"img");
mostCurrent._scv_stat.getPanel().setHeight((int) (mostCurrent._scv_stat.getPanel().getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)));
_iv.setBitmap((android.graphics.Bitmap)(_job._getbitmap().getObject()));
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._scv_stat.getPanel().AddView((android.view.View)(_iv.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
 };
 };
// Runs even for failed jobs, so the bar chart stays scrolled to its end.
mostCurrent._hscv_stats.setScrollPosition(mostCurrent._hscv_stats.getPanel().getWidth());
return "";
}

public static String  _label4_click() throws Exception{
// Scrolls the vertical content halfway down the screen height.
mostCurrent._scv_stat.setScrollPosition(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
return "";
}

public static String  _openproductonamazon(String _link1) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
String _url = "";
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_url = "";
// The redirect address gets an extra parameter read from affi.txt only when that file exists; the
// result is opened in the browser.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt")) { 
_url = "http://www.shop-redirect.example/wama/rdr.php?link="+_link1+"&affi="+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt");
 }else {
_url = "http://www.shop-redirect.example/wama/rdr.php?link="+_link1;
 };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_pi.OpenBrowser(_url)));
return "";
}

public static String  _process_globals() throws Exception{
// Runs once per process, so _link starts empty and the timer wrapper exists before any instance
// creates its views.
_link = "";
_tmr = new anywheresoftware.b4a.objects.Timer();
return "";
}

/**
 * Returns a version of the text that fits the label's current height. An empty value skips the
 * loop and comes back unchanged.
 */
public static String  _setheight(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _val) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
String _back = "";
int _j = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_back = _val;
// shorten the text until it fits the label height, then mark it with "..."
{
final int step3 = 1;
final int limit3 = (int) (_val.length()-1);
for (_j = (int) (0) ; (step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3); _j = ((int)(0 + _j + step3)) ) {
// Each pass where the measured height still exceeds the label's height drops the last two
// characters. There are at most as many passes as the original text has characters.
if (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),_back)>_lbl.getHeight()) { 
_back = _back.substring((int) (0),(int) (_back.length()-2));
 };
 }
};
if (_val.equals(_back)==anywheresoftware.b4a.keywords.Common.False) { 
// Text that was shortened loses four more characters before "..." is added. For example, an
// 11-character title cut to 7 characters ends as 3 characters plus "...".
_back = _back.substring((int) (0),(int) (_back.length()-4))+"...";};
return _back;
}

public static String  _tmr_tick() throws Exception{
// Scrolls the bars to their end once, after the layout has settled, and then stops the timer so it
// does not repeat.
mostCurrent._hscv_stats.setScrollPosition(mostCurrent._hscv_stats.getPanel().getWidth());
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
