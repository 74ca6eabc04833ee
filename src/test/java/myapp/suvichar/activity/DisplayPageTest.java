/*
 * Robolectric tests of Display_Page, the viewer that Home opens. Each test starts it with position
 * 1 of a two-entry Global_Class.Array_List and with that entry's PNG bytes. The tests then check
 * the full-screen display and banner, the close tap with its ad counting, the share and send
 * intents, saving to storage, and the storage-permission gate. Storage permission is granted only
 * in the tests whose buttons should get past that gate.
 */
package myapp.suvichar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import myapp.suvichar.R;
import myapp.suvichar.TestData;
import myapp.suvichar.custom.Element;
import myapp.suvichar.custom.Global_Class;

@RunWith(RobolectricTestRunner.class)
public class DisplayPageTest {
    Display_Page page;

    /** Opens the viewer as Home does: position 1 of Home's list, with that entry's image bytes. */
    @Before
    public void setUp() throws Exception {
        // These statics live in Global_Class, so values left by an earlier test in the same run
        // could change which taps show an ad.
        Global_Class.Adsflag = "no";
        Global_Class.count = 0;
        Global_Class.Array_List.clear();
        // Entry 0 is a red image and entry 1 a blue one, each a new 40 x 30 file.
        for (Color color : new Color[]{Color.RED, Color.BLUE}) {
            Element element = new Element();
            element.setDisplay_Path(TestData.image(color));
            Global_Class.Array_List.add(element);
        }
        byte[] image = Files.readAllBytes(Paths.get(URI.create(Global_Class.Array_List.get(1).getDisplay_Path())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Display_Page.class)
                .putExtra("position", 1).putExtra("image", image);
        page = Robolectric.buildActivity(Display_Page.class, intent).setup().get();
    }

    private void grantStorage() {
        // Granting on the shadow application makes the page's permission check return granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The intent that a share started, once Glide has loaded the entry's image. */
    private Intent shared(int button) {
        grantStorage();
        page.findViewById(button).performClick();
        // The share waits for Glide, which loads off the main thread, so the looper is run until
        // an intent appears; peek leaves that intent in place for the get on the next line.
        TestData.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    private void assertSendsTheImage(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Suvichar", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start is compared, so the text may go on after the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Suvichar\nFor More Info :- " + Global_Class.AppPackage));
    }

    @Test
    public void opensFullScreenWithTheImageAndABanner() {
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.imageDisplay)).getDrawable()).getBitmap();
        // 40 x 30 is the size TestData.image draws, so the viewer shows the image it was given.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertTrue(((ViewGroup) page.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void closeFinishesAfterTheAdOnEverySecondTap() {
        // With count at 1 this tap is the second one, where the ad dialog is expected; once the
        // looper runs, the page should finish and count should wrap back to 0.
        Global_Class.count = 1;
        page.findViewById(R.id.Img_Close).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(0, Global_Class.count);
    }

    @Test
    public void shareOpensAChooserWithTheImage() {
        Intent chooser = shared(R.id.imgShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsTheImage(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void whatsAppSendsTheImageToWhatsApp() {
        Intent send = shared(R.id.imgWhatsapp);
        // The direct send names its target through the intent's package rather than going through
        // a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsTheImage(send);

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, and the page is expected to report this with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.imgWhatsapp).performClick();
        TestData.idleUntil(() -> "WhatsApp is not installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadSavesTheImageOnceUnderItsPosition() throws Exception {
        grantStorage();
        // The file name comes from the position passed in, here 1.
        File saved = new File(Environment.getExternalStorageDirectory(), "Suvichar/Image 1.jpg");
        page.findViewById(R.id.imgDownload).performClick();
        TestData.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
        byte[] first = Files.readAllBytes(saved.toPath());
        assertTrue(first.length > 0);

        // A one-byte marker overwrites the file; after the second tap it must still be there and
        // no new toast may appear, so an existing file is left alone.
        Files.write(saved.toPath(), new byte[]{1});
        page.findViewById(R.id.imgDownload).performClick();
        // The second tap still shows a dialog, so the test waits for it to close before checking
        // the toast count.
        TestData.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(saved.toPath()));

        // With the file gone and the path pointing at a file that does not exist, the load fails;
        // the test expects the error toast and no file.
        saved.delete();
        Global_Class.Array_List.get(1).setDisplay_Path("file:///missing.png");
        page.findViewById(R.id.imgDownload).performClick();
        TestData.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }

    @Test
    public void withoutStoragePermissionTheButtonsOnlyAskForIt() {
        // No permission is granted here, so each tap should only ask for storage permission.
        for (int button : new int[]{R.id.imgShare, R.id.imgWhatsapp, R.id.imgDownload}) {
            page.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(page).getLastRequestedPermission().requestedPermissions);
        }
        // Takes every started intent in turn, and each one must be a permission request, so no
        // share was started.
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
