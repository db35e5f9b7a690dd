/*
 * Calls here run in the caller's process and never throw RemoteException, as a cross-process call
 * can.
 */
package jp.co.welrirel.android.dlna.dms;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the phone's own DLNA server (another program on the phone, not part of this app).
 * It keeps whether the server runs, and tells a file's DLNA profile from the file's type.
 */
public class DmsServiceStandIn extends IDmsServiceApi.Stub {

	/** DLNA profile of each file type the server shares */
	private static final Map<String, String> PROFILES = new HashMap<String, String>();
	static {
		PROFILES.put("jpg", "JPEG_LRG");
		PROFILES.put("jpeg", "JPEG_LRG");
		PROFILES.put("png", "PNG_LRG");
		PROFILES.put("mp3", "MP3");
		PROFILES.put("mpg", "MPEG_PS_NTSC");
		PROFILES.put("mp4", "AVC_MP4_BL_CIF15_AAC_520");
	}

	private boolean running;

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

	public synchronized boolean isDmsActivity() {
		return running;
	}

	public String SharpDms_GetDLNAProfile(String localPath, String modelName) {
		int dot = localPath.lastIndexOf('.');
		return dot < 0 ? null : PROFILES.get(localPath.substring(dot + 1).toLowerCase(Locale.ROOT));
	}
}
