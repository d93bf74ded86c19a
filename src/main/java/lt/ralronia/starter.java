/*
 * Runs an Android service that builds the process-wide BA runtime once and then passes the
 * service's lifecycle on as named events and hooks. The first onCreate in the process creates the
 * static processBA. It then calls the main module's initializeProcessGlobals through reflection
 * and loads the event subs. Every instance then attaches itself to processBA. onStartCommand and
 * onDestroy need processBA to exist, so onCreate must run first. mostCurrent points at the live
 * instance until onDestroy clears it.
 */
package lt.ralronia;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service {
	static starter mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public static Class<?> getObject() {
		return starter.class;
	}
    @Override
    public void onCreate() {
        mostCurrent = this;
        // processBA is static and outlives a service instance, so only the first creation in the
        // process does this setup; later instances reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "lt.ralronia", "lt.ralronia.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Finds the class named package + ".main" and calls its static no-argument
                // initializeProcessGlobals; any reflection failure is rethrown unchecked and
                // creation fails.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart reads to find "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.starter", processBA, _service);
		}
        // service_create is raised only when the helper returns true; this service passes true
        // where statsdownloader passes false.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            BA.LogInfo("** Service (starter) Create **");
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
    	handleStart(intent);
    	// Called after handleStart, so this service's own service_start event is raised first.
    	ServiceHelper.StarterHelper.runWaitForLayouts();
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate this service by itself after killing the
		// process.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no "service_start" sub, the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A sub that takes a parameter gets an IntentWrapper; on a null intent the wrapper is
    		// passed with no object set.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// An intent that carries "b4a_internal_intent" is unwrapped, so the sub sees
    				// the inner intent and not the carrier.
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
		// Binding is refused by returning null.
		return null;
	}
    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (starter) Destroy **");
        // The event is raised before service and mostCurrent are cleared, so the sub still runs
        // while they are set.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public static String  _process_globals() throws Exception{
return "";
}
}
