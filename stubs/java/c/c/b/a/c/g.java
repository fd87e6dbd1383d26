// Stand-in for the play services "not available" exception.
package c.c.b.a.c;

public class g extends Exception {
}
