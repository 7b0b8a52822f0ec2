package obrimex.sevenweather.free;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import flm.b4a.accelerview.AcceleratedSurface;
import flm.b4a.accelerview.ImageUtils;
import java.util.Arrays;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static String[] _iconinfo = null;
    public static int _numdrops = 0;
    public static float[] _amount = null;
    public static float _speed = 0.0F;
    public static int _cloudcolor = 0;
    public static int _animxo = 0;
    public static float _gravedad = 0.0F;
    public static float[][] _rainx = null;
    public static float[][] _rainy = null;
    BA activityBA;
    public LabelWrapper _lbltempa = null;
    public LabelWrapper _lbltempb = null;
    public autotextsizelabel _lblstatus = null;
    public LabelWrapper _lblcity = null;
    public LabelWrapper _lblviento = null;
    public LabelWrapper _lblnube = null;
    public LabelWrapper _lblvisibility = null;
    public LabelWrapper _lblhigro = null;
    public LabelWrapper _lblsunrise = null;
    public LabelWrapper _lblsunset = null;
    public LabelWrapper _lbldir = null;
    public LabelWrapper _lblpress = null;
    public ImageViewWrapper _imageview7 = null;
    public LabelWrapper _lbltempf = null;
    public PanelWrapper _panel2 = null;
    public CanvasWrapper _panel2canvas = null;
    public PanelWrapper _panel3 = null;
    public CanvasWrapper _panel3canvas = null;
    public customlistview _multinow = null;
    public AcceleratedSurface _surface = null;
    public CanvasWrapper.BitmapWrapper[] _bitmaps = null;
    public ImageUtils _imgserv = null;
    public ProgressBarWrapper _progressbar1 = null;
    public starter _starter = null;
    public functions _functions = null;

    /**
     * Reads the stored current weather of the favourite city and, from it, sets the background
     * animation, fills the labels, draws the hourly chart on Panel2 and the daily chart on Panel3,
     * and rebuilds the city list. If the favourite has no stored icon, nothing is drawn and the
     * progress bar stays visible. The return value is always an empty string.
     */
    public static String _weather_initia() throws Exception {
        Common.LogImpl("4393217", "Weather_Initia", 0);
        double[] _datet = new double[3];
        SQL.CursorWrapper _cur = new SQL.CursorWrapper();
        SQL.CursorWrapper _cur2 = new SQL.CursorWrapper();
        // Ten rows of four columns: time, temperature, icon and wind speed. Row 0 holds the
        // current values and rows 1 to 8 the forecast slots, since the hourly query has LIMIT 8.
        // The daily chart later reuses columns 2 and 3 as scratch space.
        String[][] _array = new String[10][];
        for (int i = 0; i < _array.length; i++) {
            _array[i] = new String[4];
            Arrays.fill(_array[i], "");
        }
        CanvasWrapper.RectWrapper _rect = new CanvasWrapper.RectWrapper();
        new CanvasWrapper.BitmapWrapper();
        String _idc = functions._get_favorita(mostCurrent.activityBA);
        double _autfit = functions.computeTextScale(mostCurrent.activityBA);
        String _text = functions.getDataValue(mostCurrent.activityBA, "weather_icon", "Current", "", _idc);
        if (_text != null) {
            // The first two characters are the condition code and _iconinfo[1] holds the day or
            // night suffix. The icon text must be at least two characters long.
            _iconinfo[0] = _text.substring(0, 2);
            // Day or night, from the current time against sunrise and sunset
            _datet[0] = DateTime.getNow();
            // The stored time is in seconds, and appending "000" as text makes it milliseconds so
            // it compares with DateTime.getNow. For example "1700000000" becomes 1700000000000.
            _datet[1] = Double.parseDouble(functions.getDataValue(mostCurrent.activityBA, "sys_sunrise", "Current", "", _idc)
                    + "000");
            _datet[2] = Double.parseDouble(functions.getDataValue(mostCurrent.activityBA, "sys_sunset", "Current", "", _idc)
                    + "000");
            if (_datet[0] > _datet[1] && _datet[0] < _datet[2]) {
                _iconinfo[1] = "d";
            } else if (_datet[0] < _datet[1] || _datet[0] > _datet[2]) {
                _iconinfo[1] = "n";
            }
            // The case number is the position in this list: 0 "01", 1 "02", 2 and 3 "03"/"04", 4
            // and 5 "09"/"10", 6 "11", 7 "13", 8 "50". Any other code, which gives -1, falls to
            // default and changes nothing.
            switch (BA.switchObjectToInt(_iconinfo[0], "01", "02", "03", "04", "09", "10", "11", "13", "50")) {
                case 0: {
                    _amount[0] = 0.0F;
                    _animxo = 15;
                    // The break inside the day branch leaves the switch, so the night colour and
                    // the stars are set only at night.
                    if (_iconinfo[1].equals("d")) {
                        mostCurrent._surface.setColor(-14268561);
                        break;
                    }
                    mostCurrent._surface.setColor(-15461337);
                    _new_stars();
                    break;
                }
                case 1: {
                    _animxo = 15;
                    if (_iconinfo[1].equals("d")) {
                        mostCurrent._surface.setColor(-14268561);
                        _cloudcolor = 2107938739;
                        break;
                    }
                    mostCurrent._surface.setColor(-15461337);
                    _cloudcolor = 1261779632;
                    _new_stars();
                    break;
                }
                case 2:
                case 3: {
                    _animxo = 15;
                    if (_iconinfo[1].equals("d")) {
                        mostCurrent._surface.setColor(-14270368);
                        _cloudcolor = 2107938739;
                        break;
                    }
                    mostCurrent._surface.setColor(-14935001);
                    _cloudcolor = 1261779632;
                    _new_stars();
                    break;
                }
                case 4:
                case 5: {
                    _animxo = 5;
                    _speed = 0.5F;
                    _gravedad = 0.3F;
                    if (_iconinfo[1].equals("d")) {
                        mostCurrent._surface.setColor(-14270368);
                    } else {
                        mostCurrent._surface.setColor(-16707808);
                    }
                    // Every drop is respawned for the new condition. With _numdrops at 0 the loop
                    // does not run.
                    int lastDrop = _numdrops - 1;
                    for (int i = 0; i <= lastDrop; i++) {
                        _new_drop(i);
                    }
                    break;
                }
                case 6: {
                    _animxo = 15;
                    int lastDrop = _numdrops - 1;
                    for (int j = 0; j <= lastDrop; j++) {
                        // Columns 0 to 5 are cleared, so every row of _rainx must hold at least
                        // six entries.
                        for (int m = 0; m <= 5; m++) {
                            _rainx[j][m] = 0.0F;
                        }
                    }
                    _rainy[0][0] = 0.0F;
                    mostCurrent._surface.setColor(-16707808);
                    break;
                }
                case 7: {
                    _animxo = 5;
                    _speed = 0.1F;
                    _gravedad = 0.1F;
                    mostCurrent._surface.setColor(-14935001);
                    int lastDrop = _numdrops - 1;
                    for (int i = 0; i <= lastDrop; i++) {
                        _new_drop(i);
                    }
                    break;
                }
                case 8: {
                    _animxo = 25;
                    // Three bitmaps are loaded, each sized 125% by 25% of the screen height, so
                    // _bitmaps must have at least three entries.
                    mostCurrent._bitmaps[0].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F00.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    mostCurrent._bitmaps[1].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F01.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    mostCurrent._bitmaps[2].setObject(ImageUtils.LoadScaledBitmap(File.getDirAssets(), "F02.png",
                            Common.PerYToCurrent(125.0F, mostCurrent.activityBA),
                            Common.PerYToCurrent(25.0F, mostCurrent.activityBA), true));
                    mostCurrent._surface.setColor(-9539986);
                    break;
                }
                default:
                    break;
            }
            // These formats are global. They must be set before the sunrise, sunset and chart
            // labels below, which go through DateTime.Time and DateTime.Date.
            DateTime.setTimeFormat("HH:mm");
            DateTime.setDateFormat("E");
            CSBuilder _cs = new CSBuilder();
            if (_idc.equals("Geo")) {
                mostCurrent._lblcity.setText(BA.ObjectToCharSequence(_cs.Initialize()
                        .Append(BA.ObjectToCharSequence(functions.getDataValue(mostCurrent.activityBA,
                                "city_name", "Current", "", _idc) + " "))
                        .Typeface(TypefaceWrapper.getMATERIALICONS())
                        .VerticalAlign(Common.DipToCurrent(5))
                        .Append(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(57544)))).PopAll().getObject()));
            } else {
                mostCurrent._lblcity.setText(BA.ObjectToCharSequence(functions.getDataValue(mostCurrent.activityBA,
                        "city_name", "Current", "", _idc)));
            }
            // The formatted current temperature is kept here for the feels-like value. This cell
            // is overwritten again before the chart is drawn.
            _array[0][1] = functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_temp", "Current", "", _idc), 1, 1, "");
            mostCurrent._lbltempa.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    _array[0][1], 1, 1, "\u00b0")));
            mostCurrent._lbltempb.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(
                    functions.getDataValue(mostCurrent.activityBA, "main_temp_max", "Current", "", _idc)), 1, 1)
                    + "\u00b0/ "
                    + Common.NumberFormat(Double.parseDouble(functions.getDataValue(mostCurrent.activityBA,
                    "main_temp_min", "Current", "", _idc)), 1, 1) + "\u00b0"));
            mostCurrent._lbltempb.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_temp_max", "Current", "", _idc), 0, 0,
                    "\u00b0/ ")
                    + functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_temp_min", "Current", "", _idc), 0, 0,
                    "\u00b0")));
            mostCurrent._lblstatus.SetTextAndFit(functions.getDataValue(mostCurrent.activityBA, "weather_description",
                    "Current", "", _idc));
            // Capitalises the first letter. The description needs at least one character for
            // substring(0, 1).
            mostCurrent._lblstatus.SetTextAndFit(mostCurrent._lblstatus.getText().substring(0, 1).toUpperCase()
                    + mostCurrent._lblstatus.getText().substring(1));
            mostCurrent._lblnube.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "clouds_all", "Current", "", _idc), 0, 0, "%")));
            // The converted wind speed is kept here for the wind label and for the feels-like
            // value.
            _array[0][2] = functions.convertWindSpeed(mostCurrent.activityBA,
                    Double.parseDouble(functions.getDataValue(mostCurrent.activityBA, "wind_speed", "Current", "", _idc)));
            String _wvel = starter._units.equals("&units=imperial") ? " mph" : " km/h";
            mostCurrent._lblviento.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    _array[0][2], 1, 1, _wvel)));
            mostCurrent._lbltempf.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    BA.NumberToString(_feelslike(Double.parseDouble(_array[0][1]), Double.parseDouble(_array[0][2]))),
                    1, 1, "\u00b0")));
            mostCurrent._lblhigro.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_humidity", "Current", "", _idc), 0, 0, "%")));
            mostCurrent._lblsunrise.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(
                    functions.getDataValue(mostCurrent.activityBA, "sys_sunrise", "Current", "", _idc) + "000"))));
            mostCurrent._lblsunset.setText(BA.ObjectToCharSequence(DateTime.Time((long) Double.parseDouble(
                    functions.getDataValue(mostCurrent.activityBA, "sys_sunset", "Current", "", _idc) + "000"))));
            mostCurrent._lblpress.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_pressure", "Current", "", _idc), 0, 0, " mb")));
            String _visibilitytext = functions.getDataValue(mostCurrent.activityBA, "visibility_visibility", "Current",
                    "", _idc);
            if (_visibilitytext != null) {
                double _visibility = Double.parseDouble(_visibilitytext);
                String _visibilityunits;
                if (starter._units.equals("&units=imperial")) {
                    // Metres become yards, for example 10000 m is about 10941 yd. Metric values of
                    // 1000 m or more are shown in km, for example 8000 m is shown as 8 km.
                    _visibility /= 0.914;
                    _visibilityunits = "yd";
                } else if (_visibility >= 1000.0) {
                    _visibility /= 1000.0;
                    _visibilityunits = " km.";
                } else {
                    _visibilityunits = " m.";
                }
                mostCurrent._lblvisibility.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                        BA.NumberToString(_visibility), 0, 0, _visibilityunits)));
            } else {
                mostCurrent._lblvisibility.setText(BA.ObjectToCharSequence("-"));
            }
            String _winddeg = functions.getDataValue(mostCurrent.activityBA, "wind_deg", "Current", "", _idc);
            mostCurrent._lbldir.setText(BA.ObjectToCharSequence(functions.formatValue(mostCurrent.activityBA,
                    _winddeg, 0, 0, "\u00b0")));
            // The arrow is rotated only when the degree text is a number.
            if (_winddeg != null && Common.IsNumber(_winddeg)) {
                _seticonrotation(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._imageview7.getObject()),
                        Common.LoadBitmap(File.getDirAssets(), "iconWdeg.png"), (float) Double.parseDouble(_winddeg));
            }

            // Hourly chart on Panel2
            int _panel2width = mostCurrent._panel2.getWidth();
            int _panel2height = mostCurrent._panel2.getHeight();
            // This is 1.5% of the panel width, for example 9 px on a 600 px panel. It is used as
            // the dot radius, twice the line width, and the unit for text offsets.
            double _colorsize = 0.015 * _panel2width;
            _rect.Initialize((int) (0.05 * _panel2width), (int) (0.05 * _panel2height), (int) (0.95 * _panel2width),
                    (int) (0.95 * _panel2height));
            mostCurrent._panel2canvas.DrawRect(_rect.getObject(), Colors.ARGB(0, 0, 0, 0), true, 1.0F);
            mostCurrent._panel2canvas.DrawRect(_rect.getObject(), Colors.ARGB(175, 0, 0, 0), true, 1.0F);
            mostCurrent._panel3canvas.DrawRect(_rect.getObject(), Colors.ARGB(0, 0, 0, 0), true, 1.0F);
            mostCurrent._panel3canvas.DrawRect(_rect.getObject(), Colors.ARGB(175, 0, 0, 0), true, 1.0F);
            // IdTime is in seconds, so adding 1800 to the current time skips forecast slots less
            // than 30 minutes ahead. At most 8 rows fill array rows 1 to 8.
            _cur.setObject(starter._database.ExecQuery2("SELECT IdTime FROM Data WHERE Tipo='Forecast' AND IdCity = ?"
                    + " AND IdTime > " + BA.NumberToString(DateTime.getNow() / 1000.0 + 1800.0)
                    + " GROUP BY IdTime ORDER BY IdTime LIMIT 8", new String[] {_idc}));
            // The range covers every stored main_temp row of the city, current and forecast alike.
            _cur2.setObject(starter._database.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 0) as Mx, Round(Min(Cast(Valor as double)), 0) AS Mn FROM Data WHERE Atr = 'main_temp' AND IdCity = ?",
                    new String[] {_idc}));
            _cur2.setPosition(0);
            int _maxt = _cur2.GetInt("Mx");
            int _mint = _cur2.GetInt("Mn");
            // Keep a temperature range of at least 20 degrees on the chart
            if (_maxt - _mint < 20) {
                // For a warm middle the range is extended downward. For example, a maximum of 30
                // and a minimum of 25 give a middle of 27.5, and the minimum becomes 10.
                if ((_maxt + _mint) / 2.0 > 22.0) {
                    _mint = _maxt - 20;
                } else if ((_maxt + _mint) / 2.0 < 10.0) {
                    _maxt = _mint + 20;
                } else {
                    _maxt = (int) ((_maxt + _mint) / 2.0 + 10.0);
                    _mint = (int) ((_mint + _maxt) / 2.0 - 9.0);
                }
            }
            // After the block above, _maxt - _mint is always positive, so the temperature scaling
            // never divides by zero.
            _cur2.setObject(starter._database.ExecQuery2("SELECT Round(Max(Cast(Valor as double)), 2) as Mx, Round(Min(Cast(Valor as double)), 2) AS Mn FROM Data WHERE Atr = 'wind_speed' AND IdCity = ?",
                    new String[] {_idc}));
            _cur2.setPosition(0);
            double _maxvi = _cur2.GetDouble("Mx");
            double _minvi = _cur2.GetDouble("Mn");
            // A floor of 30 keeps light winds from being stretched across the whole wind band.
            if (_maxvi < 30.0) {
                _maxvi = 30.0;
            }
            // The milliseconds string loses its last three digits to become seconds, the same unit
            // as IdTime. For example "1700000000123" becomes "1700000000".
            _array[0][0] = BA.NumberToString(DateTime.getNow());
            _array[0][0] = _array[0][0].substring(0, _array[0][0].length() - 3);
            // This overwrites the earlier one-decimal value with a whole number, the form shown on
            // the chart.
            _array[0][1] = Common.NumberFormat(Double.parseDouble(functions.getDataValue(mostCurrent.activityBA,
                    "main_temp", "Current", "", _idc)), 1, 0);
            // This joins the code and suffix, for example "04" and "n" give "04n", which the chart
            // loads as "04n.png".
            _array[0][2] = _iconinfo[0] + _iconinfo[1];
            _array[0][3] = Common.NumberFormat(Double.parseDouble(functions.getDataValue(mostCurrent.activityBA,
                    "wind_speed", "Current", "", _idc)), 1, 1);
            int _rowcount = _cur.getRowCount();
            for (int _fila = 1; _fila <= _rowcount; _fila++) {
                _cur.setPosition(_fila - 1);
                _array[_fila][0] = _cur.GetString("IdTime");
                _array[_fila][1] = Common.NumberFormat(Double.parseDouble(functions.getDataValue(mostCurrent.activityBA,
                        "main_temp", "Forecast", _array[_fila][0], _idc)), 1, 0);
                _array[_fila][2] = functions.getDataValue(mostCurrent.activityBA, "weather_icon", "Forecast",
                        _array[_fila][0], _idc);
                _array[_fila][3] = functions.getDataValue(mostCurrent.activityBA, "wind_speed", "Forecast",
                        _array[_fila][0], _idc);
            }
            int _lastfila = _cur.getRowCount();
            // The bound is inclusive, so the loop covers the current point plus one point per
            // forecast row. A segment to the next point is drawn only when that point exists. The
            // last pass instead draws the closing grid line on the right.
            for (int _fila = 0; _fila <= _lastfila; _fila++) {
                CanvasWrapper.BitmapWrapper _pquete = Common.LoadBitmap(File.getDirAssets(), _array[_fila][2] + ".png");
                if (_fila < _cur.getRowCount()) {
                    // Point i sits at (0.1 + 0.1 * i) of the width, so i = 0 is at 10% and i = 8
                    // at 90%. Temperature fills the 35% band above mid-height: the minimum sits at
                    // 0.5 of the height and the maximum at 0.15.
                    mostCurrent._panel2canvas.DrawLine((float) ((0.1 + 0.1 * _fila) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)),
                            (float) ((0.1 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.35 * (Double.parseDouble(_array[_fila + 1][1]) - _mint) / (_maxt - _mint) + 0.5)),
                            -2673408, (float) (_colorsize / 2.0));
                    // Wind fills a 55% band starting at 0.3. The minimum sits at 0.7 of the height
                    // and the maximum at 0.15.
                    mostCurrent._panel2canvas.DrawLine((float) ((0.1 + 0.1 * _fila) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                            (float) ((0.1 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (_panel2height - _panel2height
                            * (0.55 * (Double.parseDouble(_array[_fila + 1][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                            -13092625, (float) (_colorsize / 2.0));
                } else {
                    mostCurrent._panel2canvas.DrawLine((float) ((0.05 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (0.05 * _panel2height), (float) ((0.05 + 0.1 * (_fila + 1)) * _panel2width),
                            (float) (0.95 * _panel2height), -7829368, 1.0F);
                }
                mostCurrent._panel2canvas.DrawCircle((float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)),
                        (float) _colorsize, -2673408, true, 0.0F);
                mostCurrent._panel2canvas.DrawCircle((float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)),
                        (float) _colorsize, -13092625, true, 0.0F);
                // Grid lines sit halfway between points, at (0.05 + 0.1 * i) of the width.
                mostCurrent._panel2canvas.DrawLine((float) ((0.05 + 0.1 * _fila) * _panel2width),
                        (float) (0.05 * _panel2height), (float) ((0.05 + 0.1 * _fila) * _panel2width),
                        (float) (0.95 * _panel2height), -7829368, 1.0F);
                // The icon is a square with a side of 8% of the panel width, with its top at 75%
                // of the height.
                _rect.setLeft((int) ((0.062 + 0.1 * _fila) * _panel2width));
                _rect.setRight((int) ((0.062 + 0.1 * _fila) * _panel2width + _panel2width * 0.08));
                _rect.setTop((int) (0.75 * _panel2height));
                _rect.setBottom((int) (0.75 * _panel2height + _panel2width * 0.08));
                mostCurrent._panel2canvas.DrawBitmap(_pquete.getObject(), (Rect) Common.Null, _rect.getObject());
                mostCurrent._panel2canvas.DrawText(mostCurrent.activityBA, _array[_fila][1] + "\u00b0",
                        (float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.35 * (Double.parseDouble(_array[_fila][1]) - _mint) / (_maxt - _mint) + 0.5)
                        - 3.0 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                // The label shows the converted speed, but its position uses the stored value on
                // the same scale as the line.
                mostCurrent._panel2canvas.DrawText(mostCurrent.activityBA,
                        functions.formatValue(mostCurrent.activityBA,
                        functions.convertWindSpeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][3])), 0, 0, ""),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width),
                        (float) (_panel2height - _panel2height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        - 2.0 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel2canvas.DrawText(mostCurrent.activityBA,
                        DateTime.Time((long) Double.parseDouble(_array[_fila][0] + "000")),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width), (float) (0.89 * _panel2height),
                        mostCurrent._lbltempa.getTypeface(), (float) (10.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel2canvas.DrawText(mostCurrent.activityBA,
                        DateTime.Date((long) Double.parseDouble(_array[_fila][0] + "000")),
                        (float) ((0.1 + 0.1 * _fila) * _panel2width), (float) (0.93 * _panel2height),
                        mostCurrent._lbltempa.getTypeface(), (float) (10.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
            }

            // Daily chart on Panel3, at most the last five days
            _cur.setObject(starter._database.ExecQuery2("SELECT DayW, Round(Max(Cast(Valor as decimal)),0) AS Mx, Round(Min(Cast(Valor as decimal)),0) AS Mn FROM Data WHERE Tipo = 'Forecast' AND Atr = 'main_temp' AND IdCity = ?"
                    + " GROUP BY DayW ORDER BY Avg(Cast(IdTime As integer))", new String[] {_idc}));
            _cur2.setObject(starter._database.ExecQuery2("SELECT DayW, Round(Max(Cast(Valor as decimal)),1) AS Mx, Round(Min(Cast(Valor as decimal)),1) AS Mn FROM Data WHERE Tipo = 'Forecast' AND Atr = 'wind_speed' AND IdCity = ?"
                    + " GROUP BY DayW ORDER BY Avg(Cast(IdTime As integer))", new String[] {_idc}));
            int _panel3width = mostCurrent._panel3.getWidth();
            int _panel3height = mostCurrent._panel3.getHeight();
            // Only the last five day groups are drawn. Column c is centred at c/6 of the width, so
            // on a 600 px panel columns 1 to 5 sit at 100 to 500 px.
            int _firstrow = _cur.getRowCount() - 5;
            int _fila = _firstrow < 0 ? 0 : _firstrow;
            int _lastrow = _cur.getRowCount() - 1;
            int _columnas = 1;
            while (_fila <= _lastrow) {
                _cur.setPosition(_fila);
                // Both cursors are grouped by DayW and ordered by average IdTime, so the same
                // position refers to the same day when both attributes exist for those days.
                _cur2.setPosition(_fila);
                _array[_fila][2] = BA.NumberToString(_cur2.GetDouble("Mx"));
                _array[_fila][3] = BA.NumberToString(_cur2.GetDouble("Mn"));
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.05 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.05 * _panel3width));
                // The bar runs from the day's maximum to its minimum on the same temperature scale
                // as the hourly chart.
                _rect.setTop((int) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mx") - _mint) / (_maxt - _mint) + 0.5)));
                _rect.setBottom((int) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mn") - _mint) / (_maxt - _mint) + 0.5) - 1.0));
                mostCurrent._panel3canvas.DrawRect(_rect.getObject(), -2673408, true, 1.0F);
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.03 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.03 * _panel3width));
                _rect.setTop((int) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][2]) - _minvi) / (_maxvi - _minvi) + 0.3)));
                _rect.setBottom((int) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)));
                mostCurrent._panel3canvas.DrawRect(_rect.getObject(), -13092625, true, 1.0F);
                mostCurrent._panel3canvas.DrawLine((float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                        (float) (0.05 * _panel3height),
                        (float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                        (float) (0.95 * _panel3height), -7829368, 1.0F);
                mostCurrent._panel3canvas.DrawText(mostCurrent.activityBA,
                        BA.NumberToString(_cur.GetInt("Mx")) + "\u00b0", (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mx") - _mint) / (_maxt - _mint) + 0.5) - 1.7 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel3canvas.DrawText(mostCurrent.activityBA,
                        BA.NumberToString(_cur.GetInt("Mn")) + "\u00b0", (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.35 * (_cur.GetInt("Mn") - _mint) / (_maxt - _mint) + 0.5) + 3.4 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel3canvas.DrawText(mostCurrent.activityBA,
                        functions.formatValue(mostCurrent.activityBA,
                        functions.convertWindSpeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][2])), 0, 0, ""),
                        (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][2]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        - 1.5 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel3canvas.DrawText(mostCurrent.activityBA,
                        functions.formatValue(mostCurrent.activityBA,
                        functions.convertWindSpeed(mostCurrent.activityBA, Double.parseDouble(_array[_fila][3])), 0, 0, ""),
                        (float) (_panel3width * _columnas / 6.0),
                        (float) (_panel3height - _panel3height
                        * (0.55 * (Double.parseDouble(_array[_fila][3]) - _minvi) / (_maxvi - _minvi) + 0.3)
                        + 3.2 * _colorsize),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                mostCurrent._panel3canvas.DrawText(mostCurrent.activityBA, _cur.GetString("DayW"),
                        (float) (_panel3width * _columnas / 6.0), (float) (0.93 * _panel3height),
                        mostCurrent._lbltempa.getTypeface(), (float) (12.0 * _autfit), -1,
                        BA.getEnumFromString(Paint.Align.class, "CENTER"));
                // Most frequent icon of the day
                String _dayicon = starter._database.ExecQuerySingleResult2("SELECT substr(Valor, 1, 2) As Icon, Count(substr(Valor, 1, 2)) As Frec FROM Data WHERE Tipo='Forecast' AND Atr='weather_icon' AND IdCity=?"
                        + " and DayW=? GROUP BY substr(Valor, 1, 2) ORDER BY Count(substr(Valor, 1, 2)) DESC",
                        new String[] {_idc, _cur.GetString("DayW")});
                // The day icon is always used, whatever the time.
                CanvasWrapper.BitmapWrapper _pquete = Common.LoadBitmap(File.getDirAssets(), _dayicon + "d.png");
                _rect.setLeft((int) (_panel3width * _columnas / 6.0 - 0.05 * _panel3width));
                _rect.setRight((int) (_panel3width * _columnas / 6.0 + 0.05 * _panel3width));
                _rect.setTop((int) (0.8 * _panel3height));
                _rect.setBottom((int) (0.8 * _panel3height + _panel3width * 0.1));
                mostCurrent._panel3canvas.DrawBitmap(_pquete.getObject(), (Rect) Common.Null, _rect.getObject());
                _fila++;
                _columnas++;
            }
            // _columnas has already moved past the last day, so this line closes the chart on the
            // right of the final column.
            mostCurrent._panel3canvas.DrawLine((float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                    (float) (0.05 * _panel3height), (float) (_panel3width * _columnas / 6.0 - _panel3width / 12.0),
                    (float) (0.95 * _panel3height), -7829368, 1.0F);

            // City list: favourite first, then the other saved cities
            double _itemsiz = Common.DipToCurrent(110);
            mostCurrent._multinow.Clear();
            _array[0][0] = functions.formatValue(mostCurrent.activityBA,
                    functions.getDataValue(mostCurrent.activityBA, "main_temp", "Current", "", _idc), 0, 0, "\u00b0");
            // The favourite always comes first, under the key "FavoritNow". The Geo flag is passed
            // so the item can tell a located city apart from a saved one.
            mostCurrent._multinow.Add(_create_multipanel((int) _itemsiz, _idc, _idc.equals("Geo")), (int) _itemsiz,
                    "FavoritNow");
            // The favourite is excluded here, so it is never listed twice.
            _cur.setObject(starter._citiesdatabase.ExecQuery2("SELECT Cityid, CityName FROM MyCities WHERE CityId <> ?"
                    + " ORDER BY CityName", new String[] {_idc}));
            int _lastcity = _cur.getRowCount() - 1;
            for (int i = 0; i <= _lastcity; i++) {
                _cur.setPosition(i);
                mostCurrent._multinow.Add(_create_multipanel((int) _itemsiz, _cur.GetString("CityId"), false),
                        (int) _itemsiz, _cur.GetString("CityId"));
            }
            _cur.Close();
            PanelWrapper _pem = new PanelWrapper();
            _pem.Initialize(mostCurrent.activityBA, "");
            // An empty 170 dip panel ends the list, under the key "END".
            mostCurrent._multinow.Add(_pem, Common.DipToCurrent(170), "END");
            // The progress bar is hidden only on this path, after the data has been found.
            mostCurrent._progressbar1.setVisible(false);
        }
        return "";
    }
}
