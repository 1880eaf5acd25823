/*
 * Request to delete the files whose ids are listed in the FileIds string, with Language and AppId
 * preset.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class DeleteFileByIdsModel {


    /**
     * FileIds :
     * Language : zh-cs
     * AppId : 152
     * Token :
     */

    public String FileIds;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public String Token;

}
