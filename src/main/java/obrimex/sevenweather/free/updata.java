/*
 * Keeps a local SQLite cache of weather data up to date and then redraws the home-screen widgets.
 * The service class handles the Android lifecycle calls and forwards them as create, start and
 * destroy events through one process-wide BA object; a broadcast receiver can also start it.
 * ResumableSub_Update_Data, started by _update_data, checks the age of the stored rows for the
 * saved cities, the device location and the favourite's forecast. It downloads whatever is more
 * than two hours old, one request at a time, and passes each response to _storejobresult, which
 * replaces that city's rows in the Data table inside one transaction. Both reach the databases and
 * the other modules through mostCurrent, so they work only while the service instance exists.
 */
package obrimex.sevenweather.free;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;

/**
 * Android service whose lifecycle callbacks forward to handlers looked up by name in processBA,
 * plus static methods that do the actual data refresh.
 */
public class updata extends Service {
    /**
     * Starts the service for every broadcast it receives, so any broadcast this receiver is
     * registered for leads to a service start.
     */
    public static class updata_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (updata) OnReceive **");
            Intent in = new Intent(context, updata.class);
            // The triggering broadcast is passed along under the b4a_internal_intent extra; a null
            // intent starts the service without that extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
                (context, in, false, BA.class);
        }

    }
    /**
     * The live service instance, set in onCreate and cleared in onDestroy; the static update code
     * reaches the databases, settings and widget modules through it, so it must not run before
     * create or after destroy.
     */
    static updata mostCurrent;
    /**
     * Static, so it outlives a single service instance: it is built on the first create in the
     * process and reused by every later create.
     */
    public static BA processBA;
    /**
     * Helper rebuilt on every onCreate, unlike processBA; handleStart passes it when it wraps the
     * start intent.
     */
    private ServiceHelper _service;

    public Common __c = null;
    public main _main = null;
    public starter _starter = null;
    public functions _functions = null;
    public httputils2service _httputils2service = null;
    public widget1x1 _widget1x1 = null;
    public widget4x1 _widget4x1 = null;
    public widget4x2 _widget4x2 = null;
    public widget4x2w _widget4x2w = null;
    public widget4x1w _widget4x1w = null;

    /**
     * Returns the class rather than an instance; the update flow passes it to httpjob as the
     * module that job events are raised for.
     */
    public static Class<?> getObject() {
        return updata.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any event is raised, so handlers called from create can already use
        // mostCurrent.
        mostCurrent = this;
        // The setup in this block runs once per process; a second create after a destroy skips it
        // because processBA stays set.
        if (processBA == null) {
            processBA = new BA(this, null, null, "obrimex.sevenweather.free", "obrimex.sevenweather.free.updata");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main's static initializeProcessGlobals by reflection; any failure, from a
                // missing class or method or from the call itself, is rethrown unchecked so create
                // fails instead of going on with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's handlers, which handleStart queries by name
            // for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Points the shared processBA at this instance; onDestroy sets it back to null.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "obrimex.sevenweather.free.updata", processBA, _service, Common.Density);
        }
        // When this returns false the create event is not raised here; onStartCommand then queues
        // a runnable that raises service_create itself before the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (updata) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Hooks run last, after the create event has been handled.
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The legacy start callback forwards with flags and startId of zero, so both entry points
        // share one path.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper accepts the start, the runnable passed to it is what reaches
        // handleStart; when it returns false, the fallback below queues create and start together
        // so the start is not lost.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {public void run() {handleStart(intent);}})) {
            // The starter service is not ready yet, so the start is queued until it is
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {public void run() {
                // Repeats onCreate's create steps in the same order, unpause then service_create,
                // so handlers see create before start.
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (updata) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                // The wait entry is removed only after create and start have both run.
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Android does not recreate this service on its own after killing it; the next run needs a
        // new start, for example from the receiver.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (updata) Start **");
        // Handler names are looked up in lower case in the map filled at create; with no handler
        // the start is only logged.
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The start intent is wrapped only for a handler that takes a parameter;
            // _service_start takes an IntentWrapper, so that branch is used here.
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (updata) Destroy **");
        // The destroy event is raised before the service and mostCurrent are cleared, so its
        // handler can still reach this instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        // Marks processBA paused, the reverse of the unpause done when the create event is raised.
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    // Parses a weather API response and replaces the matching rows of the Data table
    public static String _storejobresult(String _jobname, String _response) throws Exception {
        Common.LogImpl("43997697", "JobDone: " + _jobname, 0);
        JSONParser _jsonp = new JSONParser();
        Map _jsonmap = new Map();
        Map _jsonmapwk = new Map();
        long _atrtime = 0L;
        String _atrid = "";
        String _idcompare = "";
        String _typekey;
        // Maps the job name to the Tipo stored in Data: "Geo" becomes "Current", "GeoForecast"
        // becomes "Forecast", and "Current" and "Forecast" stay as they are, so location rows
        // differ from city rows only by IdCity 'Geo'.
        if (_jobname.equals("Geo")) {
            _typekey = "Current";
        } else {
            _typekey = _jobname;
        }
        if (_typekey.equals("GeoForecast")) {
            _typekey = "Forecast";
        }
        // The "E" pattern formats dates as the day-of-week name; every DayW value below is made
        // with it, and the format stays set after this method returns.
        DateTime.setDateFormat("E");
        _jsonp.Initialize(_response);
        // Parsing happens before the transaction and outside the try, so a malformed response
        // makes this method throw instead of logging the error.
        _jsonmap = _jsonp.NextObject();
        // Begun before the try so that the EndTransaction call after the catch is always paired
        // with it.
        mostCurrent._starter._weatherdb.BeginTransaction();
        try {
            // Index 0 to 3 for Current, Forecast, GeoForecast and Geo; any other name gives -1 and
            // the default case, so only the closing UPDATE runs before the commit.
            switch (BA.switchObjectToInt(_jobname, "Current", "Forecast", "GeoForecast", "Geo")) {
                case 0:
                case 1:
                case 2: {
                    List _jsonlist = new List();
                    // The three list-shaped responses keep their items under the top-level "list"
                    // key; each item is handled as one map.
                    _jsonlist.setObject((java.util.List) _jsonmap.Get("list"));
                    Map _jsonitem = new Map();
                    // With an empty list nothing is deleted or inserted, so the old rows for that
                    // type stay in place.
                    final int listSize = _jsonlist.getSize();
                    for (int _jl = 0; _jl < listSize; _jl++) {
                        // One Map wrapper is reused and pointed at each item in turn.
                        _jsonitem.setObject((Map.MyMap) _jsonlist.Get(_jl));
                        // Picks the id for the rows: a Current item is a city with its own dt and
                        // id; a Forecast takes the id from the top-level "city" object and its
                        // time per item below; GeoForecast uses the fixed id "Geo".
                        switch (BA.switchObjectToInt(_jobname, "Current", "Forecast", "GeoForecast")) {
                            case 0:
                                _atrtime = BA.ObjectToLongNumber(_jsonitem.Get("dt"));
                                _atrid = BA.ObjectToString(_jsonitem.Get("id"));
                                break;
                            case 1: {
                                Map _jsoncity = new Map();
                                _jsoncity.setObject((Map.MyMap) _jsonmap.Get("city"));
                                _atrid = BA.ObjectToString(_jsoncity.Get("id"));
                                break;
                            }
                            case 2:
                                _atrid = "Geo";
                                break;
                            default:
                                break;
                        }
                        // The old rows of a city are deleted once, before its first new row
                        if (!_idcompare.equals(_atrid)) {
                            // Example: a Current response for cities 123 and 456 deletes 123's
                            // Current rows at the first item and 456's at the second, while a
                            // forecast whose items all belong to city 123 deletes only once,
                            // because the id never changes.
                            mostCurrent._starter._weatherdb.ExecNonQuery2("DELETE FROM Data WHERE Tipo=? AND IdCity = ?",
                                    Common.ArrayToList(new Object[] {_typekey, _atrid}));
                            _idcompare = _atrid;
                        }
                        // Keys are walked by index; an item with no keys makes lastKey -1, so the
                        // loop does not run.
                        final int lastKey = _jsonitem.getSize() - 1;
                        for (int _i = 0; _i <= lastKey; _i++) {
                            if (_jobname.equals("Forecast") || _jobname.equals("GeoForecast")) {
                                // For forecasts each item's own dt becomes the time of all its
                                // rows; for Current the time was already set once per item at the
                                // top of the loop.
                                _atrtime = BA.ObjectToLongNumber(_jsonitem.Get("dt"));
                            }
                            String _jsonname = BA.ObjectToString(_jsonitem.GetKeyAt(_i));
                            // Only these six keys are stored; every other key in the item reaches
                            // the default case and is skipped.
                            switch (BA.switchObjectToInt(_jsonname, "main", "wind", "clouds", "sys", "weather", "visibility")) {
                                case 0:
                                case 1:
                                case 2:
                                case 3: {
                                    // The four object-valued sections share one wrapper, pointed
                                    // at the current section.
                                    _jsonmapwk.setObject((Map.MyMap) _jsonitem.Get(_jsonname));
                                    final int lastAtr = _jsonmapwk.getSize() - 1;
                                    for (int _k = 0; _k <= lastAtr; _k++) {
                                        String _atrname = BA.ObjectToString(_jsonmapwk.GetKeyAt(_k));
                                        String _atrvalue = BA.ObjectToString(_jsonmapwk.GetValueAt(_k));
                                        // Each attribute becomes one row: IdTime keeps the seconds
                                        // as text, DayW formats them as milliseconds by appending
                                        // "000" (1700000000 becomes 1700000000000), and Atr joins
                                        // section and key, so "temp" under "main" is stored as
                                        // "main_temp".
                                        mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, ?, ?, ?, ?, ?)",
                                                Common.ArrayToList(new Object[] {_typekey, _atrid, BA.NumberToString(_atrtime),
                                                        DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                        _jsonname + "_" + _atrname, _atrvalue}));
                                    }
                                    break;
                                }
                                case 4: {
                                    List _jsonlistwk = new List();
                                    _jsonlistwk.setObject((java.util.List) _jsonitem.Get("weather"));
                                    Map _jsonmapwk2 = new Map();
                                    final int weatherSize = _jsonlistwk.getSize();
                                    // Every element of the weather array is stored; with two
                                    // elements, each key is inserted twice under the same Atr and
                                    // IdTime.
                                    for (int _l = 0; _l < weatherSize; _l++) {
                                        _jsonmapwk2.setObject((Map.MyMap) _jsonlistwk.Get(_l));
                                        final int lastAtr = _jsonmapwk2.getSize() - 1;
                                        for (int _m = 0; _m <= lastAtr; _m++) {
                                            String _atrname = BA.ObjectToString(_jsonmapwk2.GetKeyAt(_m));
                                            String _atrvalue = BA.ObjectToString(_jsonmapwk2.GetValueAt(_m));
                                            mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, ?, ?, ?, ?, ?)",
                                                    Common.ArrayToList(new Object[] {_typekey, _atrid, BA.NumberToString(_atrtime),
                                                            DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                            _jsonname + "_" + _atrname, _atrvalue}));
                                        }
                                    }
                                    break;
                                }
                                case 5: {
                                    // Visibility is a plain value rather than an object, so its
                                    // Atr repeats the name as "visibility_visibility".
                                    String _atrvalue = BA.ObjectToString(_jsonitem.Get(_jsonname));
                                    mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, ?, ?, ?, ?, ?)",
                                            Common.ArrayToList(new Object[] {_typekey, _atrid, BA.NumberToString(_atrtime),
                                                    DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                    _jsonname + "_" + _jsonname, _atrvalue}));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Only Current items also store the city's "name" as a city_name row;
                        // forecast items get no such row.
                        if (_typekey.equals("Current")) {
                            mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, ?, ?, ?, 'city_name', ?)",
                                    Common.ArrayToList(new Object[] {_typekey, _atrid, BA.NumberToString(_atrtime),
                                            DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                            BA.ObjectToString(_jsonitem.Get("name"))}));
                        }
                    }
                    break;
                }
                case 3: {
                    // The Geo response is one object for the device location, not a list, so the
                    // location's old Current rows are deleted up front with IdCity fixed to 'Geo'.
                    mostCurrent._starter._weatherdb.ExecNonQuery2("DELETE FROM Data WHERE Tipo=? AND IdCity = 'Geo'",
                            Common.ArrayToList(new Object[] {_typekey}));
                    // The time is read once from the top-level dt and used for every row of this
                    // response.
                    _atrtime = BA.ObjectToLongNumber(_jsonmap.Get("dt"));
                    // Same section handling as the list branch, but the keys are read from the
                    // top-level object.
                    final int lastKey = _jsonmap.getSize() - 1;
                    for (int _i = 0; _i <= lastKey; _i++) {
                        String _jsonname = BA.ObjectToString(_jsonmap.GetKeyAt(_i));
                        switch (BA.switchObjectToInt(_jsonname, "main", "wind", "clouds", "sys", "weather", "visibility")) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                _jsonmapwk.setObject((Map.MyMap) _jsonmap.Get(_jsonname));
                                final int lastAtr = _jsonmapwk.getSize() - 1;
                                for (int _k = 0; _k <= lastAtr; _k++) {
                                    String _atrname = BA.ObjectToString(_jsonmapwk.GetKeyAt(_k));
                                    String _atrvalue = BA.ObjectToString(_jsonmapwk.GetValueAt(_k));
                                    mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, 'Geo', ?, ?, ?, ?)",
                                            Common.ArrayToList(new Object[] {_typekey, BA.NumberToString(_atrtime),
                                                    DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                    _jsonname + "_" + _atrname, _atrvalue}));
                                }
                                break;
                            }
                            case 4: {
                                List _jsonlist = new List();
                                _jsonlist.setObject((java.util.List) _jsonmap.Get("weather"));
                                Map _jsonmapwk2 = new Map();
                                final int weatherSize = _jsonlist.getSize();
                                for (int _l = 0; _l < weatherSize; _l++) {
                                    _jsonmapwk2.setObject((Map.MyMap) _jsonlist.Get(_l));
                                    final int lastAtr = _jsonmapwk2.getSize() - 1;
                                    for (int _m = 0; _m <= lastAtr; _m++) {
                                        String _atrname = BA.ObjectToString(_jsonmapwk2.GetKeyAt(_m));
                                        String _atrvalue = BA.ObjectToString(_jsonmapwk2.GetValueAt(_m));
                                        mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, 'Geo', ?, ?, ?, ?)",
                                                Common.ArrayToList(new Object[] {_typekey, BA.NumberToString(_atrtime),
                                                        DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                        _jsonname + "_" + _atrname, _atrvalue}));
                                    }
                                }
                                break;
                            }
                            case 5: {
                                String _atrvalue = BA.ObjectToString(_jsonmap.Get(_jsonname));
                                mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, 'Geo', ?, ?, ?, ?)",
                                        Common.ArrayToList(new Object[] {_typekey, BA.NumberToString(_atrtime),
                                                DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                                _jsonname + "_" + _jsonname, _atrvalue}));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Stores the location's place name under the fixed 'Geo' id, matching the
                    // city_name rows of the saved cities.
                    mostCurrent._starter._weatherdb.ExecNonQuery2("INSERT INTO Data (Tipo, IdCity, IdTime, DayW, Atr, Valor) VALUES (?, 'Geo', ?, ?, 'city_name', ?)",
                            Common.ArrayToList(new Object[] {_typekey, BA.NumberToString(_atrtime),
                                    DateTime.Date((long) Double.parseDouble(BA.NumberToString(_atrtime) + "000")),
                                    BA.ObjectToString(_jsonmap.Get("name"))}));
                    break;
                }
                default:
                    break;
            }
            mostCurrent._starter._weatherdb.ExecNonQuery("UPDATE Data SET Tipo = 'Forecast' WHERE Tipo = 'GeoForecast'");
            // Reached only when every delete and insert above succeeded; this marks the
            // transaction for commit.
            mostCurrent._starter._weatherdb.TransactionSuccessful();
        } catch (Exception e) {
            // The exception is recorded and logged, not rethrown, so the caller cannot tell
            // success from failure by the return value.
            processBA.setLastException(e);
            Common.LogImpl("43997800", BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        // Without the success mark, ending the transaction rolls back the deletes and inserts, so
        // Data keeps the rows it had before.
        mostCurrent._starter._weatherdb.EndTransaction();
        // Always returns an empty string, whether the data was stored or not.
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _service_create() throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    /**
     * handleStart calls this with the wrapped start intent; it does nothing, so a start on its own
     * does not refresh any data.
     */
    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static void _update_data() throws Exception {
        // The parent is null; resume reads only static members.
        ResumableSub_Update_Data rsub = new ResumableSub_Update_Data(null);
        // resume runs the states at once until the first WaitFor, so this returns before any
        // download finishes; when nothing is stale there is no wait and the whole update, widget
        // calls included, completes inside this call.
        rsub.resume(processBA, null);
    }

    /**
     * Has no body, so a jobdone event handled here has no effect.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    // Downloads whatever data is older than two hours, stores it and redraws the active widgets
    public static class ResumableSub_Update_Data extends BA.ResumableSub {
        public ResumableSub_Update_Data(updata parent) {
            this.parent = parent;
        }

        updata parent;
        /**
         * Bounds for the loop over the cursor rows: step6 is 1 and limit6 is the last row index.
         */
        int limit6;
        int step6;
        String _timedbst = "";
        /**
         * Age check values: _timedb is a stored time in milliseconds, or 0 when none exists;
         * _timedif is now minus that.
         */
        long _timedb = 0L;
        long _timedif = 0L;
        /**
         * Counts failed downloads; a failure does not stop the later steps.
         */
        int _err = 0;
        /**
         * The favourite, read once at the start: either a city id or "Geo" for the device
         * location.
         */
        String _idcity = "";
        String _apicities = "";
        String _lon = "";
        String _lat = "";
        String _jobstr = "";
        /**
         * Set by the age checks; each one decides whether one of the three downloads runs.
         */
        boolean _gofav = false;
        boolean _gogeo = false;
        boolean _gofcast = false;
        SQL.CursorWrapper _cs = null;
        int _n = 0;
        /**
         * A single job object carries every download in turn.
         */
        httpjob _job = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each pass runs the case for the current state, and each case sets the next state
            // first; the method returns at -1 or after a WaitFor, and the next resume continues at
            // 124, 125 or 126 with the finished job in result[0].
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _timedbst = "";
                        _timedb = 0L;
                        _timedif = 0L;
                        _err = 0;
                        _idcity = "";
                        _apicities = "";
                        _lon = "";
                        _lat = "";
                        _jobstr = "";
                        _gofav = false;
                        _gogeo = false;
                        _gofcast = false;
                        _cs = new SQL.CursorWrapper();
                        // Read before the cursor query; the Geo and forecast checks later depend
                        // on it.
                        _idcity = mostCurrent._functions._get_favorita(processBA);
                        // MyCities is read from _settingsdb, the cached weather from _weatherdb.
                        // GROUP BY yields each CityId once, so a city saved twice is requested
                        // once.
                        _cs.setObject(mostCurrent._starter._settingsdb.ExecQuery("SELECT CityId FROM MyCities GROUP BY CityId"));
                        break;

                    case 1:
                        this.state = 23;
                        // With no saved cities the loop is skipped and the flow goes straight to
                        // the location check.
                        if (_cs.getRowCount() > 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        break;

                    case 4:
                        // Loop over the favourite cities
                        this.state = 17;
                        step6 = 1;
                        // Example: with three rows, limit6 is 2 and _n takes the values 0, 1 and
                        // 2.
                        limit6 = _cs.getRowCount() - 1;
                        _n = 0;
                        this.state = 122;
                        break;

                    case 6:
                        this.state = 7;
                        // Moves the cursor to row _n so GetString reads that city's id.
                        _cs.setPosition(_n);
                        _timedb = 0L;
                        // Fetches the oldest Current IdTime for the city, in seconds as text; the
                        // result is null when the city has no Current rows, which leaves _timedb
                        // at 0.
                        _timedbst = mostCurrent._starter._weatherdb.ExecQuerySingleResult2("SELECT Min(IdTime) FROM Data WHERE IdCity = ? AND Tipo = 'Current'",
                                new String[] {String.valueOf(_cs.GetString("CityId"))});
                        break;

                    case 7:
                        this.state = 12;
                        if (_timedbst != null) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 12;
                        // Seconds become milliseconds by appending "000" before parsing:
                        // "1700000000" gives 1700000000000.
                        _timedb = (long) Double.parseDouble(_timedbst + "000");
                        break;

                    case 12:
                        this.state = 13;
                        // With _timedb at 0 the difference is the current time itself, far above
                        // two hours, so a city without data is always fetched.
                        _timedif = DateTime.getNow() - _timedb;
                        break;

                    case 13:
                        this.state = 16;
                        // 7,200,000 ms is two hours; the test is strict, so data exactly two hours
                        // old is kept. Example: now 1700008000000 minus 1700000000000 is
                        // 8,000,000, so the city is added.
                        if (_timedif > 7200000L) {
                            this.state = 15;
                        }
                        break;

                    case 15:
                        this.state = 16;
                        _gofav = true;
                        // Builds the id list for one group request; stale cities 123 and 456 give
                        // "123,456," here.
                        _apicities = _apicities + _cs.GetString("CityId") + ",";
                        break;

                    case 16:
                        this.state = 123;
                        break;

                    case 17:
                        this.state = 22;
                        if (_gofav) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        // Drop the trailing comma
                        this.state = 22;
                        // Safe from an empty string because _gofav is set only together with an
                        // append; "123,456," becomes "123,456".
                        _apicities = _apicities.substring(0, _apicities.length() - 1);
                        break;

                    case 22:
                        this.state = 23;
                        break;

                    case 23:
                        this.state = 24;
                        // The cursor is closed on both paths, after the loop or when there were no
                        // rows.
                        _cs.Close();
                        // Without a Geo Current row, the location counts as stale, as a city does.
                        _timedb = 0L;
                        _timedbst = mostCurrent._starter._weatherdb.ExecQuerySingleResult("SELECT Min(IdTime) FROM Data WHERE IdCity = 'Geo' AND Tipo = 'Current'");
                        break;

                    case 24:
                        this.state = 29;
                        if (_timedbst != null) {
                            this.state = 26;
                        }
                        break;

                    case 26:
                        this.state = 29;
                        _timedb = (long) Double.parseDouble(_timedbst + "000");
                        break;

                    case 29:
                        this.state = 30;
                        _timedif = DateTime.getNow() - _timedb;
                        break;

                    case 30:
                        this.state = 35;
                        // A stale location is fetched only when the favourite is "Geo"; otherwise
                        // its age is ignored.
                        if (_timedif > 7200000L && _idcity.equals("Geo")) {
                            this.state = 32;
                        }
                        break;

                    case 32:
                        this.state = 35;
                        _gogeo = true;
                        break;

                    case 35:
                        this.state = 36;
                        // Only the favourite's forecast is checked; a "Geo" favourite matches too,
                        // because GeoForecast responses are stored with Tipo 'Forecast' and IdCity
                        // 'Geo'.
                        _timedbst = mostCurrent._starter._weatherdb.ExecQuerySingleResult2("SELECT Min(IdTime) FROM Data WHERE IdCity = ? AND Tipo = 'Forecast'",
                                new String[] {String.valueOf(_idcity)});
                        break;

                    case 36:
                        this.state = 41;
                        if (_timedbst != null) {
                            this.state = 38;
                        } else {
                            this.state = 40;
                        }
                        break;

                    case 38:
                        this.state = 41;
                        _timedb = (long) Double.parseDouble(_timedbst + "000");
                        break;

                    case 40:
                        this.state = 41;
                        // No forecast rows gives a time of 0, which makes the forecast stale.
                        _timedb = 0L;
                        break;

                    case 41:
                        this.state = 42;
                        _timedif = DateTime.getNow() - _timedb;
                        break;

                    case 42:
                        this.state = 47;
                        if (_timedif > 7200000L) {
                            this.state = 44;
                        }
                        break;

                    case 44:
                        this.state = 47;
                        _gofcast = true;
                        break;

                    case 47:
                        this.state = 48;
                        Common.LogImpl("43932195", "GoGeo: " + BA.ObjectToString(_gogeo), 0);
                        Common.LogImpl("43932196", "GoFav: " + BA.ObjectToString(_gofav), 0);
                        Common.LogImpl("43932197", "GoFcast: " + BA.ObjectToString(_gofcast), 0);
                        // The coordinates are read once here, before any download, and used by
                        // both location requests.
                        _lon = mostCurrent._functions._getlongitude(processBA);
                        _lat = mostCurrent._functions._getlatitude(processBA);
                        _job = new httpjob();
                        // Initialised once with an empty name and this service as its target
                        // module.
                        _job._initialize(processBA, "", updata.getObject());
                        break;

                    case 48:
                        this.state = 57;
                        if (_gofav) {
                            this.state = 50;
                        }
                        break;

                    case 50:
                        this.state = 51;
                        Common.LogImpl("43932207", "Favs Effective Update", 0);
                        // One group request covers every stale city, for example
                        // "group?id=123,456" followed by the key, language and units parameters
                        // from starter.
                        _job._download(mostCurrent._starter._apibaseurl + "group?id=" + _apicities + mostCurrent._starter._apikeyparam + mostCurrent._starter._langparam + mostCurrent._starter._unitsparam);
                        // Registers this sub for jobdone from _job; the return below suspends it,
                        // and the next resume enters state 124 with the finished job.
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 124;
                        return;
                    case 124:
                        this.state = 51;
                        _job = (httpjob) result[0];
                        break;

                    case 51:
                        this.state = 56;
                        // A successful job is stored, a failed one is counted; both paths release
                        // the job at state 56.
                        if (_job._success) {
                            this.state = 53;
                        } else {
                            this.state = 55;
                        }
                        break;

                    case 53:
                        this.state = 56;
                        // Stored as "Current" because the group response lists each city as an
                        // item under "list".
                        _storejobresult("Current", _job._getstring());
                        break;

                    case 55:
                        this.state = 56;
                        Common.LogImpl("43932213", "Job Favs Undone", 0);
                        _err++;
                        break;

                    case 56:
                        this.state = 57;
                        _job._release();
                        break;

                    case 57:
                        this.state = 76;
                        if (_gogeo) {
                            this.state = 59;
                        }
                        break;

                    case 59:
                        this.state = 60;
                        Common.LogImpl("43932221", "Geo Effective Update", 0);
                        // The location's age is checked again from a Current Geo row just before
                        // its download; without that row it is stale.
                        _timedb = 0L;
                        _timedbst = mostCurrent._starter._weatherdb.ExecQuerySingleResult("SELECT IdTime FROM Data WHERE IdCity = 'Geo' AND Tipo = 'Current'");
                        break;

                    case 60:
                        this.state = 65;
                        if (_timedbst != null) {
                            this.state = 62;
                        }
                        break;

                    case 62:
                        this.state = 65;
                        _timedb = (long) Double.parseDouble(_timedbst + "000");
                        break;

                    case 65:
                        this.state = 66;
                        _timedif = DateTime.getNow() - _timedb;
                        break;

                    case 66:
                        this.state = 75;
                        // Same two-hour rule on the rechecked row; a fresh row skips the download
                        // and goes straight to the forecast step.
                        if (_timedif > 7200000L) {
                            this.state = 68;
                        }
                        break;

                    case 68:
                        this.state = 69;
                        Common.LogImpl("43932226", "Geo Effective Update", 0);
                        // Location weather for the coordinates read earlier; stored under job name
                        // "Geo", so its rows get Tipo 'Current' and IdCity 'Geo'.
                        _job._download(mostCurrent._starter._apibaseurl + "weather?lat=" + _lat + "&lon=" + _lon + mostCurrent._starter._apikeyparam + mostCurrent._starter._langparam + mostCurrent._starter._unitsparam);
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 125;
                        return;
                    case 125:
                        this.state = 69;
                        _job = (httpjob) result[0];
                        break;

                    case 69:
                        this.state = 74;
                        if (_job._success) {
                            this.state = 71;
                        } else {
                            this.state = 73;
                        }
                        break;

                    case 71:
                        this.state = 74;
                        _storejobresult("Geo", _job._getstring());
                        break;

                    case 73:
                        this.state = 74;
                        Common.LogImpl("43932232", "Job Geo Undone", 0);
                        _err++;
                        break;

                    case 74:
                        this.state = 75;
                        _job._release();
                        break;

                    case 75:
                        this.state = 76;
                        break;

                    case 76:
                        this.state = 91;
                        if (_gofcast) {
                            this.state = 78;
                        }
                        break;

                    case 78:
                        this.state = 79;
                        Common.LogImpl("43932241", "Forecast Effective Update", 0);
                        break;

                    case 79:
                        this.state = 84;
                        // A "Geo" favourite asks for the forecast by coordinates, any other by
                        // city id; _jobstr records which, so _storejobresult picks the matching id
                        // handling.
                        if (_idcity.equals("Geo")) {
                            this.state = 81;
                        } else {
                            this.state = 83;
                        }
                        break;

                    case 81:
                        this.state = 84;
                        _job._download(mostCurrent._starter._apibaseurl + "forecast?lat=" + _lat + "&lon=" + _lon + mostCurrent._starter._apikeyparam + mostCurrent._starter._langparam + mostCurrent._starter._unitsparam);
                        _jobstr = "GeoForecast";
                        break;

                    case 83:
                        this.state = 84;
                        _job._download(mostCurrent._starter._apibaseurl + "forecast?id=" + _idcity + mostCurrent._starter._apikeyparam + mostCurrent._starter._langparam + mostCurrent._starter._unitsparam);
                        _jobstr = "Forecast";
                        break;

                    case 84:
                        this.state = 85;
                        // One wait serves both forecast branches, since each has just started its
                        // download on the same job.
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 126;
                        return;
                    case 126:
                        this.state = 85;
                        _job = (httpjob) result[0];
                        break;

                    case 85:
                        this.state = 90;
                        if (_job._success) {
                            this.state = 87;
                        } else {
                            this.state = 89;
                        }
                        break;

                    case 87:
                        this.state = 90;
                        // "GeoForecast" stores the rows under IdCity 'Geo'; "Forecast" takes the
                        // id from the response's city object.
                        _storejobresult(_jobstr, _job._getstring());
                        break;

                    case 89:
                        this.state = 90;
                        Common.LogImpl("43932253", "Job " + _jobstr + "Undone", 0);
                        _err++;
                        break;

                    case 90:
                        this.state = 91;
                        _job._release();
                        break;

                    case 91:
                        this.state = 92;
                        // Runs after all three download steps, whether they succeeded, failed or
                        // were skipped.
                        Common.CallSubNew(processBA, mostCurrent._main.getObject(), "Weather_Initia");
                        break;

                    case 92:
                        this.state = 97;
                        // Each widget is redrawn only when its autoupdate flag in starter is set;
                        // the five checks do not depend on each other.
                        if (mostCurrent._starter._widget1x1autoupdate) {
                            this.state = 94;
                        }
                        break;

                    case 94:
                        this.state = 97;
                        // CallSubDelayed queues the redraw instead of running it inside this sub.
                        Common.CallSubDelayed(processBA, mostCurrent._widget1x1.getObject(), "DrawWidget");
                        break;

                    case 97:
                        this.state = 98;
                        break;

                    case 98:
                        this.state = 103;
                        if (mostCurrent._starter._widget4x1autoupdate) {
                            this.state = 100;
                        }
                        break;

                    case 100:
                        this.state = 103;
                        Common.CallSubDelayed(processBA, mostCurrent._widget4x1.getObject(), "DrawWidget");
                        break;

                    case 103:
                        this.state = 104;
                        break;

                    case 104:
                        this.state = 109;
                        if (mostCurrent._starter._widget4x2autoupdate) {
                            this.state = 106;
                        }
                        break;

                    case 106:
                        this.state = 109;
                        Common.CallSubDelayed(processBA, mostCurrent._widget4x2.getObject(), "DrawWidget");
                        break;

                    case 109:
                        this.state = 110;
                        break;

                    case 110:
                        this.state = 115;
                        if (mostCurrent._starter._widget4x1wautoupdate) {
                            this.state = 112;
                        }
                        break;

                    case 112:
                        this.state = 115;
                        Common.CallSubDelayed(processBA, mostCurrent._widget4x1w.getObject(), "DrawWidget");
                        break;

                    case 115:
                        this.state = 116;
                        break;

                    case 116:
                        this.state = 121;
                        if (mostCurrent._starter._widget4x2wautoupdate) {
                            this.state = 118;
                        }
                        break;

                    case 118:
                        this.state = 121;
                        Common.CallSubDelayed(processBA, mostCurrent._widget4x2w.getObject(), "DrawWidget");
                        break;

                    case 121:
                        // State -1 ends the sub; any later resume call returns at once.
                        this.state = -1;
                        break;

                    case 122:
                        this.state = 17;
                        // Shared loop test for positive or negative steps; with step6 fixed at 1
                        // it reduces to _n <= limit6, and when false the flow moves to the Geo
                        // checks via state 17.
                        if ((step6 > 0 && _n <= limit6) || (step6 < 0 && _n >= limit6)) {
                            this.state = 6;
                        }
                        break;

                    case 123:
                        this.state = 122;
                        // Advances to the next row and goes back to the loop test.
                        _n = _n + 0 + step6;
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
