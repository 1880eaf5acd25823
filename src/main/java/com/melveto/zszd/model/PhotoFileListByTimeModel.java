/*
 * One photo or file record with sender, content, read flag and location; all four coordinates are
 * Strings, raw (OLat/OLng) and plain (Lat/Lng). Every field is public and also has a plain getter
 * and setter, except Address, which has neither and starts empty.
 */
package com.melveto.zszd.model;

public class PhotoFileListByTimeModel {

    public int FileId;
    public String SerialNumber;
    public String FileUrl;
    public String Created; // 时间
    public int SourceType; // 说话的人 0：他人1：自己
    public int Type;
    public String Content;
    /**
     * The field is named Long but holds an int.
     */
    public int Long;
    public boolean IsRead;
    public String IdentityID;
    public String Avatar;
    public int UserId;
    public String Lat;
    public String Lng;
    public String OLat;
    public String OLng;
    /**
     * The only field here that starts with a non-null value.
     */
    public String Address = "";

    public int getFileId() {
        return FileId;
    }

    public void setFileId(int fileId) {
        FileId = fileId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns the int field named Long; no conversion to a long takes place.
     */
    public int getLong() {
        return Long;
    }

    public void setLong(int aLong) {
        Long = aLong;
    }

    /**
     * Boolean getter, named isIsRead after the field IsRead.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getIdentityID() {
        return IdentityID;
    }

    public void setIdentityID(String identityID) {
        IdentityID = identityID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getOLat() {
        return OLat;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; a bare OLat = OLat would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setOLat(String OLat) {
        this.OLat = OLat;
    }

    public String getOLng() {
        return OLng;
    }

    /**
     * As in setOLat, this. picks the field over the parameter of the same name.
     */
    public void setOLng(String OLng) {
        this.OLng = OLng;
    }
}
