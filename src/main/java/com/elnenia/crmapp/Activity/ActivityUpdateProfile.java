/*
 * Loads the signed-in user's profile, bank details and UPI image from the server and lets the user
 * edit and resend them, upload new images, change the password or log out. onCreate runs init,
 * which wires the views and listeners and then posts getprofile to fill the fields and cached
 * values. Image picks go from imageSelect to the camera or gallery, then to onActivityResult, then
 * to uploadFile or uploadUpiImage. Those store the server file name in file_name_profile or
 * upi_image, and UpdateProfile or updateAccount later send it. Forced password mode comes from an
 * intent extra, a stored preference or the profile response, and it hides the back and exit
 * controls until changePassword succeeds.
 */
package com.elnenia.crmapp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elnenia.crmapp.BasicActivity.ActivityLoginScreen;
import com.elnenia.crmapp.Model.CommonModel;
import com.elnenia.crmapp.Model.ImageUploadModel;
import com.elnenia.crmapp.Model.UpdateAccountModel;
import com.elnenia.crmapp.Model.UpdateProfileModel;
import com.elnenia.crmapp.Model.getprofileModel;
import com.elnenia.crmapp.Model.updateBankAccountModel;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.GlobalMethods;
import com.elnenia.crmapp.Service.ImageFileUtils;
import com.elnenia.crmapp.Service.ImageUploadService;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.UiSafety;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUpdateProfile extends AppCompatActivity {

    /**
     * Intent extra key. A true value opens the screen in forced password mode, which init also
     * switches on when the stored preference is "1".
     */
    public static final String EXTRA_FORCE_PASSWORD_CHANGE = "force_password_change";

    public ImageView uploaded_image;
    /**
     * Absolute path of the last prepared image file. The upload methods read it only when
     * finalFile is null.
     */
    String path;
    /**
     * Tells which image the picker result is for: 1 means the profile image and 2 means the UPI
     * image. Any other value, including the initial 0, makes onActivityResult ignore the result.
     * It is static, so every instance in the process shares it.
     */
    public static int type = 0;
    public Dialog dialogbox;
    public Button btn_cancel_dialog;
    public TextView txt_gallery, txt_take_photo;
    public EditText bank_acc, bank_name, bank_ifsc, first_name, email, address, gender;
    public CircleImageView profile_image_show;
    public ImageView img_add, exit, img_back;
    public AppCompatButton updateBankDetails, updateProfile, upddateUpiImage, changePasswordBtn;
    public EditText currentPassword, newPassword, confirmPassword;
    public TextView forcePasswordBanner;
    public View changePasswordSection;
    /**
     * While true, the back key and the back arrow show a toast instead of leaving. Only a
     * successful changePassword sets it back to false.
     */
    public boolean forcePasswordChange;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Server-side profile image name that UpdateProfile sends. It starts empty, and getprofile or
     * a successful uploadFile replaces it.
     */
    public String file_name_profile = "";
    String file_name = "";
    /**
     * Image file most recently prepared in onActivityResult. The upload methods prefer it over
     * path.
     */
    File finalFile;
    /**
     * upi_image is the name updateAccount sends. The three bank values are cached from the
     * profile, and updateBankAccount only logs them while sending the text fields instead.
     */
    public String upi_image, bankName, bankAccNum, bankIFSC;
    /**
     * Read from preferences in init, with "" when nothing is stored, and passed to every server
     * call on this screen.
     */
    String USER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        UiSafety.hideActionBar(this);
        // Must be set before init, because init reads preferences and builds toasts with this
        // context.
        context = this;
        init();
    }

    /**
     * Finds every view before anything else, because applyForcePasswordChangeMode and the
     * listeners use these fields. It then computes forced mode, attaches the click handlers,
     * applies the mode and schedules the profile load.
     */
    public void init() {
        USER_ID = PrefConnect.readString(context, PrefConnect.USER_ID, "");
        Log.e("USER_ID", USER_ID);
        first_name = findViewById(R.id.first_name);
        email = findViewById(R.id.email_id);
        address = findViewById(R.id.address);
        uploaded_image = findViewById(R.id.uploaded_image);
        exit = findViewById(R.id.exit);
        bank_acc = findViewById(R.id.enter_Account);
        bank_name = findViewById(R.id.enter_bankname);
        bank_ifsc = findViewById(R.id.enter_Ifsc_code);
        updateBankDetails = findViewById(R.id.update_bank);
        updateProfile = findViewById(R.id.update_profile);
        upddateUpiImage = findViewById(R.id.update_upi_image);
        changePasswordBtn = findViewById(R.id.change_password);
        currentPassword = findViewById(R.id.current_password);
        newPassword = findViewById(R.id.new_password);
        confirmPassword = findViewById(R.id.confirm_password);
        img_add = findViewById(R.id.img_add);
        gender = findViewById(R.id.gender);
        profile_image_show = findViewById(R.id.profile_image_show);
        img_back = findViewById(R.id.img_back);
        forcePasswordBanner = findViewById(R.id.force_password_banner);
        changePasswordSection = findViewById(R.id.change_password_section);

        // Forced mode is on if either source says so. Any stored value other than "1", including
        // the default "0", counts as off here.
        forcePasswordChange = getIntent().getBooleanExtra(EXTRA_FORCE_PASSWORD_CHANGE, false)
                || "1".equals(PrefConnect.readString(context, PrefConnect.FORCE_PASSWORD_CHANGE, "0"));

        img_back.setOnClickListener(view -> {
            if (forcePasswordChange) {
                showCustomToast(context, getString(R.string.force_password_change_required));
            } else {
                finish();
            }
        });

        // type is assigned after imageSelect returns. imageSelect only shows the dialog, so the
        // value is already set by the time the user's pick reaches onActivityResult.
        profile_image_show.setOnClickListener(view -> {
            imageSelect();
            type = 1;
        });

        img_add.setOnClickListener(view -> {
            imageSelect();
            type = 2;
        });

        // Blanks the stored user id and clears preferences. It then opens the login screen with
        // NEW_TASK and CLEAR_TASK, which drops this task's back stack so back cannot return here.
        exit.setOnClickListener(view -> {
            PrefConnect.writeString(context, PrefConnect.USER_ID, "");
            PrefConnect.clearAllPrefs(context);
            Intent intent = new Intent(context, ActivityLoginScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        updateProfile.setOnClickListener(view -> {
            if (validation()) {
                UpdateProfile(USER_ID);
            }
        });

        // Sends whatever upi_image holds right now, without a new pick. Before the profile has
        // loaded that is null.
        upddateUpiImage.setOnClickListener(view -> updateAccount(USER_ID));
        updateBankDetails.setOnClickListener(view -> updateBankAccount(USER_ID));
        changePasswordBtn.setOnClickListener(view -> {
            if (validatePasswordChange()) {
                changePassword(USER_ID);
            }
        });

        // Applied before the profile arrives. getprofile may switch the mode on again if the
        // server flags it.
        applyForcePasswordChangeMode();

        // Load the profile once the content view has been laid out.
        findViewById(android.R.id.content).post(() -> getprofile(USER_ID));


    }

    /**
     * Only turns the mode on: it shows the banner, hides the back arrow and logout, and focuses
     * the current-password field. Nothing here turns it off, so the views stay hidden for the rest
     * of this activity. The null checks cover a layout without these ids.
     */
    private void applyForcePasswordChangeMode() {
        if (!forcePasswordChange) {
            return;
        }

        if (forcePasswordBanner != null) {
            forcePasswordBanner.setVisibility(View.VISIBLE);
        }

        if (img_back != null) {
            img_back.setVisibility(View.GONE);
        }

        if (exit != null) {
            exit.setVisibility(View.GONE);
        }

        if (changePasswordSection != null && currentPassword != null) {
            // The focus request is posted so it runs after the pending layout pass instead of
            // during init.
            changePasswordSection.post(() -> {
                if (currentPassword != null) {
                    currentPassword.requestFocus();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // In forced mode the system back key is swallowed, the same way as the on-screen back
        // arrow.
        if (forcePasswordChange) {
            showCustomToast(context, getString(R.string.force_password_change_required));
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs four checks in order, and the first failure shows its message and returns false. All
     * values are trimmed, so surrounding spaces are ignored. For example, current "abc", new
     * "abcd" and confirm "abcd" pass. A new password of "abc" fails the length rule, because 3 <
     * 4. A new password of "abc" when current is "abc" would already have failed on length.
     */
    private boolean validatePasswordChange() {
        String current = currentPassword.getText().toString().trim();
        String newPwd = newPassword.getText().toString().trim();
        String confirmPwd = confirmPassword.getText().toString().trim();

        if (current.isEmpty()) {
            showCustomToast(context, "Please enter current password");
            return false;
        }
        if (newPwd.length() < 4) {
            showCustomToast(context, "New password must be at least 4 characters");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            showCustomToast(context, "New password and confirm password do not match");
            return false;
        }
        if (current.equals(newPwd)) {
            showCustomToast(context, "New password must be different from current password");
            return false;
        }
        return true;
    }

    /**
     * Re-reads and trims the same fields that validatePasswordChange checked and sends them with
     * the user id. The dialog is dismissed on every response and on failure.
     */
    private void changePassword(String userId) {
        if (!GlobalMethods.isNetworkAvailable(context)) {
            showCustomToast(context, "No Internet Connection");
            return;
        }

        progressDialog = ProgressDialog.show(this, "", "Updating password...", true);
        Api.getClient()
                .changePassword(userId,
                        currentPassword.getText().toString().trim(),
                        newPassword.getText().toString().trim())
                .enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        progressDialog.dismiss();
                        // The server message is shown for any parsed body. Only status "1" clears
                        // the fields and the stored force flag.
                        if (response.isSuccessful() && response.body() != null) {
                            CommonModel model = response.body();
                            showCustomToast(context, model.getMessage());
                            if ("1".equals(model.getStatus())) {
                                currentPassword.setText("");
                                newPassword.setText("");
                                confirmPassword.setText("");
                                // Clearing the stored flag keeps the next launch of this screen
                                // from starting in forced mode.
                                PrefConnect.writeString(context, PrefConnect.FORCE_PASSWORD_CHANGE, "0");
                                // In forced mode, success leaves for the home screen with
                                // CLEAR_TOP and finishes this one. Otherwise the user stays here
                                // with empty password fields.
                                if (forcePasswordChange) {
                                    forcePasswordChange = false;
                                    showCustomToast(context, "Password updated successfully");
                                    Intent intent = new Intent(context, ActivityHomeScreen.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            showCustomToast(context, "Unable to change password");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        progressDialog.dismiss();
                        showCustomToast(context, t.getMessage());
                    }
                });
    }


    /**
     * Does nothing when offline or already finishing. On a status "1" body with account details,
     * it fills every field, showing null values as empty text. It also caches the image names and
     * bank values for the later update calls.
     */
    private void getprofile(String userId) {
        if (!GlobalMethods.isNetworkAvailable(context)) {
            GlobalMethods.Toast(context, "No Internet Connection");
            return;
        }
        if (isFinishing()) {
            return;
        }
        Api.getClient().getprofile(userId).enqueue(new Callback<getprofileModel>() {
            @Override
            public void onResponse(Call<getprofileModel> call, Response<getprofileModel> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    showCustomToast(context, "Unable to load profile");
                    return;
                }
                // A successful HTTP reply can still carry a non-"1" status or no details. In that
                // case the server message is shown, or a default text if it is null.
                if (!"1".equals(response.body().getStatus()) || response.body().getAccountDetails() == null) {
                    showCustomToast(context, response.body().getMessage() != null
                            ? response.body().getMessage() : "Unable to load profile");
                    return;
                }

                getprofileModel.AccountDetails details = response.body().getAccountDetails();
                // Seeding this with the stored name makes UpdateProfile resend the existing image
                // when no new one was uploaded.
                file_name_profile = details.getImage();
                first_name.setText(details.getName() != null ? details.getName() : "");
                email.setText(details.getEmail() != null ? details.getEmail() : "");
                address.setText(details.getAddress() != null ? details.getAddress() : "");
                gender.setText(details.getGender() != null ? details.getGender() : "");
                // Kept for updateAccount(), which sends whatever name is current: loaded here or
                // replaced by uploadUpiImage().
                upi_image = details.getUpiImage();
                bank_acc.setText(details.getAcc_number() != null ? details.getAcc_number() : "");
                bank_name.setText(details.getBank_name() != null ? details.getBank_name() : "");
                bank_ifsc.setText(details.getIfsc_code() != null ? details.getIfsc_code() : "");
                // These keep the raw values, which may be null, unlike the text fields filled just
                // above.
                bankName = details.getBank_name();
                bankAccNum = details.getAcc_number();
                bankIFSC = details.getIfsc_code();

                // The server can switch forced mode on and persist it. This path never switches it
                // off.
                if ("1".equals(details.getForcePasswordChange())) {
                    forcePasswordChange = true;
                    PrefConnect.writeString(context, PrefConnect.FORCE_PASSWORD_CHANGE, "1");
                    applyForcePasswordChangeMode();
                }

                // Passes the relative URL, the bare file name and the full URL for each image, and
                // GlobalMethods chooses what to load.
                GlobalMethods.loadProfileImage(context, profile_image_show,
                        details.getProfileImageUrl(), details.getImage(), details.getProfileImageFullUrl());
                GlobalMethods.loadUpiImage(context, uploaded_image,
                        details.getUpiImageUrl(), details.getUpiImage(), details.getUpiImageFullUrl());
            }

            @Override
            public void onFailure(Call<getprofileModel> call, Throwable t) {
                showCustomToast(context, t.getMessage() != null ? t.getMessage() : "Unable to load profile");
            }
        });

    }

    /**
     * Sends only the user id and upi_image. On status "1" it shows the message and closes the
     * screen. Any other status shows the message and stays open. An unsuccessful HTTP reply only
     * dismisses the dialog.
     */
    private void updateAccount(String userId) {
        if (GlobalMethods.isNetworkAvailable(context)) {
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);
            Api.getClient().updateUpiImage(userId, upi_image).enqueue(new Callback<UpdateAccountModel>() {
                @Override
                public void onResponse(Call<UpdateAccountModel> call, Response<UpdateAccountModel> response) {
                    Log.e("success response", new Gson().toJson(response.body()));
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("1")) {
                            GlobalMethods.Toast(context, response.body().getMessage());
                            finish();
                        } else {
                            GlobalMethods.Toast(context, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateAccountModel> call, Throwable t) {
                    progressDialog.dismiss();
                    GlobalMethods.Toast(context, t.getMessage());
                    Log.e("failure res", String.valueOf(t.getMessage()));
                }
            });

        } else {
            GlobalMethods.Toast(context, "No Internet Connection");
        }
    }

    /**
     * Sends the current text of the three bank fields, not the cached values logged above. Success
     * on status "1" closes the screen.
     */
    private void updateBankAccount(String userId) {
        if (GlobalMethods.isNetworkAvailable(context)) {
            Log.e("bankName", String.valueOf(bankName));
            Log.e("bankAccNum", String.valueOf(bankAccNum));
            Log.e("bankIFSC", String.valueOf(bankIFSC));
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);
            Api.getClient().UpdateBankAccount
                    (userId, bank_name.getText().toString(), bank_acc.getText().toString(),
                            bank_ifsc.getText().toString()).enqueue(new Callback<updateBankAccountModel>() {
                @Override
                public void onResponse(Call<updateBankAccountModel> call, Response<updateBankAccountModel> response) {
                    Log.e("success response", new Gson().toJson(response.body()));
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("1")) {
                            showCustomToast(context, response.body().getMessage());
                            finish();
                        } else {
                            showCustomToast(context, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<updateBankAccountModel> call, Throwable t) {
                    progressDialog.dismiss();
                    showCustomToast(context, t.getMessage());
                    Log.e("failure res", String.valueOf(t.getMessage()));
                }
            });

        } else {
            showCustomToast(context, "No Internet Connection");
        }
    }


    /**
     * Builds a fresh dialog on every call. With setCancelable(false), neither the back key nor an
     * outside tap closes it, so only Cancel, Gallery or Take Photo does.
     */
    private void imageSelect() {
        dialogbox = new Dialog(this);
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbox.setContentView(R.layout.dialog_photo);
        dialogbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogbox.show();
        dialogbox.setCancelable(false);

        txt_gallery = dialogbox.findViewById(R.id.txt_gallery);
        txt_take_photo = dialogbox.findViewById(R.id.txt_take_photo);

        btn_cancel_dialog = dialogbox.findViewById(R.id.btn_cancel_dialog);
        btn_cancel_dialog.setOnClickListener(view -> dialogbox.dismiss());

        txt_gallery.setOnClickListener(view -> {
            dialogbox.dismiss();
            galleryIntent();
        });

        txt_take_photo.setOnClickListener(view -> {
            dialogbox.dismiss();
            cameraIntent();
        });
    }

    /**
     * Request code 0 marks a camera result in onActivityResult. With no output location given, the
     * camera returns a small bitmap in the "data" extra.
     */
    private void cameraIntent() {
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camIntent, 0);

    }


    /**
     * Request code 1 marks a gallery result, and its data carries the picked content URI.
     */
    private void galleryIntent() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 1);
    }


    /**
     * Dispatches on the request code and then on type, and ignores any result that is not
     * RESULT_OK. For example, a gallery pick (1) for the UPI image (2) previews the URI, resolves
     * it to a file and calls uploadUpiImage. The preview is set before the file check, so an
     * unreadable pick still shows on screen but is not uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (type == 1) {
                    // The camera thumbnail is written to a cache file so it can be uploaded like a
                    // gallery file.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    profile_image_show.setImageBitmap(bitmap);
                    finalFile = ImageFileUtils.bitmapToCacheFile(context, bitmap);
                    if (!ImageFileUtils.isValidUploadFile(finalFile)) {
                        showCustomToast(context, "Unable to read selected image");
                        return;
                    }
                    file_name = finalFile.getName();
                    path = finalFile.getAbsolutePath();
                    uploadFile();
                } else if (type == 2) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    uploaded_image.setImageBitmap(bitmap);
                    finalFile = ImageFileUtils.bitmapToCacheFile(context, bitmap);
                    if (!ImageFileUtils.isValidUploadFile(finalFile)) {
                        showCustomToast(context, "Unable to read selected image");
                        return;
                    }
                    file_name = finalFile.getName();
                    path = finalFile.getAbsolutePath();
                    uploadUpiImage();
                }

            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (type == 1) {
                    Uri imageUri = data.getData();
                    profile_image_show.setImageURI(imageUri);
                    finalFile = ImageFileUtils.resolveUploadFile(context, imageUri);
                    if (!ImageFileUtils.isValidUploadFile(finalFile)) {
                        showCustomToast(context, "Unable to read selected image");
                        return;
                    }
                    file_name = finalFile.getName();
                    path = finalFile.getAbsolutePath();
                    uploadFile();
                } else if (type == 2) {
                    Uri imageUri = data.getData();
                    uploaded_image.setImageURI(imageUri);
                    finalFile = ImageFileUtils.resolveUploadFile(context, imageUri);
                    if (!ImageFileUtils.isValidUploadFile(finalFile)) {
                        showCustomToast(context, "Unable to read selected image");
                        return;
                    }
                    file_name = finalFile.getName();
                    path = finalFile.getAbsolutePath();
                    uploadUpiImage();
                }
            }
        }
    }

    /**
     * Falls back to path when finalFile is null and checks the file again before uploading.
     * Success only records the new name and shows the server image. The profile itself is saved
     * later, when Update Profile sends file_name_profile.
     */
    private void uploadFile() {
        progressDialog = ProgressDialog.show(this, "", "Uploading...", true);
        progressDialog.setCancelable(false);

        File fileToUpload = (finalFile != null) ? finalFile : new File(path);
        if (!ImageFileUtils.isValidUploadFile(fileToUpload)) {
            progressDialog.dismiss();
            showCustomToast(context, "Unable to read selected image");
            return;
        }
        this.finalFile = fileToUpload;

        ImageUploadService.upload("profile_image", fileToUpload, new ImageUploadService.UploadListener() {
            @Override
            public void onSuccess(ImageUploadModel response) {
                Log.e("success response", new Gson().toJson(response));
                progressDialog.dismiss();
                // This name replaces the one loaded by getprofile, so the next UpdateProfile call
                // points at the new image.
                file_name_profile = response.getFileName();
                Glide.with(context).load(response.getFileUrl()).into(profile_image_show);
            }

            @Override
            public void onError(String error) {
                Log.e("error response", error);
                progressDialog.dismiss();
                showCustomToast(context, error);
            }
        });
    }

    /**
     * Works like uploadFile but targets the UPI image. The returned name lands in upi_image, which
     * updateAccount sends when the user presses its button.
     */
    private void uploadUpiImage() {
        progressDialog = ProgressDialog.show(this, "", "Uploading...", true);
        progressDialog.setCancelable(false);

        File fileToUpload = (finalFile != null) ? finalFile : new File(path);
        if (!ImageFileUtils.isValidUploadFile(fileToUpload)) {
            progressDialog.dismiss();
            showCustomToast(context, "Unable to read selected image");
            return;
        }
        this.finalFile = fileToUpload;

        ImageUploadService.upload("upi_image", fileToUpload, new ImageUploadService.UploadListener() {
            @Override
            public void onSuccess(ImageUploadModel response) {
                Log.e("success response", new Gson().toJson(response));
                progressDialog.dismiss();
                upi_image = response.getFileName();
                Glide.with(context).load(response.getFileUrl()).into(uploaded_image);
            }

            @Override
            public void onError(String error) {
                Log.e("error response", error);
                progressDialog.dismiss();
                showCustomToast(context, error);
            }
        });
    }

    /**
     * Queries the content resolver for the URI. A null cursor returns the URI's own path.
     * Otherwise it reads the first row's DATA column, closes the cursor and returns that value.
     */
    public static String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into memory. It then inserts the bitmap into
     * MediaStore with a title of "IMG_" plus the current time, and parses the returned string as a
     * URI.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }


    /**
     * Checks emptiness only, without trimming, so a field holding just spaces passes. The first
     * empty field, in the order name, email, address, gender, decides the message.
     */
    public boolean validation() {
        if (first_name.getText().toString().isEmpty()) {
            showCustomToast(context, "Enter Name First");
            return false;
        } else if (email.getText().toString().isEmpty()) {
            showCustomToast(context, "Enter email ID");
            return false;
        } else if (address.getText().toString().isEmpty()) {
            showCustomToast(context, "Enter the Address");
            return false;
        } else if (gender.getText().toString().isEmpty()) {
            showCustomToast(context, "Enter Id Number");
            return false;
        }

        return true;
    }

    /**
     * Sends the edited text fields together with file_name_profile, a fixed empty argument and
     * "en". On status "1" it shows the message and closes the screen. Other statuses show the
     * message only.
     */
    private void UpdateProfile(String userId) {
        if (GlobalMethods.isNetworkAvailable(context)) {
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);
            Api.getClient().updateProfile(
                    userId,
                    email.getText().toString(),
                    file_name_profile,
                    first_name.getText().toString(),
                    gender.getText().toString(),
                    "",
                    address.getText().toString(),
                    "en"
            ).enqueue(new Callback<UpdateProfileModel>() {
                @Override
                public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                    Log.e("update profile", new Gson().toJson(response.body()));
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("1")) {
                            showCustomToast(context, response.body().getMessage());
                            finish();
                        } else {
                            showCustomToast(context, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                    progressDialog.dismiss();
                    showCustomToast(context, t.getMessage());
                    Log.e("failure res", String.valueOf(t.getMessage()));
                }
            });

        } else {
            showCustomToast(context, "No Internet Connection");
        }
    }


    /**
     * Skips the toast once the activity is finishing, so callbacks that arrive after finish show
     * nothing. A null message becomes a generic text.
     */
    public void showCustomToast(Context ctx, String toastMessage) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(ctx, toastMessage != null ? toastMessage : "Something went wrong", Toast.LENGTH_LONG).show();
    }
}
