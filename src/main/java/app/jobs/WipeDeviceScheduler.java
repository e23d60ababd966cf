package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;

/** Enqueues the device wipe worker. */
public final class WipeDeviceScheduler {

    public final Y1.C_2 workManager;

    public WipeDeviceScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }

    public final void scheduleWipe() {
        Y1.v_2 wipeWork;
        // From Android 12 (API S) the builder also gets I() before building; older releases build
        // the plain request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            l5.q_2 requestBuilder = new l5.q_2(WipeDeviceWorker.class);
            requestBuilder.I();
            wipeWork = requestBuilder.l();
        } else {
            wipeWork = new l5.q_2(WipeDeviceWorker.class).l();
        }

        workManager.b(wipeWork).J();
    }
}
