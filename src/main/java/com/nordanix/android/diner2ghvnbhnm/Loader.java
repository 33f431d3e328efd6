package com.nordanix.android.diner2ghvnbhnm;

public class Loader implements Runnable
{
	public void run()
	{
		// Exceptions are caught and reported below, so the count still drops after a failed load.
		Control.activeUtilThreadCount++;

		try
		{
			switch (Control.utilityRunMode)
			{
			case Control.THREAD_RESMGR_INIT: // default startup
				// ResMgr must be initialised before preloads are queued and loaded.
				ResMgr.init();
				Control.resMgrJustInited();
				Control.queueDefaultPreloads();
						ResMgr.loadQueuedResources();
					
				// Progress rises in steps of 10 and ends at 40 once sprites are loaded.
				ViewForm.progressCount = 10;
				GluMisc.sleep(300);
				Control.loadDefaultPreloads();

				ViewForm.progressCount += 10;
				SG_Home.construct();

				ViewForm.progressCount += 10;
				Flo.init();
				ViewForm.progressCount += 10;
				DinerGame.loadSpriteResources();
				break;

			case Control.THREAD_GRAPH_INIT: // init graph
				Control.initGraph(false);
				break;
			case Control.THREAD_RESOURCE_LOAD: // scene play init
				ScenePlay.loadResources();
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			// a loading error is reported; the loads after it are skipped
			e.printStackTrace();
		}

		Control.activeUtilThreadCount--;
	}
}
