// Stand-in for Google Play services sign-in: the signed-in account that Auth builds from the
// result Intent.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName, email, id;
    private final Uri photoUrl;

    public GoogleSignInAccount(String displayName, String email, String id, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
