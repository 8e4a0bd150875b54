package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CardsTest extends WithServer {

    Cards open() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).createLoginSession("Asha", "asha@mail.example", "t");
        context.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("gid", "g-1").apply();
        return Robolectric.buildActivity(Cards.class).setup().get();
    }

    static void suggest(Cards activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.suggesttext)).setText(text);
        activity.findViewById(R.id.suggestbtn).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void emptySuggestionIsNotSent() throws Exception {
        Cards activity = open();
        suggest(activity, "");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("oh add at least one line suggestion "));
    }

    @Test
    public void suggestionIsStoredAndAnswered() throws Exception {
        Cards activity = open();
        suggest(activity, "Add a cooking group");
        Map<String, String> stored = server.suggestions.get(0);
        assertEquals("g-1", stored.get("gid"));
        assertEquals("Asha", stored.get("gname"));
        assertEquals("Add a cooking group", stored.get("suggestionmsg"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Thank you Asha, we got your suggestion"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serversRefusalIsShown() throws Exception {
        Cards activity = open();
        suggest(activity, "   ");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Your suggestion is empty"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatsappAndCancelLeave() {
        Cards activity = open();
        activity.findViewById(R.id.suggestwa).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("910000000000@s.whatsapp.net", chat.getStringExtra("jid"));
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
