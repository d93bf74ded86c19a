/*
 * Builds line charts from plain data holders and draws them onto a panel. A caller fills a _graph
 * with a title and a y range, and a _linedata with its target panel, a colour set by _addlinecolor
 * and points added by _addlinepoint. It then calls _drawlinechart, which paints the background,
 * title, horizontal grid and axes, and then the points in list order. _ycoord maps each value to a
 * pixel row. Nothing is kept between calls, and every draw repaints the whole panel.
 */
package lt.ralronia;

import anywheresoftware.b4a.BA;

public class charts {
/**
 * One line series: the panel it is drawn on, its colour and its list of _linepoint entries.
 */
public static class _linedata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public int LineColor;
public anywheresoftware.b4a.objects.collections.List Points;
public void Initialize() {
IsInitialized = true;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
LineColor = 0;
Points = new anywheresoftware.b4a.objects.collections.List();
}
}
/**
 * One point: X is the label text shown under the axis, Y the plotted value, and ShowTick whether
 * that label and a tick are drawn.
 */
public static class _linepoint{
public boolean IsInitialized;
public String X;
public float Y;
public boolean ShowTick;
public void Initialize() {
IsInitialized = true;
X = "";
Y = 0f;
ShowTick = false;
}
}
/**
 * Initialize sets only the strings. YStart, YEnd, YInterval and AxisColor keep Java's zero
 * defaults, so a caller sets them before drawing, and with YInterval 0 no grid is drawn.
 */
public static class _graph{
public boolean IsInitialized;
public String Title;
public String YAxis;
public float YStart;
public float YEnd;
public float YInterval;
public int AxisColor;
public void Initialize() {
IsInitialized = true;
Title = "";
YAxis = "";
}
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _addlinecolor(BA _ba,_linedata _ld,int _color) throws Exception{
// Only stores the colour, which takes effect on the next draw.
_ld.LineColor = _color;
return "";
}
public static String  _addlinepoint(BA _ba,_linedata _ld,String _x,float _y,boolean _showtick) throws Exception{
_linepoint _p = null;
// the points are drawn in the order they are added; _x is the point's label
if (_ld.Points.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The list is initialized when the first point is added, so a _linedata needs only its own
// Initialize before points are added.
_ld.Points.Initialize();};
_p = new _linepoint();
_p.Initialize();
_p.X = _x;
_p.Y = _y;
_p.ShowTick = _showtick;
_ld.Points.Add((Object)(_p));
return "";
}
public static String  _drawlinechart(BA _ba,_graph _g,_linedata _ld,int _backcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _left = 0f;
float _top = 0f;
float _right = 0f;
float _bottom = 0f;
float _v = 0f;
float _x = 0f;
float _y = 0f;
float _lastx = 0f;
float _lasty = 0f;
float _step = 0f;
int _i = 0;
_linepoint _p = null;
// draws on a bitmap that becomes the target panel's background
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(_ld.Target.getObject()));
// the plot area leaves room for the values on the left, the title above and the labels below
_left = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_top = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_right = (float) (_ld.Target.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_bottom = (float) (_ld.Target.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Filling the whole canvas erases the previous chart before anything new is drawn.
_cvs.DrawColor(_backcolor);
_cvs.DrawText(_g.Title,(float) (_ld.Target.getWidth()/(double)2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (14),_g.AxisColor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// a grid line with its value every YInterval
if (_g.YInterval>0 && _g.YEnd>_g.YStart) { 
{
final float step1 = _g.YInterval;
final float limit1 = _g.YEnd;
for (_v = _g.YStart ; (step1 > 0 && _v <= limit1) || (step1 < 0 && _v >= limit1); _v = ((float)(0 + _v + step1)) ) {
_y = _ycoord(_ba,_g,_v,_top,_bottom);
_cvs.DrawLine(_left,_y,_right,_y,anywheresoftware.b4a.keywords.Common.Colors.LightGray,(float) (1));
// Each value is right-aligned 4 dip left of the y axis, with its baseline 4 dip below its grid
// line.
_cvs.DrawText(BA.NumberToString(_v),(float) (_left-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(float) (_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),android.graphics.Typeface.DEFAULT,(float) (10),_g.AxisColor,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }
};
 };
// The axes are drawn after the grid, so they lie on top of it.
_cvs.DrawLine(_left,_top,_left,_bottom,_g.AxisColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_cvs.DrawLine(_left,_bottom,_right,_bottom,_g.AxisColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// A missing or empty point list still shows the title, grid and axes.
if (_ld.Points.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _ld.Points.getSize()==0) { 
_ld.Target.Invalidate();
return "";};
// the points share the x axis evenly, each in the middle of its share
_step = (float) ((_right-_left)/(double)_ld.Points.getSize());
{
final int step2 = 1;
final int limit2 = (int) (_ld.Points.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_p = (_linepoint)(_ld.Points.Get(_i));
_x = (float) (_left+_step*(_i+0.5));
_y = _ycoord(_ba,_g,_p.Y,_top,_bottom);
if (_i>0) { 
// From the second point on, a segment joins the previous point. The dot is drawn afterwards and
// covers the joint.
_cvs.DrawLine(_lastx,_lasty,_x,_y,_ld.LineColor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));};
_cvs.DrawCircle(_x,_y,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),_ld.LineColor,anywheresoftware.b4a.keywords.Common.True,(float) (0));
if (_p.ShowTick) { 
// a tick on the axis; the labels take two rows so that neighbours do not overlap
_cvs.DrawLine(_x,_bottom,_x,(float) (_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_g.AxisColor,(float) (1));
// Labels sit 16 dip below the axis for even indexes and 30 dip for odd ones.
_cvs.DrawText(_p.X,_x,(float) (_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16+(_i%2)*14))),android.graphics.Typeface.DEFAULT,(float) (9),_g.AxisColor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
_lastx = _x;
_lasty = _y;
 }
};
// Invalidating makes the panel show the newly drawn background.
_ld.Target.Invalidate();
return "";
}
public static float  _ycoord(BA _ba,_graph _g,float _v,float _top,float _bottom) throws Exception{
// YStart lies on the x axis and YEnd at the top of the plot area
return (float) (_bottom-(_v-_g.YStart)/(double)(_g.YEnd-_g.YStart)*(_bottom-_top));
}
}
