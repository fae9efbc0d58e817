// Replacement for the B4A runtime's Notification object: a
// status bar notification posted through NotificationManager on a channel of its importance
// (Android 8 and later, which channels need).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private int importance;
    private int icon;
    private boolean vibrate = true;
    private boolean sound = true;
    private boolean autoCancel;
    private CharSequence title = "";
    private CharSequence body = "";
    private PendingIntent contentIntent;

    /** importance as NotificationManager.IMPORTANCE_*: 1 min, 2 low, 3 default, 4 high. */
    public void Initialize2(int importance) {
        this.importance = importance;
    }

    /** The small icon: the drawable resource with this name (e.g. "icon"). */
    public void setIcon(String name) {
        Context ctx = BA.applicationContext;
        icon = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        if (icon == 0)
            throw new IllegalArgumentException("No drawable named " + name);
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    /** Whether a tap on the notification removes it. */
    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    /** The texts, and the activity (its Class, or an Intent) that a tap opens. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        Intent intent;
        if (activity instanceof Class)
            intent = new Intent(ba.context, (Class<?>) activity);
        else if (activity instanceof Intent)
            intent = (Intent) activity;
        else
            throw new IllegalArgumentException("Not an activity: " + activity);
        contentIntent = PendingIntent.getActivity(ba.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Shows the notification; a later one with the same id replaces it. */
    public void Notify(int id) {
        NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, build());
    }

    /** The notification, on a channel of its importance (created when missing). */
    Notification build() {
        Context ctx = BA.applicationContext;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel_" + importance + (sound ? "_sound" : "") + (vibrate ? "_vibrate" : "");
        NotificationChannel channel = new NotificationChannel(channelId, "Notificaciones (" + importance + ")", importance);
        channel.enableVibration(vibrate);
        if (!sound)
            channel.setSound(null, null);
        nm.createNotificationChannel(channel);
        return new Notification.Builder(ctx, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel)
                .setContentIntent(contentIntent)
                .build();
    }
}
