package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ConstraintHolder {

    public final Y1.C_2 workManager;
    /**
     * Built once in the constructor with the same arguments the schedulers use, then exposed as a
     * public field.
     */
    public final Y1.e_2 constraints;

    public ConstraintHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;

        // Work constraints without content URI triggers
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        this.constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
    }
}
