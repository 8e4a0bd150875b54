package googlelogin.com.example.ravi.Whatsappgroupadda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends WithServer {
    Context context = RuntimeEnvironment.getApplication();

    MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    MainActivity launchSignedIn() {
        new SessionManager(context).createLoginSession("Asha", "asha@mail.example", "t");
        return launch();
    }

    SharedPreferences lusers() {
        return context.getSharedPreferences("lusers", Context.MODE_PRIVATE);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guestSeesTheStepsOnly() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, visibility(activity, R.id.steps));
        assertEquals(View.VISIBLE, visibility(activity, R.id.bn_login));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.prof_section));
        assertEquals(View.GONE, visibility(activity, R.id.suggest));
        assertEquals(View.GONE, visibility(activity, R.id.social));
    }

    @Test
    public void signedInUserSeesTheProfile() {
        MainActivity activity = launchSignedIn();
        assertEquals("Asha", text(activity, R.id.name));
        assertEquals("asha@mail.example", text(activity, R.id.email));
        ImageView picture = activity.findViewById(R.id.prof_pic);
        assertEquals(R.drawable.c, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(activity, R.id.steps));
        assertEquals(View.GONE, visibility(activity, R.id.bn_login));
        assertEquals(View.VISIBLE, visibility(activity, R.id.social));
    }

    MainActivity signIn(String email, String gid) {
        MainActivity activity = launch();
        activity.findViewById(R.id.bn_login).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("displayName", "Ravi").putExtra("email", email).putExtra("id", gid);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, account);
        return activity;
    }

    @Test
    public void signInRegistersANewUser() throws Exception {
        MainActivity activity = signIn("ravi@mail.example", "g-100");
        assertEquals("Ravi", lusers().getString("name", null));
        assertEquals("ravi@mail.example", lusers().getString("email", null));
        assertEquals("t", lusers().getString("image", null));
        assertEquals("g-100", context.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("gid", null));
        assertEquals("Ravi", text(activity, R.id.name));
        assertEquals(View.VISIBLE, visibility(activity, R.id.prof_section));
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Sucessfully Registered"));
        assertEquals("ravi@mail.example", server.users.get("g-100")[1]);
    }

    @Test
    public void signInWelcomesAKnownUser() throws Exception {
        server.users.put("g-7", new String[] {"Ravi K", "ravi@mail.example"});
        signIn("ravi@mail.example", "g-7");
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Welcome back Ravi K"));
    }

    @Test
    public void signUpThatTheServerRefusesSaysSo() throws Exception {
        signIn("", "g-8");
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Something went wrong try again"));
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void failedSignInKeepsTheSignedOutScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.bn_login).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertEquals(View.VISIBLE, visibility(activity, R.id.bn_login));
        assertEquals(View.VISIBLE, visibility(activity, R.id.steps));
        assertNull(lusers().getString("name", null));
    }

    @Test
    public void signOutEndsTheSession() {
        MainActivity activity = launchSignedIn();
        activity.findViewById(R.id.bn_logout).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.bn_login));
        assertEquals(View.VISIBLE, visibility(activity, R.id.steps));
        assertEquals(View.GONE, visibility(activity, R.id.suggest));
        assertNull(lusers().getString("name", null));
    }

    @Test
    public void picturesAndSuggestLeadOn() {
        MainActivity activity = launchSignedIn();
        activity.findViewById(R.id.whatsappimage).performClick();
        assertEquals(WhatsappGroups.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.facebookimage).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Oh iam working on it! "));
        activity.findViewById(R.id.suggest).performClick();
        assertEquals(Cards.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the share menu and taps the item that shows the given icon. */
    static void share(MainActivity activity, int icon) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingActionButton) {
                content.getChildAt(i).performClick();
            }
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof SubActionButton
                    && shadowOf(((ImageView) ((ViewGroup) child).getChildAt(0)).getDrawable()).getCreatedFromResId() == icon) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no share item");
    }

    @Test
    public void shareMenuOffersEmailWhatsappAndTwitter() {
        MainActivity activity = launchSignedIn();
        share(activity, R.drawable.emailicon);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        share(activity, R.drawable.twittericon);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("www.twitter.com", tweet.getData().getHost());

        share(activity, R.drawable.whatsappicon);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        share(activity, R.drawable.whatsappicon);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
