/*
 * Broadcasts the cached link lists to local receivers. Starting the service clears any pending
 * broadcastTask and posts it on the handler 2000 ms later. broadcastLinks copies each of the four
 * LinkCache lists into displayIntent under indexed keys and sends it through
 * LocalBroadcastManager. It depends on onCreate having set linksData and displayIntent. HomeScreen
 * starts this service in onResume and listens for the same action, and destroying the service
 * removes any task still waiting.
 */
package org.NorneFen.UoR;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import org.NorneFen.UoR.data.LinkCache;

public class BroadcastService extends Service {
	/**
	 * Shared LinkCache instance, set in onCreate; broadcastLinks reads all four of its lists from
	 * here.
	 */
	LinkCache linksData;
    /**
     * One intent reused for every broadcast; its action string must match the IntentFilter that
     * HomeScreen registers.
     */
    Intent displayIntent;

    /**
     * The Handler is bound to the looper of the thread that constructs the service, so posted
     * tasks run there.
     */
    final Handler handler = new Handler();
    Runnable broadcastTask;

    public BroadcastService() {
        broadcastTask = new BroadcastPoller(this);
    }

    /**
     * Puts all cached links into the display intent and broadcasts it.
     *
     * @param service the service holding the links and the intent
     */
    static void broadcastLinks(BroadcastService service) {
        // Keys are the list's prefix plus the index: with three sponsors they are sponsor0,
        // sponsor1 and sponsor2. No count goes into the intent, so receivers must size their loops
        // from the same LinkCache lists.
        for (int i = 0; i < service.linksData.sponsorLinks.size(); i++) {
            service.displayIntent.putExtra("sponsor" + i, (Parcelable) service.linksData.sponsorLinks.get(i));
        }

        for (int i = 0; i < service.linksData.bottomLinks.size(); i++) {
            service.displayIntent.putExtra("extraLink" + i, (Parcelable) service.linksData.bottomLinks.get(i));
        }

        for (int i = 0; i < service.linksData.rusuLinks.size(); i++) {
            service.displayIntent.putExtra("rusuLink" + i, (Parcelable) service.linksData.rusuLinks.get(i));
        }

        for (int i = 0; i < service.linksData.resourceLinks.size(); i++) {
            service.displayIntent.putExtra("resourcesLink" + i, (Parcelable) service.linksData.resourceLinks.get(i));
        }

        // Local broadcasts reach only receivers in this app process that registered for the
        // intent's action.
        LocalBroadcastManager.getInstance(service).sendBroadcast(service.displayIntent);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        linksData = LinkCache.getInstance(this);

        displayIntent = new Intent("com.websmithing.broadcasttest.displayevent");
    }

    /**
     * Removing the pending task keeps it from running on the handler after the service is gone.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(broadcastTask);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Run the broadcast task once after a short delay
        handler.removeCallbacks(broadcastTask);
        // Because the callbacks are removed first, repeated starts never leave more than one copy
        // of the task queued.
        handler.postDelayed(broadcastTask, 2000);
    }
}
