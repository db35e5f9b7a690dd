/*
 * Every call here runs in the caller's own thread and process, so none of these methods throws
 * RemoteException. A call on a service in another process can fail with one when that process
 * dies.
 */
package com.arcsoft.service.util;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's DLNA setting service (another program on the phone, not part of this
 * app). It keeps in memory the servers and renderers it is given, the active ones, the playback
 * settings and the running transfers, and answers from that state. Whoever hosts the app hands it
 * the devices on the network.
 */
public class DlnaSettingServiceStandIn extends IDlnaSettingBinder.Stub {

	/** A server or renderer on the home network. */
	public static class Device {
		final String udn;
		final String friendlyName;
		final String manufacturer;
		final String modelName;
		final List<DeviceIcon> icons = new ArrayList<DeviceIcon>();
		final List<String> profiles = new ArrayList<String>();
		boolean online = true;

		public Device(String udn, String friendlyName, String manufacturer, String modelName,
				String... iconUrls) {
			this.udn = udn;
			this.friendlyName = friendlyName;
			this.manufacturer = manufacturer;
			this.modelName = modelName;
			for (String url : iconUrls) {
				icons.add(new DeviceIcon(url));
			}
		}

		/** DLNA profiles a renderer plays. */
		public Device plays(String... dlnaProfiles) {
			profiles.addAll(Arrays.asList(dlnaProfiles));
			return this;
		}

		public void setOnline(boolean online) {
			this.online = online;
		}
	}

	private final Map<String, Device> servers = new LinkedHashMap<String, Device>();
	private final Map<String, Device> renderers = new LinkedHashMap<String, Device>();
	private String activeDms;
	private String activeDmr;
	private boolean highQuality;
	private boolean folderView;
	private int transfers;
	private int searchRequests;

	public synchronized void addServer(Device device) {
		servers.put(device.udn, device);
	}

	public synchronized void addRenderer(Device device) {
		renderers.put(device.udn, device);
	}

	/** Uploads and downloads that run until they are aborted. */
	public synchronized void setTransfers(int count) {
		transfers = count;
	}

	/** How often the app asked for a new device search. */
	public synchronized int getSearchRequests() {
		return searchRequests;
	}

	/** The stand-in sends no events, so it keeps no callbacks. */
	public void registerCallback(IBinder callback) {
	}

	public void unregisterCallback(IBinder callback) {
	}

	public synchronized String[] getOnlineDmsUDN() {
		return online(servers);
	}

	public synchronized String[] getOnlineDmrUDN() {
		return online(renderers);
	}

	public synchronized String getDmsFriendlyName(String udn) {
		Device d = servers.get(udn);
		return d == null ? null : d.friendlyName;
	}

	public synchronized String getDmrFriendlyName(String udn) {
		Device d = renderers.get(udn);
		return d == null ? null : d.friendlyName;
	}

	public synchronized String getDmsManufacture(String udn) {
		Device d = servers.get(udn);
		return d == null ? null : d.manufacturer;
	}

	public synchronized String getDmrManufacture(String udn) {
		Device d = renderers.get(udn);
		return d == null ? null : d.manufacturer;
	}

	public synchronized String getDmsModelName(String udn) {
		Device d = servers.get(udn);
		return d == null ? null : d.modelName;
	}

	public synchronized String getDmrModelName(String udn) {
		Device d = renderers.get(udn);
		return d == null ? null : d.modelName;
	}

	public synchronized List<DeviceIcon> getDmsUDNicon(String udn) {
		return icons(servers.get(udn));
	}

	public synchronized List<DeviceIcon> getDmrUDNicon(String udn) {
		return icons(renderers.get(udn));
	}

	public synchronized boolean isDmsOnline(String udn) {
		Device d = servers.get(udn);
		return d != null && d.online;
	}

	public synchronized boolean isDmrOnline(String udn) {
		Device d = renderers.get(udn);
		return d != null && d.online;
	}

	public synchronized boolean setActiveDms(String udn) {
		if (!servers.containsKey(udn)) {
			return false;
		}
		activeDms = udn;
		return true;
	}

	public synchronized boolean setActiveDmr(String udn) {
		if (!renderers.containsKey(udn)) {
			return false;
		}
		activeDmr = udn;
		return true;
	}

	public synchronized String getActiveDmsUDN() {
		return activeDms;
	}

	public synchronized String getActiveDmrUDN() {
		return activeDmr;
	}

	public synchronized boolean isResAdapttoActiveDMR(String protocol) {
		Device d = renderers.get(activeDmr);
		return d != null && d.profiles.contains(protocol);
	}

	public synchronized int getUploadAndDownloadTaskCount() {
		return transfers;
	}

	public synchronized boolean abortUploadAndDownloadTask(boolean cleanAllTask) {
		boolean running = transfers != 0;
		transfers = 0;
		return running;
	}

	public synchronized void setTelevisionStreamingResolution(boolean highQuality) {
		this.highQuality = highQuality;
	}

	public synchronized boolean getTelevisionStreamingResolution() {
		return highQuality;
	}

	public synchronized void setOnlineContentsListviewMode(boolean folderView) {
		this.folderView = folderView;
	}

	public synchronized boolean getOnlineContentsListviewMode() {
		return folderView;
	}

	public synchronized boolean searchDevice() {
		searchRequests++;
		return true;
	}

	private static String[] online(Map<String, Device> devices) {
		List<String> udns = new ArrayList<String>();
		for (Device d : devices.values()) {
			if (d.online) {
				udns.add(d.udn);
			}
		}
		return udns.toArray(new String[0]);
	}

	/** A device without icons has an empty icon list; an unknown device has none. */
	private static List<DeviceIcon> icons(Device d) {
		// The new list still holds the stored DeviceIcon objects, so setting m_strUrl on a
		// returned icon changes what later calls return. A list received through a binder from
		// another process is built from fresh objects instead.
		return d == null ? null : new ArrayList<DeviceIcon>(d.icons);
	}
}
