package lt.ralronia;

import anywheresoftware.b4a.BA;

public class charts {
public static class _linedata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public void Initialize() {
IsInitialized = true;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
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
return "";
}
public static String  _addlinepoint(BA _ba,_linedata _ld,String _x,float _y,boolean _showtick) throws Exception{
return "";
}
public static String  _drawlinechart(BA _ba,_graph _g,_linedata _ld,int _backcolor) throws Exception{
return "";
}
}
