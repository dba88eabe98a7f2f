/*
 * Drives the profile screen under Robolectric and checks the results twice: once on screen, and
 * once by reading the profile back from the in-memory ApiServer through Api.getClient().
 * openProfile stores a user id and waits for the loaded name, so every test starts from a filled
 * form. pickImage replays the photo dialog and returns a result as if the picker or camera had
 * answered. The tests cover field checks, saving bank and UPI details, the dialog's three buttons,
 * password change (normal and the forced mode set by an intent extra), and log out.
 */
package com.elnenia.crmapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.elnenia.crmapp.BasicActivity.ActivityLoginScreen;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.ServerTest;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.PrefConnect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

public class ActivityUpdateProfileTest extends ServerTest {

    /**
     * The folder is only used to name a file that is never created, so reading it is certain to
     * fail.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityUpdateProfile openProfile(String userId) {
        signInAs(userId);
        ActivityUpdateProfile profile = open(ActivityUpdateProfile.class);
        // The name field is filled only after get_profile has answered, so reading any field
        // before this point would see empty text.
        await(() -> profile.first_name.getText().length() > 0);
        return profile;
    }

    /** Taps the image, picks the dialog's choice, and hands back the result the host delivers. */
    private static void pickImage(ActivityUpdateProfile profile, View image, int choice, Intent result) {
        image.performClick();
        // The latest dialog is the one the click just opened; choice is the id of the option to
        // press, such as R.id.txt_gallery or R.id.txt_take_photo.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // getNextStartedActivity takes the intent that the option started, and receiveResult sends
        // it back with RESULT_OK and the given data under the request code Robolectric recorded
        // for it.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void editedProfileIsCheckedThenSaved() throws Exception {
        // Bank details are saved on the server before the screen opens, so the three checks below
        // show that loaded details prefill the form.
        Api.getClient().UpdateBankAccount("1", "State Bank", "12345678", "SBIN0001").execute();
        ActivityUpdateProfile profile = openProfile("1");
        assertEquals("Asha Rao", profile.first_name.getText().toString());
        assertEquals("12345678", profile.bank_acc.getText().toString());
        assertEquals("SBIN0001", profile.bank_ifsc.getText().toString());

        // Each pass clicks with only the earlier fields filled, so the expected message order is
        // email, address, then the field held in gender. For example, i=0 gives "Enter email ID"
        // and fills email with "value 0".
        String[] messages = {"Enter email ID", "Enter the Address", "Enter Id Number"};
        EditText[] fields = {profile.email, profile.address, profile.gender};
        for (int i = 0; i < fields.length; i++) {
            profile.updateProfile.performClick();
            assertEquals(messages[i], lastToast());
            fields[i].setText("value " + i);
        }
        // The other three fields are filled now, so the empty name is the only gap left.
        profile.first_name.setText("");
        profile.updateProfile.performClick();
        assertEquals("Enter Name First", lastToast());
        profile.first_name.setText("Asha R");
        profile.updateProfile.performClick();
        await(profile::isFinishing);
        // The email "value 0" from the first pass reaching the server shows that the whole form
        // was sent, not only the name.
        assertEquals("value 0", Api.getClient().getprofile("1").execute().body().getAccountDetails().getEmail());
    }

    @Test
    public void bankDetailsAreSaved() throws Exception {
        ActivityUpdateProfile profile = openProfile("1");
        profile.bank_name.setText("Union Bank");
        profile.bank_acc.setText("987654");
        profile.bank_ifsc.setText("UBIN0002");
        profile.updateBankDetails.performClick();
        await(profile::isFinishing);
        // The server overwrites all three bank fields from the form and rejects any empty one, so
        // a finished screen with the new IFSC means all three arrived.
        assertEquals("UBIN0002", Api.getClient().getprofile("1").execute().body().getAccountDetails().getIfsc_code());
    }

    @Test
    public void photoDialogOffersGalleryCameraAndCancel() {
        ActivityUpdateProfile profile = openProfile("1");
        profile.profile_image_show.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        // Both profile_image_show and img_add open the same dialog. Gallery starts ACTION_PICK,
        // and take photo starts ACTION_IMAGE_CAPTURE.
        assertEquals(Intent.ACTION_PICK, shadowOf(profile).getNextStartedActivity().getAction());
        profile.img_add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivity().getAction());
        profile.img_add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_dialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void capturedProfilePictureIsUploaded() {
        ActivityUpdateProfile profile = openProfile("1");
        // The 8x8 bitmap goes in the "data" extra, where a camera result carries its thumbnail.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pickImage(profile, profile.profile_image_show, R.id.txt_take_photo, new Intent().putExtra("data", photo));
        // The server names an upload after its form field plus a running count. The first upload
        // of a test under field profile_image therefore becomes "profile_image_1.jpg", which
        // proves both the field name and that the returned file_name was kept.
        await(() -> "profile_image_1.jpg".equals(profile.file_name_profile));
    }

