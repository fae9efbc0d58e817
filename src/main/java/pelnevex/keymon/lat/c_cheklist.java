/*
 * Runs a vehicle inspection form page. The form sits in a scroll view and collects Si/No and
 * Correcto/Incorrecto answers from radio buttons, four tyre ratings from combo boxes, free-text
 * notes, a kilometre reading and four photos from an in-page camera. A photo goes from an
 * image-view click, which sets _x and opens the camera, to _camera1_picturetaken, which names the
 * file for that slot, saves it and writes a reduced copy. _b_guardar_click validates the form,
 * replaces the row in the local CHECKLIST2 table and calls _mandapendientes, which sends one
 * insert command per row. _jobdone answers each insert reply with an update command that carries
 * the rest of the row, then sets CHECADO_CHECK. Several of these methods share the cursor field
 * _c, the photo names and the _p answer strings.
 */
package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The B4X runtime dispatches this page's events by name, either through the fast path in callSub
 * or through reflection using htSubs.
 */
public class c_cheklist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Name-to-method map shared by every instance of the class; it is filled from this class on
     * the first initialization only and reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context at most once per instance, but runs class_globals on every call, so a
     * repeated call resets all fields to their starting values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA gets the shared htSubs, which is still null for the very first instance; it
            // is then loaded and stored back in the static field just below.
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "pelnevex.keymon.lat.c_cheklist");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as the
        // "class_globals" event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", pelnevex.keymon.lat.c_cheklist.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_check = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_datos = null;
/**
 * Camera helper. Because InitializeCamera2 passes the "Camera1" prefix, its events arrive in
 * _camera1_ready and _camera1_picturetaken.
 */
public pelnevex.keymon.lat.cameraexclass _camex = null;
/**
 * Requested camera side, passed to camex on initialization and then overwritten with the value
 * camex reports in _front.
 */
public boolean _frontcamera = false;
public anywheresoftware.b4a.objects.PanelWrapper _p_cam = null;
/**
 * File names of the four photos, one per image view. The value "0" marks a slot with no photo; the
 * save check, the resize branches and the reset after saving all rely on that marker.
 */
public String _nombrefoto = "";
public String _nombrefoto1 = "";
public String _nombrefoto2 = "";
public String _nombrefoto3 = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
public anywheresoftware.b4a.objects.IME _teclado = null;
/**
 * Name of the photo just taken. _camera1_picturetaken copies it into _picname for the save and
 * resize steps.
 */
public String _fototomada = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_foto = null;
public anywheresoftware.b4a.phone.Phone _device = null;
/**
 * Checks and requests all-files storage access from B4XPage_Appear; its events use the "MES"
 * prefix.
 */
public pelnevex.keymon.lat.manageexternalstorage _mes1 = null;
/**
 * Photo slot from 1 to 4, set by the last image-view click and read when the picture arrives. With
 * 0, its starting value, no slot name is assigned.
 */
public int _x = 0;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi11 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno11 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi12 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno12 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi13 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno13 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi14 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno14 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi15 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno15 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi16 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno16 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi17 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno17 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi18 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno18 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docsi19 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_docno19 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_carroceria = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_luces = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_placas = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_liquidos = null;
/**
 * Answer strings set by the radio-button handlers and written to CHECKLIST2 by the INSERT in
 * _b_guardar_click.
 */
public String _p1 = "";
public String _p2 = "";
public String _p3 = "";
public String _p4 = "";
public String _p5 = "";
public String _p6 = "";
public String _p7 = "";
public String _p8 = "";
public String _p9 = "";
public String _p10 = "";
public String _p11 = "";
public String _p12 = "";
public String _p13 = "";
public String _p14 = "";
public String _p15 = "";
public String _p16 = "";
public String _p17 = "";
public String _p18 = "";
public String _p19 = "";
public pelnevex.keymon.lat.b4xcombobox _cb_izqdel = null;
public pelnevex.keymon.lat.b4xcombobox _cb_derdel = null;
public pelnevex.keymon.lat.b4xcombobox _cb_izqatras = null;
public pelnevex.keymon.lat.b4xcombobox _cb_deratras = null;
/**
 * Tyre ratings taken from the combo boxes. _b4xpage_created sets them to "100%", which matches
 * combo index 0.
 */
public String _itemselect1 = "";
public String _itemselect2 = "";
public String _itemselect3 = "";
public String _itemselect4 = "";
/**
 * Photo blobs read back from CHECKLIST2 rows while the server commands are built.
 */
public byte[] _foto1 = null;
public byte[] _foto2 = null;
public byte[] _foto3 = null;
public byte[] _foto4 = null;
/**
 * Single cursor reused by _b_guardar_click, B4XPage_Appear, _jobdone and _mandapendientes. Each of
 * them opens it and closes it within the same call.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * Sends named DB commands to the server given in _b4xpage_created; replies come back through
 * _jobdone.
 */
public pelnevex.keymon.lat.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_placa = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_km = null;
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
 * Asks camex for a shot and hides the camera panel at once. The image arrives later in
 * _camera1_picturetaken, which still needs _x set to the slot chosen by the click.
 */
public String  _b_foto_click() throws Exception{
_camex._takepicture();
_p_camara.setVisible(__c.False);
return "";
}
/**
 * Checks the form in a fixed order and shows only the first problem found, in a message box. When
 * every check passes it stores one CHECKLIST2 row, starts the upload, clears the form and goes
 * back to the main page.
 */
