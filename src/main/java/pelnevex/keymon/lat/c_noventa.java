/*
 * Records a no-sale visit for the current client, prints a ticket for it over an ESC/POS printer,
 * and writes the outcome to the local SQLite database. The user picks a reason with radio buttons,
 * optionally ticks reprogramming and types a comment. _guarda_click checks that some reason is
 * chosen, then starts the resumable print flow. That flow connects the printer, prints, and asks
 * whether to reprint; declining calls _guardado, which rewrites the delivery, sales and visit
 * tables and queues a REPARTO_GEO row with ENVIO 0 that _jobdone later marks as sent. The
 * printer-connection events and the print flow share _impresoraconectada.
 */
package pelnevex.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

/**
 * Page (noVenta) that records a no-sale visit (reason, comment, reschedule flag) and prints its
 * ticket.
 */
public class c_noventa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Shared by every instance: filled by reflection on the first instance's initialize and reused
	 * by later ones.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA only once per instance, then runs _class_globals so every field holds a fresh
	 * object before the page is used.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_noventa");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// In shell mode _class_globals is invoked reflectively; otherwise it is reached through
		// raiseEvent2. Both routes run the same field setup.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", pelnevex.keymon.lat.c_noventa.class).invoke(this, new Object[] {null});
		}
		else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	// Prints the no-sale ticket, then either reprints it or saves the record.
	public static class ResumableSub_B_IMP_Click extends BA.ResumableSub {
		/**
		 * Holds the page so each state can read and write its fields across sleeps and dialogs.
		 */
		public ResumableSub_B_IMP_Click(pelnevex.keymon.lat.c_noventa parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_noventa parent;
		/**
		 * Counts one-second waits inside the connection retry loops; reset to 0 before each loop.
		 */
		int _cont = 0;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _clientecur = null;
		/**
		 * Button code from the reprint dialog, compared with DialogResponse.POSITIVE in state 49.
		 */
		int _resultado = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						this.parent._c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
						// Takes the seller name from the first row of usuarioa; on an empty table
						// reading the column would throw.
						this.parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(parent._c, parent._starter._skmt.ExecQuery("select USUARIO from usuarioa")));
						this.parent._c.setPosition((int) (0));
						this.parent._usuario = parent._c.GetString("USUARIO");
						// DateTime formats are global, so they are set here before formatting;
						// _guardado sets a different time format later.
						DateTime.setDateFormat("MM/dd/yyyy");
						DateTime.setTimeFormat("HH:mm:ss");
						this.parent._sdate = DateTime.Date(DateTime.getNow());
						this.parent._stime = DateTime.Time(DateTime.getNow());
						this.parent._c.Close();
						Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
						// The printer is dropped first, then state 1 picks one of two reconnect
						// loops depending on _isconnected.
						this.parent._printer1._disconnect();
						break;
                    case 1:
                        state = 38;
                        // Both branches reconnect and wait; the second loop also needs
                        // _isconnected before it exits.
                        if (Common.Not(parent._printer1._isconnected())) { 
                        this.state = 3;
                        }else {
                        this.state = 21;
                        }
                        if (true) break;

                    case 3:
                        state = 4;
                        parent._printer1._connect();
                        _cont = (int) (0);
                        break;
                    case 4:
                        state = 19;
                        // Loops while no connection has been confirmed. Each pass sleeps 1 s and
                        // adds 1 to _cont. At _cont 2 it reconnects once more, and above 3 it
                        // forces the flag true. Worked run: 1, 2 (reconnect), 3, 4 (forced), so
                        // after about four seconds printing goes on anyway. _printer1_connected
                        // can also set the flag during any sleep.
                        if (Common.Not(parent._impresoraconectada)) { 
                        this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        state = 7;
                        Common.Sleep(ba,this,1000);
                        this.state = 55;
                        return;
                    case 55:
                        state = 7;
                        this._cont = (int) (this._cont+1);
                        if (true) break;

                    case 7:
                        state = 12;
                        if (_cont==2) { 
                        this.state = 9;
                        }
                        if (true) break;

                    case 9:
                        state = 12;
                        parent._printer1._connect();
                        break;
                    case 12:
                        state = 13;
                        if (true) break;

                    case 13:
                        state = 18;
                        if (_cont>3) { 
                        this.state = 15;
                        }
                        if (true) break;

                    case 15:
                        state = 18;
                        // Forcing the flag is what ends this loop when no connected event arrives.
                        parent._impresoraconectada = true;
                        break;
                    case 18:
                        state = 4;
                        if (true) break;

                    case 19:
                        state = 38;
                        // After the loop, a half-second pause, then the flag is cleared so the
                        // next print needs a new confirmation.
                        Common.Sleep(ba,this,500);
                        this.state = 56;
                        return;
                    case 56:
                        state = 38;
                        parent._impresoraconectada = false;
                        if (true) break;

                    case 21:
                        state = 22;
                        parent._printer1._connect();
                        _cont = (int) (0);
                        break;
                    case 22:
                        state = 37;
                        // Stays in the loop while either the flag or _isconnected is false.
                        // Forcing the flag at _cont above 3 ends it only if _isconnected is also
                        // true by then.
                        if (Common.Not(parent._impresoraconectada) || Common.Not(parent._printer1._isconnected())) { 
                        this.state = 24;
                        }
                        if (true) break;

                    case 24:
                        state = 25;
                        Common.Sleep(ba,this,1000);
                        this.state = 57;
                        return;
                    case 57:
                        state = 25;
                        this._cont = (int) (this._cont+1);
                        if (true) break;

                    case 25:
                        state = 30;
                        if (_cont==2) { 
                        this.state = 27;
                        }
                        if (true) break;

                    case 27:
                        state = 30;
                        parent._printer1._connect();
                        break;
                    case 30:
                        state = 31;
                        if (true) break;

                    case 31:
                        state = 36;
                        if (_cont>3) { 
                        this.state = 33;
                        }
                        if (true) break;

                    case 33:
                        state = 36;
                        parent._impresoraconectada = true;
                        break;
                    case 36:
                        state = 22;
                        if (true) break;

                    case 37:
                        state = 38;
                        Common.Sleep(ba,this,500);
                        this.state = 58;
                        return;
                    case 58:
                        state = 38;
                        parent._impresoraconectada = false;
                        if (true) break;

                    case 38:
                        state = 39;
                        // Ticket header: fixed title, then the seller read in state 0.
                        parent._printer1._writestring("Comercial Ejemplo"+"\n");
                        parent._printer1._writestring("Vendedor:"+parent._usuario+"\n");
                        this._clientecur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // Store name of the client whose code is in CUENTAA; assumes kmt_info has
                        // that row.
                        _clientecur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._starter._skmt.ExecQuery("SELECT CAT_CL_NOMBRE FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
                        _clientecur.setPosition((int) (0));
                        // Client ID comes from _subs._traecliente, not from the cursor.
                        parent._printer1._writestring("ID.Cliente: "+parent._subs._traecliente(ba)+"\n");
                        parent._printer1._writestring("Tienda: "+_clientecur.GetString("CAT_CL_NOMBRE")+"\n");
                        parent._printer1._writestring(parent._sdate+" "+parent._stime+"\n");
                        break;
                    case 39:
                        state = 48;
                        // Same mapping as in _guardado. R_1 to r_3 give their own reason, and
                        // anything else, including r_4, prints "NO ESTA EL ENCARGADO".
                        if (parent._r_1.getChecked()) { 
                        this.state = 41;
                        }
                        else if (parent._r_2.getChecked()) { 
                        this.state = 43;
                        }
                        else if (parent._r_3.getChecked()) { 
                        this.state = 45;
                        }
                        else {
                        this.state = 47;
                        }
                        if (true) break;

                    case 41:
                        state = 48;
                        parent._motivo = "CERRADO";
                        break;
                    case 43:
                        state = 48;
                        parent._motivo = "NO PIDIO";
                        break;
                    case 45:
                        state = 48;
                        parent._motivo = "CANCELA";
                        break;
                    case 47:
                        state = 48;
                        parent._motivo = "NO ESTA EL ENCARGADO";
                        break;
                    case 48:
                        state = 49;
                        // Reason, a blank line, the informative banner and three blank lines end
                        // the ticket.
                        parent._printer1._writestring(parent._motivo+"\n");
                        parent._printer1._writestring(" "+"\n");
                        parent._printer1._writestring("--------INFORMATIVO-----------"+"\n");
                        parent._printer1._writestring("------------------------------"+"\n");
                        parent._printer1._writestring(" "+"\n");
                        parent._printer1._writestring(" "+"\n");
                        parent._printer1._writestring(" "+"\n");
                        // The one-second sleep sits between the last write and the disconnect in
                        // state 59.
                        Common.Sleep(ba,this,1000);
                        this.state = 59;
                        return;
                    case 59:
                        state = 49;
                        parent._printer1._disconnect();
                        Common.ProgressDialogHide();
                        // Async dialog with buttons SI and NO; WaitFor resumes this sub at state
                        // 60 with the pressed button in result[0].
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",Common.LoadBitmap(anywheresoftware.b4a.objects.streams.File.getDirAssets(),"alert2.png"),ba,false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 60;
                        return;
                    case 60:
                        state = 49;
                        this._resultado = (int) ((result[0]));
                        if (true) break;

                    case 49:
                        state = 54;
                        // SI starts a fresh print flow from state 0 and this one ends. Any other
                        // answer saves the record, so saving only happens after a reprint is
                        // declined.
                        if (_resultado==DialogResponse.POSITIVE) { 
                        this.state = 51;
                        }
                        else {
                        this.state = 53;
                        }
                        if (true) break;

                    case 51:
                        state = 54;
                        // _b_imp_click creates a new ResumableSub, so the reprint re-reads user,
                        // time and reason.
                        parent._b_imp_click();
                        break;
                    case 53:
                        state = 54;
                        parent._guardado();
                        break;
                    case 54:
                        state = -1;
                        if (true) break;
                    // Unknown states fall through to another loop pass without changing state.
                    default: { if (true) break; }
			}
		}
	}
}
 
