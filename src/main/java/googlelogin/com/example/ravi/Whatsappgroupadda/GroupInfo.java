/*
 * Shows one group's details, which arrive as Intent extras: title, owner, language, info, reaction
 * count and link. Each label is bolded with a span. Join loads the group link into the embedded
 * WebView, but only for http or https. Tapping "full" POSTs the link to the status endpoint. On
 * any reply it hides that option and shows the count plus one, worked out locally.
 */
package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupInfo extends AppCompatActivity {
    TextView status,groupname, full, rules, language, ownername;
    WebView join;
    Button joingroup;
    CardView card;
    Animation animFadeIn,animBounce;
    JSONObject markfull;
    /**
     * Endpoint that records a group as full, keyed by its link.
     */
    String url = "https://groupadda.example/api/statusupdate.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        groupname = (TextView) findViewById(R.id.groupname);
        joingroup = (Button) findViewById(R.id.joingroup);
        full = (TextView) findViewById(R.id.full);
        status = (TextView) findViewById(R.id.status);
        ownername = (TextView) findViewById(R.id.ownername);
        language = (TextView) findViewById(R.id.language);
        rules = (TextView) findViewById(R.id.rules);
        join = (WebView) findViewById(R.id.join);

        // Declared final so the click listeners below can read the same extras later.
        final Bundle bundle = getIntent().getExtras();
        card = (CardView) findViewById(R.id.card);
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        card.startAnimation(animFadeIn);
        groupname.setText(bundle.getString("title"));
        String oname = "Owner Name: ";
        String lang = "Language: ";
        String Ginfo ="Groups Info: ";

        // Each label is joined to its extra. A missing extra turns into the text "null" through
        // string concatenation.
        SpannableString on = new SpannableString(oname + bundle.getString("owner_name"));
        SpannableString lan = new SpannableString(lang + bundle.getString("language"));
        SpannableString gi = new SpannableString(Ginfo + bundle.getString("group_info"));

               // The span runs from 0 to the label's length, so only the label is bold. For
               // "Language: " that is chars 0 to 9. With EXCLUSIVE_EXCLUSIVE, text inserted at
               // either edge does not take on the bold.
               lan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, lang.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               gi.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Ginfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               on.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, oname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        language.setText(lan);
        rules.setText(gi);
        // The raw count string is shown; only the response handler below parses it.
        status.setText("Reacted By: " + bundle.getString("status"));
        ownername.setText(on);

        joingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = bundle.getString("group_link");
                // isNetworkUrl accepts only http and https URLs, so any other link, or null, is
                // ignored without feedback.
                if (URLUtil.isNetworkUrl(link)) {
                    // The page opens inside this screen's WebView, not in an external browser.
                    join.loadUrl(link);
                }
            }
        });

        full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StringRequest statusrequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hiding the option stops a second tap from this screen.
                        full.setVisibility(View.GONE);

                        // The count comes from the extra, not from the server reply. For example,
                        // "4" becomes 5. Since the option is hidden, this happens once per screen.
                        int st = Integer.parseInt(bundle.getString("status"));
                        st += 1;
                        status.setText("Reacted By: " + st);

                        Toast.makeText(GroupInfo.this, "You Marked This Group As Full", Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> param = new HashMap<String, String>();
                        // The link is the only field sent and is what identifies the group.
                        param.put("group_link", bundle.getString("group_link"));
                        return param;
                    }
                };
                AppController.getInstance().addToRequestQueue(statusrequest);
            }
        });




    }

}