public String  _b_guardar_click() throws Exception{
String _dirinternal = "";
String _mdir = "";
String _rdir = "";
String _fecha = "";
String _hora = "";
String _ruta = "";
_dirinternal = "";
_mdir = "";
_rdir = "";
// Builds DirInternal + "/md" + "/reduccion", the same folder _camera1_picturetaken writes reduced
// photos to, so the ReadBytes calls in the INSERT find them.
_mdir = "/md";
_rdir = "/reduccion";
_dirinternal = __c.File.getDirInternal();
try {
__c.File.MakeDir(_dirinternal,_mdir);
__c.LogImpl("57667720","creado en promotoria "+_dirinternal+_mdir,0);
 } 
       catch (Exception e25) {
			ba.setLastException(e25);
// If "/md" can't be created, it is dropped from the path and "/reduccion" is made directly under
// DirInternal.
_mdir = "";
__c.LogImpl("57667723","creado en raiz",0);
 };
try {
// If "/reduccion" cannot be created, both parts are cleared and the photos are read straight from
// DirInternal.
__c.File.MakeDir(_dirinternal+_mdir,_rdir);
__c.LogImpl("57667729","creado en promotoria "+_dirinternal+_mdir+_rdir,0);
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
_rdir = "";
__c.LogImpl("57667732","creado en raiz",0);
_mdir = "";
 };
// DateTime formats are global. They are set here because _camera1_picturetaken sets a different
// date format; FECHA_CAPTURA is stored as date, a space, then time.
__c.DateTime.setTimeFormat("HH:mm:ss");
__c.DateTime.setDateFormat("dd/MM/yyyy");
_fecha = __c.DateTime.Date(__c.DateTime.getNow());
_hora = __c.DateTime.Time(__c.DateTime.getNow());
// An empty kilometre field skips every other check and ends in the last else branch with the
// kilometre message.
if ((_et_km.getText()).equals("") == false) { 
// Groups 1 to 9 each need one of their two buttons checked. The first empty group stops the chain
// with its own message.
if (_rb_docno1.getChecked()==__c.False && _rb_docsi1.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de tarjeta de circulación"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno2.getChecked()==__c.False && _rb_docsi2.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Póliza de seguro"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno3.getChecked()==__c.False && _rb_docsi3.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Licencia de conducir"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno4.getChecked()==__c.False && _rb_docsi4.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad externa"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno5.getChecked()==__c.False && _rb_docsi5.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad interna"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno6.getChecked()==__c.False && _rb_docsi6.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Triagulo reflectante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno7.getChecked()==__c.False && _rb_docsi7.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de gato"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno8.getChecked()==__c.False && _rb_docsi8.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Llanta de refacción"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno9.getChecked()==__c.False && _rb_docsi9.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Carrocería de Buen estado"),BA.ObjectToCharSequence("Atención"),ba);
 }else if((_rb_docno9.getChecked()==__c.True && (_et_carroceria.getText()).equals("")==false) || (_rb_docsi9.getChecked()==__c.True && (_et_carroceria.getText()).equals("")==__c.True)) { 
if (_rb_docno11.getChecked()==__c.False && _rb_docsi11.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Funcionamiento de luces de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if((_rb_docno11.getChecked()==__c.True && (_et_luces.getText()).equals("")==false) || (_rb_docsi11.getChecked()==__c.True && (_et_luces.getText()).equals("")==__c.True)) { 
if (_rb_docno13.getChecked()==__c.False && _rb_docsi13.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Conciciones de placas de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if((_rb_docno13.getChecked()==__c.True && (_et_placas.getText()).equals("")==false) || (_rb_docsi13.getChecked()==__c.True && (_et_placas.getText()).equals("")==__c.True)) { 
// Groups 15 to 19 (oil, coolant, brakes, air, leaks) are each checked for a choice before the
// shared fluids note is tested.
if (_rb_docno15.getChecked()==__c.False && _rb_docsi15.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aceite"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno16.getChecked()==__c.False && _rb_docsi16.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Anticongelante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno17.getChecked()==__c.False && _rb_docsi17.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Frenos"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno18.getChecked()==__c.False && _rb_docsi18.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aire"),BA.ObjectToCharSequence("Atención"),ba);
 }else if(_rb_docno19.getChecked()==__c.False && _rb_docsi19.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Fugas"),BA.ObjectToCharSequence("Atención"),ba);
 }else if((((_et_liquidos.getText()).equals("")==false && (_rb_docno15.getChecked()==__c.True || _rb_docno16.getChecked()==__c.True || _rb_docno17.getChecked()==__c.True || _rb_docno18.getChecked()==__c.True || _rb_docno19.getChecked()==__c.True))) || ((_et_liquidos.getText()).equals("")==__c.True && _rb_docsi15.getChecked()==__c.True && _rb_docsi16.getChecked()==__c.True && _rb_docsi17.getChecked()==__c.True && _rb_docsi18.getChecked()==__c.True && _rb_docsi19.getChecked()==__c.True)) { 
// Every slot must have a name other than "0", which means all four photos were taken since the
// last save.
if ((_nombrefoto).equals("0") == false && (_nombrefoto1).equals("0") == false && (_nombrefoto2).equals("0") == false && (_nombrefoto3).equals("0") == false) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The route value is read from the first row of RUTAA.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA")));
_c.setPosition((int) (0));
_ruta = _c.GetString("RUTAA");
_c.Close();
// CHECKLIST2 is emptied first, so after the insert it holds only this checklist and
// _mandapendientes sends just this one.
_starter._skmt.ExecNonQuery("DELETE FROM CHECKLIST2");
// 33 placeholders match 33 values. The second photo goes into the column named FOTO12, and each
// photo is the reduced copy read from DirInternal+_mdir+_rdir.
_starter._skmt.ExecNonQuery2("INSERT INTO CHECKLIST2(USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE,RUTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",__c.ArrayToList(new Object[]{(Object)(b4xpages._mainpage(ba)._usuario),(Object)(_l_placa.getText()),(Object)(_fecha+" "+_hora),(Object)(_p1),(Object)(_p2),(Object)(_p3),(Object)(_p4),(Object)(_p5),(Object)(_p6),(Object)(_p7),(Object)(_p8),(Object)(_p9),(Object)(_et_carroceria.getText()),(Object)(_p11),(Object)(_et_luces.getText()),(Object)(_p13),(Object)(_et_placas.getText()),(Object)(_itemselect3),(Object)(_itemselect1),(Object)(_itemselect4),(Object)(_itemselect2),(Object)(_p15),(Object)(_p16),(Object)(_p17),(Object)(_p18),(Object)(_p19),(Object)(_et_liquidos.getText()),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto1)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto2)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto3)),(Object)(_et_km.getText()),(Object)(_ruta)}));
// Called after the insert so the new row is already in CHECKLIST2 when it is read back.
_mandapendientes();
// Clearing both buttons of each group makes the next save fail at the first question until the
// form is filled again. The _p strings keep their last values until a handler sets them again.
_rb_docno1.setChecked(__c.False);
_rb_docno2.setChecked(__c.False);
_rb_docno3.setChecked(__c.False);
_rb_docno4.setChecked(__c.False);
_rb_docno5.setChecked(__c.False);
_rb_docno6.setChecked(__c.False);
_rb_docno7.setChecked(__c.False);
_rb_docno8.setChecked(__c.False);
_rb_docno9.setChecked(__c.False);
_rb_docno11.setChecked(__c.False);
_rb_docno13.setChecked(__c.False);
_rb_docno15.setChecked(__c.False);
_rb_docno16.setChecked(__c.False);
_rb_docno17.setChecked(__c.False);
_rb_docno18.setChecked(__c.False);
_rb_docno19.setChecked(__c.False);
_rb_docsi1.setChecked(__c.False);
_rb_docsi2.setChecked(__c.False);
_rb_docsi3.setChecked(__c.False);
_rb_docsi4.setChecked(__c.False);
_rb_docsi5.setChecked(__c.False);
_rb_docsi6.setChecked(__c.False);
_rb_docsi7.setChecked(__c.False);
_rb_docsi8.setChecked(__c.False);
_rb_docsi9.setChecked(__c.False);
_rb_docsi11.setChecked(__c.False);
_rb_docsi13.setChecked(__c.False);
_rb_docsi15.setChecked(__c.False);
_rb_docsi16.setChecked(__c.False);
_rb_docsi17.setChecked(__c.False);
_rb_docsi18.setChecked(__c.False);
_rb_docsi19.setChecked(__c.False);
// Index 0 is "100%" in every combo, as filled in _b4xpage_created.
_cb_deratras._setselectedindex((int) (0));
_cb_derdel._setselectedindex((int) (0));
_cb_izqatras._setselectedindex((int) (0));
_cb_izqdel._setselectedindex((int) (0));
_et_carroceria.setText(BA.ObjectToCharSequence(""));
_et_liquidos.setText(BA.ObjectToCharSequence(""));
_et_luces.setText(BA.ObjectToCharSequence(""));
_et_placas.setText(BA.ObjectToCharSequence(""));
// Placeholder images from assets replace the photos.
_imageview1.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"frontal1.png").getObject()));
_imageview2.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"derecha1.png").getObject()));
_imageview3.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"atras1.png").getObject()));
_imageview4.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"izquierda1.png").getObject()));
// Resetting the names to "0" makes the photo check fail until all four photos are taken again.
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
_b4xpages._showpage(ba,"Principal");
}else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Favor de tomar todas las fotos"),BA.ObjectToCharSequence("Atención"),ba);
};
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica Fugas o detallaes en los liquidos"),BA.ObjectToCharSequence("Atención"),ba);
};
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las condiciones de placas"),BA.ObjectToCharSequence("Atención"),ba);
};
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las luces"),BA.ObjectToCharSequence("Atención"),ba);
};
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en la carrocería"),BA.ObjectToCharSequence("Atención"),ba);
};
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Captura el kilometraje inicial."),BA.ObjectToCharSequence("Atención"),ba);
};
return "";
}
/**
 * Starts the appear sequence as a resumable sub. The call returns at the first wait, and the rest
 * runs when the permission result arrives.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * State machine for B4XPage_Appear. Each case is one step and state selects the next one. A return
 * after WaitFor suspends the sub until resume is called again with the event values in result.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(pelnevex.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
pelnevex.keymon.lat.c_cheklist parent;
String _permission = "";
boolean _result = false;
int _sdkversion = 0;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Shows the plate from the first HIST_VENTAS row in _l_placa.
parent._c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(parent._c, (android.database.Cursor)(parent._starter._skmt.ExecQuery("SELECT PLACA FROM HIST_VENTAS")));
parent._c.setPosition((int) (0));
Common.LogImpl("54521987",parent._c.GetString("PLACA"),0);
parent._l_placa.setText(BA.ObjectToCharSequence(parent._c.GetString("PLACA")));
parent._c.Close();
// The camera permission goes through the starter module's RuntimePermissions, and the answer is
// waited for as b4xpage_permissionresult.
parent._starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 17;
return;

case 17:
//C
this.state = 1;
// result[0] is the permission name and result[1] tells whether it was granted.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
//if
this.state = 6;
if (_result) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
//C
this.state = 6;
Common.LogImpl("54521995","inicializamos Camara",0);
break;

case 5:
//C
this.state = 6;
// A refusal only shows a toast; the sequence goes on to the storage checks either way.
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),Common.True);
break;

case 6:
//C
this.state = 7;
// The "MES" prefix routes mes1 events to names such as mes_storageavailable, which state 19 waits
// for.
parent._mes1._initialize(ba,parent,"MES");
_sdkversion = parent._device.getSdkVersion();
break;

case 7:
//if
this.state = 16;
// Below API 30 the WRITE_EXTERNAL_STORAGE permission is requested. From 30 on, all-files access
// through mes1 is checked instead.
if (_sdkversion<30) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
//C
this.state = 16;
Common.LogImpl("54522006","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting WRITE_EXTERNAL_STORAGE permission",0);
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_rp.CheckAndRequest(ba,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 18;
return;

case 18:
//C
this.state = 16;
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.LogImpl("54522010","PERMISSION_WRITE_EXTERNAL_STORAGE = "+Common.SmartStringFormatter("",(Object)(_result)),0);
break;

case 11:
//C
this.state = 12;
Common.LogImpl("54522012","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting MANAGE_EXTERNAL_STORAGE permission",0);
Common.LogImpl("54522013","On Entry MANAGE_EXTERNAL_STORAGE = "+BA.ObjectToString(parent._mes1._haspermission()),0);
break;

case 12:
//if
this.state = 15;
// Only when access is missing is the user told, sent to the setting through _getpermission, and
// waited for with mes_storageavailable.
if (Common.Not(parent._mes1._haspermission())) { 
this.state = 14;
}
break;

case 14:
//C
this.state = 15;
Common.MsgboxAsync(BA.ObjectToCharSequence("Esta aplicación requiere acceso a todos los archivos, habilite la opción"),BA.ObjectToCharSequence("Administrar todos los archivos"),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;

case 19:
//C
this.state = 15;
// The dialog answer is stored but does not change the flow; the permission request follows
// whichever button was pressed.
_res = (Integer) result[0];
Common.LogImpl("54522017","Getting permission",0);
parent._mes1._getpermission();
Common.WaitFor("mes_storageavailable", ba, this, null);
this.state = 20;
return;

case 20:
//C
this.state = 15;
break;

case 15:
//C
this.state = 16;
break;

case 16:
//C
this.state = -1;
// Every path ends by hiding the camera panel, so the page opens on the form.
parent._p_camara.setVisible(Common.False);
break;

            }
        }
    }
}
/**
 * Handles a close request and returns a wrapper B4XPages can wait on. The answer is always False,
 * so B4XPages never closes the page itself: an open camera panel is closed instead, otherwise the
 * "principal" page is shown.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(pelnevex.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
pelnevex.keymon.lat.c_cheklist parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
break;

case 1:
//if
this.state = 6;
// With the camera panel open, a close request closes only the camera and releases it.
if (parent._p_camara.getVisible()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
//C
this.state = 6;
parent._p_camara.setVisible(Common.False);
parent._stopcamera2();
break;

case 5:
//C
this.state = 6;
parent._b4xpages._showpage(ba,"principal");
break;

case 6:
//C
this.state = -1;
// False tells B4XPages not to close the page.
Common.ReturnFromResumableSub(this,Common.False);
return;

            }
        }
    }
}
/**
 * Builds the page once its root view exists: the outer "checklist" layout first, then the "check"
 * form layout inside the scroll view panel.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _g1 = null;
_root = _root1;
_root.LoadLayout("checklist",ba);
_sv_datos.setHeight(_root.getHeight());
_sv_datos.setWidth(_root.getWidth());
_sv_datos.getPanel().LoadLayout("check",ba);
// The scroll panel takes the height of the form panel, so the whole form can be scrolled. The
// camera panel is sized to cover the root.
_sv_datos.getPanel().setHeight(_p_check.getHeight());
_p_check.setWidth(_root.getWidth());
_p_camara.setWidth(_root.getWidth());
_p_camara.setHeight(_root.getHeight());
// The same four ratings fill every combo. "100%" comes first, which matches the defaults set below
// and the reset to index 0 after saving.
_g1 = new anywheresoftware.b4a.objects.collections.List();
_g1.Initialize();
_g1.Add((Object)("100%"));
_g1.Add((Object)("75%"));
_g1.Add((Object)("50%"));
_g1.Add((Object)("25%"));
_cb_deratras._setitems(_g1);
_cb_izqatras._setitems(_g1);
_cb_derdel._setitems(_g1);
_cb_izqdel._setitems(_g1);
_itemselect1 = "100%";
_itemselect2 = "100%";
_itemselect3 = "100%";
_itemselect4 = "100%";
// Replies to reqmanager commands come back to this object through _jobdone; the server address
// comes from the main page.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
return "";
}
public String  _p_camara_click() throws Exception{
return "";
}
/**
 * Names, saves and reduces a photo just taken, shows it in its image view and releases the camera.
 * _x chooses which of the four names is set; with any other _x, _fototomada keeps its previous
 * name.
 */
