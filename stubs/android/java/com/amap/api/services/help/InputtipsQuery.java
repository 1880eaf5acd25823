// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
}
