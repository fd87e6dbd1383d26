// Stand-in for a play services task-complete listener.
package c.c.b.a.g;

public interface c_2<T> {
    void a(h<T> task);
}
