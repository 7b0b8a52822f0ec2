/*
 * Runs the app's always-present background service, which builds the process-wide runtime once and
 * then opens the two bundled SQLite databases, connects the fused location provider and sets up
 * the weather API request parameters. Android lifecycle callbacks are forwarded as named events
 * ("service_create", "service_start", "service_taskremoved") that the runtime dispatches to the
 * underscore-prefixed static handlers below. Static fields hold state shared with the other
 * modules: the database handles, the last location and the query-string fragments. Location
 * callbacks write the new position into the settings database and mark the current weather as
 * stale so the data module refreshes it.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Any broadcast aimed at this receiver is turned into a start of the service, with the
	 * original intent carried along under the "b4a_internal_intent" extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this block runs only on the first creation in a process; later
        // re-creations reuse the same runtime and its globals.
        if (processBA == null) {
            processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up the package's main class by name and calls its static
                // initializeProcessGlobals; any failure is rethrown unchecked, which aborts
                // service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }            
            // Registers this class's handler methods by name, which is what lets raiseEvent and
            // the htSubs lookup in handleStart find _service_start and the others.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the start, the runnable runs through it and nothing else happens
    	// here; otherwise the start is queued until layouts finish, and the queued runnable raises
    	// service_create again before handling the intent.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }));
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// NOT_STICKY means that if the system kills the process, the service is not recreated
		// unless a new start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The handler's parameter count decides the call: a handler taking the intent gets it
    	// wrapped by the helper, a parameterless one is called bare, and a missing handler is
    	// skipped.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no service_destroy event is raised, so _service_destroy is never reached from
        // here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
/**
 * Module references left null in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget1x1 _widget1x1 = null;
public obrimex.sevenweather.free.widget4x1 _widget4x1 = null;
public obrimex.sevenweather.free.widget4x2 _widget4x2 = null;
public obrimex.sevenweather.free.widget4x2w _widget4x2w = null;
public obrimex.sevenweather.free.widget4x1w _widget4x1w = null;
public static anywheresoftware.b4a.sql.SQL _weatherdb = null;
public static anywheresoftware.b4a.sql.SQL _settingsdb = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _locationprovider = null;
public static anywheresoftware.b4a.gps.LocationWrapper _lastlocation = null;
public static String _apibaseurl = "";
public static String _apikeyparam = "";
public static String _langparam = "";
public static String _unitsparam = "";
public static boolean _failedierror = false;
public static boolean _consolemessages = false;
public static boolean _googleplaymsg = false;
public static boolean _googleplaycacheclean = false;
public static boolean _appdataupdated = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static boolean _widget1x1autoupdate = false;
public static boolean _widget4x1autoupdate = false;
public static boolean _widget4x1wautoupdate = false;
public static boolean _widget4x2autoupdate = false;
public static boolean _widget4x2wautoupdate = false;
/**
 * Returns true for every exception without inspecting it.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _e,String _dummy) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _flprov_connectionfailed(int _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("43473409","FLProv connection failed",0);
// Only result code 7 is retried
switch (BA.switchObjectToInt(_reason, 7)) {
case 0: {
_locationprovider.Connect();
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("43473414","Irrecuperable error",0);
 break; }
}
;
return "";
}
public static String  _flprov_connectionsuccess() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr1 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("43538945","FLProv successful connection",0);
_lr1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr1.Initialize();
// 300000 ms is five minutes, for both the normal and the fastest interval, so updates come no more
// often than that.
_lr1.SetInterval((long) (300000));
_lr1.SetFastestInterval((long) (300000));
// 100 = high accuracy priority
_lr1.SetPriority(100);
// Updates also need a move of at least 5000 m, matching the 5 km threshold in
// _flprov_locationchanged.
_lr1.SetSmallestDisplacement((float) (5000));
// Without fine location permission no updates are requested, and nothing here asks again later.
if (_rp.Check(_rp.PERMISSION_ACCESS_FINE_LOCATION)) { 
_locationprovider.RequestLocationUpdates(_lr1.getObject());
 };
return "";
}
public static String  _flprov_connectionsuspended(int _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("43604481","Connection suspended",0);
return "";
}
public static String  _flprov_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _prev = null;
anywheresoftware.b4a.keywords.Common.LogImpl("43670017","Location changed",0);
_prev = new anywheresoftware.b4a.gps.LocationWrapper();
// The previous position is rebuilt from the coordinates the functions module reports, not from
// _lastlocation, so the comparison is against the last saved position.
_prev.Initialize2(mostCurrent._functions._getlatitude(processBA),mostCurrent._functions._getlongitude(processBA));
_lastlocation = _location1;
// Store the new position and force a refresh of the current weather when it moved more than 5 km
if ((_lastlocation.DistanceTo((android.location.Location)(_prev.getObject()))>5000 && _lastlocation.getLongitude()!=0 && _lastlocation.getLatitude()!=0)) { 
_settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(_lastlocation.getLongitude())+"' WHERE Id = 'Lon'");
_settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(_lastlocation.getLatitude())+"' WHERE Id = 'Lat'");
_weatherdb.ExecNonQuery("UPDATE Data SET IdTime = 0 WHERE Tipo = 'Current'");
 };
// Runs whether or not the position changed; when the favourite location is "Geo", Update_Data is
// queued on the updata module rather than called directly.
if (mostCurrent._functions._get_favorita(processBA).equals("Geo")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._updata.getObject()),"Update_Data");
 };
return "";
}
public static String  _process_globals() throws Exception{
// The objects are created here but not initialized; _service_create initializes the databases, the
// location provider and _lastlocation before use.
_locationprovider = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_lastlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_weatherdb = new anywheresoftware.b4a.sql.SQL();
_settingsdb = new anywheresoftware.b4a.sql.SQL();
_apibaseurl = "";
_apikeyparam = "";
_langparam = "";
_unitsparam = "";
_failedierror = false;
_consolemessages = false;
_googleplaymsg = false;
_googleplaycacheclean = false;
_appdataupdated = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_widget1x1autoupdate = false;
_widget4x1autoupdate = false;
_widget4x1wautoupdate = false;
_widget4x2autoupdate = false;
_widget4x2wautoupdate = false;
return "";
}
/**
 * Order matters: both databases must be open before the settings queries further down, and the
 * location provider is connected only after the databases are ready.
 */
