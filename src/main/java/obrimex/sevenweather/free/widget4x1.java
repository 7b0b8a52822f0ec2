/*
 * Drives a 4x1 home-screen weather widget as an Android service run by the B4A runtime. The nested
 * receiver turns each broadcast into a start of the service, and the lifecycle methods pass start
 * intents through handleStart to _service_start. That sub lets the remote views dispatch widget
 * events, requests fresh data from the updata module when they don't, and reschedules the service
 * for the next whole minute. _drawwidget reads the favorite city's weather from the starter's
 * databases and paints it with _drawtextchart. Static processBA, mostCurrent and _remoteviews are
 * shared by all static subs, as is the starter's widget4x1autoupdate flag.
 */
package obrimex.sevenweather.free;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class widget4x1 extends Service
{
	/**
	 * Wraps the incoming broadcast as the "b4a_internal_intent" extra of an explicit intent to
	 * this service, so the service still sees the original action; a null intent starts the
	 * service without that extra.
	 */
	public static class widget4x1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (widget4x1) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, widget4x1.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static sub below reaches other modules
     * through it, so they are meant to run only while an instance exists.
     */
    static widget4x1 mostCurrent;
	/**
	 * Created once per process by the first onCreate and kept for later service instances, as the
	 * null check at its creation shows.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return widget4x1.class;
	}
@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // by reflection and loads the sub table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.widget4x1");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class<?> vc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                vc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
			    // Any reflection failure is rethrown unchecked, so creation fails instead of
			    // running with uninitialized process globals.
			    throw new RuntimeException(e);
            }
            // Fills htSubs from this class's methods; handleStart looks up service_start in that
            // table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.widget4x1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The false branch raises nothing here; the runnable queued in onStartCommand is the other
        // place that raises service_create.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			

		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget4x1) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
	}
	@Override
    public void onStart(android.content.Intent intent, int startId) {
       // The legacy callback forwards to onStartCommand with zero flags and start id.
       onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the helper returns true it gets a runnable that only calls handleStart; otherwise a
        // queued runnable raises service_create first and then handleStart, so _remoteviews is
        // bound to its layout before _service_start uses it.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (widget4x1) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not recreate the service after killing it; the next run
		// comes from the StartServiceAt call in _service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Passes a wrapped intent only when service_start declares a parameter, and raises nothing
     * when the sub is absent from htSubs.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget4x1) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (widget4x1) Destroy **");
    	// service_destroy is raised while processBA.service still points at this instance; the
    	// references are cleared only afterwards.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _process_globals gives an uninitialized wrapper; _service_create replaces it with views bound to
 * the widget layout.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _remoteviews = null;
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.starter _starter = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget1x1 _widget1x1 = null;
public obrimex.sevenweather.free.widget4x2 _widget4x2 = null;
public obrimex.sevenweather.free.widget4x2w _widget4x2w = null;
public obrimex.sevenweather.free.widget4x1w _widget4x1w = null;
/**
 * Stored epoch 0 sets Wdated to now and leaves visibility alone. More than 48 h stale shows only
 * the refresh image. Otherwise the current weather is filled into _w, _t and _tt. Every path
 * except the null-icon return then draws the chart from _t and updates the widget; the first two
 * paths draw it from empty strings.
 */
public static String  _drawwidget() throws Exception{
double _elapsed = 0;
String[] _w = null;
String[] _t = null;
double[] _tt = null;
double _actualupdateepoch = 0;
String _citynam = "";
String _sql = "";
anywheresoftware.b4a.keywords.Common.LogImpl("49568257","Updating 4x1",0);
// _w: weather icon code and day/night suffix
_w = new String[(int) (2)];
java.util.Arrays.fill(_w,"");
// _t: texts drawn on the chart
_t = new String[(int) (7)];
java.util.Arrays.fill(_t,"");
// _tt: current and next forecast temperature
_tt = new double[(int) (2)];
// Wdated is parsed as a double, so a null or non-numeric stored value throws out of the sub before
// anything is drawn.
_actualupdateepoch = (double)(Double.parseDouble(mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'")));
_elapsed = (double)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_actualupdateepoch);
if (_actualupdateepoch==0) { 
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
 }else if(_elapsed>172800000) { 
// not refreshed for more than two days: show only the refresh image
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.True);
 }else {
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.False);
_citynam = mostCurrent._functions._get_favorita(processBA);
_w[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Current","",_citynam);
// Returns before UpdateWidget, leaving the widget as it was and _widget4x1autoupdate unchanged.
if (_w[(int) (0)]== null) { 
if (true) return "";};
// Keeps the first two characters of the icon code, for example "10d" becomes "10", which is then
// mapped to "09" so both share one asset; a code shorter than two characters throws here.
_w[(int) (0)] = _w[(int) (0)].substring((int) (0),(int) (2));
if (_w[(int) (0)].equals("10")) { 
_w[(int) (0)] = "09";};
// Appending "000" turns the sunset seconds into milliseconds comparable with DateTime.getNow, for
// example "1000" becomes 1000000.
if ((double)(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"sys_sunset","Current","",_citynam)+"000"))<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_w[(int) (1)] = "n";
 }else {
_w[(int) (1)] = "d";
 };
// The asset name is the code, "W" and the day/night suffix, for example "09" and "n" load
// "09Wn.png".
_remoteviews.SetImage(processBA,"iconView",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_w[(int) (0)]+"W"+_w[(int) (1)]+".png").getObject()));
_t[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_citynam);
// The raw temperature is parsed before formatting, so the trend compares numbers and not the
// formatted text with its degree sign.
_tt[(int) (0)] = (double)(Double.parseDouble(_t[(int) (0)]));
_t[(int) (0)] = mostCurrent._functions._formatvalue(processBA,_t[(int) (0)],(int) (0),(int) (0),"°");
_t[(int) (4)] = mostCurrent._functions._getdatavalue(processBA,"city_name","Current","",_citynam);
// Names longer than 25 characters are cut to 24 plus "...", so a 30-character name becomes 27
// characters.
if (_t[(int) (4)].length()>25) { 
_t[(int) (4)] = _t[(int) (4)].substring((int) (0),(int) (24))+"...";
 };
