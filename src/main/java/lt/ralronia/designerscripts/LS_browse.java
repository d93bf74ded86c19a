/*
 * Splits the screen vertically: wv_ama fills the full width over the top 91 percent, and btn_add
 * fills the full-width strip below it.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_browse {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //WV
        views.get("wv_ama").vw.setLeft((int)(0.0*width));
        views.get("wv_ama").vw.setWidth((int)((1.0*width)-(0.0*width)));
        views.get("wv_ama").vw.setTop((int)(0.0*height));
        views.get("wv_ama").vw.setHeight((int)((0.91*height)-(0.0*height)));
        
        //Button
        views.get("btn_add").vw.setLeft((int)(0.0*width));
        views.get("btn_add").vw.setWidth((int)((1.0*width)-(0.0*width)));
        views.get("btn_add").vw.setTop((int)(0.91*height));
        // With height 1234 the button starts at (int)1122.94=1122 and is (int)111.06=111 tall, so
        // it ends one pixel above the bottom.
        views.get("btn_add").vw.setHeight((int)((1.0*height)-(0.91*height)));
        
    }
        

}
