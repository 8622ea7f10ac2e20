import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Animation {
    // Frame rectangles in the sprite sheet: x, y, width, height.
    private int[][] rects;
    // Per animation, pairs of frame id and hold count.
    int[][] frames;
    // Per animation, the number of pairs.
    int[] frameCounts;

    public void load(DataInputStream in) {
        try {
            this.rects = new int[in.readShort()][4];
            for (int i = 0; i < this.rects.length; i++) {
                for (int j = 0; j < 4; j++) {
                    this.rects[i][j] = in.readShort();
                }
            }
            int count = in.readShort();
            this.frames = new int[count][];
            this.frameCounts = new int[count];
            for (int i = 0; i < count; i++) {
                this.frameCounts[i] = in.readShort();
                this.frames[i] = new int[this.frameCounts[i] << 1];
                for (int j = 0; j < this.frames[i].length; j++) {
                    this.frames[i][j] = in.readShort();
                }
            }
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Draws rectangle frame of image with its bottom edge at y. Facing right, x is the left edge;
     * facing left, x is the right edge and the rectangle is mirrored.
     */
    public void draw(Graphics g, Image image, int x, int y, int frame, int direction) {
        if (image == null) {
            return;
        }
        int[] r = this.rects[frame];
        int left = direction < 0 ? x - r[2] : x;
        g.setClip(left, y - r[3], r[2], r[3]);
        g.drawRegion(image, r[0], r[1], r[2], r[3], direction < 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, left, y - r[3], Graphics.TOP | Graphics.LEFT);
    }
}
