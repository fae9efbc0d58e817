/*
 * Lays out a screen by scaling every view, stretching img2 over the parent, then positioning the
 * rest from their scaled sizes. Most views are centered horizontally, two buttons sit at the
 * quarter points, and listview1 is centered both ways.
 */
package pelnevex.keymon.lat.designerscripts;

public class LS_principal {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _top_parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, int _w, int _h, float _sc) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
// Scaling must run before the positioning below, because the centering formulas read each view's
// current width and height.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
// Background image fills the whole parent
_views.get("img2").vw.setLeft((int)((0)*_sc));
_views.get("img2").vw.setWidth((int)((100d/100 * _w) - (0)*_sc));
_views.get("img2").vw.setTop((int)((0)*_sc));
_views.get("img2").vw.setHeight((int)((100d/100 * _h) - (0)*_sc));
// Center views horizontally
_views.get("l_carga").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("l_carga").vw.getWidth()/2)));
_views.get("l_carga2").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("l_carga2").vw.getWidth()/2)));
_views.get("label10").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("label10").vw.getWidth()/2)));
_views.get("label11").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("label11").vw.getWidth()/2)));
_views.get("pb_carga").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("pb_carga").vw.getWidth()/2)));
_views.get("pb_carga2").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("pb_carga2").vw.getWidth()/2)));
_views.get("b_carga").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("b_carga").vw.getWidth()/2)));
// Buttons centered at one quarter and three quarters of the width
_views.get("b_impresion_rec").vw.setLeft((int)((100d/100 * _w)*25d/100-(_views.get("b_impresion_rec").vw.getWidth()/2)));
// Centered at 75%, so _w 720 and width 200 give 540 - 100 = 440.
_views.get("b_regreso").vw.setLeft((int)((100d/100 * _w)*75d/100-(_views.get("b_regreso").vw.getWidth()/2)));
// List centered in both directions
_views.get("listview1").vw.setTop((int)((100d/100 * _h)*50d/100-(_views.get("listview1").vw.getHeight()/2)));
_views.get("listview1").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("listview1").vw.getWidth()/2)));
_views.get("b_regresa").vw.setLeft((int)((100d/100 * _w)*50d/100-(_views.get("b_regresa").vw.getWidth()/2)));
}
}
