package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

public class ViewForm {
    public static final int COLOR_MENU_BORDER = 2634098;
    public static final int COLOR_MENU_FILL = 16770766;
    public static final int COLOR_MENU_FONT = 9843250;
    public static final int COLOR_MENU_LINE = 2634098;
    public static final int COLOR_MENU_SELECT = 30371;
    public static final int PROGRESS_ALL = 100;
    private static final int PROGRESS_DONE = 0;
    private static final int PROGRESS_TOTAL = 1;
    private static final int SCROLL_GUTTER = 0;
    public static final int ST_INPUT = 5;
    public static final int ST_MENU = 0;
    public static final int ST_PROGRESS = 2;
    public static final int ST_SCORES = 4;
    public static final int ST_SPLASH = 3;
    public static final int ST_TEXT = 1;
    public static final int TEXT_MARGIN = 2;
    public static boolean active;
    public static int boundsA;
    public static int boundsH;
    public static int boundsW;
    public static int boundsX;
    public static int boundsY;
    private static char charSelected;
    public static boolean drawTitleUnderline;
    private static DeviceImage[] images;
    public static DeviceImage imgArrowDown;
    public static DeviceImage imgArrowLeft;
    public static DeviceImage imgArrowRight;
    public static DeviceImage imgArrowUp;
    public static DeviceImage imgMenuBorder;
    public static DeviceImage imgMenuBorderFY;
    public static DeviceImage imgMenuBorderR270;
    public static DeviceImage imgMenuBorderR90;
    public static DeviceImage imgMenuCorner;
    public static DeviceImage imgMenuCornerBL;
    public static DeviceImage imgMenuCornerBR;
    public static DeviceImage imgMenuCornerTL;
    public static DeviceImage imgMenuCornerTR;
    public static DeviceImage imgMenuSelected;
    public static DeviceImage imgMenuSelectedFlipped;
    public static DeviceImage imgMenuSelectedPressed;
    public static String[] inputValues;
    private static int lastKeyPressed;
    private static GluFont mainFont;
    private static String[] mainStrings;
    public static char[] mainTitle;
    private static int mainTitleWidth;
    private static int[] mainValues;
    public static boolean[] menuActive;
    public static int menuBorderMargin;
    private static int menuHighlight;
    private static int menuSelected;
    private static GluFont selectedFont;
    public static int softkeyHeight;
    public static char[] subTitle;
    private static int textLinesShown;
    private static char[][] textMetrics;
    private static int textOffset;
    private static int textStepsCurrent;
    private static int textStepsTotal;
    public static int viewState;
    public static int pointerX = -1;
    public static int pointerY = -1;
    public static int pointerDragX = -1;
    public static int pointerDragY = -1;
    public static int pointerStartX = -1;
    public static int pointerStartY = -1;
    private static int mArtSelectionHighlightAdjust = 0;
    public static char[] inputText = new char[10];
    public static int inputSize = -1;
    private static int lastKeyPressedDeltaTime = 0;
    public static int progressCount = 0;
    private static int[] BNDS = new int[2];
    public static boolean repaintView = true;
    public static boolean drawBackground = false;
    public static boolean drawGameBackground = false;
    public static boolean useTextSpacing = false;

    // Maps the pressed number key bit to its digit, or a space if none is set.
    private static char getCharSelected(int keyState) {
        if ((Control.K_NUM_0 & keyState) != 0) {
            return '0';
        }
        if ((Control.K_NUM_1 & keyState) != 0) {
            return '1';
        }
        if ((Control.K_NUM_2 & keyState) != 0) {
            return '2';
        }
        if ((Control.K_NUM_3 & keyState) != 0) {
            return '3';
        }
        if ((Control.K_NUM_4 & keyState) != 0) {
            return '4';
        }
        if ((Control.K_NUM_5 & keyState) != 0) {
            return '5';
        }
        if ((Control.K_NUM_6 & keyState) != 0) {
            return '6';
        }
        if ((Control.K_NUM_7 & keyState) != 0) {
            return '7';
        }
        if ((Control.K_NUM_8 & keyState) != 0) {
            return '8';
        }
        return (2048 & keyState) != 0 ? '9' : ' ';
    }

