package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GroupInfoTest extends WithServer {

    GroupInfo open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfo.class)
                .putExtra("title", "Cricket Talk").putExtra("owner_name", "Ravi").putExtra("language", "English")
                .putExtra("group_info", "Match talk and scores.").putExtra("status", "7").putExtra("group_link", link);
        return Robolectric.buildActivity(GroupInfo.class, intent).setup().get();
    }

    static CharSequence text(GroupInfo activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    static void assertBoldLabel(CharSequence text, String label) {
        StyleSpan[] spans = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(label.length(), ((Spanned) text).getSpanEnd(spans[0]));
    }

    @Test
    public void showsTheGroupWithBoldLabels() {
        GroupInfo activity = open("http://chat.whatsapp.com/invite/cricket");
        assertEquals("Cricket Talk", text(activity, R.id.groupname).toString());
        assertEquals("Owner Name: Ravi", text(activity, R.id.ownername).toString());
        assertEquals("Groups Info: Match talk and scores.", text(activity, R.id.rules).toString());
        assertEquals("Reacted By: 7", text(activity, R.id.status).toString());
        assertBoldLabel(text(activity, R.id.ownername), "Owner Name: ");
        assertBoldLabel(text(activity, R.id.language), "Language: ");
        assertBoldLabel(text(activity, R.id.rules), "Groups Info: ");
    }

    @Test
    public void joinLoadsOnlyWebLinks() {
        GroupInfo activity = open("http://chat.whatsapp.com/invite/cricket");
        activity.findViewById(R.id.joingroup).performClick();
        assertEquals("http://chat.whatsapp.com/invite/cricket",
                shadowOf((WebView) activity.findViewById(R.id.join)).getLastLoadedUrl());

        GroupInfo other = open("whatsapp://invite/cricket");
        other.findViewById(R.id.joingroup).performClick();
        assertNull(shadowOf((WebView) other.findViewById(R.id.join)).getLastLoadedUrl());
    }

    @Test
    public void markingFullCountsOnTheServer() throws Exception {
        GroupInfo activity = open("http://chat.whatsapp.com/invite/cricket");
        activity.findViewById(R.id.full).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You Marked This Group As Full", ShadowToast.getTextOfLatestToast());
        assertEquals("8", server.groups.get(1)[4]);
        assertEquals(View.GONE, activity.findViewById(R.id.full).getVisibility());
        assertEquals("Reacted By: 8", text(activity, R.id.status).toString());
    }
}
