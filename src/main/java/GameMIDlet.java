/*
 * Loads resources and builds the screen only on the first start, then each start runs the loop and
 * shows the screen; pause and destroy just stop the loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet {
    private GameScreen screen;

    protected void startApp() {
        if (this.screen == null) {
            GameResources.load();
            this.screen = new GameScreen();
        }
        this.screen.start();
        Display.getDisplay(this).setCurrent(this.screen);
    }

    protected void pauseApp() {
        this.screen.running = false;
    }

    protected void destroyApp(boolean unconditional) {
        this.screen.running = false;
    }
}
