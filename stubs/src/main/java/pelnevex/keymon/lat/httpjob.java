// Replacement for the HttpUtils2 library's HttpJob class:
// one HTTP request, run on a background thread with the JDK's own client; JobDone(job) is raised
// on the main thread on the object or module that asked, with the job as the sender.
package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob extends B4AClass.ImplB4AClass {
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    public Object _tag;
    private Object target;
    byte[] response;

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    public String _download(String url) {
        send(url, null);
        return "";
    }

    public String _postbytes(String url, byte[] data) {
        send(url, data);
        return "";
    }

    private void send(final String url, final byte[] body) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(60000);
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestMethod("POST");
                        c.setRequestProperty("Content-Type", "application/octet-stream");
                        OutputStream out = c.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = c.getResponseCode();
                    InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                    byte[] data = in == null ? new byte[0] : readAll(in);
                    done(code < 400, data, code < 400 ? "" : new String(data, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    done(false, null, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            b.write(buf, 0, n);
        in.close();
        return b.toByteArray();
    }

    private void done(final boolean success, final byte[] data, final String error) {
        BA.handler.post(new Runnable() {
            public void run() {
                _success = success;
                response = data;
                _errormessage = error;
                targetBA().raiseEvent(httpjob.this, "jobdone", httpjob.this);
            }
        });
    }

    /** The BA of the class instance that asked, or the process BA of the module class that asked. */
    private BA targetBA() {
        if (target instanceof B4AClass)
            return ((B4AClass) target).getBA();
        try {
            return (BA) ((Class<?>) target).getField("processBA").get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String _getstring() {
        return new String(response, StandardCharsets.UTF_8);
    }

    public String _release() {
        response = null;
        return "";
    }
}
