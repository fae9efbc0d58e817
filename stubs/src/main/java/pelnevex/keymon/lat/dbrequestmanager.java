// Replacement for the remote-database client class DBRequestManager:
// sends a named command with its parameters to the data server and reads back columns
// and rows. Both ends of the exchange are this project's own (stubs/server); values travel as a
// type byte and the value: 0 null, 1 text, 2 long, 3 double, 4 bytes.
package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class dbrequestmanager extends B4AClass.ImplB4AClass {
    private Object target;
    private String url;

    public static class _dbcommand {
        public String Name = "";
        public Object[] Parameters;

        public void Initialize() {
            Name = "";
            Parameters = null;
        }
    }

    public static class _dbresult {
        public Object Tag;
        public Map Columns;
        public List Rows;
    }

    public String _initialize(BA ba, Object target, String url) {
        this.ba = ba;
        this.target = target;
        this.url = url;
        return "";
    }

    public String _executequery(_dbcommand command, int limit, Object tag) throws IOException {
        send(command, "query", tag);
        return "";
    }

    public String _executecommand(_dbcommand command, Object tag) throws IOException {
        send(command, "command", tag);
        return "";
    }

    /** Writes the command at once, so the caller may reuse it for the next one. */
    private void send(_dbcommand command, String method, Object tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeText(out, command.Name);
        if (command.Parameters == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(command.Parameters.length);
            for (Object p : command.Parameters)
                writeValue(out, p);
        }
        httpjob job = new httpjob();
        job._initialize(ba, "DBRequest", target);
        job._tag = tag;
        job._postbytes(url + "/rdc?method=" + method, bytes.toByteArray());
    }

    private static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v instanceof java.util.Map)
            v = new org.json.JSONObject((java.util.Map<?, ?>) v).toString();
        if (v == null) {
            out.writeByte(0);
        } else if (v instanceof byte[]) {
            out.writeByte(4);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else if (v instanceof Double || v instanceof Float) {
            out.writeByte(3);
            out.writeDouble(((Number) v).doubleValue());
        } else if (v instanceof Number) {
            out.writeByte(2);
            out.writeLong(((Number) v).longValue());
        } else {
            out.writeByte(1);
            writeText(out, BA.ObjectToString(v));
        }
    }

    private static void writeText(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readText(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0:
                return null;
            case 1:
                return readText(in);
            case 2:
                return in.readLong();
            case 3:
                return in.readDouble();
            default: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
        }
    }

    /** Reads the reply of a successful job; it can be called again on the same job. */
    public _dbresult _handlejob(httpjob job) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(job.response));
        _dbresult r = new _dbresult();
        r.Tag = job._tag;
        r.Columns = new Map();
        r.Columns.Initialize();
        int columns = in.readInt();
        for (int i = 0; i < columns; i++)
            r.Columns.Put(readText(in), i);
        r.Rows = new List();
        r.Rows.Initialize();
        int rows = in.readInt();
        for (int i = 0; i < rows; i++) {
            Object[] row = new Object[columns];
            for (int c = 0; c < columns; c++)
                row[c] = readValue(in);
            r.Rows.Add(row);
        }
        return r;
    }
}