public static String  _service_create() throws Exception{
boolean _cleandb = false;
boolean _cleansetdb = false;
anywheresoftware.b4a.keywords.Common.LogImpl("43211267","Starter Create",0);
_cleandb = anywheresoftware.b4a.keywords.Common.False;
_cleansetdb = anywheresoftware.b4a.keywords.Common.False;
int _verdb = 0;
int _versetdb = 0;
// Minimum schema versions of the bundled databases
_verdb = (int) (7);
_versetdb = (int) (4);
// The databases are shipped as assets and copied again when missing or outdated
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"w.jpg"))) { 
_cleandb = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Opens the existing file with create-if-missing off; its version is then checked and, if too old,
// the handle is closed so the file can be overwritten by the asset copy.
_weatherdb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"w.jpg",anywheresoftware.b4a.keywords.Common.False);
// The version is parsed as a double and truncated, so "7.0" counts as 7; a stored version of 6 is
// below 7 and forces a fresh copy, while a non-numeric value throws.
if ((int) (Double.parseDouble(_weatherdb.ExecQuerySingleResult("SELECT Version FROM Version")))<_verdb) { 
_weatherdb.Close();
_cleandb = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"s.jpg"))) { 
_cleansetdb = anywheresoftware.b4a.keywords.Common.True;
 }else {
_settingsdb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"s.jpg",anywheresoftware.b4a.keywords.Common.False);
if ((int) (Double.parseDouble(_settingsdb.ExecQuerySingleResult("SELECT Version FROM Version")))<_versetdb) { 
_settingsdb.Close();
_cleansetdb = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (_cleandb==anywheresoftware.b4a.keywords.Common.True) { 
// Overwrites any outdated copy in internal storage, then reopens it, so _weatherdb is open on
// every path through this method.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"w.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"w.jpg");
_weatherdb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"w.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
if (_cleansetdb==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"s.jpg",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"s.jpg");
_settingsdb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"s.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
// The event prefix "FLProv" routes the provider's callbacks to the _flprov_* handlers above.
_locationprovider.Initialize(processBA,"FLProv");
_lastlocation.Initialize();
_locationprovider.Connect();
_apibaseurl = "https://api.openweathermap.org/data/2.5/";
// The MyConf setting ApiUrl, when set, points the API at another server.
String _apisetting = _settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'ApiUrl'");
if (_apisetting != null) {
_apibaseurl = _apisetting;
};
_apikeyparam = "&APPID=YOUR_API_KEY";
// The fragments start with "&" because they are appended after an existing query string when
// requests are built.
_langparam = "&lang="+mostCurrent._functions._getdevicelanguage(processBA);
// Units come from the settings database, so changing the Units row takes effect only after the
// next service creation.
_unitsparam = "&units="+_settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'Units'");
// Runs last, once both databases are open.
mostCurrent._functions._clean_db(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * An empty handler; because it takes a parameter, handleStart wraps the start intent before
 * calling it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