_t[(int) (1)] = mostCurrent._functions._convertwindspeed(processBA,(double)(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"wind_speed","Current","",_citynam))));
_t[(int) (1)] = mostCurrent._functions._formatvalue(processBA,_t[(int) (1)],(int) (0),(int) (0),"");
// Any units parameter other than the imperial one labels the speed km/h.
if ((mostCurrent._starter._unitsparam).equals("&units=imperial")) { 
_t[(int) (5)] = "mph";}
else {
_t[(int) (5)] = "km/h";};
_t[(int) (2)] = mostCurrent._functions._getdatavalue(processBA,"main_humidity","Current","",_citynam);
_t[(int) (2)] = mostCurrent._functions._formatvalue(processBA,_t[(int) (2)],(int) (0),(int) (0),"");
_t[(int) (3)] = mostCurrent._functions._getdatavalue(processBA,"clouds_all","Current","",_citynam);
_t[(int) (3)] = mostCurrent._functions._formatvalue(processBA,_t[(int) (3)],(int) (0),(int) (0),"");
// next forecast temperature, used for the trend arrow
_sql = "SELECT Valor FROM Data WHERE Tipo='Forecast' AND IdCity=? AND Atr='main_temp' AND IdTime>"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" ORDER BY IdTime ASC";
// With ascending IdTime, the single result is the earliest forecast temperature later than now.
_tt[(int) (1)] = (double)(Double.parseDouble(mostCurrent._starter._weatherdb.ExecQuerySingleResult2(_sql,new String[]{_citynam})));
if (_tt[(int) (1)]-_tt[(int) (0)]>0.5) { 
_t[(int) (6)] = BA.ObjectToString("↑");
 }else if(_tt[(int) (1)]-_tt[(int) (0)]<-0.5) { 
_t[(int) (6)] = BA.ObjectToString("↓");
 }else {
_t[(int) (6)] = BA.ObjectToString("→");
 };
 };
