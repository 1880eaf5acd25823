/*
 * Holds the request for uploading a voice clip. SerialNumber, VoiceTime, Command and IdentityID
 * start as empty strings, Token stays null, and Language and AppId are set the same way as in the
 * other request models.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class VoiceUploadModel {
    public String SerialNumber;
    public int Long; // 音频时长
    public String VoiceTime;
    public String Command;
    public String IdentityID;
    public int UserId;
    public int ChatType;
    public int ContentType;
    public String Token;
    public String Language;
    public String AppId;

    public VoiceUploadModel() {
        SerialNumber = "";
        VoiceTime = "";
        Command = "";
        IdentityID = "";
        Language = AppKit.GetLanguage();
        AppId = "152";
    }

    @Override
    public String toString() {
        // Lists every field except Command, whose value is replaced by a fixed literal so the
        // string's length never depends on Command. Token is printed as it is.
        return "VoiceUploadModel{" +
                "SerialNumber='" + SerialNumber + '\'' +
                ", Long=" + Long +
                ", VoiceTime='" + VoiceTime + '\'' +
                ", Command='" + "太长不给你看" + '\'' +
                ", IdentityID='" + IdentityID + '\'' +
                ", UserId=" + UserId +
                ", ChatType=" + ChatType +
                ", ContentType=" + ContentType +
                ", Token='" + Token + '\'' +
                ", Language='" + Language + '\'' +
                ", AppId='" + AppId + '\'' +
                '}';
    }
}
