/*
 * Arranges the import screen from top to bottom. A full-width title comes first, then two rows
 * that each pair a small left label with a wider label beside it, with text or an image beneath
 * each row. An email field beside an import button sits at the bottom. The small labels and their
 * neighbours take their height from the width, not the height, so those rows keep their
 * proportions to the width on any screen height. Lookups of absent keys return null and fail on
 * the .vw access.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_import {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Title
        views.get("label1").vw.setLeft((int)(0.03*width));
        views.get("label1").vw.setWidth((int)((0.97*width)-(0.03*width)));
        views.get("label1").vw.setTop((int)(0.02*height));
        views.get("label1").vw.setHeight((int)((0.18*height)-(0.02*height)));
        
        views.get("label2").vw.setLeft((int)(0.03*width));
        views.get("label2").vw.setWidth((int)((0.12*width)-(0.03*width)));
        views.get("label2").vw.setTop((int)(0.2*height));
        // The 0.2*height terms cancel, leaving a height of 0.09*width, which equals label2's width
        // of 0.12-0.03. With width 720 the label is 64 wide and about 64 tall, a square.
        views.get("label2").vw.setHeight((int)(0.2*height+(0.09*width)-(0.2*height)));
        
        views.get("label3").vw.setLeft((int)(0.16*width));
        views.get("label3").vw.setWidth((int)((0.97*width)-(0.16*width)));
        views.get("label3").vw.setTop((int)(0.2*height));
        views.get("label3").vw.setHeight((int)(0.2*height+(0.09*width)-(0.2*height)));
        
        views.get("label6").vw.setLeft((int)(0.16*width));
        views.get("label6").vw.setWidth((int)((0.97*width)-(0.16*width)));
        views.get("label6").vw.setTop((int)(0.28*height));
        views.get("label6").vw.setHeight((int)((0.42*height)-(0.28*height)));
        
        views.get("imageview1").vw.setLeft((int)(0.16*width));
        views.get("imageview1").vw.setWidth((int)((0.97*width)-(0.16*width)));
        views.get("imageview1").vw.setTop((int)(0.44*height));
        views.get("imageview1").vw.setHeight((int)((0.58*height)-(0.44*height)));
        
        views.get("label4").vw.setLeft((int)(0.03*width));
        views.get("label4").vw.setWidth((int)((0.12*width)-(0.03*width)));
        views.get("label4").vw.setTop((int)(0.6*height));
        // label4 uses the same width-based height as label2, in a row moved down to 0.6 of the
        // height.
        views.get("label4").vw.setHeight((int)(0.6*height+(0.09*width)-(0.6*height)));
        
        views.get("label5").vw.setLeft((int)(0.16*width));
        views.get("label5").vw.setWidth((int)((0.97*width)-(0.16*width)));
        views.get("label5").vw.setTop((int)(0.6*height));
        views.get("label5").vw.setHeight((int)(0.6*height+(0.09*width)-(0.6*height)));
        
        views.get("label7").vw.setLeft((int)(0.16*width));
        views.get("label7").vw.setWidth((int)((0.97*width)-(0.16*width)));
        views.get("label7").vw.setTop((int)(0.68*height));
        views.get("label7").vw.setHeight((int)((0.82*height)-(0.68*height)));
        //Email
        views.get("tb_email").vw.setTop((int)(0.84*height));
        views.get("tb_email").vw.setHeight((int)((0.94*height)-(0.84*height)));
        views.get("tb_email").vw.setLeft((int)(0.16*width));
        views.get("tb_email").vw.setWidth((int)((0.62*width)-(0.16*width)));
        
        //Button
        views.get("btn_import").vw.setTop((int)(0.85*height));
        views.get("btn_import").vw.setHeight((int)((0.93*height)-(0.85*height)));
        views.get("btn_import").vw.setLeft((int)(0.66*width));
        views.get("btn_import").vw.setWidth((int)((0.97*width)-(0.66*width)));
        
    }
        

}
