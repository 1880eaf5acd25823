/*
 * Holds the request data for renaming a relation. UserId and DeviceId start at -1 rather than
 * Java's 0, and Language and AppId are filled at construction.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class UpdateRelationNameModel {
    public String Token;
    public int UserId;
    public int DeviceId;
    public String RelationName;
    public String Language;
    public String AppId;

    public UpdateRelationNameModel() {
        this.UserId = -1;
        this.DeviceId = -1;
        this.Language = AppKit.GetLanguage();
        this.AppId = "152";
    }
}
