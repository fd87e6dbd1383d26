// Stand-in for a Kakao link (web url, else mobile web url) and its builder.
package c.d.d.a;

public class d {
    public final String url;

    d(String url) {
        this.url = url;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String webUrl;
        private String mobileWebUrl;

        public a_2 b(String url) {
            webUrl = url;
            return this;
        }

        public a_2 a(String url) {
            mobileWebUrl = url;
            return this;
        }

        public d a() {
            return new d(webUrl != null ? webUrl : mobileWebUrl);
        }
    }
}
