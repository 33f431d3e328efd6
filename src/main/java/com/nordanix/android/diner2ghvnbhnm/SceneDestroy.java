package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.lcdui.Graphics;

/**
 * Exit game scene. Customized by assigning an execution path, as well as
 * optional resources for splash or text.
 * 
 * <pre>
 * States:
 * SPLASH: Render a splash. Wait for a key. Next executes path.
 * TEXT: Render some text. Wait for a key. Next executes path.
 * CONFIRM: Ask yes or no. Doesn't execute path.
 * </pre>
 * 
 */
public class SceneDestroy
{
    public static final int ST_SPLASH = 0;
    public static final int ST_TEXT = 1;
    public static final int ST_CONFIRM = 2;
    public static final int ST_SHELL = -1;
    public static final int NUM_STATES = 3;
    /**
     * Shared by every configure call that uses the default, so it must not be modified.
     */
    public static final int[] DEFAULT_PATH = { ST_CONFIRM, Core.ST_DONE };    // a default way to config entry/exit path
    public static final Object[] DEFAULT_RES = { null, null, null };    // a default way to config entry/exit custom resources

    private static int[] exitPath = DEFAULT_PATH;
    private static Object[] exitResources;
    private static int exitPathIndex;

    /** Configure the exit path and resources for the current pass */
    public static void configure(int[] path, Object[] resources)
    {
        exitPath = path;
        exitResources = resources;
    }

    /**
     * Shallow copy, so the confirm text cached by newState and the resources loaded by the fetch
     * event do not leak into DEFAULT_RES.
     */
    public static Object[] getDefaultResources()
    {
        Object[] r = new Object[DEFAULT_RES.length];
        System.arraycopy(DEFAULT_RES, 0, r, 0, r.length);
        return r;
    }

    /** Manager calls this to notify events */
    public static boolean event(int event, int iParm, Object oParm)
    {
        boolean consumed = false;

        switch (event)
        {
        case Core.EVT_FREE: // the scene is left
            configure(DEFAULT_PATH, getDefaultResources());
            break;

        case Core.EVT_INIT: // start
            // Enters a transitional state that sets no commands; the next tick moves to the first
            // path entry.
            exitPathIndex = 0;
            newState(Core.ST_BEGIN);
            break;

        case Core.EVT_CONSTRUCT: // back to the default configuration
            configure(DEFAULT_PATH, getDefaultResources());
            consumed = true;
            break;

        case Core.EVT_TICK: // tick
            tick(iParm);
            break;

        case Core.EVT_PAINT: // render
            paint((Graphics) oParm);
            break;

        // Integer entries are resource ids, replaced here by the loaded objects. They are then no
        // longer Integers, so they are not queued again. exitResources must be non-null.
        case Core.EVT_LOAD: // fetch loaded resources
            for (int i = 0; i < exitResources.length; i++)
                if (exitResources[i] instanceof Integer)
                    exitResources[i] = ResMgr.getTypedResource(((Integer) exitResources[i]).intValue());
            break;

        case Core.EVT_QUEUE: // queue resources to load
            for (int i = 0; i < exitResources.length; i++)
                if (exitResources[i] instanceof Integer)
                    ResMgr.queueResourceToLoad(((Integer) exitResources[i]).intValue());
            ResMgr.queueResourceToLoad(Constant.GLU_KEY_DESTROY);
            break;
        }

        return consumed;
    }

    private static void newState(int state)
    {
        ViewForm.repaintView = true;
        TouchManager.clearPointer();
        int cmds = Control.CMD_BACK;

        // Looks at the entry after the state being entered, because tick has already advanced the
        // index. With DEFAULT_PATH, both the start state and the confirm state see a non -1 entry,
        // so cmds is 3. A path stepped past its end throws ArrayIndexOutOfBoundsException.
        if (exitPath[exitPathIndex] != ST_SHELL)
            cmds |= Control.CMD_OKAY;

        switch (state)
        {
        case ST_SPLASH:
            // The splash entry must be the loaded image by now, not its Integer id.
            ViewForm.setupSplash((DeviceImage) exitResources[ST_SPLASH], -1);
            break;

        case ST_TEXT:
            ViewForm.setupText((String) exitResources[ST_TEXT], Control.defaultFont, null, null);
            ViewForm.setBounds(Control.canvasWidth / 2, Control.canvasHeight / 2, 0, 0, 432);
            break;

        case ST_CONFIRM:
            // Confirm text is loaded on first use and cached in the resources.
            if (exitResources[ST_CONFIRM] == null)
                exitResources[ST_CONFIRM] = ResMgr.getString(R.string.GLU_STR_CONFIRM);

            ViewUtil.setup(ViewUtil.ST_CONFIRM, (String) exitResources[ST_CONFIRM], null);
            break;
        }

        if (state != Core.ST_BEGIN)
            Control.setCommands(cmds);

        Control.sceneState = state;
    }

    private static void tick(int elapsedMS)
    {
        switch (Control.sceneState)
        {
        case ST_SPLASH:
        case ST_TEXT:
            // Either latched key advances to the next path entry.
            if (Control.isLatchedConsume(Control.K_SOFT_POSITIVE) || Control.isLatchedConsume(Control.K_GAME_FIRE))
                newState(exitPath[exitPathIndex++]);
            break;

        case ST_CONFIRM:
            switch (ViewUtil.utilState)
            {
            // The confirm state never advances the path; it leaves by one of these two states.
            case ViewUtil.ST_NO:
                newState(ST_SHELL);
                break;
            case ViewUtil.ST_YES:
                newState(Core.ST_DONE);
                break;
            }
            break;

        case Core.ST_BEGIN:
            newState(exitPath[exitPathIndex++]);
            break;
        }

        // Checked after the switch, so this key overrides a state entered earlier in the same
        // tick.
        if (Control.isLatchedConsume(Control.K_SOFT_NEGATIVE))
            newState(ST_SHELL);
    }

    private static void paint(Graphics g)
    {
        ViewForm.drawGameBackground = true;
        ViewForm.drawBackground(g, true);
    }
}