public String  _camera1_picturetaken(byte[] _data) throws Exception{
String _dirinternal = "";
String _mdir = "";
String _rdir = "";
String _picname = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_dirinternal = "";
_mdir = "";
_rdir = "";
_mdir = "/md";
_rdir = "/reduccion";
if (_x==1) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
// The name uses the numeric value of now, not the date format set just above. For example, now =
// 123456 gives "123456_FOTO1.jpg".
_nombrefoto = ""+BA.NumberToString(__c.DateTime.getNow())+"_FOTO1.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto;
 }else if(_x==2) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto1 = ""+BA.NumberToString(__c.DateTime.getNow())+"_FOTO2.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto1;
 }else if(_x==3) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto2 = ""+BA.NumberToString(__c.DateTime.getNow())+"_FOTO3.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto2;
 }else if(_x==4) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto3 = ""+BA.NumberToString(__c.DateTime.getNow())+"_FOTO4.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto3;
 };
__c.LogImpl("54784155","tome foto",0);
_picname = _fototomada;
_dirinternal = __c.File.getDirInternal();
// Same folder fallback as in _b_guardar_click, so both methods resolve the same path.
try {
__c.File.MakeDir(_dirinternal,_mdir);
__c.LogImpl("54784163","creado en promotoria "+_dirinternal+_mdir,0);
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_mdir = "";
__c.LogImpl("54784166","creado en raiz",0);
 };
