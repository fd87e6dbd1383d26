// Stand-in for the play services "repairable" exception.
package c.c.b.a.c;

public class h extends Exception {
}
