/*
 * Carries one download's request and result between the caller and httputils2service. _initialize
 * names the job and the module that receives JobDone. _download resets the outcome and hands the
 * job to the service, which later calls _complete on the main thread. The target then reads
 * _success and either _getstring or _errormessage, and _release empties the text.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One download: _download hands it to httputils2service, which fills _success and the response
 * in the background and then raises JobDone(job) to the target module.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public String _link = "";
    public String _response = "";

	private void innerInitialize(BA ba1) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba1, this, htSubs, "obrimex.sevenweather.free.httpjob");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
	}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
// Cleared here so that a reused job doesn't report the last outcome before _complete runs again.
_success = false;
_errormessage = "";
httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
_response = "";
return "";
}
// Called by httputils2service once the download ended, on the main thread.
public String  _complete(boolean _ok,String _text) throws Exception{
_success = _ok;
// Only a successful download replaces _response. A failed one leaves the text of an earlier run
// until _release clears it.
if (_ok) {
_response = _text;
}else {
_errormessage = _text;
};
// JobDone is queued for the target instead of being called directly, so it runs after the current
// main-thread message.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
