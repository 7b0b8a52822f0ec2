// Stand-in for the AdMob library, written from the app's calls: a plain stand-in that shows no
// ads and uses no ad service or network. An interstitial is ready once loaded; Show uses it up
// and raises <event>_AdClosed once the current event is done.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase();
        }

        public void LoadAd() {
            // Ready at once, with no ReceiveAd or FailedToReceiveAd event, unlike AdMob, whose
            // load runs over the network.
            ready = true;
        }

        public boolean getReady() {
            return ready;
        }

        public void Show() {
            ready = false;
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(InterstitialAdWrapper.this, eventName + "_adclosed");
                }
            });
        }
    }
}
