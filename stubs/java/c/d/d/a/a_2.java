// Stand-in for a Kakao feed button (title and link).
package c.d.d.a;

public class a_2 {
    public final String title;
    public final d link;

    public a_2(String title, d link) {
        this.title = title;
        this.link = link;
    }
}
