/*
 * Lets a user send a suggestion from a card screen. Cancel opens MainActivity, and the second
 * button opens an external conversation screen with a fixed number. Submit first rejects empty
 * text, then POSTs the text through the shared AppController Volley queue. The form fields are
 * read from two preference files when Volley builds the body. The JSON reply decides the outcome:
 * flag 1 shows success and opens MainActivity, and anything else shows the server's message.
 */
package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Cards extends AppCompatActivity {
    CardView suggestcard;
    EditText suggesttext;
    /**
     * The "lusers" preference file, read only for the sender's name.
     */
    SharedPreferences pref;
    /**
     * The "userdata" preference file, read only for the sender's gid.
     */
    SharedPreferences sharedPreferences;
    Button suggestbtn,whatsappbtn;
    WebView sendviawa;
    Button cancelbtn;
    /**
     * Endpoint that receives the suggestion as form fields.
     */
    String surl = "https://groupadda.example/api/suggestion.php";
    /**
     * Prefixes put before toast texts, built once in onCreate.
     */
    String sadsmily,lovesmily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        suggestcard = (CardView) findViewById(R.id.suggestcard);
        suggesttext = (EditText) findViewById(R.id.suggesttext);
        suggestbtn = (Button) findViewById(R.id.suggestbtn);
        whatsappbtn = (Button) findViewById(R.id.suggestwa);
        sendviawa = (WebView) findViewById(R.id.sendviawa);
        cancelbtn = (Button) findViewById(R.id.cancel);
        pref = getSharedPreferences("lusers", Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);

         // Character.toChars turns a code point above the 16-bit range into a two-char surrogate
         // pair, so the String gets the full character rather than a broken one.
         sadsmily = new String(Character.toChars(0x1F616));

        lovesmily = new String(Character.toChars(0x1F60D));

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity without calling finish, so this activity is not closed here.
                Intent intent=new Intent(Cards.this,MainActivity.class);
                startActivity(intent);
            }
        });

        whatsappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Long toast asking the user to include their address, since this route skips the
                // form and carries no gid.
                Toast.makeText(Cards.this, "Do not forgot to add your gmail while sending suggestion on whatsapp", Toast.LENGTH_LONG).show();
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                // The target is an explicit component, so no chooser is shown.
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                // The "jid" extra is the number with separators stripped, followed by the domain
                // suffix. It picks the chat to open.
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("910000000000") + "@s.whatsapp.net");
                startActivity(sendIntent);
            }
        });

        suggestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for zero length, so text made only of spaces
                // passes this check and is sent.
                if (TextUtils.isEmpty(suggesttext.getText().toString())) {
                    Toast.makeText(Cards.this, sadsmily + "oh add at least one line suggestion ", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Volley delivers both callbacks on the main thread, so they can show toasts
                    // and start activities directly.
                    StringRequest suggestRequest = new StringRequest(Request.Method.POST, surl, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success needs the key spelled "sucess" to parse to 1, as in
                                // {"sucess":"1","message":"ok"}. A missing key throws
                                // JSONException, which is only printed, so the user sees no toast.
                                if (Integer.parseInt(jsonObject.getString("sucess")) == 1){
                                    Toast.makeText(Cards.this, lovesmily + "Your Suggestion submitted Sucessfully", Toast.LENGTH_SHORT).show();
                                    // Both toasts are queued, so the server's message shows after
                                    // the fixed success text.
                                    Toast.makeText(Cards.this,lovesmily + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(Cards.this, MainActivity.class);
                                    startActivity(i);
                                }
                                else {
                                    Toast.makeText(Cards.this,sadsmily + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                             // Network and HTTP failures show the VolleyError's text as is.
                             Toast.makeText(Cards.this, error.toString(),Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<String, String>();

                            // A user with nothing stored is sent as "As Guest" and
                            // "youneedtologin".
                            param.put("gid", sharedPreferences.getString("gid", "As Guest"));
                            param.put("gname", pref.getString("name", "youneedtologin"));
                            param.put("suggestionmsg", suggesttext.getText().toString());

                            return param;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(suggestRequest);
                }
            }
        });

    }
}