/**
 * Dispatches three event names to their subs by fast comparison and returns SubNotFound for any
 * other name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception { 
	BA.senderHolder.set(sender);
	if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
		return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
	if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
		return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
	if (BA.fastSubCompare(sub, "JOBDONE"))
		return _jobdone((pelnevex.keymon.lat.httpjob) args[0]);
	return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Cursor field reused by the print flow and _guardado for several queries in a row.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * Only assigned inside a branch of _guardado; the saved comment is read straight from _e_comm.
 */
public String _comentario = "";
public anywheresoftware.b4a.objects.ButtonWrapper _cancela = null;
public anywheresoftware.b4a.objects.ButtonWrapper _guarda = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_comm = null;
public String _motivo = "";
public String _cuenta = "";
public String _usuario = "";
public String _sdate = "";
public String _stime = "";
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public pelnevex.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb_reprogramar = null;
/**
 * 1 when the reprogram checkbox is ticked, 0 otherwise; stored in NV_REPROGRAMAR.
 */
public int _reprogramar = 0;
/**
 * Set to "1" when the Serial printer reports a successful connection.
 */
public String _pasa_imp = "";
public pelnevex.keymon.lat.escposprinter _printer1 = null;
/**
 * True once _printer1_connected reports success or a retry loop forces it; the print flow clears
 * it after each loop.
 */