try {
__c.File.MakeDir(_dirinternal+_mdir,_rdir);
__c.LogImpl("54784172","creado en promotoria "+_dirinternal+_mdir+_rdir,0);
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
_rdir = "";
__c.LogImpl("54784175","creado en raiz",0);
_mdir = "";
 };
// The full picture goes to DirInternal+_mdir. The reduced copy below goes into the _rdir folder
// beneath it, under the same name.
_camex._savepicturetofile(_data,_dirinternal+_mdir,_picname);
// The preview restarts after the save, before the camera is released at the end.
_camex._startpreview();
__c.LogImpl("54784181","Picture saved.\nFile size: "+BA.NumberToString(__c.File.Size(_mdir,_picname))+_mdir+","+_picname,0);
_p_camara.setVisible(__c.False);
__c.LogImpl("54784184",_nombrefoto,0);
__c.LogImpl("54784185",_nombrefoto1,0);
__c.LogImpl("54784186",_nombrefoto2,0);
__c.LogImpl("54784187",_nombrefoto3,0);
// Each branch runs for every slot whose name is not "0". Each one reduces the picture just taken
// (_picname) into the _rdir folder, then shows its own slot's file, so with two named slots the
// reduced file is written twice.
if ((_nombrefoto).equals("0") == false) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// Scaled to fit within 450 by 600 while keeping the aspect ratio, as the last argument asks.
_bmp = _xui.LoadBitmapResize(__c.File.getDirInternal()+_mdir,_picname,(int) (450),(int) (600),__c.True);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_mdir+_rdir,_picname,__c.True);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview1.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto).getObject()));
 };
