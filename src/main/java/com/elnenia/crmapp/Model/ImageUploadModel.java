package com.elnenia.crmapp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to an image upload: the stored file's name and the address that serves it.
 */
public class ImageUploadModel extends CommonModel {

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("file_url")
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
