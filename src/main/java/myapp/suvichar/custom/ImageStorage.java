/*
 * Maps an image name to the file <name>.jpg in the Suvichar folder on external storage. The same
 * path serves both the existence check and the save, which writes the bitmap as full-quality JPEG.
 */
package myapp.suvichar.custom;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloaded images, kept as "<name>.jpg" in the app's folder on external storage.
 */
public class ImageStorage {

    @SuppressWarnings("deprecation")
    private static File getImage(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "Suvichar"), name + ".jpg");
    }

    public static boolean checkifImageExists(String name) {
        return getImage(name).exists();
    }

    public static void saveToSdCard(Bitmap bitmap, String name) {
        File file = getImage(name);
        // mkdirs does nothing when the folder already exists; its result is not checked.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress fails; an IOException is only
        // printed, so the caller gets no sign that the save failed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
