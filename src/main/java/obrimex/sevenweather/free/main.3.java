package obrimex.sevenweather.free;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * All the static methods below reach views and modules through mostCurrent, so it must point at
 * the live activity before any of them runs.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;

/**
 * Builds one list item for _icity from its "Current" data; the panel spans the city handler's
 * width and is _height tall, and _multiicon appends an icon glyph after the city name.
 */
public static PanelWrapper _create_multipanel(int _height,String _icity,boolean _multiicon) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
BA.IterableList _list1 = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
String _vresourcepath = "";
String _vdia = "";
String _vdescripcion = "";
String _vviento = "";
String _vvisibilidad = "";
int _i = 0;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_panel1.Initialize(mostCurrent.activityBA,"");
_panel1.SetLayout((int) (0),(int) (0),mostCurrent._cityhandler.getWidth(),_height);
// Loading the layout binds the _multi_* views filled in below, so it has to come before them.
_panel1.LoadLayout("04Line",mostCurrent.activityBA);
// False marks the item as collapsed; _expandmultipanel sets it to True.
_panel1.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
 // Apply the shared typeface and text scale to the labels of both views
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_list1 = mostCurrent._multibase;
{
final int limit29 = _list1.getSize();
for (int index29 = 0 ;index29 < limit29 ;index29++) {
_cvw.setObject((android.view.View)(_list1.Get(index29)));
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.setObject((android.widget.TextView)(_cvw.getObject()));
_label1.setTypeface(mostCurrent._texttypeface.getObject());
_label1.setTextSize((float) (_label1.getTextSize()*mostCurrent._functionsmodule._computetextscale (mostCurrent.activityBA)));
 };
 }
};
_cvw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_list1 = mostCurrent._multiexpanded;
{
final int limit36 = _list1.getSize();
for (int index36 = 0 ;index36 < limit36 ;index36++) {
_cvw.setObject((android.view.View)(_list1.Get(index36)));
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.setObject((android.widget.TextView)(_cvw.getObject()));
_label1.setTypeface(mostCurrent._texttypeface.getObject());
_label1.setTextSize((float) (_label1.getTextSize()*mostCurrent._functionsmodule._computetextscale (mostCurrent.activityBA)));
 };
 }
};
// The description stops at the temperature label's left edge, so the two never overlap.
mostCurrent._multi_status.setWidth(mostCurrent._multi_temp.getLeft());
_vresourcepath = mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"weather_icon","Current","",_icity);
 // Night icon once the sunset time has passed, day icon otherwise
if (Double.parseDouble(mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"sys_sunset","Current","",_icity)+"000") < DateTime.getNow()) { 
// Keeps the first two characters of the icon code and swaps the suffix, so the stored code must be
// at least two characters long.
_vresourcepath = _vresourcepath.substring((int) (0),(int) (2))+"wn";
}else {
_vresourcepath = _vresourcepath.substring((int) (0),(int) (2))+"wd";
 };
mostCurrent._multi_img.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_vresourcepath+".png").getObject());
_vdia = mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"city_name","Current","",_icity);
if (_multiicon) { 
 // City name followed by a Material Icons glyph
mostCurrent._multi_city.setText(BA.ObjectToCharSequence(_csb.Initialize().Append(BA.ObjectToCharSequence(_vdia+" ")).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))).Append(BA.ObjectToCharSequence(Character.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe0c8))))).PopAll().getObject()));
 }else {
mostCurrent._multi_city.setText(BA.ObjectToCharSequence(_vdia));
 };
_vdescripcion = mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"weather_description","Current","",_icity);
// Capitalises the first letter, e.g. "light rain" becomes "Light rain"; an empty description
// cannot be split this way.
_vdescripcion = _vdescripcion.substring((int) (0),(int) (1)).toUpperCase()+_vdescripcion.substring((int) (1));
mostCurrent._multi_status.setText(BA.ObjectToCharSequence(_vdescripcion));
mostCurrent._multi_temp.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"main_temp","Current","",_icity),(int) (0),(int) (0),"°")));
mostCurrent._multi_nube.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"clouds_all","Current","",_icity),(int) (0),(int) (0),"%")));
_vviento = "";
// Any units setting other than imperial is shown as km/h.
if ((mostCurrent._startermodule.unitsParam).equals("&units=imperial")) { 
_vviento = " mph";
 }else {
_vviento = " km/h";
 };
