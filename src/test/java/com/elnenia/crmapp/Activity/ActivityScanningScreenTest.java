/*
 * Robolectric tests of the code scanning screen: redeeming a scanned QR code, behaviour with the
 * camera denied or no code, and tying the camera preview to pause and resume.
 * CodeScanner.FRAME_PROPERTY supplies an image file as the camera frame. It is cleared after each
 * test so that later tests do not scan it.
 */
package com.elnenia.crmapp.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.budiyev.android.codescanner.CodeScanner;
import com.elnenia.crmapp.ServerTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class ActivityScanningScreenTest extends ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noCameraFrame() {
        System.clearProperty(CodeScanner.FRAME_PROPERTY);
    }

    @Test
    public void aScannedCodeIsRedeemed() throws Exception {
        File frame = folder.newFile("frame.png");
        // Encodes "QR100" into a 200 by 200 PNG. The property below points the scanner at it, so
        // the screen's scan yields that text.
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode("QR100", BarcodeFormat.QR_CODE, 200, 200), "png", frame.toPath());
        System.setProperty(CodeScanner.FRAME_PROPERTY, frame.getPath());
        // The camera is granted before the screen opens, so no permission request interrupts the
        // scan.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        signInAs("1");

        ActivityScanningScreen screen = open(ActivityScanningScreen.class);
        await(() -> "QR100".equals(screen.redeemcode.getText().toString()));
        screen.submit_btn.performClick();
        // Submitting the code toasts the credited amount and returns to the home screen.
        awaitToast("₹100 added to your wallet");
        assertEquals(ActivityHomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCameraOrCodeItOnlyExplains() {
        // No camera grant here, so opening the screen requests CAMERA.
        ActivityScanningScreen screen = open(ActivityScanningScreen.class);
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // A denied result only shows the explanation toast.
        screen.onRequestPermissionsResult(101, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission is required to use the camera.", lastToast());

        // Submitting with an empty code field shows the prompt toast instead of sending a request.
        screen.submit_btn.performClick();
        assertEquals("Please scane code", lastToast());
    }

    @Test
    public void theCameraIsHeldOnlyWhileTheScreenIsInFront() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        // setup drives the screen through create, start and resume with the camera granted.
        ActivityController<ActivityScanningScreen> controller = Robolectric.buildActivity(ActivityScanningScreen.class).setup();
        CodeScanner scanner = controller.get().codeScanner;
        assertTrue(scanner.isPreviewActive());
        // Pausing stops the preview, and resuming starts it again.
        controller.pause();
        assertFalse(scanner.isPreviewActive());
        controller.resume();
        assertTrue(scanner.isPreviewActive());
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgainOnResume() {
        ActivityController<ActivityScanningScreen> controller = Robolectric.buildActivity(ActivityScanningScreen.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // The denial arrives while the screen is paused, as it does when the permission dialog
        // covers it.
        controller.pause();
        controller.get().onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.resume();
        // The same request object means resume did not ask for the camera again.
        assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
