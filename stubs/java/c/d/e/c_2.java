// Stand-in for the Kakao SDK's error result.
package c.d.e;

public class c_2 {
}
