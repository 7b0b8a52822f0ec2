/*
 * Keeps a 1x1 home-screen widget showing the favourite city's current temperature, a weather icon
 * and a trend arrow. The nested receiver forwards every widget broadcast to the service. Each
 * start runs the service_start sub, which passes the intent to the remote views, asks for a data
 * update when the views do not handle it, and schedules the next start for the following full
 * minute. Drawing reads the settings and weather databases owned by starter, renders the
 * temperature to a bitmap and pushes the views. The static subs reach other modules through
 * mostCurrent, so they need a live service instance.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class widget1x1 extends android.app.Service{
	/**
	 * Set in onCreate and cleared in onDestroy; the static subs dereference it, so they must only
	 * run while an instance exists.
	 */
	static widget1x1 mostCurrent;
	/**
	 * Built once per process by the first onCreate and reused by later instances, because the null
	 * check at setup skips rebuilding it.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return widget1x1.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
	    // Process-wide setup runs once: process globals of main are initialised by reflection, and
	    // any failure there is rethrown unchecked, which aborts creation.
	    if (processBA == null) {
		    processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.widget1x1");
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
	    
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.widget1x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter helper refuses here, service_create is raised later from the deferred
        // runnable in onStartCommand instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget1x1) Create ***");
		    processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy entry point forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts, it runs handleStart itself; otherwise the runnable waits
    	// for layout, raises service_create before handleStart so create still precedes start,
    	// then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (widget1x1) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service after killing it; the minute schedule set in
		// _service_start brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget1x1) Start **");
    	// With no service_start sub nothing is raised; when the sub takes a parameter the intent
    	// is wrapped first and passed along.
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
        BA.LogInfo("** Service (widget1x1) Destroy **");
    	// Raised before mostCurrent is cleared so _service_destroy can still reach starter.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service only runs through starts.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by every static sub; a placeholder comes from _process_globals and the real layout from
 * _service_create.
 */
public static RemoteViewsWrapper _remoteviews = null;
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.starter _starter = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget4x1 _widget4x1 = null;
public obrimex.sevenweather.free.widget4x2 _widget4x2 = null;
public obrimex.sevenweather.free.widget4x2w _widget4x2w = null;
public obrimex.sevenweather.free.widget4x1w _widget4x1w = null;
/**
 * Branches on the Wdated timestamp: zero means never stamped, older than 172800000 ms (two days)
 * hides the content, anything else fills it. Always returns an empty string.
 */
public static String  _drawwidget() throws Exception{
String[] _icon = null;
double _td = 0;
double _elapsed = 0;
double[] _temp = null;
Common.LogImpl("48912897","Updating 1x1",(int) (0));
_icon = new String[(int) (2)];
java.util.Arrays.fill(_icon,"");
_temp = new double[(int) (2)];
// Wdated must hold a numeric millisecond timestamp or parseDouble throws.
_td = Double.parseDouble(mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'"));
_elapsed = DateTime.getNow()-_td;
if (_td==0) { 
// On this branch the views are pushed below without being shown or hidden, and the next draw
// compares against this new stamp.
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(DateTime.getNow())+"' WHERE Id = 'Wdated'");
 }else if(_elapsed>86400000*2) { 
 // not refreshed for more than two days: show only the refresh button
_remoteviews.SetVisible(processBA,"Widget",false);
_remoteviews.SetVisible(processBA,"img_Refresh",true);
 }else {
_remoteviews.SetVisible(processBA,"Widget",true);
_remoteviews.SetVisible(processBA,"img_Refresh",false);
String _cityid;
// The favourite city id keys every weather lookup below.
_cityid = mostCurrent._functions._get_favorita(processBA);
_icon[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Current","",_cityid);
// With no current icon this returns before UpdateWidget, leaving the widget as it was and
// _widget1x1autoupdate still set.
if (_icon[(int) (0)]== null) { 
return "";};
// Only the first two characters are kept, so the stored icon must be at least two long; a value
// starting "10" is mapped to "09" so both use one image.
_icon[(int) (0)] = _icon[(int) (0)].substring((int) (0),(int) (2));
if ((_icon[(int) (0)]).equals("10")) { 
_icon[(int) (0)] = "09";};
 // sunset is stored in seconds, the clock works in milliseconds
_td = Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"sys_sunset","Current","",_cityid)+"000");
// Only sunset is checked, so any time after it counts as night until the stored sunset moves
// forward; for example, 1200 s becomes 1200000 ms.
if (_td<DateTime.getNow()) { 
_icon[(int) (1)] = "n";
 }else {
_icon[(int) (1)] = "d";
 };
String _att;
_att = mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_cityid);
// Formatted with zero decimals and a degree sign, then drawn as a bitmap so the bundled font is
// used.
_remoteviews.SetImage(processBA,"TextChart",(Object)(_drawtextbitmap(mostCurrent._functions._formatvalue(processBA,_att,(int) (0),(int) (0),"°")).getObject()));
_temp[(int) (0)] = Double.parseDouble(_att);
// Asset name is icon code, "W", then day or night, e.g. "09" at night loads "09Wn.png".
_remoteviews.SetImage(processBA,"iconView",(Object)(Common.LoadBitmap(File.getDirAssets(),_icon[(int) (0)]+"W"+_icon[(int) (1)]+".png").getObject()));
 // next forecast temperature decides the trend arrow
