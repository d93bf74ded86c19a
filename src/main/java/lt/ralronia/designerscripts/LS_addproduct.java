/*
 * Lays out the add-product form by giving each named view a left, top, width and height that are
 * fractions of the given width and height, so the form stretches with the screen. Labels fill a
 * left column and inputs a right column across three rows. A checkbox row and a centred label come
 * below, with a button in the bottom-right corner. Views are fetched from the map by key, so an
 * absent key makes get return null and the .vw access throws NullPointerException.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_addproduct {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        // The scale rate is set to 0.3 before any view is positioned, as in every layout in this
        // package.
        LayoutBuilder.setScaleRate(0.3);
        views.get("label1").vw.setLeft((int)(0.03*width));
        // Each width is the right fraction minus the left fraction, computed in doubles and
        // truncated once. With width 1080 the label starts at (int)32.4=32 and is
        // (int)(367.2-32.4)=334 wide, so it ends at 366, while tb_link starts at (int)367.2=367.
        // Adjacent views can therefore sit one pixel apart.
        views.get("label1").vw.setWidth((int)((0.34*width)-(0.03*width)));
        views.get("label1").vw.setTop((int)(0.05*height));
        views.get("label1").vw.setHeight((int)((0.14*height)-(0.05*height)));
        
        views.get("tb_link").vw.setLeft((int)(0.34*width));
        views.get("tb_link").vw.setWidth((int)((0.97*width)-(0.34*width)));
        views.get("tb_link").vw.setTop((int)(0.05*height));
        views.get("tb_link").vw.setHeight((int)((0.14*height)-(0.05*height)));
        
        //Price
        views.get("lbl_plimit").vw.setLeft((int)(0.03*width));
        views.get("lbl_plimit").vw.setWidth((int)((0.34*width)-(0.03*width)));
        views.get("lbl_plimit").vw.setTop((int)(0.2*height));
        views.get("lbl_plimit").vw.setHeight((int)((0.29*height)-(0.2*height)));
        
        views.get("tb_limit").vw.setLeft((int)(0.34*width));
        views.get("tb_limit").vw.setWidth((int)((0.97*width)-(0.34*width)));
        views.get("tb_limit").vw.setTop((int)(0.2*height));
        views.get("tb_limit").vw.setHeight((int)((0.29*height)-(0.2*height)));
        
        //Cond
        views.get("label2").vw.setLeft((int)(0.03*width));
        views.get("label2").vw.setWidth((int)((0.5*width)-(0.03*width)));
        views.get("label2").vw.setTop((int)(0.35*height));
        views.get("label2").vw.setHeight((int)((0.44*height)-(0.35*height)));
        
        views.get("spin_cond").vw.setLeft((int)(0.5*width));
        // The condition row splits at half the width rather than at 0.34, so label2 and spin_cond
        // each take about half the row.
        views.get("spin_cond").vw.setWidth((int)((0.97*width)-(0.5*width)));
        views.get("spin_cond").vw.setTop((int)(0.35*height));
        views.get("spin_cond").vw.setHeight((int)((0.44*height)-(0.35*height)));
        
        views.get("btn_weiter").vw.setLeft((int)(0.5*width));
        views.get("btn_weiter").vw.setWidth((int)((1.0*width)-(0.5*width)));
        views.get("btn_weiter").vw.setTop((int)(0.91*height));
        views.get("btn_weiter").vw.setHeight((int)((1.0*height)-(0.91*height)));
        views.get("label3").vw.setLeft((int)(0.32*width));
        views.get("label3").vw.setWidth((int)((0.94*width)-(0.32*width)));
        views.get("label3").vw.setTop((int)(0.44*height));
        views.get("label3").vw.setHeight((int)((0.51*height)-(0.44*height)));
        
        //Amazon Only
        views.get("cb_onlyama").vw.setLeft((int)(0.03*width));
        views.get("cb_onlyama").vw.setWidth((int)((0.97*width)-(0.03*width)));
        views.get("cb_onlyama").vw.setTop((int)(0.57*height));
        views.get("cb_onlyama").vw.setHeight((int)((0.66*height)-(0.57*height)));
        
    }
        

}
