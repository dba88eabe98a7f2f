/*
 * Sends one image file to upload_image and reports through UploadListener. Api's executor delivers
 * the callbacks on the main looper, so listeners may update views. The listener hears onSuccess
 * only for a 2xx reply with a body whose status is "1". Every other case reaches onError with a
 * message that is never null.
 */
package com.elnenia.crmapp.Service;

import com.elnenia.crmapp.Model.ImageUploadModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads one image file as a multipart part named after the field ("profile_image" or
 * "upi_image"). The listener hears back on the main thread.
 */
public class ImageUploadService {

    public interface UploadListener {
        void onSuccess(ImageUploadModel response);

        void onError(String error);
    }

    public static void upload(String fieldName, File file, UploadListener listener) {
        // The media type is always image/jpeg. This matches the .jpg files that ImageFileUtils
        // writes.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The part name is fieldName, which tells the server which image this is. The upload file
        // name is the local cache name.
        MultipartBody.Part part = MultipartBody.Part.createFormData(fieldName, file.getName(), body);
        Api.getClient().uploadImage(part).enqueue(new Callback<ImageUploadModel>() {
            @Override
            public void onResponse(Call<ImageUploadModel> call, Response<ImageUploadModel> response) {
                ImageUploadModel model = response.body();
                // All three must hold. An HTTP success carrying status "0" still goes to onError.
                if (response.isSuccessful() && model != null && "1".equals(model.getStatus())) {
                    listener.onSuccess(model);
                } else {
                    // Uses the server's message when there is one, otherwise a fixed fallback.
                    listener.onError(model != null && model.getMessage() != null ? model.getMessage() : "Upload failed");
                }
            }

            @Override
            public void onFailure(Call<ImageUploadModel> call, Throwable t) {
                // Exceptions can have a null message, so the fallback keeps onError's argument
                // non-null.
                listener.onError(t.getMessage() != null ? t.getMessage() : "Upload failed");
            }
        });
    }
}
