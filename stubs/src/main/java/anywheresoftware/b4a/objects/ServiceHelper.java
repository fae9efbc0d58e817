// Replacement for the B4A runtime's ServiceHelper: the
// start-up order of the app's modules. The starter service is created first; activities and
// other services that come before it wait in a queue that runs once it has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private static final String CHANNEL = "service";
    /** 1: the service goes to the foreground by itself when it is started while no activity shows. */
    public int AutomaticForegroundMode;
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Servicio", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Puts the service in the foreground, showing the notification under the id. */
    public void StartForeground(int id, NotificationWrapper notification) {
        service.startForeground(id, notification.build());
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        private static void startStarter(Context ctx) {
            try {
                ctx.startService(new Intent(ctx, Class.forName(ctx.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** Called once the starter service is created: runs what waited for it. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            while (!waitForLayouts.isEmpty()) {
                Runnable r = waitForLayouts.get(0);
                r.run();
                if (!waitForLayouts.isEmpty() && waitForLayouts.get(0) == r)
                    waitForLayouts.remove(0);
            }
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
            if (!starterCreated)
                startStarter(BA.applicationContext);
        }

        public static void removeWaitForLayout() {
            if (!waitForLayouts.isEmpty())
                waitForLayouts.remove(0);
        }

        /** Runs the start at once when the starter exists, else returns false so that it waits. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterLayout, boolean dontWait) {
            if (starterCreated)
                return true;
            waitForLayouts.add(afterLayout);
            startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            if (!starterCreated)
                startStarter(processBA.context);
            return starterCreated;
        }

        /** The intent the service was started with, or the one a receiver passed on inside it. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            if (helper.AutomaticForegroundMode == 1 && Build.VERSION.SDK_INT >= 26 && processBA.getActivity() == null) {
                Notification n = new Notification.Builder(helper.service, CHANNEL)
                        .setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle(helper.service.getApplicationInfo().loadLabel(helper.service.getPackageManager())).build();
                helper.service.startForeground(1, n);
            }
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
