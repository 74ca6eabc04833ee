package myapp.suvichar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test data: image files, and the database's "user1" node. Each test takes new image files, as
 * Glide, a singleton, keeps the loads that an earlier test left unfinished.
 */
public class TestData {

    /** Sets "user1" to one entry per name, each with a new image, and gives each entry's path by its key. */
    public static Map<String, String> setUser1(String... names) {
        Map<String, Object> user1 = new LinkedHashMap<>();
        Map<String, String> paths = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, String> entry = new HashMap<>();
            entry.put("name", names[i]);
            entry.put("path", image(new Color(40 * i, 100, 200)));
            user1.put(String.valueOf(i), entry);
            paths.put(String.valueOf(i), entry.get("path"));
        }
        FirebaseDatabase.getInstance().getReference("user1").setValue(user1);
        return paths;
    }

    /** A new 40 x 30 PNG file of one colour, as a file:// address. */
    public static String image(Color color) {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        try {
            File file = File.createTempFile("image", ".png");
            ImageIO.write(image, "png", file);
            return "file://" + file.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, as Glide and downloads work on their own threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
