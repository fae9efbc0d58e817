/*
 * Runs the client-visit page of a route-delivery app against the local database held in
 * starter._skmt, always for the account stored in CUENTAA. When the page appears it fills the
 * client labels from kmt_info and recomputes the ticket's article count and amount from
 * HIST_VENTAS and PEDIDO. From this page the user can print a ticket through _printer1, record a
 * credit note in PAGARES, record a payment in ABONOS, or mark the visit as delivered. Marking
 * delivery writes NOVENTA and REPARTO_GEO rows and sets kmt_info.gestion to 2, and several buttons
 * check that value first. The print, close and payment routines are resumable state machines that
 * share the class fields (the cursors _c, _s and _d, the column counters and the printer flag)
 * with the plain handlers, so each one overwrites what the others last left there.
 */
package pelnevex.keymon.lat;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The page object that B4XPages drives. It implements SubDelegator so that callSub at the end can
 * dispatch the three events it names directly.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Answers the B4XPages close request. The Boolean reaches the caller through
	 * ReturnFromResumableSub and the wrapper built by _b4xpage_closerequest. Every path answers
	 * False, so the framework never closes this page by itself.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(pelnevex.keymon.lat.c_cliente parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_cliente parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each case is one step and state names the next one. continue runs that step at once,
			// and the loop is left only through return.
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						continue;
					case 1:
						this.state = 6;
						if (parent._p_credito.getVisible()) {
							this.state = 3;
						} else {
							this.state = 5;
						}
						continue;
					case 3:
						// an open credit panel is closed instead of leaving the page
						this.state = 6;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(""));
						parent._p_credito.setVisible(false);
						Common.ReturnFromResumableSub(this, false);
						return;
					case 5:
						this.state = 6;
						// Outside the credit panel, a close request opens the Clientes page
						// instead, and the False answer keeps this page from being closed as well.
						b4xpages._showpage(ba, "Clientes");
						Common.ReturnFromResumableSub(this, false);
						return;
					case 6:
						this.state = -1;
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Saves a payment typed in et_abono for the current account. It first checks the amount
	 * against the open balance in l_montoabonostotal and checks that a payment type was chosen,
	 * then asks for confirmation. The fields after parent are the routine's locals, stored on the
	 * object so they survive the wait for the dialog. limit10 and step10 drive its one counted
	 * loop.
	 */
	public static class ResumableSub_b_abono_Click extends BA.ResumableSub {

		public ResumableSub_b_abono_Click(pelnevex.keymon.lat.c_cliente parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_cliente parent;
		int limit10;
		int step10;
		SQL.CursorWrapper _con = null;
		int _consecutivo = 0;
		int _i = 0;
		SQL.CursorWrapper _d5 = null;
		int _resultado = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						continue;
					case 1:
						this.state = 28;
						// An empty field jumps straight to step 28, which only hides the keyboard.
						// Every other path also ends at that step.
						if (parent._et_abono.getText().equals("") == false) {
							this.state = 3;
						}
						continue;
					case 3:
						this.state = 4;
						continue;
					case 4:
						this.state = 27;
						// Both texts are parsed as numbers, so the field must hold a plain number.
						// _b_cxc_click writes l_montoabonostotal without thousands separators so
						// that it parses here. Example: with a balance of 600.00, typing 650 leads
						// to the warning, while typing 200 moves on.
						if (Double.parseDouble(parent._et_abono.getText()) > Double.parseDouble(parent._l_montoabonostotal.getText())) {
							this.state = 6;
						} else {
							this.state = 8;
						}
						continue;
					case 6:
						this.state = 27;
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("El monto a abonar no puede ser mayor que el monto total"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
						continue;
					case 8:
						this.state = 9;
						continue;
					case 9:
						this.state = 26;
						// Zero or a negative amount passes the balance check but ends here, with
						// no save and no message.
						if (parent._et_abono.getText().equals("") == false && Double.parseDouble(parent._et_abono.getText()) > 0) {
							this.state = 11;
						}
						continue;
					case 11:
						this.state = 12;
						continue;
					case 12:
						this.state = 25;
						// The combo's first entry is a placeholder, and _b_cxc_click resets
						// _itemselect to it. A payment type must therefore be picked each time the
						// panel is opened.
						if (parent._itemselect.equals("SELECCIONA UNA OPCION") == false) {
							this.state = 14;
						} else {
							this.state = 24;
						}
						continue;
					case 14:
						this.state = 15;
						_con = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM ABONOS WHERE a_cliente in (SELECT CUENTA FROM CUENTAA)"));
						// The consecutive number is the count of the account's earlier payments
						// plus one. Example: with 3 ABONOS rows for this client, the new payment
						// gets 4.
						_consecutivo = _con.getRowCount() + 1;
						_con.Close();
						// The pending notes go into the shared parent cursor _d. It stays open
						// past the dialog because the insert reads NOTA from it, and step 22
						// closes it on both answers.
						parent._d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE in (SELECT CUENTA FROM CUENTAA) AND SALDO_PENDIENTE <> 0"));
						continue;
					case 15:
						this.state = 18;
						step10 = 1;
						// This is a counted loop from row 0 to rowCount-1, built from steps 29, 17
						// and 30. With no rows, limit10 is -1 and the body never runs. Apart from
						// logging, its effect is to leave _d on the last row it visited.
						limit10 = parent._d.getRowCount() - 1;
						_i = 0;
						this.state = 29;
						continue;
					case 17:
						this.state = 30;
						parent._d.setPosition(_i);
						parent.__c.LogImpl("59895960", parent._d.GetString("NOTA"), 0);
						parent.__c.LogImpl("59895961", parent._d.GetString("SALDO_PENDIENTE"), 0);
						continue;
					case 18:
						this.state = 19;
						// Only the first RUTAA row is read, and it becomes RUTA_REP in the insert.
						_d5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
						_d5.setPosition(0);
						// Msgbox2Async returns at once. WaitFor then suspends the routine, and
						// step 31 receives the pressed button as result[0].
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("\u00bfSeguro que quieres realizar un abono de $" + parent.__c.SmartStringFormatter("", parent._et_abono.getText()) + " para este cliente?"), BA.ObjectToCharSequence("Guardar Abono"), "Guardar", "Cancelar", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 31;
						return;
					case 31:
						this.state = 19;
						_resultado = (Integer) result[0];
						continue;
					case 19:
						this.state = 22;
						// Only the positive button saves. Cancel or a dismissed dialog falls
						// through to step 22, which still closes both cursors.
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							this.state = 21;
						}
						continue;
					case 21:
						this.state = 22;
						parent._p_abono.setVisible(false);
						// NUM_TICKET is the NOTA at the position the logging loop left _d on. The
						// date goes through subs._fechakmt from the current time in milliseconds.
						// User, route and client come from subs helpers rather than from this
						// page's labels.
						starter._skmt.ExecNonQuery2("INSERT INTO ABONOS(a_usuario, a_ruta, a_cliente, a_abono, a_fecha, TIPO_PAGO, CONSECUTIVO, NUM_TICKET, RUTA_REP) VALUES (?,?,?,?,?,?,?,?,?)",
								parent.__c.ArrayToList(new Object[]{
										parent.__c.SmartStringFormatter("", subs._traeusuariodebd(ba)),
										parent.__c.SmartStringFormatter("", subs._traeruta(ba, subs._traecliente(ba))),
										parent.__c.SmartStringFormatter("", subs._traecliente(ba)),
										parent.__c.SmartStringFormatter("", parent._et_abono.getText()),
										parent.__c.SmartStringFormatter("", subs._fechakmt(ba, BA.NumberToString(parent.__c.DateTime.getNow()))),
										parent.__c.SmartStringFormatter("", parent._itemselect),
										parent.__c.SmartStringFormatter("", _consecutivo),
										parent.__c.SmartStringFormatter("", parent._d.GetString("NOTA")),
										parent.__c.SmartStringFormatter("", _d5.GetString("RUTAA"))}));
						parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Abono guardado"), false);
						continue;
					case 22:
						this.state = 25;
						parent._d.Close();
						_d5.Close();
						continue;
					case 24:
						this.state = 25;
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor selecciona un metodo de pago"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
						continue;
					case 25:
						this.state = 26;
						continue;
					case 26:
						this.state = 27;
						continue;
					case 27:
						this.state = 28;
						continue;
					case 28:
						this.state = -1;
						// Every path through the routine reaches this step, so the keyboard is
						// hidden after a save, after a cancel and after each warning.
						parent._ime.HideKeyboard(ba);
						continue;
					case 29:
						this.state = 18;
						// This is the loop test of a For with step 1: the body runs while _i <=
						// limit10.
						if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
							this.state = 17;
						}
						continue;
					case 30:
						this.state = 29;
						_i = _i + 0 + step10;
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Prints the visit ticket in the same way as ResumableSub_B_IMP_Click, with two differences. A
	 * promo header line is followed by two blank lines. Answering No to the reprint question after
	 * a delivery press ends the routine without saving the delivery. The limit and step pairs
	 * belong to its seven counted loops. _cont counts the one-second waits for the printer, and
	 * _resultado carries the dialog answer from WaitFor to the next step.
	 */
	public static class ResumableSub_B_IMP2_Click extends BA.ResumableSub {

		public ResumableSub_B_IMP2_Click(pelnevex.keymon.lat.c_cliente parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_cliente parent;
		int limit114;
		int limit131;
		int limit156;
		int limit166;
		int limit53;
		int limit65;
		int limit88;
		int step114;
		int step131;
		int step156;
		int step166;
		int step53;
		int step65;
		int step88;
		int _cont = 0;
		int _i = 0;
		String _punit = "";
		String _ptot = "";
		int _e = 0;
		SQL.CursorWrapper _vc5 = null;
		int _resultado = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						// The seller name comes from the first usuarioa row. The date and time
						// formats set here belong to B4A's process-wide DateTime, so they stay in
						// force for every later formatting call until something sets them again.
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select USUARIO from usuarioa"));
						parent._c.setPosition(0);
						parent._usuario = parent._c.GetString("USUARIO");
						parent.__c.DateTime.setDateFormat("MM/dd/yyyy");
						parent.__c.DateTime.setTimeFormat("HH:mm:ss");
						parent._sdate = parent.__c.DateTime.Date(parent.__c.DateTime.getNow());
						parent._stime = parent.__c.DateTime.Time(parent.__c.DateTime.getNow());
						parent._c.Close();
						parent.__c.ProgressDialogShow(ba, "Imprimiendo, un momento ...");
						// The printer is always disconnected first, so each print reconnects it
						// before writing.
						parent._printer1._disconnect();
						continue;
					case 1:
						this.state = 38;
						// Two connection paths follow. Both end at step 38 with
						// _impresoraconectada cleared, so the next print waits for the connection
						// again.
						if (parent.__c.Not(parent._printer1._isconnected())) {
							this.state = 3;
						} else {
							this.state = 21;
						}
						continue;
					case 3:
						this.state = 4;
						// _printer1_connected sets _impresoraconectada when a connection succeeds.
						// The loop in steps 4 to 18 polls that flag once a second.
						parent._printer1._connect();
						_cont = 0;
						continue;
					case 4:
						this.state = 19;
						// Each pass sleeps 1000 ms, and step 125 increments _cont. At _cont 2 it
						// calls connect again. Once _cont passes 3 it sets the flag itself, so
						// printing starts after four waits even if no connected event arrives.
						// Trace: counts 1, 2 (reconnect), 3, then 4 (flag forced, loop ends).
						if (parent.__c.Not(parent._impresoraconectada)) {
							this.state = 6;
						}
						continue;
					case 6:
						this.state = 7;
						parent.__c.Sleep(ba, this, 1000);
						this.state = 125;
						return;
					case 7:
						this.state = 12;
						if (_cont == 2) {
							this.state = 9;
						}
						continue;
					case 9:
						this.state = 12;
						parent._printer1._connect();
						continue;
					case 12:
						this.state = 13;
						continue;
					case 13:
						this.state = 18;
						if (_cont > 3) {
							this.state = 15;
						}
						continue;
					case 15:
						this.state = 18;
						parent._impresoraconectada = true;
						continue;
					case 18:
						this.state = 4;
						continue;
					case 19:
						this.state = 38;
						// A further 500 ms pause follows. Step 126 then clears the flag and moves
						// on to the header.
						parent.__c.Sleep(ba, this, 500);
						this.state = 126;
						return;
					case 21:
						this.state = 22;
						// When the printer still reports connected after the earlier disconnect,
						// connect is called anyway.
						parent._printer1._connect();
						_cont = 0;
						continue;
					case 22:
						this.state = 37;
						// This loop also requires isconnected to be true. Forcing the flag after
						// four waits therefore ends it only once the printer reports connected,
						// and until then it keeps sleeping one second at a time.
						if (parent.__c.Not(parent._impresoraconectada) || parent.__c.Not(parent._printer1._isconnected())) {
							this.state = 24;
						}
						continue;
					case 24:
						this.state = 25;
						parent.__c.Sleep(ba, this, 1000);
						this.state = 127;
						return;
					case 25:
						this.state = 30;
						if (_cont == 2) {
							this.state = 27;
						}
						continue;
					case 27:
						this.state = 30;
						parent._printer1._connect();
						continue;
					case 30:
						this.state = 31;
						continue;
					case 31:
						this.state = 36;
						if (_cont > 3) {
							this.state = 33;
						}
						continue;
					case 33:
						this.state = 36;
						parent._impresoraconectada = true;
						continue;
					case 36:
						this.state = 22;
						continue;
					case 37:
						this.state = 38;
						parent.__c.Sleep(ba, this, 500);
						this.state = 128;
						return;
					case 38:
						this.state = 39;
						// These fields hold the column-layout state for item lines. _tamano sums
						// the widths of the price and amount texts. _espacio is the width shared
						// out between the columns: 28 for the first item line, and 29 after each
						// printed line resets it. _blanco is the padding and always has at least
						// one space.
						parent._tamano = 0;
						parent._espacio = 28;
						parent._blanco = " ";
						parent._printer1._writestring("Distribuidora Ejemplo" + "\n");
						parent._printer1._writestring(parent._sdate + "\n");
						parent._printer1._writestring(parent._stime + "\n");
						parent._printer1._writestring("Vendedor:" + parent._usuario + "\n");
						parent._printer1._writestring("Tienda: " + parent._la_nombre.getText() + "\n");
						parent._printer1._writestring("ID.Cliente: " + parent._la_cuenta.getText() + "\n");
						parent._printer1._writestring("Calle: " + parent._la_calle.getText() + "\n");
						parent._printer1._writestring("Colonia: " + parent._la_col.getText() + "\n");
						parent._printer1._writestring(" " + "\n");
						// _c only decides whether the ENTREGA section is printed. The lines
						// themselves are read again through _s, with a null rejected quantity
						// turned into 0.
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
						continue;
					case 39:
						this.state = 68;
						if (parent._c.getRowCount() > 0) {
							this.state = 41;
						}
						continue;
					case 41:
						this.state = 42;
						parent._printer1._writestring("------------ENTREGA-----------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, HVD_CANT, " +
								"length(HVD_CANT) as L_CANT, HVD_COSTO_TOT, length(HVD_COSTO_TOT) as L_COSTOU," +
								"HVD_PROID, HVD_CODPROMO,IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by  HVD_PROID"));
						continue;
					case 42:
						this.state = 67;
						if (parent._s.getRowCount() > 0) {
							this.state = 44;
						}
						continue;
					case 44:
						this.state = 45;
						continue;
					case 45:
						this.state = 66;
						step53 = 1;
						limit53 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 129;
						continue;
					case 47:
						this.state = 48;
						parent._s.setPosition(_i);
						parent.__c.LogImpl("510027220", parent._s.GetString("HVD_RECHAZO"), 0);
						continue;
					case 48:
						this.state = 65;
						// A line prints only if something was delivered, meaning HVD_CANT minus
						// HVD_RECHAZOCANT is above zero. Example: 5 ordered and 5 rejected gives
						// 0, so the line is skipped.
						if (Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT")) > 0) {
							this.state = 50;
						}
						continue;
					case 50:
						this.state = 51;
						continue;
					case 51:
						this.state = 64;
						// Lines whose promo code equals the warehouse code from subs._traealmacen
						// are priced from their own cost. Lines under other codes print here only
						// when HVD_RECHAZO is 1. The ones that were not rejected appear in the
						// promo section instead.
						if (parent._s.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba))) {
							this.state = 53;
						} else if (parent._s.GetString("HVD_RECHAZO").equals(BA.NumberToString(1))) {
							this.state = 59;
						}
						continue;
					case 53:
						this.state = 54;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						// The unit price is total cost over ordered quantity, rounded to two
						// decimals before it is multiplied by the delivered quantity. Example:
						// cost 100, 3 ordered and 1 rejected gives a unit price of 33.33 and an
						// amount of 2 x 33.33 = 66.66.
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("HVD_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_ptot = parent.__c.NumberFormat2((Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) * Double.parseDouble(_punit), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						// half of the free width goes between each pair of columns
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						continue;
					case 54:
						this.state = 57;
						step65 = 1;
						// The padding loop prepends one space per pass, running _espacio passes,
						// so _blanco ends with _espacio + 1 spaces. Example: 33.33 and 66.66 take
						// 10 characters, (28 - 10) / 2 = 9, so the padding is 10 spaces. A
						// negative result runs no passes and leaves one space.
						limit65 = parent._espacio - 1;
						_e = 0;
						this.state = 131;
						continue;
					case 56:
						this.state = 132;
						parent._blanco = " " + parent._blanco;
						continue;
					case 57:
						this.state = 64;
						parent._printer1._setjustify(0);
						// The quantity, the padded unit price and the amount are written as three
						// pieces under justification codes 0, 1 and 2. Only the amount ends the
						// line.
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						// The layout state is reset after every printed line, and from here on the
						// width is 29.
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						continue;
					case 59:
						this.state = 60;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						// A rejected line is priced from CAT_GP_PRICE in CAT_GUNAPROD, with 0 when
						// that column is null. The product id is built into the query text.
						_vc5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select iFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = '" + parent.__c.SmartStringFormatter("", parent._s.GetString("HVD_PROID")) + "'"));
						_vc5.setPosition(0);
						_punit = parent.__c.NumberFormat2(Double.parseDouble(_vc5.GetString("CAT_GP_PRECIO")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_vc5.Close();
						_ptot = parent.__c.NumberFormat2((Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) * Double.parseDouble(_punit), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						continue;
					case 60:
						this.state = 63;
						step88 = 1;
						limit88 = parent._espacio - 1;
						_e = 0;
						this.state = 133;
						continue;
					case 62:
						this.state = 134;
						parent._blanco = " " + parent._blanco;
						continue;
					case 63:
						this.state = 64;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 64:
						this.state = 65;
						continue;
					case 65:
						this.state = 130;
						continue;
					case 66:
						this.state = 67;
						continue;
					case 67:
						this.state = 68;
						continue;
					case 68:
						this.state = 69;
						parent._printer1._setjustify(0);
						// _s is reused for each section of the ticket, so it is closed before the
						// next query.
						parent._s.Close();
						parent._printer1._writestring(" " + "\n");
						// This is the promo section. It reads lines that were not rejected and are
						// not under the warehouse code. Within each promo code they are ordered so
						// that the header row, marked ESPROMO 1 by _b4xpage_appear, comes before
						// its items.
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, HVD_CANT, " +
								"length(HVD_CANT) as L_CANT, HVD_COSTO_TOT, length(HVD_COSTO_TOT) as L_COSTOU," +
								"HVD_PROID, HVD_CODPROMO,IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) AND HVD_RECHAZO = 0 AND HVD_CODPROMO <> '" + parent.__c.SmartStringFormatter("", subs._traealmacen(ba)) + "' order by  HVD_CODPROMO, ESPROMO DESC, HVD_PROID"));
						continue;
					case 69:
						this.state = 96;
						if (parent._s.getRowCount() > 0) {
							this.state = 71;
						}
						continue;
					case 71:
						this.state = 72;
						parent._printer1._writestring("-------PROMOS ENTREGA--------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						continue;
					case 72:
						this.state = 95;
						step114 = 1;
						limit114 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 135;
						continue;
					case 74:
						this.state = 75;
						parent._s.setPosition(_i);
						continue;
					case 75:
						this.state = 94;
						if (Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT")) > 0) {
							this.state = 77;
						}
						continue;
					case 77:
						this.state = 78;
						continue;
					case 78:
						this.state = 93;
						if (parent._s.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba)) == false) {
							this.state = 80;
						} else {
							this.state = 92;
						}
						continue;
					case 80:
						this.state = 81;
						parent._printer1._setjustify(0);
						continue;
					case 81:
						this.state = 90;
						// A row whose promo code equals its own product id is the promo header.
						// Only its name is printed, after an asterisk, with no amounts.
						if (parent._s.GetString("HVD_CODPROMO").equals(parent._s.GetString("HVD_PROID"))) {
							this.state = 83;
						} else {
							this.state = 85;
						}
						continue;
					case 83:
						this.state = 90;
						parent._printer1._writestring("* " + parent._s.GetString("HVD_PRONOMBRE") + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring(" " + "\n");
						continue;
					case 85:
						this.state = 86;
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("HVD_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						// Here the amount is the rounded unit price multiplied by HVD_CANT.
						_ptot = parent.__c.NumberFormat2(Double.parseDouble(_punit) * Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						parent.__c.LogImpl("510027320", BA.NumberToString(parent._espacio), 0);
						continue;
					case 86:
						this.state = 89;
						step131 = 1;
						limit131 = parent._espacio - 1;
						_e = 0;
						this.state = 137;
						continue;
					case 88:
						this.state = 138;
						parent._blanco = " " + parent._blanco;
						continue;
					case 89:
						this.state = 90;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 90:
						this.state = 93;
						continue;
					case 92:
						this.state = 93;
						continue;
					case 93:
						this.state = 94;
						continue;
					case 94:
						this.state = 136;
						continue;
					case 95:
						this.state = 96;
						continue;
					case 96:
						this.state = 97;
						parent._printer1._writestring(" " + "\n");
						// This is the VENTA section: new order lines from PEDIDO. The unit price
						// is PE_COSTO_TOT over PE_CANT, and the quantity is printed as stored.
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select PE_PRONOMBRE, PE_CANT, " +
								"length(PE_CANT) as L_CANT, PE_COSTO_TOT, length(PE_COSTO_TOT) as L_COSTOU," +
								"PE_PROID FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) order BY PE_PROID"));
						continue;
					case 97:
						this.state = 108;
						if (parent._s.getRowCount() > 0) {
							this.state = 99;
						}
						continue;
					case 99:
						this.state = 100;
						parent._printer1._writestring("-----------VENTA------------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						continue;
					case 100:
						this.state = 107;
						step156 = 1;
						limit156 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 139;
						continue;
					case 102:
						this.state = 103;
						parent._s.setPosition(_i);
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE") + "\n");
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("PE_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("PE_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_ptot = parent.__c.NumberFormat2(Double.parseDouble(_punit) * Double.parseDouble(parent._s.GetString("PE_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						parent.__c.LogImpl("510027368", BA.NumberToString(parent._espacio), 0);
						continue;
					case 103:
						this.state = 106;
						step166 = 1;
						limit166 = parent._espacio - 1;
						_e = 0;
						this.state = 141;
						continue;
					case 105:
						this.state = 142;
						parent._blanco = " " + parent._blanco;
						continue;
					case 106:
						this.state = 140;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("PE_CANT") + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 107:
						this.state = 108;
						continue;
					case 108:
						this.state = 109;
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						// The printed totals are the label texts computed by _b4xpage_appear, not
						// sums of the lines above. l_total brings its thousands separators onto
						// the ticket.
						parent._printer1._writestring("Total Articulos:   " + parent._l_cant.getText() + "\n");
						parent._printer1._writestring("Total:   $" + parent._l_total.getText());
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._printer1._writestring("----ESTE TICKET NO ES UN -----" + "\n");
						parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-" + "\n");
						parent._printer1._writestring("--------INFORMATIVO-----------" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring(" " + "\n");
						// After a one-second pause, step 143 disconnects the printer and hides the
						// progress dialog.
						parent.__c.Sleep(ba, this, 1000);
						this.state = 143;
						return;
					case 109:
						this.state = 124;
						// _banderaimp is 1 when _gest_click started the print; it sets the flag
						// right after starting the routine. Because the routine always sleeps
						// before writing, the flag is already set when this step runs.
						// _b4xpage_appear resets it to 0.
						if (parent._banderaimp == 1) {
							this.state = 111;
						} else if (parent._banderaimp == 0) {
							this.state = 119;
						}
						continue;
					case 111:
						this.state = 112;
						// The dialog has only a positive button (SI) and a negative button (NO),
						// because the cancel text is empty.
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"), BA.ObjectToCharSequence("ATENCION"), "SI", "", "NO", parent.__c.LoadBitmap(parent.__c.File.getDirAssets(), "alert2.png"), ba, false);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 144;
						return;
					case 112:
						this.state = 117;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							this.state = 114;
						} else {
							this.state = 116;
						}
						continue;
					case 114:
						this.state = 117;
						// A reprint starts ResumableSub_B_IMP_Click rather than this routine. With
						// _banderaimp still 1, a later No in that routine saves the delivery.
						parent._b_imp_click();
						continue;
					// Answering No after a delivery press ends here without saving.
					// ResumableSub_B_IMP_Click calls _guardado at the same point.
					case 116:
						this.state = 117;
						continue;
					case 117:
						this.state = 124;
						continue;
					case 119:
						this.state = 120;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"), BA.ObjectToCharSequence("ATENCION"), "SI", "", "NO", parent.__c.LoadBitmap(parent.__c.File.getDirAssets(), "alert2.png"), ba, false);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 145;
						return;
					case 120:
						this.state = 123;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							this.state = 122;
						}
						continue;
					case 122:
						this.state = 123;
						parent._b_imp_click();
						continue;
					case 123:
						this.state = 124;
						continue;
					case 124:
						this.state = -1;
						continue;
					// These are the resume points. Sleep and WaitFor return into these steps,
					// which update _cont, clear the flag or store the dialog answer, and then
					// rejoin the flow.
					case 125:
						this.state = 7;
						_cont++;
						continue;
					case 126:
						this.state = 38;
						parent._impresoraconectada = false;
						continue;
					case 127:
						this.state = 25;
						_cont++;
						continue;
					case 128:
						this.state = 38;
						parent._impresoraconectada = false;
						continue;
					// The counted loops pair a test step with an increment step. 129/130 walk the
					// ENTREGA rows, and 131/132 and 133/134 build their padding. 135/136 walk the
					// promo rows and 137/138 pad them. 139/140 walk the order rows and 141/142 pad
					// them.
					case 129:
						this.state = 66;
						if (step53 > 0 && _i <= limit53 || step53 < 0 && _i >= limit53) {
							this.state = 47;
						}
						continue;
					case 130:
						this.state = 129;
						_i = _i + 0 + step53;
						continue;
					case 131:
						this.state = 57;
						if (step65 > 0 && _e <= limit65 || step65 < 0 && _e >= limit65) {
							this.state = 56;
						}
						continue;
					case 132:
						this.state = 131;
						_e = _e + 0 + step65;
						continue;
					case 133:
						this.state = 63;
						if (step88 > 0 && _e <= limit88 || step88 < 0 && _e >= limit88) {
							this.state = 62;
						}
						continue;
					case 134:
						this.state = 133;
						_e = _e + 0 + step88;
						continue;
					case 135:
						this.state = 95;
						if (step114 > 0 && _i <= limit114 || step114 < 0 && _i >= limit114) {
							this.state = 74;
						}
						continue;
					case 136:
						this.state = 135;
						_i = _i + 0 + step114;
						continue;
					case 137:
						this.state = 89;
						if (step131 > 0 && _e <= limit131 || step131 < 0 && _e >= limit131) {
							this.state = 88;
						}
						continue;
					case 138:
						this.state = 137;
						_e = _e + 0 + step131;
						continue;
					case 139:
						this.state = 107;
						if (step156 > 0 && _i <= limit156 || step156 < 0 && _i >= limit156) {
							this.state = 102;
						}
						continue;
					case 140:
						this.state = 139;
						_i = _i + 0 + step156;
						continue;
					case 141:
						this.state = 106;
						if (step166 > 0 && _e <= limit166 || step166 < 0 && _e >= limit166) {
							this.state = 105;
						}
						continue;
					case 142:
						this.state = 141;
						_e = _e + 0 + step166;
						continue;
					case 143:
						this.state = 109;
						parent._printer1._disconnect();
						parent.__c.ProgressDialogHide();
						continue;
					case 144:
						this.state = 112;
						_resultado = (Integer) result[0];
						continue;
					case 145:
						this.state = 120;
						_resultado = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Prints the visit ticket on _printer1. It connects and waits, writes a header with seller,
	 * date, time and client, then the ENTREGA, promo and VENTA sections and the totals, and
	 * finally asks whether to print again. It is the routine behind _b_imp_click, which
	 * _gest_click and every reprint use. When the print came from a delivery press, answering No
	 * saves the visit through _guardado. Its fields play the same roles as those of
	 * ResumableSub_B_IMP2_Click.
	 */
	public static class ResumableSub_B_IMP_Click extends BA.ResumableSub {

		public ResumableSub_B_IMP_Click(pelnevex.keymon.lat.c_cliente parent) {
			this.parent = parent;
		}
		pelnevex.keymon.lat.c_cliente parent;
		int limit114;
		int limit129;
		int limit154;
		int limit164;
		int limit53;
		int limit65;
		int limit88;
		int step114;
		int step129;
		int step154;
		int step164;
		int step53;
		int step65;
		int step88;
		int _cont = 0;
		int _i = 0;
		String _punit = "";
		String _ptot = "";
		int _e = 0;
		SQL.CursorWrapper _vc5 = null;
		int _resultado = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select USUARIO from usuarioa"));
						parent._c.setPosition(0);
						parent._usuario = parent._c.GetString("USUARIO");
						parent.__c.DateTime.setDateFormat("MM/dd/yyyy");
						parent.__c.DateTime.setTimeFormat("HH:mm:ss");
						parent._sdate = parent.__c.DateTime.Date(parent.__c.DateTime.getNow());
						parent._stime = parent.__c.DateTime.Time(parent.__c.DateTime.getNow());
						parent._c.Close();
						parent.__c.ProgressDialogShow(ba, "Imprimiendo, un momento ...");
						// As in the other print routine, disconnecting first makes the connection
						// step below run on every print.
						parent._printer1._disconnect();
						continue;
					case 1:
						this.state = 38;
						if (parent.__c.Not(parent._printer1._isconnected())) {
							this.state = 3;
						} else {
							this.state = 21;
						}
						continue;
					case 3:
						this.state = 4;
						parent._printer1._connect();
						_cont = 0;
						continue;
					case 4:
						this.state = 19;
						if (parent.__c.Not(parent._impresoraconectada)) {
							this.state = 6;
						}
						continue;
					case 6:
						this.state = 7;
						parent.__c.Sleep(ba, this, 1000);
						this.state = 125;
						return;
					case 7:
						this.state = 12;
						if (_cont == 2) {
							this.state = 9;
						}
						continue;
					case 9:
						this.state = 12;
						parent._printer1._connect();
						continue;
					case 12:
						this.state = 13;
						continue;
					case 13:
						this.state = 18;
						if (_cont > 3) {
							this.state = 15;
						}
						continue;
					case 15:
						this.state = 18;
						parent._impresoraconectada = true;
						continue;
					case 18:
						this.state = 4;
						continue;
					case 19:
						this.state = 38;
						parent.__c.Sleep(ba, this, 500);
						this.state = 126;
						return;
					case 21:
						this.state = 22;
						parent._printer1._connect();
						_cont = 0;
						continue;
					case 22:
						this.state = 37;
						if (parent.__c.Not(parent._impresoraconectada) || parent.__c.Not(parent._printer1._isconnected())) {
							this.state = 24;
						}
						continue;
					case 24:
						this.state = 25;
						parent.__c.Sleep(ba, this, 1000);
						this.state = 127;
						return;
					case 25:
						this.state = 30;
						if (_cont == 2) {
							this.state = 27;
						}
						continue;
					case 27:
						this.state = 30;
						parent._printer1._connect();
						continue;
					case 30:
						this.state = 31;
						continue;
					case 31:
						this.state = 36;
						if (_cont > 3) {
							this.state = 33;
						}
						continue;
					case 33:
						this.state = 36;
						parent._impresoraconectada = true;
						continue;
					case 36:
						this.state = 22;
						continue;
					case 37:
						this.state = 38;
						parent.__c.Sleep(ba, this, 500);
						this.state = 128;
						return;
					case 38:
						this.state = 39;
						parent._tamano = 0;
						// The first item line shares 28 characters, and every later line shares 29
						// after the resets that follow each printed line.
						parent._espacio = 28;
						parent._blanco = " ";
						parent._printer1._writestring("Distribuidora Ejemplo" + "\n");
						parent._printer1._writestring(parent._sdate + "\n");
						parent._printer1._writestring(parent._stime + "\n");
						parent._printer1._writestring("Vendedor:" + parent._usuario + "\n");
						parent._printer1._writestring("Tienda: " + parent._la_nombre.getText() + "\n");
						parent._printer1._writestring("ID.Cliente: " + parent._la_cuenta.getText() + "\n");
						parent._printer1._writestring("Calle: " + parent._la_calle.getText() + "\n");
						parent._printer1._writestring("Colonia: " + parent._la_col.getText() + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT * FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
						continue;
					case 39:
						this.state = 68;
						if (parent._c.getRowCount() > 0) {
							this.state = 41;
						}
						continue;
					case 41:
						this.state = 42;
						parent._printer1._writestring("------------ENTREGA-----------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, HVD_CANT, " +
								"length(HVD_CANT) as L_CANT, HVD_COSTO_TOT, length(HVD_COSTO_TOT) as L_COSTOU," +
								"HVD_PROID, HVD_CODPROMO,IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT, HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by  HVD_PROID"));
						continue;
					case 42:
						this.state = 67;
						if (parent._s.getRowCount() > 0) {
							this.state = 44;
						}
						continue;
					case 44:
						this.state = 45;
						continue;
					case 45:
						this.state = 66;
						step53 = 1;
						limit53 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 129;
						continue;
					case 47:
						this.state = 48;
						parent._s.setPosition(_i);
						parent.__c.LogImpl("58912986", parent._s.GetString("HVD_RECHAZO"), 0);
						continue;
					case 48:
						this.state = 65;
						if (Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT")) > 0) {
							this.state = 50;
						}
						continue;
					case 50:
						this.state = 51;
						continue;
					case 51:
						this.state = 64;
						// Lines under the warehouse code use their own cost. Lines flagged
						// HVD_RECHAZO 1 use the catalogue price. Any other line is left to the
						// promo section.
						if (parent._s.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba))) {
							this.state = 53;
						} else if (parent._s.GetString("HVD_RECHAZO").equals(BA.NumberToString(1))) {
							this.state = 59;
						}
						continue;
					case 53:
						this.state = 54;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("HVD_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_ptot = parent.__c.NumberFormat2((Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) * Double.parseDouble(_punit), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						// half of the free width goes between each pair of columns
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						continue;
					case 54:
						this.state = 57;
						step65 = 1;
						limit65 = parent._espacio - 1;
						_e = 0;
						this.state = 131;
						continue;
					case 56:
						this.state = 132;
						parent._blanco = " " + parent._blanco;
						continue;
					case 57:
						this.state = 64;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						continue;
					case 59:
						this.state = 60;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						_vc5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select iFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = '" + parent.__c.SmartStringFormatter("", parent._s.GetString("HVD_PROID")) + "'"));
						_vc5.setPosition(0);
						_punit = parent.__c.NumberFormat2(Double.parseDouble(_vc5.GetString("CAT_GP_PRECIO")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_vc5.Close();
						_ptot = parent.__c.NumberFormat2((Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) * Double.parseDouble(_punit), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						continue;
					case 60:
						this.state = 63;
						step88 = 1;
						limit88 = parent._espacio - 1;
						_e = 0;
						this.state = 133;
						continue;
					case 62:
						this.state = 134;
						parent._blanco = " " + parent._blanco;
						continue;
					case 63:
						this.state = 64;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 64:
						this.state = 65;
						continue;
					case 65:
						this.state = 130;
						continue;
					case 66:
						this.state = 67;
						continue;
					case 67:
						this.state = 68;
						continue;
					case 68:
						this.state = 69;
						parent._printer1._setjustify(0);
						parent._s.Close();
						parent._printer1._writestring(" " + "\n");
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PRONOMBRE, HVD_CANT, " +
								"length(HVD_CANT) as L_CANT, HVD_COSTO_TOT, length(HVD_COSTO_TOT) as L_COSTOU," +
								"HVD_PROID, HVD_CODPROMO,IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) AND HVD_RECHAZO = 0 AND HVD_CODPROMO <> '" + parent.__c.SmartStringFormatter("", subs._traealmacen(ba)) + "' order by  HVD_CODPROMO, ESPROMO DESC, HVD_PROID"));
						continue;
					case 69:
						this.state = 96;
						if (parent._s.getRowCount() > 0) {
							this.state = 71;
						}
						continue;
					case 71:
						this.state = 72;
						parent._printer1._writestring("-------PROMOS ENTREGA--------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						continue;
					case 72:
						this.state = 95;
						step114 = 1;
						limit114 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 135;
						continue;
					case 74:
						this.state = 75;
						parent._s.setPosition(_i);
						continue;
					case 75:
						this.state = 94;
						if (Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT")) > 0) {
							this.state = 77;
						}
						continue;
					case 77:
						this.state = 78;
						continue;
					case 78:
						this.state = 93;
						if (parent._s.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba)) == false) {
							this.state = 80;
						} else {
							this.state = 92;
						}
						continue;
					case 80:
						this.state = 81;
						parent._printer1._setjustify(0);
						continue;
					case 81:
						this.state = 90;
						if (parent._s.GetString("HVD_CODPROMO").equals(parent._s.GetString("HVD_PROID"))) {
							this.state = 83;
						} else {
							this.state = 85;
						}
						continue;
					case 83:
						this.state = 90;
						// Unlike the other print routine, a promo header here prints only its
						// starred name, with no blank lines after it.
						parent._printer1._writestring("* " + parent._s.GetString("HVD_PRONOMBRE") + "\n");
						continue;
					case 85:
						this.state = 86;
						parent._printer1._writestring(parent._s.GetString("HVD_PRONOMBRE") + "\n");
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("HVD_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_ptot = parent.__c.NumberFormat2(Double.parseDouble(_punit) * Double.parseDouble(parent._s.GetString("HVD_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						parent.__c.LogImpl("58913084", BA.NumberToString(parent._espacio), 0);
						continue;
					case 86:
						this.state = 89;
						step129 = 1;
						limit129 = parent._espacio - 1;
						_e = 0;
						this.state = 137;
						continue;
					case 88:
						this.state = 138;
						parent._blanco = " " + parent._blanco;
						continue;
					case 89:
						this.state = 90;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(BA.NumberToString(Double.parseDouble(parent._s.GetString("HVD_CANT")) - Double.parseDouble(parent._s.GetString("HVD_RECHAZOCANT"))) + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 90:
						this.state = 93;
						continue;
					case 92:
						this.state = 93;
						continue;
					case 93:
						this.state = 94;
						continue;
					case 94:
						this.state = 136;
						continue;
					case 95:
						this.state = 96;
						continue;
					case 96:
						this.state = 97;
						parent._printer1._writestring(" " + "\n");
						parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select PE_PRONOMBRE, PE_CANT, " +
								"length(PE_CANT) as L_CANT, PE_COSTO_TOT, length(PE_COSTO_TOT) as L_COSTOU," +
								"PE_PROID FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) order BY PE_PROID"));
						continue;
					case 97:
						this.state = 108;
						if (parent._s.getRowCount() > 0) {
							this.state = 99;
						}
						continue;
					case 99:
						this.state = 100;
						parent._printer1._writestring("-----------VENTA------------" + "\n");
						parent._printer1._writestring("Cant.      Precio        Importe" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						continue;
					case 100:
						this.state = 107;
						step154 = 1;
						limit154 = parent._s.getRowCount() - 1;
						_i = 0;
						this.state = 139;
						continue;
					case 102:
						this.state = 103;
						parent._s.setPosition(_i);
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE") + "\n");
						_punit = parent.__c.NumberFormat2(Double.parseDouble(parent._s.GetString("PE_COSTO_TOT")) / Double.parseDouble(parent._s.GetString("PE_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _punit.length();
						_ptot = parent.__c.NumberFormat2(Double.parseDouble(_punit) * Double.parseDouble(parent._s.GetString("PE_CANT")), 0, 2, 2, false);
						parent._tamano = parent._tamano + _ptot.length();
						parent._espacio = (int) ((parent._espacio - parent._tamano) / 2.0);
						parent.__c.LogImpl("58913132", BA.NumberToString(parent._espacio), 0);
						continue;
					case 103:
						this.state = 106;
						step164 = 1;
						limit164 = parent._espacio - 1;
						_e = 0;
						this.state = 141;
						continue;
					case 105:
						this.state = 142;
						parent._blanco = " " + parent._blanco;
						continue;
					case 106:
						this.state = 140;
						parent._printer1._setjustify(0);
						parent._printer1._writestring(parent._s.GetString("PE_CANT") + parent._blanco);
						parent._printer1._setjustify(1);
						parent._printer1._writestring(_punit + parent._blanco);
						parent._printer1._setjustify(2);
						parent._printer1._writestring(_ptot + "\n");
						parent._tamano = 0;
						parent._espacio = 29;
						parent._blanco = " ";
						parent._printer1._setjustify(0);
						continue;
					case 107:
						this.state = 108;
						continue;
					case 108:
						this.state = 109;
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._printer1._writestring("Total Articulos:   " + parent._l_cant.getText() + "\n");
						parent._printer1._writestring("Total:   $" + parent._l_total.getText());
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._printer1._writestring("----ESTE TICKET NO ES UN -----" + "\n");
						parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-" + "\n");
						parent._printer1._writestring("--------INFORMATIVO-----------" + "\n");
						parent._printer1._writestring("------------------------------" + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring(" " + "\n");
						parent._printer1._writestring(" " + "\n");
						parent.__c.Sleep(ba, this, 1000);
						this.state = 143;
						return;
					case 109:
						this.state = 124;
						if (parent._banderaimp == 1) {
							this.state = 111;
						} else if (parent._banderaimp == 0) {
							this.state = 119;
						}
						continue;
					case 111:
						this.state = 112;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"), BA.ObjectToCharSequence("ATENCION"), "SI", "", "NO", parent.__c.LoadBitmap(parent.__c.File.getDirAssets(), "alert2.png"), ba, false);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 144;
						return;
					case 112:
						this.state = 117;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							this.state = 114;
						} else {
							this.state = 116;
						}
						continue;
					case 114:
						this.state = 117;
						// A reprint starts a fresh instance of this routine. With _banderaimp
						// unchanged, the same question follows the next ticket.
						parent._b_imp_click();
						continue;
					case 116:
						this.state = 117;
						// No after a delivery press saves the visit as delivered. _guardado writes
						// NOVENTA and REPARTO_GEO, sets gestion to 2 and opens the Principal page.
						parent._guardado();
						continue;
					case 117:
						this.state = 124;
						continue;
					case 119:
						this.state = 120;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"), BA.ObjectToCharSequence("ATENCION"), "SI", "", "NO", parent.__c.LoadBitmap(parent.__c.File.getDirAssets(), "alert2.png"), ba, false);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 145;
						return;
					case 120:
						this.state = 123;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							this.state = 122;
						}
						continue;
					case 122:
						this.state = 123;
						// With _banderaimp 0, the question only offers a reprint, and No ends the
						// routine with nothing saved.
						parent._b_imp_click();
						continue;
					case 123:
						this.state = 124;
						continue;
					case 124:
						this.state = -1;
						continue;
					case 125:
						this.state = 7;
						_cont++;
						continue;
					case 126:
						this.state = 38;
						parent._impresoraconectada = false;
						continue;
					case 127:
						this.state = 25;
						_cont++;
						continue;
					case 128:
						this.state = 38;
						parent._impresoraconectada = false;
						continue;
					case 129:
						this.state = 66;
						if (step53 > 0 && _i <= limit53 || step53 < 0 && _i >= limit53) {
							this.state = 47;
						}
						continue;
					case 130:
						this.state = 129;
						_i = _i + 0 + step53;
						continue;
					case 131:
						this.state = 57;
						if (step65 > 0 && _e <= limit65 || step65 < 0 && _e >= limit65) {
							this.state = 56;
						}
						continue;
					case 132:
						this.state = 131;
						_e = _e + 0 + step65;
						continue;
					case 133:
						this.state = 63;
						if (step88 > 0 && _e <= limit88 || step88 < 0 && _e >= limit88) {
							this.state = 62;
						}
						continue;
					case 134:
						this.state = 133;
						_e = _e + 0 + step88;
						continue;
					case 135:
						this.state = 95;
						if (step114 > 0 && _i <= limit114 || step114 < 0 && _i >= limit114) {
							this.state = 74;
						}
						continue;
					case 136:
						this.state = 135;
						_i = _i + 0 + step114;
						continue;
					case 137:
						this.state = 89;
						if (step129 > 0 && _e <= limit129 || step129 < 0 && _e >= limit129) {
							this.state = 88;
						}
						continue;
					case 138:
						this.state = 137;
						_e = _e + 0 + step129;
						continue;
					case 139:
						this.state = 107;
						if (step154 > 0 && _i <= limit154 || step154 < 0 && _i >= limit154) {
							this.state = 102;
						}
						continue;
					case 140:
						this.state = 139;
						_i = _i + 0 + step154;
						continue;
					case 141:
						this.state = 106;
						if (step164 > 0 && _e <= limit164 || step164 < 0 && _e >= limit164) {
							this.state = 105;
						}
						continue;
					case 142:
						this.state = 141;
						_e = _e + 0 + step164;
						continue;
					// The printer is disconnected after every ticket, so each print or reprint
					// goes through the connection wait again.
					case 143:
						this.state = 109;
						parent._printer1._disconnect();
						parent.__c.ProgressDialogHide();
						continue;
					case 144:
						this.state = 112;
						_resultado = (Integer) result[0];
						continue;
					case 145:
						this.state = 120;
						_resultado = (Integer) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
	/**
	 * Maps sub names to methods. The first instance loads it from this class in innerInitialize,
	 * and all later instances share it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public GPS _g = null;
	public String _clie_id = "";
	public String _sdate = "";
	public String _stime = "";
	public String _usuario = "";
	public String _cuenta = "";
	/**
	 * _btadmin, _cmp20 and _printer serve the Serial printing path used by _startprinter and
	 * _printer_connected. The tickets go through _printer1.
	 */
	public Serial.BluetoothAdmin _btadmin = null;
	public Serial _cmp20 = null;
	public File.TextWriterWrapper _printer = null;
	public Map _paireddevices = null;
	public List _l = null;
	/**
	 * _tamano, _espacio and _blanco are scratch state for the ticket columns. Both print routines
	 * share them and reset them after each line.
	 */
	public int _tamano = 0;
	public int _espacio = 0;
	public String _blanco = "";
	/**
	 * _printer1_connected sets this flag on a successful connection, and the print routines' wait
	 * loops force it. Each print clears it again before writing.
	 */
	public boolean _impresoraconectada = false;
	public String _longitud = "";
	public String _latitud = "";
	public String _nombre = "";
	/**
	 * _c and _s are shared scratch cursors. Most methods reassign them, so a value read through
	 * one is only good until the next query assigns it.
	 */
	public SQL.CursorWrapper _c = null;
	public SQL.CursorWrapper _s = null;
	public ListViewWrapper _listview1 = null;
	public LabelWrapper _la_cuenta = null;
	public LabelWrapper _la_nombre = null;
	public LabelWrapper _la_calle = null;
	public LabelWrapper _la_numero = null;
	public LabelWrapper _la_nint = null;
	public LabelWrapper _la_edo = null;
	public LabelWrapper _la_pob = null;
	public LabelWrapper _la_col = null;
	public LabelWrapper _la_cp = null;
	public LabelWrapper _la_zona = null;
	public ButtonWrapper _gest = null;
	public LabelWrapper _la_saldotot = null;
	public LabelWrapper _la_saldooper = null;
	public dbrequestmanager _reqmanager = null;
	public ButtonWrapper _b_noentrega = null;
	public LabelWrapper _label10 = null;
	public LabelWrapper _label11 = null;
	/**
	 * _d holds the pending-notes cursor between the payment confirmation and its insert.
	 * _b_cxc_click and _guardado reuse it.
	 */
	public SQL.CursorWrapper _d = null;
	public IME _ime = null;
	public ButtonWrapper _tar = null;
	public LabelWrapper _l_qr = null;
	public ButtonWrapper _bt_qr = null;
	public escposprinter _printer1 = null;
	public LabelWrapper _la_comm = null;
	public LabelWrapper _la_actdte = null;
	public LabelWrapper _la_usuario = null;
	public LabelWrapper _la_resultado = null;
	public LabelWrapper _l_entre1 = null;
	public LabelWrapper _l_entre2 = null;
	public LabelWrapper _l_atiende = null;
	public LabelWrapper _l_atiende2 = null;
	public ButtonWrapper _datos = null;
	public ButtonWrapper _guardar = null;
	public ButtonWrapper _nuevo = null;
	public LabelWrapper _l_total = null;
	public ButtonWrapper _hist = null;
	public String _pasa_imp = "";
	public ButtonWrapper _b_imp = null;
	public String _total_cliente = "";
	public String _credito = "";
	public PanelWrapper _p_principal = null;
	public ButtonWrapper _b_paso2 = null;
	public LabelWrapper _l_cant = null;
	/**
	 * Counts failed printer connections. On the second failure, _printer1_connected forgets the
	 * stored printer address and starts counting again.
	 */
	public int _errorimpresora = 0;
	/**
	 * Set to 1 when the current print was started from _gest_click. It decides what a No to the
	 * reprint question does.
	 */
	public int _banderaimp = 0;
	public LabelWrapper _l_credi = null;
	public LabelWrapper _l_pagare = null;
	public LabelWrapper _l_montopag = null;
	public LabelWrapper _l_efectivo = null;
	public LabelWrapper _l_montoefec = null;
	public PanelWrapper _p_credito = null;
	public ButtonWrapper _b_acred = null;
	public ButtonWrapper _b_cancred = null;
	public EditTextWrapper _et_montoacredito = null;
	public LabelWrapper _label16 = null;
	public LabelWrapper _l_limite = null;
	public String _almacen = "";
	public String _fechaprev = "";
	public String _rutaprev = "";
	public String _rutarep = "";
	public String _montopagare = "";
	public PanelWrapper _p_abono = null;
	public customlistview _clv_abonos = null;
	public EditTextWrapper _et_abono = null;
	public ButtonWrapper _b_cancelar = null;
	public ButtonWrapper _b_abono = null;
	public LabelWrapper _l_montoabonostotal = null;
	public SQL.CursorWrapper _h = null;
	public SQL.CursorWrapper _j = null;
	public SQL.CursorWrapper _b = null;
	public SQL.CursorWrapper _f = null;
	public LabelWrapper _l_folio = null;
	public LabelWrapper _l_saldo = null;
	public ButtonWrapper _b_cxc = null;
	public b4xcombobox _cb_tipopago = null;
	/**
	 * Mirrors the text picked in _cb_tipopago. The payment routine refuses to save while it still
	 * holds the placeholder.
	 */
	public String _itemselect = "";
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
	 * Creates this instance's BA the first time and fills the shared htSubs on first use. It then
	 * runs _class_globals to give every field its starting value: by reflection in shell mode,
	 * otherwise through the event system.
	 */
	private void innerInitialize(BA _ba) throws Exception {

		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_cliente");

			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", pelnevex.keymon.lat.c_cliente.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Starts the payment routine. The call returns as soon as the routine first waits for its
	 * dialog, or when it finishes.
	 */
	public void  _b_abono_click() throws Exception{
		ResumableSub_b_abono_Click rsub = new ResumableSub_b_abono_Click(this);
		rsub.resume(ba, null);
	}
	/**
	 * Records a credit note for the current client, then marks the visit as delivered. The typed
	 * amount may not exceed the sale total in l_total: 800 against 1,234.50 passes, while 1500
	 * shows the warning and saves nothing. Both the field and the label must parse as numbers once
	 * the commas are removed.
	 */
	public String  _b_acred_click() throws Exception{
		// the total label is formatted with thousands separators
		if (__c.Not(Double.parseDouble(_et_montoacredito.getText())>Double.parseDouble(_l_total.getText().replace(",", "")))) {
			// This method uses a day-first date, unlike the month-first format set elsewhere on
			// the page. Only the date part goes into PA_CAPTURA.
			__c.DateTime.setDateFormat("dd/MM/yyyy");
			__c.DateTime.setTimeFormat("HH:mm:ss");
			_sdate = __c.DateTime.Date(__c.DateTime.getNow());
			_stime = __c.DateTime.Time(__c.DateTime.getNow());
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CUENTA from cuentaa"));
			_c.setPosition(0);
			_cuenta = _c.GetString("CUENTA");
			_c.Close();
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
			_c.setPosition(0);
			_usuario = _c.GetString("USUARIO");
			_c.Close();
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
			_c.setPosition(0);
			_almacen = _c.GetString("ID_ALMACEN");
			_c.Close();
			// Each of these lookups reads row 0 only. The client therefore needs at least one
			// HIST_VENTAS row and one kmt_info row, and the stored date is that of the first row
			// returned.
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
			_c.setPosition(0);
			_fechaprev = _c.GetString("HVD_FECHA");
			_c.Close();
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
			_c.setPosition(0);
			_rutaprev = _c.GetString("CAT_CL_RUTA");
			_c.Close();
			_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select RUTAA from RUTAA"));
			_c.setPosition(0);
			_rutarep = _c.GetString("RUTAA");
			_c.Close();
			starter._skmt.ExecNonQuery2("INSERT INTO  PAGARES (PA_ALMACEN, PA_RUTA_REP, PA_RUTAPREV, PA_FECHA_PREV, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?,?) ", __c.ArrayToList(new Object[]{_almacen,_rutarep,_rutaprev,_fechaprev,_sdate,_et_montoacredito.getText(),_usuario,_cuenta}));
			_et_montoacredito.setText(BA.ObjectToCharSequence(""));
			_p_credito.setVisible(false);
			// _guardado reads CUENTAA again on its own and ends on the Principal page.
			_guardado();
		}
		else {
			__c.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor a la venta"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		}
		return "";
	}
	/**
	 * Discards the typed payment and hides the payment panel. Nothing is written.
	 */
	public String  _b_cancelar_click() throws Exception{
		_et_abono.setText(BA.ObjectToCharSequence(""));
		_p_abono.setVisible(false);
		_ime.HideKeyboard(ba);
		return "";
	}
	/**
	 * Discards the typed credit amount and hides the credit panel. Nothing is written.
	 */
	public String  _b_cancred_click() throws Exception{
		_et_montoacredito.setText(BA.ObjectToCharSequence(""));
		_p_credito.setVisible(false);
		return "";
	}
	/**
	 * Opens the payment panel full screen. For the current account it lists each ABONOSP note with
	 * a nonzero pending balance, followed by each earlier ABONOS payment. The shown balance is
	 * pending minus paid: notes of 500 and 300 with one payment of 200 give 600.00. The balance is
	 * written without separators so the payment routine can parse it. The two branches below do
	 * the same work and are chosen by whether payments already exist.
	 */
	public String  _b_cxc_click() throws Exception{
		List _opciones = null;
		_h = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CUENTA from CUENTAA"));
		_h.setPosition(0);
		__c.LogImpl("59633795",_h.GetString("CUENTA"),0);
		_opciones = new List();
		_opciones.Initialize();
		// The placeholder entry is also what _itemselect is reset to, so a payment type must be
		// chosen each time the panel opens.
		_opciones.Add("SELECCIONA UNA OPCION");
		_opciones.Add("TRANSFERENCIA");
		_opciones.Add("EFECTIVO");
		_opciones.Add("CHEQUE");
		_cb_tipopago._setitems(_opciones);
		_itemselect = "SELECCIONA UNA OPCION";
		_j = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT a_abono FROM ABONOS WHERE a_cliente = ?", new String[]{_h.GetString("CUENTA")}));
		_j.setPosition(0);
		__c.LogImpl("59633812",BA.NumberToString(_j.getRowCount()),0);
		if (_j.getRowCount()==0) {
			_p_abono.setVisible(true);
			_p_abono.setHeight(_root.getHeight());
			_p_abono.setWidth(_root.getWidth());
			_et_abono.setText(BA.ObjectToCharSequence(""));
			_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"));
			_f.setPosition(0);
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? AND SALDO_PENDIENTE <> 0", new String[]{_f.GetString("CUENTA")}));
			_clv_abonos._clear();
			double _totalsaldo = 0;
			// Each pending note is added with its loop index as the list value. The payment rows
			// below start that index again from 0.
			for (int i = 0; i <= _d.getRowCount() - 1; i++) {
				_d.setPosition(i);
				_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_d.GetString("NOTA"),"$ "+_d.GetString("SALDO_PENDIENTE")).getObject()),i);
				__c.LogImpl("59633826",_d.GetString("NOTA"),0);
				__c.LogImpl("59633827",_d.GetString("SALDO_PENDIENTE"),0);
				_totalsaldo = _totalsaldo+Double.parseDouble(_d.GetString("SALDO_PENDIENTE"));
				__c.LogImpl("59633829",BA.NumberToString(_totalsaldo),0);
			}
			_d.Close();
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT  a_abono FROM ABONOS WHERE a_cliente = ? ", new String[]{_f.GetString("CUENTA")}));
			if (_d.getRowCount()>0) {
				for (int i = 0; i <= _d.getRowCount() - 1; i++) {
					_d.setPosition(i);
					_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem("ABONO","$ "+_d.GetString("a_abono")).getObject()),i);
					_totalsaldo = _totalsaldo-Double.parseDouble(_d.GetString("a_abono"));
					__c.LogImpl("59633838",BA.NumberToString(_totalsaldo),0);
				}
			}
			// The total uses two decimals and no grouping, which is the format
			// ResumableSub_b_abono_Click expects when it parses this label.
			_l_montoabonostotal.setText(BA.ObjectToCharSequence(__c.NumberFormat2(_totalsaldo,0,2,2,false)));
			_d.Close();
			_f.Close();
		}
		else if (_j.getRowCount()>0) {
			_p_abono.setVisible(true);
			_p_abono.setHeight(_root.getHeight());
			_p_abono.setWidth(_root.getWidth());
			_et_abono.setText(BA.ObjectToCharSequence(""));
			_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"));
			_f.setPosition(0);
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? AND SALDO_PENDIENTE <> 0", new String[]{_f.GetString("CUENTA")}));
			_clv_abonos._clear();
			double _totalsaldo = 0;
			for (int i = 0; i <= _d.getRowCount() - 1; i++) {
				_d.setPosition(i);
				_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_d.GetString("NOTA"),"$ "+_d.GetString("SALDO_PENDIENTE")).getObject()),i);
				__c.LogImpl("59633857",_d.GetString("NOTA"),0);
				__c.LogImpl("59633858",_d.GetString("SALDO_PENDIENTE"),0);
				_totalsaldo = _totalsaldo+Double.parseDouble(_d.GetString("SALDO_PENDIENTE"));
				__c.LogImpl("59633860",BA.NumberToString(_totalsaldo),0);
			}
			_d.Close();
			_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT  a_abono FROM ABONOS WHERE a_cliente = ? ", new String[]{_f.GetString("CUENTA")}));
			if (_d.getRowCount()>0) {
				for (int i = 0; i <= _d.getRowCount() - 1; i++) {
					_d.setPosition(i);
					_clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem("ABONO","$ "+_d.GetString("a_abono")).getObject()),i);
					_totalsaldo = _totalsaldo-Double.parseDouble(_d.GetString("a_abono"));
					__c.LogImpl("59633869",BA.NumberToString(_totalsaldo),0);
				}
			}
			_l_montoabonostotal.setText(BA.ObjectToCharSequence(__c.NumberFormat2(_totalsaldo,0,2,2,false)));
			_d.Close();
			_f.Close();
		}
		// The account cursor and the payment cursor opened at the top are closed on both branches.
		_h.Close();
		_j.Close();
		return "";
	}
	/**
	 * Starts the main print routine. _gest_click depends on this call returning at the routine's
	 * first sleep, so that it can set _banderaimp before the reprint question is asked.
	 */
	public void  _b_imp_click() throws Exception{
		ResumableSub_B_IMP_Click rsub = new ResumableSub_B_IMP_Click(this);
		rsub.resume(ba, null);
	}
	/**
	 * Starts the alternative print routine, in which a No answer does not save the delivery.
	 */
	public void  _b_imp2_click() throws Exception{
		ResumableSub_B_IMP2_Click rsub = new ResumableSub_B_IMP2_Click(this);
		rsub.resume(ba, null);
	}
	/**
	 * A gestion value of 2 in kmt_info marks a client already delivered by _guardado, and such a
	 * client cannot open the no-sale page. Only the first matching row is checked.
	 */
	public String  _b_noentrega_click() throws Exception{
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT gestion FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		_c.setPosition(0);
		if (_c.GetInt("gestion")==2) {
			__c.MsgboxAsync(BA.ObjectToCharSequence("El cliente ya fue entregado y no se puede realizar modificaci\u00f3n"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		}
		else {
			_b4xpages._showpage(ba,"noVenta");
		}
		return "";
	}
	/**
	 * Records the visit as passed over with motive PASO and returns to the Principal page. Any
	 * earlier NOVENTA rows of the account are deleted first, so only this one remains. NV_FECHA
	 * joins date and time with no separator, using whatever time format DateTime last had. The
	 * coordinates are the main page's last GPS values.
	 */
	public String  _b_paso2_click() throws Exception{
		__c.DateTime.setDateFormat("MM/dd/yyyy");
		_sdate = __c.DateTime.Date(__c.DateTime.getNow());
		_stime = __c.DateTime.Time(__c.DateTime.getNow());
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CUENTA from cuentaa"));
		_c.setPosition(0);
		_cuenta = _c.GetString("CUENTA");
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
		_c.setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa)");
		starter._skmt.ExecNonQuery2("INSERT INTO  NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON) VALUES(?,?,?,?,?,?,?) ", __c.ArrayToList(new Object[]{_cuenta,_sdate + _stime,_usuario,"PASO","PASO ESPERA",_b4xpages._mainpage(ba)._lat_gps,_b4xpages._mainpage(ba)._lon_gps}));
		_b4xpages._showpage(ba,"Principal");
		return "";
	}
	/**
	 * Runs each time the page is shown. It reopens the database, refreshes the client labels,
	 * recomputes the article count and amount, loads the stored printer address and reconnects
	 * _printer1 if it was connected. It also resets _banderaimp, so a later print counts as a
	 * plain print unless _gest_click sets the flag.
	 */
	public String  _b4xpage_appear() throws Exception{
		_banderaimp = 0;
		_subs._centrapanel(ba,_p_principal,_root.getWidth());
		// The database file kmt.db is opened from starter._ruta on every appearance and created if
		// it is missing.
		starter._skmt.Initialize(starter._ruta,"kmt.db",true);
		_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT, CAT_CL_BCREDITO  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
		_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
		_s.setPosition(0);
		_c.setPosition(0);
		_la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
		_la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
		_nombre = _c.GetString("CAT_CL_NOMBRE");
		_longitud = _c.GetString("CAT_CL_LONG");
		_latitud = _c.GetString("CAT_CL_LAT");
		_la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE")+_c.GetString("CAT_CL_NOEXT")));
		_la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
		_la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
		_la_cp.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CP")));
		_l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
		_l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
		// A null column or the literal text null leaves a blank label. The second contact checks
		// for upper-case NULL instead.
		if (_c.GetString("CAT_CL_ATIENDE1") == null || _c.GetString("CAT_CL_ATIENDE1").equals("null")) {
			_l_atiende.setText(BA.ObjectToCharSequence(" "));
		}
		else {
			_l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
		}
		if (_c.GetString("CAT_CL_ATIENTE2") == null || _c.GetString("CAT_CL_ATIENTE2").equals("NULL")) {
			_l_atiende2.setText(BA.ObjectToCharSequence(" "));
		}
		else {
			_l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
		}
		// These two labels show the phone and email columns.
		_la_saldotot.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_TELEFONO")));
		_la_saldooper.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EMAIL")));
		_credito = _c.GetString("CAT_CL_BCREDITO");
		// The count and amount set here from subs._traecantymonto2 are replaced at the end of this
		// method by the totals computed below.
		Map _cantidadmonto = _subs._traecantymonto2(ba,_subs._traecliente(ba));
		_l_cant.setText(BA.ObjectToCharSequence(_cantidadmonto.Get("cantidad")));
		_l_total.setText(BA.ObjectToCharSequence(__c.Round2(BA.ObjectToNumber(_cantidadmonto.Get("monto")),2)));
		// Marks promo header rows, whose promo code equals their product id, with ESPROMO 1. The
		// promo section of the ticket orders by this column, so each header prints before its
		// items.
		starter._skmt.ExecNonQuery("UPDATE HIST_VENTAS set ESPROMO = 1  where HVD_CODPROMO = HVD_PROID AND HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");

		// delivered lines of the warehouse's own code
		SQL.CursorWrapper _entregaalmacen = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PROID,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT from HIST_VENTAS where BCAJAS = 0 and HVD_CODPROMO ='"+__c.SmartStringFormatter("",_subs._traealmacen(ba))+"' and HVD_CLIENTE in (select cuenta from cuentaa)"));
		// The running sums are kept as strings and parsed again on every step.
		String _montoalmacen = BA.NumberToString(0);
		String _cantidadalmacen = BA.NumberToString(0);
		if (_entregaalmacen.getRowCount()>0) {
			for (int i = 0; i <= _entregaalmacen.getRowCount() - 1; i++) {
				_entregaalmacen.setPosition(i);
				// A zero quantity adds nothing to the amount, which also keeps the division from
				// running with a zero divisor. Example: 10 ordered, 2 rejected and cost 150 add 8
				// x 15 = 120 to the amount and 8 to the count.
				if (Double.parseDouble(_entregaalmacen.GetString("HVD_CANT")) != 0) {
					_montoalmacen = BA.NumberToString(Double.parseDouble(_montoalmacen)+(Double.parseDouble(_entregaalmacen.GetString("HVD_CANT"))-Double.parseDouble(_entregaalmacen.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_entregaalmacen.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_entregaalmacen.GetString("HVD_CANT"))));
				}
				_cantidadalmacen = BA.NumberToString(Double.parseDouble(_cantidadalmacen)+(Double.parseDouble(_entregaalmacen.GetString("HVD_CANT"))-Double.parseDouble(_entregaalmacen.GetString("HVD_RECHAZOCANT"))));
			}
		}

		// lines sold by box
		SQL.CursorWrapper _entregacajas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 1"));
		String _montocajas = BA.NumberToString(0);
		String _cantidadcajas = BA.NumberToString(0);
		if (_entregacajas.getRowCount()>0) {
			for (int i = 0; i <= _entregacajas.getRowCount() - 1; i++) {
				_entregacajas.setPosition(i);
				// For box lines, the price per box is cost over boxes ordered, rounded to two
				// decimals and held as a float. Boxes delivered are CANTC minus the rejected units
				// converted to boxes, because the division binds first. Example: cost 240 for 2
				// boxes gives 120.00 a box. 6 rejected units with CONVERSION 12 give 2 - 0.5 = 1.5
				// boxes, so the amount is 180. The count adds units: HVD_CANT minus
				// HVD_RECHAZOCANT.
				float _costoxcaja = (float) Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_entregacajas.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_entregacajas.GetString("CANTC")),0,2,2,false));
				SQL.CursorWrapper _conversion = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = '"+__c.SmartStringFormatter("",_entregacajas.GetString("HVD_PROID"))+"'"));
				// A product missing from CAT_GUNAPROD leaves the line out of both totals.
				if (_conversion.getRowCount()>0) {
					_conversion.setPosition(0);
					double _cajas = Double.parseDouble(_entregacajas.GetString("CANTC"))-Double.parseDouble(_entregacajas.GetString("HVD_RECHAZOCANT"))/Double.parseDouble(_conversion.GetString("CONVERSION"));
					_montocajas = BA.NumberToString(Double.parseDouble(_montocajas)+_cajas*(double)_costoxcaja);
					_cantidadcajas = BA.NumberToString(Double.parseDouble(_cantidadcajas)+(Double.parseDouble(_entregacajas.GetString("HVD_CANT"))-Double.parseDouble(_entregacajas.GetString("HVD_RECHAZOCANT"))));
				}
			}
		}

		// remaining unit lines, skipping the promo header rows
		SQL.CursorWrapper _entregaotros = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select HVD_PROID,HVD_PRONOMBRE,HVD_COSTO_TOT, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 0 and HVD_CODPROMO <> '"+__c.SmartStringFormatter("",_subs._traealmacen(ba))+"'"));
		String _montootros = BA.NumberToString(0);
		String _cantidadotros = BA.NumberToString(0);
		if (_entregaotros.getRowCount()>0) {
			for (int i = 0; i <= _entregaotros.getRowCount() - 1; i++) {
				_entregaotros.setPosition(i);
				// Promo headers are skipped. A line that was not rejected adds its full cost and
				// quantity. A rejected line adds only its delivered part, and only when the
				// product exists in CAT_GUNAPROD. Example: 4 ordered, 1 rejected and cost 80 add 3
				// x 20 = 60 and 3 units.
				if (!_entregaotros.GetString("HVD_PROID").equals(_entregaotros.GetString("HVD_CODPROMO"))) {
					if (_entregaotros.GetString("HVD_RECHAZO").equals(BA.NumberToString(0))) {
						_montootros = BA.NumberToString(Double.parseDouble(_montootros)+Double.parseDouble(_entregaotros.GetString("HVD_COSTO_TOT")));
						_cantidadotros = BA.NumberToString(Double.parseDouble(_cantidadotros)+Double.parseDouble(_entregaotros.GetString("HVD_CANT")));
					}
					else {
						SQL.CursorWrapper _precio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = '"+__c.SmartStringFormatter("",_entregaotros.GetString("HVD_PROID"))+"'"));
						if (_precio.getRowCount()>0) {
							_precio.setPosition(0);
							_montootros = BA.NumberToString(Double.parseDouble(_montootros)+(Double.parseDouble(_entregaotros.GetString("HVD_CANT"))-Double.parseDouble(_entregaotros.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_entregaotros.GetString("HVD_COSTO_TOT"))/Double.parseDouble(_entregaotros.GetString("HVD_CANT"))));
							_cantidadotros = BA.NumberToString(Double.parseDouble(_cantidadotros)+(Double.parseDouble(_entregaotros.GetString("HVD_CANT"))-Double.parseDouble(_entregaotros.GetString("HVD_RECHAZOCANT"))));
						}
					}
				}
			}
		}
		_subs._centrapanel(ba,_p_credito,_root.getWidth());

		// new order lines
		SQL.CursorWrapper _pedido = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
		String _montopedido = BA.NumberToString(0);
		String _cantidadpedido = BA.NumberToString(0);
		if (_pedido.getRowCount()>0) {
			for (int i = 0; i <= _pedido.getRowCount() - 1; i++) {
				_pedido.setPosition(i);
				_cantidadpedido = BA.NumberToString(Double.parseDouble(_cantidadpedido)+Double.parseDouble(_pedido.GetString("PE_CANT")));
				_montopedido = BA.NumberToString(Double.parseDouble(_montopedido)+Double.parseDouble(_pedido.GetString("PE_COSTO_TOT")));
			}
		}
		__c.LogImpl("58061048",_montoalmacen,0);
		__c.LogImpl("58061049",_montocajas,0);
		__c.LogImpl("58061050",_montootros,0);
		__c.LogImpl("58061051",_montopedido,0);
		// The amount shows two decimals with thousands separators, and the count shows a whole
		// number with separators. _b_acred_click strips the commas before comparing.
		_l_total.setText(BA.ObjectToCharSequence(__c.NumberFormat2(Double.parseDouble(_montoalmacen)+Double.parseDouble(_montocajas)+Double.parseDouble(_montootros)+Double.parseDouble(_montopedido),0,2,2,true)));
		_l_cant.setText(BA.ObjectToCharSequence(__c.NumberFormat2(Double.parseDouble(_cantidadalmacen)+Double.parseDouble(_cantidadcajas)+Double.parseDouble(_cantidadotros)+Double.parseDouble(_cantidadpedido),0,0,0,true)));
		// The printer address saved by _printer1_connected is loaded into starter._mac_impresora.
		// With no saved row the field keeps its current value, and an empty value becomes 0.
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",new String[]{"MACIMP"}));
		if (_c.getRowCount()>0) {
			_c.setPosition(0);
			starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
		}
		if (starter._mac_impresora.equals("")) {
			starter._mac_impresora = "0";
		}
		// _printer1 raises its events under the Printer1 prefix, so they arrive in
		// _printer1_connected and _printer1_error.
		_printer1._initialize(ba,this,"Printer1");
		// A printer that is already connected is dropped and connected again.
		if (_printer1._isconnected()) {
			_printer1._disconnect();
			_printer1._connect();
			__c.LogImpl("58061074","2",0);
		}
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
		_c.setPosition(0);
		_almacen = _c.GetString("ID_ALMACEN");
		_c.Close();
		// For warehouses 3 and 5 the _tar button is hidden, and the ABONOSP count for the account
		// is read to set the _b_cxc button.
		if (_almacen.equals("3") || _almacen.equals("5")) {
			_tar.setVisible(false);
			__c.LogImpl("58061112","SI AQUI",0);
			_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)"));
			_b.setPosition(0);
			if ((_b.GetString("CLIENTE")).equals(BA.NumberToString(0))) {
				_b_cxc.setVisible(false);
			}
			else {
				_b_cxc.setVisible(false);
			}
		}
		return "";
	}
	/**
	 * Starts the close routine and wraps it so that B4XPages can wait for its Boolean answer.
	 */
	public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Runs once when the page is created. It keeps the root view, starts GPS under the GPS prefix
	 * that routes fixes to _gps_locationchanged, and loads the cliente layout, which binds the
	 * view fields. It fills the address labels the same way _b4xpage_appear does, prepares the
	 * Serial printing objects, and points the request manager at the main page's server.
	 */
	public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		_g.Initialize("GPS");
		_root.LoadLayout("cliente",ba);
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_RUTA, CAT_CL_NOMBRE, CAT_CL_ATIENDE1, CAT_CL_ATIENTE2, CAT_CL_TELEFONO, CAT_CL_EMAIL, CAT_CL_CALLE, CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
		_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
		_s.setPosition(0);
		_c.setPosition(0);
		_la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
		_la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
		_la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE")+_c.GetString("CAT_CL_NOEXT")));
		_la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
		_la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
		_la_cp.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CP")));
		_l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
		_l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
		if (_c.GetString("CAT_CL_ATIENDE1") == null || _c.GetString("CAT_CL_ATIENDE1").equals("null")) {
			_l_atiende.setText(BA.ObjectToCharSequence(" "));
		}
		else {
			_l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
		}
		if (_c.GetString("CAT_CL_ATIENTE2") == null || _c.GetString("CAT_CL_ATIENTE2").equals("NULL")) {
			_l_atiende2.setText(BA.ObjectToCharSequence(" "));
		}
		else {
			_l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
			__c.LogImpl("57995417","|"+_c.GetString("CAT_CL_ATIENTE2")+"|",0);
		}
		_la_saldotot.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_TELEFONO")));
		_la_saldooper.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EMAIL")));
		_btadmin.Initialize(ba,"BlueTeeth");
		_cmp20.Initialize("Printer");
		_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
		return "";
	}
	/**
	 * Keeps _itemselect in step with the combo; the payment routine compares it with the
	 * placeholder.
	 */
	public String  _cb_tipopago_selectedindexchanged(int _index) throws Exception{
		_itemselect = _cb_tipopago._getselecteditem();
		return "";
	}
	/**
	 * Gives every field its starting value and is called from innerInitialize before any page
	 * event. View fields get empty wrappers here, and LoadLayout later binds them to the real
	 * views.
	 */
	public String  _class_globals() throws Exception{
		_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
		_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
		_g = new anywheresoftware.b4a.gps.GPS();
		_clie_id = "";
		_sdate = "";
		_stime = "";
		_usuario = "";
		_cuenta = "";
		_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
		_cmp20 = new anywheresoftware.b4a.objects.Serial();
		_printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
		_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
		_l = new anywheresoftware.b4a.objects.collections.List();
		_tamano = 0;
		_espacio = 0;
		_blanco = "";
		_impresoraconectada = false;
		_longitud = "";
		_latitud = "";
		_nombre = "";
		_c = new SQL.CursorWrapper();
		_s = new SQL.CursorWrapper();
		_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
		_la_cuenta = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_nombre = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_calle = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_numero = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_nint = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_edo = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_pob = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_col = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_cp = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_zona = new anywheresoftware.b4a.objects.LabelWrapper();
		_gest = new anywheresoftware.b4a.objects.ButtonWrapper();
		_la_saldotot = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_saldooper = new anywheresoftware.b4a.objects.LabelWrapper();
		_reqmanager = new pelnevex.keymon.lat.dbrequestmanager();
		_b_noentrega = new anywheresoftware.b4a.objects.ButtonWrapper();
		_label10 = new anywheresoftware.b4a.objects.LabelWrapper();
		_label11 = new anywheresoftware.b4a.objects.LabelWrapper();
		_d = new SQL.CursorWrapper();
		_ime = new anywheresoftware.b4a.objects.IME();
		_tar = new anywheresoftware.b4a.objects.ButtonWrapper();
		_l_qr = new anywheresoftware.b4a.objects.LabelWrapper();
		_bt_qr = new anywheresoftware.b4a.objects.ButtonWrapper();
		_printer1 = new pelnevex.keymon.lat.escposprinter();
		_la_comm = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_actdte = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_usuario = new anywheresoftware.b4a.objects.LabelWrapper();
		_la_resultado = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_entre1 = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_entre2 = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_atiende = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_atiende2 = new anywheresoftware.b4a.objects.LabelWrapper();
		_datos = new anywheresoftware.b4a.objects.ButtonWrapper();
		_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
		_nuevo = new anywheresoftware.b4a.objects.ButtonWrapper();
		_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
		_hist = new anywheresoftware.b4a.objects.ButtonWrapper();
		_pasa_imp = "";
		_b_imp = new anywheresoftware.b4a.objects.ButtonWrapper();
		_total_cliente = "";
		_credito = "";
		_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
		_b_paso2 = new anywheresoftware.b4a.objects.ButtonWrapper();
		_l_cant = new anywheresoftware.b4a.objects.LabelWrapper();
		_errorimpresora = 0;
		_banderaimp = 0;
		_l_credi = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_pagare = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_montopag = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_efectivo = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_montoefec = new anywheresoftware.b4a.objects.LabelWrapper();
		_p_credito = new anywheresoftware.b4a.objects.PanelWrapper();
		_b_acred = new anywheresoftware.b4a.objects.ButtonWrapper();
		_b_cancred = new anywheresoftware.b4a.objects.ButtonWrapper();
		_et_montoacredito = new anywheresoftware.b4a.objects.EditTextWrapper();
		_label16 = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_limite = new anywheresoftware.b4a.objects.LabelWrapper();
		_almacen = "";
		_fechaprev = "";
		_rutaprev = "";
		_rutarep = "";
		_montopagare = "";
		_p_abono = new anywheresoftware.b4a.objects.PanelWrapper();
		_clv_abonos = new b4a.example3.customlistview();
		_et_abono = new anywheresoftware.b4a.objects.EditTextWrapper();
		_b_cancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
		_b_abono = new anywheresoftware.b4a.objects.ButtonWrapper();
		_l_montoabonostotal = new anywheresoftware.b4a.objects.LabelWrapper();
		_h = new SQL.CursorWrapper();
		_j = new SQL.CursorWrapper();
		_b = new SQL.CursorWrapper();
		_f = new SQL.CursorWrapper();
		_l_folio = new anywheresoftware.b4a.objects.LabelWrapper();
		_l_saldo = new anywheresoftware.b4a.objects.LabelWrapper();
		_b_cxc = new anywheresoftware.b4a.objects.ButtonWrapper();
		_cb_tipopago = new pelnevex.keymon.lat.b4xcombobox();
		_itemselect = "";
		return "";
	}
	/**
	 * Builds one row of the payment list, 32 by 80 dip. _folio goes to l_folio and _saldo to
	 * l_saldo.
	 */
	public PanelWrapper  _createlistitem(String _folio, String _saldo) throws Exception{
		B4XViewWrapper _p = null;
		_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
		// The panel is given a 1 by 10 size before the layout loads, and its final size
		// afterwards.
		_p.SetLayoutAnimated(0,0,0,1,10);
		// the layout fills l_folio and l_saldo
		_p.LoadLayout("folioabono",ba);
		_p.setHeight(__c.DipToCurrent(32));
		_p.setWidth(__c.DipToCurrent(80));
		// LoadLayout has just rebound _l_folio and _l_saldo to this row's labels, so after each
		// call those fields point at the newest row.
		_l_folio.setText(BA.ObjectToCharSequence(_folio));
		_l_saldo.setText(BA.ObjectToCharSequence(_saldo));
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
	}
	/**
	 * This is the delivery button, refused for a client already delivered (gestion 2). Otherwise
	 * it starts printing and flags the print as a delivery, so a No to the reprint question saves
	 * the visit through _guardado. Setting the flag after the call works because the print routine
	 * always waits at least once before asking.
	 */
	public String  _gest_click() throws Exception{
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT gestion FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		_c.setPosition(0);
		if (_c.GetInt("gestion")==2) {
			__c.MsgboxAsync(BA.ObjectToCharSequence("El cliente ya fue entregado y no se puede realizar modificaci\u00f3n"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		}
		else {
			_b_imp_click();
			_banderaimp = 1;
		}
		return "";
	}
	/**
	 * On each GPS fix, writes the current time and the main page's last coordinates to HIST_GPS,
	 * deleting earlier rows so the table keeps a single entry. The date is month-first and is
	 * joined to the time with no separator.
	 */
	public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
		_sdate = "";
		_stime = "";
		__c.DateTime.setDateFormat("MM/dd/yyyy");
		_sdate = __c.DateTime.Date(__c.DateTime.getNow());
		_stime = __c.DateTime.Time(__c.DateTime.getNow());
		starter._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
		starter._skmt.ExecNonQuery2("INSERT INTO  HIST_GPS (HGDATE, HGLAT, HGLON) VALUES(?,?,?) ", __c.ArrayToList(new Object[]{_sdate + _stime,_b4xpages._mainpage(ba)._lat_gps,_b4xpages._mainpage(ba)._lon_gps}));
		return "";
	}
	/**
	 * Marks the current client as delivered. It replaces the client's NOVENTA row for its route
	 * with an ENTREGA row and adds a REPARTO_GEO record with ENVIO 0. It sets gestion to 2 and the
	 * delivery time in kmt_info, sets HVD_ESTATUS to 1 in HIST_VENTAS, and returns to the
	 * Principal page. _gest_click, _hist_click and _b_noentrega_click check gestion to refuse
	 * later changes, and _jobdone turns ENVIO to 1 once the server answers for the client.
	 */
	public String  _guardado() throws Exception{
		String _ruta = "";
		String _rutacliente = "";
		String _norutanoven = "";
		__c.DateTime.setDateFormat("MM/dd/yyyy");
		// The time is formatted without colons, so timestamps here read as the month-first date, a
		// space and six digits.
		__c.DateTime.setTimeFormat("HHmmss");
		_sdate = __c.DateTime.Date(__c.DateTime.getNow());
		_stime = __c.DateTime.Time(__c.DateTime.getNow());
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select CUENTA from cuentaa"));
		_c.setPosition(0);
		_cuenta = _c.GetString("CUENTA");
		_c.Close();
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select usuario from usuarioa"));
		_c.setPosition(0);
		_usuario = _c.GetString("USUARIO");
		_c.Close();
		_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
		_d.setPosition(0);
		_ruta = _d.GetString("RUTAA");
		_d.Close();
		_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		_d.setPosition(0);
		_rutacliente = _d.GetString("CAT_CL_RUTA");
		_d.Close();
		_fechaprev = _subs._traefechaprev(ba);
		SQL.CursorWrapper _rutas = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		// A client with no kmt_info row gets an empty route, which then limits the delete and
		// update below to rows whose route is empty.
		if (_rutas.getRowCount()>0) {
			_rutas.setPosition(0);
			_norutanoven = _rutas.GetString("CAT_CL_RUTA");
		}
		else {
			_norutanoven = "";
		}
		_rutas.Close();
		starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa) AND NV_RUTA ='"+__c.SmartStringFormatter("",_norutanoven)+"' ");
		starter._skmt.ExecNonQuery2("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_RUTA) VALUES(?,?,?,?,?,?,?,?) ", __c.ArrayToList(new Object[]{_cuenta,_sdate + " " + _stime,_usuario,"ENTREGA","ENTREGA COMPLETA",_b4xpages._mainpage(ba)._lat_gps,_b4xpages._mainpage(ba)._lon_gps,_norutanoven}));
		// REPARTO_GEO takes the account from the la_cuenta label rather than from CUENTAA, and the
		// warehouse from the main page.
		starter._skmt.ExecNonQuery2("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, TIPO,ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,0)", __c.ArrayToList(new String[]{_la_cuenta.getText(),_usuario,_sdate + " " + _stime,_b4xpages._mainpage(ba)._lat_gps,_b4xpages._mainpage(ba)._lon_gps,_b4xpages._mainpage(ba)._almacen,_ruta,_rutacliente,_fechaprev,"ENTREGADO"}));
		starter._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2, HORAENT = '"+__c.SmartStringFormatter("",_sdate + " " + _stime)+"' where CAT_CL_CODIGO In (select cuenta from cuentaa) and CAT_CL_RUTA = '"+__c.SmartStringFormatter("",_norutanoven)+"' ");
		starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_ESTATUS = 1 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
		_mandapendientesreparto();
		_b4xpages._showpage(ba,"Principal");
		return "";
	}
	public String  _guardar_click() throws Exception{
		_b4xpages._showpage(ba,"Principal");
		return "";
	}
	/**
	 * Opens the order-detail page for a client not yet delivered, after clearing the main page's
	 * product map.
	 */
	public String  _hist_click() throws Exception{
		_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT gestion FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
		_c.setPosition(0);
		if (_c.GetInt("gestion")==2) {
			__c.MsgboxAsync(BA.ObjectToCharSequence("El cliente ya fue entregado y no se puede realizar modificaci\u00f3n"), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
		}
		else {
			_b4xpages._mainpage(ba)._detalleventa._prodsmap.Initialize();
			_b4xpages._showpage(ba,"DetalleVenta");
		}
		return "";
	}
	/**
	 * Entry point that sets up the page object; it returns the object itself.
	 */
	public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
		innerInitialize(_ba);
		return this;
	}

	/**
	 * Handles replies from the request manager. For a successful DBRequest whose tag contains the
	 * ins_REPARTOPendientes_head_ prefix, it marks the client's REPARTO_GEO rows as sent and logs
	 * every returned column. The job is released on every path.
	 */
	public String  _jobdone(pelnevex.keymon.lat.httpjob _job) throws Exception{
		pelnevex.keymon.lat.dbrequestmanager._dbresult _res = null;
		String _tag = "";
		String _cliente = "";
		__c.LogImpl("59371649",BA.ObjectToString(_job._success),0);
		if (_job._success) {
			__c.LogImpl("59371653",("JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize())),__c.Colors.Green);
			if ((_job._jobname).equals("DBRequest")) {
				_res = _reqmanager._handlejob(_job);
				if (BA.ObjectToString(_res.Tag).indexOf("ins_REPARTOPendientes_head_")>-1) {
					_tag = BA.ObjectToString(_res.Tag);
					// the client id follows the "ins_REPARTOPendientes_head_" prefix
					_cliente = _tag.substring(_tag.indexOf("_")+24);
					// Example: for the tag ins_REPARTOPendientes_head_C100, the first underscore
					// is at index 3, and 3 + 24 = 27, which is the prefix length, so the result is
					// C100. This holds when the tag starts with the prefix.
					__c.LogImpl("59371659","Cliente1:"+__c.SmartStringFormatter("",_cliente),0);
					// Only rows not yet marked are updated, so a repeated reply changes nothing.
					starter._skmt.ExecNonQuery2("update REPARTO_GEO SET ENVIO = ? WHERE CLIENTE = ? AND ENVIO <> ?",__c.ArrayToList(new String[]{"1",_cliente,"1"}));
					BA.IterableList _rows = _res.Rows;
					int _rowcount = _rows.getSize();
					for (int row = 0; row < _rowcount; row++) {
						Object[] _record = (Object[]) _rows.Get(row);
						BA.IterableList _columns = _res.Columns.Keys();
						int _columncount = _columns.getSize();
						for (int col = 0; col < _columncount; col++) {
							String _column = BA.ObjectToString(_columns.Get(col));
							// Columns maps each column name to its index in the row array.
							__c.LogImpl("59371663",BA.ObjectToString(_res.Tag)+": "+_column+": "+BA.ObjectToString(_record[(int)(BA.ObjectToNumber(_res.Columns.Get(_column)))]),0);
						}
					}
				}
			}
		}
		_job._release();
		return "";
	}
	public String  _listview1_itemlongclick(int _position, Object _value) throws Exception{
		return "";
	}
	public String  _mandapendientesreparto() throws Exception{
		return "";
	}
	public void  _msgbox_result(int _result) throws Exception{
	}
	public String  _nuevo_click() throws Exception{
		__c.StartActivity(ba,mapa_cliente.getObject());
		return "";
	}
	public String  _p_abono_click() throws Exception{
		return "";
	}
	public String  _p_credito_click() throws Exception{
		return "";
	}
	public String  _activity_pause(boolean _userclosed) throws Exception{
		return "";
	}
	public String  _datos_click() throws Exception{
		return "";
	}
	/**
	 * Called by _printer1 after a connection attempt. Success saves the address as the only MACIMP
	 * row and sets the flag the print routines wait on. Failures are counted: the first only logs,
	 * and the second also resets the address to 0 and the counter. Example: failures one and two
	 * make the counter 1, then 2, which is above 1, so the address and the counter are reset.
	 */
	public String  _printer1_connected(boolean _isconnected) throws Exception{
		if (_isconnected) {
			__c.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"),false);
			// remember the printer that connected
			starter._skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",__c.ArrayToList(new Object[]{"MACIMP"}));
			starter._skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",__c.ArrayToList(new Object[]{"MACIMP",starter._mac_impresora}));
			_impresoraconectada = true;
		}
		else {
			__c.LogImpl("58978444","Error conectando la impresora",__c.Colors.Red);
			_errorimpresora = _errorimpresora+1;
			if (_errorimpresora>1) {
				starter._mac_impresora = "0";
				_errorimpresora = 0;
			}
		}
		return "";
	}
	public String  _printer1_error() throws Exception{
		__c.LogImpl("59043969","error printer",0);
		return "";
	}
	/**
	 * This is the connected event of the Serial object _cmp20, under the Printer prefix. Success
	 * sets _pasa_imp to 1. Failure asks with a blocking dialog and restarts device selection when
	 * Reprint is chosen.
	 */
	public String  _printer_connected(boolean _isconnected) throws Exception{
		if (_isconnected) {
			_pasa_imp = BA.NumberToString(1);
		}
		else {
			int _respuesta = __c.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Printer Error"),"Reprint","Cancel","",(Bitmap) Common.Null,ba);
			if (_respuesta == __c.DialogResponse.POSITIVE) {
				_startprinter();
			}
		}
		return "";
	}
	/**
	 * Connects _cmp20 to a paired Bluetooth device. With none found it ends with a message, with
	 * exactly one it connects directly, and with several it offers their names and connects the
	 * chosen one unless the list is cancelled. The map keys are device names and the values are
	 * their addresses. The result arrives later through _printer_connected.
	 */
	public String  _startprinter() throws Exception{
		anywheresoftware.b4a.objects.collections.List _choices = null;
		int _index = 0;
		_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
		_choices = new anywheresoftware.b4a.objects.collections.List();
		__c.ToastMessageShow(BA.ObjectToCharSequence("Printing....."),true);
		_paireddevices.Initialize();
		try {
			// If listing the devices fails, the error is reported and the empty map created above
			// then leads to the not-found message.
			_paireddevices = _cmp20.GetPairedDevices();
		}
		catch (Exception e9) {
			ba.setLastException(e9);
			Common.Msgbox(BA.ObjectToCharSequence("Getting Paired Devices"), BA.ObjectToCharSequence("Printer Error"), ba);
			if (_printer.IsInitialized()) _printer.Close();
			_cmp20.Disconnect();
		}
		if (_paireddevices.getSize()==0) {
			__c.Msgbox(BA.ObjectToCharSequence("Error Connecting to Printer - Printer Not Found"), BA.ObjectToCharSequence(""), ba);
			return "";
		}
		if (_paireddevices.getSize() == 1) {
			try {
				_cmp20.Connect(ba,BA.ObjectToString(_paireddevices.Get(_paireddevices.GetKeyAt(0))));
			}
			catch (Exception e25) {
				ba.setLastException(e25);
				Common.Msgbox(BA.ObjectToCharSequence("Connecting"), BA.ObjectToCharSequence("Printer Error"), ba);
				if (_printer.IsInitialized()) _printer.Close();
				_cmp20.Disconnect();
			}
		}
		else {
			_choices.Initialize();
			for (_index = 0; _index <= _paireddevices.getSize() - 1; _index++) {
				_choices.Add(_paireddevices.GetKeyAt(_index));
			}
			_index = __c.InputList(_choices,BA.ObjectToCharSequence("Choose device"),-1,ba);
			// InputList returns DialogResponse.CANCEL when dismissed; any other value is the index
			// of the picked name.
			if (_index!=__c.DialogResponse.CANCEL) {
				_cmp20.Connect(ba,BA.ObjectToString(_paireddevices.Get(_choices.Get(_index))));
			}
		}
		return "";
	}
	public String  _tar_click() throws Exception{
		_b4xpages._showpage(ba,"Productos");
		return "";
	}

	/**
	 * Dispatches the three events named here directly. The sender is stored first so that it is
	 * available inside the handler, and any other name returns SubNotFound.
	 */
	@Override
	public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
		BA.senderHolder.set(_sender);
		if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) _args[0]);
		}
		if (BA.fastSubCompare(_sub, "GPS_LOCATIONCHANGED")) {
			return _gps_locationchanged((LocationWrapper) _args[0]);
		}
		if (BA.fastSubCompare(_sub, "JOBDONE")) {
			return _jobdone((httpjob) _args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
}
