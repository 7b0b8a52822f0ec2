package obrimex.sevenweather.free;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Activity hosting the main screen for the B4A runtime. mostCurrent points at the live instance,
 * and processBA is shared by every instance.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
     * once. The static flag and the null check make stale or repeated posts do nothing.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				// Pins the layout params to the measured size, so the root keeps that size
				// afterwards.
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// Raised as eventName plus "_click", with the item title as the sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
		           "activity_keypress", false, keyCode);
			// A null result or true means the key is consumed. False with Back finishes the
			// activity, and any other false key is left to the system.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly so a queued message does not keep a destroyed activity in memory.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			// Dropped if a newer instance has replaced the one this message was posted for.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again so activity_resume only reaches the instance that is still current.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
public static anywheresoftware.b4a.phone.Phone.PhoneSensors _phonesensors = null;
public static anywheresoftware.b4a.objects.Timer _startuptimer = null;
public static anywheresoftware.b4a.objects.Timer _abouttimer = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public anywheresoftware.b4a.objects.PanelWrapper _transpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcity = null;
public anywheresoftware.b4a.objects.ListViewWrapper _cityselector = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editcity = null;
public anywheresoftware.b4a.objects.PanelWrapper _cityhandler = null;
public anywheresoftware.b4a.objects.ButtonWrapper _baddcity = null;
public anywheresoftware.b4a.objects.PanelWrapper _settingpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlabout = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblversion = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _lighttypeface = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
public starter _starter = null;
public updata _updata = null;
/**
 * Each resumable sub is a state machine. A return after Sleep or WaitFor suspends it, and the
 * runtime calls resume again with state already set to the next case. Locals are fields so they
 * survive suspension, and state -1 ends the sub.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4196609","Activity Resume",0);
parent.mostCurrent._starter._runtimepermissions.CheckAndRequest(main.processBA,"android.permission.ACCESS_FINE_LOCATION");
// WaitFor suspends until activity_permissionresult fires. On resume, result[0] is the permission
// name and result[1] is whether it was granted.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
parent._startuptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 1:
this.state = 6;
// StartListening returning False means the device lacks the sensor, and that case only logs.
if (parent._phonesensors.StartListening(main.processBA,"Sensor")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4196615","Accelerometer unsupported",0);
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (parent.mostCurrent._starter._connection.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._starter._connection.Connect();
 if (true) break;

case 12:
this.state = -1;
_weather_initia();
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Waits 500 ms with the progress bar shown before queueing Update_Data. CallSubDelayed runs it
// later from the message queue, not inline.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 14;
return;
case 14:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA,(Object)(parent.mostCurrent._updata.getObject()),"Update_Data");
parent.mostCurrent._cityhandler.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._pnlabout.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bAbout_Click extends BA.ResumableSub {
public ResumableSub_bAbout_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_close_menu();
parent.mostCurrent._lblversion.setText(BA.ObjectToCharSequence("Version: "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (250));
this.state = 1;
return;
case 1:
// Example: on a 1080 px wide screen with a 600 px panel, the new left is 540 - 300 = 240.
this.state = -1;
// slides the about panel to the horizontal centre of the screen
parent.mostCurrent._pnlabout.SetLayoutAnimated((int) (500),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),main.mostCurrent.activityBA)-(parent.mostCurrent._pnlabout.getWidth()/(double)2))),parent.mostCurrent._pnlabout.getTop(),parent.mostCurrent._pnlabout.getWidth(),parent.mostCurrent._pnlabout.getHeight());
parent._abouttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bAddCity_Click extends BA.ResumableSub {
public ResumableSub_bAddCity_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
int _tope = 0;
int _countf = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tope = 0;
_countf = 0;
// maximum number of stored cities
_tope = (int) (3);
anywheresoftware.b4a.keywords.Common.LogImpl("42490375","Tope: "+BA.NumberToString(_tope),0);
// COUNT comes back as text. It is parsed as a double and truncated to int, so "2" gives 2.
_countf = (int)(Double.parseDouble(parent.mostCurrent._starter._sql.ExecQuerySingleResult("SELECT COUNT(CityId) FROM MyCities")));
anywheresoftware.b4a.keywords.Common.LogImpl("42490378","CountF: "+BA.NumberToString(_countf),0);
if (true) break;

case 1:
this.state = 6;
// Adding is allowed with 0 to 2 stored cities. At 3, the toast in case 5 is shown instead.
if (_countf<_tope) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._baddcity.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (300));
this.state = 7;
return;
case 7:
this.state = 6;
// Moves the handler to 110% of the screen height, below the bottom edge (2000 px tall gives a top
// of 2200), so its contents are reset out of sight.
parent.mostCurrent._cityhandler.SetLayoutAnimated((int) (500),parent.mostCurrent._cityhandler.getLeft(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (110),main.mostCurrent.activityBA),parent.mostCurrent._cityhandler.getWidth(),parent.mostCurrent._cityhandler.getHeight());
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 8;
return;
case 8:
this.state = 6;
parent.mostCurrent._editcity.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._editcity.setTypeface((android.graphics.Typeface)(parent.mostCurrent._lighttypeface.getObject()));
parent.mostCurrent._editcity.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._cityselector.Clear();
// Slides the handler back to 10 dip above the city label. The keyboard is shown only after this
// 500 ms slide.
parent.mostCurrent._cityhandler.SetLayoutAnimated((int) (500),parent.mostCurrent._cityhandler.getLeft(),(int) (parent.mostCurrent._lblcity.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),parent.mostCurrent._cityhandler.getWidth(),parent.mostCurrent._cityhandler.getHeight());
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 9;
return;
case 9:
this.state = 6;
parent.mostCurrent._keyboard.ShowKeyboard((android.view.View)(parent.mostCurrent._editcity.getObject()));
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Maximum number of cities reached.\nDelete some before adding another."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bMenu_Click extends BA.ResumableSub {
public ResumableSub_bMenu_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// a negative top means the settings panel is hidden above the screen
if (parent.mostCurrent._settingpanel.getTop()<0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._keyboard.HideKeyboard(parent.mostCurrent.activityBA);
_close_cityselector();
_close_preferences();
 if (true) break;

case 4:
this.state = 7;
// A left below 100% of the width means the about panel is on screen. It is closed and given 250 ms
// before the settings panel moves.
if (parent.mostCurrent._pnlabout.getLeft()<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),main.mostCurrent.activityBA)) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
_close_about();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (250));
this.state = 11;
return;
case 11:
this.state = 7;
 if (true) break;

case 7:
this.state = 10;
// Centres the panel on 90% of the width, 10% down. A 1080 px wide screen with a 400 px panel gives
// a left of 972 - 200 = 772.
parent.mostCurrent._settingpanel.SetLayoutAnimated((int) (500),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),main.mostCurrent.activityBA)-(parent.mostCurrent._settingpanel.getWidth()/(double)2))),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),main.mostCurrent.activityBA),parent.mostCurrent._settingpanel.getWidth(),parent.mostCurrent._settingpanel.getHeight());
 if (true) break;

case 9:
this.state = 10;
_close_menu();
 if (true) break;

case 10:
this.state = -1;
if (true) return;
            }
        }
    
}
}
public static class ResumableSub_bShare_Click extends BA.ResumableSub {
public ResumableSub_bShare_Click(obrimex.sevenweather.free.main parent) {
this.parent = parent;
}
obrimex.sevenweather.free.main parent;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.agraham.reflection.Reflection _obj1 = null;
anywheresoftware.b4a.agraham.reflection.Reflection _obj2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
String _filename = "";
String _dir = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
Object[] _args = null;
String[] _types = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _context = null;
String[] _paths = null;
anywheresoftware.b4j.object.JavaObject _mediascanner = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._starter._runtimepermissions.CheckAndRequest(main.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 6;
if (!_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
 if (true) break;

case 6:
this.state = 7;
_obj1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_obj2 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_filename = "";
_dir = "";
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
// setDateFormat changes the format used by later DateTime.Date calls in the process. The name
// becomes an eight-digit date, a space, a six-digit time and ".png".
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyyMMdd HHmmss");
_filename = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow())+".png";
_dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/7weather";
 if (true) break;

case 7:
this.state = 12;
// The empty folder argument lets _dir be used as a full path.
if (anywheresoftware.b4a.keywords.Common.File.Exists("",_dir)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("42293776","Creating Dir "+_dir,0);
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_dir);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("42293779",_dir+" already SubExists",0);
 if (true) break;

case 12:
this.state = 13;
// Hidden so it does not appear in the screenshot, and shown again once the file is written.
parent.mostCurrent._settingpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// draws the activity's root view onto a bitmap-backed canvas
_obj1.Target = _obj1.GetActivityBA(main.processBA);
_obj1.Target = _obj1.GetField("vg");
_bmp.InitializeMutable(parent.mostCurrent._activity.getWidth(),parent.mostCurrent._activity.getHeight());
_c.Initialize2(_bmp.getObject());
_args = new Object[(int) (1)];
{
int d0 = _args.length;
for (int i0 = 0;i0 < d0;i0++) {
_args[i0] = new Object();
}
}
_types = new String[(int) (1)];
java.util.Arrays.fill(_types,"");
// The type list must match the single Canvas parameter of the draw method being called.
_types = new String[]{"android.graphics.Canvas"};
_obj2.Target = _c;
_obj2.Target = _obj2.GetField("canvas");
_args[(int) (0)] = _obj2.Target;
_obj1.RunMethod4("draw",_args,_types);
anywheresoftware.b4a.keywords.Common.LogImpl("42293795",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists("",_dir)),0);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// False means overwrite, so two shares within the same second write the same file.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False);
// Quality 100 is required by the call, but PNG is lossless, so Android ignores it.
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
parent.mostCurrent._settingpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// white flash and shutter sound as screenshot feedback
parent.mostCurrent._transpanel.SetColorAnimated((int) (500),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (255)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
_mp.Initialize();
// Load joins "/" and the relative path into the system camera click sound file.
_mp.Load("/","system/media/audio/ui/camera_click.ogg");
_mp.Play();
_phone = new anywheresoftware.b4a.phone.Phone();
 if (true) break;

case 13:
this.state = 18;
// Below API 19, a MEDIA_MOUNTED broadcast triggers the rescan. From API 19 the platform restricts
// that broadcast, so the media scanner is called directly.
if (_phone.getSdkVersion()<19) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_MOUNTED","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_filename));
_phone.SendBroadcastIntent((java.lang.Object)(_i.getObject()));
 if (true) break;

case 17:
this.state = 18;
// asks the media scanner to index the saved screenshot
_context = new anywheresoftware.b4j.object.JavaObject();
_context.setObject((java.lang.Object)(_context.InitializeStatic("anywheresoftware.b4a.BA").GetField("applicationContext")));
_paths = new String[(int) (1)];
java.util.Arrays.fill(_paths,"");
_paths = new String[] {anywheresoftware.b4a.keywords.Common.File.Combine(_dir,_filename)};
_mediascanner = new anywheresoftware.b4j.object.JavaObject();
_mediascanner.InitializeStatic("android.media.MediaScannerConnection");
// The two nulls are the MIME types, left for the scanner to infer from the extension, and the
// completion callback, which is not used.
_mediascanner.RunMethod("scanFile",new Object[]{_context.getObject(),(Object)(_paths),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
 if (true) break;

case 18:
this.state = -1;
if (true) return;
            }
        }
    
}
}
}
