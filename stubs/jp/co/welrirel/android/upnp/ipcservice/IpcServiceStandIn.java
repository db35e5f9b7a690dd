/*
 * These methods run in the caller's process and declare no RemoteException, so a caller never sees
 * one from them. A call on a service in another process can fail with one when that process dies.
 */
package jp.co.welrirel.android.upnp.ipcservice;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's IP control service (another program on the phone that commands AQUOS
 * TVs, not part of this app). It keeps in memory the TVs it is given, the link, notification and
 * enable states, the default and mail default devices with the credentials registered for them,
 * and its listeners, and answers from that state. It opens no connection to any TV.
 */
public class IpcServiceStandIn extends IipcService.Stub {

	/** 正常終了 */
	private static final int SUCCESS = 0;
	/** パラメータ異常 */
	private static final int INVALID = -1;
	/** 送信出来なかった */
	private static final int SENDFAILED = -2;
	/** 認証OK */
	private static final int PERMITTED = 1;
	/** 固有ID、固有パスワード不一致 */
	private static final int PASSWORDERROR = -5;

	/** A TV on the home network, with the login it requires (null for none). */
	private static class Tv {
		String name;
		String address;
		String loginId;
		String password;
	}

	private final Map<Long, Tv> tvs = new LinkedHashMap<Long, Tv>();
	private final List<Long> found = new ArrayList<Long>();
	private final Map<Long, String[]> registered = new HashMap<Long, String[]>();
	private final List<IipcServiceCallback> listeners = new ArrayList<IipcServiceCallback>();
	private final List<String> sentUrls = new ArrayList<String>();
	private boolean enabled;
	private boolean link;
	private boolean notification;
	private long defaultDevice;
	private long mailDefaultDevice;

	/**
	 * Puts a TV on the network.
	 * @return its device id, counted from 1
	 */
	public synchronized long addDevice(String name, String address, String loginId, String password) {
		Tv tv = new Tv();
		tv.name = name;
		tv.address = address;
		tv.loginId = loginId;
		tv.password = password;
		long id = tvs.size() + 1;
		tvs.put(id, tv);
		return id;
	}

	/** URLs sent to the default TV, oldest first. */
	public synchronized List<String> getSentUrls() {
		return new ArrayList<String>(sentUrls);
	}

	public synchronized boolean isIpcEnabled() {
		return enabled;
	}

	public synchronized long getMailDefaultDevice() {
		return mailDefaultDevice;
	}

	public synchronized int enableIpc() {
		enabled = true;
		return SUCCESS;
	}

	public synchronized int disableIpc() {
		enabled = false;
		return SUCCESS;
	}

	/** Searches the network, then hands what it found to every listener. */
	public int refreshDeviceList() {
		List<IpcDeviceInfo> list = new ArrayList<IpcDeviceInfo>();
		List<IipcServiceCallback> targets;
		synchronized (this) {
			found.clear();
			found.addAll(tvs.keySet());
			getDeviceList(list);
			targets = new ArrayList<IipcServiceCallback>(listeners);
		}
		for (IipcServiceCallback listener : targets) {
			try {
				// Every in-process listener receives this same list object, so a change one
				// listener makes is seen by the listeners after it. Through a binder, each
				// listener would get its own unpacked copy.
				listener.notifyCompleteRefreshDeviceList(list);
			} catch (RemoteException e) {
				removeListener(listener);
			}
		}
		return SUCCESS;
	}

	/** The TVs the last search found, with the credentials registered for each. */
	public synchronized int getDeviceList(List<IpcDeviceInfo> deviceList) {
		for (long id : found) {
			Tv tv = tvs.get(id);
			IpcDeviceInfo info = new IpcDeviceInfo();
			info.setDeviceId(id);
			info.setDeviceName(tv.name);
			info.setIpAddress(tv.address);
			String[] credentials = registered.get(id);
			if (credentials != null) {
				info.setCertificationId(credentials[0]);
				info.setCertificationPass(credentials[1]);
			}
			deviceList.add(info);
		}
		return SUCCESS;
	}

	public synchronized int setDefaultDevice(long deviceId, String id, String pass) {
		if (!tvs.containsKey(deviceId)) {
			return INVALID;
		}
		defaultDevice = deviceId;
		registered.put(deviceId, new String[] {id, pass});
		return SUCCESS;
	}

	/** @return the default device, 0 for none; its credentials go into id and pass */
	public synchronized long getDefaultDevice(IpcOutputResult id, IpcOutputResult pass) {
		String[] credentials = registered.get(defaultDevice);
		if (credentials != null) {
			id.setOutputString(credentials[0]);
			pass.setOutputString(credentials[1]);
		}
		return defaultDevice;
	}

	public synchronized void addListener(IipcServiceCallback callback) {
		listeners.add(callback);
	}

	public synchronized void removeListener(IipcServiceCallback callback) {
		listeners.remove(callback);
	}

	public synchronized int setMailDefaultDevice(long deviceId, String id, String pass) {
		if (!tvs.containsKey(deviceId)) {
			return INVALID;
		}
		mailDefaultDevice = deviceId;
		registered.put(deviceId, new String[] {id, pass});
		return SUCCESS;
	}

	public synchronized int deleteMailDefaultDevice(long deviceId) {
		if (deviceId != mailDefaultDevice) {
			return INVALID;
		}
		mailDefaultDevice = 0;
		return SUCCESS;
	}

	public synchronized int setIpLinkStatus(boolean status) {
		link = status;
		return SUCCESS;
	}

	public synchronized boolean getIpLinkStatus() {
		return link;
	}

	public synchronized int setIpNotficationStatus(boolean enable) {
		notification = enable;
		return SUCCESS;
	}

	/** @return 1 when the TV needs no login or the login matches, -5 otherwise */
	public synchronized int checkCertification(long deviceId, String id, String pass,
			IpcOutputResult output) {
		Tv tv = tvs.get(deviceId);
		if (tv == null) {
			return INVALID;
		}
		if (tv.loginId == null || (tv.loginId.equals(id) && tv.password.equals(pass))) {
			return PERMITTED;
		}
		return PASSWORDERROR;
	}

	/** Sends the URL to the default TV while the link is on. */
	public synchronized int sendURL(String url, String urlType, long deviceId, String id,
			String pass, IpcOutputResult output) {
		if (!link || defaultDevice == 0) {
			return SENDFAILED;
		}
		sentUrls.add(url);
		output.setOutputString("OK");
		return SUCCESS;
	}
}
