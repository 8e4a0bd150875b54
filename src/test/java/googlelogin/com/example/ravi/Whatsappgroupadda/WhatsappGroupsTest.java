package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WhatsappGroupsTest extends WithServer {

    @Test
    public void listsTheServersGroupsAndOpensOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).createLoginSession("Asha", "asha@mail.example", "t");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.whatsappimage).performClick();
        WhatsappGroups activity = Robolectric.buildActivity(WhatsappGroups.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.groupslist);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Cricket Talk", ((TextView) list.getChildAt(1).findViewById(R.id.textview1)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupInfo.class.getName(), info.getComponent().getClassName());
        String[] cricket = server.groups.get(1);
        String[] keys = {"title", "owner_name", "language", "group_info", "status", "group_link"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(cricket[i], info.getStringExtra(keys[i]));
        }
    }

    @Test
    public void failedRequestShowsTheError() throws Exception {
        server.stop();
        WhatsappGroups activity = Robolectric.buildActivity(WhatsappGroups.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley."));
        assertNull(((ListView) activity.findViewById(R.id.groupslist)).getAdapter());
    }
}
