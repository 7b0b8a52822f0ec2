// Stand-in for the B4A runtime's Timer, written from the app's calls: raises <event>_tick on its
// BA every interval on the main looper while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private int generation;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        this.enabled = enabled;
        final int gen = ++generation;
        if (enabled)
            BA.handler.postDelayed(new Runnable() {
                public void run() {
                    if (gen != generation)
                        return;
                    ba.raiseEvent(Timer.this, event);
                    if (gen == generation)
                        BA.handler.postDelayed(this, interval);
                }
            }, interval);
    }
}
