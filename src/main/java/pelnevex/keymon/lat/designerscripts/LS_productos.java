/*
 * Layout routine that sets the layout builder scale rate and stretches the i_fotol view to fill
 * the parent's full width and height.
 */
package pelnevex.keymon.lat.designerscripts;

public class LS_productos {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _top_parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, int _w, int _h, float _sc) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
// Stretch the image over the whole parent
_views.get("i_fotol").vw.setLeft((int)((0)*_sc));
_views.get("i_fotol").vw.setWidth((int)((100d/100 * _w) - (0)*_sc));
_views.get("i_fotol").vw.setTop((int)((0)*_sc));
_views.get("i_fotol").vw.setHeight((int)((100d/100 * _h) - (0)*_sc));
}
}