_remoteviews.SetImage(processBA,"TextChart",(android.graphics.Bitmap)(_drawtextchart(_t[(int) (0)],_t[(int) (1)],_t[(int) (5)],_t[(int) (2)],_t[(int) (3)],_t[(int) (6)],_t[(int) (4)]).getObject()));
_remoteviews.UpdateWidget(processBA);
// Reached only after a completed draw; the early return on a missing icon leaves the flag as it
// was.
mostCurrent._starter._widget4x1autoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Paints onto a 627x192 mutable bitmap, placing everything at fractions of its width and height.
 * Each icon rectangle takes its height from the width, so it stays square. The first one spans x
 * 326 to 388 (0.52 and 0.62 of 627, truncated) and y 19 to 81 (19.2 plus 62.7, truncated).
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _drawtextchart(String _tmp,String _wind,String _windu,String _hum,String _cld,String _temptrend,String _daytime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmr = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _roboto = null;
int _h = 0;
int _w = 0;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_ico = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_roboto = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_roboto.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf"));
_w = 627;
_h = 192;
_bmr.InitializeMutable(_w,_h);
_cvs.Initialize2((android.graphics.Bitmap)(_bmr.getObject()));
// text size factor so that "00" at size 60 scales to 88 px height
double _tfsize = 88/(double)(_cvs.MeasureStringHeight("00",(android.graphics.Typeface)(_roboto.getObject()),60));
// The temperature is right-aligned at 40% of the width, and the trend arrow is centered at 36%,
// just left of that edge.
_cvs.DrawText(processBA,_tmp,(float) (_w*0.40),(float) (_h*0.7),(android.graphics.Typeface)(_roboto.getObject()),(float) (72*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_cvs.DrawText(processBA,_temptrend,(float) (_w*0.36),(float) (_h*0.68),(android.graphics.Typeface)(_roboto.getObject()),(float) (20*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(processBA,_daytime,(float) (_w*0.5),(float) (_h*0.95),(android.graphics.Typeface)(_roboto.getObject()),(float) (20*_tfsize),(int) (0xffbdbdbd),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_ico = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconwind.png");
_rct.Initialize((int) (_w*0.52),(int) (_h*0.1),(int) (_w*0.62),(int) (_h*0.1+_w*0.10));
_cvs.DrawBitmap((android.graphics.Bitmap)(_ico.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_rct.getObject());
// Every value label shares the baseline 0.15*192 + 0.15*627 = 122.85; each value is right-aligned
// and its unit left-aligned a little to its right.
_cvs.DrawText(processBA,_wind,(float) (_w*0.55),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (22*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_cvs.DrawText(processBA,_windu,(float) (_w*0.56),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (12*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_ico = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconhigro.png");
// The rectangle is reused, and only left and right change, so all three icons share the same
// vertical span.
_rct.setLeft((int) (_w*0.7));
_rct.setRight((int) (_w*0.8));
_cvs.DrawBitmap((android.graphics.Bitmap)(_ico.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_rct.getObject());
_cvs.DrawText(processBA,_hum,(float) (_w*0.77),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (22*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_cvs.DrawText(processBA,"%",(float) (_w*0.775),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (14*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_ico = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconcloud.png");
_rct.setLeft((int) (_w*0.86));
_rct.setRight((int) (_w*0.96));
_cvs.DrawBitmap((android.graphics.Bitmap)(_ico.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_rct.getObject());
_cvs.DrawText(processBA,_cld,(float) (_w*0.93),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (22*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_cvs.DrawText(processBA,"%",(float) (_w*0.935),(float) (_h*0.15+_w*0.15),(android.graphics.Typeface)(_roboto.getObject()),(float) (14*_tfsize),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
return _bmr;
}
public static String  _process_globals() throws Exception{
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Clears the auto-update flag, cancels the scheduled restart, stops the service and disconnects
 * the starter's location provider if it is connected.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49699329","4x1 Disabled",0);
mostCurrent._starter._widget4x1autoupdate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(""));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(""));
if (mostCurrent._starter._locationprovider.IsConnected()) { 
mostCurrent._starter._locationprovider.Disconnect();};
return "";
}
public static String  _rv_requestupdate() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49502721","RequestUpdate 4x1",0);
// CallSubDelayed queues Update_Data on the updata module instead of running it inside this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._updata.getObject()),"Update_Data");
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49371649","ServiceCreate",0);
// Binds the widget layout with event prefix "rv", matching the _rv_ subs here.
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget4x1_layout,"W4x1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49764865","Service Destroy 4x1",0);
mostCurrent._starter._widget4x1autoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49437185","ServiceStart 4x1",0);
// Set on every start, including deleted and disabled actions.
mostCurrent._starter._widget4x1autoupdate = anywheresoftware.b4a.keywords.Common.True;
// A deleted action does nothing more: no event handling, no update request, no rescheduling.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED")) { 
 }else {
// When HandleWidgetEvents returns False, a data update is requested.
if (_remoteviews.HandleWidgetEvents(processBA,_startingintent.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();
 };
// A disabled action returns without scheduling another run, and every other action schedules one.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED")) { 
if (true) return "";
 }else {
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(""),_nextminutemillis(),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static long  _nextminutemillis() throws Exception{
// With now at 125000 ms, next is 185000 and 185000 mod 60000 is 5000, giving 180000; the result is
// always later than now, since less than a minute is removed.
long _next = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
// round down to the start of the next minute
return _next-_next%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
}
/**
 * Resetting Wdated to now makes the next draw count as fresh, then the auto-update flag is set and
 * the Main activity is opened.
 */
public static String  _widget_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("49633793","Widget Click",0);
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
mostCurrent._starter._widget4x1autoupdate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
return "";
}
}
