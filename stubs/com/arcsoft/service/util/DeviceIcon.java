package com.arcsoft.service.util;

/**
 * Stand-in for the icon entry of the phone's DLNA setting service (another program on the phone,
 * not part of this app): one icon URL of a server or renderer, the only member the app reads.
 */
public class DeviceIcon {

	/** URL of the icon image */
	public String m_strUrl;

	public DeviceIcon(String url) {
		m_strUrl = url;
	}
}
