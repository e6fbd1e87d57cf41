package com.valmerix.retrofit2;

import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.StatusMessage;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The multipart uploads, kept apart from NewApiInterface because their bodies are files rather
 * than form fields. Each takes the file part, then the apiKey and token parts.
 */
public interface UploadApiInterface {

    /**
     * Uploads an image for a forum post or class message; the reply's message is the image's link.
     */
    @Multipart
    @POST("addImage")
    Call<StatusMessage> uploadForumImage(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);

    /**
     * Uploads the user's profile picture.
     */
    @Multipart
    @POST("addProfileImage")
    Call<ImageList> uploadAttachment(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);
}
