package app.ui;

import android.util.Log;

import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressCallback extends c.o_2 {
    public final int kind;
    public final Object owner;

    public BackPressCallback(final int kind, final Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a() {
        switch (this.kind) {
            case 2: {
                final boolean loggable = Log.isLoggable("FragmentManager", 3);
                final h0.O_2 this$0 = (h0.O_2) this.owner;
                if (loggable) {
                    Objects.toString(this$0);
                }
                final h0.a_2 h = this$0.h;
                if (h != null) {
                    h.s = false;
                    final A0.M task = new A0.M(23, this$0);
                    if (h.q == null) {
                        h.q = new ArrayList<>();
                    }
                    h.q.add(task);
                    this$0.h.e(false);
                    this$0.A(true);
                    this$0.G();
                }
                this$0.h = null;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                ((ComposeFragment) this.owner).handleBackPressed();
                return;
            case 1: {
                ((Function1) this.owner).invoke(this);
                return;
            }
            case 2: {
                final boolean loggable = Log.isLoggable("FragmentManager", 3);
                final h0.O_2 this$0 = (h0.O_2) this.owner;
                if (loggable) {
                    Objects.toString(this$0);
                }
                this$0.A(true);
                final h0.a_2 h = this$0.h;
                final c.o_2 i = this$0.i;
                if (h != null) {
                    final ArrayList m = this$0.m;
                    if (!m.isEmpty()) {
                        final Set fragments = new LinkedHashSet<>(h0.O_2.H(this$0.h));
                        for (final x1.i listener : (ArrayList<x1.i>) m) {
                            for (final h0.y_2 fragment : (Set<h0.y_2>) fragments) {
                                listener.a(fragment, true);
                            }
                        }
                    }
                    for (final h0.W_2 op : (ArrayList<h0.W_2>) this$0.h.a) {
                        final h0.y_2 b = op.b;
                        if (b != null) {
                            b.L = false;
                        }
                    }
                    for (final h0.m_2 controller : (HashSet<h0.m_2>) this$0.f(new ArrayList<>(Collections.singletonList(this$0.h)), 0, 1)) {
                        final ArrayList operations = controller.c_3;
                        controller.k(operations);
                        controller.c(operations);
                    }
                    for (final h0.W_2 op : (ArrayList<h0.W_2>) this$0.h.a) {
                        final h0.y_2 b2 = op.b;
                        if (b2 != null && b2.f0 == null) {
                            this$0.g(b2).k();
                        }
                    }
                    this$0.h = null;
                    this$0.h0();
                    if (Log.isLoggable("FragmentManager", 3)) {
                        final boolean a = i.a;
                        this$0.toString();
                    }
                }
                else if (i.a) {
                    this$0.T();
                }
                else {
                    this$0.g.c();
                }
                return;
            }
            default: {
                ((v1.F_2) this.owner).r();
                return;
            }
        }
    }

    @Override
    public void c(final c.b_2 backEvent) {
        switch (this.kind) {
            case 2: {
                final boolean loggable = Log.isLoggable("FragmentManager", 2);
                final h0.O_2 this$0 = (h0.O_2) this.owner;
                if (loggable) {
                    Objects.toString(this$0);
                }
                if (this$0.h != null) {
                    for (final h0.m_2 controller : (HashSet<h0.m_2>) this$0.f(new ArrayList<>(Collections.singletonList(this$0.h)), 0, 1)) {
                        controller.getClass();
                        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
                        final ArrayList operations = controller.c_3;
                        final ArrayList effects = new ArrayList<>();
                        for (final h0.a0_2 operation : (ArrayList<h0.a0_2>) operations) {
                            S5.s_2.g0(effects, operation.k);
                        }
                        final List effectList = S5.m_2.Q0(S5.m_2.V0(effects));
                        final int size = effectList.size();
                        for (int index = 0; index < size; index++) {
                            ((h0.Z_2) effectList.get(index)).c(backEvent, controller.a);
                        }
                    }
                    for (final x1.i listener : (ArrayList<x1.i>) this$0.m) {
                        listener.getClass();
                    }
                }
                return;
            }
            default:
                super.c(backEvent);
                return;
        }
    }

    @Override
    public void d(final c.b_2 backEvent) {
        switch (this.kind) {
            case 2: {
                final boolean loggable = Log.isLoggable("FragmentManager", 3);
                final h0.O_2 this$0 = (h0.O_2) this.owner;
                if (loggable) {
                    Objects.toString(this$0);
                }
                this$0.x();
                this$0.getClass();
                this$0.y(new h0.M(this$0), false);
                return;
            }
            default:
                super.d(backEvent);
                return;
        }
    }

    public BackPressCallback(final ComposeFragment fragment) {
        super(true);
        this.kind = 0;
        this.owner = fragment;
    }

    public BackPressCallback(final boolean enabled, final Function1 onBackPressed) {
        super(enabled);
        this.kind = 1;
        this.owner = onBackPressed;
    }
}
