// Stand-in for the Kakao link response.
package c.d.c.c;

public class a_2 {
}
