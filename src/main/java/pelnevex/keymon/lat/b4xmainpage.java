/*
 * Keeps the values that pages and services read and write in public fields, and builds the set of
 * pages once the host creates this page. _initialize creates the BA for this instance and raises
 * class_globals, which resets every field and creates the Principal and DetalleVenta objects. Only
 * after that can _b4xpage_created run, because it initializes those two objects and seven local
 * ones, registers each with b4xpages under its name, starts the tracker service and shows
 * Principal. callSub is how the framework reaches _b4xpage_created by name.
 */
package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The B4XPages main page. It holds the values that the pages and the services share (server,
 * user, warehouse, route, GPS fix and the dashboard figures of the periodic report), creates and
 * registers every page, starts the tracker and shows Principal.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance of the class. The first instance loads the sub table from its class
     * by reflection, and later instances pass the stored table to their BA instead of loading it
     * again.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize on the same instance keeps its BA, but class_globals below is
        // raised again, so every field goes back to its start value.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelnevex.keymon.lat.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public String _server = "";
public boolean _logger = false;
public String _usuario = "";
public String _almacen = "";
public String _rutapreventa = "";
public int _batt = 0;
public String _lat_gps = "";
public String _lon_gps = "";
public String _ultimaactualizaciongps = "";
public String _fecharuta = "";
public String _montoactual = "";
public String _clientestotal = "";
public String _visitadostotales = "";
public String _monto_entregadoactual = "";
public String _entregas = "";
public String _porvisitar = "";
public String _rechazos = "";
public String _clientesventa = "";
public String _clientesvisitados = "";
public String _clientesrechazo = "";
public String _montoentregado = "";
public String _montorechazado = "";
/**
 * Created in _class_globals rather than in _b4xpage_created, so these two pages exist as fields of
 * this page. The other seven pages live in local variables there and are handed to b4xpages.
 */
public pelnevex.keymon.lat.c_principal _principal = null;
public pelnevex.keymon.lat.c_detalleventa _detalleventa = null;
public pelnevex.keymon.lat.starter _starter = null;
public pelnevex.keymon.lat.tracker _tracker = null;
public pelnevex.keymon.lat.b4xpages _b4xpages = null;
public String _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
pelnevex.keymon.lat.c_clientes _clientes = null;
pelnevex.keymon.lat.c_cliente _cliente = null;
pelnevex.keymon.lat.c_buscar _buscar = null;
pelnevex.keymon.lat.c_noventa _noventa = null;
pelnevex.keymon.lat.c_productos _productos = null;
pelnevex.keymon.lat.c_cheklist _checklist = null;
pelnevex.keymon.lat.c_detalle_promo _detallepromo = null;
_root = _root1;
// Every page is created now, so its class globals exist before it is first shown.
_principal._initialize(ba);
// The name given to _addpage is the key that _showpage uses later, so "Principal" here must match
// the name shown at the end of this method.
_b4xpages._addpage(ba,"Principal",_principal);
_clientes = new pelnevex.keymon.lat.c_clientes();
_clientes._initialize(ba);
_b4xpages._addpage(ba,"Clientes",_clientes);
_cliente = new pelnevex.keymon.lat.c_cliente();
_cliente._initialize(ba);
_b4xpages._addpage(ba,"Cliente",_cliente);
_buscar = new pelnevex.keymon.lat.c_buscar();
_buscar._initialize(ba);
_b4xpages._addpage(ba,"Buscar",_buscar);
_noventa = new pelnevex.keymon.lat.c_noventa();
_noventa._initialize(ba);
_b4xpages._addpage(ba,"noVenta",_noventa);
_detalleventa._initialize(ba);
_b4xpages._addpage(ba,"DetalleVenta",_detalleventa);
_productos = new pelnevex.keymon.lat.c_productos();
_productos._initialize(ba);
_b4xpages._addpage(ba,"Productos",_productos);
_checklist = new pelnevex.keymon.lat.c_cheklist();
_checklist._initialize(ba);
_b4xpages._addpage(ba,"checklist",_checklist);
_detallepromo = new pelnevex.keymon.lat.c_detalle_promo();
_detallepromo._initialize(ba);
_b4xpages._addpage(ba,"DetallePromo",_detallepromo);
// The tracker starts only after all nine pages are registered, and it is started again each time
// this event runs.
Common.StartService(ba,(Object)(_tracker.getObject()));
_b4xpages._showpage(ba,"Principal");
return "";
}
public String _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The data server of the pages is the one the starter service reports to.
_server = _starter._server;
_logger = Common.False;
_usuario = "";
_almacen = "";
_rutapreventa = "";
_batt = 0;
_lat_gps = "0";
_lon_gps = "0";
// Read as a number (HHmmss) by the tracker before the first report sets it.
_ultimaactualizaciongps = "0";
_fecharuta = "";
_montoactual = "";
_clientestotal = "";
_visitadostotales = "";
_monto_entregadoactual = "";
_entregas = "";
_porvisitar = "";
_rechazos = "";
_clientesventa = "";
_clientesvisitados = "";
_clientesrechazo = "";
_montoentregado = "";
_montorechazado = "";
_principal = new pelnevex.keymon.lat.c_principal();
_detalleventa = new pelnevex.keymon.lat.c_detalleventa();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
/**
 * Returns this instance, so the caller can use the result as the page object.
 */
public Object  _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
}
