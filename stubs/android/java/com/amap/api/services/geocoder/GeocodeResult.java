// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls (the app only implements the callback that receives it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
