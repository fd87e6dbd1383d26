// Stand-in for a Kakao feed template (content plus buttons) and its builder.
package c.d.d.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final b_2 content;
    public final List<c.d.d.a.a_2> buttons;

    c_2(b_2 content, List<c.d.d.a.a_2> buttons) {
        this.content = content;
        this.buttons = buttons;
    }

    public static a_2 a(b_2 content) {
        return new a_2(content);
    }

    public static class a_2 {
        private final b_2 content;
        private final List<c.d.d.a.a_2> buttons = new ArrayList<>();

        a_2(b_2 content) {
            this.content = content;
        }

        public a_2 a(c.d.d.a.a_2 button) {
            buttons.add(button);
            return this;
        }

        public c_2 a() {
            return new c_2(content, buttons);
        }
    }
}