public boolean _impresoraconectada = false;
/**
 * Counts failed printer connections; on the second failure the stored printer MAC is reset and the
 * count restarts.
 */
public int _errorimpresora = 0;
/**
 * Serial link used by _startprinter; its events use the "Printer" prefix set on appear.
 */
public anywheresoftware.b4a.objects.Serial _cmp20 = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public b4a.example.dateutils _dateutils = null;
public pelnevex.keymon.lat.main _main = null;
public pelnevex.keymon.lat.appupdater _appupdater = null;
public pelnevex.keymon.lat.foto _foto = null;
public pelnevex.keymon.lat.mapa_cliente _mapa_cliente = null;
public pelnevex.keymon.lat.mapa_rutas _mapa_rutas = null;
public pelnevex.keymon.lat.starter _starter = null;
public pelnevex.keymon.lat.subs _subs = null;
public pelnevex.keymon.lat.tracker _tracker = null;
public pelnevex.keymon.lat.newinst2 _newinst2 = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public pelnevex.keymon.lat.b4xcollections _b4xcollections = null;
public pelnevex.keymon.lat.httputils2service _httputils2service = null;
public pelnevex.keymon.lat.xuiviewsutils _xuiviewsutils = null;

/**
 * Starts a new resumable print flow. It returns at the first sleep or dialog, so the caller
 * continues before printing ends.
 */
