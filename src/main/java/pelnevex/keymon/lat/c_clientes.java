/*
 * Runs a client-visiting screen. When shown, it lists either the stored visit order from the
 * waypoints table or each route with its count of pending clients from kmt_info. A tap on a route
 * lists that route's clients, sorted by straight-line distance from the current position, and a
 * tap on a client opens the client page. Route planning runs in resumable subs that call HTTP
 * routing services, write each client's position into SECUENCIA and the waypoints table, and then
 * rebuild the list from that table. The field _entro ("2" for the route list, "3" for a client
 * list) steers taps, the back key and close requests, and the cursors _c and _c2 are instance
 * fields that several methods reassign in turn.
 */
package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A B4XPages page class. It is set up through _initialize, gets _b4xpage_created once when its
 * layout is loaded, and gets _b4xpage_appear each time it is shown; the button, list and search
 * handlers below react to the views of the "clientes" layout.
 */
public class c_clientes extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name to method table, static and so shared by all instances; the first instance to
     * initialize fills it and each later BA is given it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * LIKE pattern of the last search: the whole search-box text with % on both sides, so it
     * matches anywhere in the name.
     */
    public String _q_buscar = "";
    /**
     * Which list is showing: "2" for the route list, "3" for any client list (a route's clients,
     * search results or a stored visit order). Taps, the back key, _todosavisitar and the close
     * request branch on it; the empty start value matches neither.
     */
    public String _entro = "";
    /**
     * Shared cursor that _b4xpage_appear, _traetodosavisitar, the GetDirs history lookup and the
     * list-building resumable subs each reassign before use and close when done.
     */
    public SQL.CursorWrapper _c = null;
    /**
     * Second cursor, used for client rows: search results, the tapped route's clients, and each
     * route's clients in _traetodosavisitar.
     */
    public SQL.CursorWrapper _c2 = null;
    public ListViewWrapper _listview1 = null;
    public LabelWrapper _lfila = null;
    public EditTextWrapper _busca = null;
    public PanelWrapper _p_colonia = null;
    /**
     * Route picked from the route list, taken from the item text after "Ruta: "; _todosavisitar
     * filters on it while a client list is showing.
     */
    public String _laruta = "";
    public ButtonWrapper _b_getdirs = null;
    /**
     * Clients of the picked route keyed by whole metres from the current position. Each value is a
     * map with distancia, ubicacion ("lon,lat"), codigo and nomDirDist, the second line shown in
     * the list.
     */
    public b4xorderedmap _distorderedmap = null;
    /**
     * Pending clients of every route keyed by whole metres from the start point, filled by
     * _traetodosavisitar; traeRutaDia walks its keys to pair clients with the returned waypoints.
     */
    public b4xorderedmap _clientesmapao = null;
    public ImageViewWrapper _img_getdirs = null;
    public LabelWrapper _l_rutainfo = null;
    public ButtonWrapper _b_getrutainfo = null;
    /**
     * Becomes true once the list shows a stored visit order; while true, the back key on a client
     * list goes to the main page instead of rebuilding this one.
     */
    public boolean _conmapa = false;
    /**
     * Waypoint maps from the trip requests, in the order they were read: first request, then
     * second. traeRutaDia empties it at the start of each run.
     */
    public List _listawaypoints = null;
    /**
     * The list's top as laid out, kept as text; layout code parses it back and adds 100 pixels
     * whenever the route-info label sits above the list.
     */
    public String _lv1top = "";
    public ButtonWrapper _b_limpiarruta = null;
    /**
     * Set when the routing server returns an order; the close request then clears the route
     * instead of leaving the page, and resets this flag.
     */
    public boolean _rutagenerada = false;
    /**
     * Copy of the route picked in the route list.
     */
    public String _rutaacambiar = "";
    public dateutils _dateutils = null;
    public main _main = null;
    public appupdater _appupdater = null;
    public foto _foto = null;
    public mapa_cliente _mapa_cliente = null;
    public mapa_rutas _mapa_rutas = null;
    public starter _starter = null;
    public subs _subs = null;
    public tracker _tracker = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA once per instance and builds the shared sub table only the first time. In
     * shell mode _class_globals is called by reflection, otherwise through the class_globals
     * event; either way every field gets a fresh object before any page event runs.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "pelnevex.keymon.lat.c_clientes");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_clientes.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public boolean _activity_keypress(int _keycode) throws Exception {
        // Back key: a client list that is not a stored order (_entro "3", _conmapa false) rebuilds
        // the page and consumes the key by returning true. Every other case shows the "Principal"
        // page and returns false.
        if (_keycode == Common.KeyCodes.KEYCODE_BACK) {
            if (_entro.equals(BA.NumberToString(3)) && Common.Not(_conmapa)) {
                _b_getdirs.setVisible(false);
                // All views are removed first because _b4xpage_created loads the layout again into
                // the same root; created also empties waypoints, so the following appear falls
                // through to the route list.
                _root.RemoveAllViews();
                _b4xpage_created(_root);
                _b4xpage_appear();
                return true;
            }
            b4xpages._showpage(ba, "Principal");
        }
        return false;
    }

    public void _b_getdirs_click() throws Exception {
        new ResumableSub_b_GetDirs_Click(this).resume(ba, null);
    }

    /**
     * Gathers the pending clients (only the picked route's when a client list is showing) and
     * hands them to the routing request; the request itself finishes later, after this returns.
     */
    public String _b_getrutainfo_click() throws Exception {
        _cacularutagps(_todosavisitar());
        return "";
    }

    public String _b_getrutainfo_longclick() throws Exception {
        // A long press shows the clear-route button if hidden and hides it if shown.
        if (_b_limpiarruta.getVisible()) {
            _b_limpiarruta.setVisible(false);
        } else {
            _b_limpiarruta.setVisible(true);
        }
        return "";
    }

    public String _b_limpiarruta_click() throws Exception {
        // Every stored waypoint is deleted, so re-running appear below finds no rows and builds
        // the route list.
        starter._skmt.ExecNonQuery("delete from waypoints");
        _b_limpiarruta.setVisible(false);
        _b4xpage_appear();
        return "";
    }

    /**
     * Lays out the page each time it is shown. If the waypoints table holds rows for pending
     * clients, they are listed in stored order and the state becomes "3"; otherwise the route list
     * is started and the state stays "2". The warehouse location is loaded here when not yet set.
     */
    public String _b4xpage_appear() throws Exception {
        _busca.setText(BA.ObjectToCharSequence(""));
        _b_getdirs.setVisible(false);
        _entro = "2";
        _p_colonia.setWidth(_root.getWidth());
        _p_colonia.setHeight(_root.getHeight());
        _p_colonia.setTop(0);
        _p_colonia.setLeft(0);
        subs._centralistview(ba, _listview1, _p_colonia.getWidth());
        // The list height is set to 75% of the panel here and to 70% after filling below; the
        // later value is the one that remains.
        _listview1.setHeight((int) (_p_colonia.getHeight() * 0.75));
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        // Leaves room for the route-info label when it is visible. For example, a _lv1top of "240"
        // gives a top of 240 with the label hidden and 340 with it shown.
        if (Common.Not(_l_rutainfo.getVisible())) {
            _listview1.setTop((int) Double.parseDouble(_lv1top));
        } else {
            _listview1.setTop((int) (Double.parseDouble(_lv1top) + 100.0));
        }
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            _conmapa = true;
            _listview1.Clear();
            CSBuilder _cs = new CSBuilder();
            CSBuilder _cs2 = new CSBuilder();
            // The list now shows clients, so a tap opens the client page and the back key leaves
            // the page.
            _entro = BA.NumberToString(3);
            int lastRow = _c.getRowCount() - 1;
            for (int row = 0; row <= lastRow; row++) {
                _c.setPosition(row);
                _cs.Initialize();
                _cs2.Initialize();
                // First line: the client code in blue; PopAll ends the colour span.
                CharSequence codeLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                        .Append(BA.ObjectToCharSequence(_c.GetString("codigo"))).PopAll().getObject());
                CSBuilder nameLine = _cs2.Append(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
                // Second line: the name in the default colour, then " Calle: " in blue (Pop ends
                // that span), then the trimmed street and the outside number.
                _listview1.AddTwoLines(codeLine,
                        BA.ObjectToCharSequence(nameLine.Color(Colors.RGB(100, 149, 237))
                        .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                        .Append(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE").trim() + " "
                        + _c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
            }
        } else {
            // No stored order, so the route list is built by a resumable sub. Its first step
            // clears the list and sleeps, so control comes back here at once and the close below
            // acts on the waypoints cursor, not on the route query the sub makes later.
            _generalistviewrutas();
        }
        _c.Close();
        _p_colonia.setWidth(_root.getWidth());
        _p_colonia.setHeight(_root.getHeight());
        subs._centraetiqueta(ba, _l_rutainfo, _root.getWidth());
        subs._centralistview(ba, _listview1, _p_colonia.getWidth());
        _listview1.setHeight((int) (_p_colonia.getHeight() * 0.7));
        subs._centraetiqueta(ba, _lfila, _root.getWidth());
        _b_getrutainfo.setVisible(true);
        _b_getrutainfo.BringToFront();
        // warehouse coordinates are stored as "longitude,latitude"
        if (starter._cedislocation.getLatitude() == 0.0) {
            SQL.CursorWrapper _almacen = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select * from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'COORDS_ALMACEN'"));
            if (_almacen.getRowCount() > 0) {
                _almacen.setPosition(0);
                // The stored text is split at the comma, with index 1 as latitude and index 0 as
                // longitude; text with no comma yields one element and reading index 1 throws.
                starter._cedislocation.setLatitude(Double.parseDouble(Regex.Split(",", _almacen.GetString("CAT_VA_VALOR"))[1]));
                starter._cedislocation.setLongitude(Double.parseDouble(Regex.Split(",", _almacen.GetString("CAT_VA_VALOR"))[0]));
            }
            _almacen.Close();
        }
        Common.LogImpl("510289212", BA.ObjectToString(starter._cedislocation), 0);
        return "";
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // The resumable sub decides whether to clear the route or go to the main page; the wrapper
        // it returns lets B4XPages wait for its answer, which is false.
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Runs once when the page is created: loads the layout, records the list's laid-out top,
     * prepares the client map and clears any stored waypoints, so a new page never starts with an
     * old visit order.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root1.LoadLayout("clientes", ba);
        _entro = "2";
        // Saved before any code moves the list; every later top is computed from this value.
        _lv1top = BA.NumberToString(_listview1.getTop());
        _clientesmapao._initialize(ba);
        starter._skmt.ExecNonQuery("delete from waypoints");
        Common.LogImpl("510223624",
                "Coordenadas del almacen: " + BA.NumberToString(starter._cedislocation.getLongitude()) + ","
                + BA.NumberToString(starter._cedislocation.getLatitude()), 0);
        return "";
    }

    public String _busca_textchanged(String _old, String _new) throws Exception {
        // Uses the box's full text rather than _new. An empty box gives "%%", which lists every
        // pending client off route 1000, ordered by code.
        _q_buscar = "%" + _busca.getText() + "%";
        _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where CAT_CL_NOMBRE like ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_CODIGO ",
                new String[]{_q_buscar}));
        _listview1.Clear();
        _lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        if (_c2.getRowCount() > 0) {
            int lastRow = _c2.getRowCount() - 1;
            for (int row = 0; row <= lastRow; row++) {
                _c2.setPosition(row);
                // Styles the shared two-line item layout: 15-point black text on both lines.
                LabelWrapper _label1 = _listview1.getTwoLinesLayout().Label;
                _label1.setTextSize(15.0F);
                _label1.setTextColor(Colors.Black);
                LabelWrapper _label2 = _listview1.getTwoLinesLayout().SecondLabel;
                _label2.setTextSize(15.0F);
                _label2.setTextColor(Colors.Black);
                _listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),
                        BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE") + " CALLE:  "
                        + _c2.GetString("CAT_CL_CALLE")));
            }
        }
        // The list now holds clients, so a tap stores the tapped code and opens the client page.
        _entro = "3";
        _c2.Close();
        return "";
    }

    public void _cacularutagps(List _coords) throws Exception {
        // Starts the routing-server request for the given points; the list passed in is changed in
        // place, because the current position is inserted at index 0.
        new ResumableSub_caculaRutaGPS(this, _coords).resume(ba, null);
    }

    /**
     * Gives every field a new, uninitialized wrapper or an empty value; innerInitialize runs it
     * before any page event.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _q_buscar = "";
        _entro = "";
        _c = new SQL.CursorWrapper();
        _c2 = new SQL.CursorWrapper();
        _listview1 = new ListViewWrapper();
        _lfila = new LabelWrapper();
        _busca = new EditTextWrapper();
        _p_colonia = new PanelWrapper();
        _laruta = "";
        _b_getdirs = new ButtonWrapper();
        _distorderedmap = new b4xorderedmap();
        _clientesmapao = new b4xorderedmap();
        _img_getdirs = new ImageViewWrapper();
        _l_rutainfo = new LabelWrapper();
        _b_getrutainfo = new ButtonWrapper();
        _conmapa = false;
        _listawaypoints = new List();
        _lv1top = "";
        _b_limpiarruta = new ButtonWrapper();
        _rutagenerada = false;
        _rutaacambiar = "";
        return "";
    }

    public Common.ResumableSubWrapper _distanciaentrecoords(String _id, String _coords1, String _coords2) throws Exception {
        // Asks OSRM for the road route between two "lon,lat" points. Callers Wait For "complete"
        // on the returned wrapper and get a list [id, metres, seconds] as strings, with "0" for
        // both figures when the request fails.
        ResumableSub_distanciaEntreCoords rsub = new ResumableSub_distanciaEntreCoords(this, _id, _coords1, _coords2);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public void _generalistviewrutas() throws Exception {
        // Starts building the route list; the sub clears the list and sleeps before querying, so
        // this returns at once.
        new ResumableSub_generaListViewRutas(this).resume(ba, null);
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    public void _listview1_itemclick(int _position, Object _value) throws Exception {
        // Handles a tap in a resumable sub because it sleeps after clearing the list; from the
        // route list it shows that route's clients, from a client list it opens the client page.
        new ResumableSub_ListView1_ItemClick(this, _position, _value).resume(ba, null);
    }

    /**
     * Builds the point list for the routing server from pending clients off route 1000, one entry
     * per client.
     */
    public List _todosavisitar() throws Exception {
        Common.LogImpl("511206657", _laruta, 0);
        Common.LogImpl("511206658", _entro, 0);
        // An _entro of "3" means a client list is shown. In that case only the clients
        // of _laruta are returned; otherwise all pending clients are returned.
        boolean filterByRoute = _entro.equals(BA.NumberToString(3));
        // The extra condition and its single argument are chosen together, so the placeholder
        // count always matches; with no filter an empty argument array is passed.
        String _wherefilter = filterByRoute ? "and CAT_CL_RUTA = ?" : "";
        String[] filterArgs = filterByRoute ? new String[]{_laruta} : new String[0];
        List _r = new List();
        List _rrsc = new List();
        _r.Initialize();
        SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                starter._skmt.ExecQuery2("select CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000 "
                + _wherefilter, filterArgs));
        while (_rs.NextRow()) {
            // Re-initializing makes a new inner list for each row; without it every entry added to
            // _r would be the same list holding only the last row.
            _rrsc.Initialize();
            // Each entry is [code, longitude, latitude], the order _cacularutagps joins into
            // "id,lon,lat".
            _rrsc.AddAll(Common.ArrayToList(new String[]{_rs.GetString("CAT_CL_CODIGO"),
                    _rs.GetString("CAT_CL_LONG"), _rs.GetString("CAT_CL_LAT")}));
            _r.Add(_rrsc.getObject());
        }
        _rs.Close();
        Common.LogImpl("511206669", BA.ObjectToString(_r), 0);
        return _r;
    }

    public void _traerutadia(b4xorderedmap _avisitar) throws Exception {
        // Starts planning a day route through the OSRM trip service for the given distance-keyed
        // client map; the work runs in the resumable sub below.
        new ResumableSub_traeRutaDia(this, _avisitar).resume(ba, null);
    }

    /**
     * Fills _clientesmapao with every pending client that has coordinates, keyed by whole metres
     * from the start point, and returns it with keys sorted ascending. For example, clients at
     * 1523.7 m and 1523.2 m both truncate to 1523, so the second one met is stored under 1524.
     */
    public b4xorderedmap _traetodosavisitar() throws Exception {
        Common.LogImpl("510878977", "Iniciamos traeTodosAVisitar", 0);
        LocationWrapper clientLocation = new LocationWrapper();
        // Distances start from the warehouse location loaded in _b4xpage_appear unless a visit has
        // already been made.
        LocationWrapper origin = starter._cedislocation;
        Common.LogImpl("510878982", BA.ObjectToString(origin), Colors.Gray);
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select sum(gestion) as hayVisitados from kmt_info"));
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            // once a visit was made, distances are measured from the current position
            if (Double.parseDouble(_c.GetString("hayVisitados")) > 0.0) {
                origin = tracker._uugcoords;
            }
        }
        _c.Close();
        Common.LogImpl("510878990", BA.ObjectToString(origin), Colors.Red);
        clientLocation.Initialize();
        // Emptied first so clients from an earlier call do not remain.
        _clientesmapao._clear();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_CL_RUTA, count(*) as cuantos from kmt_info where gestion = 0  AND CAT_CL_RUTA <> 1000 group by CAT_CL_RUTA order by CAT_CL_RUTA asc"));
        if (_c.getRowCount() > 0) {
            int lastRoute = _c.getRowCount() - 1;
            for (int route = 0; route <= lastRoute; route++) {
                _c.setPosition(route);
                _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where CAT_CL_RUTA = ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_NOMBRE ",
                        new String[]{_c.GetString("CAT_CL_RUTA")}));
                if (_c2.getRowCount() > 0) {
                    int lastClient = _c2.getRowCount() - 1;
                    for (int clientRow = 0; clientRow <= lastClient; clientRow++) {
                        _c2.setPosition(clientRow);
                        clientLocation.setLatitude(Double.parseDouble(_c2.GetString("CAT_CL_LAT")));
                        clientLocation.setLongitude(Double.parseDouble(_c2.GetString("CAT_CL_LONG")));
                        // A client is kept only if both latitude and longitude are non-zero;
                        // otherwise a toast is shown, once for each such client.
                        if (Common.Not(clientLocation.getLatitude() == 0.0) && Common.Not(clientLocation.getLongitude() == 0.0)) {
                            // DistanceTo gives metres as a float; the cast drops the fraction.
                            int distance = (int) origin.DistanceTo(clientLocation.getObject());
                            // keep clients at the same distance under distinct keys
                            while (_clientesmapao._containskey(distance)) {
                                distance++;
                            }
                            // ordenDist is the client's row number within its route's name order;
                            // coords is "lon,lat", the order the OSRM URLs take.
                            Map clientData = Common.createMap(new Object[]{"distancia", distance, "ordenDist", clientRow, "coords",
                                    _c2.GetString("CAT_CL_LONG") + "," + _c2.GetString("CAT_CL_LAT"), "codigo",
                                    _c2.GetString("CAT_CL_CODIGO"), "nombre", _c2.GetString("CAT_CL_NOMBRE"), "calle",
                                    _c2.GetString("CAT_CL_CALLE")});
                            _clientesmapao._put(distance, clientData.getObject());
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Hay tiendas SIN coordenadas, fueron excluidas!!"),
                                    false);
                        }
                    }
                }
            }
        }
        // Sorts the map's key list ascending, so later loops over its keys run from nearest to
        // farthest.
        _clientesmapao._getkeys().Sort(true);
        _c.Close();
        _c2.Close();
        Common.LogImpl("510879024",
                BA.NumberToString(_c.getRowCount()) + " rutas, " + BA.NumberToString(_clientesmapao._getsize())
                + " clientes", 0);
        return _clientesmapao;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only the page-created event is dispatched by name here; any other name is reported as
        // not found.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    // event target for Wait For "complete"
    public void _complete(List _js) throws Exception {}

    // event target for Wait For "jobdone"
    public void _jobdone(httpjob _job) throws Exception {}

    /**
     * Plans the day route with the OSRM trip service. States 0 to 18 build one or two point paths
     * from the warehouse through the visits in key order; states 21 to 52 send them and read
     * waypoints, distance and duration; states 53 to 60 write each client's trip position; states
     * 61 to 82 rebuild the list from the waypoints table. It pauses at each HTTP job and at one
     * 100 ms sleep.
     */
    public static class ResumableSub_traeRutaDia extends BA.ResumableSub {
        /**
         * Loop lists, counters, bounds and steps are fields so that each loop survives a return
         * from resume and goes on where it stopped.
         */
        BA.IterableList clientKeys;
        BA.IterableList visitKeys;
        int clientCount;
        int visitCount;
        int clientIndex;
        int visitIndex;
        int rowLimit;
        int preWaypointLimit;
        int waypointLimit;
        int rowStep;
        int preWaypointStep;
        int waypointStep;
        /**
         * Warehouse as "lon,lat": the first point of the first path and the last point of the last
         * path.
         */
        String _coordsinicio = "";
        /**
         * Semicolon-joined points for the last request, which is the only one when there is no
         * split.
         */
        String _rutacompleta = "";
        /**
         * Points for the first request; used only when the visits are split.
         */
        String _preruta = "";
        double _distanciatotal = 0.0;
        double _distanciatotal0 = 0.0;
        double _tiempo0 = 0.0;
        double _tiempo = 0.0;
        /**
         * True when there are more than 98 visits and two requests are made.
         */
        boolean _masde100 = false;
        Map _m4 = null;
        /**
         * Number of the visit being placed, counting from 1 in key order.
         */
        int _visitaactual = 0;
        /**
         * Visits beyond 98. It sets how many visits go into the first request and how far the
         * second request's indices are shifted.
         */
        int _cuantosantes = 0;
        Object _k = null;
        /**
         * Service time in seconds added to the driving time.
         */
        double _tiempovisitas = 0.0;
        httpjob _j0 = null;
        JSONParser _jp0 = null;
        Map _m0 = null;
        List _puntos0 = null;
        Map _estewaypoint0 = null;
        int _p = 0;
        List _rutas0 = null;
        Map _rutas20 = null;
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        List _puntos = null;
        Map _estewaypoint = null;
        int _twpi = 0;
        List _rutas = null;
        Map _rutas2 = null;
        int _r = 0;
        Map _r1 = null;
        Map _wps = null;
        LabelWrapper _label2 = null;
        CSBuilder _cs = null;
        CSBuilder _cs2 = null;
        int _i = 0;
        c_clientes parent;
        b4xorderedmap _avisitar;

        public ResumableSub_traeRutaDia(c_clientes parent, b4xorderedmap _avisitar) {
            this.parent = parent;
            this._avisitar = _avisitar;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case runs one step and sets the next state; continue runs that step at once,
            // while return pauses until the framework calls resume again with the event result.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _coordsinicio = Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude());
                        Common.LogImpl("510747906",
                                "Coordenadas de inicio: " + Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude()), 0);
                        // Both paths start at the warehouse; when splitting, state 3 empties the
                        // second one.
                        _preruta = _rutacompleta = _coordsinicio;
                        _distanciatotal = 0.0;
                        _distanciatotal0 = 0.0;
                        _tiempo0 = 0.0;
                        _tiempo = 0.0;
                        _masde100 = false;
                        _m4 = new Map();
                        _visitaactual = 0;
                        _cuantosantes = 0;
                        parent._listawaypoints.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        // the routing service takes at most 100 points per request
                        if (_avisitar._getkeys().getSize() > 98) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Example: 120 visits give _cuantosantes 22, so visits 1 to 23 go with the
                        // start into the first request (24 points) and visits 24 to 120 with the
                        // closing start into the second (98 points).
                        _cuantosantes = _avisitar._getkeys().getSize() - 98;
                        _preruta = _coordsinicio;
                        _rutacompleta = "";
                        _masde100 = true;
                        continue;
                    case 4:
                        state = 5;
                        Common.LogImpl("510747921",
                                "a visitar: " + Common.SmartStringFormatter("", _avisitar._getkeys().getSize()), 0);
                        continue;
                    case 5:
                        state = 15;
                        visitKeys = _avisitar._getkeys();
                        visitIndex = 0;
                        visitCount = visitKeys.getSize();
                        state = 70;
                        continue;
                    case 7:
                        state = 8;
                        _visitaactual++;
                        // Each visit's map comes from the map given by the caller; its coords
                        // entry is already "lon,lat".
                        _m4 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _avisitar._get(_k));
                        continue;
                    case 8:
                        state = 11;
                        // Visits are numbered from 1 in key order. Without a split every visit goes
                        // into the second request. With a split, those numbered below
                        // _cuantosantes + 2 go into the first request and the rest into the
                        // second. With 150 visits _cuantosantes is 52, so visits 1 to 53 plus the
                        // start make 54 points in the first request. Visits 54 to 150 plus the
                        // closing start point make 98 points in the second.
                        if (_visitaactual < _cuantosantes + 2) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        _preruta = _preruta + ";" + BA.ObjectToString(_m4.Get("coords"));
                        continue;
                    case 11:
                        state = 14;
                        if (Common.Not(_masde100) || _visitaactual >= _cuantosantes + 2) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        _rutacompleta = _rutacompleta + ";" + BA.ObjectToString(_m4.Get("coords"));
                        continue;
                    case 14:
                        state = 71;
                        continue;
                    case 15:
                        state = 16;
                        // Closes the last path at the warehouse, so with source=first and
                        // destination=last the trip ends at the warehouse.
                        _rutacompleta = _rutacompleta + ";" + _coordsinicio;
                        continue;
                    case 16:
                        state = 21;
                        // With a split the second path starts empty, so the first append left a
                        // leading ";" that must go; an unsplit path begins with the warehouse and
                        // has none.
                        if (_rutacompleta.startsWith(";")) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 21;
                        _rutacompleta = _rutacompleta.substring(1);
                        continue;
                    case 21:
                        state = 22;
                        Common.ProgressDialogShow2(ba,
                                BA.ObjectToCharSequence("Calculando distancia y tiempo, un momento por favor."), false);
                        // four minutes of service time per visit
                        _tiempovisitas = _avisitar._getkeys().getSize() * 4 * 60;
                        _tiempo0 = 0.0;
                        _distanciatotal0 = 0.0;
                        continue;
                    case 22:
                        state = 39;
                        // The first request is sent only with a split; otherwise _tiempo0 and
                        // _distanciatotal0 stay 0 and add nothing to the totals.
                        if (_masde100) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        _j0 = new httpjob();
                        _j0._initialize(ba, "trip0", parent);
                        // source=first and destination=last fix the end points and roundtrip=false
                        // keeps the trip open, so OSRM orders only the points between them;
                        // geojson geometry is asked for as well.
                        _j0._download("https://router.project-osrm.org/trip/v1/driving/" + _preruta
                                + "?source=first&destination=last&roundtrip=false&geometries=geojson");
                        // Waits for the job's jobdone event; state 72 takes the finished job from
                        // the event arguments and goes on to the success check.
                        Common.WaitFor("jobdone", ba, this, _j0);
                        state = 72;
                        return;
                    case 25:
                        state = 38;
                        // A failed download only logs "Error!"; the job is still released and the
                        // second request is still made.
                        if (_j0._success) {
                            state = 27;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 27:
                        state = 28;
                        _jp0 = new JSONParser();
                        _jp0.Initialize(_j0._getstring());
                        _m0 = _jp0.NextObject();
                        continue;
                    case 28:
                        state = 35;
                        // Waypoints are read only when the response code is "Ok"; any other code
                        // goes straight to release with nothing added.
                        if (_m0.Get("code").equals("Ok")) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        _puntos0 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m0.Get("waypoints"));
                        _estewaypoint0 = new Map();
                        continue;
                    case 31:
                        state = 34;
                        preWaypointStep = 1;
                        preWaypointLimit = _puntos0.getSize() - 1;
                        _p = 0;
                        state = 73;
                        continue;
                    case 33:
                        state = 74;
                        _estewaypoint0 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _puntos0.Get(_p));
                        // Drops fields that are not needed later; waypoint_index, the point's
                        // place in the returned trip, stays.
                        _estewaypoint0.Remove("hint");
                        _estewaypoint0.Remove("distance");
                        _estewaypoint0.Remove("trips_index");
                        // First-request waypoints keep their own indices, since that request
                        // starts at the warehouse at position 0.
                        parent._listawaypoints.Add(_estewaypoint0.getObject());
                        continue;
                    case 34:
                        state = 35;
                        // Only the first trip in the response is read; its distance is in metres
                        // and its duration in seconds.
                        _rutas0 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m0.Get("trips"));
                        _rutas20 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _rutas0.Get(0));
                        _distanciatotal0 = BA.ObjectToNumber(_rutas20.Get("distance"));
                        // The trip duration in seconds; it is doubled with the second trip's at the
                        // final total.
                        _tiempo0 = BA.ObjectToNumber(_rutas20.Get("duration"));
                        Common.LogImpl("510747975",
                                "Distancia total ruta inicial: " + Common.SmartStringFormatter("1.1", _distanciatotal0 / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", _tiempo0 / 60.0) + " mins. ("
                                + Common.SmartStringFormatter("1.1", _tiempo0 / 60.0 / 60.0) + " hrs)", 0);
                        continue;
                    case 35:
                        state = 38;
                        continue;
                    case 37:
                        state = 38;
                        Common.LogImpl("510747979", "Error!", 0);
                        continue;
                    case 38:
                        state = 39;
                        _j0._release();
                        continue;
                    case 39:
                        state = 40;
                        _j = new httpjob();
                        _j._initialize(ba, "trip", parent);
                        _j._download("https://router.project-osrm.org/trip/v1/driving/" + _rutacompleta
                                + "?source=first&destination=last&roundtrip=false&geometries=geojson");
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 75;
                        return;
                    case 40:
                        state = 53;
                        if (_j._success) {
                            state = 42;
                            continue;
                        }
                        state = 52;
                        continue;
                    case 42:
                        state = 43;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = _jp.NextObject();
                        continue;
                    case 43:
                        state = 50;
                        if (_m.Get("code").equals("Ok")) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 46;
                        _puntos = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("waypoints"));
                        _estewaypoint = new Map();
                        _twpi = 0;
                        continue;
                    case 46:
                        state = 49;
                        waypointStep = 1;
                        waypointLimit = _puntos.getSize() - 1;
                        _p = 0;
                        state = 76;
                        continue;
                    case 48:
                        state = 77;
                        _estewaypoint = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _puntos.Get(_p));
                        _estewaypoint.Remove("hint");
                        _estewaypoint.Remove("distance");
                        _estewaypoint.Remove("trips_index");
                        // shift the index past the points of the first request
                        _twpi = (int) BA.ObjectToNumber(_estewaypoint.Get("waypoint_index"));
                        _estewaypoint.Remove("waypoint_index");
                        // The shift is _cuantosantes + 2 whether or not there was a split, so
                        // without one it is 2. For example, with _cuantosantes 52 an OSRM index of
                        // 0 is stored as 54, and with no split an index of 5 is stored as 7.
                        _estewaypoint.Put("waypoint_index", _twpi + _cuantosantes + 2);
                        parent._listawaypoints.Add(_estewaypoint.getObject());
                        continue;
                    case 49:
                        state = 50;
                        _rutas = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("trips"));
                        _rutas2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _rutas.Get(0));
                        _distanciatotal = BA.ObjectToNumber(_rutas2.Get("distance"));
                        Common.LogImpl("510748013",
                                "distancia ruta 2:" + BA.NumberToString(_distanciatotal) + "|"
                                + BA.ObjectToString(_rutas2.Get("distance")), 0);
                        // The total distance in metres is the second trip's plus the first trip's,
                        // which is 0 without a split.
                        _distanciatotal += _distanciatotal0;
                        // The total time is (second duration + _tiempo0) × 2 + service time. For
                        // example, a duration of 2400 s, a _tiempo0 of 1800 s and 30 visits give (2400 + 1800) × 2 + 7200 =
                        // 15600 s, shown as 4.3 hrs.
                        _tiempo = (BA.ObjectToNumber(_rutas2.Get("duration")) + _tiempo0) * 2.0 + _tiempovisitas;
                        Common.LogImpl("510748017",
                                "Distancia total: " + Common.SmartStringFormatter("1.1", _distanciatotal / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", _tiempo / 60.0) + " mins. ("
                                + Common.SmartStringFormatter("1.1", _tiempo / 60.0 / 60.0) + " hrs)", 0);
                        // "Visitas restantes" is the size of the caller's map, not the number of
                        // waypoints returned.
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence("Distancia: "
                                + Common.SmartStringFormatter("1.1", _distanciatotal / 1000.0) + " kms, tiempo aprox: "
                                + Common.SmartStringFormatter("1.1", _tiempo / 60.0 / 60.0) + " hrs"
                                + Common.SmartStringFormatter("", "\n") + "Visitas restantes: "
                                + Common.SmartStringFormatter("", Integer.valueOf(_avisitar._getkeys().getSize()))));
                        parent._l_rutainfo.setWidth((int) (parent._root.getWidth() * 0.9));
                        subs._centraetiqueta(ba, parent._l_rutainfo, parent._root.getWidth());
                        parent._l_rutainfo.setVisible(true);
                        parent._l_rutainfo.BringToFront();
                        // Moves the list 100 pixels down, below the label just shown.
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 50:
                        state = 53;
                        continue;
                    case 52:
                        state = 53;
                        Common.LogImpl("510748026", "****************  Error!  ******************", Colors.Red);
                        continue;
                    case 53:
                        state = 54;
                        _j._release();
                        Common.ProgressDialogHide();
                        // _r starts at 1 because waypoint 0 is the warehouse start point; waypoint
                        // r then belongs to the r-th visit in path order, across both requests.
                        _r = 1;
                        _r1 = new Map();
                        _wps = new Map();
                        // The waypoints table is emptied even when a request failed. If every
                        // request failed, _listawaypoints is empty, nothing is inserted, and the
                        // list rebuilt below shows no clients.
                        starter._skmt.ExecNonQuery("delete from waypoints");
                        Common.LogImpl("510748034", "BORRAMOS WAYPOINTS", 0);
                        continue;
                    case 54:
                        state = 61;
                        // Waypoints are paired with clients by position, so this map's key order
                        // has to match the order of the points that were sent.
                        clientKeys = parent._clientesmapao._getkeys();
                        clientIndex = 0;
                        clientCount = clientKeys.getSize();
                        state = 78;
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = 60;
                        // When no waypoints were returned, nothing is written for any client.
                        if (parent._listawaypoints.getSize() > 0) {
                            state = 59;
                        }
                        continue;
                    case 59:
                        state = 60;
                        _r1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._clientesmapao._get(_k));
                        Common.LogImpl("510748039",
                                BA.ObjectToString(parent._listawaypoints.Get(_r)) + "|"
                                + BA.ObjectToString(_r1.Get("coords")) + "|" + BA.ObjectToString(_r1.Get("calle")),
                                0);
                        _wps = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._listawaypoints.Get(_r));
                        // SECUENCIA and the new waypoints row both get the shifted trip position,
                        // which is what orders the rebuilt list.
                        starter._skmt.ExecNonQuery2("update kmt_info set SECUENCIA = ? where CAT_CL_CODIGO = ?",
                                Common.ArrayToList(new Object[]{_wps.Get("waypoint_index"),
                                Common.SmartStringFormatter("", _r1.Get("codigo"))}));
                        starter._skmt.ExecNonQuery2("insert into waypoints values (?,?)",
                                Common.ArrayToList(new Object[]{_r1.Get("codigo"), _wps.Get("waypoint_index")}));
                        _r++;
                        continue;
                    case 60:
                        state = 79;
                        continue;
                    case 61:
                        state = 62;
                        parent._listview1.Clear();
                        // After clearing the list it sleeps 100 ms; state 80 then restyles the
                        // items and runs the query over the new order.
                        Common.Sleep(ba, this, 100);
                        state = 80;
                        return;
                    case 62:
                        state = 69;
                        if (parent._c.getRowCount() > 0) {
                            state = 64;
                        }
                        continue;
                    case 64:
                        state = 65;
                        continue;
                    case 65:
                        state = 68;
                        rowStep = 1;
                        rowLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 81;
                        continue;
                    case 67:
                        {
                            state = 82;
                            // Builds each item the same way as _b4xpage_appear: code in blue on
                            // the first line, then name, blue " Calle: ", street and outside
                            // number.
                            parent._c.setPosition(_i);
                            _cs.Initialize();
                            _cs2.Initialize();
                            CharSequence codeLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("codigo"))).PopAll()
                                    .getObject());
                            CSBuilder nameLine = _cs2.Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")));
                            parent._listview1.AddTwoLines(codeLine,
                                    BA.ObjectToCharSequence(nameLine.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE").trim()
                                    + " " + parent._c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
                            continue;
                        }
                    case 68:
                        state = 69;
                        continue;
                    case 69:
                        state = -1;
                        // The ordered cursor is closed once the items are added, or at once when
                        // the query found none.
                        parent._c.Close();
                        continue;
                    case 70:
                        state = 15;
                        if (visitIndex < visitCount) {
                            state = 7;
                            _k = visitKeys.Get(visitIndex);
                        }
                        continue;
                    case 71:
                        state = 70;
                        visitIndex++;
                        continue;
                    case 72:
                        state = 25;
                        _j0 = (httpjob) result[0];
                        continue;
                    case 73:
                        state = 34;
                        if (preWaypointStep > 0 && _p <= preWaypointLimit || preWaypointStep < 0 && _p >= preWaypointLimit) {
                            state = 33;
                        }
                        continue;
                    case 74:
                        state = 73;
                        _p = _p + 0 + preWaypointStep;
                        continue;
                    case 75:
                        state = 40;
                        _j = (httpjob) result[0];
                        continue;
                    case 76:
                        state = 49;
                        if (waypointStep > 0 && _p <= waypointLimit || waypointStep < 0 && _p >= waypointLimit) {
                            state = 48;
                        }
                        continue;
                    case 77:
                        state = 76;
                        _p = _p + 0 + waypointStep;
                        continue;
                    case 78:
                        state = 61;
                        if (clientIndex < clientCount) {
                            state = 56;
                            _k = clientKeys.Get(clientIndex);
                        }
                        continue;
                    case 79:
                        state = 78;
                        clientIndex++;
                        continue;
                    case 80:
                        state = 62;
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        // Second label 100 dip tall and items 70 dip, set before any item is
                        // added.
                        _label2.setHeight(Common.DipToCurrent(100));
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(70));
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        // The list now holds clients, so a tap opens the client page.
                        parent._entro = BA.NumberToString(3);
                        Common.LogImpl("510748055", "Generamos ListView1 en traeRutaDia", 0);
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from  waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
                        continue;
                    case 81:
                        state = 68;
                        if (rowStep > 0 && _i <= rowLimit || rowStep < 0 && _i >= rowLimit) {
                            state = 67;
                        }
                        continue;
                    case 82:
                        state = 81;
                        _i = _i + 0 + rowStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles one list tap in steps: clear the list, sleep 50 ms, place the list, then either list
     * the tapped route's clients by distance from the current position or store the tapped client
     * and open the client page.
     */
    public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
        BA.IterableList distKeys;
        int distKeyCount;
        int distKeyIndex;
        int rowLimit;
        int rowStep;
        String _lrt = "";
        LocationWrapper _thisloc = null;
        LabelWrapper _label1 = null;
        LabelWrapper _label2 = null;
        int _i = 0;
        int _distancia = 0;
        Map _estecliente = null;
        Map _m1 = null;
        Object _k = null;
        c_clientes parent;
        int _position;
        Object _value;

        public ResumableSub_ListView1_ItemClick(c_clientes parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("510420226", BA.ObjectToString(_value), 0);
                        parent._listview1.Clear();
                        // Resumes in state 31 after 50 ms; that state restores the divider and
                        // goes on to state 1.
                        Common.Sleep(ba, this, 50);
                        state = 31;
                        return;
                    case 1:
                        state = 6;
                        // If the route-info label is hidden the list returns to its laid-out top,
                        // otherwise it sits 100 pixels lower; the label is hidden just after in
                        // both cases.
                        if (Common.Not(parent._l_rutainfo.getVisible())) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        parent._listview1.setTop((int) Double.parseDouble(parent._lv1top));
                        continue;
                    case 5:
                        state = 6;
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 6:
                        state = 7;
                        parent._l_rutainfo.setVisible(false);
                        parent._b_getdirs.setVisible(false);
                        continue;
                    case 7:
                        state = 30;
                        // With any _entro other than "2" or "3" the tap ends and the cleared list
                        // stays empty.
                        if (parent._entro.equals("2")) {
                            state = 9;
                            continue;
                        }
                        if (parent._entro.equals("3")) {
                            state = 29;
                        }
                        continue;
                    case 9:
                        state = 10;
                        // route items read "Ruta: <route>"
                        _lrt = BA.ObjectToString(_value);
                        // Example: the value "Ruta: 12" gives "12"; the first six characters are
                        // the prefix.
                        parent._laruta = _lrt.substring(6);
                        Common.LogImpl("510420244",
                                "Original: " + Common.SmartStringFormatter("", _value) + " - Mod: |"
                                + Common.SmartStringFormatter("", _lrt.substring(6)) + "| - laRuta: "
                                + Common.SmartStringFormatter("", parent._laruta), 0);
                        parent._rutaacambiar = parent._laruta;
                        // Only the tapped route's pending clients, ordered by name; route 1000
                        // never matches.
                        parent._c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery2("select CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO, CAT_CL_LAT, CAT_CL_LONG from kmt_info where CAT_CL_RUTA = ? and gestion = 0 AND CAT_CL_RUTA <> 1000 order by CAT_CL_NOMBRE ",
                                new String[]{parent._laruta}));
                        _thisloc = new LocationWrapper();
                        _label1 = parent._listview1.getTwoLinesLayout().Label;
                        _label1.setTextSize(15.0F);
                        _label1.setTextColor(Colors.Black);
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setTextColor(Colors.Black);
                        _label2.setHeight(Common.DipToCurrent(57));
                        _thisloc.Initialize();
                        continue;
                    case 10:
                        state = 15;
                        // _entro is still "2" here, so items in this branch are always 90 dip
                        // tall.
                        if (parent._entro.equals(BA.NumberToString(2))) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 15;
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(90));
                        continue;
                    case 15:
                        state = 16;
                        parent._lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
                        // Re-initializing empties the map, so only this route's clients remain.
                        parent._distorderedmap._initialize(ba);
                        continue;
                    case 16:
                        state = 27;
                        if (parent._c2.getRowCount() > 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 22;
                        rowStep = 1;
                        rowLimit = parent._c2.getRowCount() - 1;
                        _i = 0;
                        state = 32;
                        continue;
                    case 21:
                        state = 33;
                        parent._c2.setPosition(_i);
                        _thisloc.setLatitude(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
                        _thisloc.setLongitude(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
                        // Distance is from the tracker's current position, not the warehouse; the
                        // cast drops the fraction of a metre.
                        _distancia = (int) tracker._uugcoords.DistanceTo(_thisloc.getObject());
                        // keep clients at the same distance under distinct keys
                        while (parent._distorderedmap._containskey(_distancia)) {
                            _distancia++;
                        }
                        // The second line ends in a "Distancia:" part that the GetDirs sub later
                        // cuts off and replaces with road figures. Example: 2345 m shows as
                        // "Distancia: 2.3 kms".
                        _estecliente = Common.createMap(new Object[]{
                                "distancia", _distancia,
                                "ubicacion", BA.NumberToString(_thisloc.getLongitude()) + ","
                                        + BA.NumberToString(_thisloc.getLatitude()),
                                "codigo", parent._c2.GetString("CAT_CL_CODIGO"),
                                "nomDirDist", Common.SmartStringFormatter("", parent._c2.GetString("CAT_CL_NOMBRE"))
                                        + " CALLE: " + Common.SmartStringFormatter("", parent._c2.GetString("CAT_CL_CALLE"))
                                        + " " + Common.SmartStringFormatter("", "\n") + "Distancia: "
                                        + Common.SmartStringFormatter("1.1", _distancia / 1000.0) + " kms"});
                        parent._distorderedmap._put(_distancia, _estecliente.getObject());
                        continue;
                    case 22:
                        state = 23;
                        // Sorts keys ascending, so the list shows the nearest client first.
                        parent._distorderedmap._getkeys().Sort(true);
                        parent._listview1.Clear();
                        // shows the button that asks road distances for the clients of this list
                        parent._b_getdirs.setVisible(true);
                        _m1 = new Map();
                        continue;
                    case 23:
                        state = 26;
                        distKeys = parent._distorderedmap._getkeys();
                        distKeyIndex = 0;
                        distKeyCount = distKeys.getSize();
                        state = 34;
                        continue;
                    case 25:
                        state = 35;
                        _m1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence(_m1.Get("codigo")),
                                BA.ObjectToCharSequence(_m1.Get("nomDirDist")));
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 30;
                        parent._c2.Close();
                        // Client-list state: the next tap opens a client, and _todosavisitar
                        // limits itself to this route.
                        parent._entro = "3";
                        continue;
                    case 29:
                        state = 30;
                        // CUENTAA is emptied and given one row with the tapped value, the client
                        // code from the item's first line, so it holds only that code when
                        // "Cliente" is shown.
                        starter._skmt.ExecNonQuery("delete from CUENTAA");
                        starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",
                                Common.ArrayToList(new Object[]{_value}));
                        b4xpages._showpage(ba, "Cliente");
                        continue;
                    case 30:
                        state = -1;
                        continue;
                    // Resumes here after the 50 ms sleep and restores the divider on the cleared
                    // list.
                    case 31:
                        state = 1;
                        subs._setdivider(ba, parent._listview1, Colors.LightGray, 2);
                        continue;
                    case 32:
                        state = 22;
                        if (rowStep > 0 && _i <= rowLimit || rowStep < 0 && _i >= rowLimit) {
                            state = 21;
                        }
                        continue;
                    case 33:
                        state = 32;
                        _i = _i + 0 + rowStep;
                        continue;
                    case 34:
                        state = 26;
                        if (distKeyIndex < distKeyCount) {
                            state = 25;
                            _k = distKeys.Get(distKeyIndex);
                        }
                        continue;
                    case 35:
                        state = 34;
                        distKeyIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds the route list: one item per route with pending clients, showing the route and how
     * many remain. It clears the list and sleeps 110 ms before querying, so the caller carries on
     * before this query replaces _c.
     */
    public static class ResumableSub_generaListViewRutas extends BA.ResumableSub {
        int rowLimit;
        int rowStep;
        LabelWrapper _label1 = null;
        LabelWrapper _label2 = null;
        int _i = 0;
        c_clientes parent;

        public ResumableSub_generaListViewRutas(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._listview1.Clear();
                        // Resumes in state 9 after 110 ms, which styles the items and runs the
                        // route query.
                        Common.Sleep(ba, this, 110);
                        state = 9;
                        return;
                    case 1:
                        state = 8;
                        // With no pending clients off route 1000, the list stays empty.
                        if (parent._c.getRowCount() > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Cleared again just before filling, right after the query.
                        parent._listview1.Clear();
                        continue;
                    case 4:
                        state = 7;
                        rowStep = 1;
                        rowLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 10;
                        continue;
                    case 6:
                        state = 11;
                        parent._c.setPosition(_i);
                        // The first line "Ruta: <route>" is what the tap handler cuts after six
                        // characters to get the route.
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence("Ruta: "
                                + parent._c.GetString("CAT_CL_RUTA")),
                                BA.ObjectToCharSequence("Por visitar:  " + parent._c.GetString("cuantos")));
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        // The route cursor is closed once the items are added, or at once when
                        // there were none.
                        parent._c.Close();
                        continue;
                    case 9:
                        state = 1;
                        parent._lfila.setText(BA.ObjectToCharSequence("RUTA PREVENTA"));
                        _label1 = parent._listview1.getTwoLinesLayout().Label;
                        _label1.setTextSize(15.0F);
                        _label1.setTextColor(Colors.Black);
                        _label2 = parent._listview1.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setTextColor(Colors.Black);
                        parent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(60));
                        // These are the pending clients per route; route 1000 is left out, as in
                        // every client list of this class.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select CAT_CL_RUTA, count(*) as cuantos from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000 group by CAT_CL_RUTA order by CAT_CL_RUTA asc"));
                        continue;
                    case 10:
                        state = 7;
                        if (rowStep > 0 && _i <= rowLimit || rowStep < 0 && _i >= rowLimit) {
                            state = 6;
                        }
                        continue;
                    case 11:
                        state = 10;
                        _i = _i + 0 + rowStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Fetches one road route between two points and returns [id, distance, duration]. The 1050 ms
     * sleep before each request spaces calls more than a second apart when a caller waits for each
     * in turn, as GetDirs does.
     */
    public static class ResumableSub_distanciaEntreCoords extends BA.ResumableSub {
        String _distanciatotal = "";
        String _tiempo = "";
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        List _rutas = null;
        Map _rutas2 = null;
        List _r = null;
        c_clientes parent;
        String _id;
        String _coords1;
        String _coords2;

        public ResumableSub_distanciaEntreCoords(c_clientes parent, String _id, String _coords1, String _coords2) {
            this.parent = parent;
            this._id = _id;
            this._coords1 = _coords1;
            this._coords2 = _coords2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // Reached only when the sub is resumed after it has ended; the list was
                        // already returned.
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Resumes in state 11, which sets the defaults and starts the HTTP job.
                        Common.Sleep(ba, this, 1050);
                        state = 11;
                        return;
                    case 1:
                        state = 10;
                        if (_j._success) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = _jp.NextObject();
                        Common.LogImpl("510682380", "Respuesta: " + Common.SmartStringFormatter("", _m.Get("code")),
                                0);
                        continue;
                    case 4:
                        state = 7;
                        // Figures are read only when the code is "Ok"; otherwise the defaults of
                        // "0" are returned.
                        if (_m.Get("code").equals("Ok")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _rutas = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("routes"));
                        _rutas2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _rutas.Get(0));
                        // Metres and seconds from the first route, kept as text.
                        _distanciatotal = BA.ObjectToString(_rutas2.Get("distance"));
                        _tiempo = BA.ObjectToString(_rutas2.Get("duration"));
                        Common.LogImpl("510682390",
                                "Distancia total: " + Common.SmartStringFormatter("", _distanciatotal) + ", Tiempo: "
                                + Common.SmartStringFormatter("", _tiempo), 0);
                        continue;
                    case 7:
                        state = 10;
                        continue;
                    case 9:
                        state = 10;
                        Common.LogImpl("510682393", "Error!", 0);
                        continue;
                    case 10:
                        state = -1;
                        // The id is passed back unchanged so the caller can find the entry this
                        // answer belongs to.
                        _j._release();
                        _r = new List();
                        _r.Initialize();
                        _r.Add(_id);
                        _r.Add(_distanciatotal);
                        _r.Add(_tiempo);
                        Common.ReturnFromResumableSub(this, _r);
                        return;
                    case 11:
                        state = 1;
                        // Defaults returned when the download fails or the code is not "Ok".
                        _distanciatotal = "0";
                        _tiempo = "0";
                        _j = new httpjob();
                        _j._initialize(ba, "", parent);
                        // Points are "lon,lat"; overview=false asks only for the figures, with no
                        // route geometry.
                        _j._download("https://router.project-osrm.org/route/v1/driving/" + _coords1 + ";" + _coords2
                                + "?overview=false");
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 12;
                        return;
                    // Takes the finished job from the jobdone arguments, then checks whether it
                    // succeeded.
                    case 12:
                        state = 1;
                        _j = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Sends the current position and the client points to the routing server, which answers with
     * an order. The order is written to SECUENCIA and the waypoints table, the list is rebuilt
     * from it, and distance, time and remaining visits are shown.
     */
    public static class ResumableSub_caculaRutaGPS extends BA.ResumableSub {
        BA.IterableList storeGroup;
        int storeCount;
        int storeIndex;
        int coordLimit;
        int rowLimit;
        int coordStep;
        int rowStep;
        List _tmplist = null;
        CSBuilder _cs = null;
        CSBuilder _cs2 = null;
        String _coordsstr = "";
        List _tienda = null;
        httpjob _j = null;
        JSONParser _jp = null;
        Map _m = null;
        int _puntos = 0;
        String _duration = "";
        String _distance = "";
        String _mensaje = "";
        int _i = 0;
        Map _ti = null;
        c_clientes parent;
        List _coords;

        public ResumableSub_caculaRutaGPS(c_clientes parent, List _coords) {
            this.parent = parent;
            this._coords = _coords;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _tmplist = new List();
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        _tmplist.Initialize();
                        // the current position goes first
                        _tmplist.AddAll(Common.ArrayToList(new String[]{"ACTUAL",
                                BA.NumberToString(tracker._uugcoords.getLongitude()),
                                BA.NumberToString(tracker._uugcoords.getLatitude())}));
                        // InsertAt changes the caller's list; the current position becomes the
                        // first point sent.
                        _coords.InsertAt(0, _tmplist.getObject());
                        Common.LogImpl("511141126", "=================================", 0);
                        _coordsstr = "";
                        continue;
                    case 1:
                        state = 10;
                        _tienda = new List();
                        storeGroup = _coords;
                        storeIndex = 0;
                        storeCount = storeGroup.getSize();
                        state = 33;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // The first entry starts the string and each later one is joined with ";".
                        // Example: ACTUAL at -99.1, 19.4 and client 123 at -99.2, 19.5 give
                        // "ACTUAL,-99.1,19.4;123,-99.2,19.5".
                        if (_coordsstr.equals("")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        _coordsstr = Common.SmartStringFormatter("", _tienda.Get(0)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(1)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(2));
                        continue;
                    case 8:
                        state = 9;
                        _coordsstr = Common.SmartStringFormatter("", _coordsstr) + ";"
                                + Common.SmartStringFormatter("", _tienda.Get(0)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(1)) + ","
                                + Common.SmartStringFormatter("", _tienda.Get(2));
                        continue;
                    case 9:
                        state = 34;
                        continue;
                    case 10:
                        state = 11;
                        Common.LogImpl("511141137", _coordsstr, 0);
                        Common.ProgressDialogShow2(ba,
                                BA.ObjectToCharSequence("Calculando distancia y tiempo, un momento por favor."), false);
                        _j = new httpjob();
                        _j._initialize(ba, "trip", parent);
                        // Query parameters: r and a come from subs, f is CEDIS with the warehouse
                        // "lon,lat", and c is the point string built above.
                        _j._download("http://routing.example:9002/ruteador?m=OSRM&r="
                                + Common.SmartStringFormatter("", subs._traerutareparto(ba)) + "&a="
                                + Common.SmartStringFormatter("", subs._traealmacen(ba)) + "&f=CEDIS,"
                                + Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude()) + "&c="
                                + Common.SmartStringFormatter("", _coordsstr));
                        Common.LogImpl("511141142",
                                "http://routing.example:9002/ruteador?m=OSRM&r="
                                + Common.SmartStringFormatter("", subs._traerutareparto(ba)) + "&a="
                                + Common.SmartStringFormatter("", subs._traealmacen(ba)) + "&f=CEDIS,"
                                + Common.SmartStringFormatter("", starter._cedislocation.getLongitude()) + ","
                                + Common.SmartStringFormatter("", starter._cedislocation.getLatitude()) + "&c="
                                + Common.SmartStringFormatter("", _coordsstr), 0);
                        // Waits for the job's jobdone event; state 35 takes the finished job from
                        // the arguments and then checks success.
                        Common.WaitFor("jobdone", ba, this, _j);
                        state = 35;
                        return;
                    case 11:
                        state = 32;
                        if (_j._success) {
                            state = 13;
                            continue;
                        }
                        state = 31;
                        continue;
                    case 13:
                        state = 14;
                        _jp = new JSONParser();
                        _jp.Initialize(_j._getstring());
                        _m = _jp.NextObject();
                        Common.LogImpl("511141148", BA.ObjectToString(_m), 0);
                        continue;
                    case 14:
                        state = 29;
                        // This server answers "OK" in capitals, unlike the "Ok" checked for OSRM;
                        // any other code leaves the table, SECUENCIA and the list as they were.
                        if (_m.Get("code").equals("OK")) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.LogImpl("511141150", "=====   OK", 0);
                        // Marks the route as generated, so the close request clears it.
                        parent._rutagenerada = true;
                        // A count of points; the label shows it minus one as remaining visits, so
                        // 25 shows 24.
                        _puntos = (int) BA.ObjectToNumber(_m.Get("puntos"));
                        // The parameter field is reused for the returned entries, each a map with
                        // id and pos.
                        _coords = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _m.Get("coords"));
                        _duration = BA.ObjectToString(_m.Get("duration"));
                        _distance = BA.ObjectToString(_m.Get("distance"));
                        _mensaje = BA.ObjectToString(_m.Get("mensaje"));
                        // The old order is wiped and every SECUENCIA set to 0 before the new
                        // positions are written, so a client missing from the answer ends with 0
                        // and no waypoint row.
                        starter._skmt.ExecNonQuery("delete from waypoints");
                        starter._skmt.ExecNonQuery("update kmt_info set SECUENCIA = 0");
                        continue;
                    case 17:
                        state = 20;
                        coordStep = 1;
                        coordLimit = _coords.getSize() - 1;
                        _i = 0;
                        state = 36;
                        continue;
                    case 19:
                        {
                            state = 37;
                            _ti = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _coords.Get(_i));
                            // ids carry a one-character prefix before the client code
                            String clientCode = Common.SmartStringFormatter("", BA.ObjectToString(_ti.Get("id")).substring(1));
                            starter._skmt.ExecNonQuery2("update kmt_info set SECUENCIA = ? where CAT_CL_CODIGO = ?",
                                    Common.ArrayToList(new Object[]{_ti.Get("pos"), clientCode}));
                            // The stored index is the position as text; the list query orders by
                            // this column.
                            starter._skmt.ExecNonQuery2("insert into waypoints (codigo, indice) values (?, ?)",
                                    Common.ArrayToList(new Object[]{clientCode,
                                    Common.SmartStringFormatter("", _ti.Get("pos"))}));
                            continue;
                        }
                    case 20:
                        state = 21;
                        // Same query as _b4xpage_appear, so the list built here matches what a
                        // later appear shows.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select codigo, indice, CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_NOEXT from waypoints inner join kmt_info on waypoints.codigo = kmt_info.CAT_CL_CODIGO where gestion = 0 AND CAT_CL_RUTA <> 1000 order by indice"));
                        continue;
                    case 21:
                        state = 28;
                        if (parent._c.getRowCount() > 0) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        parent._c.setPosition(0);
                        // Marks the list as a stored order, so the back key leaves the page.
                        parent._conmapa = true;
                        parent._listview1.Clear();
                        _cs = new CSBuilder();
                        _cs2 = new CSBuilder();
                        parent._entro = BA.NumberToString(3);
                        continue;
                    case 24:
                        state = 27;
                        rowStep = 1;
                        rowLimit = parent._c.getRowCount() - 1;
                        _i = 0;
                        state = 38;
                        continue;
                    case 26:
                        {
                            state = 39;
                            parent._c.setPosition(_i);
                            _cs.Initialize();
                            _cs2.Initialize();
                            CharSequence codeLine = BA.ObjectToCharSequence(_cs.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("codigo"))).PopAll()
                                    .getObject());
                            CSBuilder nameLine = _cs2.Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")));
                            parent._listview1.AddTwoLines(codeLine,
                                    BA.ObjectToCharSequence(nameLine.Color(Colors.RGB(100, 149, 237))
                                    .Append(BA.ObjectToCharSequence(" Calle: ")).Pop()
                                    .Append(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE").trim()
                                    + " " + parent._c.GetString("CAT_CL_NOEXT"))).PopAll().getObject()));
                            continue;
                        }
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = 29;
                        parent._c.Close();
                        Common.LogImpl("511141179",
                                "Distancia total: " + Common.SmartStringFormatter("1.1", Double.parseDouble(_distance) / 1000.0)
                                + " kms, tiempo aprox: " + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0)
                                + " mins. ("
                                + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0 / 60.0)
                                + " hrs)", 0);
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence("Distancia: "
                                + Common.SmartStringFormatter("1.1", Double.parseDouble(_distance) / 1000.0)
                                + " kms, tiempo aprox: "
                                + Common.SmartStringFormatter("1.1", Double.parseDouble(_duration) / 60.0 / 60.0)
                                + " hrs" + Common.SmartStringFormatter("", "\n") + "Visitas restantes: "
                                + Common.SmartStringFormatter("", Integer.valueOf(_puntos - 1))));
                        parent._l_rutainfo.setWidth((int) (parent._root.getWidth() * 0.9));
                        subs._centraetiqueta(ba, parent._l_rutainfo, parent._root.getWidth());
                        parent._l_rutainfo.setVisible(true);
                        parent._l_rutainfo.BringToFront();
                        parent._listview1.setTop((int) (Double.parseDouble(parent._lv1top) + 100.0));
                        continue;
                    case 29:
                        state = 32;
                        continue;
                    case 31:
                        state = 32;
                        Common.LogImpl("511141188", "****************  Error!  ******************", Colors.Red);
                        continue;
                    case 32:
                        state = -1;
                        // Runs on success and failure alike: releases the job and hides the
                        // progress dialog.
                        _j._release();
                        Common.ProgressDialogHide();
                        continue;
                    case 33:
                        state = 10;
                        if (storeIndex < storeCount) {
                            state = 3;
                            _tienda = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) storeGroup.Get(storeIndex));
                        }
                        continue;
                    case 34:
                        state = 33;
                        storeIndex++;
                        continue;
                    case 35:
                        state = 11;
                        _j = (httpjob) result[0];
                        continue;
                    case 36:
                        state = 20;
                        if (coordStep > 0 && _i <= coordLimit || coordStep < 0 && _i >= coordLimit) {
                            state = 19;
                        }
                        continue;
                    case 37:
                        state = 36;
                        _i = _i + 0 + coordStep;
                        continue;
                    case 38:
                        state = 27;
                        if (rowStep > 0 && _i <= rowLimit || rowStep < 0 && _i >= rowLimit) {
                            state = 26;
                        }
                        continue;
                    case 39:
                        state = 38;
                        _i = _i + 0 + rowStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Decides what a close request does; every path ends in state 6 and answers false, so the page
     * stays open and the request is handled here.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        c_clientes parent;

        public ResumableSub_B4XPage_CloseRequest(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("510354691", parent._entro, 0);
                        continue;
                    case 1:
                        state = 6;
                        // A generated route or any client list (_entro "3") goes back to the route
                        // list. The route list only navigates away.
                        if (parent._rutagenerada || parent._entro.equals(BA.NumberToString(3))) {
                            state = 3;
                        } else if (parent._entro.equals(BA.NumberToString(2))) {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // Clearing the stored waypoints also re-runs appear, which puts the page
                        // back in the route-list state.
                        parent._b_limpiarruta_click();
                        parent._l_rutainfo.setText(BA.ObjectToCharSequence(""));
                        parent._rutagenerada = false;
                        continue;
                    case 5:
                        state = 6;
                        // From the route list, the app goes to the main page.
                        b4xpages._showpage(ba, "Principal");
                        continue;
                    case 6:
                        state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Goes through the clients in _distorderedmap in distance order and asks OSRM, one request at
     * a time, for road distance and time from the current position. Each answer rewrites that
     * client's second line, and the list is rebuilt after each one. At most seven clients are
     * asked about, and fewer when no position can be found.
     */
    public static class ResumableSub_b_GetDirs_Click extends BA.ResumableSub {
        BA.IterableList listKeys;
        BA.IterableList distKeys;
        int listKeyCount;
        int distKeyCount;
        int listKeyIndex;
        int distKeyIndex;
        Map _m2 = null;
        /**
         * Count of clients handled so far; it caps the requests at seven and is set to 8 to stop
         * them.
         */
        int _f = 0;
        Object _k = null;
        /**
         * Distance key of the current client as text; it is sent as the request id and comes back
         * to find the entry.
         */
        String _distancia2 = "";
        String _thisloc1 = "";
        /**
         * Current position as "lon,lat"; "0,0" means none is known.
         */
        String _locactual = "";
        List _r = null;
        int _tid = 0;
        Map _tmap = null;
        String _tempndd = "";
        int _indexd = 0;
        Map _estecliente = null;
        Map _m3 = null;
        c_clientes parent;

        public ResumableSub_b_GetDirs_Click(c_clientes parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.ProgressDialogShow(ba,
                                BA.ObjectToCharSequence("Calculando distancias y tiempos ..."));
                        _m2 = new Map();
                        _f = 0;
                        continue;
                    case 1:
                        state = 30;
                        distKeys = parent._distorderedmap._getkeys();
                        distKeyIndex = 0;
                        distKeyCount = distKeys.getSize();
                        state = 31;
                        continue;
                    case 3:
                        state = 4;
                        _m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        // The stored distancia equals the key, since the tap handler stored each
                        // client under its own bumped distance.
                        _distancia2 = BA.ObjectToString(_m2.Get("distancia"));
                        _thisloc1 = BA.ObjectToString(_m2.Get("ubicacion"));
                        _locactual = BA.NumberToString(tracker._uugcoords.getLongitude()) + ","
                                + BA.NumberToString(tracker._uugcoords.getLatitude());
                        continue;
                    case 4:
                        state = 11;
                        // A position of exactly 0,0 means none is known; the first row of hist_gps
                        // is used instead, longitude first.
                        if (_locactual.equals("0,0")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // fall back to the stored GPS history
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("select * from hist_gps"));
                        continue;
                    case 7:
                        state = 10;
                        if (parent._c.getRowCount() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._c.setPosition(0);
                        _locactual = parent._c.GetString("hglon") + "," + parent._c.GetString("hglat");
                        continue;
                    case 10:
                        state = 11;
                        parent._c.Close();
                        continue;
                    case 11:
                        state = 12;
                        _f++;
                        continue;
                    case 12:
                        state = 29;
                        // Requests are made only while _f is below 8; _f reaches 1 on the first
                        // client, so only the first seven clients get road figures.
                        if (_f < 8) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        // Still "0,0" after the history lookup: a toast is shown and _f is set to
                        // 8. This client's request is still made, and every later one is skipped.
                        if (_locactual.equals("0,0")) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo obtener la ubicacion actual!!"), true);
                        _f = 8;
                        continue;
                    case 18:
                        state = 19;
                        Common.LogImpl("510813463",
                                "locActual: " + Common.SmartStringFormatter("", _locactual) + ", thisLoc1: "
                                + Common.SmartStringFormatter("", _thisloc1), 0);
                        // Waits for the sub to finish and resumes in state 33 with its result
                        // list.
                        Common.WaitFor("complete", ba, this,
                                parent._distanciaentrecoords(_distancia2, _locactual, _thisloc1));
                        state = 33;
                        return;
                    case 19:
                        state = 24;
                        if (_indexd > -1) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 24;
                        // Cuts the old "Distancia: ..." tail so the road figures replace it; if
                        // the marker is absent, as after an earlier rewrite, the new text is added
                        // to the whole line.
                        _tempndd = _tempndd.substring(0, _indexd);
                        continue;
                    case 24:
                        state = 25;
                        Common.LogImpl("510813472", _tempndd, 0);
                        // The time shown is twice the one-way duration. Example: 2500 m and 600 s
                        // give "Dist: 2.5 kms, Tiempo aprox: 20 min.".
                        _tempndd = _tempndd + "Dist: "
                                + Common.SmartStringFormatter("1.1", BA.ObjectToNumber(_r.Get(1)) / 1000.0)
                                + " kms, Tiempo aprox: "
                                + Common.SmartStringFormatter("1.0", BA.ObjectToNumber(_r.Get(2)) * 2.0 / 60.0)
                                + " min.";
                        _estecliente = Common.createMap(new Object[]{"distancia", _distancia2, "ubicacion",
                                _tmap.Get("ubicacion"), "codigo", _tmap.Get("codigo"), "nomDirDist", _tempndd});
                        // Stored under _tid, the same key the request was made for, with the new
                        // second line.
                        parent._distorderedmap._put(_tid, _estecliente.getObject());
                        // The list is rebuilt after every answer, so the figures appear client by
                        // client.
                        parent._listview1.Clear();
                        _m3 = new Map();
                        continue;
                    case 25:
                        state = 28;
                        listKeys = parent._distorderedmap._getkeys();
                        listKeyIndex = 0;
                        listKeyCount = listKeys.getSize();
                        state = 34;
                        continue;
                    case 27:
                        state = 35;
                        _m3 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_k));
                        parent._listview1.AddTwoLines(BA.ObjectToCharSequence(_m3.Get("codigo")),
                                BA.ObjectToCharSequence(_m3.Get("nomDirDist")));
                        continue;
                    case 28:
                        state = 29;
                        continue;
                    case 29:
                        state = 32;
                        continue;
                    case 30:
                        state = -1;
                        // Reached after the last key; hides the progress dialog.
                        Common.ProgressDialogHide();
                        continue;
                    case 31:
                        state = 30;
                        if (distKeyIndex < distKeyCount) {
                            state = 3;
                            _k = distKeys.Get(distKeyIndex);
                        }
                        continue;
                    case 32:
                        state = 31;
                        distKeyIndex++;
                        continue;
                    case 33:
                        state = 19;
                        _r = (List) result[0];
                        Common.LogImpl("510813465",
                                "R: " + Common.SmartStringFormatter("", _r.Get(0)) + " - "
                                + Common.SmartStringFormatter("", _r.Get(1)) + " - "
                                + Common.SmartStringFormatter("", _r.Get(2)), Colors.Green);
                        // The returned id is the distance key that was sent, read back as a
                        // number.
                        _tid = (int) BA.ObjectToNumber(_r.Get(0));
                        _tmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) parent._distorderedmap._get(_tid));
                        Common.LogImpl("510813468",
                                "|" + BA.NumberToString(_tid) + "| - "
                                + BA.ObjectToString(parent._distorderedmap._get(_tid)), Colors.Blue);
                        _tempndd = BA.ObjectToString(_tmap.Get("nomDirDist"));
                        // Position of the old distance marker in the second line, or -1 when it is
                        // absent.
                        _indexd = _tempndd.indexOf("Distancia:");
                        continue;
                    case 34:
                        state = 28;
                        if (listKeyIndex < listKeyCount) {
                            state = 27;
                            _k = listKeys.Get(listKeyIndex);
                        }
                        continue;
                    case 35:
                        state = 34;
                        listKeyIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
