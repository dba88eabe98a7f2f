/*
 * Retrofit description of the server calls. Each method is a POST to a path relative to the base
 * address that Api.getClient sets. Every call except uploadImage is form-encoded. Replies are
 * parsed by Gson into CommonModel or one of its subclasses, and callers check for status "1"
 * themselves.
 */
package com.elnenia.crmapp.Service;

import com.elnenia.crmapp.Model.CommonModel;
import com.elnenia.crmapp.Model.ImageUploadModel;
import com.elnenia.crmapp.Model.Transaction_Response;
import com.elnenia.crmapp.Model.UpdateAccountModel;
import com.elnenia.crmapp.Model.UpdateProfileModel;
import com.elnenia.crmapp.Model.WithDraw_Response;
import com.elnenia.crmapp.Model.getprofileModel;
import com.elnenia.crmapp.Model.updateBankAccountModel;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server's calls. Each form field that is null is left out of the request.
 */
public interface ApiInterface {

    /**
     * On success the reply's user_id is what the login screen stores as the signed-in user.
     */
    @FormUrlEncoded
    @POST("login")
    Call<CommonModel> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Most calls identify the user by the stored user_id string.
     */
    @FormUrlEncoded
    @POST("get_profile")
    Call<getprofileModel> getprofile(@Field("user_id") String userId);

    /**
     * Redeems a code for the user. The home screen test redeems "REWARD50" and then expects total
     * redeems of 50 and one transaction.
     */
    @FormUrlEncoded
    @POST("add_transaction")
    Call<CommonModel> addTransaction(@Field("user_id") String userId, @Field("code") String code);

    /**
     * The entries in master_list feed TransactionAdapter.
     */
    @FormUrlEncoded
    @POST("transaction_list")
    Call<Transaction_Response> get_Transaction_List(@Field("user_id") String userId);

    /**
     * Amount, transfer fee and name are sent as separate strings, with no arithmetic in the
     * client.
     */
    @FormUrlEncoded
    @POST("withdraw_request")
    Call<WithDraw_Response> call_withdraw_request(@Field("user_id") String userId, @Field("amount") String amount,
                                                  @Field("transfer_fee") String transferFee, @Field("name") String name);

    @FormUrlEncoded
    @POST("change_password")
    Call<CommonModel> changePassword(@Field("user_id") String userId, @Field("current_password") String currentPassword,
                                     @Field("new_password") String newPassword);

    /**
     * Sends the image as a string field, not as file bytes. The bytes travel only through
     * uploadImage.
     */
    @FormUrlEncoded
    @POST("update_upi_image")
    Call<UpdateAccountModel> updateUpiImage(@Field("user_id") String userId, @Field("upi_image") String upiImage);

    @FormUrlEncoded
    @POST("update_bank_account")
    Call<updateBankAccountModel> UpdateBankAccount(@Field("user_id") String userId, @Field("bank_name") String bankName,
                                                   @Field("acc_number") String accNumber, @Field("ifsc_code") String ifscCode);

    /**
     * Passing null for any of the eight fields leaves it out of the form, so a caller can send
     * just the fields it has.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<UpdateProfileModel> updateProfile(@Field("user_id") String userId, @Field("email") String email,
                                           @Field("image") String image, @Field("name") String name,
                                           @Field("gender") String gender, @Field("employee_code") String employeeCode,
                                           @Field("address") String address, @Field("language") String language);

    /**
     * The part's name says which image it is: "profile_image" or "upi_image".
     */
    @Multipart
    @POST("upload_image")
    Call<ImageUploadModel> uploadImage(@Part MultipartBody.Part image);
}