public void  _b_imp_click() throws Exception{
ResumableSub_B_IMP_Click rsub = new ResumableSub_B_IMP_Click(this);
rsub.resume(ba, null);
}
/**
 * Runs each time the page is shown. Printer1 events go to _printer1_connected and _printer1_error,
 * and the form is cleared for a new visit.
 */
public String  _b4xpage_appear() throws Exception{
_printer1._initialize(ba,this,"Printer1");
// If the printer is already connected it is dropped and reconnected, and a log line is written.
if (_printer1._isconnected()) { 
_printer1._disconnect();
_printer1._connect();
anywheresoftware.b4a.keywords.Common.LogImpl("518153481","2",0);
 };
_btadmin.Initialize(ba,"BlueTeeth");
_cmp20.Initialize("Printer");
// The request manager is set up again with the main page's server, as in _b4xpage_created.
_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
_e_comm.setText(BA.ObjectToCharSequence(""));
_r_1.setChecked(__c.False);
_r_2.setChecked(__c.False);
_r_3.setChecked(__c.False);
_r_4.setChecked(__c.False);
_cb_reprogramar.setChecked(__c.False);
return "";
}
/**
 * Loads the "no_venta" layout into the page root, which fills the view fields used here, then
 * readies the request manager.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("no_venta",ba);
_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
return "";
}
/**
 * Leaves without saving or printing and goes back to the "Cliente" page.
 */
public String  _cancela_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Keeps _reprogramar in step with the checkbox as 1 or 0 for the NOVENTA insert.
 */
public String  _cb_reprogramar_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_reprogramar = (int) (1);
 }else {
_reprogramar = (int) (0);
 };
return "";
}
/**
 * Gives every field a fresh object or default; run from innerInitialize before any other sub.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_comentario = "";
_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
_guarda = new anywheresoftware.b4a.objects.ButtonWrapper();
_r_1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_e_comm = new anywheresoftware.b4a.objects.EditTextWrapper();
_motivo = "";
_cuenta = "";
_usuario = "";
_sdate = "";
_stime = "";
_r_4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reqmanager = new pelnevex.keymon.lat.dbrequestmanager();
_cb_reprogramar = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_reprogramar = 0;
_pasa_imp = "";
_printer1 = new pelnevex.keymon.lat.escposprinter();
_impresoraconectada = false;
_errorimpresora = (int) (0);
_cmp20 = new anywheresoftware.b4a.objects.Serial();
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
return "";
}
public String  _guarda_click() throws Exception{
// At least one of the four reasons must be checked before printing; otherwise a message is shown
// and nothing happens.
if (_r_1.getChecked()==__c.False && _r_2.getChecked()==__c.False && _r_3.getChecked()==__c.False && _r_4.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Selecciona un motivo de rechazo"),BA.ObjectToCharSequence("Atención"),ba);
 }else {
_b_imp_click();
 };
return "";
}
/**
 * Saves the no-sale, then shows the "Principal" page. Steps in order: reason, timestamps, client
 * and user, route, old NOVENTA removal, REPARTO rebuild and stock return, NOVENTA insert, client
 * status, sales marked rejected, pending orders removed, REPARTO_GEO queued.
 */
