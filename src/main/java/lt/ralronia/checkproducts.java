/*
 * Runs a periodic price check for a saved list of products as an Android service. Each start
 * reloads the product map and the order list from internal storage, schedules its own next start
 * from the interval stored in intv.txt, and starts one HTTP download per listed product. _jobdone
 * handles each finished download. It refreshes the stored product, appends the new price to a
 * per-product history file and saves both. It calls _notify when the product reports that it is
 * within its price limit. The lifecycle methods route Android's create, start and destroy calls
 * into the service_* subs through the shared processBA.
 */
package lt.ralronia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class checkproducts extends  android.app.Service{
	/**
	 * Wraps the received intent as an extra, so handleStart can later hand the original broadcast
	 * to service_start instead of the service's own start intent.
	 */
	public static class  checkproducts_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// forward the received broadcast to the service
			android.content.Intent in = new android.content.Intent(context, checkproducts.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _notify reads through it, so it needs a live
     * instance.
     */
    static checkproducts mostCurrent;
	/**
	 * Shared by every instance in the process; it is created only once, by the first onCreate,
	 * because it is still null then.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return checkproducts.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "lt.ralronia", "lt.ralronia.checkproducts");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Runs main's process-wide initialisation by reflection before any sub of this
				// service runs; any failure becomes an unchecked exception and ends the create.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Maps sub names to methods; handleStart looks up service_start in this table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.checkproducts", processBA, _service);
		}
		// When the start helper is not ready yet, service_create is not raised here; the runnable
		// in onStartCommand raises it later instead.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				BA.LogInfo("** Service (checkproducts) Create **");
				processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper is not ready, create and start are deferred together in waitForLayout, so
    	// service_create still runs before service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
		else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
					BA.LogInfo("** Service (checkproducts) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system does not restart the service after it is killed; the next run comes only from
        // the StartServiceAt call in _service_start.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (checkproducts) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start is raised with the intent only when the sub declares a parameter. A
    		// broadcast forwarded by checkproducts_BR is unwrapped from its extra, and a null
    		// intent leaves the wrapper empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    				    iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
                processBA.raiseEvent(null, "service_start");
    		}
        }
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service; it only runs through start
		// calls.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (checkproducts) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Product keys in the user's order, read from prodsort.lst; _service_start downloads in this
 * order.
 */
public static anywheresoftware.b4a.objects.collections.List _prodpos = null;
/**
 * Maps each product key, which is also the job name, to the product's serialized string.
 */
public static anywheresoftware.b4a.objects.collections.Map _myproducts = null;
public static anywheresoftware.b4a.objects.collections.List _allprod = null;
public static anywheresoftware.b4a.objects.collections.Map _lang = null;
/**
 * Price history of the product being handled, keyed by check time; it is reused for every job and
 * reloaded or emptied at each one.
 */
public static anywheresoftware.b4a.objects.collections.Map _stat = null;
public static int _nid = 0;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public lt.ralronia.main _main = null;
public lt.ralronia.starter _starter = null;
public lt.ralronia.settings _settings = null;
public lt.ralronia.loadama _loadama = null;
public lt.ralronia.intro _intro = null;
public lt.ralronia.artikelstats _artikelstats = null;
public lt.ralronia.buypro _buypro = null;
public lt.ralronia.getproduct _getproduct = null;
public lt.ralronia.addproduct _addproduct = null;
public lt.ralronia.wishlist _wishlist = null;
public lt.ralronia.checkblitz _checkblitz = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.cybermonday _cybermonday = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
public static String  _getdefaultlanguage() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target /*Object*/  = (Object)(_r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null)));
// Returns the default locale's display name; _service_start looks for "Deutsch" in it to choose
// the language map.
return BA.ObjectToString(_r.RunMethod("getDisplayName"));
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _j) throws Exception{
lt.ralronia.amazonproduct _ap = null;
String _jn = "";
if (_j._success /*boolean*/ ) { 
 try { anywheresoftware.b4a.keywords.Common.Log("DL-Length:"+BA.NumberToString(_j._getstring /*String*/ ().length()));
_ap = new lt.ralronia.amazonproduct();
_ap._initialize /*String*/ (processBA);
// Loads the stored state of the product that this job was started for, then updates it from the
// downloaded text.
_ap._fromstring /*String*/ (BA.ObjectToString(_myproducts.Get((Object)(_j._jobname /*String*/ ))));
_ap._refresh /*String*/ (_j._getstring /*String*/ ());
// A response with a non-numeric price or an empty title saves nothing and does not notify.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_ap._price /*String*/ ) && (_ap._title /*String*/ ).equals("") == false) { 
if (_ap._inpricelimit /*boolean*/ ()) { 
// The notification id comes from the start price with its dots removed, for example "12.99"
// becomes 1299, so a repeat alert for the same start price replaces the old one.
_notify(_ap,_j._jobname /*String*/ ,(int) (Double.parseDouble(_ap._startprice /*String*/ .replace(".",""))));};
_myproducts.Put((Object)(_j._jobname /*String*/ ),(Object)(_ap._tostring /*String*/ ()));
 // file name for the price history, derived from the job name
_jn = _j._jobname /*String*/ .replace(".","_").replace(":","_").replace("/","l");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_jn+".stat")) { 
_stat = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_jn+".stat");
 }else {
// Empties the shared map, so samples of the product handled before are not carried into this
// product's file.
_stat.Initialize();
 };
 // the price history starts over on the first of January
// Only the first check that day clears it: later ones find no sample of an earlier year.
if ((BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+".").equals("1.1.") && _stat.getSize()>0 && anywheresoftware.b4a.keywords.Common.DateTime.GetYear(BA.ObjectToLongNumber(_stat.GetKeyAt((int) (0))))<anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) { 
_stat.Clear();
 };
