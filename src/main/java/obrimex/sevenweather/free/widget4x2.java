/*
 * Runs a home-screen widget service that draws the current weather and a short forecast chart for
 * the favourite city into bitmaps and pushes them through a RemoteViews wrapper. Widget broadcasts
 * reach the nested receiver, which starts the service. The service lifecycle raises service_create
 * and then service_start through processBA. _service_create must build _remoteviews before
 * _service_start and _drawwidget use it. All static subs reach the starter, functions and updata
 * modules through mostCurrent, so they need a live service instance. The starter's
 * _widget4x2autoupdate flag is shared with other code: some handlers set it to true, and others
 * clear it.
 */
package obrimex.sevenweather.free;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class widget4x2 extends Service{
	/**
	 * Forwards every widget broadcast to the service. When an intent is present, the receiver
	 * wraps it as the b4a_internal_intent extra so handleStart can recover it later.
	 */
	public static class widget4x2_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (widget4x2) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, widget4x2.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            // The final false argument is passed unchanged to the runtime's start helper.
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Points to the running instance from onCreate until onDestroy. The static subs read module
     * references through it, so they fail if it is null.
     */
    static widget4x2 mostCurrent;
	/**
	 * Created once per process, on the first onCreate, and reused by every later instance, since
	 * it is static.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Starts as null, _process_globals fills it with a bare wrapper, and _service_create replaces
     * it with the real widget views.
     */
    public static RemoteViewsWrapper _remoteviews = null;
    public static Class<?> getObject() {
		return widget4x2.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The null check keeps the process-wide setup from running again when the service is
        // recreated while the process lives.
        if (processBA == null) {
		     processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.widget4x2");
            //Shell Init embedded code
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Process globals of the main module are initialised by reflection. Any failure
                // becomes a RuntimeException, which aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name, so that handleStart can look up service_start
            // in htSubs.
            processBA.loadHtSubs(this.getClass());
 
            //End Shell Init embedded code
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.widget4x2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the start helper returns false, service_create is not raised here. onStartCommand
        // raises it later, just before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget4x2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(Intent intent, int startId) {
        // Routes the legacy start callback into onStartCommand with zero flags and a zero start
        // id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper does not run handleStart itself, the deferred runnable raises
    	// service_create before handleStart. This order matters because _service_start needs the
    	// _remoteviews object that _service_create builds.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (widget4x2) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, a service killed by the system is not restarted until a new start
		// intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
        
    }
    private void handleStart(Intent intent) {
    	 	BA.LogInfo("** Service (widget4x2) Start **");
    	// Only subs registered by loadHtSubs are found here. Without a service_start sub, the
    	// start is silently ignored.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start takes one parameter, so the intent is wrapped and passed on.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start" , iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (widget4x2) Destroy **");
    	// service_destroy is raised while processBA.service and mostCurrent are still set, so its
    	// handler can still reach the starter module.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		 mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module references. Among them, the subs read only starter, functions and updata.
 */
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.starter _starter = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget1x1 _widget1x1 = null;
public obrimex.sevenweather.free.widget4x1 _widget4x1 = null;
public obrimex.sevenweather.free.widget4x2w _widget4x2w = null;
public obrimex.sevenweather.free.widget4x1w _widget4x1w = null;
/**
 * Chooses among three states from the stored Wdated timestamp: first run (a zero value), stale
 * content, or a full redraw. Every path that gets past the null-icon check ends by pushing the
 * views and clearing the auto-update flag.
 */
public static String  _drawwidget() throws Exception{
String[] _asset = null;
String[] _c = null;
double _elapsed = 0;
double _dated = 0;
String _idcity = "";
Common.LogImpl("410223617","Updating 4x2",0);
_asset = new String[(int) (2)];
java.util.Arrays.fill(_asset,"");
_c = new String[(int) (5)];
java.util.Arrays.fill(_c,"");
// Wdated holds milliseconds from DateTime.getNow, stored as text. A non-numeric value makes
// parseDouble throw.
_dated = (double)(Double.parseDouble(mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'")));
_elapsed = (double)((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_dated));
// On the first run, the current time is stored and nothing is drawn. UpdateWidget still pushes
// whatever the views already hold.
if (_dated==0) { 
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
 }else if(_elapsed>(24*60*60*1000)*2){
 // older than two days: hide the widget content and show the refresh image
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.True);
 }else {
// For example, a timestamp from one day ago gives an elapsed time of 86,400,000, which is below
// the 172,800,000 limit, so this branch draws.
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.False);
_idcity = mostCurrent._functions._get_favorita(processBA);
_asset[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Current","",_idcity);
// This early return skips UpdateWidget and leaves _widget4x2autoupdate set to true.
if (_asset[(int) (0)]== null) { 
return "";
 };
// Only the first two characters of the icon code are kept. The code throws if the value is shorter
// than two characters.
_asset[(int) (0)] = _asset[(int) (0)].substring((int) (0),(int) (2));
if (_asset[(int) (0)].equals("10")) { 
_asset[(int) (0)] = "09";};
 // night icon after sunset, day icon before
if ((double)(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"sys_sunset","Current","",_idcity)+"000"))<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_asset[(int) (1)] = "n";
 }else {
_asset[(int) (1)] = "d";
 };
// The asset name is built from the two-character code, then W, then the day or night letter; for
// example 04 at night gives 04Wn.png.
_remoteviews.SetImage(processBA,"iconView",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_asset[(int) (0)]+"W"+_asset[(int) (1)]+".png").getObject()));
_c[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_idcity);
_c[(int) (1)] = mostCurrent._functions._getdatavalue(processBA,"city_name","Current","",_idcity);
// Names longer than 15 characters become their first 14 plus an ellipsis, so a 20-character name
// shows as 17 characters. A name of exactly 15 is left as is.
if (_c[(int) (1)].length()>15) { 
_c[(int) (1)] = _c[(int) (1)].substring((int) (0),(int) (14))+"...";
 };
// The raw wind value goes through the functions module's conversion and is then formatted with no
// decimals.
_c[(int) (2)] = mostCurrent._functions._convertwindspeed(processBA,Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"wind_speed","Current","",_idcity)));
_c[(int) (2)] = mostCurrent._functions._formatvalue(processBA,_c[(int) (2)],(int) (0),(int) (0),"");
// The unit label follows the starter's units query parameter: mph only for the imperial setting,
// km/h otherwise.
if (mostCurrent._starter._unitsparam.equals("&units=imperial")) { 
_c[(int) (4)] = "mph";}
else {
_c[(int) (4)] = "km/h";};
_c[(int) (3)] = mostCurrent._functions._formatvalue(processBA,mostCurrent._functions._getdatavalue(processBA,"main_humidity","Current","",_idcity),(int) (0),(int) (0),"");
// The header bitmap takes the formatted temperature with a degree sign, the wind value and unit,
// the humidity and the shortened city name.
_remoteviews.SetImage(processBA,"TextChart",(android.graphics.Bitmap)(_buildcurrentheader(mostCurrent._functions._formatvalue(processBA,_c[(int) (0)],(int) (0),(int) (0),"°"),_c[(int) (2)],_c[(int) (4)],_c[(int) (3)],_c[(int) (1)]).getObject()));
_remoteviews.SetImage(processBA,"Chart",(android.graphics.Bitmap)(_fchart(_asset[(int) (0)],_asset[(int) (1)]).getObject()));
 };
