/*
 * Runs the game on a full-screen canvas. The constructor fills every unit slot, with the player in
 * slot 2. A separate thread then advances each unit's animation, sleeping 100 ms between ticks,
 * and repaints. Key presses move the player or start its attack. The loop and the key handler
 * share the same static units, and the loop stops once running is cleared.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Canvas implements Runnable {
    /**
     * Volatile so the loop thread sees the clear made by pauseApp or destroyApp.
     */
    volatile boolean running;

    public GameScreen() {
        setFullScreenMode(true);
        GameResources.targetLimit = getHeight();
        // The player goes first: kinds 1 to 3 read units[2] while they are built.
        Unit player = new Unit(0, 2);
        player.posX = player.fieldX = 30;
        player.posY = player.fieldY = 140;
        GameResources.units[2] = player;
        // Parallel arrays where entry i gives the kind, slot, x and y of one unit; slot 2 is left
        // out because it already holds the player.
        int[] kinds = {1, 2, 7, 8, 9};
        int[] slots = {0, 1, 3, 4, 5};
        int[] xs = {30, 146, 88, 50, 130};
        int[] ys = {10, 10, 30, 85, 90};
        for (int i = 0; i < kinds.length; i++) {
            Unit unit = new Unit(kinds[i], slots[i]);
            unit.posX = xs[i];
            unit.posY = ys[i];
            GameResources.units[slots[i]] = unit;
        }
    }

    void start() {
        this.running = true;
        new Thread(this).start();
    }

    public void run() {
        while (this.running) {
            Unit player = GameResources.units[2];
            // Every slot must be filled by the constructor, or this loop and paint would fail.
            for (int i = 0; i < GameResources.units.length; i++) {
                GameResources.units[i].updateFrame();
            }
            // Any finished animation other than 20, such as the attack 13, is replaced by 20, and
            // 20 itself is left running.
            if (player.animationDone && player.animationId != 20) {
                player.setAnimation(20);
            }
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0x305030);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Units are drawn in slot order, so later slots cover earlier ones.
        for (int i = 0; i < GameResources.units.length; i++) {
            GameResources.units[i].draw(g, 0, 0);
        }
    }

    protected void keyPressed(int keyCode) {
        Unit player = GameResources.units[2];
        int action = getGameAction(keyCode);
        switch (action) {
            case UP:
                // The direction codes move takes are 1 down, 2 up, 3 right and 4 left, as the
                // limit tests in UnitTest show.
                player.move(2, 0, getWidth(), getWidth(), getHeight(), player.moveStep);
                break;
            case DOWN:
                player.move(1, 0, getWidth(), getWidth(), getHeight(), player.moveStep);
                break;
            case RIGHT:
            case LEFT:
                // direction is 1 for right and -1 for left, so the player turns to face the key
                // before stepping.
                if (player.direction != (action == RIGHT ? 1 : -1)) {
                    player.flipDirection();
                }
                player.move(action == RIGHT ? 3 : 4, 0, getWidth(), getWidth(), getHeight(), player.moveStep);
                break;
            case FIRE:
                // The run loop later puts the player back on animation 20 once this one ends.
                player.setAnimation(13);
                GameResources.showEffect = true;
                break;
        }
    }
}
