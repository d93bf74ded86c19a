/*
 * Places img_feature using only the width: it is 0.3 of the width on each side, centred
 * horizontally, with a top margin of 0.02 of the width. With width 1000 that gives left 350, top
 * 20, and a 300 by 300 box.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_pro_features {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Image, top and height scale with the width
        views.get("img_feature").vw.setLeft((int)(width*0.35));
        views.get("img_feature").vw.setWidth((int)((0.65*width)-(width*0.35)));
        views.get("img_feature").vw.setTop((int)(width*0.02));
        views.get("img_feature").vw.setHeight((int)((0.32*width)-(width*0.02)));
        
    }
        

}
