/*
 * Places three views in the right three quarters of the screen, starting at 0.25 of the width. An
 * image spans the top quarter, a version label sits over the image's lower strip, and a list fills
 * the rest.
 */
package lt.ralronia.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menu {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        //Img
        views.get("img_top").vw.setLeft((int)(width*0.25));
        views.get("img_top").vw.setWidth((int)((1*width)-(width*0.25)));
        views.get("img_top").vw.setTop((int)(height*0.0));
        views.get("img_top").vw.setHeight((int)((0.25*height)-(0.0*height)));
        //Label
        views.get("lbl_ver").vw.setLeft((int)(width*0.25));
        views.get("lbl_ver").vw.setWidth((int)((0.7*width)-(width*0.25)));
        views.get("lbl_ver").vw.setTop((int)(height*0.18));
        // lbl_ver's band of 0.18 to 0.25 of the height lies inside img_top's band of 0 to 0.25, so
        // the label overlaps the image and ends where lv_menu begins.
        views.get("lbl_ver").vw.setHeight((int)((0.25*height)-(height*0.18)));
        //ListView
        views.get("lv_menu").vw.setLeft((int)(width*0.25));
        views.get("lv_menu").vw.setWidth((int)((1*width)-(width*0.25)));
        views.get("lv_menu").vw.setTop((int)(height*0.25));
        views.get("lv_menu").vw.setHeight((int)((1*height)-(height*0.25)));
        
    }
        

}