if ((_nombrefoto1).equals("0") == false) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmapResize(__c.File.getDirInternal()+_mdir,_picname,(int) (450),(int) (600),__c.True);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_mdir+_rdir,_picname,__c.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview2.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto1).getObject()));
 };
if ((_nombrefoto2).equals("0") == false) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmapResize(__c.File.getDirInternal()+_mdir,_picname,(int) (450),(int) (600),__c.True);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_mdir+_rdir,_picname,__c.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview3.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto2).getObject()));
 };
if ((_nombrefoto3).equals("0") == false) { 
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _xui.LoadBitmapResize(__c.File.getDirInternal()+_mdir,_picname,(int) (450),(int) (600),__c.True);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_mdir+_rdir,_picname,__c.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview4.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirInternal()+_mdir+_rdir,_nombrefoto3).getObject()));
 };
// The camera is released after each shot; the next image-view click initializes it again.
_stopcamera2();
return "";
}
/**
 * Raised through the "Camera1" prefix once camex has opened. On success it sets JPEG quality 90
 * and continuous autofocus, commits them, and only then starts the preview.
 */
public String  _camera1_ready(boolean _success) throws Exception{
__c.LogImpl("54718593","Camara ready",0);
if (_success) { 
_camex._setjpegquality((int) (90));
_camex._setcontinuousautofocus();
_camex._commitparameters();
_camex._startpreview();
__c.LogImpl("54718599",BA.ObjectToString(_camex._getpreviewsize()),0);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),__c.True);
__c.LogImpl("54718602","Cannot open camera",0);
 };