    @Test
    public void pickedUpiImageIsUploadedAndSaved() throws Exception {
        ActivityUpdateProfile profile = openProfile("1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes from ImageIO give the screen an image it can actually decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://gallery/images/7");
        // Robolectric's content resolver answers the content Uri with these bytes.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        pickImage(profile, profile.img_add, R.id.txt_gallery, new Intent().setData(picked));
        // This is the first upload on this test's fresh server, so field upi_image gives count 1.
        await(() -> "upi_image_1.jpg".equals(profile.upi_image));
        // update_upi_image only accepts names the server has stored as uploads, so this save
        // depends on the upload awaited above.
        profile.upddateUpiImage.performClick();
        await(profile::isFinishing);
        assertEquals("upi_image_1.jpg", Api.getClient().getprofile("1").execute().body().getAccountDetails().getUpiImage());
    }

    @Test
    public void unreadablePickIsReported() {
        ActivityUpdateProfile profile = openProfile("1");
        Uri missing = Uri.fromFile(new File(folder.getRoot(), "missing.jpg"));
        pickImage(profile, profile.img_add, R.id.txt_gallery, new Intent().setData(missing));
        assertEquals("Unable to read selected image", lastToast());
    }

    @Test
    public void passwordChangeIsCheckedThenSentToTheServer() {
        ActivityUpdateProfile profile = openProfile("1");
        // Each row holds current, new and confirm passwords plus the expected toast, and the rows
        // run in order on the same screen. The first four messages do not appear in the server's
        // change_password, so the screen itself must catch them. "abc" fails at 3 characters
        // against a minimum of 4. The last two rows reach the server, and only the last one
        // changes the password.
        String[][] cases = {
                {"", "new1", "new1", "Please enter current password"},
                {"pass1234", "abc", "abc", "New password must be at least 4 characters"},
                {"pass1234", "new12", "new13", "New password and confirm password do not match"},
                {"pass1234", "pass1234", "pass1234", "New password must be different from current password"},
                {"wrong", "new12", "new12", "Current password is incorrect"},
                {"pass1234", "new12", "new12", "Password changed"}};
        for (String[] c : cases) {
            profile.currentPassword.setText(c[0]);
            profile.newPassword.setText(c[1]);
            profile.confirmPassword.setText(c[2]);
            profile.changePasswordBtn.performClick();
            awaitToast(c[3]);
        }
        // A successful change clears the new-password field.
        assertEquals("", profile.newPassword.getText().toString());
        assertEquals("0", PrefConnect.readString(context, PrefConnect.FORCE_PASSWORD_CHANGE, ""));
    }

    @Test
    public void forcedModeLocksTheScreenUntilThePasswordChanges() {
        signInAs("2");
        Intent forced = new Intent(context, ActivityUpdateProfile.class).putExtra(ActivityUpdateProfile.EXTRA_FORCE_PASSWORD_CHANGE, true);
        // The screen is built here rather than with open(), because open() takes no intent and the
        // force extra must be in the one that starts the screen.
        ActivityUpdateProfile profile = Robolectric.buildActivity(ActivityUpdateProfile.class, forced).setup().get();
        assertEquals(View.VISIBLE, profile.forcePasswordBanner.getVisibility());
        assertEquals(View.GONE, profile.exit.getVisibility());
        // In forced mode, Back shows a toast and leaves the screen open.
        profile.onBackPressed();
        assertEquals(context.getString(R.string.force_password_change_required), lastToast());
        assertFalse(profile.isFinishing());

        // The screen only finishes if the server accepts this change, so temp1234 must be user 2's
        // current password.
        profile.currentPassword.setText("temp1234");
        profile.newPassword.setText("mine5678");
        profile.confirmPassword.setText("mine5678");
        profile.changePasswordBtn.performClick();
        await(profile::isFinishing);
        assertEquals(ActivityHomeScreen.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsPreferencesAndOpensSignInAsANewTask() {
        ActivityUpdateProfile profile = openProfile("1");
        profile.exit.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityLoginScreen.class.getName(), next.getComponent().getClassName());
        // assertEquals on the flags means exactly these two flags are set, and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", PrefConnect.readString(context, PrefConnect.USER_ID, ""));
        assertTrue(profile.isFinishing());
    }
}