public String  _guardado() throws Exception{
String _ruta = "";
String _cliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _ruta_almacen = "";
String _ruta_cliente = "";
String _fecha_preventa = "";
// Same reason mapping as the print flow, so the ticket and the stored reason agree.
if (_r_1.getChecked()) { 
_motivo = "CERRADO";
 }else if(_r_2.getChecked()) { 
_motivo = "NO PIDIO";
 }else if(_r_3.getChecked()) { 
_motivo = "CANCELA";
 }else {
_motivo = "NO ESTA EL ENCARGADO";
 };
if (_motivo.equals("CERRADO") && (_motivo).equals("CERRADO") == false) { 
_comentario = _e_comm.getText();
 };
// Time without separators: NV_FECHA joins date and time directly, while kmt_info and REPARTO_GEO
// get a space between them.
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HHmmss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// Client code and user both come from the first row of their one-row tables; an empty table makes
// the column read throw.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_cuenta = _c.GetString("CUENTA");
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("select usuario from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ruta = "";
// The route lookup is the only one here that checks the row count; with no kmt_info row _ruta
// stays empty.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_ruta = _cur.GetString("CAT_CL_RUTA");
 };
// Removes any earlier no-sale for this client on this route, so a repeated save replaces the old
// record.
_starter._skmt.ExecNonQuery2("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa) AND NV_RUTA = ? ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ruta)}));
// Sales of the current client joined with the product catalog for the price, ordered by product
// name.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("select HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_PROID, CAT_GP_PRECIO from HIST_VENTAS2 join CAT_GUNAPROD on CAT_GP_ID = HVD_PROID WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by HVD_PRONOMBRE asc")));
// Everything on REPARTO, and the stock return, runs only when the client has rows in HIST_VENTAS2.
if (_c.getRowCount()>0) { 
_cliente = _subs._traecliente(ba);
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Non-rejected REPARTO rows assigned to this client that came from a different original client.
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select * from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG <> ? and REP_RECHAZO = 0", new String[]{_cliente,_cliente})));
if (_cur1.getRowCount()>0) { 
{
final int step26 = 1;
final int limit26 = (int) (_cur1.getRowCount()-1);
for (int _i = (int) (0) ; (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((int)(0 + _i + step26)) ) {
_cur1.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("518677801","Actualizamos REPARTO - cliente="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cur1.GetString("REP_CLIENTE"))+", cliente orignal="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cur1.GetString("REP_CLI_ORIG"))+", le agregamos "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cur1.GetString("REP_CANT")),0);
// Adds each such row's quantity to the rejected row (REP_RECHAZO '1') whose client and original
// client are both that row's REP_CLI_ORIG.
_starter._skmt.ExecNonQuery2("update REPARTO set REP_CANT = REP_CANT + ? where REP_RECHAZO = '1' and REP_CLIENTE = ? and REP_CLI_ORIG = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cur1.GetString("REP_CANT")),(Object)(_cur1.GetString("REP_CLI_ORIG")),(Object)(_cur1.GetString("REP_CLI_ORIG"))}));
 }
};
 };
// Then all REPARTO rows of the current client are removed, including those just read, before they
// are rebuilt.
_starter._skmt.ExecNonQuery("delete from reparto where REP_CLIENTE IN (Select CUENTA from cuentaa)");
{
final int step36 = 1;
final int limit36 = (int) (_c.getRowCount()-1);
// For each sale two rows are written: a rejected one with the full quantity and a non-rejected one
// with quantity 0. The quantity also goes back into stock by product name. Example: a sale of 5
// units gives rows (5, 1) and (0, 0), and cat_gp_almacen rises by 5.
for (int _i = (int) (0) ; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36)) ) {
_c.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("518677809","REGISTRO= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("HVD_NUM_REGISTRO"))),0);
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,1,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_COSTO_TOT")),(Object)(_c.GetString("HVD_FECHA")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("CAT_GP_PRECIO")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(_c.GetString("HVD_CLIENTE"))}));
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,0,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(BA.NumberToString(0)),(Object)(_c.GetString("HVD_COSTO_TOT")),(Object)(_c.GetString("HVD_FECHA")),(Object)(_c.GetString("HVD_PROID")),(Object)(_c.GetString("CAT_GP_PRECIO")),(Object)(_c.GetString("HVD_NUM_REGISTRO")),(Object)(_c.GetString("HVD_CLIENTE"))}));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_nombre = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_PRONOMBRE"))}));
 }
};
 };