return "";
}
public String  _cb_deratras_selectedindexchanged(int _index) throws Exception{
// _itemselect1 to _itemselect4 come from cb_izqdel, cb_izqatras, cb_derdel and cb_deratras in that
// order. The INSERT passes them as 3, 1, 4, 2 for its DEL_DER, DEL_IZQ, TRASERA_DER, TRASERA_IZQ columns.
_itemselect4 = _cb_deratras._getselecteditem();
__c.LogImpl("57602178",_itemselect4,0);
return "";
}
public String  _cb_derdel_selectedindexchanged(int _index) throws Exception{
_itemselect3 = _cb_derdel._getselecteditem();
__c.LogImpl("57536642",_itemselect3,0);
return "";
}
public String  _cb_izqatras_selectedindexchanged(int _index) throws Exception{
_itemselect2 = _cb_izqatras._getselecteditem();
__c.LogImpl("57471106",_itemselect2,0);
return "";
}
public String  _cb_izqdel_selectedindexchanged(int _index) throws Exception{
_itemselect1 = _cb_izqdel._getselecteditem();
__c.LogImpl("57405570",_itemselect1,0);
return "";
}
/**
 * Sets every field to its starting value and runs each time _initialize is called. The photo names
 * start at "0", the marker for a missing photo.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_p_check = new anywheresoftware.b4a.objects.PanelWrapper();
_sv_datos = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_camex = new pelnevex.keymon.lat.cameraexclass();
_frontcamera = false;
_p_cam = new anywheresoftware.b4a.objects.PanelWrapper();
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
_p_camara = new anywheresoftware.b4a.objects.PanelWrapper();
_teclado = new anywheresoftware.b4a.objects.IME();
_fototomada = "";
_imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageview4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b_foto = new anywheresoftware.b4a.objects.ButtonWrapper();
_device = new anywheresoftware.b4a.phone.Phone();
_mes1 = new pelnevex.keymon.lat.manageexternalstorage();
_x = 0;
_rb_docsi1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi6 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno6 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi7 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno7 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi8 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno8 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi9 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno9 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi10 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno10 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi11 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno11 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi12 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno12 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi13 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno13 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi14 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno14 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi15 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno15 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi16 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno16 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi17 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno17 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi18 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno18 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi19 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno19 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_et_carroceria = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_luces = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_placas = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_liquidos = new anywheresoftware.b4a.objects.EditTextWrapper();
_p1 = "";
_p2 = "";
_p3 = "";
_p4 = "";
_p5 = "";
_p6 = "";
_p7 = "";
_p8 = "";
_p9 = "";
_p10 = "";
_p11 = "";
_p12 = "";
_p13 = "";
_p14 = "";
_p15 = "";
_p16 = "";
_p17 = "";
_p18 = "";
_p19 = "";
_cb_izqdel = new pelnevex.keymon.lat.b4xcombobox();
_cb_derdel = new pelnevex.keymon.lat.b4xcombobox();
_cb_izqatras = new pelnevex.keymon.lat.b4xcombobox();
_cb_deratras = new pelnevex.keymon.lat.b4xcombobox();
_itemselect1 = "";
_itemselect2 = "";
_itemselect3 = "";
_itemselect4 = "";
_foto1 = new byte[(int) (0)];
_foto2 = new byte[(int) (0)];
_foto3 = new byte[(int) (0)];
_foto4 = new byte[(int) (0)];
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reqmanager = new pelnevex.keymon.lat.dbrequestmanager();
_l_placa = new anywheresoftware.b4a.objects.LabelWrapper();
_et_km = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Picks slot 1 before the camera opens. The panel is shown at once, while camera setup is still
 * waiting for the permission answer.
 */
public String  _imageview1_click() throws Exception{
_x = (int) (1);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Same as the first image view, for slot 2.
 */
public String  _imageview2_click() throws Exception{
_x = (int) (2);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
public String  _imageview3_click() throws Exception{
_x = (int) (3);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Slot 4: the last of the four photos the save check requires.
 */
public String  _imageview4_click() throws Exception{
_x = (int) (4);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Entry point for creating the page object. Each call re-runs class_globals through
 * innerInitialize, which clears all state.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Starts camera setup and returns at the permission wait.
 */
public void  _initializecamera2() throws Exception{
ResumableSub_InitializeCamera2 rsub = new ResumableSub_InitializeCamera2(this);
rsub.resume(ba, null);
}
/**
 * State machine for InitializeCamera2. The camera is opened only when the permission is granted;
 * otherwise a toast is shown and camex stays as it was.
 */
public static class ResumableSub_InitializeCamera2 extends BA.ResumableSub {
public ResumableSub_InitializeCamera2(pelnevex.keymon.lat.c_cheklist parent) {
this.parent = parent;
}
pelnevex.keymon.lat.c_cheklist parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
parent._starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 7;
return;

case 7:
//C
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
//if
this.state = 6;
if (_result) { 
this.state = 3;
}else 
{this.state = 5;
}
break;

case 3:
//C
this.state = 6;
// The preview is placed in _p_cam and its events use the "Camera1" prefix. _frontcamera is then
// set from what camex reports in _front.
parent._camex._initialize(ba,parent._p_cam,parent._frontcamera,parent,"Camera1");
parent._frontcamera = parent._camex._front;
Common.LogImpl("54653062","inicializamos Camara",0);
break;

case 5:
//C
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),Common.True);
break;

case 6:
//C
this.state = -1;
break;

            }
        }
    }
}
/**
 * Handles each finished HTTP job from reqmanager. A failed job is only logged. A DBRequest reply
 * whose tag has the insert prefix makes it send an update command for each CHECKLIST2 row, log the
 * returned rows, set CHECADO_CHECK and call _checachek on the principal page. The job is released
 * on every path.
 */