mostCurrent._multi_viento.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,mostCurrent._functionsmodule._convertwindspeed(mostCurrent.activityBA,Double.parseDouble(mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"wind_speed","Current","",_icity))),(int) (1),(int) (1),_vviento)));
mostCurrent._multi_higro.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"main_humidity","Current","",_icity),(int) (0),(int) (0),"%")));
mostCurrent._multi_press.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"main_pressure","Current","",_icity),(int) (0),(int) (0)," mb")));
// The stored time is in seconds; appending "000" turns it into milliseconds for DateTime, e.g.
// "1500" becomes 1500000.
mostCurrent._multi_sunrise.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"sys_sunrise","Current","",_icity)+"000"))));
mostCurrent._multi_sunset.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"sys_sunset","Current","",_icity)+"000"))));
_vvisibilidad = mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"visibility_visibility","Current","",_icity);
// With no visibility value the label shows "-".
if (_vvisibilidad!= null) { 
// The value is in metres, and the cast drops any fraction.
_i = (int) (Double.parseDouble(_vvisibilidad));
if ((mostCurrent._startermodule.unitsParam).equals("&units=imperial")) { 
 // metres to yards
_i = (int) (_i/(double)0.914);
_vvisibilidad = "yd";
 }else {
if (_i>=1000) { 
 // metres to kilometres
_i = (int) (_i/(double)1000);
_vvisibilidad = " km.";
 }else {
_vvisibilidad = " m.";
 };
 };
mostCurrent._multi_visibility.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,BA.NumberToString(_i),(int) (0),(int) (0),_vvisibilidad)));
 }else {
mostCurrent._multi_visibility.setText(BA.ObjectToCharSequence("-"));
 };
// The wind-speed variable is reused here for the wind bearing.
_vviento = mostCurrent._functionsmodule._getdatavalue(mostCurrent.activityBA,"wind_deg","Current","",_icity);
mostCurrent._multi_dir.setText(BA.ObjectToCharSequence(mostCurrent._functionsmodule._formatvalue(mostCurrent.activityBA,_vviento,(int) (0),(int) (0),"°")));
// The degree text is always set, but the arrow turns only when the bearing is numeric.
if (_vviento!= null && anywheresoftware.b4a.keywords.Common.IsNumber(_vviento)) { 
 // Turn the wind direction arrow to the reported bearing
_rotateimageview((anywheresoftware.b4a.objects.ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View) mostCurrent._imageview7.getObject()),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"iconWdeg.png"),(float) Double.parseDouble(_vviento));
 };
return _panel1;
}
public static String  _editcity_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
// Each change clears the list and resets its position, so fewer than three characters leaves it
// empty.
mostCurrent._cityselector.Clear();
mostCurrent._cityselector.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 // Search only once at least three characters have been typed
if (_new.length()>2) { 
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._cityselector.Clear();
// The typed text is bound as a parameter, and the surrounding % matches it anywhere in the city
// name.
_cu.setObject(mostCurrent._startermodule.database.ExecQuery2("SELECT Cities.Id, Cities.City, Countries.Country FROM Cities INNER JOIN Countries ON Cities.IdCountry = Countries.Id WHERE Cities.City LIKE ? ORDER BY Cities.City ASC",new String[]{"%"+_new+"%"}));
{
final int step9 = 1;
// With no rows the limit is -1 and the loop does not run.
final int limit9 = (int) (_cu.getRowCount()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_cu.setPosition(_i);
// The city Id is kept as the item's return value.
mostCurrent._cityselector.AddTwoLines2(BA.ObjectToCharSequence(_cu.GetString("City")),BA.ObjectToCharSequence(_cu.GetString("Country")),(Object)(_cu.GetString("Id")));
 }
};
 };
return "";
}
public static String  _expandmultipanel(int _index) throws Exception{
 // Enlarge the item and reveal its expanded view
mostCurrent._multinow.setPanelHeight(_index,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)));
mostCurrent._multinow.getPanel(_index).setTag((Object)(anywheresoftware.b4a.keywords.Common.True));
// View 1 of the item's layout is the expanded part, faded in over 200 ms.
mostCurrent._multinow.getPanel(_index).GetView((int) (1)).SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Returns only the TextView children of the tab strip, in tab order.
 */
public static anywheresoftware.b4a.objects.collections.List  _gettabtextviews(anywheresoftware.b4a.objects.TabStripViewPager _tsvp) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
anywheresoftware.b4a.objects.PanelWrapper _tabscontainer = null;
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _tab = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_tsvp);
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
 // Reach the container of the tab views through reflection
_ref.Target = _jo.GetField("tabStrip");
_tabscontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_tabscontainer.setObject((android.view.ViewGroup)(_ref.GetField("tabsContainer")));
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_tab = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int limit7 = _tabscontainer.getSize();
for (int index7 = 0 ;index7 < limit7 ;index7++) {
_tab.setObject((android.view.View)(_tabscontainer.Get(index7)));
if (_tab.getObjectOrNull() instanceof android.widget.TextView) { 
_result.Add(_tab.getObject());};
 }
};
return _result;
}
public static int  _getmaxscrollamount(anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_cvw.getObject());
// Calls getMaxScrollAmount with no arguments, so the wrapped view must provide that method.
return (int)(BA.ObjectToNumber(_jo.RunMethod("getMaxScrollAmount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
}
