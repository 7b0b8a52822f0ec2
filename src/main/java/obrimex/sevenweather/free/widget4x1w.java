/*
 * Runs a 4x1 home-screen weather widget as a service. The nested receiver forwards every widget
 * broadcast into the service, and the service builds the shared processBA once per process and
 * raises its service_create and service_start events. _service_start lets the RemoteViews handle
 * the event or asks the updata module for fresh data, then schedules another start at the next
 * full minute. _drawwidget reads the favourite city's current weather and next forecast from the
 * starter module's databases and renders an icon plus a text bitmap into the widget. State is
 * shared through the static processBA, _remoteviews and mostCurrent, and through the starter's
 * _widget4x1wautoupdate flag.
 */
package obrimex.sevenweather.free;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;

public class widget4x1w extends Service{
	/**
	 * Set in onCreate and cleared in onDestroy; the static subs below reach the other modules
	 * through it, so they need a live instance.
	 */
	static widget4x1w mostCurrent;
	/**
	 * Wraps the incoming broadcast as the "b4a_internal_intent" extra of a service intent so
	 * handleStart can later rebuild the starting intent from it.
	 */
	public static class widget4x1w_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (widget4x1w) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, widget4x1w.class);
	        if (intent != null)
	            in.putExtra("b4a_internal_intent", intent);
	        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Built only when still null, so it outlives individual service instances and is reused when
     * the service is recreated in the same process.
     */
    public static BA processBA;
    /**
     * Null until _process_globals or _service_create assigns it.
     */
    public static RemoteViewsWrapper _remoteviews = null;
    
    private anywheresoftware.b4a.objects.ServiceHelper _service;

    public static Class<?> getObject() {
        return widget4x1w.class;
    }

    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // One-time process setup: any exception from the reflective initializeProcessGlobals call
        // on the package's main class is rethrown as a RuntimeException and aborts creation.
        if (processBA == null) {
            processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.widget4x1w");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's subs by name; handleStart later looks up "service_start" in
            // this table.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.widget4x1w", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here; onStartCommand has its own
        // path that raises it before handleStart.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget4x1w) Create ***");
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
	   // If StarterHelper takes the runnable, handleStart runs through it; otherwise the deferred
	   // runnable raises service_create, then handleStart, then removes the wait.
	   if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {

		@Override
		public void run() {
			handleStart(intent);
		}
		   
	})) {
		   anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			
			@Override
			public void run() {
				processBA.setActivityPaused(false);
			    BA.LogInfo("** Service (widget4x1w) Create **");
			    processBA.raiseEvent(null, "service_create");
				handleStart(intent);
				anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
	}
	   processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	   // The system will not recreate the service after killing it; later runs come from the
	   // scheduled StartServiceAt or a new widget broadcast.
	   return android.app.Service.START_NOT_STICKY;
   }
   
   @Override
   public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
   }
   /**
    * Passes an IntentWrapper only when the registered service_start sub declares parameters, and
    * _service_start takes one.
    */
   private void handleStart(android.content.Intent intent) {
       BA.LogInfo("** Service (widget4x1w) Start **");
       java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
       if (startEvent != null) {
           if (startEvent.getParameterTypes().length > 0) {
               anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (widget4x1w) Destroy **");
    	// Raised before processBA.service and mostCurrent are cleared, so _service_destroy can
    	// still reach the starter module.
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

/**
 * Module references that the static subs use through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.starter _starter = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget1x1 _widget1x1 = null;
public obrimex.sevenweather.free.widget4x1 _widget4x1 = null;
public obrimex.sevenweather.free.widget4x2 _widget4x2 = null;
public obrimex.sevenweather.free.widget4x2w _widget4x2w = null;
/**
 * All three branches end at the TextChart render and UpdateWidget; in the first two, _text keeps
 * its empty strings, so the chart shows only the time and date.
 */
public static String  _drawwidget() throws Exception{
Common.LogImpl("411665409","Updating 4x1w",0);
String[] _icon = null;
String[] _text = null;
double[] _lastforecast = null;
double _updateat = 0;
double _elapsed = 0;
String _favorite = "";
double _sys_sunset = 0;
_icon = new String[(int) (2)];
java.util.Arrays.fill(_icon,"");
_text = new String[(int) (3)];
java.util.Arrays.fill(_text,"");
_lastforecast = new double[(int) (2)];
// Wdated holds a tick count in milliseconds; Double.parseDouble throws if the stored value is not
// numeric.
_updateat = Double.parseDouble(mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'"));
_elapsed = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_updateat;
// Zero means no timestamp yet, so it is stamped with now. 86400000*2 is 172,800,000 ms (48 hours),
// which still fits in an int.
if (_updateat==0) { 
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
 }else if(_elapsed>86400000*2) {
// not touched for more than two days: show only the refresh button
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.True);
 }else {
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.False);
// The favourite city id is the key for every data lookup below.
_favorite = mostCurrent._functions._get_favorita(processBA);
_icon[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Current","",_favorite);
if (_icon[(int) (0)]== null) { 
// Returning here skips UpdateWidget and leaves _widget4x1wautoupdate unchanged.
return "";};
// Keeps the first two characters, for example "10d" becomes "10", which the next line maps to
// "09"; substring throws on a value shorter than two characters.
_icon[(int) (0)] = _icon[(int) (0)].substring((int) (0),(int) (2));
if ((_icon[(int) (0)]).equals("10")) { 
_icon[(int) (0)] = "09";};
// sunset is stored in seconds, appending "000" turns it into milliseconds
_sys_sunset = Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"sys_sunset","Current","",_favorite)+"000");
// Only the sunset time is compared, so the icon gets "n" after it and "d" before it; for example
// "01", "W", "n" gives the asset "01Wn.png".
if (_sys_sunset<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_icon[(int) (1)] = "n";}
else {
_icon[(int) (1)] = "d";};
_remoteviews.SetImage(processBA,"iconView",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon[(int) (0)]+"W"+_icon[(int) (1)]+".png").getObject()));
_text[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_favorite);
// The raw value is parsed before formatting, because the formatted string carries "°".
_lastforecast[(int) (0)] = Double.parseDouble(_text[(int) (0)]);
_text[(int) (0)] = mostCurrent._functions._formatvalue(processBA,_text[(int) (0)],(int) (0),(int) (0),"°");
_text[(int) (1)] = mostCurrent._functions._getdatavalue(processBA,"city_name","Current","",_favorite);
// Names over 25 characters are cut to 24 plus "...", so a 30-character name becomes 27 characters.
if (_text[(int) (1)].length()>25) { 
_text[(int) (1)] = _text[(int) (1)].substring((int) (0),(int) (24))+"...";};
// Takes the earliest forecast row later than now for the favourite city, which is passed as a
// bound parameter.
_lastforecast[(int) (1)] = Double.parseDouble(mostCurrent._starter._weatherdb.ExecQuerySingleResult2("SELECT Valor FROM Data WHERE Tipo='Forecast' AND IdCity=? AND Atr='main_temp' AND IdTime>"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" ORDER BY IdTime ASC",new String[]{_favorite}));
// trend arrow from the current temperature to the next forecast
if (_lastforecast[(int) (1)]-_lastforecast[(int) (0)]>0.5) { 
_text[(int) (2)] = "↑";
}else if(_lastforecast[(int) (1)]-_lastforecast[(int) (0)]<-0.5) { 
_text[(int) (2)] = "↓";
}else {
_text[(int) (2)] = "→";};
 };