    public static void setMenuBorderMargin() {
        menuBorderMargin = imgMenuBorder.getHeight();
    }

    private static void init(int state) {
        viewState = state;
        boundsX = menuBorderMargin;
        boundsY = menuBorderMargin;
        boundsW = Control.canvasWidth - (menuBorderMargin << 1);
        boundsH = (Control.canvasHeight - (menuBorderMargin << 1)) - softkeyHeight;
        boundsA = menuBorderMargin;
        active = true;
        images = null;
        mainStrings = null;
        textMetrics = (char[][]) null;
        textOffset = 0;
        setupTitle(null, null);
    }

    public static void setupInputBox(String[] menuTypes, GluFont f, String ttl, String sttl, int xoff) {
        init(ST_INPUT);
        if (inputValues == null) {
            inputValues = new String[menuTypes.length];
            menuSelected = 0;
        }
        mainStrings = menuTypes;
        setupTitle(ttl, sttl, f);
        mainFont = f;
        selectedFont = mainFont;
        mArtSelectionHighlightAdjust = 0;
        textOffset = 0;
        configure();
    }

    public static void setupInputBoxSoftkey() {
        if (inputSize < 0) {
            Control.setCommands(3);
        } else {
            Control.setCommands(33);
        }
    }

    public static void setupMenu(String[] menuTypes, GluFont f, String ttl, String sttl) {
        init(ST_MENU);
        mainStrings = menuTypes;
        menuHighlight = 0;
        menuSelected = 0;
        mainFont = f;
        menuActive = null;
        setupTitle(ttl, sttl);
        configure();
    }

    public static void setupTitle(String ttl, String sttl) {
        mainTitle = null;
        subTitle = null;
        drawTitleUnderline = false;
        if (ttl != null) {
            mainTitle = ttl.toCharArray();
            mainTitleWidth = mainFont.stringWidth(ttl);
        }
        if (sttl != null) {
            subTitle = sttl.toCharArray();
        }
    }

    public static void setupTitle(String ttl, String sttl, GluFont f) {
        mainTitle = null;
        subTitle = null;
        drawTitleUnderline = false;
        if (ttl != null) {
            mainTitle = ttl.toCharArray();
            mainTitleWidth = f.stringWidth(ttl);
        }
        if (sttl != null) {
            subTitle = sttl.toCharArray();
        }
    }

    public static void setupText(String text, GluFont f, String ttl, String sttl) {
        init(ST_TEXT);
        mainStrings = new String[1];
        mainStrings[0] = text;
        mainFont = f;
        setupTitle(ttl, sttl);
        configure();
        boundsY += boundsH - getRealTextHeight();
        boundsH = getRealTextHeight();
    }

    public static void setupText(String text, String tcy, GluFont f, String ttl, String sttl) {
        init(ST_TEXT);
        mainFont = f;
        if (Control.secondaryFont != null) {
            setupTitle(ttl, sttl, Control.secondaryFont);
        } else {
            setupTitle(ttl, sttl);
        }
        int linesftcy = mainFont.getWrappedTextMetrics(text, getRealTextWidth())[1].length;
        int linestcy = mainFont.getWrappedTextMetrics(tcy, getRealTextWidth())[1].length;
        int newLines = 2;
        StringBuffer ss = new StringBuffer(text);
        for (int i = 0; i < newLines; i++) {
            ss.append('\n');
        }
        ss.append(tcy);
        mainStrings = new String[1];
        mainStrings[0] = ss.toString();
        configure();
        boundsY += boundsH - getRealTextHeight();
        boundsH = getRealTextHeight();
    }

    public static void setupProgress(String ttl, String sttl, GluFont f) {
        init(ST_PROGRESS);
        mainFont = f;
        mainValues = new int[2];
        mainValues[PROGRESS_DONE] = 0;
        mainValues[PROGRESS_TOTAL] = 1;
        setupTitle(ttl, sttl);
        configure();
    }

