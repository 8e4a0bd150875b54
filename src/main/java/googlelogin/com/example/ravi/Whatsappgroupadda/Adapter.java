/*
 * Shows a list of Player entries, one row each. Every row comes from the model layout, or reuses a
 * recycled row, and gets its image and name from the Player at that position.
 */
package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {

    Context c;
    /**
     * The list is kept by reference, not copied, so the row count and the row contents follow
     * whatever this list holds when the view asks.
     */
    ArrayList<Player> players;

    public Adapter(Context c, ArrayList<Player> players) {
        this.c = c;
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int pos) {
        return players.get(pos);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    //inflate layout

    @Override
    public View getView(int pos, View convertview, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only inflate when the list view has no recycled row to hand over, so scrolling reuses
        // existing views.
        if (convertview == null) {
            // Passing the parent with attachToRoot false lets the layout params resolve, while
            // leaving it to the list view to add the row.
            convertview = inflater.inflate(R.layout.model, parent, false);
        }
        // The views are looked up again on every call because recycled rows arrive with their old
        // image and text still set.
        ImageView img=(ImageView)convertview.findViewById(R.id.imageview1);
        TextView tv=(TextView)convertview.findViewById(R.id.textview1);
        //bind data
        img.setImageResource(players.get(pos).getImg());
        tv.setText(players.get(pos).getName());
        return convertview;
    }
}
