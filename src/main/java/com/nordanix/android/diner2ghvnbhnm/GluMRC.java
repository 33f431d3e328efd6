/*
 * Decides on each launch whether to confirm a game license with a remote server, and keeps a small
 * launch history between runs. validateLicense loads the stored history into static fields. It
 * queries the server only after a failed check, on a first run, or once the launch count reaches
 * numLaunchesPerCheck, then updates the counters and stores them again. validateLicenseWithServer
 * sends a GET with subscriber, carrier, game and version parameters, reads a status digit from the
 * reply, and makes at most three attempts. The counters are static, so all instances share them.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.GameLet;
import glu.me2android.io.Connector;
import glu.me2android.io.HttpConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public class GluMRC 
{
	
	public static final int MRC_LICENSE_VALID = 0;
	public static final int MRC_LICENSE_EXPIRED = 1;
	public static final int MRC_LICENSE_ACCESS_WITH_ERROR = 2;
	public final int BACKGROUNDCOLOR =  0;
	public final int FOREGROUNDCOLOR =  0xFFFFFF;
	public static final int MRC_LICENSE_NETWORK_ERROR = -1;
	
	public static boolean lastMrcCheckFailed = false;
	public static int numLaunches = 0;
	public static int numGraceLaunches = 0;
	public static boolean firstLaunch = false;
	public static int graceRuns = 1;
	
	/**
	 * After a successful check, numLaunches restarts at 1 and is incremented on launches that skip
	 * the server. The next check therefore happens when a loaded count of 10 is reached, which is
	 * the tenth launch after the check.
	 */
	int numLaunchesPerCheck = 10;
	String message;
	int width, height;
	
	//URL for Server
	public String serverURL;
	
	//Customer information
	public int m_gameID;
	public byte m_carrierID;
	public String x_sor_subno;
	public String version;
	
	/**
	 * Holds the last validateLicense result; validateLicenseWithServer declares its own local of
	 * the same name.
	 */
	int response = 0;
	
	public GluMRC(String serverURL, int gameID, byte carrierID, String subno, String version)
	{
		this.serverURL = serverURL;
		m_gameID = gameID;
		m_carrierID = carrierID;
		x_sor_subno = subno;
		this.version = version;
	}
	
	public int validateLicense()
	{
		if(version.equals("128"))
		{
			displayMessage("Validating Demo...");
		}
		else
		{
			displayMessage("Validating License...");
		}
		//Load the MRC History from the last run
		


		loadMRCHistory();
		// initialize response to valid.
		response = 0;
		boolean checkMRC;
		
//		If the last MRC check FAILED, check again.
//		If this is the first time running
//		If we reached the number of launches per check
		checkMRC = false;
		if(lastMrcCheckFailed || firstLaunch || numLaunches >= numLaunchesPerCheck)
		{
			checkMRC = true;
		}
		
		if(checkMRC)
		{
			response = validateLicenseWithServer();
			switch(response)
			{
				case MRC_LICENSE_NETWORK_ERROR:
					// Outside demo mode, the first graceRuns network failures are reported as
					// valid. With graceRuns 1 and the count stored between runs, the first failure
					// returns 0 and later ones return -1, since nothing here resets
					// numGraceLaunches.
					if(Control.gluDemo == false)
					{
						//We ran, but there's a grace launch or two on the MRC Check.
						numGraceLaunches++;
						if(numGraceLaunches <= graceRuns)
						{
							response = 0;
						}
					}
					// Set even when a grace launch turns the result into 0, so the next launch
					// contacts the server again.
					lastMrcCheckFailed = true;
				break;
				
				case MRC_LICENSE_EXPIRED:
					// Putting the count above the threshold forces another server check on the
					// next launch.
					numLaunches = numLaunchesPerCheck+1;
				break;
				
				default:
					// Any other result, including 2 or a secondary code from status '3', counts as
					// a completed check.
					lastMrcCheckFailed = false;
					numLaunches = 1;
				break;
			}
		}
		else
		{
			//we launched without contacting MRC Server. Increase the number of launches
			numLaunches++;
		}
		
				
		//Save the total number of launches
		saveMRCHistory();
		
		return response;
	}

	/**
	 * Every code other than -1 and 1, including 0 and 2, gets the validated text with the number
	 * appended.
	 */
	public String getServerResponseMessage(int response)
	{
		String returnedMessage = "";
		switch (response)
		{
		case -1:
			returnedMessage = "There was a problem validating your license. Please make sure that network access is allowed for this game.";
			break;
		case 1:
			returnedMessage = "License Expired";
			break;
		default:
			returnedMessage = "License validated. Response=" + response;
			break;
		}
		return returnedMessage;
	}

	public int validateLicenseWithServer()
	{
		int response = MRC_LICENSE_ACCESS_WITH_ERROR;
		final int maxCount = 2;
	
		HttpConnection conn = null;
		InputStream is = null;
		int count = 0;

		// The type parameter is sent only when both flags are set. Parameters are appended
		// directly, so serverURL must end where a query parameter can begin.
		String demoString = Control.gluDemo ? (Control.mrcEnabled ? "type=demo&" : "") : "";

		while(true)
		{
			try
			{
				conn = (HttpConnection)Connector.open(serverURL + demoString + "uid=" + x_sor_subno + "&cid=" + m_carrierID + "&gid=" + m_gameID + "&ver="+version);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setRequestProperty("Connection", "close");

				// A non-OK HTTP status only uses up an attempt. An OK reply with an unrecognized
				// status changes version to "2.0" for the next request, and the instance keeps
				// that value.
				if (conn.getResponseCode() == HttpConnection.HTTP_OK)
				{
					is = conn.openInputStream();

					// Byte 0 holds the status digit; for status '3', bytes 2 to 5 hold a decimal
					// secondary code.
					byte[] resp = new byte[6];
					is.read(resp);
					
					switch(resp[0])
					{
						// Subtracting '0' maps '0' and '1' to MRC_LICENSE_VALID and
						// MRC_LICENSE_EXPIRED.
						case (byte)'0':
						case (byte)'1':
							//Valid or expired
							response = resp[0] - (byte)'0';
		
							return response;
	
						case (byte)'2':
							// In demo mode, status 2 is reported as a network error, so
							// validateLicense records a failed check.
							if(Control.gluDemo)
							{
								//disable demo if status code is 2.
								return MRC_LICENSE_NETWORK_ERROR;
							}
							response = resp[0] - (byte)'0';
							return response;
						
						case (byte)'3':
							// Integer.parseInt throws on non-digit bytes; the catch below counts
							// that as a failed attempt.
							String secondErrorCode = new String(resp, 2, resp.length - 2);
							response = Integer.parseInt(secondErrorCode);
							
							switch(response)
							{
								// Only these two secondary codes are returned; any other code
								// leads to a retry.
								case 0x00001771:
									return response;
									
								case 0x00001772:
									return response;
								default:
									break;
							}
							break;

						default:
							break;
					}

					//try again...
					if(++count > maxCount)
					{
						if(Control.gluDemo)
						{
							return MRC_LICENSE_NETWORK_ERROR;
						}
						// On the third unrecognized reply outside demo mode, the raw digit value
						// is returned; for example, '3' yields 3.
						response = resp[0] - (byte)'0';
						return response;
					}
					//retry with version 2.0
					version = "2.0";
				}
				else if(++count > maxCount)
				{
					return MRC_LICENSE_NETWORK_ERROR;
				}
			}
			catch (Exception ex)
			{
				if(++count > maxCount)
				{
					return MRC_LICENSE_NETWORK_ERROR;
				}

			}
			finally
			{
				// Runs on every pass of the loop, including after a return, and closes the
				// connection before the stream.
				try
				{
					if (conn != null)
					{
						conn.close();
					}

					if (is != null)
					{
						is.close();
					}
				}
				catch (Exception e)
				{
					// Because this return is inside finally, it replaces any value the try block
					// was returning.
					return MRC_LICENSE_ACCESS_WITH_ERROR;
				}
			}
		}
	}

	
    public boolean isRecurring()
    {
    	return true;
    }

    public void displayMessage(String message)
    {
    	this.message = message;
    }
    
    public void showNotify()
    {
    }
    
	protected void sizeChanged(int w, int h)
	{
		width = w;
		height = h;
	}
	
	public static void loadMRCHistory()
	{
		try
		{
			firstLaunch = false;
			// The record holds three ints in the order written by saveMRCHistory: failed flag,
			// launch count, grace count.
			byte[] record = GameLet.prefs_getByteArray("STORE_CINGULAR_MRC");
			if(record!= null)
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(record);
				DataInputStream inData = new DataInputStream(bais);
				lastMrcCheckFailed = inData.readInt() != 0;
				numLaunches = inData.readInt();
				numGraceLaunches = inData.readInt();
				inData.close();
				bais.close();
				
			}
			else
			{
				// No stored record means a first run, and firstLaunch forces a server check.
				lastMrcCheckFailed = false;
				numLaunches = 0;
				firstLaunch = true;
				numGraceLaunches = 0;
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static void saveMRCHistory()
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			DataOutputStream outData = new DataOutputStream(out);
			// The write order must match the reads in loadMRCHistory.
			outData.writeInt(lastMrcCheckFailed?1:0);
			outData.writeInt(numLaunches);
			outData.writeInt(numGraceLaunches);
			byte [] toStorage = out.toByteArray();
			out.close();
						
			GameLet.prefs_putByteArray("STORE_CINGULAR_MRC", toStorage);
		}
		catch(Exception e)
		{
			
		}
	}
	
}
