package app.ui;

import java.util.List;

/**
 * Every r0.M callback here has an empty body, so an instance ignores every event it receives.
 * Because the class implements r0.M directly, each method added to r0.M needs its own empty
 * override here. Giving one method a body leaves all the others still ignoring their events.
 */
public final class EmptyPlayerListener implements r0.M {
    @Override // r0.M
    public final void A(r0.I_2 error) {
    }

    @Override // r0.M
    public final void C(r0.A_2 mediaItem, int reason) {
    }

    @Override // r0.M
    public final void D(boolean enabled) {
    }

    @Override // r0.M
    public final void a(int value) {
    }

    @Override // r0.M
    public final void b(r0.a0_2 value) {
    }

    @Override // r0.M
    public final void c(int value) {
    }

    @Override // r0.M
    public final void e(int value) {
    }

    @Override // r0.M
    public final void f(boolean enabled) {
    }

    @Override // r0.M
    public final void g(int reason, r0.N_2 oldValue, r0.N_2 newValue) {
    }

    @Override // r0.M
    public final void i() {
    }

    @Override // r0.M
    public final void j(boolean enabled) {
    }

    @Override // r0.M
    public final void k(List list) {
    }

    @Override // r0.M
    public final void l(r0.J_2 value) {
    }

    @Override // r0.M
    public final void m(int value, boolean enabled) {
    }

    @Override // r0.M
    public final void n(int value, boolean enabled) {
    }

    @Override // r0.M
    public final void o(t0.c_2 value) {
    }

    @Override // r0.M
    public final void p(r0.F_2 value) {
    }

    @Override // r0.M
    public final void q(r0.K_2 value) {
    }

    @Override // r0.M
    public final void s(int value) {
    }

    @Override // r0.M
    public final void t(r0.d0_2 value) {
    }

    @Override // r0.M
    public final void u(boolean enabled) {
    }

    @Override // r0.M
    public final void v(int width, int height) {
    }

    @Override // r0.M
    public final void w(r0.D_2 value) {
    }

    @Override // r0.M
    public final void x(r0.Y_2 value) {
    }

    @Override // r0.M
    public final void y(r0.L_2 value) {
    }

    @Override // r0.M
    public final void z(r0.I_2 error) {
    }
}
