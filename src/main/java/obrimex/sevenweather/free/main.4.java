package obrimex.sevenweather.free;

import android.app.Activity;
import android.graphics.Rect;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import flm.b4a.accelerview.AcceleratedSurface;
import flm.b4a.accelerview.ImageUtils;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
public static String[] _iconinfo = null;
public static int _drops = 0;
public static float[] _dropphases = null;
public static float[] _dropy = null;
public static float[] _floatbuffer3 = null;
public static float _fallrate = 0.0F;
public static int[][] _intgrid = null;
public static int _ranges = 0;
public static int _cols = 0;
public static float _target = 0.0F;
public static float _intervals = 0.0F;
public static float[] _changingvalues = null;
public static int _stats = 0;
public static int _bg = 0;
public static int _colr = 0;
public static int _mph = 0;
public static int _lowlimit = 0;
public static int _highlimit = 0;
public static int _midhighlimit = 0;
public static int _canvasrange = 0;
public static int _midlowlimit = 0;
public static float _factor = 0.0F;
public static float[][] _droppositions = null;
public static float[][] _previouspositions = null;
public static float[][] _targetpositions = null;
public static float[][] _secondarypositions = null;
public static float[][] _velocities = null;
public static int _flashcountdown = 0;
public static int[] _animstate = null;
    public IME keyboard = null;
public PanelWrapper _transpanel = null;
public TabStripViewPager _tabstrip1 = null;
public LabelWrapper _lbltempa = null;
public LabelWrapper _lbltempb = null;
public autotextsizelabel _lblstatus = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _lblcity = null;
public LabelWrapper _lblviento = null;
public LabelWrapper _lblnube = null;
public LabelWrapper _lblvisibility = null;
public LabelWrapper _lblhigro = null;
public LabelWrapper _lblsunrise = null;
public LabelWrapper _lblsunset = null;
public LabelWrapper _lbldir = null;
public LabelWrapper _lblpress = null;
public ScrollViewWrapper _scrollview1 = null;
public ImageViewWrapper _imageview7 = null;
public LabelWrapper _lbltempf = null;
public ListViewWrapper _cityselector = null;
public EditTextWrapper _editcity = null;
public PanelWrapper _cityhandler = null;
public ButtonWrapper _baddcity = null;
public PanelWrapper _settingpanel = null;
public PanelWrapper _configpanel = null;
public ButtonWrapper _bmenu = null;
public ButtonWrapper _bshare = null;
public ButtonWrapper _bsetting = null;
public ButtonWrapper _bupdate = null;
public ButtonWrapper _babout = null;
public ButtonWrapper _bcities = null;
public PanelWrapper _panel2 = null;
public CanvasWrapper panel2Canvas = null;
public PanelWrapper _panel3 = null;
public CanvasWrapper panel3Canvas = null;
public customlistview _multinow = null;
public PanelWrapper _multibase = null;
public PanelWrapper _multiexpanded = null;
public ImageViewWrapper _multi_img = null;
public LabelWrapper _multi_temp = null;
public LabelWrapper _multi_city = null;
public LabelWrapper _multi_status = null;
public LabelWrapper _multi_viento = null;
public LabelWrapper _multi_dir = null;
public LabelWrapper _multi_nube = null;
public LabelWrapper _multi_higro = null;
public LabelWrapper _multi_press = null;
public LabelWrapper _multi_sunset = null;
public LabelWrapper _multi_sunrise = null;
public LabelWrapper _multi_visibility = null;
public AcceleratedSurface surface = null;
public CanvasWrapper.BitmapWrapper[] bitmaps = null;
public PanelWrapper _pnlabout = null;

