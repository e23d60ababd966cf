/*
 * Holds the signed-in user in two forms: a volatile field for direct reads from any thread, and a
 * LiveData that the screens observe. setCurrentUser updates both, then starts or stops the sync
 * jobs through the JobScheduler. A user change should go through setCurrentUser so that the field,
 * the LiveData and the jobs stay in step.
 */
package app.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import android.os.Looper;

import app.data.model.User;

/**
 * The signed-in user (the Cache and UserManager of the callers), also as LiveData for the
 * screens. Setting a user starts that owner's periodic syncs on the JobScheduler; clearing it stops
 * them.
 */
public final class UserManagerImpl {

    public final Context context;
    public final JobScheduler jobScheduler;
    public final MutableLiveData<User> user = new MutableLiveData<>(null);
    /**
     * Written before the LiveData update, so getCurrentUser sees a new user at once, even while a
     * posted LiveData value is still pending.
     */
    private volatile User currentUser;
    /** The app's default preferences: the PIN lock settings (enablePin, pinDelay, pinSet). */
    public final SharedPreferences sharedPreferences;

    public UserManagerImpl(@NonNull Context context, @NonNull JobScheduler jobScheduler) {
        this.context = context;
        this.jobScheduler = jobScheduler;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Nullable
    public final User getCurrentUser() {
        return currentUser;
    }

    public final void setCurrentUser(@Nullable User user) {
        this.currentUser = user;
        // MutableLiveData.setValue may only run on the main thread. From other threads, postValue
        // hands the value over later, and if several posts arrive before delivery only the last
        // one is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.user.setValue(user);
        } else {
            this.user.postValue(user);
        }
        // Every non-null call schedules the sync jobs again, even for the same user. Null is the
        // only value that cancels them.
        if (user != null) {
            jobScheduler.scheduleSyncJobs(user.id);
        } else {
            jobScheduler.cancelSyncJobs();
        }
    }
}
