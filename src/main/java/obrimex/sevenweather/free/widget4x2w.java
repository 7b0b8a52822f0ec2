/*
 * Runs a home-screen widget as an Android service that redraws itself and reschedules itself each
 * minute. A static receiver forwards every broadcast to the service; onCreate sets up the shared
 * processBA once per process, and the lifecycle methods route creation, start and destruction into
 * the service_create, service_start and service_destroy subs. service_start sets the starter
 * module's auto-update flag, lets the RemoteViews wrapper handle widget events or else asks the
 * updata module to refresh, schedules the next start and connects the location provider.
 * _drawwidget reads the stored Wdated time and either shows a refresh image or renders a header
 * bitmap and an hourly temperature chart, built from the starter's weather database, into the
 * shared _remoteviews. The static subs reach the other modules through mostCurrent, so they need a
 * live service instance.
 */
package obrimex.sevenweather.free;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class widget4x2w extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; every static sub dereferences it, so none of them
     * may run outside that window.
     */
    static widget4x2w mostCurrent;
	
    /**
     * Static and created only while null, so it survives restarts of the service within one
     * process.
     */
    public static BA processBA;
    private ServiceHelper _service;
    /**
     * Wraps each received intent under the extra "b4a_internal_intent" so the start path can
     * recover it; a null intent starts the service with no extra.
     */
    public static class widget4x2w_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (widget4x2w) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, widget4x2w.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Replaced by an unbound wrapper in _process_globals and bound to the widget layout in
     * _service_create; all drawing reaches the widget through it.
     */
    public static RemoteViewsWrapper _remoteviews = null;
    public static Class<?> getObject() {
		return widget4x2w.class;
	}
	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup: build the BA, call main.initializeProcessGlobals by reflection,
        // then load the subs into htSubs, which handleStart looks up. A reflection failure is
        // rethrown, so the service never continues half initialised.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.widget4x2w");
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
        // Created again on every onCreate, unlike processBA.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.widget4x2w", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred branch of
        // onStartCommand raises it just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (widget4x2w) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
		public void onStart(android.content.Intent intent, int startId) {
		// Forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable it runs handleStart itself; otherwise the start waits
    	// in addWaitForLayout, which raises service_create first and removes itself afterwards.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
            	handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (widget4x2w) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; repeated runs depend on the
		// StartServiceAt call in service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded; when the sub takes a parameter, the
     * intent is first unwrapped by handleStartIntent.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget4x2w) Start **");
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
        BA.LogInfo("** Service (widget4x2w) Destroy **");
    	// Raised before mostCurrent is cleared, because _service_destroy reads the starter module
    	// through mostCurrent and would fail after the clear.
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
 * References to the app's other modules; the subs here use _starter, _functions and _updata
 * through mostCurrent.
 */
public obrimex.sevenweather.free.main _main = null;
public obrimex.sevenweather.free.starter _starter = null;
public obrimex.sevenweather.free.updata _updata = null;
public obrimex.sevenweather.free.functions _functions = null;
public obrimex.sevenweather.free.httputils2service _httputils2service = null;
public obrimex.sevenweather.free.widget1x1 _widget1x1 = null;
public obrimex.sevenweather.free.widget4x1 _widget4x1 = null;
public obrimex.sevenweather.free.widget4x2 _widget4x2 = null;
public obrimex.sevenweather.free.widget4x1w _widget4x1w = null;
/**
 * Redraws the widget from stored data and pushes it with UpdateWidget; returns the empty string on
 * every path.
 */
