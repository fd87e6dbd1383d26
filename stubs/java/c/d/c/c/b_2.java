// Stand-in for the Kakao link service: hands the feed to Android's share sheet as text, then reports success.
package c.d.c.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Context context, c.d.d.a.c_2 template, c.d.e.j.a_2<a_2> callback) {
        c.d.d.a.b_2 content = template.content;
        StringBuilder text = new StringBuilder(content.title);
        if (content.description != null) {
            text.append('\n').append(content.description);
        }
        if (content.link.url != null) {
            text.append('\n').append(content.link.url);
        }
        for (c.d.d.a.a_2 button : template.buttons) {
            text.append('\n').append(button.title);
            if (button.link.url != null) {
                text.append(' ').append(button.link.url);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, content.title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // Success is reported as soon as the chooser opens, unlike the Kakao SDK, which can report
        // a failure through the error callback.
        callback.a(new a_2());
    }
}