    public static void setupSplash(DeviceImage img, int delay) {
        init(ST_SPLASH);
        images = new DeviceImage[1];
        images[0] = img;
        mainValues = new int[1];
        mainValues[0] = delay < 0 ? Integer.MAX_VALUE : delay;
        ViewUtil.utilState = ViewUtil.ST_UNDEF;
        Control.clearKeyLatch();
        Control.keyState = 0;
        configure();
    }

    public static void setupScores(String[] names, int[] scores, GluFont f, String ttl, String sttl) {
        init(ST_SCORES);
        mainStrings = names;
        mainValues = scores;
        mainFont = f;
        setupTitle(ttl, sttl);
        configure();
    }

    private static void configure() {
        String text = null;
        switch (viewState) {
            case ST_MENU:
                text = configureMenu();
                break;
            case ST_TEXT:
                text = mainStrings[0];
                break;
            case ST_PROGRESS:
                setRealSize(boundsW, boundsH);
                break;
            case ST_SPLASH:
                setRealSize(images[0].getWidth(), images[0].getHeight());
                break;
            case ST_SCORES:
                text = configureScores();
                break;
        }
        if (text != null) {
            configureTextMetrics(text);
        }
    }

    private static String configureMenu() {
        StringBuffer result = new StringBuffer(500);
        for (int i = 0; i < mainStrings.length; i++) {
            result.append(GluFont.CHAR_CENTER).append(mainStrings[i]).append('\n');
        }
        return result.toString();
    }

    private static String configureScores() {
        int spwidth = mainFont.charWidth(' ');
        StringBuffer result = new StringBuffer(500);
        String[] lead = new String[mainValues.length];
        int maxWidth = 0;
        for (int i = 0; i < mainValues.length; i++) {
            lead[i] = String.valueOf(i + 1);
            maxWidth = Math.max(maxWidth, mainFont.stringWidth(lead[i]));
        }
        int spLead = maxWidth + mainFont.stringWidth(". ");
        for (int i2 = 0; i2 < mainValues.length; i2++) {
            String entry = mainStrings == null ? String.valueOf(i2 + 1) : mainStrings[i2];
            String score = String.valueOf(mainValues[i2]);
            int spaces = ((((getRealTextWidth() - 1) - spLead) - mainFont.stringWidth(entry)) - mainFont.stringWidth(score)) / spwidth;
            int sps = (getRealTextWidth() - 1) - spLead;
            int spw = (sps - mainFont.stringWidth(entry)) - ((spaces * spwidth) + mainFont.stringWidth(score));
            for (int j = maxWidth - mainFont.stringWidth(lead[i2]); j - 1 >= 0; j--) {
                result.append(GluFont.CHAR_NUDGE);
            }
            result.append(lead[i2]).append(". ").append(entry);
            for (int spaces2 = spaces; spaces2 - 1 >= 0; spaces2--) {
                result.append(' ');
            }
            for (int spw2 = spw; spw2 - 1 >= 0; spw2--) {
                result.append(GluFont.CHAR_NUDGE);
            }
            result.append(score).append('\n');
        }
        return result.toString();
    }

    private static void configureTextMetrics(String text) {
        if (text != null) {
            textMetrics = mainFont.getWrappedTextMetrics(text, getRealTextWidth());
            int linesTotal = textMetrics[1].length;
            textLinesShown = Math.min(linesTotal, getRealTextHeight() / getRealTextSpacing());
            if (textLinesShown < linesTotal && viewState == ST_MENU && Control.sceneState != 3) {
                textLinesShown--;
            }
            textStepsTotal = (linesTotal - textLinesShown) + 1;
            textStepsCurrent = 0;
            int w = 0;
            if ((boundsA & GluUI.HSCALE) != 0) {
                for (int i = 0; i < textMetrics[3].length; i++) {
                    w = Math.max(textMetrics[3][i], w);
                }
            } else {
                w = boundsW;
            }
            setRealSize(w + 2 + 2, (textLinesShown * getRealTextSpacing()) + 2 + 2);
        }
    }

    public static int getSelectionIndex() {
        return menuSelected;
    }

    public static String getSelection() {
        return viewState == ST_MENU ? mainStrings[menuSelected] : null;
    }

