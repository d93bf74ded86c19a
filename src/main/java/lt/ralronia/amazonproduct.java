/*
 * Holds one product's data as strings plus a numeric price limit, and converts it to and from a
 * text record whose fields are separated by ":;:". _initialize must run first: it builds the BA
 * context and raises class_globals, which resets every field. _fromstring reads the six-field
 * record that _tostring writes, so the two round-trip. _refresh instead reads "key=value" parts
 * from a fresh lookup. _inpricelimit compares the parsed price against _mypricelimit.
 */
package lt.ralronia;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class amazonproduct extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance. The sub table is static, so the first instance loads
     * it by reflection and later instances reuse it. In shell mode only CREATE is raised, and the
     * method returns before class_globals runs.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "lt.ralronia.amazonproduct");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
			   ba.raiseEvent2(null, true, "CREATE", true, "lt.ralronia.amazonproduct", ba);
			   return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _title = "";
public String _price = "";
public String _startprice = "";
public String _imagelink = "";
public float _mypricelimit = 0f;
public String _link = "";
public boolean _exists = false;
public boolean _hasrevs = false;
public String _revlink = "";
public String _condition = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public lt.ralronia.main _main = null;
public lt.ralronia.starter _starter = null;
public lt.ralronia.settings _settings = null;
public lt.ralronia.loadama _loadama = null;
public lt.ralronia.intro _intro = null;
public lt.ralronia.artikelstats _artikelstats = null;
public lt.ralronia.buypro _buypro = null;
public lt.ralronia.getproduct _getproduct = null;
public lt.ralronia.addproduct _addproduct = null;
public lt.ralronia.checkproducts _checkproducts = null;
public lt.ralronia.wishlist _wishlist = null;
public lt.ralronia.checkblitz _checkblitz = null;
public lt.ralronia.charts _charts = null;
public lt.ralronia.cybermonday _cybermonday = null;
public lt.ralronia.statsdownloader _statsdownloader = null;
public lt.ralronia.maindownloader _maindownloader = null;
public String  _class_globals() throws Exception{
_title = "";
_price = "";
_startprice = "";
_imagelink = "";
_mypricelimit = 0f;
_link = "";
_exists = false;
_hasrevs = false;
_revlink = "";
_condition = "";
return "";
}
/**
 * Sets _exists even when the record is too short. In that case the other fields keep their old
 * values, and only price cleanup and the condition check run. A non-numeric fifth field makes
 * Double.parseDouble throw.
 */
public String  _fromstring(String _data) throws Exception{
String[] _pitems = null;
_exists = __c.True;
__c.Log(_data);
// layout: title:;:price:;:startprice:;:imagelink:;:pricelimit[:;:condition]
_pitems= anywheresoftware.b4a.keywords.Common.Regex.Split(":;:",_data);
if (_data.length()>20 && _pitems.length>4) { 
__c.Log(_pitems[(int) (0)]+";"+_pitems[(int) (1)]+";"+_pitems[(int) (2)]+";"+_pitems[(int) (3)]+";"+_pitems[(int) (4)]);
_title = _pitems[(int) (0)].replace("&uuml;","ü");
_title = _title.replace("&auml;","ä");
_title = _title.replace("&ouml;","ö");
_title = _title.replace("&quot;","\"");
_title = _title.replace("&yuml;","ß");
_title = _title.replace("&bdquo;","„");
_title = _title.replace("&ldquo;","\"");
_title = _title.replace("&raquo;","\"");
_title = _title.replace("&laquo;","\"");
_price = _pitems[(int) (1)];
_startprice = _pitems[(int) (2)];
_imagelink = _pitems[(int) (3)];
_mypricelimit = (float)(Double.parseDouble(_pitems[(int) (4)]));
if (_pitems.length>5) { 
_condition = _pitems[(int) (5)];
 };
 };
// keep at most two decimal places
if (_price.contains(".") && _price.length()>_price.lastIndexOf(".")+3) { 
_price = _price.substring((int) (0),_price.lastIndexOf(".")+3);
 };
// more than one dot: drop the first one as a thousands separator
if (_price.indexOf(".")!=_price.lastIndexOf(".")) { 
_price = _price.substring((int) (0),_price.indexOf(".")+1).replace(".","")+_price.substring(_price.indexOf(".")+1);
 };
// unknown condition values fall back to "New"
if (_condition.equals("New")==__c.False && _condition.equals("Used")==__c.False && _condition.equals("true")==__c.False) { 
_condition = "New";
 };
return "";
}
public String  _getreviews() throws Exception{
if (_revlink.length()>5) { 
return _revlink;
 }else {
return "notavailable";
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns false for an empty or zero price, so an unknown price never counts as within the limit.
 * For example, price "19.99" with limit 20 gives true. A non-numeric price makes the parse throw.
 */
public boolean  _inpricelimit() throws Exception{
float _pricefloat = 0f;
__c.Log("Price:"+_price);
__c.Log("Limit:"+BA.NumberToString(_mypricelimit));
if (_price.equals("")) { 
_pricefloat = 0f;
 }else {
_pricefloat = (float)(Double.parseDouble(_price));
 };
// a price of zero means no price is known
if (_pricefloat==0) { 
return __c.False;
 }else if(_pricefloat<=_mypricelimit) { 
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * Needs at least four parts, or the array index throws. A part without "=" gives indexOf -1, so
 * the whole part is kept. For example, "EUR 1.299,00" becomes "1.299.00" and then "1299.00".
 * _startprice is set only while _exists is false, meaning _fromstring has not run on this
 * instance.
 */
public String  _refresh(String _string) throws Exception{
String[] _pitems = null;
_pitems= anywheresoftware.b4a.keywords.Common.Regex.Split(":;:",_string);
// each part has the form key=value
_title = _pitems[(int) (0)].substring((int) (_pitems[(int) (0)].indexOf("=")+1));
_price = _pitems[(int) (1)].substring((int) (_pitems[(int) (1)].indexOf("=")+1)).replace("EUR ","").replace(",",".");
_imagelink = _pitems[(int) (2)].substring((int) (_pitems[(int) (2)].indexOf("=")+1));
_condition = _pitems[(int) (3)].substring((int) (_pitems[(int) (3)].indexOf("=")+1));
if (_price.indexOf(".")!=_price.lastIndexOf(".")) { 
_price = _price.substring((int) (0),_price.indexOf(".")+1).replace(".","")+_price.substring(_price.indexOf(".")+1);
 };
if (_exists==__c.False) { 
_startprice = _price;};
return "";
}
public String  _setmypricelimit(float _newprice) throws Exception{
_mypricelimit = _newprice;
return "";
}
public String  _tostring() throws Exception{
// Substitutes "--" so the image field is never empty in the joined record.
if (_imagelink.equals("")) { 
_imagelink = "--";};
return _title+":;:"+_price+":;:"+_startprice+":;:"+_imagelink+":;:"+BA.NumberToString(_mypricelimit)+":;:"+_condition;
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
}
}
