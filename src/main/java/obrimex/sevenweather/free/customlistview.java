/*
 * Stacks item panels vertically inside the ScrollView's inner panel and reports clicks, long
 * clicks and scrolling to the end to the module that created the list. Each item gets a holder
 * panel placed at the inner panel's current height. _holders and _values are always added to and
 * cleared together, so the same index names the same item in both, and the holder handlers rely on
 * that to turn a clicked view into (index, value). _initialize must run before _add because it
 * initializes both lists. _designercreateview must have added the ScrollView first, since items
 * are laid out against its width.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A vertical list of item panels in a ScrollView (MultiNow). Each item sits in its own holder
 * panel; a click or long click on it raises <event>_ItemClick / _ItemLongClick(index, value) to
 * the module that loaded the layout, and scrolling to the bottom raises <event>_ReachEnd.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public ScrollViewWrapper _sv = null;
    public anywheresoftware.b4a.objects.collections.List _holders = null;
    public anywheresoftware.b4a.objects.collections.List _values = null;
    public BA _callback = null;
    public String _eventname = "";

	private void innerInitialize(BA ba1) throws Exception {
        if (this.ba == null) {
            // The subs map is filled by reflection only once per class and shared by every
            // instance through the static htSubs.
            this.ba = new BA(ba1, this, htSubs, "obrimex.sevenweather.free.customlistview");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
// Runs class_globals, which replaces _sv and both lists with new objects, so anything set on them
// before this call is lost.
this.ba.raiseEvent2(null, true, "class_globals", false);
	}
public String  _class_globals() throws Exception{
_sv = new ScrollViewWrapper();
_holders = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
_eventname = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _event) throws Exception{
innerInitialize(_ba);
// Events are raised on the caller's BA rather than this class's own ba, so they reach the module
// that created the list.
_callback = _ba;
_eventname = _event;
// The lists are initialized only after innerInitialize, because its class_globals step would
// otherwise replace them.
_holders.Initialize();
_values.Initialize();
return "";
}
public String  _designercreateview(PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_sv.Initialize(ba,"sv");
// The ScrollView fills the whole base panel, from its top left corner.
_base.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
return "";
}
// Adds the item at the bottom, _height tall, with _value handed back by the item events.
public String  _add(PanelWrapper _pnl,int _height,Object _value) throws Exception{
PanelWrapper _holder = new PanelWrapper();
PanelWrapper _inner = _sv.getPanel();
// The event prefix "holder" sends this panel's clicks to _holder_click and _holder_longclick.
_holder.Initialize(ba,"holder");
_holder.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_sv.getWidth(),_height);
// The holder is placed at the inner panel's current height, and that height then grows by _height,
// which appends the item. For example, items 110 and 330 tall sit at tops 0 and 110 and leave the
// inner panel 440 tall.
_inner.AddView((android.view.View)(_holder.getObject()),(int) (0),_inner.getHeight(),_sv.getWidth(),_height);
_inner.setHeight(_inner.getHeight()+_height);
_holders.Add(_holder.getObject());
_values.Add(_value);
return "";
}
public String  _clear() throws Exception{
// Emptying the views and zeroing the height together make the next _add start again at top 0.
_sv.getPanel().RemoveAllViews();
_sv.getPanel().setHeight((int) (0));
_holders.Clear();
_values.Clear();
return "";
}
// The item's own panel, as it was added.
public PanelWrapper  _getpanel(int _index) throws Exception{
PanelWrapper _holder = new PanelWrapper();
_holder.setObject((android.view.ViewGroup)(_holders.Get(_index)));
// Child 0 of the holder is the panel that was passed to _add.
return (PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(android.view.ViewGroup)(_holder.GetView(0).getObject()));
}
// Sets the item's height and moves the items below it.
public String  _resizeitem(int _index,int _height) throws Exception{
PanelWrapper _holder = new PanelWrapper();
int _top = 0;
// Every holder's top is recomputed from 0 in list order, so the change moves all later items. With
// three items of 110, setting index 1 to 330 gives tops 0, 110 and 440 and an inner height of 550.
// An index outside the list changes no height and only restacks the items.
for (int _i = 0; _i < _holders.getSize(); _i++) {
_holder.setObject((android.view.ViewGroup)(_holders.Get(_i)));
if (_i == _index) {
_holder.setHeight(_height);
// The item panel is resized along with its holder, so both keep the same height.
_holder.GetView(0).setHeight(_height);
};
_holder.setTop(_top);
_top = _top + _holder.getHeight();
}
_sv.getPanel().setHeight(_top);
return "";
}
public String  _holder_click() throws Exception{
// IndexOf maps the clicked holder back to its position, and the same position in _values gives the
// value passed on.
int _index = _holders.IndexOf(__c.Sender(ba));
_callback.raiseEvent(this,_eventname+"_itemclick",_index,_values.Get(_index));
return "";
}
public String  _holder_longclick() throws Exception{
int _index = _holders.IndexOf(__c.Sender(ba));
_callback.raiseEvent(this,_eventname+"_itemlongclick",_index,_values.Get(_index));
return "";
}
public String  _sv_scrollchanged(int _position) throws Exception{
// The end counts as reached when the scroll position plus the visible height covers the content.
// With 550 of content in a view 400 tall, position 150 raises the event, and every later scroll
// change at that point raises it again.
if (_position+_sv.getHeight()>=_sv.getPanel().getHeight()) {
_callback.raiseEvent(this,_eventname+"_reachend");
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for Sender(ba) in the holder handlers and reports the sub as not found by this
// delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
