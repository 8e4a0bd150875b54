// Stand-in for Google Play services: the connection result that a failed connection reports.
package com.google.android.gms.common;

public class ConnectionResult {
}