    public static void setSelectedIndex(int index) {
        if (viewState == ST_MENU) {
            menuSelected = (mainStrings.length + index) % mainStrings.length;
            if (menuSelected >= textLinesShown) {
                textStepsCurrent = (menuSelected - textLinesShown) + 1;
            } else if (menuSelected == 0) {
                textStepsCurrent = 0;
            }
            menuHighlight = menuSelected - textStepsCurrent;
        }
    }

    public static void moveMenu(int value) {
        setSelectedIndex(menuSelected + value);
    }

    public static void changeMenu(String[] menuTypes) {
        mainStrings = menuTypes;
        configure();
    }

    public static boolean event(int type, int param, Object obj) {
        if (!active) {
            return false;
        }
        boolean eventLock = false;
        switch (type) {
            case Core.EVT_BOUNDS:
                configure();
                eventLock = true;
                break;
            case Core.EVT_PAINT:
                paint((Graphics) obj);
                break;
            case Core.EVT_TICK:
                tick(param);
                break;
            case Core.EVT_FREE:
            case Core.EVT_INIT:
                init(Core.ST_UNDEF);
                break;
            case Core.EVT_PROGRESS:
                if (viewState == ST_PROGRESS) {
                    mainValues = (int[]) obj;
                    eventLock = true;
                    break;
                }
                break;
        }
        return eventLock;
    }

