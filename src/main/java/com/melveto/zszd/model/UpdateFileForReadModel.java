/*
 * Holds the request data for marking a file read. Token starts as an empty string rather than
 * null, and the ids and Type start at 0.
 */
package com.melveto.zszd.model;

public class UpdateFileForReadModel {
    public String Token;
    public int UserId;
    public int FileId;
    public int DeviceId;
    public int Type;
    public UpdateFileForReadModel(){
        this.Token = "";
    }
}
