/* Stand-in for Google Play services' GoogleApiClient: a plain token for a signed-in games connection, created by the GameHelper stand-in. No Google service is reached. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