// This runs for the first-run, stale and fresh states alike, so visibility changes also reach the
// home screen.
_remoteviews.UpdateWidget(processBA);
mostCurrent._starter._widget4x2autoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Draws a 972×270 chart with one column per point. Column 0 is the current reading; the next
 * columns are up to eight forecast times that begin more than 30 minutes from now. The vertical
 * scale comes from the stored minimum and maximum temperatures.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _fchart(String _nico,String _dnico) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cds = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cdm = null;
String[][] _d = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _wbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
int _mxw = 0;
int _mxh = 0;
double[] _pad = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bwicon = null;
String _idcity = "";
TypefaceWrapper _typewrapper = null;
double _heightadjustment = 0;
int _c = 0;
int _maxh = 0;
int _minh = 0;
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cds = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cdm = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 // row 0 holds the current values, rows 1.. the forecast: time, temperature, icon, wind
_d = new String[(int) (10)][];
{
int d0 = _d.length;
int d1 = 4;
for (int i0 = 0;i0 < d0;i0++) {
_d[i0] = new String[d1];
java.util.Arrays.fill(_d[i0],"");
}
}
;
_wbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Every x and y position below is a fraction of these pixel sizes.
_mxw = (int) (972);
_mxh = (int) (270);
_pad = new double[(int) (2)];
;
_idcity = mostCurrent._functions._get_favorita(processBA);
_typewrapper = new TypefaceWrapper();
_typewrapper.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf")));
 // radius of the temperature dots