public static String  _drawwidget() throws Exception{
double _dateusd = 0;
double _elapsed = 0;
String[] _celec = null;
String[] _ctext = null;
String _city = "";
anywheresoftware.b4a.keywords.Common.LogImpl("410944513","Updating 4x2w",(int) (0));
// _celec holds the two-character icon code and the day/night letter; _ctext holds the temperature
// and the city name.
_celec = new String[(int) (2)];
java.util.Arrays.fill(_celec,"");
_ctext = new String[(int) (2)];
java.util.Arrays.fill(_ctext,"");
// Wdated is a millisecond tick written here and by _widget_click; it is parsed as a double, so a
// non-numeric value throws.
_dateusd = Double.parseDouble(mostCurrent._starter._settingsdb.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Wdated'"));
_elapsed = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_dateusd;
// The first-run branch changes neither visibility nor images, yet UpdateWidget below still runs.
if (_dateusd==0) {
 // no stored timestamp yet: store the current time
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
 }else if (_elapsed>172800000) {
 // older than two days: show only the refresh image
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.True);
 }else {
_remoteviews.SetVisible(processBA,"Widget",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"img_Refresh",anywheresoftware.b4a.keywords.Common.False);
_city = mostCurrent._functions._get_favorita(processBA);
_celec[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Current","",_city);
// A missing icon returns before UpdateWidget, so _widget4x2wautoupdate is not cleared.
if (_celec[(int) (0)]== null) { 
return "";};
// Keeps the first two characters of the icon code, so a value shorter than two characters throws;
// the code "10" is then mapped to reuse the "09" images.
_celec[(int) (0)] = _celec[(int) (0)].substring((int) (0),(int) (2));
if (_celec[(int) (0)].equals("10")) { 
_celec[(int) (0)] = "09";};
 // night after sunset, day otherwise
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"sys_sunset","Current","",_city)+"000")) { 
// sys_sunset is stored in seconds; appending "000" to the string turns it into milliseconds for
// the comparison, e.g. "1234" becomes 1234000.
_celec[(int) (1)] = "n";
 }else {
_celec[(int) (1)] = "d";
 };
// The asset name is code, "W", letter: "09" with "n" loads "09Wn.png".
_remoteviews.SetImage(processBA,"iconView",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_celec[(int) (0)]+"W"+_celec[(int) (1)]+".png").getObject()));
_ctext[(int) (0)] = mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_city);
_ctext[(int) (1)] = mostCurrent._functions._getdatavalue(processBA,"city_name","Current","",_city);
// Names longer than 15 characters are cut to 14 plus "...", so a 16-character name becomes 17
// characters.
if (_ctext[(int) (1)].length()>15) { 
_ctext[(int) (1)] = _ctext[(int) (1)].substring((int) (0),(int) (14))+"...";};
// The city name goes into the header's second text parameter; the header must be built before the
// chart, since it sets the HH:mm time format the chart's hour labels use.
_remoteviews.SetImage(processBA,"TextChart",(android.graphics.Bitmap)(_createheaderbitmap(mostCurrent._functions._formatvalue(processBA,_ctext[(int) (0)],(int) (0),(int) (0),"°"),_ctext[(int) (1)]).getObject()));
_remoteviews.SetImage(processBA,"Chart",(android.graphics.Bitmap)(_createchartbitmap(_celec[(int) (0)],_celec[(int) (1)]).getObject()));
 };
_remoteviews.UpdateWidget(processBA);
// Cleared only after a finished draw, including the first-run and stale branches.
mostCurrent._starter._widget4x2wautoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Draws a 972x270 chart: column 0 is the current reading and columns 1 to n are the next forecast
 * times (at most 8). Each column gets a temperature point and label, an hour label, an icon and
 * gray separators, and consecutive points are joined by a line. Each _data row holds time in
 * seconds, temperature, icon name and wind speed.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createchartbitmap(String _weathericon,String _dh) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bp = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cmax = null;
