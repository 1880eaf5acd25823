/*
 * Serializable pair of a site name and a URL, both starting empty.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 网址
 */
public class URLModel implements Serializable {

    public String SiteName = ""; // 名称
    public String Url = "";
}
