// Stand-in for the B4A runtime's MediaPlayer, written from the app's calls: plays a sound file
// through android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    /** A new player; the end of each playback raises eventName_Complete to ba. */
    public void Initialize2(final BA ba, final String eventName) {
        setObject(new MediaPlayer());
        getObject().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                ba.raiseEvent(MediaPlayerWrapper.this, eventName + "_complete");
            }
        });
    }

    /** Loads the file dir/fileName (the two joined as a path). */
    public void Load(String dir, String fileName) throws IOException {
        MediaPlayer mp = getObject();
        mp.reset();
        // Assets get no special case here; B4A's MediaPlayer opens File.DirAssets files through
        // the asset manager.
        mp.setDataSource(new java.io.File(dir, fileName).getPath());
        mp.prepare();
    }

    public void Play() {
        getObject().start();
    }

    public void Release() {
        getObject().release();
    }
}
