/*
 * Lays out the settings screen with captions in a left column from 0.03 to 0.53 of the width and
 * selectors in a right column from 0.53 to 0.97. Below come a row pairing label1 with btn_empf and
 * a full-width btn_prime, with button1 in the bottom-right corner. Every edge is a fraction of the
 * given width or height. Each view is found by key, so an absent key throws NullPointerException.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_settings {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Auswahl
        views.get("lbl_site").vw.setLeft((int)(0.03*width));
        views.get("lbl_site").vw.setWidth((int)((0.53*width)-(0.03*width)));
        views.get("lbl_site").vw.setTop((int)(0.03*height));
        views.get("lbl_site").vw.setHeight((int)((0.13*height)-(0.03*height)));
        
        views.get("selector").vw.setLeft((int)(0.53*width));
        // The caption's right edge and the selector's left edge both come from 0.53*width. With
        // width 1000 the caption covers 30 to 530 and the selector 530 to 970, with no gap.
        views.get("selector").vw.setWidth((int)((0.97*width)-(0.53*width)));
        views.get("selector").vw.setTop((int)(0.03*height));
        views.get("selector").vw.setHeight((int)((0.13*height)-(0.03*height)));
        
        //Button
        views.get("button1").vw.setLeft((int)(0.5*width));
        // button1 takes the right half of the bottom 9 percent and ends at both the right and
        // bottom edges.
        views.get("button1").vw.setWidth((int)((1.0*width)-(0.5*width)));
        views.get("button1").vw.setTop((int)(0.91*height));
        views.get("button1").vw.setHeight((int)((1.0*height)-(0.91*height)));
        //Intervall
        views.get("label2").vw.setLeft((int)(0.03*width));
        views.get("label2").vw.setWidth((int)((0.53*width)-(0.03*width)));
        views.get("label2").vw.setTop((int)(0.16*height));
        views.get("label2").vw.setHeight((int)((0.25*height)-(0.16*height)));
        
        views.get("selector_intervall").vw.setLeft((int)(0.53*width));
        views.get("selector_intervall").vw.setWidth((int)((0.97*width)-(0.53*width)));
        views.get("selector_intervall").vw.setTop((int)(0.16*height));
        views.get("selector_intervall").vw.setHeight((int)((0.25*height)-(0.16*height)));
        
        views.get("label3").vw.setLeft((int)(0.4*width));
        views.get("label3").vw.setWidth((int)((0.94*width)-(0.4*width)));
        views.get("label3").vw.setTop((int)(0.25*height));
        // label3 sits under selector_intervall, from 0.25 to 0.32 of the height, starting at 0.4
        // of the width.
        views.get("label3").vw.setHeight((int)((0.32*height)-(0.25*height)));
        
        views.get("label1").vw.setLeft((int)(0.03*width));
        views.get("label1").vw.setWidth((int)((0.7*width)-(0.03*width)));
        views.get("label1").vw.setTop((int)(0.35*height));
        views.get("label1").vw.setHeight((int)((0.44*height)-(0.35*height)));
        
        views.get("btn_empf").vw.setLeft((int)(0.73*width));
        views.get("btn_empf").vw.setWidth((int)((0.97*width)-(0.73*width)));
        views.get("btn_empf").vw.setTop((int)(0.35*height));
        views.get("btn_empf").vw.setHeight((int)((0.44*height)-(0.35*height)));

        views.get("btn_prime").vw.setLeft((int)(0.03*width));
        views.get("btn_prime").vw.setWidth((int)((0.97*width)-(0.03*width)));
        views.get("btn_prime").vw.setTop((int)(0.47*height));
        views.get("btn_prime").vw.setHeight((int)((0.56*height)-(0.47*height)));

    }
        

}
