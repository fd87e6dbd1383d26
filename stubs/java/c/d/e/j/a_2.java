// Stand-in for the Kakao SDK's response callback: a(result) on success, a(error) on failure.
package c.d.e.j;

public abstract class a_2<T> {
    public abstract void a(T result);

    public abstract void a(c.d.e.c_2 error);
}