String[][] _data = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rdst = null;
int _mx = 0;
int _mn = 0;
double _heightadjustment = 0;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
double[] _bar = null;
int _i = 0;
String _city = "";
int _wbmp = 0;
int _hbmp = 0;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cmax = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Ten rows of four empty strings: the current row plus up to eight forecast rows fit with room to
// spare.
_data = new String[(int) (10)][];
{
int d0 = _data.length;
int d1 = (int) (4);
for (int i0 = 0;i0 < d0;i0++) {
_data[i0] = new String[d1];
java.util.Arrays.fill(_data[i0],"");
}
}
;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rdst = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_bar = new double[(int) (2)];
_myfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfont.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf")));
_city = mostCurrent._functions._get_favorita(processBA);
_wbmp = 972;
_hbmp = 270;
// 0.015 * 972 = 14.58 px serves as the point radius; half of it, 7.29, is the line width, and
// multiples of it set the label offsets.
_bar[(int) (0)] = 0.015*_wbmp;
_bp.InitializeMutable(_wbmp,_hbmp);
_b.Initialize2((android.graphics.Bitmap)(_bp.getObject()));
// Font sizes below are multiplied by this ratio; if "00" at size 60 measures 44 px, the factor is
// 2 and an 18-unit label is drawn at size 36.
_heightadjustment = 88.0/(double)_b.MeasureStringHeight("00",(android.graphics.Typeface)(_myfont.getObject()),(float) (60));
_rdst.Initialize((int) (0.05*_wbmp),(int) (0.05*_hbmp),(int) (0.95*_wbmp),(int) (0.95*_hbmp));
// Fills the inner rectangle (48,13)-(923,256) with a fully transparent color.
_b.DrawRect((android.graphics.Rect)(_rdst.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 // forecast times starting half an hour from now
_c.setObject(mostCurrent._starter._weatherdb.ExecQuery2("SELECT IdTime FROM Data WHERE Tipo='Forecast' AND IdCity = ? AND IdTime > "+BA.NumberToString((double)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000)+1800)+" GROUP BY IdTime ORDER BY IdTime LIMIT 8",new String[]{String.valueOf(_city)}));
// Max and min cover every main_temp row for the city, current and forecast, not only the charted
// times, so the vertical scale is shared by all columns.
_cmax.setObject(mostCurrent._starter._weatherdb.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 0) as Mx, Round(Min(Cast(Valor as double)), 0) AS Mn FROM Data WHERE Atr = 'main_temp' AND IdCity = ?",new String[]{String.valueOf(_city)}));
_cmax.setPosition((int) (0));
_mx = _cmax.GetInt("Mx");
_mn = _cmax.GetInt("Mn");
_cmax.Close();
// A single temperature gets a scale of one degree either side, so the chart never divides by zero.
if (_mx==_mn) { 
_mx = (int) (_mx+1);
_mn = (int) (_mn-1);
 };
 // row 0 holds the current values, time in seconds
_data[(int) (0)][(int) (0)] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Dropping the last three digits turns the millisecond tick into seconds, matching the IdTime of
// the forecast rows. The hour labels append "000" to get back to milliseconds.
_data[(int) (0)][(int) (0)] = _data[(int) (0)][(int) (0)].substring((int) (0),(int) (_data[(int) (0)][(int) (0)].length()-3));
// Current temperature is formatted with no decimals, to match the forecast rows.
_data[(int) (0)][(int) (1)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"main_temp","Current","",_city)),(int) (1),(int) (0));
// Unlike the header's "W" name, the chart icon is code plus letter, e.g. "09n", loaded below as
// "09n.png".
_data[(int) (0)][(int) (2)] = _weathericon+_dh;
_data[(int) (0)][(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"wind_speed","Current","",_city)),(int) (1),(int) (1));
{
final int step75 = 1;
final int limit75 = _c.getRowCount();
// Fills rows 1..rowCount from cursor rows 0..rowCount-1, looking up each forecast value by its
// IdTime.
for (_i = (int) (1) ; (step75 > 0 && _i <= limit75) || (step75 < 0 && _i >= limit75); _i = ((int)(0 + _i + step75)) ) {
_c.setPosition((int) (_i-1));
_data[_i][(int) (0)] = _c.GetString("IdTime");
_data[_i][(int) (1)] = anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(mostCurrent._functions._getdatavalue(processBA,"main_temp","Forecast",_data[_i][(int) (0)],_city)),(int) (1),(int) (0));
// The forecast icon is used as stored, without the two-character trim applied to the current one.
_data[_i][(int) (2)] = mostCurrent._functions._getdatavalue(processBA,"weather_icon","Forecast",_data[_i][(int) (0)],_city);
_data[_i][(int) (3)] = mostCurrent._functions._getdatavalue(processBA,"wind_speed","Forecast",_data[_i][(int) (0)],_city);
 }
};
{
final int step90 = 1;
final int limit90 = _c.getRowCount();
// Runs from 0 to rowCount inclusive: the current column plus each forecast. Column centre x is
// (0.1 + 0.1*i) * 972, i.e. 97.2 for i = 0 and 874.8 for i = 8.
for (_i = (int) (0) ; (step90 > 0 && _i <= limit90) || (step90 < 0 && _i >= limit90); _i = ((int)(0 + _i + step90)) ) {
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_data[_i][(int) (2)]+".png");
// Only columns with a following column draw the segment to it; the last column draws the closing
// gray separator on its right edge instead.
if (_i<_c.getRowCount()) { 
// y = 270 - 270 * (0.25 + 0.65 * (t - mn) / (mx - mn)): t = mn gives 202.5 and t = mx gives 27,
// keeping the line above the icon row that starts at 0.75 * 270.
_b.DrawLine((float) ((0.1+0.1*_i)*_wbmp),(float) (_hbmp-_hbmp*(0.25+0.65*(Double.parseDouble(_data[_i][(int) (1)])-_mn)/(double)(_mx-_mn))),(float) ((0.1+0.1*(_i+1))*_wbmp),(float) (_hbmp-_hbmp*(0.25+0.65*(Double.parseDouble(_data[(int) (_i+1)][(int) (1)])-_mn)/(double)(_mx-_mn))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (215),(int) (53),(int) (0)),(float) (_bar[(int) (0)]/(double)2));
 }else {
_b.DrawLine((float) ((0.05+0.1*(_i+1))*_wbmp),(float) (0.05*_hbmp),(float) ((0.05+0.1*(_i+1))*_wbmp),(float) (0.95*_hbmp),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
 };
_b.DrawCircle((float) ((0.1+0.1*_i)*_wbmp),(float) (_hbmp-_hbmp*(0.25+0.65*(Double.parseDouble(_data[_i][(int) (1)])-_mn)/(double)(_mx-_mn))),(float) (_bar[(int) (0)]),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (215),(int) (53),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (0));
// Left separator of each column, e.g. x = 48.6 for i = 0.
_b.DrawLine((float) ((0.05+0.1*_i)*_wbmp),(float) (0.05*_hbmp),(float) ((0.05+0.1*_i)*_wbmp),(float) (0.95*_hbmp),anywheresoftware.b4a.keywords.Common.Colors.Gray,(float) (1));
// The icon box is square, 0.07 * 972 = 68.04 px on each side, and runs from y = 202 down to the
// bottom edge.
_rdst.setLeft((int) ((0.067+0.1*_i)*_wbmp));
_rdst.setRight((int) ((0.067+0.1*_i)*_wbmp+_wbmp*0.07));
_rdst.setTop((int) (0.75*_hbmp));
_rdst.setBottom((int) (0.75*_hbmp+_wbmp*0.07));
_b.DrawBitmap((android.graphics.Bitmap)(_icon.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rdst.getObject()));
 // labels above the middle go below the point, the others above it
if (Double.parseDouble(_data[_i][(int) (1)])>=(_mx+_mn)/(double)2) { 
// The label is drawn at y - 3 * offset: -21.87 * 3 puts it 65.6 px below the point, while 14.58 *
// 3 puts it 43.7 px above.
_bar[(int) (1)] = -1.5*_bar[(int) (0)];
 }else {
_bar[(int) (1)] = _bar[(int) (0)];
 };
_b.DrawText(processBA,_data[_i][(int) (1)]+"°",(float) ((0.1+0.1*_i)*_wbmp),(float) (_hbmp-_hbmp*(0.25+0.65*(Double.parseDouble(_data[_i][(int) (1)])-_mn)/(double)(_mx-_mn))-_bar[(int) (1)]*3),(android.graphics.Typeface)(_myfont.getObject()),(float) (18.0*_heightadjustment),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (240)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// Appending "000" turns IdTime seconds back into milliseconds; the text uses whatever time format
// DateTime currently holds.
_b.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time((long)(Double.parseDouble(_data[_i][(int) (0)]+"000"))),(float) ((0.1+0.1*_i)*_wbmp),(float) (0.15*_hbmp),(android.graphics.Typeface)(_myfont.getObject()),(float) (14.0*_heightadjustment),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (235),(int) (235),(int) (235)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
_c.Close();
return _bp;
}
/**
 * Draws a 612x120 header: the current time centred at x = 153, the temperature near the right at y
 * = 72, and the second text at x = 459, y = 115.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createheaderbitmap(String _texttemp,String _textwind) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bp = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
int _wbmp = 0;
int _hbmp = 0;
double _heightadjustment = 0;
int _x = 0;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_myfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfont.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf")));
_wbmp = 612;
_hbmp = 120;
_bp.InitializeMutable(_wbmp,_hbmp);
_b.Initialize2((android.graphics.Bitmap)(_bp.getObject()));
_heightadjustment = 0;
_heightadjustment = 88.0/(double)_b.MeasureStringHeight("00",(android.graphics.Typeface)(_myfont.getObject()),(float) (60));
_x = 0;
// Sets the process-wide time format, which also governs later DateTime.Time calls such as the
// chart's hour labels.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
 // shift the temperature left when it has a minus sign
if (_texttemp.startsWith("-")) { 
// Moves a negative temperature 13 px left of the positive position.
_x = 459;
 }else {
_x = 472;
 };
_b.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(float) (_wbmp/(double)4),(float) (115),(android.graphics.Typeface)(_myfont.getObject()),(float) (66*_heightadjustment),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (225),(int) (225)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_b.DrawText(processBA,_texttemp,_x,(float) (72),(android.graphics.Typeface)(_myfont.getObject()),(float) (36*_heightadjustment),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (225),(int) (225)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_b.DrawText(processBA,_textwind,(float) (_wbmp/(double)4*3),(float) (115),(android.graphics.Typeface)(_myfont.getObject()),(float) (18*_heightadjustment),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (189),(int) (189),(int) (189)),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _bp;
}
/**
 * Gives _remoteviews an unbound wrapper until _service_create binds it to the layout.
 */
public static String  _process_globals() throws Exception{
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Handles the widget's disabled event: clears the auto-update flag, cancels the pending scheduled
 * start, stops the service and disconnects location if connected.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411075585","4x2 Disabled",(int) (0));
mostCurrent._starter._widget4x2wautoupdate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
if (mostCurrent._starter._locationprovider.IsConnected()) { 
mostCurrent._starter._locationprovider.Disconnect();};
return "";
}
public static String  _rv_requestupdate() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("410878977","RequestUpdate 4x2w",(int) (0));
// Deferred call: Update_Data runs on the updata module after the current event returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._updata.getObject()),"Update_Data");
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("410747905","ServiceCreate",(int) (0));
// Binds to the widget layout with event prefix "rv", which _rv_requestupdate and _rv_disabled
// match.
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget4x2w_layout,"W4x2w","rv");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411141121","Service Destroy 4x2w",(int) (0));
mostCurrent._starter._widget4x2wautoupdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Sets the auto-update flag on every start, including deletion, which does nothing further.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("410813441","ServiceStart 4x2w",(int) (0));
mostCurrent._starter._widget4x2wautoupdate = anywheresoftware.b4a.keywords.Common.True;
if (_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_DELETED")) { 
 }else {
// When the wrapper does not handle the intent as a widget event, a data refresh is requested
// directly.
if (_remoteviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();};
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED") == false) { 
// Re-arms the next start at the following minute boundary unless the widget was just disabled.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_getnextupdatetime(),anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._starter._locationprovider.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._locationprovider.Connect();};
 };
return "";
}
/**
 * Returns the next whole-minute tick after now: now = 125000 gives next = 185000 and 185000 - 5000
 * = 180000; now = 120000 gives 180000, so the result is always later than now and at most one
 * minute ahead.
 */
public static long  _getnextupdatetime() throws Exception{
long _now = 0L;
long _next = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_next = _now+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
 // start of the next minute
return _next-_next%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
}
public static String  _widget_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("411010049","Widget Click",(int) (0));
// Resetting Wdated to now restarts the two-day stale check in _drawwidget before Main is opened.
mostCurrent._starter._settingsdb.ExecNonQuery("UPDATE MyConf SET Valor = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE Id = 'Wdated'");
mostCurrent._starter._widget4x2wautoupdate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
return "";
}
}
