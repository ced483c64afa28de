/*
 * Forwards nine of the vt6 callbacks (E2, F, b, d, h, k, n0, s2, u) to an oy6 listener; each wraps
 * the stored w4 in a new nd3 and calls a matching listener method. The other thirteen overrides do
 * nothing. Every forwarding method checks the listener first, so a null listener turns them all
 * into no-ops.
 */
package unnamed;

public final class SessionCallbackAdapter extends vt6 {
    public final w4 callbackId;
    public final oy6 listener;

    public SessionCallbackAdapter(w4 callbackId, oy6 listener) {
        this.callbackId = callbackId;
        this.listener = listener;
    }

    @Override
    public void B1(sp6 sp, String str) {
    }

    @Override
    public void E2(ry6 ry) {
        if (this.listener != null) {
            // Converts ry into a py6 built from ry.b() and ry.d() before passing it on.
            this.listener.D3(new nd3(this.callbackId), new py6(ry.b(), ry.d()));
        }
    }

    @Override
    public void F() {
        if (this.listener != null) {
            // A new nd3 is created on every call; none is cached.
            this.listener.n2(new nd3(this.callbackId));
        }
    }

    @Override
    public void L1(py6 py) {
    }

    @Override
    public void M3(int i, String str) {
    }

    @Override
    public void P2(uj7 uj) {
    }

    @Override
    public void U(int i) {
    }

    @Override
    public void V(String str) {
    }

    @Override
    public void b() {
        if (this.listener != null) {
            this.listener.S1(new nd3(this.callbackId));
        }
    }

    @Override
    public void d() {
        if (this.listener != null) {
            this.listener.I2(new nd3(this.callbackId));
        }
    }

    @Override
    public void e() {
    }

    @Override
    public void h() {
        if (this.listener != null) {
            this.listener.P3(new nd3(this.callbackId));
        }
    }

    @Override
    public void j() {
    }

    @Override
    public void k() {
        if (this.listener != null) {
            this.listener.e0(new nd3(this.callbackId));
        }
    }

    @Override
    public void l() {
    }

    @Override
    public void l3(String str, String str2) {
    }

    @Override
    public void n() {
    }

    @Override
    public void n0(int i) {
        if (this.listener != null) {
            // The int argument is passed through unchanged with the wrapped id.
            this.listener.c2(new nd3(this.callbackId), i);
        }
    }

    @Override
    public void s2() {
        if (this.listener != null) {
            this.listener.g3(new nd3(this.callbackId));
        }
    }

    @Override
    public void t2(uj7 uj) {
    }

    @Override
    public void u() {
        if (this.listener != null) {
            this.listener.A3(new nd3(this.callbackId));
        }
    }

    @Override
    public void y() {
    }
}
