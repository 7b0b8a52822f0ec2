/*
 * Static helpers for the weather screens and widgets that read and tidy the settings and weather
 * SQLite databases and format values for display. The databases and the units setting are reached
 * through the _starter field of the static mostCurrent instance. The module also measures text to
 * get a display scale, and reads the device language.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class functions {
    private static functions mostCurrent = new functions();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

public Common __c;
public main _main;
public starter _starter;
public updata _updata;
public httputils2service _httputils2service;
public widget1x1 _widget1x1;
public widget4x1 _widget4x1;
public widget4x2 _widget4x2;
public widget4x2w _widget4x2w;
public widget4x1w _widget4x1w;

    public static String  _process_globals() throws Exception{
	    return "";
    }
/**
 * Only the imperial setting returns the speed unchanged; otherwise it is multiplied by 3.6, so 5
 * becomes 18.
 */
public static String _convertwindspeed(anywheresoftware.b4a.BA _ba,double _ms) throws Exception{
// m/s is shown as km/h unless imperial units are used
if ((mostCurrent._starter._unitsparam /*String*/ ).equals("&units=imperial")) { 
return BA.NumberToString(_ms);
 }else {
return BA.NumberToString(_ms*3.6);
 }
}
/**
 * An empty _idtime drops IdTime from the filter. The null check lets a missing value come back as
 * null, and one city name is rewritten before returning.
 */
public static String  _getdatavalue(anywheresoftware.b4a.BA _ba,String _atr,String _tipo,String _idtime,String _idcity) throws Exception{
String _value = "";
if ((_idtime).equals("")) { 
_value = mostCurrent._starter._weatherdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2("SELECT Valor FROM Data WHERE Atr=? AND Tipo=? AND IdCity=?",new String[]{String.valueOf(_atr),String.valueOf(_tipo),String.valueOf(_idcity)});
 }else {
_value = mostCurrent._starter._weatherdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult2("SELECT Valor FROM Data WHERE Atr=? AND Tipo=? AND IdTime=? AND IdCity=?",new String[]{String.valueOf(_atr),String.valueOf(_tipo),String.valueOf(_idtime),String.valueOf(_idcity)});
 };
if (_value!= null && _value.equals("Bucuresci")) { 
_value = "Bucuresti";
 };
return _value;
}
public static String  _getlongitude(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._starter._settingsdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Lon'");
}
public static String  _getlatitude(anywheresoftware.b4a.BA _ba) throws Exception{
return mostCurrent._starter._settingsdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id='Lat'");
}
/**
 * Falls back to "Geo" when no city is marked favourite.
 */
public static String _get_favorita(anywheresoftware.b4a.BA _ba) throws Exception{
String _id = "";
_id = mostCurrent._starter._settingsdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT CityId FROM MyCities WHERE Favorita = 1");
if ((_id == null)) { 
_id = "Geo";};
return _id;
}
/**
 * Example: saved cities 5 and 9 give "DELETE FROM Data WHERE IdCity<>'Geo' AND IdCity<>'5' AND
 * IdCity<>'9' ". With no saved cities nothing is deleted and only a log line is written; the
 * cursor is closed in both cases.
 */
public static String  _clean_db(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _favCityCursor = null;
int _i = 0;
String _sql = "";
_favCityCursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_favCityCursor.setObject(mostCurrent._starter._settingsdb /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT CityId FROM MyCities GROUP BY CityId"));
if (_favCityCursor.getRowCount()>0) { 
// delete the data of every city that is neither geolocated nor a saved city
_sql = "DELETE FROM Data WHERE IdCity<>'Geo' AND ";
{
final int step4 = 1;
final int limit4 = (int) (_favCityCursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_favCityCursor.setPosition(_i);
// The trailing "AND " is cut only after the last row, so the SQL is complete only once the loop
// ends.
_sql = _sql+"IdCity<>'"+BA.NumberToString(_favCityCursor.GetInt("CityId"))+"' AND ";
if ((_i==_favCityCursor.getRowCount()-1)) { 
// drop the trailing "AND "
_sql = _sql.substring((int) (0),_sql.length()-4);
 };
 }
};
mostCurrent._starter._weatherdb /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_sql);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("44325388","No hay ciudades favoritas!",0);
 };
_favCityCursor.Close();
return "";
}
/**
 * Null or non-numeric input shows "-". Otherwise one integer digit minimum is used, _minint is
 * passed as the maximum and _decimals as the minimum fraction digits, and grouping is on. For
 * example, "21.46", 1, 0, "°" gives "21.5°".
 */
public static String  _formatvalue(anywheresoftware.b4a.BA _ba,String _val,int _minint,int _decimals,String _sym) throws Exception{
if ((_val== null)) { 
return "-";};
if ((anywheresoftware.b4a.keywords.Common.IsNumber(_val)==anywheresoftware.b4a.keywords.Common.False)) { 
return "-";};
return anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_val),1,_minint,_decimals,anywheresoftware.b4a.keywords.Common.True)+_sym;
}
/**
 * The 200 by 200 bitmap only gives the canvas something to measure on.
 */
public static double  _computetextscale(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ = null;
int _actualheight = 0;
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_typ = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_typ.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Roboto-Light.ttf"));
_b.InitializeMutable((int) (200),(int) (200));
_canvas1.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_actualheight = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba).Height;
// scale from the height of "00" at size 60, relative to a 1280 pixel high layout
return (88/(double)_canvas1.MeasureStringHeight("00",(android.graphics.Typeface)(_typ.getObject()),(float) (60)))*_actualheight/(double)1280;
}
/**
 * The language of Locale.getDefault() is read through reflection and returned as its code, such as
 * "es".
 */
public static String  _getdevicelanguage(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
return BA.ObjectToString(_r.RunMethod("getLanguage"));
}
}
