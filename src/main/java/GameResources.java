/*
 * Holds game-wide state in statics: the unit table read whole from a resource, its record size,
 * the six unit slots, sprite sheets and effect flags. load must run before any unit is built.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class GameResources {
    // The unit table: a 2-byte big-endian record size, then one record per kind.
    static byte[] data;
    static int recordSize;
    // units[2] is the player.
    static Unit[] units = new Unit[6];
    static Image cpuSprite;
    static Image cpuSprite1;
    static Image effectImage;
    static Image hitImage;
    static boolean showEffect;
    static int targetLimit;

    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            // A missing or unreadable image gives null instead of an exception.
            return null;
        }
    }

    public static void load() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = GameResources.class.getResourceAsStream("/unit.dat");
            int b;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((b = in.read()) >= 0) {
                out.write(b);
            }
            in.close();
        } catch (IOException e) {
        }
        data = out.toByteArray();
        // Masking keeps each signed byte non-negative: bytes 0x01 and 0x20 give 256 + 32 = 288.
        recordSize = ((data[0] & 255) << 8) | (data[1] & 255);
        effectImage = loadImage("/effect.png");
        hitImage = loadImage("/hit.png");
    }
}