    private static void tick(int deltaTime) {
        int latchKeys = Control.keyLatch;
        boolean upLatched = Control.isLatchedConsume(Control.K_GAME_UP);
        boolean downLatched = Control.isLatchedConsume(Control.K_GAME_DOWN);
        switch (viewState) {
            case ST_MENU:
                if (upLatched) {
                    moveMenu(-1);
                    break;
                } else if (downLatched) {
                    moveMenu(1);
                    break;
                }
                break;
            case ST_TEXT:
            case ST_SCORES:
                if (upLatched) {
                    textStepsCurrent = Math.max(0, textStepsCurrent - 1);
                    break;
                } else if (downLatched) {
                    textStepsCurrent = Math.min(textStepsCurrent + 1, textStepsTotal - 1);
                    break;
                }
                break;
            case ST_SPLASH:
                if (!GluTime.timerIsActive(0)) {
                    GluTime.timerSet(0, mainValues[0]);
                    break;
                }
                if (!GluTime.timerHandle(0, deltaTime) && latchKeys == 0 && pointerX == -1) {
                    break;
                }
                pointerX = -1;
                pointerY = -1;
                viewState = Core.ST_DONE;
                break;
            case ST_INPUT:
                int lastkeypresstemp = Control.keyState;
                boolean determinesoftkeybox = false;
                setupInputBoxSoftkey();
                if (lastkeypresstemp != 0) {
                    Control.keyState = 0;
                    charSelected = getCharSelected(lastkeypresstemp);
                    if (charSelected != ' ') {
                        inputSize++;
                        if (inputSize > 9) {
                            inputSize = 9;
                        }
                        inputText[inputSize] = charSelected;
                    }
                    determinesoftkeybox = true;
                }
                if (SceneShell.getInInputState()) {
                    if (String.valueOf(Control.skNegativeLabel).trim().equals("DELETE".trim()) && inputSize >= 0) {
                        inputText[inputSize] = ' ';
                        inputSize--;
                        setupInputBoxSoftkey();
                    } else {
                        SceneShell.newState(SceneShell.ST_POPBACK);
                    }
                }
                if (determinesoftkeybox) {
                    setupInputBoxSoftkey();
                }
                break;
        }
        try {
            if (pointerX != -1 && pointerY != -1) {
                int pDX = pointerDragX;
                int pDY = pointerDragY;
                int pY = pointerY;
                int pX = pointerX;
                if ((textStepsCurrent <= 0 && (viewState != ST_MENU || textLinesShown >= textMetrics[1].length) && textStepsCurrent + textLinesShown >= textMetrics[1].length && (viewState != ST_MENU || textLinesShown >= textMetrics[1].length)) || pointerDragX == -1 || pointerDragY == -1) {
                    int mX = pX - boundsX;
                    int mY = pY - boundsY;
                    if (mX >= 0 && mY >= 0 && mX < boundsW && mY < boundsH) {
                        int clickedMenuItem = (mY / getRealTextSpacing()) + textStepsCurrent;
                        if (clickedMenuItem >= mainStrings.length) {
                            return;
                        }
                        setSelectedIndex(clickedMenuItem);
                        if (TouchManager.m_pointerJustReleased) {
                            TouchManager.m_pointerJustReleased = false;
                            if (pointerDragY == -1 || ((pointerDragY - boundsY) / getRealTextSpacing() == clickedMenuItem && pointerDragX >= 0 && pointerDragX - boundsX < boundsW)) {
                                Control.setKeyLatch(Control.K_SOFT_POSITIVE);
                            }
                            pointerDragX = -1;
                            pointerDragY = -1;
                            pointerY = -1;
                            pointerX = -1;
                        }
                    }
                } else {
                    int dY = pY - pDY;
                    pointerY = pointerDragY;
                    int dY2 = dY / mainFont.getHeight();
                    textStepsCurrent = dY2 + textStepsCurrent;
                    if (textStepsCurrent < 0) {
                        textStepsCurrent = 0;
                    }
                    if (textStepsCurrent > textStepsTotal - 1) {
                        textStepsCurrent = textStepsTotal - 1;
                    }
                    if (TouchManager.m_pointerJustReleased) {
                        pointerDragY = -1;
                        pointerDragX = -1;
                        TouchManager.m_pointerJustReleased = false;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static void paint(Graphics g) {
        if (repaintView) {
            int x = boundsX;
            int y = boundsY;
            int w = boundsW;
            int h = boundsH;
            int titleY = y;
            int subTitleY = y;
            int lineHeight = mainFont.getHeight() + 2;
            int textW = w;
            if (subTitle != null) {
                subTitleY -= lineHeight;
                textW = Math.max(textW, mainFont.charsWidth(subTitle));
            }
            if (mainTitle != null) {
                int titleYTemp = Control.masterState == Control.MSM_PLAY && Control.sceneState == ScenePlay.ST_WINNER ? mainFont.getHeight() >> 1 : 0;
                titleY = (subTitleY - lineHeight) - titleYTemp;
                textW = Math.max(textW, mainFont.charsWidth(mainTitle));
            }
            int dX = Control.masterState == Control.MSM_PLAY && Control.sceneState == ScenePlay.ST_WINNER ? textW - 215 : textW - w;
            if (Control.masterState != Control.MSM_PLAY || Control.sceneState != ScenePlay.ST_STARTLEVEL) {
                paintTitle(g, titleY, subTitleY);
            }
            switch (viewState) {
                case ST_MENU:
                    if (Control.masterState == Control.MSM_PLAY && (Control.sceneState == ScenePlay.ST_PAUSE_MENU || Control.sceneState == ScenePlay.ST_INSTRUCTIONS || Control.sceneState == ScenePlay.ST_SETTINGS || Control.sceneState == ScenePlay.ST_CONFIRM)) {
                        DinerGame.paint(g);
                        ScenePlay.drawHighEndPauseMenu(g);
                        paintTitle(g, titleY, subTitleY, Control.defaultFont);
                    }
                    paintMenu(g, x, y, w, h);
                case ST_TEXT:
                case ST_SCORES:
                    if (Control.masterState == Control.MSM_PLAY) {
                        if (Control.sceneState == ScenePlay.ST_STARTLEVEL) {
                            DinerGame.drawRestaurant(g);
                            ScenePlay.drawHighendWrapup(g, true, false);
                            y += Control.secondaryFont.getHeight();
                        } else if (Control.sceneState == ScenePlay.ST_INSTRUCTIONS && ViewUtil.m_isInstructionsText) {
                            DinerGame.paint(g);
                            ScenePlay.drawHighEndPauseMenu(g);
                        } else if (Control.sceneState == ScenePlay.ST_WINNER) {
                            DinerGame.paint(g);
                            ScenePlay.drawHighendWrapup(g, false, DinerGame.levelScore >= DinerGame.scoreClear);
                        } else if (Control.sceneState == ScenePlay.ST_MAIN && DinerGame.tutorialLines != null) {
                            DinerGame.imgTutorialBackground.drawImage(g, Control.canvasWidth, Control.canvasHeight, 40);
                        }
                        paintTitle(g, titleY, subTitleY, Control.defaultFont);
                    }
                    paintText(g, x, y, w, h);
                    return;
                case ST_PROGRESS:
                    g.setColor(GluUI.GLU_YELLOW);
                    g.drawRect(x, y, w - 1, h - 1);
                    g.fillRect(x + 2, y + 2, (w - 4) * progressCount / PROGRESS_ALL, h - 4);
                    repaintView = true;
                    return;
                case ST_SPLASH:
                    images[0].drawImage(g, x, y, 20);
                    return;
                case ST_INPUT:
                    paintInput(g, x, y, w, h);
                    return;
                default:
                    return;
            }
        } else {
            GluMisc.sleep(85L);
        }
    }

    private static void paintTitle(Graphics g, int titleY, int subTitleY) {
        if (mainTitle != null) {
            mainFont.draw(g, mainTitle, boundsX + (boundsW >> 1), titleY, 17);
            if (drawTitleUnderline) {
                g.setColor(COLOR_MENU_FONT);
                g.fillRect(boundsX + ((boundsW - mainTitleWidth) >> 1), mainFont.getHeight() + titleY + (-2), mainTitleWidth, 2);
            }
        }
        if (subTitle != null) {
            mainFont.draw(g, subTitle, boundsX + (boundsW >> 1), subTitleY, 17);
        }
    }

    private static void paintTitle(Graphics g, int titleY, int subTitleY, GluFont usethisfont) {
        if (mainTitle != null) {
            usethisfont.draw(g, mainTitle, boundsX + (boundsW >> 1), titleY, 17);
            if (drawTitleUnderline) {
                g.setColor(COLOR_MENU_FONT);
                g.fillRect(boundsX + ((boundsW - mainTitleWidth) >> 1), usethisfont.getHeight() + titleY + (-2), mainTitleWidth, 2);
            }
        }
        if (subTitle != null) {
            usethisfont.draw(g, subTitle, boundsX + (boundsW >> 1), subTitleY, 17);
        }
    }

    private static void paintMenu(Graphics g, int x, int y, int w, int h) {
        int tx = x + 2;
        int ty = y + (textOffset / 2) + (menuHighlight * getRealTextSpacing());
        int s = getRealTextSpacing();
        if (imgMenuSelected == null) {
            int ty2 = ty + 2;
            g.setColor(GluUI.GLU_YELLOW);
            g.fillRect(tx, ty2, getRealTextWidth(), s);
            return;
        }
        int selectY = ty - ((imgMenuSelected.getHeight() - mainFont.getHeight()) >> 1);
        if (!TouchManager.m_pointerPressed || !pointerInBounds()) {
            int posX = boundsX + ((boundsW - imgMenuSelected.getWidth()) >> 1);
            int posY = (selectY + (s >> 1)) - (imgMenuSelected.getHeight() >> 1);
            imgMenuSelected.drawImage(g, posX, posY, 20);
        } else {
            int pui = imgMenuSelectedPressed.getHeight() - imgMenuSelected.getHeight() >> 1;
            int posX2 = boundsX + ((boundsW - imgMenuSelected.getWidth()) >> 1);
            int posY2 = ((selectY + (s >> 1)) - (imgMenuSelected.getHeight() >> 1)) - pui;
            imgMenuSelectedPressed.drawImage(g, posX2, posY2, 20);
        }
    }

    private static void paintInput(Graphics g, int x, int y, int w, int h) {
        g.setColor(180, 0, 0);
        int tx = x + 25;
        int ty = y;
        selectedFont.draw(g, mainStrings[0], tx, ty);
        int ty2 = ty + selectedFont.getHeight() + 5;
        if (inputText.length > 0) {
            selectedFont.draw(g, String.valueOf(inputText), tx, ty2, 20);
        }
        int xx = inputSize >= 0 ? tx + selectedFont.stringWidth(String.valueOf(inputText).trim()) + 2 : tx + 2;
        g.setColor(GluUI.BLACK);
        g.drawLine(xx, ty2, xx, selectedFont.getHeight() + ty2);
        int ty22 = ty2 + selectedFont.getHeight() + 5;
    }

    private static void paintText(Graphics g, int x, int y, int w, int h) {
        if (textMetrics != null) {
            int ty = y + 2;
            for (int i = textStepsCurrent; i < textStepsCurrent + textLinesShown; i++) {
                int anchor = 20;
                boolean lineCharacter = false;
                int finalX = x + 2;
                switch (textMetrics[0][textMetrics[1][i]]) {
                    case GluFont.CHAR_CENTER:
                        anchor = 17;
                        int finalX2 = (w / 2) + x;
                        finalX = finalX2 - ((w % 2) * 2);
                        lineCharacter = true;
                        break;
                    case GluFont.CHAR_RIGHTJUST:
                        anchor = 24;
                        finalX += getRealTextWidth();
                        lineCharacter = true;
                        break;
                }
                if (Control.secondaryFont != null && Control.masterState == Control.MSM_PLAY && (Control.sceneState == ScenePlay.ST_STARTLEVEL || (Control.sceneState == ScenePlay.ST_MAIN && DinerGame.tutorialLines != null))) {
                    Control.secondaryFont.draw(g, textMetrics[0], textMetrics[1][i] + (lineCharacter ? 1 : 0), textMetrics[2][i] - (lineCharacter ? 1 : 0), finalX, ty + (textOffset / 2), x, y, w, h, anchor);
                } else {
                    mainFont.draw(g, textMetrics[0], textMetrics[1][i] + (lineCharacter ? 1 : 0), textMetrics[2][i] - (lineCharacter ? 1 : 0), finalX, (textOffset / 2) + (ty - 2), x, y, w, h, anchor);
                }
                ty += getRealTextSpacing();
            }
            GluUI.setFullClip(g);
            if (textStepsCurrent <= 0) {
                if (viewState == ST_MENU && textLinesShown < textMetrics[1].length) {
                    imgArrowUp.drawImage(g, (boundsW >> 1) + boundsX, (Control.canvasHeight - menuBorderMargin) - 1, 40);
                }
            } else {
                imgArrowUp.drawImage(g, (boundsW >> 1) + boundsX, (Control.canvasHeight - menuBorderMargin) - 1, 40);
            }
            if (textStepsCurrent + textLinesShown < textMetrics[1].length || (viewState == ST_MENU && textLinesShown < textMetrics[1].length)) {
                imgArrowDown.drawImage(g, (boundsW >> 1) + boundsX, (Control.canvasHeight - menuBorderMargin) - 1, 36);
            }
        }
    }

    public static void drawBackground(Graphics g, boolean canvascleared) {
        if (drawGameBackground) {
            if ((Control.masterState == Control.MSM_SHELL && Control.sceneState < 13 && Control.sceneState >= 0) || Control.masterState == Control.MSM_DESTROY) {
                SceneShell.drawHighendBackground(g);
                return;
            }
            if (canvascleared) {
                g.setColor(COLOR_MENU_FILL);
                g.fillRect(menuBorderMargin, menuBorderMargin, Control.canvasWidth - (menuBorderMargin << 1), Control.canvasHeight - (menuBorderMargin << 1));
            }
            DinerUtil.drawBar(g, imgMenuBorder, Control.canvasWidth, 0, 0, false, 0);
            DinerUtil.drawBar(g, imgMenuBorder, Control.canvasWidth, 0, Control.canvasHeight - menuBorderMargin, false, 1);
            DinerUtil.drawBar(g, imgMenuBorder, Control.canvasHeight, 0, menuBorderMargin, true, 6);
            DinerUtil.drawBar(g, imgMenuBorder, Control.canvasHeight, Control.canvasWidth - menuBorderMargin, menuBorderMargin, true, 5);
            imgMenuCorner.drawImage(g, 0, 0);
            imgMenuCorner.draw(g, Control.canvasWidth, 0, 24, 2);
            imgMenuCorner.draw(g, Control.canvasWidth, Control.canvasHeight, 40, 3);
            imgMenuCorner.draw(g, 0, Control.canvasHeight, 36, 1);
            return;
        }
        GluUI.setFullClip(g);
        GluUI.clear(g, GluUI.BLACK);
    }

    public static int getRealTextWidth() {
        return (boundsW - 2) - 2;
    }

    private static int getRealTextHeight() {
        int h = (boundsH - 2) - 2;
        if (mainTitle != null) {
            h -= mainFont.getHeight() + 2;
        }
        if (subTitle != null) {
            return h - (mainFont.getHeight() + 2);
        }
        return h;
    }

    public static int getRealTextSpacing() {
        if (imgMenuSelected == null || viewState != ST_MENU) {
            return textOffset + mainFont.getHeight();
        }
        return textOffset + (Math.max(imgMenuSelected.getHeight(), mainFont.getHeight()) - 1);
    }

    public static void setBounds(int x, int y, int w, int h, int a) {
        boundsX = Math.max(boundsX, x);
        boundsY = Math.max(boundsY, y);
        boundsW = w;
        boundsH = h;
        boundsA = a;
        if (!useTextSpacing) {
            textOffset = 0;
        }
        preCalcBounds(boundsX, boundsW, Control.canvasWidth - (menuBorderMargin << 1), (boundsA & GluUI.HCENTER) != 0, (boundsA & GluUI.RIGHT) != 0, (boundsA & GluUI.HFULL) != 0, (boundsA & GluUI.HSCALE) != 0);
        boundsX = BNDS[0];
        boundsW = BNDS[1];
        preCalcBounds(boundsY, boundsH, (Control.canvasHeight - (menuBorderMargin << 1)) - softkeyHeight, (boundsA & GluUI.VCENTER) != 0, (boundsA & GluUI.BOTTOM) != 0, (boundsA & GluUI.VFULL) != 0, (boundsA & GluUI.VSCALE) != 0);
        boundsY = BNDS[0];
        boundsH = BNDS[1];
        event(Core.EVT_BOUNDS, 0, null);
    }

    public static void setBounds(int x, int y, int w, int h, int a, int yOffset) {
        textOffset = yOffset;
        useTextSpacing = true;
        setBounds(x, y, w, h, a);
        useTextSpacing = false;
    }

    public static void setRealSize(int w, int h) {
        postCalcBounds(boundsX, boundsW, w, (boundsA & GluUI.HCENTER) != 0, (boundsA & GluUI.RIGHT) != 0, (boundsA & GluUI.HSCALE) != 0);
        boundsX = BNDS[0];
        boundsW = BNDS[1];
        postCalcBounds(boundsY, boundsH, h, (boundsA & GluUI.VCENTER) != 0, (boundsA & GluUI.BOTTOM) != 0, (boundsA & GluUI.VSCALE) != 0);
        boundsY = BNDS[0];
        boundsH = BNDS[1];
        boundsA = 0;
    }

    private static void preCalcBounds(int pos, int size, int screenSize, boolean c, boolean e, boolean f, boolean s) {
        if (f || s) {
            size = c ? screenSize : e ? pos : screenSize - pos;
        }
        if (c) {
            pos -= size / 2;
        } else if (e) {
            pos -= size;
        }
        BNDS[0] = pos;
        BNDS[1] = size;
    }

    private static void postCalcBounds(int pos, int size, int realSize, boolean c, boolean e, boolean s) {
        if (s) {
            if (c) {
                pos += (size - realSize) / 2;
            } else if (e) {
                pos += size - realSize;
            }
            size = realSize;
        }
        BNDS[0] = pos;
        BNDS[1] = size;
    }

    public static int getMainFontHeight() {
        return mainFont.getHeight();
    }

    public static boolean pointerInBounds() {
        return pointerX >= boundsX && pointerX <= boundsX + boundsW && pointerY >= boundsY && pointerY <= boundsY + boundsH;
    }
}
