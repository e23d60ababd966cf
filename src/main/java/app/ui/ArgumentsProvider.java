package app.ui;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A provider for arguments passed to this fragment
 */
public final class ArgumentsProvider extends Lambda implements Function0 {
    public final int mode;
    public final h0.y_2 owner;

    public ArgumentsProvider(int mode, h0.y_2 fragment) {
        super(0);
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        // Modes 3 to 5 make the same calls as modes 0 to 2.
        switch (mode) {
            case 0:
                return owner.T().g();
            case 1:
                return owner.T().f();
            case 2:
                return owner.T().e();
            case 3:
                return owner.T().g();
            case 4:
                return owner.T().f();
            case 5:
                return owner.T().e();
            default:
                {
                    h0.y_2 fragment = owner;
                    Bundle bundle = fragment.E;
                    // Any other mode returns the arguments bundle E. It fails fast with
                    // IllegalStateException instead of returning null.
                    if (bundle == null) {
                        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                    }
                    return bundle;
                }
        }
    }
}
