/*
 * Stacks a label, two buttons and a second label in the lower half of the screen. Each is centred
 * horizontally because its left and right fractions mirror each other around 0.5.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_buypro {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //label
        views.get("label1").vw.setLeft((int)(0.1*width));
        views.get("label1").vw.setWidth((int)((0.9*width)-(0.1*width)));
        views.get("label1").vw.setTop((int)(0.52*height));
        views.get("label1").vw.setHeight((int)((0.62*height)-(0.52*height)));
        
        //btn1
        views.get("btn_buy1").vw.setLeft((int)(0.25*width));
        // The buttons span 0.25 to 0.75 of the width, narrower than the labels' 0.1 to 0.9. With
        // width 800 they start at 200 and are 400 wide.
        views.get("btn_buy1").vw.setWidth((int)((0.75*width)-(0.25*width)));
        views.get("btn_buy1").vw.setTop((int)(0.65*height));
        views.get("btn_buy1").vw.setHeight((int)((0.75*height)-(0.65*height)));
        
        //btn2
        views.get("btn_buy2").vw.setLeft((int)(0.25*width));
        views.get("btn_buy2").vw.setWidth((int)((0.75*width)-(0.25*width)));
        views.get("btn_buy2").vw.setTop((int)(0.78*height));
        views.get("btn_buy2").vw.setHeight((int)((0.88*height)-(0.78*height)));
        
        //Text
        views.get("label2").vw.setLeft((int)(0.1*width));
        views.get("label2").vw.setWidth((int)((0.9*width)-(0.1*width)));
        views.get("label2").vw.setTop((int)(0.9*height));
        // label2 reaches the bottom edge, because its height is the full height minus 0.9 of it.
        views.get("label2").vw.setHeight((int)((1.0*height)-(0.9*height)));
        
       

    }
        

}
