package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the groups that the server holds; a tap on one opens GroupInfo with its extras.
 */
public class WhatsappGroups extends AppCompatActivity {
    ListView groupslist;
    JSONArray groups = new JSONArray();
    String gurl = "https://groupadda.example/api/groups.php";
    String[] keys = {"title", "owner_name", "language", "group_info", "status", "group_link"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_groups);
        groupslist = (ListView) findViewById(R.id.groupslist);

        JsonArrayRequest groupsRequest = new JsonArrayRequest(gurl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                groups = response;
                ArrayList<Player> players = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    players.add(new Player(response.optJSONObject(i).optString("title"), R.drawable.whatsappicon));
                }
                groupslist.setAdapter(new Adapter(WhatsappGroups.this, players));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(WhatsappGroups.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(groupsRequest);

        groupslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WhatsappGroups.this, GroupInfo.class);
                JSONObject group = groups.optJSONObject(position);
                for (String key : keys) {
                    intent.putExtra(key, group.optString(key));
                }
                startActivity(intent);
            }
        });
    }
}
