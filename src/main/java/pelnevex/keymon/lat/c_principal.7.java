package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Screen class that loads server data sets into the local database starter._skmt. It tracks which
 * data sets have arrived through the _reqs list and the _listo flags.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    /**
     * Filled from the count_cli answer.
     */
    public int _count_clie = 0;
    public LabelWrapper _l_ctast = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_ruta = null;
    public ImageViewWrapper _img2 = null;
    /**
     * _listo1 to _listo4 are "1" once a given data set has been stored. They are compared as text
     * against BA.NumberToString(1), which gives "1". _listo2 is set by both gunaprod3 and
     * gunaprod. _listo3 is set by both detallepaq and hist_datos.
     */
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    /**
     * Set to "0" once a completion check passes.
     */
    public String _ejecutando = "";
    public String _inve = "";
    /**
     * Expected counts, compared as text with the server counts in the valida_* answers.
     */
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    public String _datos_iguales = "";
    public ButtonWrapper _inv = null;
    /**
     * Tags of requests still awaited. Each handled tag removes itself, and the closing
     * CHECADO_CHECK step waits for this list to be empty.
     */
    public List _reqs = null;
    public Timer _t8 = null;
    public LabelWrapper _l_carga = null;
    public ProgressBarWrapper _pb_carga = null;
    public ProgressBarWrapper _pb_carga2 = null;
    public LabelWrapper _l_carga2 = null;

    /**
     * Called once for every finished HTTP job. A failed job is only logged. A successful DBRequest
     * job is matched against every tag block below in turn, and each block asks
     * _reqmanager._handlejob for the result again. Whatever the outcome, the check on _reqs at the
     * end still runs.
     */
    public String _jobdone(httpjob _job) throws Exception {
        if (!_job._success) {
            // Failure path: the job is logged, none of the tag blocks run, and no flag changes.
            Common.LogImpl("514942211", "** " + BA.ObjectToString(_job._tag) + " Error: " + _job._errormessage, Colors.Red);
        } else {
            Common.LogImpl("514942214", "JobDone: '" + BA.ObjectToString(_reqmanager._handlejob(_job).Tag) + "' - Registros: "
                    + BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()), Colors.Green);
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("kmt_datos")) {
                    // IndexOf returns -1 when the tag is absent, so the guard stops RemoveAt from
                    // failing if the same tag is answered twice.
                    if (_reqs.IndexOf("kmt_datos") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("kmt_datos"));
                    }
                    // The whole batch is written in one transaction. TransactionSuccessful must
                    // come before EndTransaction for the rows to be committed. If an exception
                    // leaves the loop first, EndTransaction is never reached.
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // Columns maps each column name to its index in the row array. Reading by
                        // name keeps this working if the server returns the columns in a different
                        // order.
                        String _catclcod = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CODIGO"))]);
                        String _catclruta = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_RUTA"))]);
                        String _catclnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOMBRE"))]);
                        String _catclatiende1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_ATIENDE1"))]);
                        String _catclatiende2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_ATIENTE2"))]);
                        String _catcltelefono = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_TELEFONO"))]);
                        String _catclemail = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_EMAIL"))]);
                        String _catclcalle = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE"))]);
                        String _catclnoext = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOEXT"))]);
                        String _catclnoint = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_NOINT"))]);
                        String _catclcalle1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE1"))]);
                        String _catclcalle2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CALLE2"))]);
                        String _catclcolonia = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_COLONIA"))]);
                        String _catclmuni = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_MUNI"))]);
                        String _catcledo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_EDO"))]);
                        String _catclcp = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_CP"))]);
                        String _catcllong = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_LONG"))]);
                        String _catcllat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_LAT"))]);
                        String _catclbcredito = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_CL_BCREDITO"))]);
                        // Nineteen placeholders take the nineteen values. The gestion column
                        // always starts at 0 for a newly loaded row.
                        starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_BCREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)",
                                Common.ArrayToList(new Object[]{_catclcod, _catclruta, _catclnombre, _catclatiende1, _catclatiende2,
                                _catcltelefono, _catclemail, _catclcalle, _catclnoext, _catclnoint, _catclcalle1, _catclcalle2,
                                _catclcolonia, _catclmuni, _catcledo, _catclcp, _catcllong, _catcllat, _catclbcredito}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    _listo1 = BA.NumberToString(1);
                    // Only _listo1 and _listo3 are tested here. The gunaprod3, gunaprod, gunaprodp
                    // and detallepaq blocks require all four flags.
                    if (_listo1.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                    // The t8 timer is re-initialized on every kmt_datos answer, with a 20000 ms
                    // (20 s) interval. Its tick event is named from the "t8" prefix.
                    _t8.Initialize(ba, "t8", 20000L);
                    _t8.setEnabled(true);
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("select_abonosp")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _nota = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("NOTA"))]);
                        String _cliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CLIENTE"))]);
                        String _saldopendiente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("SALDO_PENDIENTE"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",
                                Common.ArrayToList(new Object[]{_nota, _cliente, _saldopendiente}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("CONTEO_DATOS")) {
                    int size = _result.Rows.getSize();
                    String _conteocat = "";
                    String _detalle = "";
                    // Only the values from the last row survive the loop. With no rows, both stay
                    // "" and neither check below can match a count.
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        _detalle = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("DETALE"))]);
                        _conteocat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CONTEO_CAT"))]);
                    }
                    // Local row counts, compared with the server counts from this answer.
                    SQL.CursorWrapper _cursor2 = new SQL.CursorWrapper();
                    _cursor2.setObject(starter._skmt.ExecQuery("select count(*) as clientes from kmt_info"));
                    // count(*) always returns exactly one row, so position 0 always exists.
                    _cursor2.setPosition(0);
                    SQL.CursorWrapper _cursor3 = new SQL.CursorWrapper();
                    _cursor3.setObject(starter._skmt.ExecQuery("select count(*) as detalle from hist_ventas"));
                    _cursor3.setPosition(0);
                    Common.LogImpl("514942296", _conteocat, 0);
                    Common.LogImpl("514942297", _cursor2.GetString("clientes"), 0);
                    // The comparison is on text, so the server count and the local count must be
                    // formatted the same way to mark the bar as finished.
                    if (_cursor2.GetString("clientes").equals(_conteocat)) {
                        _pb_carga2.setProgress(100);
                        _l_carga2.setText(BA.ObjectToCharSequence("LISTO"));
                    }
                    Common.LogImpl("514942305", _detalle, 0);
                    Common.LogImpl("514942306", _cursor3.GetString("detalle"), 0);
                    if (_cursor3.GetString("detalle").equals(_detalle)) {
                        _pb_carga.setProgress(100);
                        _l_carga.setText(BA.ObjectToCharSequence("LISTO"));
                    }
                    _cursor2.Close();
                    _cursor3.Close();
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprod3")) {
                    if (_reqs.IndexOf("gunaprod3") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprod3"));
                        Common.LogImpl("514942326", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_SUBTIPO"))]);
                        // The image column must arrive as a byte array. Any other type makes this
                        // cast throw.
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMG"))];
                        // Numeric columns are converted to a number and then cut to int. For
                        // example, 3.9 is stored as 3.
                        int _catdpalmacen = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ALMACEN"))]);
                        int _catgptipoprod = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPOPROD"))]);
                        int _catgpiniciativa = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_INICIATIVA"))]);
                        // The CAT_DP_PRECIO4 value is kept as a float. The local column is named
                        // CAT_DP_PRECIO4 as well.
                        float _cathur = (float) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO4"))]);
                        int _catpzaskm2 = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CONVERSION1"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD3(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg,
                                Integer.valueOf(_catdpalmacen), Integer.valueOf(_catgptipoprod), Integer.valueOf(_catgpiniciativa),
                                Float.valueOf(_cathur), Integer.valueOf(_catpzaskm2)}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    _listo2 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprod")) {
                    Common.LogImpl("514942366", "Entramos a GUNA_PROD<---------------------------------", 0);
                    if (_reqs.IndexOf("gunaprod") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprod"));
                        Common.LogImpl("514942369", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_SUBTIPO"))]);
                        // CONVERSION and PRECIOCONVER are always stored as "0", and CAT_GP_ALMACEN
                        // as 0. Server columns named CAT_DP_* are written into the CAT_GP_*
                        // columns of CAT_GUNAPROD.
                        String _catdpconversion = BA.NumberToString(0);
                        String _catdppreciocon = BA.NumberToString(0);
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IMG"))];
                        Common.LogImpl("514942389", _catdpnombre + "<-------------------------------------", 0);
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CONVERSION,PRECIOCONVER) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg, Integer.valueOf(0),
                                _catdpconversion, _catdppreciocon}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    _listo2 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("gunaprodp")) {
                    if (_reqs.IndexOf("gunaprodp") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("gunaprodp"));
                        Common.LogImpl("514942409", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_ID"))]);
                        String _catdpnombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_NOMBRE"))]);
                        String _catdpimp1 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP1"))]);
                        String _catdpimp2 = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMP2"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_PRECIO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_CLASIF"))]);
                        String _catdpsts = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_STS"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_TIPO"))]);
                        String _catdpsubtipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_SUBTIPO"))]);
                        byte[] _catdpimg = (byte[]) _row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_GP_IMG"))];
                        // gunaprodp rows go into the same CAT_GUNAPROD table as gunaprod rows, but
                        // without the CONVERSION and PRECIOCONVER columns.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpid, _catdpnombre, _catdpimp1, _catdpimp2, _catdpprecio,
                                _catdpclasif, _catdpsts, _catdptipo, _catdpsubtipo, _catdpimg, Integer.valueOf(0)}));
                    }
                    // Setting the flag after the loop means completion is only announced once
                    // every row of this batch has been inserted.
                    _listo4 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    } else if (_listo4.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))
                            && _inve.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("detallepaq")) {
                    if (_reqs.IndexOf("detallepaq") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("detallepaq"));
                        Common.LogImpl("514942446", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _catdpalmacen = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ALMACEN"))]);
                        String _catdpid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_ID"))]);
                        String _catdpidprod = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_IDPROD"))]);
                        String _catdptipo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_TIPO"))]);
                        String _catdppzas = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PZAS"))]);
                        String _catdpusuario = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_USUARIO"))]);
                        String _catdpfecha = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_FECHA"))]);
                        String _catdpregalo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_REGALO"))]);
                        String _catdpclasif = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_CLASIF"))]);
                        String _catdpprecio = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO"))]);
                        String _catdppreciosimptos = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_DP_PRECIO_SIMPTOS"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new Object[]{_catdpalmacen, _catdpid, _catdpidprod, _catdptipo, _catdppzas,
                                _catdpusuario, _catdpfecha, _catdpregalo, _catdpclasif, _catdpprecio, _catdppreciosimptos}));
                    }
                    _listo3 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo2.equals(BA.NumberToString(1))
                            && _listo3.equals(BA.NumberToString(1)) && _listo4.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    } else if (_listo4.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))
                            && _inve.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("estatus")) {
                    int size = _result.Rows.getSize();
                    // The decision is made per row. Each row that is not "Liquidado" calls
                    // _envioinfo once, so several such rows send several times.
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _vestatus = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_ESTATUS"))]);
                        if (_vestatus.equals("Liquidado")) {
                            Common.MsgboxAsync(BA.ObjectToCharSequence("La venta ya fue liquidada"),
                                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                        } else {
                            _envioinfo();
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("punteo")) {
                    if (_reqs.IndexOf("punteo") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("punteo"));
                    }
                    if (_reqs.IndexOf("punteo") > 0) {
                        _reqs.RemoveAt(_reqs.IndexOf("punteo"));
                        Common.LogImpl("514942502", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    // The PUNTEO_GPS rows of this batch are committed together.
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _hvdcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_CLIENTE"))]);
                        String _hvlong = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_LONG"))]);
                        String _hvlat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HV_LAT"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO PUNTEO_GPS(HV_CLIENTE, HV_LONG, HV_LAT) VALUES (?,?,?)",
                                Common.ArrayToList(new Object[]{_hvdcliente, _hvlong, _hvlat}));
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("hist_datos")) {
                    if (_reqs.IndexOf("hist_datos") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("hist_datos"));
                    }
                    Common.LogImpl("514942524", _l_ruta.getText(), 0);
                    Common.LogImpl("514942525",
                            "********  Insertamos HV - " + Common.SmartStringFormatter("", _result.Rows.getSize()), 0);
                    // All HIST_VENTAS and HIST_VENTAS2 inserts of this batch share one
                    // transaction.
                    starter._skmt.BeginTransaction();
                    int size = _result.Rows.getSize();
                    int _cons = 0;
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _hvdcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CLIENTE"))]);
                        String _hvdpronombre = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_PRONOMBRE"))]);
                        String _hvdcant = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CANT"))]);
                        String _hvdcostotot = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_COSTO_TOT"))]);
                        String _hvdfecha = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_FECHA"))]);
                        String _hvdcodpromo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_CODPROMO"))]);
                        String _hvdproid = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_PROID"))]);
                        String _hvdnumticket = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_NUM_TICKET"))]);
                        String _hvdnumregistro = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_NUM_REGISTRO"))]);
                        String _hvdrechazo = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("HVD_RECHAZO"))]);
                        String _bcajas = BA.NumberToString(0);
                        String _cantc = BA.NumberToString(0);
                        // _cons is incremented for every server row, including rows skipped as
                        // duplicates below. As a result, CONSECUTIVO can have gaps. For example,
                        // if rows 1 to 3 arrive and row 2 is skipped, the stored rows get 1 and 3.
                        _cons++;
                        Common.LogImpl("514942544", _hvdpronombre + ", " + _hvdcant + ", " + _hvdcliente, 0);
                        // A route label of "0" stores every row with no duplicate check. Any other
                        // value goes through the lookup below first.
                        if (_l_ruta.getText().equals("0")) {
                            Common.LogImpl("514942546", "No hay ruta, guardamos todos", 0);
                            // HVD_ESTATUS and HVD_PARCIAL are written as literal 0. BCAJAS and
                            // CANTC start at "0", and the same values are copied into BCAJAS_OR
                            // and CANTC_OR.
                            starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",
                                    Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                    _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo, _bcajas, _cantc,
                                    Integer.valueOf(_cons), _bcajas, _cantc}));
                            // Every line stored in HIST_VENTAS is also written to HIST_VENTAS2,
                            // without the box and counter columns.
                            starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",
                                    Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                    _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo}));
                        } else {
                            // Only store the sale line if it is not already there
                            SQL.CursorWrapper _cursor5 = new SQL.CursorWrapper();
                            // A row counts as a duplicate when client, product id, quantity and
                            // promo code all match. Inserts made earlier in this same transaction
                            // are seen by this query, so repeats inside one batch are skipped too.
                            _cursor5.setObject(starter._skmt.ExecQuery2("select HVD_CLIENTE from HIST_VENTAS where HVD_CLIENTE = ? and HVD_PROID = ? AND HVD_CANT = ? AND HVD_CODPROMO = ? ",
                                    new String[]{_hvdcliente, _hvdproid, _hvdcant, _hvdcodpromo}));
                            if (_cursor5.getRowCount() == 0) {
                                Common.LogImpl("514942553", "Guardamos " + Common.SmartStringFormatter("", _hvdcliente), 0);
                                starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL, BCAJAS,CANTC,CONSECUTIVO,BCAJAS_OR,CANTC_OR) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)",
                                        Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                        _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo, _bcajas, _cantc,
                                        Integer.valueOf(_cons), _bcajas, _cantc}));
                                starter._skmt.ExecNonQuery2("INSERT INTO HIST_VENTAS2(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT, HVD_FECHA, HVD_CODPROMO, HVD_PROID,HVD_NUM_TICKET, HVD_NUM_REGISTRO, HVD_RECHAZO, HVD_ESTATUS, HVD_PARCIAL) VALUES (?,?,?,?,?,?,?,?,?,?,0,0)",
                                        Common.ArrayToList(new Object[]{_hvdcliente, _hvdpronombre, _hvdcant, _hvdcostotot, _hvdfecha,
                                        _hvdcodpromo, _hvdproid, _hvdnumticket, _hvdnumregistro, _hvdrechazo}));
                            }
                        }
                    }
                    starter._skmt.TransactionSuccessful();
                    starter._skmt.EndTransaction();
                    Common.LogImpl("514942561",
                            "********  Terminamos HV - " + Common.SmartStringFormatter("", _result.Rows.getSize()), 0);
                    // Set only after the commit above, so completion never reports data that was
                    // rolled back.
                    _listo3 = BA.NumberToString(1);
                    if (_listo1.equals(BA.NumberToString(1)) && _listo3.equals(BA.NumberToString(1))) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                        _b4xpage_appear();
                        _img2.setVisible(false);
                        _ejecutando = BA.NumberToString(0);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("variables")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _vardesc = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VA_DESCRIPCION"))]);
                        String _varvalor = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VA_VALOR"))]);
                        // Rows are appended with no duplicate check. Answering the same request
                        // twice stores the variables twice.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{_vardesc, _varvalor}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("PAGARES")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _tmpmontopagare = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("TMP_MONTO_PAGARE"))]);
                        String _tmpcliente = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("TMP_CLIENTE"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO PAGARES(TMP_MONTO_PAGARE, TMP_CLIENTE) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{_tmpmontopagare, _tmpcliente}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_pedido")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // The server count is cut to int before it becomes text. For example, 12.0
                        // becomes "12", which then has to equal the stored string exactly.
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSP"))]);
                        if (_cuantos_pedido.equals(BA.NumberToString(_vcuantos))) {
                            // _datos_iguales is only ever set to "ok" in this method and is never
                            // cleared here. A later mismatch only shows a toast.
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_pedido), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_pedidoc")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSC"))]);
                        if (_cuantos_pedidosc.equals(BA.NumberToString(_vcuantos))) {
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_pedidosc), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("valida_noventa")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        int _vcuantos = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CUANTOSN"))]);
                        if (_cuantos_noventa.equals(BA.NumberToString(_vcuantos))) {
                            _datos_iguales = "ok";
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"
                                    + BA.NumberToString(_vcuantos) + " " + _cuantos_noventa), true);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("insert_pedido")) {
                    // Only a toast is shown. The result rows are not read.
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Actualizados."), true);
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("version")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // Because the delete runs before every insert, VERSION ends up holding
                        // only the last row of the result.
                        starter._skmt.ExecNonQuery("delete from VERSION");
                        String _version = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_VE_VERSION"))]);
                        starter._skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",
                                Common.ArrayToList(new Object[]{_version}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("count_cli")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // When several rows arrive, the last row's count wins.
                        _count_clie = (int) BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("COUNT_CLIE"))]);
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ruta")) {
                    if (_reqs.IndexOf("ruta") > -1) {
                        _reqs.RemoveAt(_reqs.IndexOf("ruta"));
                        Common.LogImpl("514942692", BA.NumberToString(_reqs.getSize()), 0);
                    }
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        String _varvalido = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("VALIDO"))]);
                        // Only the exact text "OK" enables the actions. Any other value hides
                        // every action button.
                        if (_varvalido.equals("OK")) {
                            // The upload button shows only when the count label reads "0". The
                            // ROOT user gets it regardless, because the check below runs
                            // afterwards.
                            if (_l_ctast.getText().equals("0")) {
                                _subir.setVisible(true);
                            } else if (!_l_ctast.getText().equals("0")) {
                                _subir.setVisible(false);
                            }
                            _cargar.setVisible(true);
                            if (subs._dameusuariodedb(ba).equals("ROOT")) {
                                _subir.setVisible(true);
                            }
                            _connecta.setVisible(false);
                            // RUTAA keeps a single row holding the route just validated. The same
                            // route is also handed to the main page.
                            starter._skmt.ExecNonQuery("DELETE FROM RUTAA");
                            starter._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES (?)",
                                    Common.ArrayToList(new Object[]{_e_ruta.getText()}));
                            b4xpages._mainpage(ba)._rutapreventa = _e_ruta.getText();
                            // The connection message shows only when _conn is "1".
                            if (_conn.equals("1")) {
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexi\u00f3n con el Servidor."), true);
                            }
                        } else {
                            // The message is asynchronous. The buttons are hidden right away,
                            // without waiting for the user to close it.
                            Common.MsgboxAsync(BA.ObjectToCharSequence("La ruta no esta asignada a este usuario"),
                                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                            _cargar.setVisible(false);
                            _subir.setVisible(false);
                            _inv.setVisible(false);
                            _connecta.setVisible(false);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("coords_almacen")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        Common.LogImpl("514942728", "Coordenadas del almacen: "
                                + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))])
                                + ","
                                + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]), 0);
                        double _longitudalmacen = 0.0;
                        double _latitudalamacen = 0.0;
                        // Both coordinates must be numeric, or both stay at 0.0. The warehouse
                        // location is then set to 0,0.
                        if (Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]))
                                && Common.IsNumber(BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]))) {
                            _latitudalamacen = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LATITUD"))]);
                            _longitudalmacen = BA.ObjectToNumber(_row[(int) BA.ObjectToNumber(_result.Columns.Get("CAT_AL_LONGITUD"))]);
                        }
                        // The warehouse location is updated for each row, so the last row's
                        // coordinates remain.
                        starter._cedislocation.setLatitude(_latitudalamacen);
                        starter._cedislocation.setLongitude(_longitudalmacen);
                        starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",
                                Common.ArrayToList(new Object[]{"COORDS_ALMACEN"}));
                        // The value is stored as "longitude,latitude", longitude first. For
                        // example, latitude 19.5 and longitude -99.2 become "-99.2,19.5". The
                        // delete before the insert keeps a single COORDS_ALMACEN entry.
                        starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{"COORDS_ALMACEN",
                                BA.NumberToString(_longitudalmacen) + "," + BA.NumberToString(_latitudalamacen)}));
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ins_reparto")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        // These rows are only logged, as name: value pairs, and nothing is stored.
                        BA.IterableList _repartosn = _result.Columns.Keys();
                        int columnCount = _repartosn.getSize();
                        for (int _ii = 0; _ii < columnCount; _ii++) {
                            String _columnrepartos = BA.ObjectToString(_repartosn.Get(_ii));
                            Common.LogImpl("514942750", _columnrepartos + ": "
                                    + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get(_columnrepartos))]), 0);
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                dbrequestmanager._dbresult _result = _reqmanager._handlejob(_job);
                if (_result.Tag.equals("ins_rechazos")) {
                    int size = _result.Rows.getSize();
                    for (int _i = 0; _i < size; _i++) {
                        Object[] _row = (Object[]) _result.Rows.Get(_i);
                        BA.IterableList _repartosn = _result.Columns.Keys();
                        int columnCount = _repartosn.getSize();
                        for (int _ii = 0; _ii < columnCount; _ii++) {
                            String _columnrepartos = BA.ObjectToString(_repartosn.Get(_ii));
                            Common.LogImpl("514942761", _columnrepartos + ": "
                                    + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_result.Columns.Get(_columnrepartos))]), 0);
                        }
                    }
                }
            }
            // The job is released only on the success path, after every tag block has read its
            // result.
            _job._release();
        }
        // All pending requests answered: make sure CHECADO_CHECK holds a row
        if (_reqs.getSize() == 0) {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS FROM CHECADO_CHECK"));
            _c.setPosition(0);
            if (_c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                // The table is seeded with a "0" row only when it is empty. Existing rows are left
                // untouched.
                starter._skmt.ExecNonQuery2("insert into CHECADO_CHECK (CHECADO) VALUES(?)",
                        Common.ArrayToList(new String[]{"0"}));
            } else {
                _c.GetString("CUANTOS").equals(BA.NumberToString(1));
            }
            _c.Close();
        }
        return "";
    }
}
