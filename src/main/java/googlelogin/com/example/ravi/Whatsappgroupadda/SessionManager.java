package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's name, email and image in the "lusers" preferences that MainActivity
 * and Cards read.
 */
public class SessionManager {
    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("lusers", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email, String image) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("image", image);
        editor.apply();
    }

    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
