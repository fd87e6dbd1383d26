// Stand-in for Kakao feed content (title, description, link) and its builder b_3.
package c.d.d.a;

public class b_2 {
    public final String title;
    public final String description;
    public final d link;

    b_2(String title, String description, d link) {
        this.title = title;
        this.description = description;
        this.link = link;
    }

    /**
     * The image url is ignored here, unlike Kakao's content builder, which keeps it.
     */
    public static b_3 a(String title, String imageUrl, d link) {
        return new b_3(title, link);
    }

    public static class b_3 {
        private final String title;
        private final d link;
        private String description;

        b_3(String title, d link) {
            this.title = title;
            this.link = link;
        }

        public b_3 a(String text) {
            description = text;
            return this;
        }

        public b_2 a() {
            return new b_2(title, description, link);
        }
    }
}