// The no-sale record takes coordinates from the main page's last GPS values and the comment
// straight from the text box.
_starter._skmt.ExecNonQuery2("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_RUTA,NV_REPROGRAMAR) VALUES(?,?,?,?,?,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_motivo),(Object)(_e_comm.getText()),(Object)(_b4xpages._mainpage(ba)._lat_gps),(Object)(_b4xpages._mainpage(ba)._lon_gps),(Object)(_ruta),(Object)(_reprogramar)}));
// Marks the client as handled with gestion 3 and the visit time, only on the route found above.
_starter._skmt.ExecNonQuery2("UPDATE kmt_info set gestion = 3, HORAENT = ? where CAT_CL_CODIGO In (select cuenta from cuentaa) and CAT_CL_RUTA = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_sdate+" "+_stime),(Object)(_ruta)}));
// Every sale line of the client is marked rejected with its quantities copied and its box counts
// zeroed. The next statement then re-marks lines whose product equals their promo code as 2, so
// the order matters.
_starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_RECHAZO = 1, HVD_RECHAZOCANT = HVD_CANT, HVD_RECHAZOCANTC = CANTC, BCAJAS = 0 , CANTC = 0 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_RECHAZOCANT  WHERE HVD_PROID = HVD_CODPROMO and HVD_CLIENTE in (Select CUENTA from cuentaa)");
// Pending orders for this client are deleted.
_starter._skmt.ExecNonQuery("DELETE FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
// Warehouse route, client route and presale date each come from row 0 with no row-count check; any
// empty result makes the read throw.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_d.setPosition((int) (0));
_ruta_almacen = _d.GetString("RUTAA");
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
_d.setPosition((int) (0));
_ruta_cliente = _d.GetString("CAT_CL_RUTA");
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
_d.setPosition((int) (0));
_fecha_preventa = _d.GetString("HVD_FECHA");
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA")));
_d.setPosition((int) (0));
_d.Close();
// Queues the not-delivered event with ENVIO 0; _jobdone sets it to 1 once the server answers a
// matching request.
_starter._skmt.ExecNonQuery2("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO,ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta),(Object)(_usuario),(Object)(_sdate+" "+_stime),(Object)(_b4xpages._mainpage(ba)._lat_gps),(Object)(_b4xpages._mainpage(ba)._lon_gps),(Object)(_b4xpages._mainpage(ba)._almacen),(Object)(_ruta_almacen),(Object)(_ruta_cliente),(Object)(_fecha_preventa),(Object)(_motivo),(Object)(_e_comm.getText()),(Object)("NO ENTREGADO")}));
_b4xpages._showpage(ba,"Principal");
return "";
}
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
/**
 * Runs innerInitialize and returns the instance so callers can chain it.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _jobdone(pelnevex.keymon.lat.httpjob _job) throws Exception{
pelnevex.keymon.lat.dbrequestmanager._dbresult _dr = null;
String _adddetail = "";
int _i = 0;
String _cl1 = "";
BA.IterableList group37;
int index37;
int groupLen37;
Object[] _item = null;
Object _key = null;
// On a failed job nothing below runs but the release.
anywheresoftware.b4a.keywords.Common.LogImpl("518481153",BA.ObjectToString(_job._success),0);
if (_job._success) { 
// Each _handlejob call reads the job result; here it yields the tag and row count for the log.
_adddetail = "JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize());
anywheresoftware.b4a.keywords.Common.LogImpl("518481157",_adddetail,anywheresoftware.b4a.keywords.Common.Colors.Green);
// Only DBRequest jobs whose tag holds "ins_REPARTOPendientes_head_" change local data.
if ((_job._jobname).equals("DBRequest")) { 
_dr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dr.Tag).indexOf("ins_REPARTOPendientes_head_")>-1) { 
_cl1 = BA.ObjectToString(_dr.Tag);
// the client code follows the "ins_REPARTOPendientes_head_" prefix
_cl1 = _cl1.substring((int) (_cl1.indexOf("_")+24));
anywheresoftware.b4a.keywords.Common.LogImpl("518481163","Cliente1:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cl1)),0);
// Marks every REPARTO_GEO row of that client as sent unless it already is.
_starter._skmt.ExecNonQuery2("update REPARTO_GEO SET ENVIO = ? WHERE CLIENTE = ? AND ENVIO <> ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("1"),(Object)(_cl1),(Object)("1")}));
{
// Logs each returned row. Columns maps each column name to its index in the row array, so every
// value is printed next to its column name.
final int step15 = 1;
final int limit15 = (int) (_dr.Rows.getSize()-1);
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
_item = (Object[])(_dr.Rows.Get(_i));
group37 = _dr.Columns.Keys();
index37 = 0;
groupLen37 = group37.getSize();
for (;index37 < groupLen37;index37++) {
_key = group37.Get(index37);
anywheresoftware.b4a.keywords.Common.LogImpl("518481167",BA.ObjectToString(_dr.Tag)+": "+BA.ObjectToString(_key)+": "+BA.ObjectToString(_item[(int)(BA.ObjectToNumber(_dr.Columns.Get(_key)))]),0);
 }
 }
};
 };
 };
 };
// Reached on success and on failure, so the job is released either way.
_job._release();
return "";
}
public String  _mandapendientesreparto() throws Exception{
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Serial connection result for the _startprinter path. Failure shows a blocking dialog, and
 * Reprint runs _startprinter again, which can lead back here.
 */
public String  _printer_connected(boolean _success) throws Exception{
int _result = 0;
if (_success) { 
_pasa_imp = "1";
 }else {
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Printer Error"),"Reprint","Cancel","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if (_result==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * On success the printer MAC replaces any earlier MACIMP row, by a delete and then an insert, and
 * the flag that ends the retry loops is set.
 */
public String  _printer1_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"),anywheresoftware.b4a.keywords.Common.False);
_starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("MACIMP")}));
_starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("MACIMP"),(Object)(_starter._mac_impresora)}));
_impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("518743308","Error conectando la impresora",anywheresoftware.b4a.keywords.Common.Colors.Red);
// Example: the first failure leaves the count at 1; the second makes it 2, which is above 1, so
// the MAC becomes "0" and the count returns to 0.
_errorimpresora = (int) (_errorimpresora+1);
if (_errorimpresora>1) { 
_starter._mac_impresora = "0";
_errorimpresora = (int) (0);
 };
 };