_temp[(int) (1)] = Double.parseDouble(mostCurrent._starter._weatherdb.ExecQuerySingleResult("SELECT Valor FROM Data WHERE Tipo='Forecast' AND IdCity='"+_cityid+"' AND Atr='main_temp' AND IdTime>"+BA.NumberToString(DateTime.getNow())+" ORDER BY IdTime ASC"));
if (_temp[(int) (1)]-_temp[(int) (0)]>.5) { 
_remoteviews.SetText(processBA,"lblNext",BA.ObjectToCharSequence("↑"));
 }else if(_temp[(int) (1)]-_temp[(int) (0)]<-.5) { 
_remoteviews.SetText(processBA,"lblNext",BA.ObjectToCharSequence("↓"));
 }else {
_remoteviews.SetText(processBA,"lblNext",BA.ObjectToCharSequence("→"));
 };
 };
_remoteviews.UpdateWidget(processBA);
mostCurrent._starter._widget1x1autoupdate = false;
return "";
}
/**
 * Draws right-aligned text on a new 192x180 bitmap, anchored at x 190.08 (99% of width) with
 * baseline y 162 (90% of height).
 */
public static CanvasWrapper.BitmapWrapper  _drawtextbitmap(String _tx) throws Exception{
CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
double _proportion = 0;
_cv = new CanvasWrapper();
_bm = new CanvasWrapper.BitmapWrapper();
_tf = new TypefaceWrapper();
_tf.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
_bm.InitializeMutable((int) (192),(int) (180));
_cv.Initialize2((android.graphics.Bitmap)(_bm.getObject()));
 // scale the text size so that digits fill the bitmap height
_proportion = 88.0/_cv.MeasureStringHeight("00",(android.graphics.Typeface)(_tf.getObject()),60f);
_cv.DrawText(processBA,_tx,(float) (192*.99),(float) ((180*.90)),(android.graphics.Typeface)(_tf.getObject()),(float) (_proportion*50.0),-1973791,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
return _bm;
}
public static String  _process_globals() throws Exception{
// Placeholder so the field is not null before _service_create replaces it.
_remoteviews = new RemoteViewsWrapper();
return "";
}
/**
 * Runs when the last widget is removed: clears the auto-update flag, cancels the scheduled
 * restart, stops the service and disconnects location if connected.
 */
public static String  _rv_disabled() throws Exception{
Common.LogImpl("49109505","1x1 Disabled",(int) (0));
mostCurrent._starter._widget1x1autoupdate = false;
Common.CancelScheduledService(processBA,"");
Common.StopService(processBA,"");
if (mostCurrent._starter._locationprovider.IsConnected()) { 
mostCurrent._starter._locationprovider.Disconnect();};
return "";
}
public static String  _rv_requestupdate() throws Exception{
Common.LogImpl("48847361","RequestUpdate 1x1",(int) (0));
// Delayed call, so Update_Data in updata runs after the current event returns.
Common.CallSubDelayed(processBA,(Object)(mostCurrent._updata.getObject()),"Update_Data");
return "";
}
public static String  _service_create() throws Exception{
Common.LogImpl("48716289","ServiceCreate",(int) (0));
// The "rv" prefix routes widget events to the rv_ subs in this module.
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,(int) (R.layout.widget1x1_layout),"W1x1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
Common.LogImpl("49175041","Service Destroy 1x1",(int) (0));
mostCurrent._starter._widget1x1autoupdate = false;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
Common.LogImpl("48781825","ServiceStart 1x1",(int) (0));
// The flag is set even for a deletion broadcast, which then does nothing else.
mostCurrent._starter._widget1x1autoupdate = true;
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED") == false) { 
// Events the remote views handle themselves, such as clicks, skip the data update.
if (_remoteviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))==false) { 
_rv_requestupdate();};
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED") == false) { 
// Rescheduled for every start except a disable, keeping a once-a-minute cycle.
Common.StartServiceAt(processBA,"",_nextminutetime(),false);
 };
 };
return "";
}
public static long  _nextminutetime() throws Exception{
 // start of the next full minute, in milliseconds
long _next = DateTime.getNow()+DateTime.TicksPerMinute;
// Example: now 125000 gives 185000, minus 185000 mod 60000 (5000) yields 180000.
return _next-(_next % DateTime.TicksPerMinute);
}
public static String  _widget_click() throws Exception{
Common.LogImpl("49043969","Widget Click",(int) (0));
// Stamping Wdated with now restarts the two-day staleness window used by _drawwidget.
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(DateTime.getNow())+"' WHERE Id = 'Wdated'");
mostCurrent._starter._widget1x1autoupdate = true;
Common.StartActivity(processBA,(Object)("Main"));
return "";
}
public static class widget1x1_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (widget1x1) OnReceive **");
        // The received broadcast travels inside the start intent as an extra; a null broadcast
        // starts the service without it.
        android.content.Intent in = new android.content.Intent(context, widget1x1.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }
}
}
