/*
 * Lays out the editor form as two columns: captions from 0.05 to 0.35 of the width and inputs from
 * 0.35 to 0.75. The columns share rows at 0.04–0.13 and 0.17–0.26 of the height. Below them come a
 * switch spanning both columns and a save button under the input column. Views are looked up by
 * key, so an absent key throws NullPointerException on the .vw access.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_editor {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        
        views.get("lbl_limit").vw.setLeft((int)(0.05*width));
        views.get("lbl_limit").vw.setWidth((int)((0.35*width)-(0.05*width)));
        views.get("lbl_limit").vw.setTop((int)(0.04*height));
        views.get("lbl_limit").vw.setHeight((int)((0.13*height)-(0.04*height)));
        //cond.
        views.get("label1").vw.setLeft((int)(0.05*width));
        views.get("label1").vw.setWidth((int)((0.35*width)-(0.05*width)));
        views.get("label1").vw.setTop((int)(0.17*height));
        views.get("label1").vw.setHeight((int)((0.26*height)-(0.17*height)));
        //switch
        views.get("cb_onlyamazon").vw.setLeft((int)(0.05*width));
        // The switch runs from 0.05 to 0.75, across both columns; with width 600 it starts at 30
        // and is 420 wide.
        views.get("cb_onlyamazon").vw.setWidth((int)((0.75*width)-(0.05*width)));
        views.get("cb_onlyamazon").vw.setTop((int)(0.3*height));
        views.get("cb_onlyamazon").vw.setHeight((int)((0.39*height)-(0.3*height)));
        //Values:
        views.get("editor_limit").vw.setLeft((int)(0.35*width));
        views.get("editor_limit").vw.setWidth((int)((0.75*width)-(0.35*width)));
        views.get("editor_limit").vw.setTop((int)(0.04*height));
        views.get("editor_limit").vw.setHeight((int)((0.13*height)-(0.04*height)));
        
        views.get("spin_cond").vw.setLeft((int)(0.35*width));
        views.get("spin_cond").vw.setWidth((int)((0.75*width)-(0.35*width)));
        views.get("spin_cond").vw.setTop((int)(0.17*height));
        views.get("spin_cond").vw.setHeight((int)((0.26*height)-(0.17*height)));
        //Button
        views.get("btn_save").vw.setLeft((int)(0.35*width));
        // btn_save lines up with the input column above it and sits at 0.43 to 0.52 of the height.
        views.get("btn_save").vw.setWidth((int)((0.75*width)-(0.35*width)));
        views.get("btn_save").vw.setTop((int)(0.43*height));
        views.get("btn_save").vw.setHeight((int)((0.52*height)-(0.43*height)));
       
    }
        

}
