package pelnevex.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public dbrequestmanager _reqmanager = null;
	public Timer _t1 = null;
	public SQL.CursorWrapper _c = null;
	public String _usuario = "";
	public dbrequestmanager._dbcommand _cmd = null;
	public EditTextWrapper _e_ruta = null;
	public LabelWrapper _l_ruta = null;
	public String _almacen = "";
	public ImageViewWrapper _img2 = null;
	public PanelWrapper _panel1 = null;
	public ButtonWrapper _b_check = null;
	public PanelWrapper _p_prod = null;
	public Timer _t8 = null;
	public LabelWrapper _l_carga = null;
	public ProgressBarWrapper _pb_carga = null;
	public ProgressBarWrapper _pb_carga2 = null;
	public LabelWrapper _l_carga2 = null;
	public Serial _cmp20 = null;
	public File.TextWriterWrapper _printer = null;
	public boolean _impresoraconectada = false;
	public int _errorimpresora = 0;
	public String _pasa_imp = "";
	public b4xpages _b4xpages = null;

	public String _listview1_itemclick(int _position, Object _value) throws Exception{
		Common.LogImpl("515794177", BA.ObjectToString(_value), 0);
		String[] _mate;
		_mate = Regex.Split(" ", BA.ObjectToString(_value));

		Common.LogImpl("515794180", _mate[0], 0);
		// CUENTAA is emptied first so it holds only the chosen account, the first space-separated
		// word, e.g. "1234 Tienda" stores "1234".
		starter._skmt.ExecNonQuery("delete from CUENTAA");
		starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", Common.ArrayToList(new Object[]{_mate[0]}));

		b4xpages._showpage(ba, "Cliente");

		_panel1.setVisible(false);

		return "";
	}

	public String _printer_connected(boolean _connected) throws Exception{
		if (_connected) {

			_pasa_imp = "1";

		} else {
			int dialogResponse;
			// Choosing Reprint runs the whole device search and connect again.
			dialogResponse = Common.Msgbox2(BA.ObjectToCharSequence(""), BA.ObjectToCharSequence("Printer Error"), "Reprint", "Cancel", "", (Bitmap) Common.Null, ba);

			if (dialogResponse == DialogResponse.POSITIVE) {
				_startprinter();

			}
		}

		return "";
	}
	public String _printer1_connected(boolean _connected) throws Exception{
		if (_connected) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"), false);

			// Delete then insert keeps a single MACIMP row in CAT_VARIABLES.
			starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?", Common.ArrayToList(new Object[]{"MACIMP"}));
			starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)", Common.ArrayToList(new Object[]{"MACIMP", starter._mac_impresora}));
			_impresoraconectada = true;

		} else {

			Common.LogImpl("516318476", "Error conectando la impresora", Colors.Red);
			_errorimpresora = _errorimpresora + 1;
			// The counter is not reset on success, so any two failures in total clear the stored
			// printer address to "0" and start the count over.
			if (_errorimpresora > 1) {
				starter._mac_impresora = "0";
				_errorimpresora = 0;
			}
		}

		return "";
	}
	public String _printer1_error() throws Exception{
		Common.LogImpl("516384001", "error printer", 0);

		return "";
	}

	public String _startprinter() throws Exception{
		anywheresoftware.b4a.objects.collections.Map _mbk = new anywheresoftware.b4a.objects.collections.Map();
		anywheresoftware.b4a.objects.collections.List _newlist = new anywheresoftware.b4a.objects.collections.List();

		Common.ToastMessageShow(BA.ObjectToCharSequence("Printing....."), true);

		// Get a list of paired devices
		_mbk.Initialize();

		try {
			_mbk = _cmp20.GetPairedDevices();
		} catch (Exception e1) {
			ba.setLastException(e1);
			Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"), BA.ObjectToCharSequence("Printer Error"), ba);
			_printer.Close();
			_cmp20.Disconnect();
		}

		// If GetPairedDevices threw, _mbk is still the empty map initialized above, so this
		// reports "Printer Not Found" too.
		if (_mbk.getSize() == 0) {
			Common.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"), BA.ObjectToCharSequence(""), ba);
		} else if (_mbk.getSize() == 1) { //Connect to the only printer in the list
			try {
				// The map is device name to address, so the single entry's value is the address to
				// connect to.
				_cmp20.Connect(ba, BA.ObjectToString(_mbk.Get(_mbk.GetKeyAt(0))));
			} catch (Exception e16) {
				ba.setLastException(e16);
				Common.Msgbox(BA.ObjectToCharSequence("Connecting"), BA.ObjectToCharSequence("Printer Error"), ba);
				_printer.Close();
				_cmp20.Disconnect();
			}
		} else { //more than one printer, show the list for user to select
			_newlist.Initialize();
			{
				final int step = 1;
				final int limit = _mbk.getSize() - 1;
				// Copies the device names in map order, so the index InputList returns also
				// selects the same entry in _newlist.
				for (int i = 0; (step > 0 && i <= limit) || (step < 0 && i >= limit); i = (0 + i + step)) {
					_newlist.Add(_mbk.GetKeyAt(i));
				}
			}
			int resultj;
			// Returns the chosen index, or DialogResponse.CANCEL if the user backs out.
			resultj = Common.InputList(_newlist, BA.ObjectToCharSequence("Choose device"), -1, ba);

			if (resultj != DialogResponse.CANCEL) { //Connect to printer selected by user

				_cmp20.Connect(ba, BA.ObjectToString(_mbk.Get(_newlist.Get(resultj))));
			}
		}
		return "";
	}

	public String _subir_click() throws Exception{

		if (Common.Not(_isconnectedtointernet())) {

			Common.MsgboxAsync(BA.ObjectToCharSequence("No hay conexi\u00f3n a conexi\u00f3n a Internet"), BA.ObjectToCharSequence("Revisa tu conexi\u00f3n"), ba);
		}

		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
		// Assumes usuarioa has at least one row; only the first is read.
		_c.setPosition(0);
		_usuario = _c.GetString("USUARIO");

		_c.Close();
		//***********************checamos si ya se bloqueo el envio de informacion
		//para que no se repita el envio de datos
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM BLOCKENVIO"));


		// A BLOCKENVIO row is added only when the table is empty; _envioinfo runs in both cases.
		if (_c.getRowCount() == 0) {

			starter._skmt.ExecNonQuery2("INSERT INTO BLOCKENVIO(ENVIADO) VALUES (?)", Common.ArrayToList(new Object[]{Integer.valueOf(1)}));
			_envioinfo();
		} else {
			_envioinfo();
		}
		//***********************************************************************
		_c.Close();

		return "";
	}

	/**
	 * Sends three queries whose results come back later through JobDone by tag; the timer is
	 * switched off so this runs once per enable.
	 */
	public String _t1_tick() throws Exception{
		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedido";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedido");

		_cmd.Initialize();
		_cmd.Name = "select_cuantos_noventa_mards";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_noventa");

		_cmd.Initialize();
		_cmd.Name = "select_cuantos_pedidoc";
		_cmd.Parameters = new Object[]{_almacen, _l_ruta.getText()};
		_reqmanager._executequery(_cmd, 0, "valida_pedidoc");

		_img2.setVisible(false);
		_t1.setEnabled(false);
		return "";
	}
	/**
	 * One-shot as well; progress is shown at 50 until the CONTEO_DATOS result arrives.
	 */
	public String _t8_tick() throws Exception{

		_cmd.Initialize();
		_cmd.Name = "select_conteo_izca";
		_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
		_reqmanager._executequery(_cmd, 0, "CONTEO_DATOS");

		_l_carga2.setText(BA.ObjectToCharSequence("VALIDANDO"));
		_l_carga.setText(BA.ObjectToCharSequence("VALIDANDO"));
		_pb_carga.setProgress(50);
		_pb_carga2.setProgress(50);

		_t8.setEnabled(false);

		return "";
	}
	public String _to_number_vb(Object _string) throws Exception{
		String _stringa = "";

		_stringa = BA.ObjectToString(_string);
		_stringa.replace(":", "");
		try {

			// Colons are removed and any fraction is cut toward zero, e.g. "12:30" gives "1230"
			// and "3.7" gives "3"; text that does not parse gives "0".
			return BA.NumberToString((int) Double.parseDouble(_stringa.replace(":", "")));
		} catch (Exception e1) {
			ba.setLastException(e1);

			return BA.NumberToString(0);
		}
	}


	public String _trabajar_click() throws Exception{
		// A visible checklist button means the checklist is still pending, so the client list is
		// not opened.
		if (_b_check.getVisible()) {
			Common.MsgboxAsync(BA.ObjectToCharSequence("Favor de hacer el checklist."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);

		} else {
			b4xpages._showpage(ba, "Clientes");
		}

		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before dispatch; names not listed here return SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public String _p_carga_click() throws Exception{
		return "";
	}
	public String _p_prod_click() throws Exception{
		return "";
	}

	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(pelnevex.keymon.lat.c_principal parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_principal parent;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Every path ends in state 8, which returns false, so the close request is always
			// answered here and the page itself is never closed by B4XPages.
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:

						state = 1;
						break;
					case 1:

						// Defaults to 8; the checks run in this order, so an open panel1 is
						// handled before p_prod, and Login is shown only when neither is visible.
						state = 8;
						if (parent._panel1.getVisible()) {
							state = 3;
						} else if (parent._p_prod.getVisible()) {
							state = 5;
						} else {
							state = 7;
						}
						break;
					case 3:

						state = 8;
						Common.LogImpl("515007747", "PANEL1 VISIBLE", 0);
						parent._b_regresa_click();
						break;
					case 5:

						state = 8;
						parent._p_prod.setVisible(false);
						break;
					case 7:

						state = 8;
						b4xpages._showpage(ba, "Login");
						break;
					case 8:
						state = -1;
						Common.ReturnFromResumableSub(this, false);
						return;
				}
			}
		}
	}
}