_pad[(int) (0)] = 0.015*_mxw;
_bmap.InitializeMutable((int) (_mxw),(int) (_mxh));
_canvas1.Initialize2((android.graphics.Bitmap)(_bmap.getObject()));
// Font sizes are scaled by 88 divided by the measured height of 00 at size 60. If that height
// measures 44, the factor is 2, and size 18 text draws at 36.
_heightadjustment = 88.0/(double)_canvas1.MeasureStringHeight("00",(android.graphics.Typeface)(_typewrapper.getObject()),(float) (60.0));
_rect.Initialize((int) (0.05*_mxw),(int) (0.05*_mxh),(int) (0.95*_mxw),(int) (0.95*_mxh));
// Alpha is 0, so this filled rectangle is fully transparent.
_canvas1.DrawRect((android.graphics.Rect)(_rect.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 // forecast times starting half an hour from now
_cds.setObject((android.database.Cursor)(mostCurrent._starter._weatherdb.ExecQuery2("SELECT IdTime FROM Data WHERE Tipo='Forecast' AND IdCity = ? AND IdTime > "+BA.NumberToString(((double)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000)+1800))+" GROUP BY IdTime ORDER BY IdTime LIMIT 8",new String[]{_idcity})));
// Max and Min run over every main_temp row stored for the city, current and all forecast times,
// not only the columns drawn. So the scale can be wider than the plotted values.
_cdm.setObject((android.database.Cursor)(mostCurrent._starter._weatherdb.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 0) as Mx, Round(Min(Cast(Valor as double)), 0) AS Mn FROM Data WHERE Atr = 'main_temp' AND IdCity = ?",new String[]{_idcity})));
_cdm.setPosition((int) (0));
_maxh = _cdm.GetInt("Mx");
_minh = _cdm.GetInt("Mn");
_cdm.Close();
// A single temperature gets a scale of one degree either side, so the chart never divides by zero.
if (_maxh==_minh) { 
_maxh = (int) (_maxh+1);
_minh = (int) (_minh-1);
 };
// Row 0 takes the current time, turned into a seconds string to match the IdTime values of the
// forecast rows.
_d[(int) (0)][(int) (0)] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 // milliseconds to seconds
_d[(int) (0)][(int) (0)] = _d[(int) (0)][(int) (0)].substring((int) (0),_d[(int) (0)][(int) (0)].length()-3);
_d[(int) (0)][(int) (1)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_idcity)),(int) (1),(int) (0));
// Row 0's icon is the trimmed code plus the day or night letter passed in. Forecast rows use the
// stored weather_icon value as it is.
_d[(int) (0)][(int) (2)] = _nico+_dnico;
_d[(int) (0)][(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"wind_speed","Current","",_idcity)),(int) (1),(int) (1));
{
final int step17 = 1;
// Rows 1 to rowCount take the forecast cursor rows 0 to rowCount-1. With LIMIT 8, at most index 8
// of the 10 rows is used.
final int limit17 = _cds.getRowCount();
_c = (int) (1) ;
for (;(step17 > 0 && _c <= limit17) || (step17 < 0 && _c >= limit17) ;_c = ((int)(0 + _c + step17))  ) {
_cds.setPosition((int) (_c-1));
_d[_c][(int) (0)] = _cds.GetString("IdTime");
_d[_c][(int) (1)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"main_temp","Forecast",_d[_c][(int) (0)],_idcity)),(int) (1),(int) (0));
_d[_c][(int) (2)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Forecast",_d[_c][(int) (0)],_idcity);
_d[_c][(int) (3)] = mostCurrent._functions._getdatavalue(processBA,"wind_speed","Forecast",_d[_c][(int) (0)],_idcity);
 }
};
{
final int step2 = 1;
final int limit2 = _cds.getRowCount();
_c = (int) (0) ;
// Runs from 0 to rowCount inclusive, so the chart has rowCount+1 points. Each point except the
// last gets a segment to its right neighbour.
for (;(step2 > 0 && _c <= limit2) || (step2 < 0 && _c >= limit2) ;_c = ((int)(0 + _c + step2))  ) {
_bwicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_d[_c][(int) (2)]+".png");
if (_c<_cds.getRowCount()) { 
 // temperature line to the next point, scaled between the stored min and max
_canvas1.DrawLine((float) ((0.1+0.1*_c)*_mxw),(float) (_mxh-_mxh*(0.65*(Double.parseDouble(_d[_c][(int) (1)])-_minh)/(_maxh-_minh)+0.25)),(float) ((0.1+0.1*(_c+1))*_mxw),(float) (_mxh-_mxh*(0.65*(Double.parseDouble(_d[_c+1][(int) (1)])-_minh)/(_maxh-_minh)+0.25)),(int) (0xffd73500),(float) (_pad[(int) (0)]/2));
 }else {
// The last point draws no segment. It draws the closing grid line one column to the right instead,
// at 0.05+0.1*(c+1) of the width.
_canvas1.DrawLine((float) ((0.05+0.1*(_c+1))*_mxw),(float) (0.05*_mxh),(float) ((0.05+0.1*(_c+1))*_mxw),(float) (0.95*_mxh),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
 };
// y = 270 - 270*(0.65*(t-min)/(max-min)+0.25). With min 10 and max 20, t=15 gives 114.75, t=10
// gives 202.5, and t=20 gives 27.
_canvas1.DrawCircle((float) ((0.1+0.1*_c)*_mxw),(float) (_mxh-_mxh*(0.65*(Double.parseDouble(_d[_c][(int) (1)])-_minh)/(_maxh-_minh)+0.25)),(float) (_pad[(int) (0)]),(int) (0xffd73500),anywheresoftware.b4a.keywords.Common.True,(float) (0));
_canvas1.DrawLine((float) ((0.05+0.1*_c)*_mxw),(float) (0.05*_mxh),(float) ((0.05+0.1*_c)*_mxw),(float) (0.95*_mxh),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
// Each icon box is 0.07*972, about 68 pixels, square. Its top edge sits at 0.75 of the height.
_rect.setLeft((int) ((0.067+0.1*_c)*_mxw));
_rect.setRight((int) ((0.067+0.1*_c)*_mxw+_mxw*0.07));
_rect.setTop((int) (0.75*_mxh));
_rect.setBottom((int) (0.75*_mxh+_mxw*0.07));
_canvas1.DrawBitmap((android.graphics.Bitmap)(_bwicon.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect.getObject()));
 // labels in the upper half go below the dot, the others above it
if (Double.parseDouble(_d[_c][(int) (1)])>=(_maxh+_minh)/(double)2) { 
_pad[(int) (1)] = _pad[(int) (0)]*-1.5;
 }else {
_pad[(int) (1)] = _pad[(int) (0)];
 };
_canvas1.DrawText(processBA,_d[_c][(int) (1)]+"°",(float) ((0.1+0.1*_c)*_mxw),(float) (_mxh-_mxh*(0.65*(Double.parseDouble(_d[_c][(int) (1)])-_minh)/(_maxh-_minh)+0.25)-_pad[(int) (1)]*3.0),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (18*_heightadjustment),(int) (0xfff0f0f0),BA.getEnumFromString(Paint.Align.class,"CENTER"));
// Sets the shared DateTime time format, which also affects any later Time call elsewhere in the
// process.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// The seconds string gets three zeros appended to form milliseconds before being formatted as
// HH:mm.
_canvas1.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_d[_c][(int) (0)]+"000"))),(float) ((0.1+0.1*_c)*_mxw),(float) (0.15*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (14*_heightadjustment),(int) (0xffebebeb),BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
};
// The cursor is closed only after the loop, because the loop bounds read its row count on every
// pass.
_cds.Close();
return _bmap;
}
/**
 * Draws the 612×120 header: the large temperature right-aligned at 35% of the width, the city
 * right-aligned near the right edge, and wind and humidity rows with their icons along the bottom.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _buildcurrentheader(String _mtemp,String _mwind,String _mwind2,String _mhum,String _mcity) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas0 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
int _mxw = 0;
int _mxh = 0;
TypefaceWrapper _typewrapper = null;
double _heightadjustment = 0;
double _windunitoffset = 0;
double _humidityoffset = 0;
_canvas0 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mxw = (int) (612);
_mxh = (int) (120);
_typewrapper = new TypefaceWrapper();
_typewrapper.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf")));
_bmap.InitializeMutable((int) (_mxw),(int) (_mxh));
_canvas0.Initialize2((android.graphics.Bitmap)(_bmap.getObject()));
_heightadjustment = 88.0/(double)_canvas0.MeasureStringHeight("00",(android.graphics.Typeface)(_typewrapper.getObject()),(float) (60.0));
_canvas0.DrawText(processBA,_mtemp,(float) (0.35*_mxw),(float) (0.95*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (66*_heightadjustment),(int) (0xffe1e1e1),BA.getEnumFromString(Paint.Align.class,"RIGHT"));
_canvas0.DrawText(processBA,_mcity,(float) (0.95*_mxw),(float) (0.4*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (20*_heightadjustment),(int) (0xffbdbdbd),BA.getEnumFromString(Paint.Align.class,"RIGHT"));
 // wind
_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconwind.png");
// The wind icon box spans x from 214.2 to 275.4. It is square, so its bottom, 60+61.2, lies just
// past the bitmap.
_rect.Initialize((int) (0+0.35*_mxw),(int) (0.5*_mxh),(int) (0+0.45*_mxw),(int) (0.5*_mxh+0.1*_mxw));
 // the unit follows the wind value, shifted by its length
_windunitoffset = 0.5+0.045*(_mwind.length()-1);
_canvas0.DrawBitmap((android.graphics.Bitmap)(_bw.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect.getObject()));
_canvas0.DrawText(processBA,_mwind,(float) (.45*_mxw),(float) (.93*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (24*_heightadjustment),(int) (0xffe1e1e1),BA.getEnumFromString(Paint.Align.class,"LEFT"));
_canvas0.DrawText(processBA,_mwind2,(float) (_windunitoffset*_mxw),(float) (.93*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (16*_heightadjustment),(int) (0xffe1e1e1),BA.getEnumFromString(Paint.Align.class,"LEFT"));
 // humidity
_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconhigro.png");
// Top and bottom are kept from the wind icon box, so both icons sit on the same row.
_rect.setLeft((int) (0+0.71*_mxw));
_rect.setRight((int) (0+0.81*_mxw));
_humidityoffset = 0.85+0.045*(_mhum.length()-1);
_canvas0.DrawBitmap((android.graphics.Bitmap)(_bw.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rect.getObject()));
_canvas0.DrawText(processBA,_mhum,(float) (0.8*_mxw),(float) (.93*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (24*_heightadjustment),(int) (0xffe1e1e1),BA.getEnumFromString(Paint.Align.class,"LEFT"));
_canvas0.DrawText(processBA,"%",(float) (_humidityoffset*_mxw),(float) (.93*_mxh),(android.graphics.Typeface)(_typewrapper.getObject()),(float) (16*_heightadjustment),(int) (0xffe1e1e1),BA.getEnumFromString(Paint.Align.class,"LEFT"));
return _bmap;
}
public static String  _process_globals() throws Exception{
// A bare wrapper, replaced by the layout-bound views in _service_create.
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Runs when the widget is disabled. It clears the auto-update flag, cancels the scheduled start,
 * stops the service and disconnects the starter's location provider if it is connected.
 */
