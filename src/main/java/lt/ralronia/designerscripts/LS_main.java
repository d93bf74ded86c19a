/*
 * Makes scv_products fill the whole area: left and top are zero, and the width and height are the
 * full given width and height. A missing key throws NullPointerException on the .vw access.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Scroller
        views.get("scv_products").vw.setLeft((int)(0.0*width));
        views.get("scv_products").vw.setWidth((int)((1.0*width)-(0.0*width)));
        views.get("scv_products").vw.setTop((int)(0.0*height));
        views.get("scv_products").vw.setHeight((int)((1.0*height)-(0.0*height)));
    }
        

}
