// Stand-in for the B4A runtime's File, written from the app's calls: the assets, internal and
// external folders, existence, copying, folders, path joining and streams, on java.io and the
// app's AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers folder, existence, copy and stream calls with java.io and the app's AssetManager, but
 * holds only part of the B4A File object, which also has members such as Delete, ReadString,
 * WriteString and ListFiles.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).getPath();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            openInput(dir, fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    /** Opens a file of a folder, or of the assets when dir is getDirAssets(). */
    public static InputStream openInput(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStream in = openInput(dirSource, fileSource);
        try {
            OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    /**
     * Offers only Close, unlike the B4A OutputStreamWrapper, which also writes bytes and flushes.
     */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
