package obrimex.sevenweather.free;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import flm.b4a.accelerview.AcceleratedSurface;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    public static Phone.PhoneSensors _accelerometer = null;
    public static Timer _tmr = null;
    public static Timer _tmr2 = null;
    public static int _maxx = 0;
    public static float _actionbutton = 0.0F;
    public static float _actionvisible = 0.0F;
    public static int _margin = 0;
    public static int _composer = 0;
    public static int _intv = 0;
    public static int _maxy = 0;
    public static int _dhole = 0;
    public static float _highlighttag = 0.0F;
    public static int[] _st = null;
    ActivityWrapper _activity;
    BA activityBA;
    public IME _keyboard = null;
    public TabStripViewPager _tabstrip1 = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lblcity = null;
    public ScrollViewWrapper _scrollview1 = null;
    public ListViewWrapper _cityselector = null;
    public EditTextWrapper _editcity = null;
    public PanelWrapper _settingpanel = null;
    public PanelWrapper _configpanel = null;
    public ButtonWrapper _bmenu = null;
    public PanelWrapper _panel2 = null;
    public CanvasWrapper _canvas2 = null;
    public PanelWrapper _panel3 = null;
    public CanvasWrapper _canvas3 = null;
    public AcceleratedSurface _surface = null;
    public CanvasWrapper.RectWrapper _rect = null;
    public CanvasWrapper.BitmapWrapper _imgmoon = null;
    public LabelWrapper _about10 = null;
    public LabelWrapper _about11 = null;
    public LabelWrapper _about20 = null;
    public LabelWrapper _lblversion = null;
    public AdViewWrapper.InterstitialAdWrapper _ad1 = null;
    public TypefaceWrapper _lightfont = null;
    public TypefaceWrapper _thinfont = null;
    public functions _functions = null;

    public static String _activity_create(boolean firstTime) throws Exception {
        Common.LogImpl("4131073", "Activity Create", 0);
        if (firstTime) {
            // _accelerometer is process-wide static, so it is initialised only on the first
            // create. Later creates reuse it.
            _accelerometer.Initialize2(Phone.PhoneSensors.TYPE_ACCELEROMETER, 1);
        }
        main.mostCurrent._keyboard.Initialize("KB");
        _margin = 10;
        _composer = 90;
        _actionvisible = 6.0F;
        _maxx = 4;
        _actionbutton = 1.0F;
        _maxy = 4;
        _intv = -6;
        _dhole = 250;
        // full-screen transparent drawing surface behind the layout
        main.mostCurrent._surface.Initialize(main.mostCurrent.activityBA, "AcSf", true);
        main.mostCurrent._surface.setColor(0);
        main.mostCurrent._activity.AddView(main.mostCurrent._surface.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._rect.Initialize(0, 0, 0, 0);
        // An asset named Moon<n>.png must exist for every value _moonphase can return, or the load
        // throws.
        main.mostCurrent._imgmoon = Common.LoadBitmap(File.getDirAssets(), "Moon" + _moonphase() + ".png");
        // The tab pages and the scroll panel are loaded only after layout "00", since that is
        // where _tabstrip1 and _scrollview1 come from.
        main.mostCurrent._activity.LoadLayout("00", main.mostCurrent.activityBA);
        // tab titles are icon-font glyphs
        main.mostCurrent._tabstrip1.LoadLayout("01", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(58843))));
        main.mostCurrent._tabstrip1.LoadLayout("02", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(57746))));
        main.mostCurrent._tabstrip1.LoadLayout("03", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(59670))));
        main.mostCurrent._tabstrip1.LoadLayout("04", BA.ObjectToCharSequence("" + BA.ObjectToString(Common.Chr(57819))));
        main.mostCurrent._scrollview1.getPanel().LoadLayout("01a", main.mostCurrent.activityBA);
        // scale multiplies design sizes. A 16 label with scale 1.25 becomes 20.
        double scale = functions._textscale(main.mostCurrent.activityBA);
        LabelWrapper tabLabel = new LabelWrapper();
        BA.IterableList tabLabels = _gettablabels(main.mostCurrent._tabstrip1);
        int tabCount = tabLabels.getSize();
        for (int index = 0; index < tabCount; index++) {
            tabLabel.setObject((TextView) tabLabels.Get(index));
            // Each tab label gets 20% of the screen width. With the four pages loaded above, that
            // adds up to 80%.
            tabLabel.setWidth(Common.PerXToCurrent(20.0F, main.mostCurrent.activityBA));
            tabLabel.setTypeface(main.mostCurrent._bmenu.getTypeface());
            // The tab size is fixed at 20 × scale instead of scaling the label's current size.
            tabLabel.setTextSize((float) (20.0 * scale));
        }
        main.mostCurrent._canvas2.Initialize(main.mostCurrent._panel2.getObject());
        main.mostCurrent._canvas3.Initialize(main.mostCurrent._panel3.getObject());
        // A 50 ms interval gives 20 ticks a second. Tmr starts at once, while Tmr2 is only
        // initialised here and stays disabled.
        _tmr.Initialize(processBA, "Tmr", 50L);
        _tmr.setEnabled(true);
        _tmr2.Initialize(processBA, "Tmr2", 50L);
        main.mostCurrent._lightfont.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Light.ttf"));
        main.mostCurrent._thinfont.setObject(TypefaceWrapper.LoadFromAssets("Roboto-Thin.ttf"));
        main.mostCurrent._lblcity.setTypeface(main.mostCurrent._lightfont.getObject());
        // labels whose tag matches use the light font, all others the thin font
        ConcreteViewWrapper panelView = new ConcreteViewWrapper();
        BA.IterableList panelViews = main.mostCurrent._panel1;
        int panelViewCount = panelViews.getSize();
        for (int index = 0; index < panelViewCount; index++) {
            panelView.setObject((View) panelViews.Get(index));
            if (panelView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) panelView.getObject());
                // Both branches multiply the current size by scale. Running this loop again on the
                // same views would compound it, for example 16 × 1.25 = 20, then 25.
                if (label.getTag().equals(_highlighttag)) {
                    label.setTypeface(main.mostCurrent._lightfont.getObject());
                    label.setTextSize((float) (label.getTextSize() * scale));
                } else {
                    label.setTypeface(main.mostCurrent._thinfont.getObject());
                    label.setTextSize((float) (label.getTextSize() * scale));
                }
            }
        }
        main.mostCurrent._about10.setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._about10.setTextSize((float) (main.mostCurrent._about10.getTextSize() * scale));
        main.mostCurrent._about11.setTypeface(main.mostCurrent._thinfont.getObject());
        main.mostCurrent._about11.setTextSize((float) (main.mostCurrent._about11.getTextSize() * scale));
        main.mostCurrent._about20.setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._about20.setTextSize((float) (main.mostCurrent._about20.getTextSize() * scale));
        // Only the font is changed here, and the size is left as designed.
        main.mostCurrent._lblversion.setTypeface(main.mostCurrent._thinfont.getObject());
        // _st starts from the same 0, 0 state that _close_about restores.
        _st[0] = 0;
        _st[1] = 0;
        main.mostCurrent._cityselector.getTwoLinesLayout().Label
                .setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._cityselector.getTwoLinesLayout().Label.setTextSize((float) (22.0 * scale));
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel
                .setTypeface(main.mostCurrent._lightfont.getObject());
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel.setTextSize((float) (18.0 * scale));
        main.mostCurrent._cityselector.getTwoLinesLayout().SecondLabel.setTextColor(-2673408);
        main.mostCurrent._editcity.setTextSize((float) (main.mostCurrent._editcity.getTextSize() * scale));
        _setscrollbarvisible((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._scrollview1.getObject()), false);
        // Mode 2 is Android's OVER_SCROLL_NEVER, so the edge glow never shows.
        _setoverscrollmode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) main.mostCurrent._scrollview1.getObject()), 2);
        // Button and EditText are TextView subclasses, so they are resized here too. A TextView
        // reached by more than one of these loops is multiplied once per loop.
        ConcreteViewWrapper activityView = new ConcreteViewWrapper();
        BA.IterableList activityViews = main.mostCurrent._activity;
        int activityViewCount = activityViews.getSize();
        for (int index = 0; index < activityViewCount; index++) {
            activityView.setObject((View) activityViews.Get(index));
            if (activityView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) activityView.getObject());
                label.setTextSize((float) (label.getTextSize() * scale));
            }
        }
        ConcreteViewWrapper configView = new ConcreteViewWrapper();
        BA.IterableList configViews = main.mostCurrent._configpanel;
        int configViewCount = configViews.getSize();
        for (int index = 0; index < configViewCount; index++) {
            configView.setObject((View) configViews.Get(index));
            if (configView.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = new LabelWrapper();
                label.setObject((TextView) configView.getObject());
                label.setTextSize((float) (label.getTextSize() * scale));
            }
        }
        ButtonWrapper settingButton = new ButtonWrapper();
        BA.IterableList settingViews = main.mostCurrent._settingpanel;
        int settingViewCount = settingViews.getSize();
        for (int index = 0; index < settingViewCount; index++) {
            // Every child of _settingpanel must be a Button, because the cast throws on any other
            // view.
            settingButton.setObject((Button) settingViews.Get(index));
            settingButton.setTextSize((float) (settingButton.getTextSize() * scale));
        }
        main.mostCurrent._ad1.Initialize(main.mostCurrent.activityBA, "Ad1",
                "ca-app-pub-0000000000000000/0000000000");
        // An interstitial can be shown only once, so one is loaded here and another after each
        // close.
        main.mostCurrent._ad1.LoadAd();
        return "";
    }

    public static boolean _activity_keypress(int keyCode) throws Exception {
        boolean handled;
        // back key closes whichever overlay is currently shown
        if (keyCode == 4 && (mostCurrent._cityhandler.getTop() < Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                || mostCurrent._settingpanel.getTop() > 0 || mostCurrent._configpanel.getLeft() > 0
                || mostCurrent._pnlabout.getLeft() < Common.PerXToCurrent(100.0F, mostCurrent.activityBA))) {
            // All four close routines run whatever is open, so closing a panel that is already
            // parked just animates it to where it already is.
            _close_cityselector();
            _close_preferences();
            _close_menu();
            _close_about();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // The sensor, the client and both timers are stopped so that no events arrive while
        // paused.
        _accelerometer.StopListening(processBA);
        starter._client.Disconnect();
        _tmr.setEnabled(false);
        _tmr2.setEnabled(false);
        // The city handler is hidden so it is not showing when the activity returns.
        mostCurrent._cityhandler.setVisible(false);
        return "";
    }

    public static void _activity_resume() throws Exception {
        // This runs as a resumable sub, so the call returns as soon as the sub first waits.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    public static void _activity_permissionresult(String permission, boolean result) throws Exception {}

    public static String _ad1_adclosed() throws Exception {
        // This loads the next interstitial for the following show.
        mostCurrent._ad1.LoadAd();
        return "";
    }

    public static String _ad1_failedtoreceivead(String errorCode) throws Exception {
        Common.LogImpl("43014657", "Interstitial error " + errorCode, 0);
        return "";
    }

    public static void _babout_click() throws Exception {
        new ResumableSub_bAbout_Click(null).resume(processBA, null);
    }

    public static void _baddcity_click() throws Exception {
        new ResumableSub_bAddCity_Click(null).resume(processBA, null);
    }

    public static String _bcities_click() throws Exception {
        Common.LogImpl("42162689", "Cities pressed!", 0);
        _lblcity_click();
        return "";
    }

    public static void _bmenu_click() throws Exception {
        new ResumableSub_bMenu_Click(null).resume(processBA, null);
    }

    public static String _bpref_click() throws Exception {
        int left = 0;
        ButtonWrapper button = new ButtonWrapper();
        button.setObject((Button) Common.Sender(mostCurrent.activityBA));
        String units = BA.ObjectToString(button.getTag());
        // switchObjectToInt gives the index of the matching value, or -1 for an unknown tag. The
        // default case leaves left at 0, which slides the selection to the panel's left edge.
        switch (BA.switchObjectToInt(units, "imperial", "standard", "metric")) {
            case 0:
                left = mostCurrent._button3.getLeft();
                break;
            case 1:
                left = mostCurrent._button1.getLeft();
                break;
            case 2:
                left = mostCurrent._button2.getLeft();
                break;
            default:
                break;
        }
        // The selection marker slides under the chosen button over 500 ms.
        mostCurrent._pnlselection.SetLayoutAnimated(500, left, mostCurrent._pnlselection.getTop(),
                mostCurrent._pnlselection.getWidth(), mostCurrent._pnlselection.getHeight());
        // The tag is stored bare, while starter._units is compared in its "&units=..." form.
        starter._sql.ExecNonQuery("UPDATE MyConf SET Valor = '" + units + "' WHERE Id = 'Units'");
        return "";
    }

    public static String _bsetting_click() throws Exception {
        _close_menu();
        // The button chosen for each unit must match the mapping in _bpref_click: standard to
        // button1, metric to button2, imperial to button3.
        switch (BA.switchObjectToInt(starter._units, "&units=standard", "&units=metric", "&units=imperial")) {
            case 0:
                mostCurrent._pnlselection.setLeft(mostCurrent._button1.getLeft());
                break;
            case 1:
                mostCurrent._pnlselection.setLeft(mostCurrent._button2.getLeft());
                break;
            case 2:
                mostCurrent._pnlselection.setLeft(mostCurrent._button3.getLeft());
                break;
            default:
                break;
        }
        mostCurrent._configpanel.SetLayoutAnimated(500,
                (int) (Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - mostCurrent._configpanel.getWidth() / 2.0),
                mostCurrent._configpanel.getTop(), mostCurrent._configpanel.getWidth(),
                mostCurrent._configpanel.getHeight());
        return "";
    }

    public static void _bshare_click() throws Exception {
        new ResumableSub_bShare_Click(null).resume(processBA, null);
    }

    public static void _bupdate_click() throws Exception {
        new ResumableSub_bUpdate_Click(null).resume(processBA, null);
    }

    public static void _cityselector_itemclick(int position, Object value) throws Exception {
        new ResumableSub_CitySelector_ItemClick(null, position, value).resume(processBA, null);
    }

    public static void _cityselector_itemlongclick(int position, Object value) throws Exception {
        new ResumableSub_CitySelector_ItemLongClick(null, position, value).resume(processBA, null);
    }

    public static String _close_about() throws Exception {
        // 110% of the width parks the about panel off-screen to the right. The back-key test
        // treats a left below 100% as open.
        mostCurrent._pnlabout.SetLayoutAnimated(500, Common.PerXToCurrent(110.0F, mostCurrent.activityBA),
                mostCurrent._pnlabout.getTop(), mostCurrent._pnlabout.getWidth(), mostCurrent._pnlabout.getHeight());
        _st[0] = 0;
        _st[1] = 0;
        // Tmr2 only needs to run while the about panel is shown.
        _tmr2.setEnabled(false);
        return "";
    }

    public static void _close_cityselector() throws Exception {
        new ResumableSub_Close_CitySelector(null).resume(processBA, null);
    }

    public static String _close_menu() throws Exception {
        // slide the menu panel up above the screen
        mostCurrent._settingpanel.SetLayoutAnimated(500,
                (int) (Common.PerXToCurrent(90.0F, mostCurrent.activityBA) - mostCurrent._settingpanel.getWidth() / 2.0),
                0 - mostCurrent._settingpanel.getHeight(), mostCurrent._settingpanel.getWidth(),
                mostCurrent._settingpanel.getHeight());
        return "";
    }

    public static void _close_preferences() throws Exception {
        new ResumableSub_Close_Preferences(null).resume(processBA, null);
    }

    public static String _collapseitem(int index) throws Exception {
        // hide the item's detail view and shrink it back to its collapsed height
        mostCurrent._multinow._getpanel(index).GetView(1).SetVisibleAnimated(300, false);
        // The item collapses to 110 dip. The false tag marks it as collapsed.
        mostCurrent._multinow._resizeitem(index, Common.DipToCurrent(110));
        mostCurrent._multinow._getpanel(index).setTag(false);
        return "";
    }
}
