// Replacement for the B4A runtime's Serial library: Bluetooth
// serial (RFCOMM, serial port profile) connections and the adapter's state, over
// android.bluetooth.BluetoothAdapter. Connecting runs on its own thread; the result is raised as
// eventName_connected(success) on the main thread.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.util.UUID;

public class Serial {
    /** The serial port profile's service id, which printers answer on. */
    public static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private String eventName;
    private volatile BluetoothSocket socket;

    /** The device's Bluetooth adapter; an IOException when it has none. */
    public static BluetoothAdapter adapter() throws IOException {
        BluetoothManager m = (BluetoothManager) BA.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = m == null ? null : m.getAdapter();
        if (a == null)
            throw new IOException("This device has no Bluetooth adapter.");
        return a;
    }

    /** Sets the prefix of the event eventName_connected(success). */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** The bonded (paired) devices: name to MAC address (the address stands for a device with no name). */
    public Map GetPairedDevices() throws IOException {
        Map m = new Map();
        m.Initialize();
        for (BluetoothDevice d : adapter().getBondedDevices())
            m.Put(d.getName() == null ? d.getAddress() : d.getName(), d.getAddress());
        return m;
    }

    /** Closes any open connection, then connects to the device with this MAC address on another thread. */
    public void Connect(final BA ba, String mac) throws IOException {
        Disconnect();
        final BluetoothSocket s = adapter().getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP);
        socket = s;
        new Thread(new Runnable() {
            public void run() {
                boolean success = true;
                try {
                    s.connect();
                } catch (IOException e) {
                    success = false;
                    closeQuietly(s);
                    if (socket == s)
                        socket = null;
                }
                ba.raiseEventFromDifferentThread(Serial.this, null, 0, eventName + "_connected", false, new Object[] {success});
            }
        }, "serial-connect").start();
    }

    /** Closes the connection (an attempt still running then fails). */
    public void Disconnect() {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null)
            closeQuietly(s);
    }

    public static void closeQuietly(BluetoothSocket s) {
        try {
            s.close();
        } catch (IOException e) {
            BA.LogInfo("Closing the Bluetooth socket failed: " + e);
        }
    }

    /** Watches the Bluetooth adapter: a change of its state raises eventName_statechanged(newState, oldState). */
    public static class BluetoothAdmin {
        private BroadcastReceiver receiver;

        public void Initialize(final BA ba, String eventName) throws IOException {
            adapter();
            final String event = eventName.toLowerCase(BA.cul) + "_statechanged";
            if (receiver != null)
                BA.applicationContext.unregisterReceiver(receiver);
            receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    ba.raiseEvent(BluetoothAdmin.this, event,
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR));
                }
            };
            BA.applicationContext.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }
}
