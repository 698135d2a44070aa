/*
 * Holds the state a mediated ad carries: an extras Bundle, a view d, a VideoController and flags a
 * and b, read and written through plain accessors. The View-taking methods and e() have empty
 * bodies, and d() and h() are not final, so subclasses can override them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ayy;

@ayy
public class f {
    private View e_3;
    private VideoController f;
    protected Bundle c;
    protected View d;
    private boolean g;
    protected boolean a;
    protected boolean b;

    public f() {
        // Created up front so c() returns a non-null Bundle unless a subclass replaces the
        // protected field.
        c = new Bundle();
    }

    public final Bundle c() {
        return c;
    }

    public final VideoController g() {
        return f;
    }

    public final void a(VideoController value) {
        f = value;
    }

    public final View f() {
        return e_3;
    }

    public View d() {
        return d;
    }

    public final boolean a() {
        return a;
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public boolean h() {
        return g;
    }

    public void e() {}

    public final boolean b() {
        return b;
    }

    public void a(View view) {}

    public final void b(boolean value) {
        b = value;
    }

    public void b(View view) {}

    public void c(View view) {}
}