public static String _globals() throws Exception{
mostCurrent.keyboard = new IME();
mostCurrent._transpanel = new PanelWrapper();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._lbltempa = new LabelWrapper();
mostCurrent._lbltempb = new LabelWrapper();
mostCurrent._lblstatus = new autotextsizelabel();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._lblcity = new LabelWrapper();
mostCurrent._lblviento = new LabelWrapper();
mostCurrent._lblnube = new LabelWrapper();
mostCurrent._lblvisibility = new LabelWrapper();
mostCurrent._lblhigro = new LabelWrapper();
mostCurrent._lblsunrise = new LabelWrapper();
mostCurrent._lblsunset = new LabelWrapper();
mostCurrent._lbldir = new LabelWrapper();
mostCurrent._lblpress = new LabelWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._imageview7 = new ImageViewWrapper();
mostCurrent._lbltempf = new LabelWrapper();
mostCurrent._cityselector = new ListViewWrapper();
mostCurrent._editcity = new EditTextWrapper();
mostCurrent._cityhandler = new PanelWrapper();
mostCurrent._baddcity = new ButtonWrapper();
mostCurrent._settingpanel = new PanelWrapper();
mostCurrent._configpanel = new PanelWrapper();
mostCurrent._bmenu = new ButtonWrapper();
mostCurrent._bshare = new ButtonWrapper();
mostCurrent._bsetting = new ButtonWrapper();
mostCurrent._bupdate = new ButtonWrapper();
mostCurrent._babout = new ButtonWrapper();
mostCurrent._bcities = new ButtonWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent.panel2Canvas = new CanvasWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent.panel3Canvas = new CanvasWrapper();
mostCurrent._multinow = new customlistview();
mostCurrent._multibase = new PanelWrapper();
mostCurrent._multiexpanded = new PanelWrapper();
mostCurrent._multi_img = new ImageViewWrapper();
mostCurrent._multi_temp = new LabelWrapper();
mostCurrent._multi_city = new LabelWrapper();
mostCurrent._multi_status = new LabelWrapper();
mostCurrent._multi_viento = new LabelWrapper();
mostCurrent._multi_dir = new LabelWrapper();
mostCurrent._multi_nube = new LabelWrapper();
mostCurrent._multi_higro = new LabelWrapper();
mostCurrent._multi_press = new LabelWrapper();
mostCurrent._multi_sunset = new LabelWrapper();
mostCurrent._multi_sunrise = new LabelWrapper();
mostCurrent._multi_visibility = new LabelWrapper();
// Two entries, each starting as an empty string rather than null.
_iconinfo = new String[(int) (2)];
Arrays.fill(_iconinfo,"");
mostCurrent.surface = new AcceleratedSurface();
// Every per-drop array below is sized from _drops at this point, so it must be set first; changing
// _drops later does not resize them and leaves loops bounded by _drops out of step with the
// arrays.
_drops = (int) (50);
_dropphases = new float[_drops];
_dropy = new float[_drops];
_floatbuffer3 = new float[_drops];
_fallrate = (float) 0;
// Each drop keeps 3 ints here and 6 floats in each of the position and velocity tables below.
_intgrid = new int[_drops][];
for (int j = 0; j < _intgrid.length; j++) {
_intgrid[j] = new int[3];
}
_ranges = 0;
_cols = 0;
_target = (float) 0;
_intervals = (float) 0;
_changingvalues = new float[3];
_stats = 0;
_bg = 0;
_colr = 0;
_mph = 0;
_lowlimit = 0;
_highlimit = 0;
_midhighlimit = 0;
_canvasrange = 0;
_midlowlimit = 0;
_factor = (float) 0;
_droppositions = new float[_drops][];
for (int j = 0; j < _droppositions.length; j++) {
_droppositions[j] = new float[6];
}
_previouspositions = new float[_drops][];
for (int j = 0; j < _previouspositions.length; j++) {
_previouspositions[j] = new float[6];
}
_targetpositions = new float[_drops][];
for (int j = 0; j < _targetpositions.length; j++) {
_targetpositions[j] = new float[6];
}
_secondarypositions = new float[_drops][];
for (int j = 0; j < _secondarypositions.length; j++) {
_secondarypositions[j] = new float[6];
}
_velocities = new float[_drops][];
for (int j = 0; j < _velocities.length; j++) {
_velocities[j] = new float[6];
}
_flashcountdown = 0;
mostCurrent.bitmaps = new CanvasWrapper.BitmapWrapper[3];
for (int j = 0; j < mostCurrent.bitmaps.length; j++) {
mostCurrent.bitmaps[j] = new CanvasWrapper.BitmapWrapper();
}
mostCurrent.rect = new CanvasWrapper.RectWrapper();
mostCurrent.bitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent.imageUtils = new ImageUtils();
mostCurrent._pnlabout = new PanelWrapper();
mostCurrent._about10 = new LabelWrapper();
mostCurrent._about11 = new LabelWrapper();
mostCurrent._about20 = new LabelWrapper();
mostCurrent._imgabout1 = new ImageViewWrapper();
mostCurrent._lblversion = new LabelWrapper();
// Two slots, zero-filled by Java.
_animstate = new int[(int) (2)];
mostCurrent.interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent.lightTypeface = new TypefaceWrapper();
mostCurrent.thinTypeface = new TypefaceWrapper();
mostCurrent._pnlselection = new PanelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _imgabout2_click() throws Exception{
Phone.PhoneIntents _intent = null;
_intent = new Phone.PhoneIntents();
Common.StartActivity(processBA,(Object)(_intent.OpenBrowser("https://openweathermap.com")));
return "";
}
public static void  _lblcity_click() throws Exception{
ResumableSub_lblCity_Click rsub = new ResumableSub_lblCity_Click(null);
rsub.resume(processBA, null);
}
// Approximate moon phase (0-7) for the current date
public static String  _getmoonphase() throws Exception{
int _new_day = 0;
int _new_month = 0;
int _new_year = 0;
double _r = 0;
int _ip = 0;
_new_year = DateTime.GetYear(DateTime.getNow());
_new_month = DateTime.GetMonth(DateTime.getNow());
_new_day = DateTime.GetDayOfMonth(DateTime.getNow());
// January and February count as months 13 and 14 of the previous year, so the leap day falls at
// the end of the counted year.
if (_new_month<3) { 
_new_year = (int) (_new_year-1);
_new_month = (int) (_new_month+12);
 };
_new_month = (int) (_new_month+1);
// This gives a count of lunar cycles of 29.53 days. Only its fractional part, the position within
// the current cycle, is used.
_r = ((int) (30.6*_new_month)+(int) (365.25*_new_year)+_new_day-694039.09)/29.53;
// The fraction is scaled to eighths and rounded. For example, 0.95 gives 7.6 + 0.5, which
// truncates to 8.
_ip = (int) ((_r-(int) _r)*8.0+0.5);
// Masking with 7 wraps 8 back to 0, so a cycle that is almost finished reports the same phase as a
// new one. The result is always 0 to 7.
return BA.NumberToString(Bit.And(_ip,(int) (7)));
}
public static String  _multinow_itemclick(int _item,Object _value) throws Exception{
new PanelWrapper();
// An item whose value is "END" ignores clicks. For other items, the view tag records whether the
// item is expanded, and a click toggles it.
if ((_value).equals((Object)("END")) == false) { 
if (mostCurrent._multinow.GetItemView(_item).getTag().equals((Object)(Common.True))) { 
_hidemultinowpage(_item);
 }else {
_expandmultipanel(_item);
 };
 };
return "";
}
public static void  _multinow_itemlongclick(int _location,Object _value) throws Exception{
ResumableSub_MultiNow_ItemLongClick rsub = new ResumableSub_MultiNow_ItemLongClick(null,_location,_value);
rsub.resume(processBA, null);
}
public static String  _multinow_reachend() throws Exception{
Common.LogImpl("42752513","Multi End Reached",0);
return "";
}
public static String  _new_drop(int _i) throws Exception{
// Rnd excludes its upper bound. The phase is -3.0 to 2.9999 in steps of 0.0001.
_dropphases[_i] = (float) (Common.Rnd((int) (-30000),(int) (30000))/(double)10000);
// This starts the drop within -2 to +2 of _canvasrange.
_dropy[_i] = (float) (_canvasrange+Common.Rnd((int) (-2),(int) (3)));
// The value ranges from -4.0 to 3.9999.
_floatbuffer3[_i] = (float) (Common.Rnd((int) (-40000),(int) (40000))/(double)10000);
// The first two values are 0 to 149 and the third is 55 to 254.
_intgrid[_i][(int) (0)] = Common.Rnd((int) (0),(int) (150));
_intgrid[_i][(int) (1)] = Common.Rnd((int) (0),(int) (150));
_intgrid[_i][(int) (2)] = Common.Rnd((int) (55),(int) (255));
return "";
}
// Builds a random, branching lightning path from the top of the screen
public static String  _new_lightning() throws Exception{
int _j = 0;
int _i = 0;
int _ppp = 0;
{
// Points 1 onward are zeroed first, so any points left unused by an early return stay at (0, 0).
final int step1 = 1;
final int limit1 = (int) (_drops-1);
_j = (int) (1) ;
for (;_j <= limit1 ;_j = _j + step1 ) {
_droppositions[_j][(int) (0)] = (float) (0);
_droppositions[_j][(int) (1)] = (float) (0);
 }
};
// The countdown lasts 24 ticks longer than the number of points. With 50 drops it is 74.
_flashcountdown = (int) (_drops+24);
// Point 0 is the start of the path, at a random horizontal position across the full width and at
// the top edge.
_droppositions[(int) (0)][(int) (0)] = (float) (Common.Rnd((int) (0),(int) (100))/(double)100*Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_droppositions[(int) (0)][(int) (1)] = (float) (0);
{
final int step11 = 1;
final int limit11 = (int) (_drops-1);
_i = (int) (1) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
// While the previous point is above the bottom edge, each new point moves 50 to 149 px down and
// -150 to 149 px sideways.
if (_droppositions[_i-1][(int) (1)]<Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_droppositions[_i][(int) (0)] = (float) (_droppositions[_i-1][(int) (0)]+Common.Rnd((int) (-150),(int) (150)));
_droppositions[_i][(int) (1)] = (float) (_droppositions[_i-1][(int) (1)]+Common.Rnd((int) (50),(int) (150)));
 }else {
// Once the bottom is reached, Rnd(0, 11) gives 0 to 10, so each further point has a 4 in 11 chance
// of ending the whole path.
if (Common.Rnd((int) (0),(int) (11))<=3) { 
return "";};
// branch off from a random earlier point of the path
_ppp = Common.Rnd((int) (1),(int) (_i-1));
// The copied point continues the path from a random index between 1 and _i - 2.
_droppositions[_i][(int) (0)] = _droppositions[_ppp][(int) (0)];
_droppositions[_i][(int) (1)] = _droppositions[_ppp][(int) (1)];
 };
 }
};
return "";
}
public static String  _new_stars() throws Exception{
int _i0 = 0;
Common.LogImpl("4851969","New_Stars",0);
{
final int step1 = 1;
final int limit1 = (int) (_drops-1);
_i0 = (int) (1) ;
// Index 0 is never set here. Each star gets an x within the width, a y within the height, and a
// third value of 0 to 178.
for (;_i0 <= limit1 ;_i0 = _i0 + step1 ) {
_dropphases[_i0] = (float) (Common.Rnd((int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
_dropy[_i0] = (float) (Common.Rnd((int) (0),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
_floatbuffer3[_i0] = (float) (Common.Rnd((int) (0),(int) (179)));
 }
};
return "";
}
/**
 * The flag makes this run at most once per process, even if the activity is created again. The
 * first checked exception stops the remaining modules and is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
	 if (main.processGlobalsRun == false) {
	 	main.processGlobalsRun = true;
		try {
main._process_globals();
starter._process_globals();
updata._process_globals();
functions._process_globals();
httputils2service._process_globals();
widget1x1._process_globals();
widget4x1._process_globals();
widget4x2._process_globals();
widget4x2w._process_globals();
widget4x1w._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}public static String _process_globals() throws Exception{
_phonesensors = new Phone.PhoneSensors();
_startuptimer = new Timer();
_abouttimer = new Timer();
return "";
}
/**
 * This draws the bitmap rotated by _angle degrees and stretched to fill the whole view. Each call
 * redraws the view's entire area.
 */
public static String  _drawrotatedbitmap(ConcreteViewWrapper _view,CanvasWrapper.BitmapWrapper _bmp,float _angle) throws Exception{
CanvasWrapper _c = null;
CanvasWrapper.RectWrapper _r = null;
_c = new CanvasWrapper();
_r = new CanvasWrapper.RectWrapper();
_c.Initialize(_view.getObject());
_r.Initialize((int) (0),(int) (0),_view.getWidth(),_view.getHeight());
// erase the view before drawing
_c.DrawRect((Rect)(_r.getObject()),Colors.Transparent,Common.True,(float) (0));
// A null source rectangle uses the whole bitmap.
_c.DrawBitmapRotated((android.graphics.Bitmap)(_bmp.getObject()),(Rect)(Common.Null),(Rect)(_r.getObject()),_angle);
// Without this invalidation, the new drawing does not appear until the view is redrawn for some
// other reason.
_view.Invalidate();
return "";
}
}