public static String  _rv_disabled() throws Exception{
Common.LogImpl("410354689","4x2 Disabled",0);
mostCurrent._starter._widget4x2autoupdate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
if (mostCurrent._starter._locationprovider.IsConnected()) { 
mostCurrent._starter._locationprovider.Disconnect();};
return "";
}
public static String  _rv_requestupdate() throws Exception{
Common.LogImpl("410158081","RequestUpdate 4x2",0);
// Queued with CallSubDelayed, so the updata module's Update_Data runs later through the message
// queue, not inside this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._updata.getObject(),"Update_Data");
return "";
}
public static String  _service_create() throws Exception{
Common.LogImpl("410027009","ServiceCreate",0);
// The rv prefix is what links widget events to the _rv_disabled and _rv_requestupdate subs here.
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget4x2_layout,"W4x2","rv");
return "";
}
public static String  _service_destroy() throws Exception{
Common.LogImpl("410420225","Service Destroy 4x2",0);
mostCurrent._starter._widget4x2autoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Sets the auto-update flag on every start. A deleted-widget intent does nothing more.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
Common.LogImpl("410092545","ServiceStart 4x2",0);
mostCurrent._starter._widget4x2autoupdate = anywheresoftware.b4a.keywords.Common.True;
if ((_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_DELETED")) == false) { 
// When the intent is not a widget event the views handle themselves, a data update is requested
// instead.
if (_remoteviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();};
if ((_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_DISABLED")) == false) { 
// Any intent other than disabled schedules the next start at the start of the next minute, so the
// widget keeps updating about once a minute while the service stays enabled.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_getnextalignedtime(),anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._starter._locationprovider.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._locationprovider.Connect();};
 };
return "";
}
/**
 * For example, a time of 125,000 ms gives next = 185,000, and subtracting 185,000 % 60,000 = 5,000
 * gives 180,000. A time already on a minute boundary, such as 120,000, also gives 180,000, a full
 * minute later.
 */
public static long  _getnextalignedtime() throws Exception{
 // start of the next full minute
long _next = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
return _next-_next%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
}
/**
 * Stores the current time as Wdated, which restarts the two-day window in _drawwidget, sets the
 * auto-update flag, and opens the Main activity.
 */
public static String  _widget_click() throws Exception{
Common.LogImpl("410289153","Widget Click",0);
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
mostCurrent._starter._widget4x2autoupdate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
return "";
}
}
