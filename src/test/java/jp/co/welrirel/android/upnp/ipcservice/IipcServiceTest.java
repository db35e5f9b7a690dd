/*
 * Calls the IP control service through its binder interface as another process would. It checks
 * that each call's arguments, return codes and output holders survive marshalling in both
 * directions. That includes the callback that delivers the refreshed device list, which itself
 * crosses as a binder.
 */
package jp.co.welrirel.android.upnp.ipcservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IipcServiceTest {

    @Test
    public void callsFromAnotherProcessCarryTheirArgumentsAndResults() throws Exception {
        IpcServiceStandIn service = new IpcServiceStandIn();
        long tv = service.addDevice("Living TV", "192.0.2.10", "admin", "1234");
        // A binder that is not the service object: calls go through the Proxy and onTransact.
        IipcService remote = IipcService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Hands each parcel to the service's own transact, so its Stub unpacks the
                // arguments and packs the reply.
                return service.transact(code, data, reply, flags);
            }
        });
        List<IpcDeviceInfo> notified = new ArrayList<IpcDeviceInfo>();
        // The callback is itself a Stub passed as a binder, so the list notification also crosses
        // a parcel.
        remote.addListener(new IipcServiceCallback.Stub() {
            @Override
            public void notifyCompleteRefreshDeviceList(List<IpcDeviceInfo> list) {
                notified.addAll(list);
            }

            @Override
            public void notifyEventInfo(IpcEventInfo info) {
            }
        });

        // The refresh returns 0, and the listener already has the list by the time the call
        // returns.
        assertEquals(0, remote.refreshDeviceList());
        assertEquals("Living TV", notified.get(0).getDeviceName());
        List<IpcDeviceInfo> devices = new ArrayList<IpcDeviceInfo>();
        // getDeviceList fills the caller's list from the reply parcel.
        assertEquals(0, remote.getDeviceList(devices));
        assertEquals(tv, devices.get(0).getDeviceId());
        assertEquals("192.0.2.10", devices.get(0).getIpAddress());
        // A wrong password returns -5 from the certification check.
        assertEquals(-5, remote.checkCertification(tv, "admin", "0000", new IpcOutputResult()));
        assertEquals(0, remote.setDefaultDevice(tv, "admin", "1234"));
        IpcOutputResult id = new IpcOutputResult();
        IpcOutputResult pass = new IpcOutputResult();
        // Returns the id and writes the stored login and password into the two holders from the
        // reply.
        assertEquals(tv, remote.getDefaultDevice(id, pass));
        assertEquals("admin", id.getOutputString());
        assertEquals("1234", pass.getOutputString());
        assertEquals(0, remote.setIpLinkStatus(true));
        assertTrue(remote.getIpLinkStatus());
        IpcOutputResult output = new IpcOutputResult();
        // The output holder carries the service's reply text back to the caller.
        assertEquals(0, remote.sendURL("http://www.example.com/", "Web", -1, "", "", output));
        assertEquals("OK", output.getOutputString());
    }
}
