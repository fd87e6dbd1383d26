// Stand-in for the play services connection result.
package c.c.b.a.c;

public class b_2 {
}
