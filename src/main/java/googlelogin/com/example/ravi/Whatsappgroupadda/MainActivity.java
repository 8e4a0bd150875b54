/*
 * Main screen that signs the user in with Google, shows their profile, and links to the group list
 * and suggestion screens. onCreate wires the views and restores a saved session from the "lusers"
 * preferences, or shows the step guide if none exists. It also builds a floating share menu and
 * the GoogleApiClient. A sign-in click runs signin, and the result comes back through
 * onActivityResult to handleresult. handleresult stores the account, updates the UI, and calls
 * CheckUser. CheckUser asks the server whether the Google id is known, and SaveData registers it
 * when the server reports it is not. updateUi toggles the logged-in and logged-out layouts.
 */
package googlelogin.com.example.ravi.Whatsappgroupadda;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to startActivityForResult in signin; onActivityResult only handles
     * results carrying this code.
     */
    private static final int REQ_CODE = 9001;
    private SignInButton SignIn;
    private Button Signout;
    private TextView Name,fbtext,watext;
    private  TextView Email;
    private  ImageView prof_image;
  private  ImageView facebookimage;
  private  ImageView whatsappimage;
   /**
    * Photo URL of the signed-in account, or the marker "t" when the account has no photo; it is
    * passed to createLoginSession.
    */
   String img_url;
    private GoogleApiClient googleApiClient;
    private LinearLayout prof_section;
    private  TextView step1,step2,step3,step4,step5;
    private  LinearLayout steps,social,socialtext;
    private  RelativeLayout data;
    Animation animBlink,animBounce;
    Button suggest;
    String sadsmily;
    private View line;
    String lovesmily;
    CardView profilecard;

    /**
     * Progress dialog shown when sign-in starts and hidden by handleresult on both success and
     * failure.
     */
    ProgressDialog pd;
    /**
     * "lusers" is read at startup for name, email and image; "userdata" receives gid and username
     * after each successful sign-in.
     */
    SharedPreferences pref;
    SharedPreferences sharedPreferences;
    Animation animRotate,animFadeIn,animZoomIn,animSlideDown,animFadeOut,animCrossFadeIn,animSlideUp,animCrossFadeOut,animSequential,animTogether,animMove;
    FloatingActionButton fab1,fab2;
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prof_section=(LinearLayout)findViewById(R.id.prof_section);
        sharedPreferences=getSharedPreferences("userdata", Context.MODE_PRIVATE);
        pref=getSharedPreferences("lusers",Context.MODE_PRIVATE);
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
        animBounce=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animZoomIn=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in) ;
        profilecard=(CardView)findViewById(R.id.profilecard) ;
        Signout = (Button) findViewById(R.id.bn_logout);
        steps=(LinearLayout)findViewById(R.id.steps);
        step1=(TextView)findViewById(R.id.step1);
        step2=(TextView)findViewById(R.id.step2);
        step3=(TextView)findViewById(R.id.step3);
        step4=(TextView)findViewById(R.id.step4);
        step5=(TextView)findViewById(R.id.step5);
        Name=(TextView)findViewById(R.id.name);
        social=(LinearLayout)findViewById(R.id.social);
        socialtext=(LinearLayout)findViewById(R.id.socialtext);
        fbtext=(TextView)findViewById(R.id.fbtext);
        fbtext.startAnimation(animBounce);
        watext=(TextView)findViewById(R.id.watext);
        watext.startAnimation(animBounce);
        Email=(TextView)findViewById(R.id.email);
        facebookimage=(ImageView)findViewById(R.id.facebookimage);
        facebookimage.startAnimation(animFadeIn);
        whatsappimage=(ImageView)findViewById(R.id.whatsappimage);
        whatsappimage.startAnimation(animFadeIn);
        SignIn=(SignInButton)findViewById(R.id.bn_login);
        prof_image=(ImageView)findViewById(R.id.prof_pic) ;
        SignIn.setOnClickListener(this);
        Signout.setOnClickListener(this);
        line=findViewById(R.id.line) ;
       // "youneedtologin" acts as a sentinel: it is returned only when no name is stored, and
       // onCreate checks for it to choose the logged-out layout.
       String name=pref.getString("name","youneedtologin");
        suggest=(Button)findViewById(R.id.suggest) ;
        suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this,Cards.class) ;
                startActivity(i);
            }
        });
         // Character.toChars turns each code point into a char array, a surrogate pair for values
         // above 0xFFFF, so the resulting String can be prefixed to toast messages.
         sadsmily = new String(Character.toChars(0x1F616));
        lovesmily = new String(Character.toChars(0x1F60D));
       //fab section--------------------------------------------------------------------------------
        android.widget.ImageView icon = new android.widget.ImageView(this); // Create an icon
        icon.setImageResource(R.drawable.shareicon);

        // Share menu: the icon becomes the main button, and the sub-buttons attached below open
        // sharing targets when tapped.
        FloatingActionButton fab = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .build();
        // One builder with fixed 120x120 layout params is reused, so every sub-button built from
        // it gets the same size.
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(120, 120);
// Set custom layout params
        rLSubBuilder.setLayoutParams(layoutParams);
        android.widget.ImageView whatsapp = new android.widget.ImageView(this); // Create an icon
        whatsapp.setImageResource(R.drawable.whatsappicon);

        SubActionButton whatsappbtn = rLSubBuilder.setContentView(whatsapp).build();
        android.widget.ImageView email = new android.widget.ImageView(this); // Create an icon
        email.setImageResource(R.drawable.emailicon);

        SubActionButton emailbtn = rLSubBuilder.setContentView(email).build();
        android.widget.ImageView facebook = new android.widget.ImageView(this); // Create an icon
        facebook.setImageResource(R.drawable.facebookicon);

        SubActionButton facebookbtn = rLSubBuilder.setContentView(facebook).build();
        android.widget.ImageView twitter = new android.widget.ImageView(this); // Create an icon
        twitter.setImageResource(R.drawable.twittericon);

        SubActionButton twitterbtn = rLSubBuilder.setContentView(twitter).build();
        android.widget.ImageView chat = new android.widget.ImageView(this); // Create an icon
        chat.setImageResource(R.drawable.chaticon);

        rLSubBuilder.setContentView(chat).build();

