/*
 * Boots the MIDlet in a headless emulator on a 176 by 208 device. It checks the kind in each slot,
 * a right step, the fire key and the loop's return to animation 20. The test polls instead of
 * sleeping a fixed time, and it always destroys the MIDlet so the loop thread ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMIDletTest {
    @Test
    public void startsTheGameAndTakesKeys() throws Exception {
        // The system class loader lets the test see the same static GameResources the MIDlet
        // fills.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "176", "208", "GameMIDlet"});
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        // The host makes the screen current on its event thread.
        for (int i = 0; i < 50 && Display.getDisplay(midlet).getCurrent() == null; i++) {
            Thread.sleep(100);
        }
        GameScreen screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
        try {
            int[] kinds = {1, 2, 0, 7, 8, 9};
            for (int i = 0; i < kinds.length; i++) {
                assertEquals(kinds[i], GameResources.units[i].kind);
            }
            Unit player = GameResources.units[2];
            int x = player.posX;
            screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
            // The test expects one RIGHT press to move the player by twice moveStep.
            assertEquals(x + 2 * player.moveStep, player.posX);
            screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
            assertEquals(13, player.animationId);
            assertTrue(GameResources.showEffect);
            // The loop puts the player back on animation 20 once the attack is done.
            for (int i = 0; i < 30 && player.animationId == 13; i++) {
                // Polls for at most about three seconds.
                Thread.sleep(100);
            }
            assertEquals(20, player.animationId);
        } finally {
            midlet.destroyApp(true);
            // Gives the loop thread time to see running cleared before the next test.
            Thread.sleep(200);
        }
    }
}