public String  _jobdone(pelnevex.keymon.lat.httpjob _job) throws Exception{
int _y = 0;
pelnevex.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
pelnevex.keymon.lat.dbrequestmanager._dbresult _res = null;
String _tag = "";
String _usuario = "";
BA.IterableList _rows = null;
Object[] _r = null;
BA.IterableList _keys = null;
String _c2 = "";
Common.LogImpl("57798785","JOBDONE CLIENTE . "+BA.ObjectToString(_job._success),0);
if (_job._success==Common.False) { 
Common.LogImpl("57798789","Error: "+BA.ObjectToString(_job._tag)+" : "+_job._errormessage,Common.Colors.Blue);
 }else {
Common.LogImpl("57798791","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),Common.Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
_res = _reqmanager._handlejob(_job);
_tag = BA.ObjectToString(_res.Tag);
// Only insert replies match; replies to the commands sent below carry the tag "update" and stop
// here. The first "_" is at index 3, and 3 + 24 = 27 is the length of the prefix.
if ((_tag).indexOf("ins_checkliPendientes_head_")>-1) { 
// text after the "ins_checkliPendientes_head_" prefix
_usuario = _tag.substring(_tag.indexOf("_")+24);
Common.LogImpl("57798797","Cliente1:"+Common.SmartStringFormatter("",(Object)(_usuario)),0);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE, RUTA FROM CHECKLIST2")));
Common.LogImpl("57798800","Pedido PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
// Loops y from 0 to rowCount - 1; with no rows the loop does not run.
if (_c.getRowCount()>0) { 
{
final int step13 = 1;
final int limit13 = (int) (_c.getRowCount()-1);
_y = (int) (0) ;
for (;_y <= limit13 ;_y = _y + step13 ) {
_c.setPosition(_y);
_cmd = new pelnevex.keymon.lat.dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_cmd.Initialize();
_cmd.Name = "update_CHECK_MARDS";
// The update carries the tyre, fluid and leak fields, the four photos, the warehouse from the
// principal page, the kilometre reading and the route. Its last three values are USUARIO, PLACA
// and FECHA_CAPTURA from the same row.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CONDICION_LLANTAS_DEL_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_DEL_IZQ")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_IZQ")),(Object)(_c.GetString("ACEITE")),(Object)(_c.GetString("ANTICONGELANTE")),(Object)(_c.GetString("FRENOS")),(Object)(_c.GetString("AIRE")),(Object)(_c.GetString("FUGAS")),(Object)(_c.GetString("COMETARIOS_FUGAS")),(Object)(_foto1),(Object)(_foto2),(Object)(_foto3),(Object)(_foto4),(Object)(b4xpages._mainpage(ba)._principal._almacen),(Object)(_c.GetString("KILIMETRAJE")),(Object)(_c.GetString("RUTA")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA"))};
_reqmanager._executecommand(_cmd,"update");
 }
};
 };
_c.Close();
// Logs each returned row as tag, column and value, using Columns to map a column name to its index
// in r.
_rows = _res.Rows;
final int rowCount = _rows.getSize();
for (int _i = 0; _i < rowCount; _i++) {
_r = (Object[]) _rows.Get(_i);
_keys = _res.Columns.Keys();
final int keyCount = _keys.getSize();
for (int _z = 0; _z < keyCount; _z++) {
_c2 = BA.ObjectToString(_keys.Get(_z));
Common.LogImpl("57798820",BA.ObjectToString(_res.Tag)+": "+_c2+": "+BA.ObjectToString(_r[(int) (BA.ObjectToNumber(_res.Columns.Get(_c2)))]),0);
 }
 }
// Sets CHECADO to 1 on every CHECADO_CHECK row, since there is no WHERE clause.
_starter._skmt.ExecNonQuery("UPDATE CHECADO_CHECK set CHECADO = 1 ");
b4xpages._mainpage(ba)._principal._checachek();
 };
 };
 };
_job._release();
return "";
}
/**
 * Sends one insert_CHECK_MARDS command per CHECKLIST2 row with the 17 header fields. Each reply
 * reaches _jobdone, which follows up with the update for the remaining fields. The photo blobs
 * read here are not part of this command.
 */
public String  _mandapendientes() throws Exception{
int _y = 0;
pelnevex.keymon.lat.dbrequestmanager._dbcommand _cmd = null;
__c.LogImpl("57733249","MandaPendientes",0);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, (android.database.Cursor)(_starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4 FROM CHECKLIST2")));
__c.LogImpl("57733252","Pedido PENDIENTE: "+__c.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (_c.getRowCount()-1);
_y = (int) (0) ;
for (;_y <= limit9 ;_y = _y + step9 ) {
_c.setPosition(_y);
_cmd = new pelnevex.keymon.lat.dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_cmd.Initialize();
_cmd.Name = "insert_CHECK_MARDS";
// Parameter order is USUARIO, PLACA, FECHA_CAPTURA, then the document, cleaning, safety, body,
// lights and plates answers with their notes.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA")),(Object)(_c.GetString("TARJETA_CIRCULACION")),(Object)(_c.GetString("POLIZA_SEGURO")),(Object)(_c.GetString("LICENCIA_CONDUCIR")),(Object)(_c.GetString("LIMPIA_EXTERNA")),(Object)(_c.GetString("LIMPIA_INTERNA")),(Object)(_c.GetString("TRIANGULO")),(Object)(_c.GetString("GATO")),(Object)(_c.GetString("LLANTA_REFACCION")),(Object)(_c.GetString("CARROCERIA")),(Object)(_c.GetString("CARROCERIA_COMENTARIOS")),(Object)(_c.GetString("LUCES")),(Object)(_c.GetString("LUCES_COMENTARIOS")),(Object)(_c.GetString("CONDICION_PLACAS")),(Object)(_c.GetString("CONDICION_PLACAS_COMENTARIOS"))};
// _jobdone recognises this reply by the tag prefix; the USUARIO after it is only logged there.
_reqmanager._executecommand(_cmd,"ins_checkliPendientes_head_"+__c.SmartStringFormatter("",(Object)(_c.GetString("USUARIO"))));
 }
};
 };
// Closed only after the loop, because every command reads its values from the current row.
_c.Close();
return "";
}
/**
 * _p1 is stored as TARJETA_CIRCULACION. Like every handler below, it sets its value without
 * looking at _checked.
 */
public String  _rb_docno1_checkedchange(boolean _checked) throws Exception{
_p1 = "No";
return "";
}
/**
 * _p11 is stored as LUCES.
 */
public String  _rb_docno11_checkedchange(boolean _checked) throws Exception{
_p11 = "Incorrecto";
return "";
}
/**
 * _p13 is stored as CONDICION_PLACAS.
 */
public String  _rb_docno13_checkedchange(boolean _checked) throws Exception{
_p13 = "Incorrecto";
return "";
}
/**
 * _p15 is stored as ACEITE.
 */
public String  _rb_docno15_checkedchange(boolean _checked) throws Exception{
_p15 = "Incorrecto";
return "";
}
/**
 * _p16 is stored as ANTICONGELANTE.
 */
public String  _rb_docno16_checkedchange(boolean _checked) throws Exception{
_p16 = "Incorrecto";
return "";
}
/**
 * _p17 is stored as FRENOS.
 */
public String  _rb_docno17_checkedchange(boolean _checked) throws Exception{
_p17 = "Incorrecto";
return "";
}
/**
 * _p18 is stored as AIRE.
 */
public String  _rb_docno18_checkedchange(boolean _checked) throws Exception{
_p18 = "Incorrecto";
return "";
}
/**
 * _p19 is stored as FUGAS.
 */
public String  _rb_docno19_checkedchange(boolean _checked) throws Exception{
_p19 = "Incorrecto";
return "";
}
/**
 * _p2 is stored as POLIZA_SEGURO.
 */
public String  _rb_docno2_checkedchange(boolean _checked) throws Exception{
_p2 = "No";
return "";
}
/**
 * _p3 is stored as LICENCIA_CONDUCIR.
 */
public String  _rb_docno3_checkedchange(boolean _checked) throws Exception{
_p3 = "No";
return "";
}
/**
 * _p4 is stored as LIMPIA_EXTERNA.
 */
public String  _rb_docno4_checkedchange(boolean _checked) throws Exception{
_p4 = "No";
return "";
}
/**
 * _p5 is stored as LIMPIA_INTERNA.
 */
public String  _rb_docno5_checkedchange(boolean _checked) throws Exception{
_p5 = "No";
return "";
}
/**
 * _p6 is stored as TRIANGULO.
 */
public String  _rb_docno6_checkedchange(boolean _checked) throws Exception{
_p6 = "No";
return "";
}
/**
 * _p7 is stored as GATO.
 */
public String  _rb_docno7_checkedchange(boolean _checked) throws Exception{
_p7 = "No";
return "";
}
/**
 * _p8 is stored as LLANTA_REFACCION.
 */
public String  _rb_docno8_checkedchange(boolean _checked) throws Exception{
_p8 = "No";
return "";
}
/**
 * _p9 is stored as CARROCERIA; questions 9, 11, 13 and 15 to 19 use Correcto/Incorrecto instead of
 * Si/No.
 */
public String  _rb_docno9_checkedchange(boolean _checked) throws Exception{
_p9 = "Incorrecto";
return "";
}
/**
 * Counterpart of the No handler: the Si buttons write "Si" for questions 1 to 8 and "Correcto" for
 * the rest.
 */
public String  _rb_docsi1_checkedchange(boolean _checked) throws Exception{
_p1 = "Si";
return "";
}
public String  _rb_docsi11_checkedchange(boolean _checked) throws Exception{
_p11 = "Correcto";
return "";
}
public String  _rb_docsi13_checkedchange(boolean _checked) throws Exception{
_p13 = "Correcto";
return "";
}
public String  _rb_docsi15_checkedchange(boolean _checked) throws Exception{
_p15 = "Correcto";
return "";
}
public String  _rb_docsi16_checkedchange(boolean _checked) throws Exception{
_p16 = "Correcto";
return "";
}
public String  _rb_docsi17_checkedchange(boolean _checked) throws Exception{
_p17 = "Correcto";
return "";
}
public String  _rb_docsi18_checkedchange(boolean _checked) throws Exception{
_p18 = "Correcto";
return "";
}
public String  _rb_docsi19_checkedchange(boolean _checked) throws Exception{
_p19 = "Correcto";
return "";
}
public String  _rb_docsi2_checkedchange(boolean _checked) throws Exception{
_p2 = "Si";
return "";
}
public String  _rb_docsi3_checkedchange(boolean _checked) throws Exception{
_p3 = "Si";
return "";
}
public String  _rb_docsi4_checkedchange(boolean _checked) throws Exception{
_p4 = "Si";
return "";
}
public String  _rb_docsi5_checkedchange(boolean _checked) throws Exception{
_p5 = "Si";
return "";
}
public String  _rb_docsi6_checkedchange(boolean _checked) throws Exception{
_p6 = "Si";
return "";
}
public String  _rb_docsi7_checkedchange(boolean _checked) throws Exception{
_p7 = "Si";
return "";
}
public String  _rb_docsi8_checkedchange(boolean _checked) throws Exception{
_p8 = "Si";
return "";
}
public String  _rb_docsi9_checkedchange(boolean _checked) throws Exception{
_p9 = "Correcto";
return "";
}
/**
 * Guarded so it does nothing before camex has been initialized. It is called after each photo and
 * when a close request hides the camera panel.
 */
public String  _stopcamera2() throws Exception{
if (_camex.IsInitialized()) { 
_camex._release();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before dispatch so the called sub can read it.
BA.senderHolder.set(sender);
// Fast path for these two subs only; any other name falls back to reflection through htSubs.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((pelnevex.keymon.lat.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty handlers named after events. The resumable subs receive b4xpage_permissionresult,
 * mes_storageavailable and msgbox_result through WaitFor; nothing in these bodies runs for them.
 */
public void _activity_permissionresult(String _permission, boolean _result) throws Exception{
}
public void _b4xpage_permissionresult(String _permission, boolean _result) throws Exception{
}
public void _mes_storageavailable() throws Exception{
}
public void _msgbox_result(int _res) throws Exception{
}
}