// Attach four SubActionButtons to the menu
         final FloatingActionMenu fam = new FloatingActionMenu.Builder(this)
                .addSubActionView(emailbtn)
                .addSubActionView(twitterbtn)
                .addSubActionView(facebookbtn)
                .addSubActionView(whatsappbtn)
                .attachTo(fab)
                .build();

// Each share handler first plays the move animation and closes the menu with animation, then
// launches its target.
emailbtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        emailbtn.startAnimation(animMove);
        fam.close(true);
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail; if none can be
        // started, the catch shows a toast instead of crashing.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Group links App");
        i.putExtra(Intent.EXTRA_TEXT, "I have Downloaded this app and join lots of whatsapp group  https://play.google.com/store/apps/details?id=googlelogin.com.example.ravi.Whatsappgroupadda");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText
                    (MainActivity.this, "There are no  email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
});
        whatsappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappbtn.startAnimation(animMove);
                fam.close(true);

                // getPackageInfo throws NameNotFoundException when WhatsApp is not installed, so
                // the intent is only built and started when the package exists; otherwise the
                // catch shows a toast.
                PackageManager pm = getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String text = "I have Downloaded this app and join lots of whatsapp group  https://play.google.com/store/apps/details?id=googlelogin.com.example.ravi.Whatsappgroupadda";

                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);

                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(MainActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });
        twitterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twitterbtn.startAnimation(animMove);
                fam.close(true);
                // The tweet text is passed as a URL query parameter and opened with ACTION_VIEW,
                // so any browser or app that handles the link can take it.
                String url = "http://www.twitter.com/intent/tweet?url=applink.com&text=I have Downloaded this app and join lots of whatsapp group  https://play.google.com/store/apps/details?id=googlelogin.com.example.ravi.Whatsappgroupadda";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        facebookbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookbtn.startAnimation(animMove);
                fam.close(true);

            }
        });


        //fab section end here------------------------------------------------------------------------
        if (name.equals("youneedtologin")){
           // No stored session was found. INVISIBLE keeps the profile views' space in the layout,
           // while GONE removes the suggest and social rows entirely. SignIn keeps its layout
           // default here.
           prof_section.setVisibility(View.INVISIBLE);
            profilecard.setVisibility(View.INVISIBLE);
            suggest.setVisibility(View.GONE);
            social.setVisibility(View.GONE);
            steps.setVisibility(View.VISIBLE);

            step1.startAnimation(animFadeIn);
            step2.startAnimation(animFadeIn);
            step3.startAnimation(animFadeIn);
            step4.startAnimation(animFadeIn);
            step5.startAnimation(animFadeIn);
            step1.startAnimation(animFadeIn);
            socialtext.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
       }
        else {
            // A session was restored, so the logged-in layout is shown and the stored email, name
            // and photo are filled in without contacting Google.
            updateUi(true);
            steps.setVisibility(View.GONE);
            Email.setText(pref.getString("email","as guest"));
            Name.setText(name);
            String stored_img_url=pref.getString("image","R.drawable.c");
            // "t" is the marker handleresult uses for accounts without a photo; in that case the
            // bundled drawable is shown instead of loading a URL through Glide.
            if (stored_img_url.equals("t")){
                prof_image.setImageResource(R.drawable.c);
            }
            else
            {
                Glide.with(this).load(stored_img_url).into(prof_image);
            }


        }

         facebookimage.setOnClickListener(this);
         whatsappimage.setOnClickListener(this);
        pd=new ProgressDialog(this);
        pd.setMessage("Loading please wait");
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports unresolved failures to onConnectionFailed. signin and setSignout use this
        // client, and neither can run before onCreate finishes.
        GoogleSignInOptions googleSignInOptions=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient=new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API,googleSignInOptions)
                .build();

    }

    @Override
    public void onClick(View view) {
        // A single handler serves four views and dispatches on the clicked view's id. Ids that
        // match no case are ignored.
        switch (view.getId()){
            case R.id.bn_logout :
                setSignout();
                break;

            case R.id.bn_login :
                signin();
                break;
            case R.id.whatsappimage:
                goToWhatsapp();
                break;
            case R.id.facebookimage:
                goToFacebook();
                break;


        }

    }

    private void goToWhatsapp() {
        Intent intent=new Intent(MainActivity.this,WhatsappGroups.class);
        startActivity(intent);
    }

    private void goToFacebook() {
        Toast.makeText(this, sadsmily+" Oh iam working on it! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }
    ///signin function

    private  void signin(){
        // Shows the dialog before handing off to Google's sign-in UI; the result comes back
        // through onActivityResult tagged with REQ_CODE.
        pd.show();
        Intent intent= Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent,REQ_CODE);
    }
    private void setSignout(){
       // The UI switches to logged-out and the session is cleared only in the callback, after
       // Google reports that sign-out has finished.
       Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
           @Override
           public void onResult(@NonNull Status status) {
              updateUi(false);
               SessionManager sm=new SessionManager(MainActivity.this);
               sm.logoutUser();
           }
       });

    }
    private void handleresult(GoogleSignInResult result){
       // On success the account data is applied in this order: photo, saved session, "userdata"
       // preferences, visible fields, UI switch, then the server check.
       if (result.isSuccess()) {
           pd.hide();
           GoogleSignInAccount account = result.getSignInAccount();
           // Falls back to the email when Google supplies no display name, so the stored and shown
           // name is not null.
           String name = account.getDisplayName() != null ? account.getDisplayName() : account.getEmail();
           String email = account.getEmail();
           String gid = account.getId();
           SessionManager sm = new SessionManager(MainActivity.this);
           if (account.getPhotoUrl() == null) {
               prof_image.setImageResource(R.drawable.c);
               img_url = "t";
           } else {
               img_url = account.getPhotoUrl().toString();
               Glide.with(this).load(img_url).into(prof_image);

           }
           sm.createLoginSession(name, email, img_url);
           SharedPreferences.Editor editor = sharedPreferences.edit();

           editor.putString("gid", gid);
           editor.putString("username", name);
           editor.apply();
           Name.setText(name);
           Email.setText(email);


           updateUi(true);
           CheckUser(name, email, gid);
       }
       else{
           // On failure or cancellation the dialog is hidden and the logged-out layout is shown;
           // nothing is stored.
           pd.hide();
           updateUi(false);
       }

    }

    /**
     * POSTs the Google id to the check-in endpoint. Volley delivers the response on the main
     * thread, so the toasts and the SaveData call run there.
     */
    private void CheckUser(final String name,final String email,final String gid){
        String url = "https://groupsapp.example/GoogleSignIn/checkin.php";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's "sucess" field is read as a string and parsed. A missing field
                    // throws JSONException, which is caught and shown as a toast.
                    int s=Integer.parseInt(jsonObject.getString("sucess"));
                    // 1 means the id is already registered, and the greeting uses the name
                    // returned by the server. 0 triggers registration through SaveData. Any other
                    // value does nothing.
                    if(s==1){
                       Toast.makeText(MainActivity.this, lovesmily+" Welcome back "+jsonObject.getString("name"), Toast.LENGTH_SHORT).show();
                    }
                    if(s==0){
                        SaveData(name,email,gid);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String ,String> getParams(){
                Map<String,String> params=new HashMap<>();
                params.put("gid",gid);
                return  params;
            }
        };
        // Queues the request on the shared queue obtained from AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);



    }

    /**
     * Registers a new user by POSTing name, email and gid to the sign-up endpoint. It is called
     * only from CheckUser when the server reports the id as unknown.
     */
    private void SaveData(final String name,final String email,final String gid) {
        String url = "https://groupsapp.example/GoogleSignIn/Signup.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a value of 1 counts as registered; every other parsed value shows the
                    // retry toast.
                    int s=Integer.parseInt(jsonObject.getString("sucess"));
                    if(s==1){
                        Toast.makeText(MainActivity.this, lovesmily+"Sucessfully Registered", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(MainActivity.this, sadsmily+"Something went wrong try again", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("gid", gid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Switches between the two layouts: true shows profile, social and suggest and hides SignIn
     * and the steps; false reverses this. The divider line is hidden in both states.
     */
    private  void updateUi(boolean isLogin){


        if (isLogin){
            prof_section.setVisibility(View.VISIBLE);
            SignIn.setVisibility(View.GONE);

            steps.setVisibility(View.GONE);
            social.setVisibility(View.VISIBLE);
            profilecard.setVisibility(View.VISIBLE);
            socialtext.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            suggest.setVisibility(View.VISIBLE);


        }
        else{
            prof_section.setVisibility(View.INVISIBLE);
            SignIn.setVisibility(View.VISIBLE);
            suggest.setVisibility(View.GONE);
            social.setVisibility(View.GONE);
            profilecard.setVisibility(View.INVISIBLE);
            line.setVisibility(View.GONE);
            steps.setVisibility(View.VISIBLE);
            socialtext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled. The returned intent is parsed into a
        // GoogleSignInResult and passed to handleresult, which is reached only this way.
        if (requestCode==REQ_CODE){
            GoogleSignInResult result=Auth.GoogleSignInApi.getSignInResultFromIntent(data);
           handleresult(result);
        }

    }
}
