/*
 * A custom label that fits its text to the label's own size by trying larger and larger text sizes
 * until the text overflows, then backing off. _designercreateview prepares everything it needs: a
 * canvas for measuring width, the label placed to fill the base panel, a typeface and zero
 * padding. It then fits the label's current text. _settextandfit repeatedly calls
 * _doestextoverflow, which changes the label's text size as a side effect before measuring. The
 * canvas, label and stringUtils fields are created by _class_globals when the class is
 * initialized, and _designercreateview replaces the label with the designer's one.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class autotextsizelabel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled from the first instance's class and then reused by every later
     * instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c;
    public CanvasWrapper canvas;
    public LabelWrapper label;
    public StringUtils stringUtils;
    public main _main;
    public starter _starter;
    public updata _updata;
    public functions _functions;
    public httputils2service _httputils2service;
    public widget1x1 _widget1x1;
    public widget4x1 _widget4x1;
    public widget4x2 _widget4x2;
    public widget4x2w _widget4x2w;
    public widget4x1w _widget4x1w;

	/**
	 * The BA is built only once per instance; class_globals then runs either by reflection in
	 * shell mode or as a raised event.
	 */
	private void innerInitialize(BA ba1) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba1, this, htSubs, "obrimex.sevenweather.free.autotextsizelabel");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
if (BA.isShellModeRuntimeCheck(this.ba)) {
Method  m = this.getClass().getMethod("_class_globals",autotextsizelabel.class);
m.invoke(this,new Object[] {null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
	}

    /**
     * Leaves the label at the tried size. Multi-line text is checked against the label's height
     * only, while single-line text is checked against both its width (measured on the canvas) and
     * its height.
     */
    public boolean _doestextoverflow(float _textsize,boolean _multiline) throws Exception{
label.setTextSize(_textsize);
if (_multiline) { 
return stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(label.getObject()),BA.ObjectToCharSequence(label.getText()))>label.getHeight();
}else {
return (canvas.MeasureStringWidth(label.getText(),label.getTypeface(),_textsize)>label.getWidth() || stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(label.getObject()),BA.ObjectToCharSequence(label.getText()))>label.getHeight());}
}
public String  _class_globals() throws Exception{
canvas = new CanvasWrapper();
label = new LabelWrapper();
stringUtils = new StringUtils();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// a 1x1 bitmap only backs the canvas used for measuring text
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)));
canvas.Initialize2((android.graphics.Bitmap)(_b.getObject()));
// The label fills the base panel, so its width and height become the bounds the text must fit.
_base.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
label = _lbl;
_typ = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_typ.setObject((android.graphics.Typeface)(__c.Typeface.LoadFromAssets("Roboto-Light.ttf")));
label.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = label.getObject();
// Padding and font padding are cleared so the measured text height is compared with the label's
// full height.
_r.RunMethod4("setPadding",new Object[]{(Object)(0),(Object)(0),(Object)(0),(Object)(0)},new String[]{"java.lang.int","java.lang.int","java.lang.int","java.lang.int"});
_r.RunMethod4("setIncludeFontPadding",new Object[]{(Object)(__c.False)},new String[]{"java.lang.boolean"});
_settextandfit(label.getText());
return "";
}
public String  _gettext() throws Exception{
return label.getText();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _component,String _eventname) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Text containing CRLF is measured as multi-line.
 */
public String  _settextandfit(String _txt) throws Exception{
float _ts = 0f;
boolean _multiline = false;
label.setText(BA.ObjectToCharSequence(_txt));
_multiline = label.getText().contains(__c.CRLF);
// grow the size until the text no longer fits
{
// Sizes run from 2 to 80 in steps of 1, and the loop stops at the first size that overflows. If
// none overflows, _ts leaves the loop as 81.
final double step4 = 1;
final double limit4 = (double) (80);
_ts = (float) (2) ;
for (;_ts <= limit4 ;_ts = (float) (_ts + step4) ) {
if (_doestextoverflow(_ts,_multiline)) { 
break;};
 }
};
// Example: the text first overflows at 31, so 30.5 is tried, and if that still overflows the final
// size is 30. The result is half a point to one point below the first overflowing size.
_ts = (float) (_ts-0.5);
if (_doestextoverflow(_ts,_multiline)) { 
_ts = (float) (_ts-0.5);};
label.setTextSize(_ts);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but no sub is dispatched by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