// Keys are the check time in milliseconds, which the January test above turns back into a year.
_stat.Put((Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(Object)(_ap._price /*String*/ ));
// The whole product map is rewritten after every successful job, not once at the end of all the
// downloads.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map",_myproducts);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_jn+".stat",_stat);
 };
 } 
       catch (Exception e) {
			// The exception is stored and logged, not rethrown, so one bad job does not stop the others.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 }else {
// A failed download only logs its error; the stored product and its history stay as they were.
anywheresoftware.b4a.keywords.Common.Log("Error: "+_j._errormessage /*String*/ );
 };
// Runs on success and on failure alike, so each job's resources are released once it has been
// handled.
_j._release /*String*/ ();
return "";
}
public static String  _notify(lt.ralronia.amazonproduct _ap,String _jobname,int _nid2) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notify = null;
_notify = new anywheresoftware.b4a.objects.NotificationWrapper();
_notify.Initialize();
_notify.setSound(anywheresoftware.b4a.keywords.Common.False);
_notify.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_notify.setIcon("notify");
// The text is the "inlimit" entry of the language map plus the price. Tapping the notification
// opens artikelstats with the job name passed along, so _lang must already be loaded by
// _service_start.
_notify.SetInfo2(processBA,_ap._title /*String*/ ,BA.ObjectToString(_lang.Get((Object)("inlimit")))+", Preis: "+_ap._price /*String*/ ,_jobname,mostCurrent._artikelstats.getObject());
// Android replaces an existing notification that has the same id instead of adding a second one.
_notify.Notify(_nid2);
_nid = (int) (_nid+1);
return "";
}
public static String  _process_globals() throws Exception{
// Only creates the objects; _service_create and _service_start initialize them before use.
_prodpos = new anywheresoftware.b4a.objects.collections.List();
_myproducts = new anywheresoftware.b4a.objects.collections.Map();
_allprod = new anywheresoftware.b4a.objects.collections.List();
_lang = new anywheresoftware.b4a.objects.collections.Map();
_stat = new anywheresoftware.b4a.objects.collections.Map();
_nid = 0;
return "";
}
public static String  _service_create() throws Exception{
_allprod.Initialize();
_myproducts.Initialize();
_prodpos.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) { 
// prodsort.lst is read only when myproducts.map exists, so the two files are expected to be saved
// together.
_myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
_prodpos = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
_myproducts.Initialize();
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
lt.ralronia.amazonproduct _ap = null;
String _asin = "";
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
int _prps = 0;
int _a = 0;
// Re-created at every start and then replaced below with the map for the device language.
_lang.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map")) { 
_myproducts = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"myproducts.map");
_prodpos = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prodsort.lst");
 }else {
_myproducts.Initialize();
_prodpos.Initialize();
_allprod.Initialize();
 };
 // schedule the next check according to the stored interval
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"intv.txt")) { 
final String _interval = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"intv.txt");
if ((_interval).equals("halb-stündlich")) { 
// 1800000 ms is 30 minutes; the later branches use 3600000 (one hour), 21600000 (six hours),
// 43200000 (twelve hours), 86400000 (one day) and 600000 (ten minutes). A stored text that matches
// none of them schedules no next check.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1800000,anywheresoftware.b4a.keywords.Common.True);};
if ((_interval).equals("stündlich")) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3600000,anywheresoftware.b4a.keywords.Common.True);};
if ((_interval).equals("4 mal täglich")) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+21600000,anywheresoftware.b4a.keywords.Common.True);};
if ((_interval).equals("2 mal täglich")) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+43200000,anywheresoftware.b4a.keywords.Common.True);};
if ((_interval).equals("täglich")) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+86400000,anywheresoftware.b4a.keywords.Common.True);};
if ((_interval).equals("10 Minuten")) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+600000,anywheresoftware.b4a.keywords.Common.True);};
 }else {
// Without intv.txt the check repeats every 1800 × 1000 ms, that is 30 minutes, the same as the
// first interval option.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,checkproducts.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1800*1000,anywheresoftware.b4a.keywords.Common.True);
 };
if (_myproducts.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_myproducts.Initialize();};
if (_getdefaultlanguage().contains("Deutsch")) { 
_lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"de.map");
 }else {
_lang = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"en.map");
 };
// With an empty order list the limit is -1, so the loop runs zero times and no download starts.
_prps = (int) (_prodpos.getSize()-1);
{
final int step = 1;
final int limit = _prps;
for (_a = 0 ; (step > 0 && _a <= limit) || (step < 0 && _a >= limit) ; _a = ((int)(0 + _a + step /*int*/ ))) {
_ap = new lt.ralronia.amazonproduct();
_ap._initialize /*String*/ (processBA);
// A key that is in the order list but missing from the map gives a product built from the text of
// a missing value.
_ap._fromstring /*String*/ (BA.ObjectToString(_myproducts.Get(_prodpos.Get(_a))));
// Removing the product-page prefix from the key leaves the product code sent to the server; a key
// without that prefix is sent unchanged.
_asin = BA.ObjectToString(_prodpos.Get(_a)).replace("https://www.amazon.de/gp/product/","");
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is named by the product key and aimed at this service, so _jobdone can find the product
// again through _jj._jobname.
_j._initialize /*String*/ (processBA,BA.ObjectToString(_prodpos.Get(_a)),checkproducts.getObject());
_j._download /*String*/ ("http://pricewatch.example/wama/get_prod_data.php?ASIN="+_asin+"&COND="+_ap._condition /*String*/ );
 }
};
return "";
}
}
