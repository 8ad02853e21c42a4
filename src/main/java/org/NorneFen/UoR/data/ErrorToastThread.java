package org.NorneFen.UoR.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A simple runnable to display an error message from a background thread
 * using a toast
 */
final class ErrorToastThread extends Thread {
    private Context context;
    private IllegalStateException error;

    ErrorToastThread(Context context, IllegalStateException e) {
        this.context = context;
        error = e;
    }

    /**
     * A toast needs a Looper on the calling thread, so this background thread prepares one before
     * showing it and then runs it for as long as the toast shows.
     */
    public final void run() {
        Looper.prepare();

        Toast.makeText(context, error.getMessage().toString(), Toast.LENGTH_LONG).show();
        // The looper, and with it the thread, ends once the toast has had its time.
        new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);

        Looper.loop();
    }
}
