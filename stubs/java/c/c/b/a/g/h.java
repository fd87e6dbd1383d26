// Stand-in for a play services task, already completed with its result; listeners are called at once.
package c.c.b.a.g;

import android.app.Activity;

public class h<T> {
    private final T result;

    public h(T result) {
        this.result = result;
    }

    public boolean e() {
        return true;
    }

    public T b() {
        return result;
    }

    public Exception a() {
        return null;
    }

    public h<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }

    public h<T> a(Activity activity, c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
