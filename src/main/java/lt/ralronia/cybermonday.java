/*
 * Reminds the user of a yearly deals week. When created it schedules its own next start one day
 * ahead. When started on a day from 21 to 28 November it posts one notification that opens a deals
 * page in the browser, adding the code from affi.txt to the link when that file exists. The
 * lifecycle part forwards broadcasts and Android callbacks into service_create and service_start
 * through processBA, in the same way as the product-check service.
 */
package lt.ralronia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class cybermonday extends  android.app.Service{
	/**
	 * Puts the received broadcast inside the service intent, so handleStart can unwrap it for
	 * service_start.
	 */
	public static class  cybermonday_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// forward the received broadcast to the service
			android.content.Intent in = new android.content.Intent(context, cybermonday.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    static cybermonday mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return cybermonday.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// Only the first create in the process builds processBA and runs main's process-wide
		// initialisation; later creates reuse it.
		if (processBA == null) {
			processBA = new BA(this, null, null, "lt.ralronia", "lt.ralronia.cybermonday");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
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
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.cybermonday", processBA, _service);
		}
		// If the start helper is not ready, service_create is raised later by the runnable set in
		// onStartCommand, just before the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				BA.LogInfo("** Service (cybermonday) Create **");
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
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
		else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
					BA.LogInfo("** Service (cybermonday) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // After being killed the service is not restarted by the system; the next run depends on
        // the scheduled start.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (cybermonday) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is passed only if service_start takes a parameter, and the original
    		// broadcast is unwrapped from the extra that cybermonday_BR adds.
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
		// Binding is not supported; the service runs only through start requests.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (cybermonday) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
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
public lt.ralronia.checkblitz _checkblitz = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The next run is 1000 × 3600 × 24 = 86400000 ms later, one day. It is scheduled here, in create,
 * rather than in service_start.
 */
public static String  _service_create() throws Exception{
 // check again in one day
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,cybermonday.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1000*3600*24,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notify = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _p = null;
Object _intent = null;
String _link = "";
 // only between the 21st and the 28th of November
if (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==11 && anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())<29 && anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())>20) { 
_notify = new anywheresoftware.b4a.objects.NotificationWrapper();
_notify.Initialize();
_notify.setSound(anywheresoftware.b4a.keywords.Common.False);
_notify.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_notify.setIcon("notify");
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_intent = new Object();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt")) { 
// The stored code is appended unchanged as the affi parameter; without affi.txt the link carries
// no such parameter.
_link = "http://www.pricewatch.example/wama/rdr.php?link=http://www.amazon.de/gp/angebote/ref=topnav_storetab_gb&affi="+anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"affi.txt");
 }else {
_link = "http://www.pricewatch.example/wama/rdr.php?link="+"http://www.amazon.de/gp/angebote/ref=topnav_storetab_gb";
 };
// The notification's tap action is a browser intent for the redirect link built above.
_intent = _p.OpenBrowser(_link);
_notify.SetInfo2(processBA,"Es ist CyberMonday - Woche","Jetzt bis zu 50% sparen!","",_intent);
// A fixed id, so a notification from a later day replaces the one still shown instead of adding a
// second one.
_notify.Notify((int) (123456));
 };
return "";
}
}