return "";
}
public String  _printer1_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("518808833","error printer",0);
return "";
}
/**
 * Connects the Serial printer from the paired Bluetooth devices. None shows "not found", one
 * connects directly, and several let the user choose by name. The result comes back through
 * _printer_connected.
 */
public String  _startprinter() throws Exception{
int _index = 0;
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _choices = null;
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_choices = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Printing....."),anywheresoftware.b4a.keywords.Common.True);
_paireddevices.Initialize();
try {
// If this throws, _paireddevices keeps the empty map initialized above, so the size check below
// reports the printer as not found.
_paireddevices = _cmp20.GetPairedDevices();
 } 
       catch (Exception e18) {
			// On failure any open text writer is closed and the Serial link dropped before
			// continuing with the size check.
			ba.setLastException(e18);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"),BA.ObjectToCharSequence("Printer Error"),ba);
if (_printer.IsInitialized()) _printer.Close();
_cmp20.Disconnect();
 };
if (_paireddevices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 }else if(_paireddevices.getSize()==1) { 
try {
_cmp20.Connect(ba,BA.ObjectToString(_paireddevices.Get(_paireddevices.GetKeyAt((int) (0)))));
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Connecting"),BA.ObjectToCharSequence("Printer Error"),ba);
if (_printer.IsInitialized()) _printer.Close();
_cmp20.Disconnect();
 };
 }else {
// Several devices: _choices lists the device names in the same order as the map keys.
_choices.Initialize();
{
final int step33 = 1;
final int limit33 = (int) (_paireddevices.getSize()-1);
for (_index = (int) (0) ; (step33 > 0 && _index <= limit33) || (step33 < 0 && _index >= limit33); _index = ((int)(0 + _index + step33))) {
_choices.Add(_paireddevices.GetKeyAt(_index));
 }
};
// The chosen index refers to _choices. The name at that index is looked up again in the map to get
// its address.
_index = anywheresoftware.b4a.keywords.Common.InputList(_choices,BA.ObjectToCharSequence("Choose device"),(int) (-1),ba);
// Cancelling the list returns without connecting.
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_cmp20.Connect(ba,BA.ObjectToString(_paireddevices.Get(_choices.Get(_index))));};
 };
return "";
}
}
