package pelnevex.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Main page. It shows the day's delivery counts and loads the route data from the server into the
 * local database.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public B4XViewWrapper _root = null;
	public dbrequestmanager _reqmanager = null;
	public SQL.CursorWrapper _c = null, _d = null, _b = null, _e = null;
	public ButtonWrapper _cargar = null;
	public String _usuario = "";
	public ButtonWrapper _connecta = null;
	public ButtonWrapper _subir = null;
	public dbrequestmanager._dbcommand _cmd = null;
	public int _tope = 0;
	public String _fecha = "";
	public double _drop = 0.0, _efectiva = 0.0;
	public LabelWrapper _l_aliquidar = null, _l_cuantosc = null, _l_montosalida = null, _l_ctast = null;
	public String _cuantos = "";
	public LabelWrapper _l_cuantosn = null;
	public EditTextWrapper _e_ruta = null;
	public LabelWrapper _l_porvisitar = null;
	public LabelWrapper _l_ruta = null;
	public String _almacen = "";
	public ImageViewWrapper _img2 = null;
	public String _ejecutando = "";
	public String _cuantos_noventa = "";
	public ButtonWrapper _inv = null;
	public List _reqs = null;
	public String _cargo = "";
	public SQL.CursorWrapper _cp = null;
	public ButtonWrapper _b_check = null;
	public Serial.BluetoothAdmin _btadmin = null;
	public Serial _cmp20 = null;

	/**
	 * Runs the close request as a resumable sub and returns its wrapper, so the caller can wait
	 * for the answer.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

        public String _b4xpage_created (B4XViewWrapper _root1) throws Exception{ _root = _root1;
        _root1.LoadLayout("principal", ba);
        _ejecutando = BA.NumberToString(1);
        _reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
        _img2.setVisible(false);
        // _fecha is built with this MM/dd/yyyy format. _cargar____click later switches the global
        // format to yyyyMMdd.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"));
        _b.setPosition((int) (0));
        _cuantos = _b.GetString("CUANTOS");
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0 AND  CAT_CL_RUTA <> 1000"));
        _d.setPosition((int) (0));
        _b.Close();
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_RUTA <> 1000"));
        _e.setPosition((int) (0));
        // _cuantos is compared as text with "0". When there are orders, the labels keep their
        // layout values.
        if ((_cuantos).equals(BA.NumberToString(0)) ) {
            _l_aliquidar.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _drop = 0.00;
            _l_montosalida.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0.00;
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        }

        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select id_almacen from CAT_ALMACEN"));
        // Coordinates are asked only when CAT_ALMACEN has a row, and only for the first warehouse.
        if (_b.getRowCount()>0) {
            _b.setPosition((int) (0));
            _cmd = new dbrequestmanager._dbcommand();
            _cmd.Initialize();
            _cmd.Name = "select_coords_almacen_mards";
            _cmd.Parameters = new Object[]{(Object)(_b.GetString("ID_ALMACEN"))};
            _reqmanager._executequery(_cmd,0,"coords_almacen");
        }
        b4xpages._mainpage(ba)._usuario = subs._dameusuariodedb(ba);

        // Bluetooth
        _btadmin.Initialize(ba, "BlueTeeth");
        _cmp20.Initialize("Printer");

		return "";
	}

	public String _btn_ubicar_ru_click() throws Exception{
         // While the checklist button is visible, the route map stays closed until the checklist
         // is done.
         if (_b_check.getVisible()) {
          Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }else {
		Common.StartActivity(ba,mapa_rutas.getObject());
        }
		return "";
	}

    public String _busca_click() throws Exception{
        // The same checklist gate applies to the search page.
        if (_b_check.getVisible()) {
          Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }else {
        b4xpages._showpage(ba,"Buscar");
        }
		return "";
	}


///////////////////////////////////////////////////////////////////////////////////////////// C A R G A R  D I A //////////////////////////////////////////////////////////////////


	 public String _cargar____click() throws Exception{

        _cp = new SQL.CursorWrapper();
        _cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from NOVENTA"));
        // A NOVENTA date earlier than today blocks loading the day
        boolean _venta = false;
        // Only the first NOVENTA row is checked. An empty NOVENTA leaves _venta false, so the load
        // goes ahead.
        if (_cp.getRowCount()>0) {
            _cp.setPosition((int) (0));
            // Overwrites the _fecha that _b4xpage_created set with the NOVENTA date text.
            _fecha = _cp.GetString("NV_FECHA");
            Common.LogImpl("514876678", _cp.GetString("NV_FECHA"), 0);
            String spliFecha[] = Regex.Split(" ", _fecha);
            Common.LogImpl("514876680", spliFecha[0], 0);
            String splisFecha[] = Regex.Split("/", spliFecha[0]);
            // The date format is global, so every later DateTime.Date call gets yyyyMMdd.
            // _b4xpage_created set MM/dd/yyyy, and that no longer holds after this point.
            DateTime.setDateFormat("yyyyMMdd");
            DateTime.setTimeFormat("");
            // Reorders the MM/dd/yyyy part of NV_FECHA into year, month, day. This matches the
            // yyyyMMdd format that hoy is built with just below.
            String nuevaFsel = splisFecha[2]+splisFecha[0]+splisFecha[1];
            Common.LogImpl("514876685", nuevaFsel, 0);
            String hoy = DateTime.Date(DateTime.getNow());
            Common.LogImpl("514876687", nuevaFsel+" , "+hoy, 0);
            // Both sides are yyyyMMdd digit strings, so comparing them as numbers orders them by
            // day. A NOVENTA day before today blocks the load. Non-numeric parts make parseDouble
            // throw NumberFormatException.
            if (Double.parseDouble(nuevaFsel) < Double.parseDouble(hoy)) {
                _venta = true;
            }else {
                _venta = false;
            }
        }
        if (Common.Not(_venta)) {
            Common.LogImpl("514876693", "CUMPLE", 0);
            _ejecutando = BA.NumberToString(1);
            _reqs.Initialize();
            _tope = 0;
            Common.LogImpl("514876697", "ReqServer = " + Common.SmartStringFormatter("",b4xpages._mainpage(ba)._server), Colors.Red);
            _reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
            _cmd = new dbrequestmanager._dbcommand();
            _cmd.Initialize();
            _cmd.Name = "insert_drop_rep_IZCA2";
            _cmd.Parameters = new Object[]{subs._dameusuariodedb(ba),_l_ruta.getText(),_almacen,_l_ctast.getText(),subs._traeentregados(ba).getObject(),subs._traerechazados(ba).getObject(),"CARGA",B4AApplication.getVersionName()};
            // The drop record reads the route labels and counts before the local tables below are
            // deleted.
            _reqmanager._executecommand(_cmd, "inst_drop");

                //Borra todo
                starter._skmt.ExecNonQuery("delete from kmt_info");
                starter._skmt.ExecNonQuery("delete from cod_result");
                starter._skmt.ExecNonQuery("delete from hist_gest");
                starter._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
                starter._skmt.ExecNonQuery("delete from telefonos");
                starter._skmt.ExecNonQuery("delete from PUNTEO_GPS");
                // With route "0" the catalogs, sales history and NOVENTA are also wiped. Any other
                // route keeps them.
                if (_l_ruta.getText().equals("0")) {
                    Common.LogImpl("514876715", "*********************  No hay ruta, BORRAMOS TODO", 0);
                    starter._skmt.ExecNonQuery("delete from cat_gunaprod");
                    starter._skmt.ExecNonQuery("delete from cat_gunaprod3");
                    starter._skmt.ExecNonQuery("delete from REPARTO");
                    starter._skmt.ExecNonQuery("delete from HIST_VENTAS");
                    starter._skmt.ExecNonQuery("delete from HIST_VENTAS2");
                    starter._skmt.ExecNonQuery("delete from NOVENTA");
                }else{
                        Common.LogImpl("514876723", "*********************  Hay ruta, NO BORRAMOS TODO", 0);
                }

            // Expects at least one row in usuarioa.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
            _c.setPosition((int) (0));
            _usuario = _c.GetString("USUARIO");

                // Cargamos tiendas PUNTEO
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen};
                _reqmanager._executequery(_cmd,0,"punteo");
                Common.LogImpl("514876735", "Pedimos Punteo", 0);
                _reqs.Add("punteo");

                // Cargamos productos GUNA
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_almacen)};
                _reqmanager._executequery(_cmd,0,"gunaprod");
                Common.LogImpl("514876743", "Pedimos gunaprod - "+Common.SmartStringFormatter("",_almacen)+", "+Common.SmartStringFormatter("",_e_ruta.getText()), 0);
                _reqs.Add("gunaprod");

                // Cargamos kmt info
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen,(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"kmt_datos");
                Common.LogImpl("514876752", "Pedimos kmt_datos", 0);
                _reqs.Add("kmt_datos");

                // Cargamos hist de ventas
                _cmd.Initialize();
                _cmd.Name = "select_ventad_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"hist_datos");
                Common.LogImpl("514876759", "Pedimos hist_datos", 0);
                _reqs.Add("hist_datos");
            // Warehouse "32" also requests the same four data sets for "33". After this, _almacen
            // stays "33", _cargo is "2", and _reqs holds each tag twice.
            if (_almacen.equals("32")) {
                _almacen = "33";
                _cargo = BA.NumberToString(2);
                // Cargamos tiendas PUNTEO
                _cmd.Initialize();
                _cmd.Name = "select_punteo_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen};
                _reqmanager._executequery(_cmd,0,"punteo");
                _reqs.Add("punteo");

                // Cargamos productos GUNA
                _cmd.Initialize();
                _cmd.Name = "select_almacen_mards_re_REPG";
                _cmd.Parameters = new Object[]{_almacen,(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"gunaprod");
                _reqs.Add("gunaprod");

                // Cargamos kmt info
                _cmd.Initialize();
                _cmd.Name = "select_cliente_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen,_almacen,(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"kmt_datos");
                _reqs.Add("kmt_datos");

                // Cargamos hist de ventas
                _cmd.Initialize();
                _cmd.Name = "select_ventad_mards_re_REPG";
                _cmd.Parameters = new Object[]{(Object)(_e_ruta.getText()),_almacen};
                _reqmanager._executequery(_cmd,0,"hist_datos");
                _reqs.Add("hist_datos");

            }
            // Counted after the deletes, so this is 0 whenever route "0" cleared NOVENTA.
            _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
            _d.setPosition((int) (0));
            _cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
            _d.Close();

            // Only _connecta stays visible while the download runs, so the load cannot be started
            // twice.
            _cargar.setVisible(false);
            _subir.setVisible(false);
            _connecta.setVisible(true);
            _inv.setVisible(false);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Se actualizar\u00e1n los datos, este proceso podria tardar hasta un minuto, gracias"), true);
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Descargando rutas, espere un momento."),false);

                // The requests are already sent by now. A missing connection only produces a
                // warning here.
                if (Common.Not(_isconnectedtointernet())) {
                 Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a Internet"), BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
                }
            }else {
                Common.LogImpl("514876850", "XXXX", 0);
                Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
            }
		return "";
	}
}
