/*
 * Positions the detail screen: an image, a title and a buy button across the top, a header strip
 * and a scrolling stats view in the middle, and a limit row with a trailing label at the bottom.
 * Every edge is a fraction of the width or height, except label2's height, which comes from the
 * scale argument. A missing key makes the lookup return null, and the .vw access then throws
 * NullPointerException.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_details {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Bild und titel
        views.get("img").vw.setLeft((int)(0.03*width));
        views.get("img").vw.setWidth((int)((0.25*width)-(0.03*width)));
        views.get("img").vw.setTop((int)(0.02*height));
        views.get("img").vw.setHeight((int)((0.18*height)-(0.02*height)));
        
        views.get("lbl_title").vw.setLeft((int)(0.28*width));
        views.get("lbl_title").vw.setWidth((int)((0.7*width)-(0.28*width)));
        views.get("lbl_title").vw.setTop((int)(0.02*height));
        views.get("lbl_title").vw.setHeight((int)((0.18*height)-(0.02*height)));
        
        //Button
        
        views.get("btn_buy").vw.setLeft((int)(0.73*width));
        // btn_buy sits just inside the image and title band vertically, at 0.03 to 0.17 against
        // 0.02 to 0.18.
        views.get("btn_buy").vw.setWidth((int)((0.97*width)-(0.73*width)));
        views.get("btn_buy").vw.setTop((int)(0.03*height));
        views.get("btn_buy").vw.setHeight((int)((0.17*height)-(0.03*height)));
        
        //Stats Title
        views.get("label2").vw.setLeft((int)(0.0*width));
        views.get("label2").vw.setWidth((int)((1.0*width)-(0.0*width)));
        views.get("label2").vw.setTop((int)(0.2*height));
        // The two 0.2*height terms cancel, leaving a height of about 1.0*scale truncated to an
        // int. label2 is therefore a thin strip whose thickness follows scale, not screen height;
        // with scale 2 it is about 2 tall.
        views.get("label2").vw.setHeight((int)(0.2*height+(1.0*scale)-(0.2*height)));
        //Stats
        views.get("hscv_stats").vw.setLeft((int)(0.0*width));
        views.get("hscv_stats").vw.setWidth((int)((1.0*width)-(0.0*width)));
        views.get("hscv_stats").vw.setTop((int)(0.29*height));
        views.get("hscv_stats").vw.setHeight((int)((0.72*height)-(0.29*height)));
        
        views.get("label1").vw.setLeft((int)(0.2*width));
        // label1 occupies 0.21 to 0.29 of the height, which ends where hscv_stats begins.
        views.get("label1").vw.setWidth((int)((0.8*width)-(0.2*width)));
        views.get("label1").vw.setTop((int)(0.21*height));
        views.get("label1").vw.setHeight((int)((0.29*height)-(0.21*height)));
        
        //Price alert
        views.get("label3").vw.setLeft((int)(0.03*width));
        views.get("label3").vw.setWidth((int)((0.35*width)-(0.03*width)));
        views.get("label3").vw.setTop((int)(0.75*height));
        views.get("label3").vw.setHeight((int)((0.84*height)-(0.75*height)));
        
        views.get("edt_limit").vw.setLeft((int)(0.345*width));
        // edt_limit starts at 0.345, so it overlaps label3's right edge at 0.35 by a sliver of
        // 0.005 of the width.
        views.get("edt_limit").vw.setWidth((int)((0.75*width)-(0.345*width)));
        views.get("edt_limit").vw.setTop((int)(0.75*height));
        views.get("edt_limit").vw.setHeight((int)((0.84*height)-(0.75*height)));
        
        views.get("btn_change").vw.setLeft((int)(0.75*width));
        views.get("btn_change").vw.setWidth((int)((0.97*width)-(0.75*width)));
        views.get("btn_change").vw.setTop((int)(0.76*height));
        views.get("btn_change").vw.setHeight((int)((0.83*height)-(0.76*height)));
        
        views.get("label4").vw.setLeft((int)(0.03*width));
        views.get("label4").vw.setWidth((int)((0.97*width)-(0.03*width)));
        views.get("label4").vw.setTop((int)(0.87*height));
        views.get("label4").vw.setHeight((int)((0.96*height)-(0.87*height)));
        
        
    }
        

}
