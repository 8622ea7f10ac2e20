/*
 * Tests Unit against the real data files and images inside a headless emulator. They cover each
 * kind's stats, the sheets chosen by stage, frame timing, facing, the effect flag, move limits,
 * hit boxes and reset. Before each test, setUp clears the shared statics and puts a fresh player
 * in slot 2, because building a unit reads the player's stage and fills cached sheets.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UnitTest {
    private Unit player;

    @BeforeClass
    public static void setUpDevice() {
        // Starts a default emulator device so images can be created. load must follow, because
        // building a Unit reads the unit table.
        org.microemu.app.Headless.main(new String[0]);
        GameResources.load();
    }

    @Before
    public void setUp() {
        // Cleared so that no test sees a sheet chosen by an earlier one.
        GameResources.cpuSprite = null;
        GameResources.cpuSprite1 = null;
        GameResources.showEffect = false;
        this.player = new Unit(0, 2);
        GameResources.units[2] = this.player;
    }

    /**
     * Reads one ARGB pixel. The tests compare a sheet's top-left pixel with a drawn or cached
     * image as a quick check of which sheet was used.
     */
    private static int colour(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0];
    }

    /**
     * The cap of 100 makes an animation that never finishes fail the test instead of hanging it.
     */
    private static int ticksToLoop(Unit unit) {
        int ticks = 0;
        while (!unit.animationDone && ticks < 100) {
            unit.updateFrame();
            ticks++;
        }
        return ticks;
    }

    @Test
    public void buildsEachKindFromItsRecord() {
        int[][] expected = {
            // kind, originX, health, power, strength, defense, moveStep, stepHeight, cooldown,
            // attackX, attackY, attackWidth, attackHeight, drawWidth, drawHeight
            {0, 20, 300, 100, 3, 0, 2, 10, 6, 6, 10, 24, 16, 28, 50},
            {1, 150, 150, 40, 8, 2, 2, 6, 10, 7, 12, 16, 14, 10, 46},
            {2, 150, 150, 50, 9, 3, 2, 6, 9, 6, 12, 18, 14, 20, 46},
            {7, 160, 500, 80, 14, 5, 2, 7, 12, 10, 14, 26, 18, 40, 46},
            {8, 170, 700, 90, 16, 6, 2, 7, 14, 12, 14, 30, 18, 40, 46},
            {9, 140, 1000, 120, 18, 8, 2, 8, 7, 8, 12, 20, 16, 20, 46},
        };
        for (int[] row : expected) {
            Unit u = new Unit(row[0], 0);
            // The message names the kind, so a failure points to its row.
            assertArrayEquals("kind " + row[0], row, new int[] {u.kind, u.originX, u.health, u.power, u.strength, u.defense,
                u.moveStep, u.stepHeight, u.cooldown, u.attackX, u.attackY, u.attackWidth, u.attackHeight, u.drawWidth, u.drawHeight});
        }
    }

    @Test
    public void stagePicksTheEnemiesLooks() {
        String[] sheets = {"/cpu1.png", "/cpu1_0.png", "/cpu1_1.png"};
        for (int i = 0; i < sheets.length; i++) {
            GameResources.cpuSprite = null;
            // For kind 2, stages 3, 4 and 5 are expected to pick the three sheets in order.
            this.player.stage = 3 + i;
            new Unit(2, 0);
            assertEquals(sheets[i], colour(GameResources.loadImage(sheets[i]), 0, 0), colour(GameResources.cpuSprite, 0, 0));
        }
        // Kind 1 changes between stages 6 and 7: its loop drops from 8 ticks to 6, and cpuSprite1
        // becomes the cpu0_0 sheet.
        this.player.stage = 6;
        assertEquals(8, ticksToLoop(new Unit(1, 0)));
        // Cleared so that the stage 7 unit has to choose its sheet again.
        GameResources.cpuSprite1 = null;
        this.player.stage = 7;
        Unit late = new Unit(1, 0);
        assertEquals(6, ticksToLoop(late));
        assertEquals(colour(GameResources.loadImage("/cpu0_0.png"), 0, 0), colour(GameResources.cpuSprite1, 0, 0));
    }

    @Test
    public void animationHoldsLoopsAndStopsWhenInactive() {
        // Animation 20 of role.dat: five frames, each held 1.
        this.player.updateFrame();
        // The first tick shows frame 0 and the second frame 1.
        assertEquals(0, this.player.frameIndex);
        this.player.updateFrame();
        assertEquals(1, this.player.frameIndex);
        // Eight more ticks reach animationDone with frameIndex back at 0, so the five frames take
        // ten ticks in all.
        assertEquals(8, ticksToLoop(this.player));
        assertEquals(0, this.player.frameIndex);
        // A further tick leaves animationDone set.
        this.player.updateFrame();
        assertTrue(this.player.animationDone);
        // setAnimation clears animationDone and keeps the old id 20 in previousAnimationId.
        this.player.setAnimation(13);
        assertFalse(this.player.animationDone);
        assertEquals(20, this.player.previousAnimationId);
        // With active false, four ticks leave animation 13 on frame 0.
        this.player.active = false;
        for (int i = 0; i < 4; i++) {
            this.player.updateFrame();
        }
        assertEquals(0, this.player.frameIndex);
    }

    @Test
    public void drawsFacingEitherWay() {
        // The top-left colour of the sheet marks pixels that were drawn from it.
        int role = colour(GameResources.loadImage("/role.png"), 0, 0);
        this.player.posX = 100;
        this.player.posY = 100;
        Image screen = Image.createImage(176, 208);
        this.player.draw(screen.getGraphics(), 0, 0);
        // Facing right at posX 100, the sprite starts at column 86 while column 85 stays
        // background. That is 14 left of centerX, which is half of kind 0's drawWidth of 28.
        assertEquals(86, this.player.screenX);
        assertEquals(100, this.player.centerX);
        assertEquals(role, colour(screen, 86, 120));
        assertNotEquals(role, colour(screen, 85, 120));
        this.player.flipDirection();
        screen = Image.createImage(176, 208);
        this.player.draw(screen.getGraphics(), 0, 0);
        // Facing left, screenX becomes 100 + 14 = 114 and the last drawn column is 113. This
        // matches Animation.draw, where a mirrored frame ends just left of x.
        assertEquals(114, this.player.screenX);
        assertEquals(100, this.player.centerX);
        assertEquals(role, colour(screen, 113, 120));
        assertNotEquals(role, colour(screen, 114, 120));
    }

    @Test
    public void effectEndsOnTheFourthDraw() {
        Image screen = Image.createImage(176, 208);
        this.player.posX = 100;
        this.player.posY = 100;
        // For a player at (100, 100) the effect shows at (70, 130).
        GameResources.showEffect = true;
        this.player.draw(screen.getGraphics(), 0, 0);
        assertEquals(colour(GameResources.effectImage, 0, 0), colour(screen, 70, 130));
        this.player.draw(screen.getGraphics(), 0, 0);
        this.player.draw(screen.getGraphics(), 0, 0);
        assertTrue(GameResources.showEffect);
        this.player.draw(screen.getGraphics(), 0, 0);
        // The flag survives three draws and clears on the fourth.
        assertFalse(GameResources.showEffect);
    }

    @Test
    public void kindThreeDrawsWithTheKindOneSheet() {
        Image screen = Image.createImage(176, 208);
        Unit unit = new Unit(3, 0);
        unit.posX = 100;
        unit.posY = 100;
        unit.draw(screen.getGraphics(), 0, 0);
        // Kind 3 is placed five left of posX 100 and is drawn from the cpu1 sheet.
        assertEquals(95, unit.screenX);
        assertEquals(colour(GameResources.loadImage("/cpu1.png"), 0, 0), colour(screen, 100, 120));
    }

    @Test
    public void moveStopsAtEachLimit() {
        Unit unit = new Unit(1, 0);
        int[][] cases = {
            // direction, start field position, where it stops
            {1, 156, 158}, {2, 4, 2}, {3, 158, 162}, {4, 6, 2},
        };
        // Each case takes two steps of 2 and expects a clamp. Down from 156 stops at 158, up from
        // 4 at 2, right from 158 at 162 and left from 6 at 2. The pos field moves by the same
        // amount as the field position.
        for (int[] c : cases) {
            boolean vertical = c[0] < 3;
            unit.posX = unit.posY = 0;
            unit.fieldY = unit.fieldX = c[1];
            unit.move(c[0], 0, 176, 176, 208, 2);
            unit.move(c[0], 0, 176, 176, 208, 2);
            assertEquals("direction " + c[0], c[2], vertical ? unit.fieldY : unit.fieldX);
            assertEquals("direction " + c[0], c[2] - c[1], vertical ? unit.posY : unit.posX);
        }
        // At stage 2 with targetLimit 208, two up moves from 100 end at 98, so only one step of 2
        // is taken.
        this.player.stage = 2;
        GameResources.targetLimit = 208;
        unit.fieldY = 100;
        unit.move(2, 0, 176, 176, 208, 2);
        unit.move(2, 0, 176, 176, 208, 2);
        assertEquals(98, unit.fieldY);
    }

    @Test
    public void hitBoxesStateAndReset() {
        Unit u = this.player;
        // For kind 0 the attack box runs from x 6 to 30 and y 10 to 26, both ends included. That
        // is attackX 6 plus width 24, and attackY 10 plus height 16.
        assertTrue(u.containsAttack(6, 10) && u.containsAttack(30, 26));
        assertFalse(u.containsAttack(5, 10) || u.containsAttack(31, 26) || u.containsAttack(6, 9) || u.containsAttack(30, 27));
        // The body box runs from 0 to 28 by 0 to 50, which is kind 0's draw size, both ends
        // included.
        assertTrue(u.containsBody(0, 0) && u.containsBody(28, 50));
        assertFalse(u.containsBody(-1, 0) || u.containsBody(29, 50) || u.containsBody(0, 51));
        u.setState(2);
        u.setState(0);
        u.setState(5);
        // After setState(2), the calls with 0 and 5 leave the state at 2.
        assertEquals(2, u.state);
        u.posX = u.posY = 40;
        u.flipDirection();
        u.setAnimation(13);
        // reset puts the unit at 0,0 facing 1, in state 4 on animation 20, however it was moved,
        // turned or animated before.
        u.reset();
        assertArrayEquals(new int[] {0, 0, 1, 4, 20}, new int[] {u.posX, u.posY, u.direction, u.state, u.animationId});
    }
}
