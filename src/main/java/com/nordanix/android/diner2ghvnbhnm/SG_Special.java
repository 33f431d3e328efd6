/*
 * Holds the callbacks SG_Presenter calls while walking a frame; only drawSpecialSpritePre has
 * behavior. For each archetype, it reads the sprite's tag and game state from Flo, DinerGame and
 * CustomerGroup. From these it decides whether to hide the sprite, paint something in its place,
 * or let it draw normally. Callers set currentTableIndex or currentCounterFoodIndex before drawing
 * a table, customer or counter figure, because the callback reads them.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class SG_Special {
    /**
     * Index into DinerGame.m_tables that the archetype 1 and customer branches use.
     */
    public static int currentTableIndex;
    /**
     * Index into DinerGame.m_counters for the tag -127 sprite of archetype 2.
     */
    public static int currentCounterFoodIndex;

    /**
     * Returns false, so normal handling would proceed.
     */
    public static boolean drawSpecialFramePre(int traverseMode, SG_Presenter sg, int frameID) {
        return(false);
    }

    public static void drawSpecialFramePost(int traverseMode, SG_Presenter sg, int frameID) {

    }

    public static boolean drawSpecialLayerPre(int traverseMode, SG_Presenter sg, int frameID, int layerID) {
        return(false);
    }

    public static void drawSpecialLayerPost(int traverseMode, SG_Presenter sg, int frameID, int layerID) {

    }

    /** Returns true when the sprite was handled here and must not be drawn the normal way. */
    public static boolean drawSpecialSpritePre(int traverseMode, SG_Presenter sg, int frameID, int layerID, int spriteID, int spriteX, int spriteY) {
        boolean skipNormalDraw = false;
        byte tag = SG_Home.spriteID__to__tag[spriteID];

        if(sg.archetypeID == 0) {
            // Tags -127 and -125 mark left and right hand slots. The number image is painted only
            // when that hand holds food, and the marker sprite itself never draws.
            if(tag == -127)
            {
                if ( Flo.m_floHands[0] == Flo.FLOHAND_FOOD )
                {
                    // The image index is the hand's id minus DINER_TABLENODE_KEYPAD_MAP_OFFSET and
                    // must fall inside imgNodeNumbers. It is drawn one pixel below the sprite.
                    DinerGame.imgNodeNumbers[Flo.m_floHandIds[0]-DinerUtil.DINER_TABLENODE_KEYPAD_MAP_OFFSET].drawImage(sg.graphics, spriteX, spriteY+1, 3);
                }
                
                skipNormalDraw = true;

            }	
            else if(tag == -125)
            {
                if (Flo.m_floHands[1] == Flo.FLOHAND_FOOD )
                {
                    DinerGame.imgNodeNumbers[Flo.m_floHandIds[1]-DinerUtil.DINER_TABLENODE_KEYPAD_MAP_OFFSET].drawImage(sg.graphics, spriteX, spriteY+1, 3);
                }
                
                skipNormalDraw = true;

            }
            else if((tag & 1) != 0)
            {
                // odd tags are hidden unless they are one of the current hand tags
                skipNormalDraw = tag != Flo.leftTag && tag != Flo.rightTag && tag != Flo.leftItemTag && tag != Flo.rightItemTag;
            }
        }
        else if(sg.archetypeID == 1) {

            // The table object alone decides archetype 1 sprites, and its return value is used as
            // the skip flag.
            skipNormalDraw = DinerGame.m_tables[currentTableIndex].drawTablePieces(sg.graphics, spriteID, spriteX, spriteY, tag);
        }
        else if(CustomerGroup.isCustomerArcheType(sg)) {
            // The table's drawTop flag splits customer sprites: tag 1 draws only when drawTop is
            // false, and is hidden when it is true.
            if(!DinerGame.m_tables[currentTableIndex].drawTop) {
                skipNormalDraw = tag != 1;
            }
            else {

                skipNormalDraw = tag == 1;

                if(!skipNormalDraw && tag == 2) {
                    // Tag 2 on the mom draws the table's baby presenter in that spot, using the
                    // mom's transform and character. Because the mom's frame origin is already
                    // translated, the baby's origin (0, spriteY) is relative to the mom.
                    if(CustomerGroup.isMomSGPresenter(sg) && !DinerGame.m_tables[currentTableIndex].sitOnHighchair) {
                        DinerGame.m_tables[currentTableIndex].sgBaby.animationSquareTransform = sg.animationSquareTransform;
                        DinerGame.m_tables[currentTableIndex].sgBaby.characterID = sg.characterID;
                        DinerGame.m_tables[currentTableIndex].sgBaby.frameCX = 0;
                        DinerGame.m_tables[currentTableIndex].sgBaby.frameCY = spriteY;
                        DinerGame.m_tables[currentTableIndex].sgBaby.draw(sg.graphics);

                        skipNormalDraw = true;
                    }
                }
                else if(!skipNormalDraw && tag == 3) {
                    // Tag 3 sprites are shown only on the phone presenter.
                    if(!CustomerGroup.isPhoneSGPresenter(sg)) {
                        skipNormalDraw = true;
                    }
                }
            }
        }
        else if(sg.archetypeID == 2) {
            // For tag 1 on archetype 2, visibility depends on animationID and game state.
            // Animations without a case here draw it normally.
            if(tag == 1) {
                switch(sg.animationID){
                    case 1:
                    case 2: {
                        skipNormalDraw = !Flo.floDishInHand;
                        break;
                    }

                    case 4: {
                        skipNormalDraw = DinerGame.numMopNeeded <= 0;
                        break;
                    }

                    case 9: {
                        skipNormalDraw = !Flo.floOrderInHand;
                        break;
                    }

                    case 10: {
                        skipNormalDraw = DinerGame.numHighchairNeeded <= 0;
                        break;
                    }

                    case 11:
                    case 12:
                    case 13: {
                        skipNormalDraw = DinerGame.numSnacksNeeded <= 0;
                        break;
                    }

                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22: {
                        skipNormalDraw = DinerGame.m_drinkCooldown != 0;
                        break;
                    }
                    default: {
                    }
                }
            }
            else if(tag == -127) {
                // Paints the number for the current counter slot in place of the tag -127 marker,
                // one pixel lower.
                DinerGame.imgNodeNumbers[DinerGame.m_counters[currentCounterFoodIndex] - DinerUtil.DINER_TABLENODE_KEYPAD_MAP_OFFSET].drawImage(sg.graphics, spriteX, spriteY+1, 3);

                skipNormalDraw = true;
            }
        }

        return(skipNormalDraw);
    }

    public static void drawSpecialSpritePost(int traverseMode, SG_Presenter sg, int frameID, int layerID, int spriteID, int spriteX, int spriteY) {
    }

    public static void frameTransition(int[][] chroniker, int enterOrExit, int frameID) {
    }
}
