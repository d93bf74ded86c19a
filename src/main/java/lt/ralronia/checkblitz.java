/*
 * An Android service that checks whether saved products are currently on offer. Each start
 * schedules the next run 30 minutes later. It reloads the saved product map from internal storage
 * and downloads a comma-separated list of article numbers. The download's _jobdone callback posts
 * one notification for each article number that is also a key in the map, then stops the service.
 * State is static and shared across calls: processBA, mostCurrent, _myproducts and _prodpos.
 * onCreate must set up processBA before onStartCommand routes to _service_start.
 */
package lt.ralronia;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;

public class checkblitz extends android.app.Service {
	static checkblitz mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return checkblitz.class;
	}
	/**
	 * Forwards any broadcast to the service. It wraps the original intent as an extra, which
	 * handleStart unwraps again.
	 */
	public static class checkblitz_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, checkblitz.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    @Override
    public void onCreate() {
        mostCurrent = this;
        // Process-wide setup runs only for the first service instance in the process. Later
        // re-creations reuse processBA and its sub table. Any reflection failure while
        // initializing process globals is rethrown unchecked.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "lt.ralronia", "lt.ralronia.checkblitz");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.checkblitz", processBA, _service);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (checkblitz) Create **");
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
    	// If the starter is not ready, the create event and the start are deferred into a runnable
    	// instead of running now.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					BA.LogInfo("** Service (checkblitz) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted after being killed. Rescheduling relies only on the alarm
		// set in _service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (checkblitz) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is passed only if the service_start sub declares a parameter. A forwarded
    		// broadcast intent is unwrapped, so the sub sees the original rather than the service
    		// intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    		    processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
		// Returns null, so clients cannot bind to this service.
		return null;
	}
    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (checkblitz) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.List _prodpos = null;
public static anywheresoftware.b4a.objects.collections.Map _myproducts = null;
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
public lt.ralronia.checkproducts _checkproducts = null;
public lt.ralronia.wishlist _wishlist = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.cybermonday _cybermonday = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
/**
 * Inner failures while parsing or notifying are logged. The job is still released and the service
 * stopped, so one bad entry ends the run without a retry. Entries after that entry are not
 * processed.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String[] _downdata = null;
int _i = 0;
// Notification ids start at 100 and rise by one per match. For example, three matched articles use
// ids 100, 101 and 102, so none replaces another in the same run.
int _notiid = 100;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
lt.ralronia.amazonproduct _myproduct = null;
try { 
if (_job._success==Common.True) { 
 try { 
Common.Log(_job._getstring());
_downdata = new String[(int) (0)];
java.util.Arrays.fill(_downdata,"");
// the server answers with the comma-separated article numbers currently on offer
_downdata = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_job._getstring());
{
final int step11 = 1;
final int limit11 = (int) (_downdata.length-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
// Empty entries are skipped, such as one after a trailing comma.
if (_downdata[_i].equals("")==Common.False) { 
if (_myproducts.ContainsKey((Object)(_downdata[_i]))==Common.True) { 
Common.Log("Angebot:"+_downdata[_i]);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setSound(Common.False);
_n.setVibrate(Common.True);
_n.setIcon("notify_angebot");
// Each stored value is parsed as a product record only to get its title. The article number
// becomes the notification tag, and loadama is the target activity.
_myproduct = new lt.ralronia.amazonproduct();
_myproduct._initialize(processBA);
_myproduct._fromstring(BA.ObjectToString(_myproducts.Get((Object)(_downdata[_i]))));
_n.SetInfo2(processBA,_myproduct._title,"ist derzeit im Angebot",_downdata[_i],(Object)(mostCurrent._loadama.getObject()));
_n.Notify(_notiid);
// each offer gets its own notification id
_notiid = (int) (_notiid+1);
 };
 };
 }
}
;
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
Common.Log(BA.ObjectToString(Common.LastException(processBA)));
 };
 }else {
Common.Log("Error: "+_job._errormessage);
 };
_job._release();
// Runs after success and after a failed download alike.
Common.StopService(processBA,getObject());
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
Common.Log(BA.ObjectToString(Common.LastException(processBA)));
 };
return "";
}
public static String  _process_globals() throws Exception{
_prodpos = new anywheresoftware.b4a.objects.collections.List();
_myproducts = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _service_create() throws Exception{
_myproducts.Initialize();
_prodpos.Initialize();
// The list file is read only when the map file exists. When it does not, both collections stay as
// the empty ones just initialized.
if (Common.File.Exists(Common.File.getDirInternal(),"myproducts.map")) { 
_myproducts = Common.File.ReadMap(Common.File.getDirInternal(),"myproducts.map");
_prodpos = Common.File.ReadList(Common.File.getDirInternal(),"prodsort.lst");
 }else {
_myproducts.Initialize();
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _myjob = null;
// run again in 30 minutes
Common.StartServiceAt(processBA,checkblitz.getObject(),DateTime.getNow()+30*60*1000,Common.True);
// Reloading here means each run uses the current file contents rather than what was read at create
// time.
if (Common.File.Exists(Common.File.getDirInternal(),"myproducts.map")) { 
_myproducts = Common.File.ReadMap(Common.File.getDirInternal(),"myproducts.map");
_prodpos = Common.File.ReadList(Common.File.getDirInternal(),"prodsort.lst");
 }else {
_myproducts.Initialize();
_prodpos.Initialize();
 };
_myjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The name "blitz" and this service as target route the finished download to _jobdone.
_myjob._initialize(processBA,"blitz",getObject());
_myjob._download("http://deals-server.example/wama/checkblitz.php");
return "";
}
}
