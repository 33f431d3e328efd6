/*
 * Draws one animated figure from the lookup tables in SG_Home, computes its bounding box, and
 * advances its animation. setAnimation builds the timing array through SG_Chroniker, and update
 * moves it forward. draw and bounds both walk the current frame with traverseCurrentFrame. That
 * walk resolves the frame into layers and placed sprites, substitutes sprites through the
 * character's sprite map, and applies the flip and swap transform. It then paints each sprite or
 * grows boundsPointPair. Call setArchetypeCharacter before setAnimation, because the duration
 * table is indexed by archetypeID. graphics is non-null only while draw runs, which is the window
 * in which SG_Special callbacks read it.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class SG_Presenter {

    /**
     * Passed down to SG_Special callbacks so they can tell a paint pass from a bounds pass.
     */
    static final int TRAVERSE_MODE_DRAW = 0;
    static final int TRAVERSE_MODE_COLLIDE = 1;
    static final int TRAVERSE_MODE_BOUNDS = 2;

    /**
     * Column indices into one short[SPRITE_INFO_COUNT] row: the sprite to emit, plus an extra x/y
     * offset added to its placed location.
     */
    static final int SPRITE_INFO__SPRITE_ID = 0;
    static final int SPRITE_INFO__OFFSET_X = 1;
    static final int SPRITE_INFO__OFFSET_Y = 2;
    static final int SPRITE_INFO_COUNT = 3;

    static final int COLLISION__X = 0;
    static final int COLLISION__Y = 1;
    static final int COLLISION__POINT_SIZE = 2;
    static final int COLLISION__RESULT_SPRITEID = 3;
    static final int COLLISION_COUNT = COLLISION__RESULT_SPRITEID + 1;

    /**
     * Layout of boundsPointPair: (X0,Y0) is the top-left corner and (X1,Y1) is the right/bottom
     * edge, computed as x+w and y+h.
     */
    public static final int POINT_PAIR_2D_COUNT = 4;
    public static final int POINT_PAIR_2D__X0 = 0;
    public static final int POINT_PAIR_2D__Y0 = 1;
    public static final int POINT_PAIR_2D__X1 = 2;
    public static final int POINT_PAIR_2D__Y1 = 3;

    /**
     * Scratch rows reused for every sprite to avoid per-sprite allocation. Size1 holds a single
     * sprite, size2 holds an original/replacement pair, and both are overwritten on each step.
     */
    short[][] spriteInfoArraySize1;
    short[][] spriteInfoArraySize2;
    int[] boundsPointPair;
    int[] collisionArg;

    /**
     * Set only inside draw and cleared afterwards, so callbacks must not keep it.
     */
    Graphics graphics;
    Object optionalObject;

    /**
     * Timing state from setAnimation, null until an animation other than -1 is set. setFrame,
     * reverse and hasFinished dereference it, so they need a prior setAnimation.
     */
    int[][] chroniker;

    int archetypeID;
    int characterID;
    /**
     * -1 marks the dormant state: update does nothing and traversal visits no sprite.
     */
    int animationID;
    /**
     * Origin that draw translates to. bounds does not translate, so boundsPointPair is relative to
     * this point.
     */
    int frameCX;
    int frameCY;

    /**
     * Bit 1 mirrors y, bit 2 mirrors x, and bit 4 swaps the axes after the mirroring.
     */
    int animationSquareTransform;
    /**
     * OR of the DRAW_CALLBACK_* flags. Only DRAW_CALLBACK_SPRITE_PRE is tested in this class.
     */
    int drawCallbackPolicy;
    boolean collideOnlyWithCollisionRects;

    public static final int DRAW_CALLBACK_FRAME_PRE = 1;
    public static final int DRAW_CALLBACK_FRAME_POST = 2;
    public static final int DRAW_CALLBACK_LAYER_PRE = 4;
    public static final int DRAW_CALLBACK_LAYER_POST = 8;
    public static final int DRAW_CALLBACK_SPRITE_PRE = 16;
    public static final int DRAW_CALLBACK_SPRITE_POST = 32;

    public SG_Presenter() {
        spriteInfoArraySize1 = new short[1][SPRITE_INFO_COUNT];
        spriteInfoArraySize2 = new short[2][SPRITE_INFO_COUNT];
        animationID = -1;
    }

    /**
     * With -1 only animationID changes, and the old chroniker, transform and policy are left as
     * they were. Otherwise a fresh timing array is built from the duration row of the current
     * archetype.
     */
    public SG_Presenter setAnimation(int animationID, int transform, boolean loop, int chronikerCallbackPolicy, int drawCallbackPolicy) {
        this.animationID = animationID;

        if(this.animationID != -1) {
            this.chroniker = SG_Chroniker.initialize(SG_Chroniker.create(), SG_Home.archetypeID__to__animationID__to__tframeID__to__duration[archetypeID][this.animationID], 1, SG_Chroniker.MACROPOSITION__FROM_BEGINNING_MOVE_FORWARD, loop, chronikerCallbackPolicy);

            this.animationSquareTransform = transform;
            this.drawCallbackPolicy = drawCallbackPolicy;
        }
        return(this);
    }

    public void draw(Graphics graphics) {
        this.graphics = graphics;

        // The matching negative translate afterwards restores the caller's origin.
        graphics.translate(this.frameCX, this.frameCY);
            traverseCurrentFrame(TRAVERSE_MODE_DRAW);
        graphics.translate(-this.frameCX, -this.frameCY);

        this.graphics = null;
    }

    public void bounds() {
        if(boundsPointPair == null) {
            boundsPointPair = new int[POINT_PAIR_2D_COUNT];
        }

        // Sentinels that let the first visited sprite set both corners. If no sprite is counted
        // (dormant, or every sprite skipped by a pre callback), X0 stays greater than X1.
        boundsPointPair[POINT_PAIR_2D__X0] = Integer.MAX_VALUE;
        boundsPointPair[POINT_PAIR_2D__Y0] = Integer.MAX_VALUE;
        boundsPointPair[POINT_PAIR_2D__X1] = Integer.MIN_VALUE;
        boundsPointPair[POINT_PAIR_2D__Y1] = Integer.MIN_VALUE;

        traverseCurrentFrame(TRAVERSE_MODE_BOUNDS);
    }

    public int collide(int x, int y, int pointSize) {
        return(-1);
    }

    /**
     * Milliseconds are forwarded to SG_Chroniker.update only while an animation is set.
     */
    public void update(int milliseconds) {
        if(this.animationID != -1) {
            SG_Chroniker.update(this.chroniker, milliseconds);
        }
    }


    //------------------------------------------

    public SG_Presenter setArchetypeCharacter(int archetypeID, int characterID) {
        // The chroniker is not rebuilt, so it keeps durations taken from the previous archetype
        // until setAnimation runs again.
        this.archetypeID = archetypeID;
        this.characterID = characterID;
        return(this);
    }

    public SG_Presenter setCharacter(int characterID) {
        this.characterID = characterID;
        return(this);
    }

    public SG_Presenter setAnimationDormant() {
        setAnimation(-1, 0, false, 0, 0);
        return(this);
    }

    public SG_Presenter setPosition(int x, int y) {
        this.frameCX = x;
        this.frameCY = y;
        return(this);
    }

    /**
     * instant goes straight to SG_Chroniker.setState. The frame drawn next is read from the
     * chroniker's state field.
     */
    public SG_Presenter setFrame(int instant) {
        SG_Chroniker.setState(this.chroniker, instant);
        return(this);
    }

    public SG_Presenter reverse() {
        SG_Chroniker.reverse(this.chroniker);
        return(this);
    }

    public boolean hasFinished() {
        // True only when loop is 0, state equals stateCount-1, and denominator equals numerator.
        // For example, stateCount 5 requires state 4.
        return(this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.loop] == 0 && this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.state] == (this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.stateCount] - 1) && this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.denominator] == this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.numerator]);
    }

    //------------------------------------------

    private void traverseCurrentFrame(int traverseMode) {

        short[][] spriteDrawInfo;

        int olayerID;
        int frameID;

        if(this.animationID != -1) {

            // The chroniker's current state indexes the tframe row, which yields the frameID to
            // walk.
            frameID = SG_Home.archetypeID__to__animationID__to__tframeID__to__frameID[archetypeID][this.animationID][this.chroniker[SG_Chroniker.FIELD_ARRAY][SG_Chroniker.state]];

            // Layers are visited from the highest index down to 0, so higher-indexed layers paint
            // first and end up underneath.
            for(olayerID = SG_Home.archetypeID__to__frameID__to__olayerCount[this.archetypeID][frameID] - 1; olayerID >= 0; olayerID--) {
                int layerID = SG_Home.archetypeID__to__frameID__to__olayerID__to__layerID[this.archetypeID][frameID][olayerID];
                int layerX = SG_Home.archetypeID__to__frameID__to__olayerID__to__locationX[this.archetypeID][frameID][olayerID];
                int layerY = SG_Home.archetypeID__to__frameID__to__olayerID__to__locationY[this.archetypeID][frameID][olayerID];

                // Placed sprites within a layer follow the same top-down order.
                for(int pspriteID = SG_Home.archetypeID__to__layerID__to__pspriteCount[this.archetypeID][layerID] - 1; pspriteID >= 0; pspriteID--) {
                    // compose
                    short spriteIDBefore = SG_Home.archetypeID__to__layerID__to__pspriteID__to__spriteID[this.archetypeID][layerID][pspriteID];

                    {
                        // Sprite map of the current character; -1 means sprites are used
                        // unchanged.
                        int spritemapID = SG_Home.archetypeID__to__characterID__to__spritemapID[this.archetypeID][this.characterID];

                        if(spritemapID == -1) { // no spritemap
                            configureSpriteInfo(spriteInfoArraySize1[0], spriteIDBefore, (short) 0, (short) 0);
                            spriteDrawInfo = spriteInfoArraySize1;
                        }
                        else { // has spritemap
                            // Requires the spriteIDBefore row to be sorted ascending. The index
                            // found addresses the parallel spriteIDAfter row.
                            int spritelinkID = binarySearch(SG_Home.spritemapID__to__spritelinkID__to__spriteIDBefore[spritemapID], spriteIDBefore);

                            if(spritelinkID == -1) { // no spritelink
                                configureSpriteInfo(spriteInfoArraySize1[0], spriteIDBefore, (short) 0, (short) 0);
                                spriteDrawInfo = spriteInfoArraySize1;
                            }
                            else { // has spritelink
                                byte spritelinkType = SG_Home.SPRITELINK_TYPE__REPLACE;
                                short spriteIDAfter  = SG_Home.spritemapID__to__spritelinkID__to__spriteIDAfter[spritemapID][spritelinkID];
                                short spritelinkOffsetX = 0;
                                short spritelinkOffsetY = 0;

                                if(spritelinkType == SG_Home.SPRITELINK_TYPE__REPLACE) {
                                    configureSpriteInfo(spriteInfoArraySize1[0], spriteIDAfter, spritelinkOffsetX, spritelinkOffsetY);
                                    spriteDrawInfo = spriteInfoArraySize1;
                                }
                                else {
                                    int beforeIndex;
                                    int afterIndex;

                                    // Entry 0 is emitted first and lies underneath. OVERLAY puts
                                    // the original below the replacement, and any other type puts
                                    // it on top.
                                    if(spritelinkType == SG_Home.SPRITELINK_TYPE__OVERLAY) {
                                        beforeIndex = 0;
                                        afterIndex = 1;
                                    }
                                    else {
                                        beforeIndex = 1;
                                        afterIndex = 0;
                                    }

                                    configureSpriteInfo(spriteInfoArraySize2[beforeIndex], spriteIDBefore, (short) 0, (short) 0);
                                    configureSpriteInfo(spriteInfoArraySize2[afterIndex], spriteIDAfter, spritelinkOffsetX, spritelinkOffsetY);

                                    spriteDrawInfo = spriteInfoArraySize2;
                                }
                            }
                        }
                    }

                    for(int z = 0; z < spriteDrawInfo.length; z++) {
                        short spriteID = spriteDrawInfo[z][SPRITE_INFO__SPRITE_ID];
                        // Position is the sprite's spot in its layer plus the layer's spot in the
                        // frame plus the link offset. For example, (3,4)+(10,0)+(0,0) gives
                        // (13,4).
                        int x = SG_Home.archetypeID__to__layerID__to__pspriteID__to__locationX[this.archetypeID][layerID][pspriteID] + layerX + spriteDrawInfo[z][SPRITE_INFO__OFFSET_X];
                        int y = SG_Home.archetypeID__to__layerID__to__pspriteID__to__locationY[this.archetypeID][layerID][pspriteID] + layerY + spriteDrawInfo[z][SPRITE_INFO__OFFSET_Y];
                        int w = SG_Home.spriteID__to__width[spriteID];
                        int h = SG_Home.spriteID__to__height[spriteID];

                        // animation transform

                        if((this.animationSquareTransform & 2) != 0) {
                            // Mirrors the whole box about 0: x=5, w=10 covers 5..15 and becomes
                            // -15..-5, so x=-15.
                            x = -(x + w);
                        }
                        if((this.animationSquareTransform & 1) != 0) {
                            y = -(y + h);
                        }
                        // Runs after the mirrors, so those act on the unswapped axes. Width and
                        // height swap along with the coordinates.
                        if((this.animationSquareTransform & 4) != 0) {
                            int temp = x;
                            x = y;
                            y = temp;

                            temp = w;
                            w = h;
                            h = temp;
                        }

                        // draw pre callbacks

                        if((this.drawCallbackPolicy & DRAW_CALLBACK_SPRITE_PRE) == 0 || SG_Special.drawSpecialSpritePre(traverseMode, this, frameID, layerID, spriteID, x, y) == false) {

                            // A true result from the sprite pre callback skips this block in every
                            // mode, so the sprite is neither painted nor counted in bounds.
                            if(traverseMode == TRAVERSE_MODE_DRAW) {
                                // IDs below imagespriteCount are image sprites. Higher IDs read
                                // spriteID__to__int0 as a fill color, where -1 paints nothing but
                                // still counts toward bounds.
                                if(spriteID < SG_Home.imagespriteCount) {
                                    int spriteSquareTransform = SG_Home.imagespriteID__to__transform[spriteID];
                                    // The swap bit passes straight through. When the sprite's own
                                    // transform has bit 4, the animation's two mirror bits trade
                                    // places before the XOR. For example, sprite 4 with animation
                                    // 2 gives 4^1=5. Assumes the sprite transform is 0..7.
                                    int finalSquareTransform = spriteSquareTransform ^ ((this.animationSquareTransform & 4) | (this.animationSquareTransform << (spriteSquareTransform >> 2) & 2) | (this.animationSquareTransform >> (spriteSquareTransform >> 2) & 1));
                                    DeviceImage image = SG_Home.imagespriteID__to__image[spriteID];

                                    image.drawTransform(graphics, x, y, finalSquareTransform);
                                }
                                else { // could be pseudo sprite color box
                                    int colorIfFillOrNegative1IfCollision = SG_Home.spriteID__to__int0[spriteID];
                                    if(colorIfFillOrNegative1IfCollision != -1) {
                                        graphics.setColor(colorIfFillOrNegative1IfCollision);
                                        graphics.fillRect(x, y, w, h);
                                    }
                                }
                            }
                            else if(traverseMode == TRAVERSE_MODE_COLLIDE) {

                            }
                            else {
                                // Running min of the left/top edges and max of the right/bottom
                                // edges.
                                this.boundsPointPair[POINT_PAIR_2D__X0] = x < this.boundsPointPair[POINT_PAIR_2D__X0] ? x : this.boundsPointPair[POINT_PAIR_2D__X0];
                                this.boundsPointPair[POINT_PAIR_2D__X1] = x + w < this.boundsPointPair[POINT_PAIR_2D__X1] ? this.boundsPointPair[POINT_PAIR_2D__X1] : x + w;
                                this.boundsPointPair[POINT_PAIR_2D__Y0] = y < this.boundsPointPair[POINT_PAIR_2D__Y0] ? y : this.boundsPointPair[POINT_PAIR_2D__Y0];
                                this.boundsPointPair[POINT_PAIR_2D__Y1] = y + h < this.boundsPointPair[POINT_PAIR_2D__Y1] ? this.boundsPointPair[POINT_PAIR_2D__Y1] : y + h;
                            }
                        }
                    }
                }
            }
        }
    }

    private static void configureSpriteInfo(short[] spriteDrawInfo, short spriteID, short offsetX, short offsetY) {
        spriteDrawInfo[SPRITE_INFO__SPRITE_ID] = spriteID;
        spriteDrawInfo[SPRITE_INFO__OFFSET_X] = offsetX;
        spriteDrawInfo[SPRITE_INFO__OFFSET_Y] = offsetY;
    }

    /**
     * Returns the index of an element equal to searchNumber, or -1. With duplicates, any matching
     * index may be returned, and an empty array returns -1 at once. For example, searching {2,5,9}
     * for 9 checks mid 1, then mid 2.
     */
    public static int binarySearch(short[] numbers, int searchNumber) {
        int min = 0;
        int max = numbers.length - 1;
        int mid;

        while (min <= max) {
            mid = (min + max) >> 1;

            short midNumber = numbers[mid];
            if(midNumber == searchNumber) {
                return(mid);
            }
            else {
                if(searchNumber < midNumber) {
                    max = mid - 1;
                }
                else if(searchNumber > midNumber) {
                    min = mid + 1;
                }
            }
        }

        return(-1);
    }
}
