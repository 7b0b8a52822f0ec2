package obrimex.sevenweather.free;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    BA activityBA;
    public IME _ime = null;
    public TabStripViewPager _tabstrip1 = null;
    public LabelWrapper _lblcity = null;
    public ListViewWrapper _cityselector = null;
    public EditTextWrapper _editcity = null;
    public PanelWrapper _cityhandler = null;
    public ButtonWrapper _baddcity = null;
    public PanelWrapper _configpanel = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitial = null;
    public ProgressBarWrapper _progressbar1 = null;
    public starter _starter = null;
    public updata _updata = null;

    // Long click on a forecast page: makes that city the favourite and refreshes the data.
    public static class ResumableSub_MultiNow_ItemLongClick extends BA.ResumableSub {
        main parent;
        int _index;
        Object _value;

        public ResumableSub_MultiNow_ItemLongClick(main parent, int i, Object o) {
            this.parent = parent;
            _index = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // The switch is a resumable state machine. State -1 ends it. "continue" runs the next
            // state at once. "break" reaches the return, which suspends the sub until Sleep
            // resumes it at the state set just before.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.LogImpl("42686977", "LongClick: " + BA.ObjectToString(_value), 0);
                        continue;
                    case 1:
                        state = 4;
                        // Pages whose value is "FavoritNow" or "END" are ignored. Any other value
                        // is used directly as a CityId.
                        if (!_value.equals("FavoritNow") && !_value.equals("END")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Scrolls back to the first page before the refresh starts.
                        main.mostCurrent._tabstrip1.ScrollTo(0, true);
                        // Clearing every favourite first leaves at most one row with Favorita = 1.
                        // If the CityId matches no row, none is left.
                        starter._sqluser.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        starter._sqluser.ExecNonQuery2("UPDATE MyCities SET Favorita = 1 WHERE CityId=?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        // The progress bar is shown before the 500 ms wait so it is visible when
                        // Update_Data is queued.
                        main.mostCurrent._progressbar1.setVisible(true);
                        // State 5 is assigned after Sleep so that resume continues with the
                        // refresh.
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        // Update_Data is queued on the process context rather than called
                        // directly.
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Fills the city selector with the GPS entry and the saved cities, then slides it in.
    public static class ResumableSub_lblCity_Click extends BA.ResumableSub {
        int limit8;
        int step8;
        SQL.CursorWrapper _cs = null;
        CSBuilder _cb = null;
        int _n = 0;
        main parent;

        public ResumableSub_lblCity_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _cs = new SQL.CursorWrapper();
                        _cb = new CSBuilder();
                        // Any open menu or preferences panel is closed so the selector is the only
                        // panel showing.
                        main._close_menu();
                        main._close_preferences();
                        // Rows are ordered by CityName. Because the GPS row is added first, cursor
                        // row n lands at list position n + 1, which is why the click handlers
                        // treat position 0 as GPS.
                        _cs.setObject(starter._sqluser.ExecQuery("SELECT Cityid, CityName, CountryName FROM MyCities ORDER BY CityName"));
                        // The item click handlers use the visibility of editCity to decide whether
                        // the list holds search results or saved cities. Hiding it here marks the
                        // list as saved cities.
                        main.mostCurrent._editcity.setVisible(false);
                        main.mostCurrent._cityselector.Clear();
                        // The GPS row's first line is an icon glyph from the Material Icons font,
                        // shifted 5 dip down to line up with the text.
                        main.mostCurrent._cityselector.AddTwoLines(BA.ObjectToCharSequence(_cb.Initialize()
                                .Append(BA.ObjectToCharSequence(" ")).Size(26)
                                .Typeface(TypefaceWrapper.getMATERIALICONS())
                                .VerticalAlign(Common.DipToCurrent(5))
                                .Append(BA.ObjectToCharSequence(Common.Chr(57544))).PopAll().getObject()),
                                BA.ObjectToCharSequence("GPS"));
                        continue;
                    case 1:
                        state = 4;
                        step8 = 1;
                        // With no saved cities limit8 is -1, so the loop body never runs and only
                        // the GPS row remains. With 3 rows, _n takes the values 0, 1 and 2.
                        limit8 = _cs.getRowCount() - 1;
                        _n = 0;
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // The cursor must be positioned before each GetString.
                        _cs.setPosition(_n);
                        main.mostCurrent._cityselector.AddTwoLines2(BA.ObjectToCharSequence(_cs.GetString("CityName")),
                                BA.ObjectToCharSequence(_cs.GetString("CountryName")), _cs.GetString("CityId"));
                        continue;
                    case 4:
                        state = -1;
                        // The handler is slid so its top sits 10 dip above lblCity.
                        main.mostCurrent._cityselector.setTop(Common.DipToCurrent(10));
                        main.mostCurrent._cityhandler.SetLayoutAnimated(500, main.mostCurrent._cityhandler.getLeft(),
                                main.mostCurrent._lblcity.getTop() - Common.DipToCurrent(10),
                                main.mostCurrent._cityhandler.getWidth(), main.mostCurrent._cityhandler.getHeight());
                        // The add button appears 300 ms after the 500 ms slide begins, while the
                        // panel is still moving.
                        Common.Sleep(main.mostCurrent.activityBA, this, 300);
                        state = 7;
                        break;
                    case 5:
                        state = 4;
                        // This is a general for-loop test. step8 is always 1 here, so only the
                        // first half applies.
                        if (step8 > 0 && _n <= limit8 || step8 < 0 && _n >= limit8) {
                            state = 3;
                        }
                        continue;
                    case 6:
                        state = 5;
                        _n = _n + 0 + step8;
                        continue;
                    case 7:
                        state = -1;
                        main.mostCurrent._baddcity.SetVisibleAnimated(300, true);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Slides the preferences panel out and, when the units changed, forces a data refresh.
    public static class ResumableSub_Close_Preferences extends BA.ResumableSub {
        String _temp = "";
        main parent;

        public ResumableSub_Close_Preferences(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _temp = "";
                        // Target x is 0 minus the panel width, which puts the panel just off the
                        // left edge.
                        main.mostCurrent._configpanel.SetLayoutAnimated(500,
                                Common.PerXToCurrent(0.0F, main.mostCurrent.activityBA) - main.mostCurrent._configpanel.getWidth(),
                                main.mostCurrent._configpanel.getTop(), main.mostCurrent._configpanel.getWidth(),
                                main.mostCurrent._configpanel.getHeight());
                        // The string is built in the same form as starter._unitsparam so the two
                        // can be compared directly.
                        _temp = "&units="
                                + starter._sqluser.ExecQuerySingleResult("SELECT Valor FROM MyConf WHERE Id = 'Units'");
                        continue;
                    case 1:
                        state = 4;
                        // A refresh happens only when the stored units differ from the ones in
                        // use. Closing without a change does nothing more.
                        if (!starter._unitsparam.equals(_temp)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The new value is stored before the refresh so that Update_Data sees the
                        // new units.
                        starter._unitsparam = _temp;
                        // bUpdate_Click applies the same reset to the 'Current' rows before its
                        // refresh.
                        starter._sqldata.ExecNonQuery("UPDATE Data SET IdTime = 0 WHERE Tipo = 'Current'");
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Slides the city selector below the screen and hides the add button.
    public static class ResumableSub_Close_CitySelector extends BA.ResumableSub {
        main parent;

        public ResumableSub_Close_CitySelector(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        main.mostCurrent._cityhandler.SetLayoutAnimated(500, main.mostCurrent._cityhandler.getLeft(),
                                Common.PerYToCurrent(110.0F, main.mostCurrent.activityBA),
                                main.mostCurrent._cityhandler.getWidth(), main.mostCurrent._cityhandler.getHeight());
                        // The add button is hidden 300 ms into the 500 ms slide-out.
                        Common.Sleep(main.mostCurrent.activityBA, this, 300);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        main.mostCurrent._baddcity.SetVisibleAnimated(300, false);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Long click on a saved city (not the GPS entry): asks and deletes it.
    public static class ResumableSub_CitySelector_ItemLongClick extends BA.ResumableSub {
        int _r = 0;
        main parent;
        int _position;
        Object _value;

        public ResumableSub_CitySelector_ItemLongClick(main parent, int i, Object o) {
            this.parent = parent;
            _position = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        // Deletion is offered only when the list shows saved cities (editCity
                        // hidden) and the item is not the GPS row at position 0.
                        if (!main.mostCurrent._editcity.getVisible() && _position != 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _r = 0;
                        // This is a modal dialog. The city name is read again from MyCities for
                        // the prompt text.
                        _r = Common.Msgbox2(BA.ObjectToCharSequence(" "),
                                BA.ObjectToCharSequence(starter._sqluser.ExecQuerySingleResult2(
                                        "SELECT Cityname FROM MyCities WHERE CityId = ?",
                                        new String[] {BA.ObjectToString(_value)}) + "...?"),
                                "Ok", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "iconDelete.png").getObject(),
                                main.mostCurrent.activityBA);
                        continue;
                    case 4:
                        state = 7;
                        // Only the positive answer deletes. Any other response leaves the city in
                        // place.
                        if (_r == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // If the deleted city was the favourite, no row has Favorita = 1
                        // afterwards.
                        starter._sqluser.ExecNonQuery2("DELETE FROM MyCities WHERE CityId = ?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        // The selector is closed before the refresh so its list does not still
                        // show the deleted city.
                        main._close_cityselector();
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 9;
                        break;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 7;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Click in the city selector: adds a searched city or picks a saved one (position 0 is GPS).
    public static class ResumableSub_CitySelector_ItemClick extends BA.ResumableSub {
        String _ctname = "";
        String _coid = "";
        String _coname = "";
        main parent;
        int _position;
        Object _value;

        public ResumableSub_CitySelector_ItemClick(main parent, int i, Object o) {
            this.parent = parent;
            _position = i;
            _value = o;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.LogImpl("4983041", "City Selected", 0);
                        continue;
                    case 1:
                        state = 16;
                        // A visible editCity means the list shows search results, whose values are
                        // ids from the Cities table. Otherwise the values are saved CityIds.
                        if (main.mostCurrent._editcity.getVisible()) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _ctname = "";
                        _coid = "";
                        _coname = "";
                        main.mostCurrent._ime.HideKeyboard(main.mostCurrent.activityBA);
                        // The keyboard is hidden and the selector closed before the database work.
                        main._close_cityselector();
                        continue;
                    case 4:
                        state = 7;
                        // COUNT comes back as a string, so it is compared with "0". A city that is
                        // already saved is not inserted again and its favourite state is left
                        // unchanged, but the refresh still runs.
                        if (starter._sqluser.ExecQuerySingleResult2("SELECT COUNT(CityId) FROM MyCities WHERE CityId = ?",
                                new String[] {BA.ObjectToString(_value)}).equals(BA.NumberToString(0))) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _ctname = starter._sqldata.ExecQuerySingleResult2("SELECT City FROM Cities WHERE Id = ?",
                                new String[] {BA.ObjectToString(_value)});
                        _coid = starter._sqldata.ExecQuerySingleResult2("SELECT IdCountry FROM Cities WHERE Id = ?",
                                new String[] {BA.ObjectToString(_value)});
                        // The country name comes from Countries through the IdCountry just read.
                        // This must run after _coid is set.
                        _coname = starter._sqldata.ExecQuerySingleResult2("SELECT Country FROM Countries WHERE Id = ?",
                                new String[] {BA.ObjectToString(_coid)});
                        // Clearing every favourite before the insert leaves the new city as the
                        // only row with Favorita = 1.
                        starter._sqluser.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        starter._sqluser.ExecNonQuery2("INSERT INTO MyCities (CityId, CityName, CountryId, CountryName, Favorita) VALUES (?, ?, ?, ?, 1)",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value), _ctname, _coid, _coname}));
                        continue;
                    case 7:
                        state = 16;
                        continue;
                    case 9:
                        state = 10;
                        // Favourites are cleared for every pick, including GPS at position 0, so
                        // choosing GPS leaves no favourite row.
                        starter._sqluser.ExecNonQuery("UPDATE MyCities SET Favorita = 0");
                        continue;
                    case 10:
                        state = 15;
                        // Only saved cities, at positions 1 and up, are marked. Position 0 is the
                        // GPS row.
                        if (_position > 0) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        starter._sqluser.ExecNonQuery2("UPDATE MyCities SET Favorita = 1 WHERE CityId=?",
                                Common.ArrayToList(new Object[] {BA.ObjectToString(_value)}));
                        continue;
                    case 15:
                        state = 16;
                        main._close_cityselector();
                        continue;
                    case 16:
                        state = -1;
                        // Every path in this handler, including an already-saved search result,
                        // ends in a refresh.
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 17;
                        break;
                    case 17:
                        state = -1;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Forces a refresh of the current data, showing the interstitial ad when it is loaded.
    public static class ResumableSub_bUpdate_Click extends BA.ResumableSub {
        main parent;

        public ResumableSub_bUpdate_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        main._close_menu();
                        // The 'Current' rows are reset the same way as when the units change in
                        // Close_Preferences.
                        starter._sqldata.ExecNonQuery("UPDATE Data SET IdTime = 0 WHERE Tipo = 'Current'");
                        continue;
                    case 1:
                        state = 6;
                        // The ad is shown only when it is already loaded. The refresh runs either
                        // way.
                        if (main.mostCurrent._interstitial.getReady()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        main.mostCurrent._interstitial.Show();
                        continue;
                    case 6:
                        state = -1;
                        main.mostCurrent._progressbar1.setVisible(true);
                        Common.Sleep(main.mostCurrent.activityBA, this, 500);
                        state = 7;
                        break;
                    case 7:
                        state = -1;
                        Common.CallSubDelayed(main.processBA, updata.getObject(), "Update_Data");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
