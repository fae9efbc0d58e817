// Stand-in for the camera (a device), written as the B4X class module cameraexclass: its preview is a
// grey view filling the given panel with the word CAMARA, and a picture is a generated 640x480 JPEG
// (a solid colour with the time it was taken). Events go to the caller's BA, after the current code
// has returned: eventName_ready(success) and eventName_picturetaken(jpeg bytes).
package pelnevex.keymon.lat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class cameraexclass extends B4AClass.ImplB4AClass {
    public static final int PICTURE_WIDTH = 640, PICTURE_HEIGHT = 480;
    /** Whether the opened camera is the front one. */
    public boolean _front;
    private String eventName;
    private TextView preview;
    private boolean previewing;
    private int jpegQuality = 90;
    private String focusMode = "auto";
    private int newJpegQuality = jpegQuality;
    private String newFocusMode = focusMode;

    /**
     * Opens the front or back camera (closing it first if it is open) with its preview in the panel;
     * eventName_ready(true) follows.
     */
    public String _initialize(BA ba, PanelWrapper panel, boolean front, Object target, String eventName) {
        _release();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        _front = front;
        ViewGroup parent = panel.getObject();
        preview = new TextView(parent.getContext());
        preview.setBackgroundColor(0xFF606060);
        preview.setTextColor(Color.WHITE);
        preview.setTextSize(24);
        preview.setGravity(Gravity.CENTER);
        parent.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showState();
        ba.raiseEventFromDifferentThread(this, null, 0, this.eventName + "_ready", false, new Object[] {true});
        return "";
    }

    private void showState() {
        preview.setText("CAMARA\n" + (_front ? "frontal" : "trasera") + (previewing ? "" : " (detenida)") + "\n" + focusMode);
    }

    private void checkOpen() {
        if (preview == null)
            throw new IllegalStateException("The camera is not open.");
    }

    /** The JPEG quality (0-100) that _commitparameters applies. */
    public String _setjpegquality(int quality) {
        newJpegQuality = quality;
        return "";
    }

    /** Continuous focus for pictures, which _commitparameters applies. */
    public String _setcontinuousautofocus() {
        newFocusMode = "continuous-picture";
        return "";
    }

    public String _commitparameters() {
        checkOpen();
        jpegQuality = newJpegQuality;
        focusMode = newFocusMode;
        showState();
        return "";
    }

    public String _startpreview() {
        checkOpen();
        previewing = true;
        showState();
        return "";
    }

    /** The size of the preview and the pictures, e.g. "640x480". */
    public Object _getpreviewsize() {
        return PICTURE_WIDTH + "x" + PICTURE_HEIGHT;
    }

    /** Takes a picture (the preview stops, as with a real camera); eventName_picturetaken(jpeg) follows. */
    public String _takepicture() {
        checkOpen();
        Bitmap b = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xFF5A7A9A);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(36);
        c.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 24, PICTURE_HEIGHT - 30, p);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpeg);
        b.recycle();
        previewing = false;
        showState();
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_picturetaken", false, new Object[] {jpeg.toByteArray()});
        return "";
    }

    /** Writes the picture's bytes to dir/fileName. */
    public String _savepicturetofile(byte[] data, String dir, String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return "";
    }

    /** Closes the camera and removes its preview. */
    public String _release() {
        if (preview != null && preview.getParent() instanceof ViewGroup)
            ((ViewGroup) preview.getParent()).removeView(preview);
        preview = null;
        previewing = false;
        return "";
    }
}
