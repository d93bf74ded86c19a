/*
 * Fetches one product's data from a web service each time the service is started. The Android
 * service class hosts the B4A runtime. onCreate builds the process BA on the first create, and
 * onStartCommand either handles the start at once or defers it until the starter helper is ready.
 * handleStart then raises service_start, which runs _service_start. That method reads the product
 * id and condition from _asin0 and _condition, which must hold the values before the start because
 * only _process_globals resets them. It then starts an HTTP download and stops the service.
 */
package lt.ralronia;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class getproduct extends android.app.Service {
	/**
	 * The running service, cleared again in onDestroy.
	 */
	static getproduct mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return getproduct.class;
	}
    @Override
    public void onCreate() {
        mostCurrent = this;
        // Only the first create in the process builds processBA, runs main's process globals and
        // loads the handler table. Later creates reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "lt.ralronia", "lt.ralronia.getproduct");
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
        // A new helper is made for every create, and processBA is pointed at this service.
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.getproduct", processBA, _service);
		}
        // service_create is raised here only when the starter helper allows it. Otherwise the
        // deferred runnable in onStartCommand raises it just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (getproduct) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }

		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The older start callback is routed through onStartCommand, with flags and startId of
			// 0.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
			// Until the starter helper is ready, create and start are wrapped in a runnable that
			// the helper holds, so they run in that order later.
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					BA.LogInfo("** Service (getproduct) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless a
		// new start arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (getproduct) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	// Without a service_start handler, a start only logs.
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// An intent that carries b4a_internal_intent is unwrapped to that inner
    				// intent. A null intent leaves the wrapper empty.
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
		// Returning null makes the service impossible to bind, so it can only be started.
		return null;
	}
    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (getproduct) Destroy **");
        // service_destroy is raised before the references are cleared, so the handler can still
        // use them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Static inputs for the next start, kept across starts until _process_globals resets them to empty
 * strings.
 */
public static String _asin0 = "";
public static String _condition = "";
public static String _link = "";
public static String  _process_globals() throws Exception{
_asin0 = "";
_condition = "";
_link = "";
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
// the product data goes to addproduct, whose jobdone saves the product
_j._initialize(processBA,"getproduct",lt.ralronia.addproduct.getObject());
// Both values are appended unchanged as query parameters.
_j._download("http://pricewatch.example/wama/get_prod_data.php?ASIN="+_asin0+"&COND="+_condition);
// The service stops itself right after the download call.
Common.StopService(processBA,getObject());
return "";
}
}
