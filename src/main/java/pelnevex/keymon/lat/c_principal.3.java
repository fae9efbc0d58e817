package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * This is the main page controller. It rebuilds the route dashboard from the local database in
 * starter._skmt and publishes the figures to the main page's fields.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public B4XViewWrapper _root = null;
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _f1 = null;
    public SQL.CursorWrapper _f2 = null;
    public ButtonWrapper _cargar = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public SQL.CursorWrapper _l = null;
    public LabelWrapper _l_aliquidar = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_montosalida = null;
    public LabelWrapper _l_ctast = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public LabelWrapper _l_porvisitar = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    public String _ejecutando = "";
    public String _inve = "";
    public LabelWrapper _l_montoe = null;
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public String _ruta_t = "";
    public List _reqs = null;
    public PanelWrapper _p_principal = null;
    public LabelWrapper _l_rutasp = null;
    public LabelWrapper _l_rechazo = null;
    public LabelWrapper _label9 = null;
    public ButtonWrapper _b_check = null;
    public ButtonWrapper _b_venta_emp = null;
    public escposprinter _printer1 = null;
    public ButtonWrapper _b_imp_inventario = null;
    public LabelWrapper _l_numtickets = null;

    /**
     * This runs every time the page appears. It reclassifies NOVENTA clients, refreshes the
     * labels, copies REPARTO into RECHAZOS and VENTAS, recomputes the amounts, and reconnects the
     * printer. All state is rebuilt here, so repeated appearances recompute everything from the
     * tables.
     */
    public String _b4xpage_appear() throws Exception {
        _c = new SQL.CursorWrapper();
        // The check is for at least one ENTREGA row among the CUENTAA clients. When it passes,
        // every non-ENTREGA row for all CUENTAA clients is deleted, not only for the clients that
        // have the ENTREGA row.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT * FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA' AND NV_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                .getRowCount() > 0) {
            starter._skmt.ExecNonQuery("delete from NOVENTA where NV_MOTIVO <> 'ENTREGA' AND NV_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
        }
        _c = new SQL.CursorWrapper();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT * FROM NOVENTA"))).getRowCount() > 0) {
            // This must run before the gestion 3 update. A client with both ENTREGA and other
            // NOVENTA rows is first set to 2 and then overwritten with 3.
            starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO = 'ENTREGA')");
        }
        _c = new SQL.CursorWrapper();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"))).getRowCount() > 0) {
            // gestion 3 marks clients with any non-ENTREGA NOVENTA row, and gestion 0 marks
            // clients not yet handled. The counts further down rely on these three values.
            starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA WHERE NV_MOTIVO <> 'ENTREGA')");
        }
        _b_check.setVisible(false);
        subs._centrapanel(ba, _p_principal, _root.getWidth());
        // The flags are reset only when _ejecutando is "0". Otherwise their current values carry
        // over to this appearance.
        if (_ejecutando.equals(BA.NumberToString(0))) {
            _listo1 = BA.NumberToString(0);
            _listo2 = BA.NumberToString(0);
            _listo3 = BA.NumberToString(0);
            _listo4 = BA.NumberToString(0);
            _listo5 = BA.NumberToString(0);
            _inve = BA.NumberToString(0);
            _img2.setVisible(false);
        }
        _l_ruta.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
        if ((_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select rutaa from rutaa"))).getRowCount() > 0) {
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("RUTAA")));
        }
        _f.Close();
        // "0" stands both for no RUTAA row and for a stored route of 0, and both are treated as no
        // route loaded.
        if (_l_ruta.getText().equals(BA.NumberToString(0))) {
            _l_ruta.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_rutasp.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_numtickets.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
        } else {
            // Comma-separated list of the routes being served
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select distinct CAT_CL_RUTA from kmt_info WHERE CAT_CL_RUTA <> 1000 order by CAT_CL_RUTA"));
            _l_rutasp.setText(BA.ObjectToCharSequence(""));
            // This builds a comma-separated route list, for example "101, 102, 105". Route 1000 is
            // left out here and in the visit counts.
            int last = _f.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                _f.setPosition(i);
                if (i == 0) {
                    _l_rutasp.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
                } else {
                    _l_rutasp.setText(BA.ObjectToCharSequence(_l_rutasp.getText() + ", " + _f.GetString("CAT_CL_RUTA")));
                }
            }
            _f.Close();
            SQL.CursorWrapper cursorTickets = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select COUNT(distinct HVD_NUM_TICKET) AS TICKET from HIST_VENTAS"));
            // COUNT always returns exactly one row, so position 0 is always valid.
            cursorTickets.setPosition(0);
            _l_numtickets.setText(BA.ObjectToCharSequence(Integer.valueOf(cursorTickets.GetInt("TICKET"))));
        }
        // DateTime's date format is shared across the whole app, so this also changes the format
        // of every later DateTime.Date call elsewhere.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("Select count(*) as CUANTOS from kmt_info"))).setPosition(0);
        // count(*) always yields one row. _cuantos is compared as text, so "0" means kmt_info is
        // empty.
        if (_b.getRowCount() > 0) {
            _cuantos = _b.GetString("CUANTOS");
        }
        (_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // _d counts clients outside route 1000 still at gestion 0. _e counts all clients outside
        // route 1000.
        _b.Close();
        (_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000")))
                .setPosition(0);
        // Loading and upload buttons are hidden and the connect button is shown on every
        // appearance.
        _cargar.setVisible(false);
        _subir.setVisible(false);
        _connecta.setVisible(true);
        // With no clients loaded, every amount label is forced to 0 and only the visit counts are
        // read.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosc.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosn.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _drop = 0.0;
            _l_montosalida.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _efectiva = 0.0;
            _l_montoe.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_ctast.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_d.getRowCount() > 0) {
                _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            }
            _l_porvisitar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_e.getRowCount() > 0) {
                _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            }
            _d.Close();
            _e.Close();
        } else {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_DIA  from hist_ventas where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_ESTATUS = 1 "));
            // SUM over no matching rows returns NULL rather than 0, which is why the result is
            // checked for null before it is parsed.
            _f1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(hvd_costo_tot) as MONTO_TOTAL_DIA from hist_ventas2 where hvd_cliente in (select cat_cl_codigo from kmt_info ) AND HVD_RECHAZO = 0"));
            _f2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select sum(REP_COSTO_TOT) as MONTO_REC_DIA FROM REPARTO where REP_cliente in (Select cat_cl_codigo from kmt_info)"));
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CUANTOS from noventa where nv_motivo <> 'ENTREGA' and NV_CLIENTE <> 63403"));
            _l = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select count(DISTINCT NV_CLIENTE) as CLIENTES_DIA from noventa where nv_motivo = 'ENTREGA' and NV_CLIENTE <> 63403"));
            _f2.setPosition(0);
            BA.NumberToString(0);
            if (_f2.GetString("MONTO_REC_DIA") != null) {
                _f2.GetString("MONTO_REC_DIA");
            }
            _c.setPosition(0);
            _b.setPosition(0);
            _l.setPosition(0);
            _f1.setPosition(0);
            _l_aliquidar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_f1.getRowCount() > 0) {
                _l_aliquidar.setText(BA.ObjectToCharSequence(_to_number_vb(_f1.GetString("MONTO_TOTAL_DIA"))));
            }
            _l_montoe.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            _l_cuantosc.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_l.getRowCount() > 0) {
                _l_cuantosc.setText(BA.ObjectToCharSequence(_l.GetString("CLIENTES_DIA")));
            }
            _l_cuantosn.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_b.getRowCount() > 0) {
                _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            }
            // Rounding is to two decimals, for example 1234.5678 becomes 1234.57.
            if (_f1.GetString("MONTO_TOTAL_DIA") != null) {
                _l_montosalida.setText(BA.ObjectToCharSequence(Double.valueOf(Common.Round2(Double.parseDouble(_f1.GetString("MONTO_TOTAL_DIA")),
                        2))));
            }
            _l_ctast.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_d.getRowCount() > 0) {
                _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            }
            _l_porvisitar.setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
            if (_e.getRowCount() > 0) {
                _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            }
            _c.Close();
            _b.Close();
            _c.Close();
        }
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"))).setPosition(0);
        // The value is "0" when CAT_ALMACEN is empty. The main page receives the same value.
        _almacen = BA.NumberToString(0);
        if (_c.getRowCount() > 0) {
            _almacen = _c.GetString("ID_ALMACEN");
        }
        b4xpages._mainpage(ba)._almacen = _almacen;
        _c.Close();
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HGDATE, HGLAT, HGLON from HIST_GPS"))).getRowCount() > 0) {
            int last = _c.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                _c.setPosition(i);
                (_cmd = new dbrequestmanager._dbcommand()).Initialize();
                _cmd.Name = "insert_gps_actual_REP";
                _cmd.Parameters = new Object[]{_c.GetString("hgdate"), _c.GetString("hglat"), _c.GetString("hglon"),
                        _usuario};
            }
        }
        _bu._initialize(ba);
        _batterystatus = _bu._getbatteryinformation();
        b4xpages._mainpage(ba)._batt = _batterystatus[0];
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select usuario from usuarioa"))).setPosition(0);
        // Only the first row of usuarioa is read.
        _usuario = _c.GetString("USUARIO");
        _c.Close();
        (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select RUTAA from RUTAA"))).setPosition(0);
        // The value is "0" when RUTAA has no row, which matches the check on _l_ruta above.
        _ruta_t = BA.NumberToString(0);
        if (_c.getRowCount() > 0) {
            _ruta_t = _c.GetString("RUTAA");
        }
        b4xpages._mainpage(ba)._rutapreventa = _ruta_t;
        _c.Close();
        // The request list starts empty on every appearance.
        _reqs.Initialize();
        // Copy rejected delivery lines into RECHAZOS
        SQL.CursorWrapper rechazoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"1\" and REP_CANT > 0"));
        // RECHAZOS is emptied only when REPARTO has rejected rows. When there are none, the
        // previous RECHAZOS contents stay as they were. SQLite reads the double-quoted "1" as the
        // string '1' only because no column has that name.
        if (rechazoCursor.getRowCount() > 0) {
            starter._skmt.ExecNonQuery("delete from RECHAZOS");
            int last = rechazoCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoCursor.setPosition(i);
                starter._skmt.ExecNonQuery2("insert into RECHAZOS(R_FECHA, R_CLIENTE, R_CLI_ORIG, R_PRODID, R_CANT, R_RECHAZO, R_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '1' and REP_CANT > 0",
                        Common.ArrayToList(new String[]{
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_CLI_ORIG")),
                                Common.SmartStringFormatter("", rechazoCursor.GetString("REP_PRODID"))}));
            }
        }
        // Copy delivered lines into VENTAS
        SQL.CursorWrapper ventaCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from REPARTO where REP_RECHAZO = \"0\" and REP_CANT > 0"));
        // The same rule applies to VENTAS: it is replaced only when REPARTO has delivered rows,
        // and otherwise kept.
        if (ventaCursor.getRowCount() > 0) {
            starter._skmt.ExecNonQuery("delete from VENTAS");
            int last = ventaCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                ventaCursor.setPosition(i);
                starter._skmt.ExecNonQuery2("insert into VENTAS(V_FECHA, V_CLIENTE, V_CLI_ORIG, V_PRODID, V_CANT, V_RECHAZO, V_PRECIO) select REP_FECHA, REP_CLIENTE, REP_CLI_ORIG, REP_PRODID, REP_CANT, REP_RECHAZO, REP_PRECIO from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID = ? and REP_RECHAZO = '0' and REP_CANT > 0",
                        Common.ArrayToList(new String[]{
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_CLIENTE")),
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_CLI_ORIG")),
                                Common.SmartStringFormatter("", ventaCursor.GetString("REP_PRODID"))}));
            }
        }
        starter._envia_ultima_gps();
        Map entregados = subs._traeentregados(ba);
        subs._traerechazados(ba);
        Map vendidos = subs._traevendidos(ba);
        // This overwrites the value set for _l_aliquidar earlier in the method. The label finally
        // shows the delivered "monto" plus the sold "monto".
        _l_aliquidar.setText(BA.ObjectToCharSequence(Double.valueOf(BA.ObjectToNumber(entregados.Get("monto"))
                + BA.ObjectToNumber(vendidos.Get("monto")))));
        // Lines without rejected quantity are not rejected
        SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT ifnull(HVD_RECHAZOCANT,0), HVD_RECHAZO, CONSECUTIVO FROM HIST_VENTAS"));
        if (histCursor.getRowCount() > 0) {
            int last = histCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                histCursor.setPosition(i);
                starter._skmt.ExecNonQuery2("Update HIST_VENTAS set HVD_RECHAZO = '0'  WHERE CONSECUTIVO = ? and (HVD_RECHAZOCANT = 0 OR HVD_RECHAZOCANT IS NULL)",
                        Common.ArrayToList(new String[]{histCursor.GetString("CONSECUTIVO")}));
            }
        }
        histCursor.Close();
        // Rejected amount, pieces, net of re-ordered quantity
        SQL.CursorWrapper rechazoPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' ORDER BY HVD_PROID "));
        // The running total is kept as a string and reparsed on each pass. Each line adds unit
        // cost × (rejected − re-ordered). For example, HVD_COSTO_TOT 100, HVD_CANT 10,
        // HVD_RECHAZOCANT 4 and PE_CANT 1 give 100 / 10 × (4 − 1) = 30.
        String montoRechazoPiezas = BA.NumberToString(0);
        if (rechazoPiezasCursor.getRowCount() > 0) {
            int last = rechazoPiezasCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoPiezasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoPiezasCursor.GetString("CONSECUTIVO"))}));
                String pedidoCant;
                // SUM wrapped in IFNULL always returns one row, so the 0 fallback applies only if
                // that ever changes.
                if (pedidoCursor.getRowCount() > 0) {
                    pedidoCursor.setPosition(0);
                    pedidoCant = pedidoCursor.GetString("PE_CANT");
                } else {
                    pedidoCant = BA.NumberToString(0);
                }
                Common.LogImpl("514352641", rechazoPiezasCursor.GetString("HVD_RECHAZOCANT") + " - " + pedidoCant, 0);
                montoRechazoPiezas = BA.NumberToString(Double.parseDouble(montoRechazoPiezas) + Double.parseDouble(rechazoPiezasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoPiezasCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(rechazoPiezasCursor.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(pedidoCant)));
                pedidoCursor.Close();
            }
        }
        // A line with zero HVD_CANT and zero cost gives 0 / 0 = NaN. NaN carries through every
        // later addition, so this check resets the whole total to 0, not just that line.
        if (montoRechazoPiezas.equals("NaN")) {
            montoRechazoPiezas = BA.NumberToString(0);
        }
        Common.LogImpl("514352648", montoRechazoPiezas, -65536);
        rechazoPiezasCursor.Close();
        // Rejected amount, boxes, net of re-ordered quantity
        SQL.CursorWrapper rechazoCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        // This stays 0 when there are no rejected box lines.
        double montoRechazoCajas;
        if (rechazoCajasCursor.getRowCount() > 0) {
            int last = rechazoCajasCursor.getRowCount() - 1;
            montoRechazoCajas = 0.0;
            for (int i = 0; i <= last; i++) {
                rechazoCajasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoCajasCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // For box lines, cost is divided by CANTC, and the net rejected quantity is
                // divided by the product's conversion factor. For example, COSTO 600, CANTC 2,
                // RECHAZOCANT 24, PE_CANT 0 and conversion 12 give 600 / 2 × (24 / 12) = 600. The
                // running total is rounded to two decimals on every pass, so rounding builds up
                // line by line. Grouping is off so that parseDouble can read the formatted text
                // back.
                montoRechazoCajas = Double.parseDouble(Common.NumberFormat2(montoRechazoCajas + Double.parseDouble(rechazoCajasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoCajasCursor.GetString("CANTC"))
                        * ((Double.parseDouble(rechazoCajasCursor.GetString("HVD_RECHAZOCANT"))
                        - Double.parseDouble(pedidoCursor.GetString("PE_CANT")))
                        / Double.parseDouble(subs._traeconversion(ba, rechazoCajasCursor.GetString("HVD_PROID")))), 0, 2, 2,
                        false));
                pedidoCursor.Close();
            }
        } else {
            montoRechazoCajas = 0.0;
        }
        // A zero CANTC with zero cost gives NaN, which resets the whole box total to 0.
        if (Double.isNaN(montoRechazoCajas)) {
            montoRechazoCajas = 0.0;
        }
        Common.LogImpl("514352670", BA.NumberToString(montoRechazoCajas), 0);
        rechazoCajasCursor.Close();
        // Total rejected amount, pieces
        SQL.CursorWrapper rechazoPiezasTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
        String montoRechazoPiezasTotal = BA.NumberToString(0);
        if (rechazoPiezasTotalCursor.getRowCount() > 0) {
            int last = rechazoPiezasTotalCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoPiezasTotalCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoPiezasTotalCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // This total is not net of re-orders: unit cost × full rejected quantity, for
                // example 100 / 10 × 4 = 40. The PEDIDO row it reads plays no part in the sum.
                montoRechazoPiezasTotal = BA.NumberToString(Double.parseDouble(montoRechazoPiezasTotal) + Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_CANT"))
                        * Double.parseDouble(rechazoPiezasTotalCursor.GetString("HVD_RECHAZOCANT")));
                pedidoCursor.Close();
            }
        }
        if (montoRechazoPiezasTotal.equals("NaN")) {
            montoRechazoPiezasTotal = BA.NumberToString(0);
        }
        rechazoPiezasTotalCursor.Close();
        Common.LogImpl("514352694", montoRechazoPiezasTotal, 0);
        // Total rejected amount, boxes
        SQL.CursorWrapper rechazoCajasTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        String montoRechazoCajasTotal = BA.NumberToString(0);
        if (rechazoCajasTotalCursor.getRowCount() > 0) {
            int last = rechazoCajasTotalCursor.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                rechazoCajasTotalCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", rechazoCajasTotalCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // This is the box counterpart of the gross rejected amount: cost / CANTC ×
                // (rejected / conversion), with no re-order deduction.
                montoRechazoCajasTotal = BA.NumberToString(Double.parseDouble(montoRechazoCajasTotal) + Double.parseDouble(rechazoCajasTotalCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(rechazoCajasTotalCursor.GetString("CANTC"))
                        * (Double.parseDouble(rechazoCajasTotalCursor.GetString("HVD_RECHAZOCANT"))
                        / Double.parseDouble(subs._traeconversion(ba, rechazoCajasTotalCursor.GetString("HVD_PROID")))));
                pedidoCursor.Close();
            }
        }
        if (montoRechazoCajasTotal.equals("NaN")) {
            montoRechazoCajasTotal = BA.NumberToString(0);
        }
        rechazoCajasTotalCursor.Close();
        Common.LogImpl("514352714", montoRechazoCajasTotal, 0);
        // The gross rejected total is only logged and never displayed.
        Common.LogImpl("514352715", BA.NumberToString(Double.parseDouble(montoRechazoCajasTotal) + Double.parseDouble(montoRechazoPiezasTotal)), 0);
        // Delivered amount, pieces
        SQL.CursorWrapper ventaPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' "));
        // Piece amounts are summed row by row with two-decimal rounding on each step. Box amounts
        // are summed in SQL without that rounding.
        double montoVentaPiezas;
        if (ventaPiezasCursor.getRowCount() > 0) {
            int last = ventaPiezasCursor.getRowCount() - 1;
            montoVentaPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                ventaPiezasCursor.setPosition(i);
                montoVentaPiezas = Double.parseDouble(Common.NumberFormat2(montoVentaPiezas
                        + Double.parseDouble(ventaPiezasCursor.GetString("HVD_COSTO_TOT")), 0, 2, 2, false));
            }
        } else {
            montoVentaPiezas = 0.0;
        }
        Common.LogImpl("514352741", BA.NumberToString(montoVentaPiezas), 0);
        ventaPiezasCursor.Close();
        // Delivered amount, boxes
        SQL.CursorWrapper ventaCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(HVD_COSTO_TOT),0) AS HVD_COSTO_TOT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '1' "));
        double montoVentaCajas;
        if (ventaCajasCursor.getRowCount() > 0) {
            ventaCajasCursor.setPosition(0);
            montoVentaCajas = Double.parseDouble(ventaCajasCursor.GetString("HVD_COSTO_TOT"));
        } else {
            montoVentaCajas = 0.0;
        }
        Common.LogImpl("514352753", BA.NumberToString(montoVentaCajas), 0);
        ventaCajasCursor.Close();
        // All re-ordered amounts in PEDIDO count as delivered, whichever client they belong to.
        SQL.CursorWrapper pedidoTotalCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(PE_COSTO_TOT),0) AS PE_COSTO_TOT from PEDIDO "));
        double montoPedido;
        if (pedidoTotalCursor.getRowCount() > 0) {
            pedidoTotalCursor.setPosition(0);
            montoPedido = Double.parseDouble(pedidoTotalCursor.GetString("PE_COSTO_TOT"));
        } else {
            montoPedido = 0.0;
        }
        Common.LogImpl("514352762", BA.NumberToString(montoPedido), 0);
        pedidoTotalCursor.Close();
        // Delivered part of partially rejected lines, pieces
        SQL.CursorWrapper parcialPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0' "));
        double montoParcialPiezas;
        if (parcialPiezasCursor.getRowCount() > 0) {
            int last = parcialPiezasCursor.getRowCount() - 1;
            montoParcialPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialPiezasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialPiezasCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // This is the delivered part of a partially rejected line: unit cost × (ordered −
                // rejected). With 100 / 10 × (10 − 4) = 60, it pairs with the 40 counted by the
                // rejected-pieces total for the same line, which adds up to the line's full 100.
                montoParcialPiezas += Double.parseDouble(parcialPiezasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialPiezasCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(parcialPiezasCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialPiezasCursor.GetString("HVD_RECHAZOCANT")));
                pedidoCursor.Close();
            }
        } else {
            montoParcialPiezas = 0.0;
        }
        // NaN from a zero HVD_CANT line resets the whole partial total to 0.
        if (Double.isNaN(montoParcialPiezas)) {
            montoParcialPiezas = 0.0;
        }
        String montoParcialPiezasText = BA.NumberToString(montoParcialPiezas);
        Common.LogImpl("514352783", montoParcialPiezasText, -65536);
        parcialPiezasCursor.Close();
        // Delivered part of partially rejected lines, boxes
        SQL.CursorWrapper parcialCajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT,IFNULL(CANTC,0) AS CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '1' "));
        double montoParcialCajas;
        if (parcialCajasCursor.getRowCount() > 0) {
            int last = parcialCajasCursor.getRowCount() - 1;
            montoParcialCajas = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialCajasCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ?  AND CONSECUTIVO = ?",
                        new String[]{
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialCajasCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                // This is the same delivered share for box lines, scaled like the rejected-boxes
                // formula: cost / CANTC × ((HVD_CANT − rejected) / conversion).
                montoParcialCajas += Double.parseDouble(parcialCajasCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialCajasCursor.GetString("CANTC"))
                        * ((Double.parseDouble(parcialCajasCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialCajasCursor.GetString("HVD_RECHAZOCANT")))
                        / Double.parseDouble(subs._traeconversion(ba, parcialCajasCursor.GetString("HVD_PROID"))));
                pedidoCursor.Close();
            }
        } else {
            montoParcialCajas = 0.0;
        }
        if (Double.isNaN(montoParcialCajas)) {
            montoParcialCajas = 0.0;
        }
        Common.LogImpl("514352799", BA.NumberToString(montoParcialCajas), 0);
        parcialCajasCursor.Close();
        // Delivered amount for clients with a completed delivery
        SQL.CursorWrapper entregadoPiezasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select HVD_COSTO_TOT, HVD_CANT from HIST_VENTAS where HVD_RECHAZO = '0' and BCAJAS = '0' AND HVD_CLIENTE IN (SELECT CAT_CL_CODIGO from kmt_info WHERE gestion = 2)"));
        // Only clients with gestion 2, meaning those with an ENTREGA record, count here.
        double montoEntregadoPiezas;
        if (entregadoPiezasCursor.getRowCount() > 0) {
            int last = entregadoPiezasCursor.getRowCount() - 1;
            montoEntregadoPiezas = 0.0;
            for (int i = 0; i <= last; i++) {
                entregadoPiezasCursor.setPosition(i);
                montoEntregadoPiezas = Double.parseDouble(Common.NumberFormat2(montoEntregadoPiezas
                        + Double.parseDouble(entregadoPiezasCursor.GetString("HVD_COSTO_TOT")), 0, 2, 2, false));
                Double.parseDouble(entregadoPiezasCursor.GetString("HVD_CANT"));
            }
        } else {
            montoEntregadoPiezas = 0.0;
        }
        Common.LogImpl("514352814", BA.NumberToString(montoEntregadoPiezas), 0);
        entregadoPiezasCursor.Close();
        SQL.CursorWrapper pedidoEntregadoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(SUM(PE_COSTO_TOT),0) AS PE_COSTO_TOT, IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO "));
        double montoPedidoEntregado;
        if (pedidoEntregadoCursor.getRowCount() > 0) {
            pedidoEntregadoCursor.setPosition(0);
            montoPedidoEntregado = Double.parseDouble(pedidoEntregadoCursor.GetString("PE_COSTO_TOT"));
            Double.parseDouble(pedidoEntregadoCursor.GetString("PE_CANT"));
        } else {
            montoPedidoEntregado = 0.0;
        }
        Common.LogImpl("514352836", BA.NumberToString(montoPedidoEntregado), 0);
        pedidoEntregadoCursor.Close();
        SQL.CursorWrapper parcialEntregadoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, IFNULL(HVD_CANT,0) AS HVD_CANT, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_PROID, HVD_CLIENTE, CONSECUTIVO from HIST_VENTAS where HVD_RECHAZO = '1' and BCAJAS = '0'  AND HVD_CLIENTE IN (SELECT CAT_CL_CODIGO from kmt_info WHERE gestion = 2) "));
        // This is limited to gestion 2 clients, like the delivered-pieces sum above.
        double montoParcialEntregado;
        if (parcialEntregadoCursor.getRowCount() > 0) {
            int last = parcialEntregadoCursor.getRowCount() - 1;
            montoParcialEntregado = 0.0;
            for (int i = 0; i <= last; i++) {
                parcialEntregadoCursor.setPosition(i);
                SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("select IFNULL(SUM(PE_CANT),0) AS PE_CANT from PEDIDO where PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("HVD_CLIENTE")),
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("HVD_PROID")),
                                Common.SmartStringFormatter("", parcialEntregadoCursor.GetString("CONSECUTIVO"))}));
                pedidoCursor.setPosition(0);
                String detalle = parcialEntregadoCursor.GetString("HVD_COSTO_TOT") + " / " + parcialEntregadoCursor.GetString("HVD_CANT") + " * "
                        + parcialEntregadoCursor.GetString("HVD_RECHAZOCANT") + " - " + pedidoCursor.GetString("PE_CANT");
                Common.LogImpl("514352847", detalle, -16776961);
                String pedidoCant = pedidoCursor.GetString("PE_CANT");
                Common.LogImpl("514352848", pedidoCant, -16776961);
                montoParcialEntregado += Double.parseDouble(parcialEntregadoCursor.GetString("HVD_COSTO_TOT"))
                        / Double.parseDouble(parcialEntregadoCursor.GetString("HVD_CANT"))
                        * (Double.parseDouble(parcialEntregadoCursor.GetString("HVD_CANT"))
                        - Double.parseDouble(parcialEntregadoCursor.GetString("HVD_RECHAZOCANT")));
                Double.parseDouble(parcialEntregadoCursor.GetString("HVD_CANT"));
                Double.parseDouble(parcialEntregadoCursor.GetString("HVD_RECHAZOCANT"));
                Common.LogImpl("514352851", BA.NumberToString(montoParcialEntregado), 0);
                pedidoCursor.Close();
            }
        } else {
            montoParcialEntregado = 0.0;
        }
        if (Double.isNaN(montoParcialEntregado)) {
            montoParcialEntregado = 0.0;
        }
        String montoParcialEntregadoText = BA.NumberToString(montoParcialEntregado);
        Common.LogImpl("514352856", montoParcialEntregadoText, -65536);
        parcialEntregadoCursor.Close();
        // The rejected label shows the two re-order-net amounts. The gross totals above only reach
        // the log.
        _l_rechazo.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(montoRechazoPiezas) + montoRechazoCajas, 0, 2, 2, false)));
        // The delivered label adds five sums: whole delivered piece lines, whole delivered box
        // lines, all re-orders in PEDIDO, and the delivered parts of partially rejected piece and
        // box lines.
        _l_montoe.setText(BA.ObjectToCharSequence(Common.NumberFormat2(montoVentaPiezas + montoVentaCajas + montoPedido + montoParcialPiezas + montoParcialCajas, 0, 2,
                2, false)));
        SQL.CursorWrapper totalVentasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT IFNULL(SUM(HVD_COSTO_TOT),0) AS HVD_COSTO_TOT FROM HIST_VENTAS"));
        totalVentasCursor.setPosition(0);
        SQL.CursorWrapper visitadosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion <> 0"));
        visitadosCursor.setPosition(0);
        SQL.CursorWrapper entregasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion = 2"));
        entregasCursor.setPosition(0);
        SQL.CursorWrapper rechazosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("SELECT count(*) as cuenta FROM kmt_info where gestion = 3"));
        rechazosCursor.setPosition(0);
        // This amount covers only clients with gestion 2, plus every PEDIDO row, plus their
        // partially delivered piece lines. It has no box-line term.
        b4xpages._mainpage(ba)._monto_entregadoactual = Common.NumberFormat2(montoEntregadoPiezas + montoPedidoEntregado + montoParcialEntregado, 0, 2, 2, false);
        b4xpages._mainpage(ba)._clientesvisitados = _l_montoe.getText();
        b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
        b4xpages._mainpage(ba)._clientesrechazo = _l_cuantosn.getText();
        b4xpages._mainpage(ba)._clientestotal = _l_porvisitar.getText();
        // This is the gross sum of every HIST_VENTAS line, rejected or not, rounded to two
        // decimals.
        b4xpages._mainpage(ba)._montoactual = BA.NumberToString(Common.Round2(Double.parseDouble(totalVentasCursor.GetString("HVD_COSTO_TOT")),
                2));
        b4xpages._mainpage(ba)._porvisitar = _l_ctast.getText();
        b4xpages._mainpage(ba)._visitadostotales = visitadosCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._entregas = entregasCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._rechazos = rechazosCursor.GetString("cuenta");
        b4xpages._mainpage(ba)._montoentregado = _l_montoe.getText();
        b4xpages._mainpage(ba)._montorechazado = _l_rechazo.getText();
        // The request manager is re-created on every appearance with the main page's current
        // server.
        _reqmanager._initialize(ba, this, b4xpages._mainpage(ba)._server);
        // The amount is shown only when no client outside route 1000 is still at gestion 0 and at
        // least one such client exists. _b_venta_emp ends up hidden in both branches.
        if (_l_ctast.getText().equals(BA.NumberToString(0)) && !_l_porvisitar.getText().equals(BA.NumberToString(0))) {
            _label9.setVisible(true);
            _l_montoe.setVisible(true);
            _b_venta_emp.setVisible(false);
        } else {
            _label9.setVisible(false);
            _l_montoe.setVisible(false);
            _b_venta_emp.setVisible(false);
        }
        // The inventory print button is shown only when a route is loaded.
        if (_l_ruta.getText().equals(BA.NumberToString(0))) {
            _b_imp_inventario.setVisible(false);
        } else {
            _b_imp_inventario.setVisible(true);
        }
        // Printer MAC address from settings, "0" when not set
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                new String[]{"MACIMP"}))).getRowCount() > 0) {
            _c.setPosition(0);
            starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
        }
        // An empty stored MAC becomes "0". When CAT_VARIABLES has no MACIMP row, the value from
        // earlier runs is kept.
        if (starter._mac_impresora.equals("")) {
            starter._mac_impresora = "0";
        }
        _printer1._initialize(ba, this, "Printer1");
        // A connected printer is disconnected and connected again, so each appearance starts with
        // a fresh connection. An unconnected printer is left alone.
        if (_printer1._isconnected()) {
            _printer1._disconnect();
            _printer1._connect();
            Common.LogImpl("514352933", "2", 0);
        }
        return "";
    }
}
