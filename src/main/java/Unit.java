/*
 * Builds, animates and draws one unit on the play field. The constructor reads fourteen 16-bit
 * values from the unit's record in GameResources.data, overrides most sizes and stats for its
 * kind, and loads that kind's animation data and sprite; some sprites are cached in GameResources
 * and shared between units. Each tick, updateFrame advances the frame timer, and draw renders the
 * current frame through Animation and then adds per-kind overlays such as hit sparks, a flash
 * strip and rings. move checks field limits, and only when a step is allowed does nudge shift the
 * pixel position. Several choices read GameResources.units[2].stage, so that unit must exist
 * before units of kind 1, 2 or 3 are built.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Unit {
    /**
     * Record number in the unit table; it picks both the per-kind setup in the constructor and the
     * overlays drawn in draw.
     */
    int kind;
    int index;
    int originX;
    int health;
    int maxHealth;
    int power;
    int maxPower;
    int strength;
    int baseStrength;
    int defense;
    /**
     * Pixels moved per nudge: vertical moves use it once and horizontal moves twice. Every kind
     * set up in the constructor replaces the table value with 2.
     */
    int moveStep;
    int stepHeight;
    int cooldown;
    int shotCount;
    int pauseTicks;
    /**
     * Counts draws while GameResources.showEffect is set. Values 1 to 3 pick a cell of the effect
     * strip, and 4 clears the flag and restarts the count.
     */
    private int flashTicks;
    int stage;
    public int offsetX;
    public int anchorX;
    public int spriteSpan;
    public int spriteHeight;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    boolean alive;
    boolean visible;
    int centerX;
    /**
     * Facing sign: reset sets 1 and flipDirection negates it. draw mirrors the sprite and moves
     * the overlay windows when it is negative.
     */
    int direction;
    /**
     * Field coordinates changed by move in steps of speed. They are kept apart from posX and posY,
     * which nudge changes in steps of moveStep.
     */
    int fieldX;
    int fieldY;
    int posX;
    int posY;
    /**
     * Only setState writes this here, and only with values 1 to 4.
     */
    byte state;
    int drawWidth;
    int drawHeight;
    int attackX;
    int attackY;
    int attackWidth;
    int attackHeight;
    boolean animationDone;
    int flags;
    /**
     * Byte cursor into GameResources.data, advanced by readShort; it is used only while the
     * constructor reads the record.
     */
    private int readPos;
    /**
     * draw skips a hidden unit but updateFrame still advances it. Clearing active stops both.
     */
    boolean hidden = false;
    boolean active = true;
    private Image sprite;
    /**
     * Frame number within the current animation. Its entries in Animation.frames sit at
     * frameIndex*2 (frame id) and frameIndex*2+1 (duration).
     */
    int frameIndex;
    private int frameTicks;
    int animationId;
    int previousAnimationId;
    private Animation animData;
    int target = -1;
    /**
     * Left drawing x computed by draw on each call and read back to place overlays and centerX.
     */
    public int screenX;

    /**
     * Records start 2 bytes into the table, so record n begins at byte 2 + n × recordSize. The
     * reads below follow the record layout in order; reordering them shifts every later field.
     */
    public Unit(int recordIndex, int spriteIndex) {
        this.index = spriteIndex;
        this.kind = recordIndex;
        this.readPos = 2 + (recordIndex * GameResources.recordSize);
        // This value, and the one read after defense, are read only to move the cursor past them.
        readShort();
        this.originX = readShort();
        this.health = this.maxHealth = readShort();
        this.power = this.maxPower = readShort();
        this.strength = this.baseStrength = readShort();
        // shotCount is not in the record and always starts at 0.
        this.shotCount = 0;
        this.defense = readShort();
        readShort();
        this.moveStep = readShort();
        this.stepHeight = readShort();
        this.cooldown = readShort();
        this.attackX = readShort();
        this.attackY = readShort();
        this.attackWidth = readShort();
        this.attackHeight = readShort();
        this.hidden = false;
        // Each listed kind replaces moveStep, the frame state, and the draw and clip boxes. Kinds
        // not listed keep the table values and get no animation data or sprite.
        switch (this.kind) {
            case 0:
                this.animData = new Animation();
                this.animData.load(new DataInputStream(getClass().getResourceAsStream("/role.dat")));
                try {
                    this.sprite = Image.createImage("/role.png");
                } catch (IOException e) {
                }
                this.moveStep = 2;
                this.frameIndex = 0;
                this.animationId = 0;
                this.frameTicks = 0;
                this.drawWidth = 25;
                this.drawHeight = 38;
                this.clipX = -13;
                this.clipY = 0;
                this.clipWidth = 26;
                this.clipHeight = 46;
                this.offsetX = -36;
                this.anchorX = 10;
                this.spriteSpan = 72;
                this.spriteHeight = 16;
                // Kind 0 ignores the table for these stats: strength is fixed at 3, and
                // baseStrength and defense at 0.
                this.strength = 3;
                this.defense = 0;
                this.baseStrength = 0;
                this.stepHeight = 10;
                break;
            case 1:
            case 3:
                this.animData = new Animation();
                // Animation data is chosen on every construction: cpu1.dat below stage 7, cpu0.dat
                // from stage 7 up.
                if (GameResources.units[2].stage < 7) {
                    this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu1.dat")));
                } else {
                    this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu0.dat")));
                }
                // The image is cached in GameResources and loaded only by the first kind-1 or
                // kind-3 unit. Later units reuse it even if units[2].stage has changed since.
                if (GameResources.cpuSprite1 == null) {
                    if (GameResources.units[2].stage < 7) {
                        GameResources.cpuSprite1 = GameResources.loadImage("/cpu1.png");
                    } else {
                        GameResources.cpuSprite1 = GameResources.loadImage("/cpu0_0.png");
                    }
                }
                this.sprite = GameResources.cpuSprite1;
                this.moveStep = 2;
                this.animationId = 0;
                this.frameIndex = 0;
                this.frameTicks = 0;
                this.drawWidth = 10;
                this.drawHeight = 46;
                this.clipX = -13;
                this.clipY = 0;
                this.clipWidth = 26;
                this.clipHeight = 46;
                this.offsetX = -36;
                this.anchorX = 3;
                this.spriteSpan = 72;
                this.spriteHeight = 20;
                this.maxHealth = 150;
                this.health = 150;
                break;
            case 2:
                this.animData = new Animation();
                this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu1.dat")));
                // Kinds 2 and 9 share the GameResources.cpuSprite cache, so whichever kind is
                // built first fixes the image for both. Only stages up to 6 and stage 8 pick an
                // image here.
                if (GameResources.cpuSprite == null) {
                    if (GameResources.units[2].stage <= 3) {
                        GameResources.cpuSprite = GameResources.loadImage("/cpu1.png");
                    } else if (GameResources.units[2].stage == 4) {
                        GameResources.cpuSprite = GameResources.loadImage("/cpu1_0.png");
                    } else if (GameResources.units[2].stage == 5 || GameResources.units[2].stage == 6 || GameResources.units[2].stage == 8) {
                        GameResources.cpuSprite = GameResources.loadImage("/cpu1_1.png");
                    }
                }
                this.sprite = GameResources.cpuSprite;
                this.moveStep = 2;
                this.animationId = 0;
                this.frameIndex = 0;
                this.frameTicks = 0;
                this.drawWidth = 20;
                this.drawHeight = 46;
                this.clipX = -13;
                this.clipY = 0;
                this.clipWidth = 30;
                this.clipHeight = 46;
                this.offsetX = -36;
                this.anchorX = 3;
                this.spriteSpan = 72;
                this.spriteHeight = 20;
                this.maxHealth = 150;
                this.health = 150;
                break;
            case 7:
                this.animData = new Animation();
                this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu2.dat")));
                try {
                    this.sprite = Image.createImage("/cpu2.png");
                } catch (IOException e) {
                }
                this.moveStep = 2;
                this.animationId = 0;
                this.frameIndex = 0;
                this.frameTicks = 0;
                this.drawWidth = 40;
                this.drawHeight = 46;
                this.clipX = -23;
                this.clipY = 0;
                this.clipWidth = 46;
                this.clipHeight = 46;
                this.offsetX = -50;
                this.anchorX = 1;
                this.spriteSpan = 100;
                this.spriteHeight = 30;
                this.maxHealth = 500;
                this.health = 500;
                break;
            case 8:
                this.animData = new Animation();
                this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu3.dat")));
                try {
                    this.sprite = Image.createImage("/cpu3.png");
                } catch (IOException e) {
                    System.out.println("fail");
                }
                this.moveStep = 2;
                this.animationId = 0;
                this.frameIndex = 0;
                this.frameTicks = 0;
                this.drawWidth = 40;
                this.drawHeight = 46;
                this.clipX = -23;
                this.clipY = 0;
                this.clipWidth = 46;
                this.clipHeight = 46;
                this.offsetX = -65;
                this.anchorX = 3;
                this.spriteSpan = 130;
                this.spriteHeight = 30;
                this.maxHealth = 700;
                this.health = 700;
                break;
            case 9:
                this.animData = new Animation();
                this.animData.load(new DataInputStream(getClass().getResourceAsStream("/cpu1.dat")));
                // Loads cpu4.png only when no kind-2 or kind-9 unit has filled the cache yet.
                if (GameResources.cpuSprite == null) {
                    GameResources.cpuSprite = GameResources.loadImage("/cpu4.png");
                }
                this.sprite = GameResources.cpuSprite;
                this.moveStep = 2;
                this.animationId = 0;
                this.frameIndex = 0;
                this.frameTicks = 0;
                this.drawWidth = 20;
                this.drawHeight = 46;
                this.clipX = -13;
                this.clipY = 0;
                this.clipWidth = 30;
                this.clipHeight = 46;
                this.offsetX = -46;
                this.anchorX = 3;
                this.spriteSpan = 92;
                this.spriteHeight = 20;
                this.maxHealth = 1000;
                this.health = 1000;
                break;
        }
        // These sizes replace the 25 and 38 set in case 0, so the hit-test box of kind 0 is 28 by
        // 50.
        if (this.kind == 0) {
            this.drawWidth = 28;
            this.drawHeight = 50;
        }
        // Makes the attack box relative to the unit's horizontal middle. For example, a table
        // attackX of 5 with drawWidth 20 becomes 5 - 10 = -5.
        this.attackX -= this.drawWidth >> 1;
        // Runs last, so position, facing, state and stage start from the same values for every
        // kind.
        reset();
    }

    /**
     * Keeps the id that was playing in previousAnimationId and restarts at frame 0. animationDone
     * is cleared, so it turns true only once the new animation wraps.
     */
    public final void setAnimation(int newAnimation) {
        this.previousAnimationId = this.animationId;
        this.animationId = newAnimation;
        this.frameTicks = 0;
        this.frameIndex = 0;
        this.animationDone = false;
    }

    /**
     * Only the sign matters to draw; nothing else changes, so the position stays where it was.
     */
    public final void flipDirection() {
        this.direction = -this.direction;
    }

    // Reads a big-endian unsigned 16-bit value from the shared unit data table
    private int readShort() {
        // The cursor moves two bytes per call. Both bytes are masked, so the result runs from 0 to
        // 65535; for example, bytes 0x01 and 0x2C give 256 + 44 = 300.
        byte high = GameResources.data[this.readPos];
        this.readPos++;
        byte low = GameResources.data[this.readPos];
        this.readPos++;
        return ((high & 255) << 8) | (low & 255);
    }

    /**
     * Clears both coordinate pairs, faces direction 1, sets state 4 and stage 0. Only kind 0
     * switches animation, to 20; other kinds keep their current animation id.
     */
    public final void reset() {
        this.posX = 0;
        this.posY = 0;
        this.fieldY = 0;
        this.fieldX = 0;
        this.direction = 1;
        setState(4);
        this.stage = 0;
        if (this.kind == 0) {
            setAnimation(20);
        }
    }

    /**
     * A frame with duration d stays for d + 1 calls. With d = 2, frameTicks goes 0→1 and 1→2, and
     * the third call resets it and moves on. Passing the last of frameCounts[animationId] frames
     * wraps to 0 and sets animationDone.
     */
    public final void updateFrame() {
        if (this.active) {
            if (this.frameTicks < this.animData.frames[this.animationId][(this.frameIndex << 1) + 1]) {
                this.frameTicks++;
                return;
            }
            this.frameTicks = 0;
            this.frameIndex++;
            if (this.frameIndex >= this.animData.frameCounts[this.animationId]) {
                this.frameIndex = 0;
                this.animationDone = true;
            }
        }
    }

    /**
     * Draws the frame from Animation, then the kind's overlays, then updates centerX. Overlays
     * call g.setClip, and that clip is still set when draw returns.
     */
    public final void draw(Graphics g, int offX, int offY) {
        if (!this.hidden && this.active) {
            int drawX = offX + this.posX;
            int drawY = offY + this.posY;
            // With drawX 100 and drawWidth 20, facing 1 gives screenX 90 and facing -1 gives
            // screenX 110. In both cases centerX works out to 100.
            int halfW = this.drawWidth >> 1;
            if (this.direction < 0) {
                halfW = -halfW;
            }
            this.screenX = drawX - halfW;
            // The frame is placed at drawY + drawHeight, and the frame id is the even entry of the
            // frame pair.
            this.animData.draw(g, this.sprite, this.screenX, drawY + this.drawHeight, this.animData.frames[this.animationId][this.frameIndex << 1], this.direction);
            switch (this.kind) {
                case 0:
                    // The effect strip has 54-by-9 cells. Each cell is shown through a clip window
                    // by drawing the image shifted 0, 54 or 108 pixels left on flash counts 1, 2
                    // and 3.
                    if (GameResources.showEffect) {
                        this.flashTicks++;
                        if (this.direction == 1) {
                            g.setClip(this.screenX - 20, drawY + 25, 54, 9);
                            if (this.flashTicks < 2) {
                                g.drawImage(GameResources.effectImage, this.screenX - 20, drawY + 25, 0);
                            } else if (this.flashTicks < 3) {
                                g.drawImage(GameResources.effectImage, (this.screenX - 20) - 54, drawY + 25, 0);
                            } else if (this.flashTicks < 4) {
                                g.drawImage(GameResources.effectImage, (this.screenX - 20) - 108, drawY + 25, 0);
                            } else {
                                GameResources.showEffect = false;
                                this.flashTicks = 0;
                            }
                        } else {
                            // Facing the other way, the window starts 30 pixels left of screenX
                            // instead of 20.
                            g.setClip(this.screenX - 30, drawY + 25, 54, 9);
                            if (this.flashTicks < 2) {
                                g.drawImage(GameResources.effectImage, this.screenX - 30, drawY + 25, 0);
                            } else if (this.flashTicks < 3) {
                                g.drawImage(GameResources.effectImage, (this.screenX - 30) - 54, drawY + 25, 0);
                            } else if (this.flashTicks < 4) {
                                g.drawImage(GameResources.effectImage, (this.screenX - 30) - 108, drawY + 25, 0);
                            } else {
                                GameResources.showEffect = false;
                                this.flashTicks = 0;
                            }
                        }
                    }
                    // Animation 19, or frames 1 and 2 of animation 13, go to the hit-image branch
                    // below. Everything else may get the rings of animations 17 and 18.
                    if (this.animationId != 19 && (this.animationId != 13 || this.frameIndex <= 0 || this.frameIndex >= 3)) {
                        if (this.animationId == 17 || this.animationId == 18) {
                            // Resets the clip to the full 176 by 208 area, so rings are not cut
                            // off by an earlier window.
                            g.setClip(0, 0, 176, 208);
                            if (this.direction == -1) {
                                // Facing left, the rings are shifted 35 pixels left. screenX is
                                // restored afterwards so that centerX uses the unshifted value.
                                this.screenX -= 35;
                            }
                            // Frames 2 and 4 draw medium rings, frame 3 draws large rings, and
                            // frames 0, 1 and 5 onward draw small ones. Each set is two arcs in
                            // one colour and one in another; 0 to 360 degrees closes each arc into
                            // a circle.
                            if (this.frameIndex >= 2 && this.frameIndex < 3) {
                                g.setColor(14147233);
                                g.drawArc((this.screenX + 6) - 20, drawY - 10, 56, 56, 0, 360);
                                g.drawArc((this.screenX + 6) - 17, (drawY + 10) - 17, 50, 50, 0, 360);
                                g.setColor(15115083);
                                g.drawArc((this.screenX + 6) - 21, (drawY - 10) - 1, 58, 58, 0, 360);
                            } else if (this.frameIndex >= 3 && this.frameIndex < 4) {
                                g.setColor(14147233);
                                g.drawArc((this.screenX + 6) - 39, (drawY + 10) - 39, 94, 94, 0, 360);
                                g.drawArc((this.screenX + 6) - 40, (drawY + 10) - 40, 96, 96, 0, 360);
                                g.setColor(15115083);
                                g.drawArc((this.screenX + 10) - 40, (drawY + 14) - 40, 88, 88, 0, 360);
                            } else if (this.frameIndex < 4 || this.frameIndex >= 5) {
                                g.setColor(14147233);
                                g.drawArc(this.screenX + 6, drawY + 10, 16, 16, 0, 360);
                                g.drawArc((this.screenX + 6) - 5, (drawY + 10) - 5, 26, 26, 0, 360);
                                g.setColor(15115083);
                                g.drawArc((this.screenX + 6) - 1, (drawY + 10) - 1, 18, 18, 0, 360);
                            } else {
                                g.setColor(14147233);
                                g.drawArc((this.screenX + 6) - 20, drawY - 10, 56, 56, 0, 360);
                                g.drawArc((this.screenX + 6) - 17, (drawY + 10) - 17, 50, 50, 0, 360);
                                g.setColor(15115083);
                                g.drawArc((this.screenX + 6) - 21, (drawY - 10) - 1, 58, 58, 0, 360);
                            }
                            if (this.direction == -1) {
                                this.screenX += 35;
                            }
                        }
                    } else if (this.direction == 1) {
                        g.setClip(this.screenX - 20, drawY - 5, 34, 40);
                        if (this.frameIndex % 2 == 0) {
                            g.drawImage(GameResources.hitImage, this.screenX - 20, drawY - 5, 0);
                        } else {
                            g.drawImage(GameResources.hitImage, (this.screenX - 20) - 34, drawY - 5, 0);
                        }
                    } else {
                        // For kind 0 facing the other way, the window is 32 wide rather than 34,
                        // so the last two columns of a cell are cut.
                        g.setClip(this.screenX - 30, drawY - 5, 32, 40);
                        if (this.frameIndex % 2 == 0) {
                            g.drawImage(GameResources.hitImage, this.screenX - 30, drawY - 5, 0);
                        } else {
                            g.drawImage(GameResources.hitImage, (this.screenX - 30) - 34, drawY - 5, 0);
                        }
                    }
                    break;
                case 1:
                case 3:
                    // The other kinds show hit sparks during animation 6 and during frames 1 and 2
                    // of animation 7.
                    if (this.animationId == 6 || (this.animationId == 7 && this.frameIndex > 0 && this.frameIndex < 3)) {
                        if (this.direction == 1) {
                            g.setClip(this.screenX - 20, drawY - 5, 34, 40);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 20, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 20) - 34, drawY - 5, 0);
                            }
                        } else {
                            g.setClip(this.screenX - 30, drawY - 5, 34, 40);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 30, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 30) - 34, drawY - 5, 0);
                            }
                        }
                    }
                    break;
                case 2:
                case 9:
                    if (this.animationId == 6 || (this.animationId == 7 && this.frameIndex > 0 && this.frameIndex < 3)) {
                        if (this.direction == 1) {
                            g.setClip(this.screenX - 20, drawY - 5, 34, 40);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 20, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 20) - 34, drawY - 5, 0);
                            }
                        } else {
                            g.setClip(this.screenX - 30, drawY - 5, 34, 40);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 30, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 30) - 34, drawY - 5, 0);
                            }
                        }
                    }
                    break;
                case 7:
                case 8:
                    if (this.animationId == 6 || (this.animationId == 7 && this.frameIndex > 0 && this.frameIndex < 3)) {
                        if (this.direction == 1) {
                            g.setClip(this.screenX - 20, drawY - 5, 34, 40);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 20, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 20) - 34, drawY - 5, 0);
                            }
                        } else {
                            // Kinds 7 and 8 use a wider 39-by-41 window set 40 pixels left when
                            // facing the other way. The image is still shifted by the 34-pixel
                            // cell width.
                            g.setClip(this.screenX - 40, drawY - 5, 39, 41);
                            if (this.frameIndex % 2 == 0) {
                                g.drawImage(GameResources.hitImage, this.screenX - 40, drawY - 5, 0);
                            } else {
                                g.drawImage(GameResources.hitImage, (this.screenX - 40) - 34, drawY - 5, 0);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // centerX is the middle of the unit on screen: half the draw width ahead of screenX in
            // the facing direction.
            this.centerX = this.screenX + (this.direction == 1 ? this.drawWidth >> 1 : -(this.drawWidth >> 1));
        }
    }

    /**
     * Directions 1 and 2 change fieldY and move posY by moveStep. Directions 3 and 4 change
     * fieldX by twice the speed and move posX by twice moveStep. A step that would pass a limit
     * is dropped entirely and is not clamped.
     */
    public final void move(int direction, int leftBound, int rightBound, int maxX, int screenH, int speed) {
        // The direction parameter is a movement code from 1 to 4, not the facing field. leftBound
        // and rightBound are not read here.
        switch (direction) {
            case 1:
                // With screenH 208, speed 2 and drawHeight 46, downward moves stop once fieldY
                // reaches 158.
                if (this.fieldY >= screenH - (speed * 2) - this.drawHeight) {
                    return;
                }
                this.fieldY += speed;
                // nudge runs only after the field step is accepted, so both coordinate pairs move
                // together or not at all.
                nudge(direction);
                return;
            case 2:
                // Upward moves stop at or below speed. When units[2].stage is 2 or 7, they also
                // stop at targetLimit minus 110 or 100.
                if (this.fieldY <= 0 + speed) {
                    return;
                }
                // The stage is read from units[2] whichever unit is moving.
                if (GameResources.units[2].stage == 2) {
                    if (this.fieldY > GameResources.targetLimit - 110) {
                        this.fieldY -= speed;
                        nudge(direction);
                        return;
                    }
                    return;
                } else if (GameResources.units[2].stage == 7) {
                    if (this.fieldY > GameResources.targetLimit - 100) {
                        this.fieldY -= speed;
                        nudge(direction);
                        return;
                    }
                    return;
                } else {
                    this.fieldY -= speed;
                    nudge(direction);
                    return;
                }
            case 3:
                // With maxX 176, speed 2 and drawWidth 20, the limit is 176 - 6 - 20 = 150. A unit
                // at fieldX 148 steps to 152, and the next call is refused.
                if (this.fieldX >= maxX - (speed * 3) - this.drawWidth) {
                    return;
                }
                this.fieldX += (speed * 2);
                nudge(direction);
                return;
            case 4:
                // With speed 2, fieldX must be above 4 for a step; from 6, the unit moves to 2 and
                // then stops.
                if (this.fieldX <= 0 + (speed * 2)) {
                    return;
                }
                this.fieldX -= (speed * 2);
                nudge(direction);
                return;
            default:
                return;
        }
    }

    /**
     * Moves only the pixel position; codes outside 1 to 4 do nothing. Callers can use it alone to
     * shift a unit without checking field limits.
     */
    public final void nudge(int direction) {
        switch (direction) {
            case 1:
                this.posY += this.moveStep;
                return;
            case 2:
                this.posY -= this.moveStep;
                return;
            case 3:
                this.posX += (this.moveStep * 2);
                return;
            case 4:
                this.posX -= (this.moveStep * 2);
                return;
            default:
                return;
        }
    }

    /**
     * Edges are inclusive. The box is offset from posX and posY, and attackX already has half the
     * draw width taken off. For example, with posX 50, attackX -4 and attackWidth 30, x from 46
     * through 76 hits.
     */
    public final boolean containsAttack(int x, int y) {
        if (x < this.posX + this.attackX || y < this.posY + this.attackY || x > this.posX + this.attackX + this.attackWidth || y > this.posY + this.attackY + this.attackHeight) {
            return false;
        }
        return true;
    }

    /**
     * Inclusive box from posX and posY spanning drawWidth by drawHeight. For kind 0 that is 29 by
     * 51 pixels of hit points, counting both edges.
     */
    public final boolean containsBody(int x, int y) {
        if (x < this.posX || y < this.posY || x > this.posX + this.drawWidth || y > this.posY + this.drawHeight) {
            return false;
        }
        return true;
    }

    /**
     * Values outside 1 to 4 leave the state unchanged rather than storing them.
     */
    public final void setState(int newState) {
        switch (newState) {
            case 1:
                this.state = 1;
                return;
            case 2:
                this.state = 2;
                return;
            case 3:
                this.state = 3;
                return;
            case 4:
                this.state = 4;
                return;
            default:
                return;
        }
    }
}
