package app.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.model.User;

/**
 * The signed-in user (the Cache and UserManager of the callers). Setting a user starts that
 * owner's periodic syncs on the JobScheduler; clearing it stops them.
 */
public final class UserManagerImpl {

    public final Context context;
    public final JobScheduler jobScheduler;
    private volatile User currentUser;

    public UserManagerImpl(@NonNull Context context, @NonNull JobScheduler jobScheduler) {
        this.context = context;
        this.jobScheduler = jobScheduler;
    }

    @Nullable
    public final User currentUser() {
        return currentUser;
    }

    public final void setCurrentUser(@Nullable User user) {
        this.currentUser = user;
        if (user != null) {
            jobScheduler.scheduleSyncJobs(user.id);
        } else {
            jobScheduler.cancelSyncJobs();
        }
    }
}
