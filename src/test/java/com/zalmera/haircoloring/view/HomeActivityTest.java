/*
 * Drives HomeActivity under Robolectric and checks what each of its entry points starts or shows.
 * These include the permission dialog after the splash wait, the pick-and-crop path into
 * HairColorActivity or EraseActivity, crop failure toasts, store links, feedback mail and the
 * double back press. Every test starts from a freshly set-up activity and its binding, acts by
 * clicking views or calling result callbacks directly, and then inspects started intents, dialogs,
 * toasts and the static BitmapStore and BlendAdapter fields. pickAndCrop is the shared path, and
 * the order of its steps matters: grant, click, answer the chooser, run a real UCropActivity on
 * the crop intent, return its result, then idle the main looper.
 */
package com.zalmera.haircoloring.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.adapter.BlendAdapter;
import app.common.BitmapStore;
import app.databinding2.HomeActivityBinding;

import com.app.editor.picker.ImagePicker;
import com.yalantis.ucrop.UCropActivity;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.mywork.MyWorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The pick path needs these three permissions; the tests grant them on the shadow application
     * and send them back in onRequestPermissionsResult, and the dialog test expects a request of
     * the same length.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The application gives the cache directories, the package manager shadow and the place where
     * started intents can be read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private HomeActivityBinding binding;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views are attached and
        // clicks reach their listeners.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tests read the binding field directly and cast it, so they can click the real
        // buttons instead of looking up view ids.
        binding = (HomeActivityBinding) home.binding;
    }

    /** A 40x30 picture, black (hair) over skin colour, written as a PNG file. */
    private Uri writePicture(File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(230, 200, 180));
        // A default Paint fills with opaque black, so rows 0 to 14 are black; the hair colour test
        // samples (5, 5) inside that band.
        new Canvas(picture).drawRect(0, 0, 40, 15, new Paint());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so decoded pixels stay exactly
            // Color.BLACK.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Clicks a picture button with permissions granted, answers the chooser (234) with the given
     * result, runs the crop screen (69) it starts and hands the crop's result back to home.
     */
    private void pickAndCrop(View button, Intent pickResult) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        button.performClick();
        ShadowActivity shadow = shadowOf(home);
        // The for-result queue gives the request code; 234 must be the chooser, or the rest of the
        // path would answer the wrong request.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(234, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The same start is also recorded in the plain started list; popping it here keeps
        // nextStarted() from later returning the chooser or crop intent instead of the screen
        // opened afterwards.
        shadow.getNextStartedActivity();
        // A null pickResult (the camera case) delivers RESULT_OK with no data, so home must fall
        // back to its camera file.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, pickResult);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        shadow.getNextStartedActivity();
        // Only create() runs, which is enough for the crop screen to read its input and set a
        // result, error code 96 included.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        // The crop screen's own result code and intent are passed on unchanged, so success and
        // failure take the same route into home.
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // Idling runs work that home posted while handling the crop result, so the assertions see
        // its finished effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // Pops the next started intent; if nothing was started this throws a NullPointerException
        // instead of failing an assertion.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void afterSplashPermissionDialogRequestsThePermissions() {
        // Three seconds of fake time must cover the splash wait, or no dialog would exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 123 is the request code the permission tests later pass to onRequestPermissionsResult.
        assertEquals(123, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
    }

    @Test
    public void hairColorButtonOpensHairColorWithTheCroppedPicture() throws Exception {
        pickAndCrop(binding.btnPhoto, new Intent().setData(writePicture(new File(app.getCacheDir(), "picked.png"))));
        assertEquals(HairColorActivity.class.getName(), nextStarted());
        // A width of 40 shows the crop kept the whole picture rather than trimming it.
        assertEquals(40, BitmapStore.currentBitmap.getWidth());
        assertEquals(Color.BLACK, BitmapStore.currentBitmap.getPixel(5, 5));
    }

    @Test
    public void blendAndGradientButtonsDetectHairAndOpenErase() throws Exception {
        // Running AsyncTask work inline on the calling thread lets hair detection finish inside
        // pickAndCrop before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A gallery picture, blend textures.
        pickAndCrop(binding.btnGallery, new Intent().setData(writePicture(new File(app.getCacheDir(), "picked.png"))));
        assertEquals(EraseActivity.class.getName(), nextStarted());
        assertTrue(BlendAdapter.useBlendThumbs);
        assertEquals(40, BitmapStore.lastEraserBitmap.getWidth());
        assertEquals(View.INVISIBLE, binding.contentLayout.getVisibility());
        // A camera shot (no result intent: the camera wrote its file), gradients.
        BitmapStore.lastEraserBitmap = null;
        // The camera is not run, so the picture is written where the camera would write it, the
        // same file ImagePicker.cameraImageUri points to in the permission test.
        writePicture(new File(app.getExternalCacheDir(), "tempImage"));
        pickAndCrop(binding.btnCamera, null);
        assertEquals(EraseActivity.class.getName(), nextStarted());
        assertFalse(BlendAdapter.useBlendThumbs);
        assertNotNull(BitmapStore.lastEraserBitmap);
    }

    @Test
    public void cropFailuresShowToasts() {
        // An unreadable picture: the crop screen answers 96 with its error.
        pickAndCrop(binding.btnPhoto, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "missing.png"))));
        // The toast must carry the failing file name, and no next screen may start.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.png"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // A crop result without its output URI, and one whose output can't be read.
        home.onActivityResult(69, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());
        home.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri",
                Uri.fromFile(new File(app.getCacheDir(), "missing.png"))));
        assertEquals("Please fetch another image!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickWithoutPermissionsAsksAndResumesOnGrant() {
        // No permissions are granted in this test, so the click must show the explanation dialog
        // rather than a chooser.
        binding.btnPhoto.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Denied: no chooser and no second dialog.
        ShadowDialog.getLatestDialog().dismiss();
        home.onRequestPermissionsResult(123, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Granted: the pending pick opens the chooser, the camera writing to the temp file.
        shadowOf(app).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(123, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(234, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // The camera target is the external cache file named tempImage, which the blend test
        // writes its picture into.
        assertEquals(Uri.fromFile(new File(app.getExternalCacheDir(), "tempImage")), ImagePicker.cameraImageUri);
    }

    @Test
    public void myWorkButtonOpensMyWork() {
        binding.btnMyWork.performClick();
        assertEquals(MyWorkActivity.class.getName(), nextStarted());
    }

    @Test
    public void storeLinksOpenTheStoreAppElseTheWebPage() {
        // With activity checks on, starting an intent that nothing resolves throws, so each button
        // must fall back to the web URL.
        shadowOf(app).checkActivities(true);
        View[] buttons = {binding.btnEyeColor, binding.btnBackground, binding.btnCartoon, binding.btnBokeh};
        String[] ids = {"eyecolorchanger", "backgroundchanger", "cartooneffect", "bokeheffect"};
        for (int i = 0; i < buttons.length; i++) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example." + ids[i]));
            // Only the web intent gets a resolver here, so the clicks are expected to open the web
            // page.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, resolveInfo("browser"));
            buttons[i].performClick();
            assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        }
        // Once a resolver for the market intent exists, the same bokeh button must open the store
        // URI instead of the web page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.bokeheffect"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("store"));
        binding.btnBokeh.performClick();
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    private static ResolveInfo resolveInfo(String name) {
        // The package manager needs an activityInfo to resolve an intent to; the package and class
        // names only have to be non-empty.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        return info;
    }

    @Test
    public void helpViewOptionsAndFeedback() {
        binding.iconView.performClick();
        // The help view shows as VISIBLE, and a click on the help view hides it as GONE rather
        // than INVISIBLE.
        assertEquals(View.VISIBLE, binding.includedLayout.helpView.getVisibility());
        binding.includedLayout.helpView.performClick();
        assertEquals(View.GONE, binding.includedLayout.helpView.getVisibility());
        binding.includedLayout.btnOptions.performClick();
        assertEquals(View.VISIBLE, binding.includedLayout.optionsPanel.getVisibility());
        binding.includedLayout.btnFeedback.performClick();
        // The feedback intent is read from the application shadow rather than the activity shadow.
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(app.getResources().getStringArray(R.array.receipients),
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body must include device details, marked by the text OS API Level.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("OS API Level"));
    }

    @Test
    public void backClosesOptionsThenExitsOnSecondPressWithinTwoSeconds() {
        binding.includedLayout.optionsPanel.setVisibility(View.VISIBLE);
        // While the options panel is open, the first back press only hides it, with no toast and
        // no exit.
        home.onBackPressed();
        assertEquals(View.INVISIBLE, binding.includedLayout.optionsPanel.getVisibility());
        home.onBackPressed();
        assertEquals(app.getString(R.string.back_toast_msg), ShadowToast.getTextOfLatestToast());
        // 2001 ms is past the two-second window, so the next press starts a new window and must
        // not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes right after the previous one, well inside two seconds, so the activity
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