_remoteviews.SetImage(processBA,"TextChart",(android.graphics.Bitmap)(_drawtextchart(_text[(int) (0)],_text[(int) (1)],_text[(int) (2)]).getObject()));
_remoteviews.UpdateWidget(processBA);
// Cleared after every completed draw; _service_start and _widget_click set it back to true.
mostCurrent._starter._widget4x1wautoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Draws onto a 627x192 bitmap at positions given as fractions of it, for example the time centred
 * at x=188.1, y=124.8 and the temperature right-aligned at x=564.3.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _drawtextchart(String _tt,String _city,String _arrow) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tface = null;
double _anchotext = 0;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tface.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf")));
_b.InitializeMutable((int) (627),(int) (192));
_cv.Initialize2((android.graphics.Bitmap)(_b.getObject()));
// scale factor so that text sizes do not depend on the device density
_anchotext = 88/(double)_cv.MeasureStringHeight("00",(android.graphics.Typeface)(_tface.getObject()),(float) (60));
// Sets the shared DateTime format, which stays in effect for later DateTime.Time calls.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_cv.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(float) (627*0.3),(float) (192*0.65),(android.graphics.Typeface)(_tface.getObject()),(float) (70*_anchotext),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("EEE, d MMM yyyy");
_cv.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(float) (627*0.3),(float) (192*0.95),(android.graphics.Typeface)(_tface.getObject()),(float) (18*_anchotext),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cv.DrawText(processBA,_tt,(float) (627*0.9),(float) (192*0.65),(android.graphics.Typeface)(_tface.getObject()),(float) (52*_anchotext),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
_cv.DrawText(processBA,_arrow,(float) (627*.91),(float) (192*0.63),(android.graphics.Typeface)(_tface.getObject()),(float) (20*_anchotext),(int) (0xffe1e1e1),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cv.DrawText(processBA,_city,(float) (627*0.77),(float) (192*0.95),(android.graphics.Typeface)(_tface.getObject()),(float) (20*_anchotext),(int) (0xffbdbdbd),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _b;
}
/**
 * Gives _remoteviews an uninitialised wrapper; _service_create replaces it with one bound to the
 * widget layout.
 */
public static String  _process_globals() throws Exception{
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Clears the auto-update flag, cancels the scheduled start, stops the service, and disconnects the
 * starter's location provider only if it is connected.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411796481","4x1w Disabled",0);
mostCurrent._starter._widget4x1wautoupdate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
if (mostCurrent._starter._locationprovider.IsConnected()) { 
mostCurrent._starter._locationprovider.Disconnect();};
return "";
}
public static String  _rv_requestupdate() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411599873","RequestUpdate 4x1w",0);
// Queues Update_Data on the updata module instead of calling it directly, so this returns at once.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._updata.getObject()),"Update_Data");
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411468801","ServiceCreate",0);
// The "rv" event prefix matches the rv_ subs in this class that receive widget events.
_remoteviews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget4x1w_layout,"W4x1W","rv");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411862017","Service Destroy 4x1w",0);
mostCurrent._starter._widget4x1wautoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411534337","ServiceStart 4x1w",0);
// Set to true even for a deletion broadcast, which skips both the event handling and the
// rescheduling below.
mostCurrent._starter._widget4x1wautoupdate = anywheresoftware.b4a.keywords.Common.True;
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED") == false) { 
// An event that HandleWidgetEvents does not handle triggers a data update request.
if (_remoteviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();};
// Every broadcast except a disable schedules another start, so the widget is refreshed each minute
// while enabled.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED") == false) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_nextupdatetime(),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static long  _nextupdatetime() throws Exception{
// start of the next full minute
long _next = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
return _next-_next%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
}
public static String  _widget_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411730945","Widget Click",0);
// Restamping Wdated restarts the two-day timer, so the next draw shows the full widget instead of
// only the refresh button.
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
mostCurrent._starter._widget4x1wautoupdate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Main");
return "";
}
}
