/*
 * Downloads each submitted httpjob's link on a pool of two threads and hands the outcome back to
 * the job on the main thread through BA.handler. _process_globals must run first, because
 * _submitjob uses the executor it creates. With two threads, at most two downloads run at once,
 * and later jobs wait in the pool's queue.
 */
package obrimex.sevenweather.free;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads of httpjob on a background thread and completes each job on the main thread.
 */
public class httputils2service {
    private static ExecutorService _executor;

    public static String  _process_globals() throws Exception{
_executor = Executors.newFixedThreadPool(2);
return "";
}
public static String  _submitjob(final httpjob _job) throws Exception{
_executor.execute(new Runnable() {
public void run() {
boolean ok = false;
String text;
try {
HttpURLConnection conn = (HttpURLConnection) new URL(_job._link).openConnection();
conn.setConnectTimeout(30000);
conn.setReadTimeout(30000);
int code = conn.getResponseCode();
long length = conn.getContentLengthLong();
// Statuses of 400 and above read the error stream. When that stream is null, the loop below stops
// at once and the text is empty.
InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
ByteArrayOutputStream out = new ByteArrayOutputStream();
byte[] buffer = new byte[8192];
// Reads until read signals the end of the stream by returning -1.
for (int n; in != null && (n = in.read(buffer)) > 0; ) {
out.write(buffer, 0, n);
}
conn.disconnect();
// The body becomes text even for error statuses. In the check below, a Content-Length of 1000 with
// only 800 bytes read fails, while an unknown length of -1 skips the length check.
text = out.toString("UTF-8");
// A body cut short (the server went away while sending) is a failed download.
ok = code < 300 && (length < 0 || out.size() == length);
} catch (Exception e) {
// Any failure, such as a bad URL or a 30 s timeout, leaves ok false and sends the exception's text
// as the message.
text = e.toString();
}
final boolean success = ok;
final String result = text;
// _complete runs on the main thread, which is where the job's target receives JobDone.
BA.handler.post(new Runnable() {
public void run() {
try {
_job._complete(success, result);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
});
return "";
}
}
