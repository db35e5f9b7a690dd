/*
 * Checks how screens share one binding to the IP control service through IpControlStateHolder.
 * Each screen takes a sequence id, gets a holder for that id, binds with it, and hears of connects
 * and disconnects through its callback. The service wrapper is a single object for the whole app,
 * so setUp clears its service instance and each test frees the ids it took. The tests check that
 * one connection serves every screen, that only the last unbind ends it, and that a screen freed
 * before connection is never called.
 */
package jp.co.welrirel.android.smartfamilink.ipcsetting.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.common.wrapper.IpControlServiceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpControlStateHolderTest {

    /** A screen that uses the IP control service and counts what it hears. */
    private static class Screen implements IpControlStateHolder.IpcServiceBinder {
        int connected;
        int disconnected;
        /**
         * The id must be taken before the holder, which is fetched by that id; the two field
         * initializers run in this order.
         */
        final int id = IpControlStateHolder.getSequenseId(this);
        final IpControlStateHolder holder = IpControlStateHolder.getInstance(id, this);

        public void onConnected() {
            connected++;
        }

        public void onDisconnected() {
            disconnected++;
        }
    }

    /** The service wrapper is one for the whole app: each test starts with it unbound. */
    @Before
    public void setUp() {
        IpControlServiceWrapper.getInstance().setIpcServiceInstance(null);
    }

    @Test
    public void screensShareOneBindingThatEndsWithTheLastOne() {
        Phone phone = new Phone();
        IpControlServiceWrapper service = IpControlServiceWrapper.getInstance();
        Screen first = new Screen();
        Screen second = new Screen();

        // The first bind returns false because the connection is not up yet, and the status reads
        // unbind until the looper runs.
        assertFalse(first.holder.bindIpcService(first.id, phone.app));
        assertFalse(second.holder.bindIpcService(second.id, phone.app));
        assertEquals(IpControlServiceWrapper.IP_CONTROL_SERVICE_UNBIND, service.getIpLinkStatus());
        Phone.idle();
        // Two screens share one service connection, and each callback fires exactly once.
        assertEquals(1, shadowOf(phone.app).getBoundServiceConnections().size());
        assertEquals(1, first.connected);
        assertEquals(1, second.connected);
        assertEquals(0, service.getIpLinkStatus());
        // Binding again after the connection is up returns true at once and sends no second
        // onConnected.
        assertTrue(first.holder.bindIpcService(first.id, phone.app));
        assertEquals(1, first.connected);

        first.holder.unbindIpcService(first.id, phone.app);
        assertTrue(second.holder.isIpcServiceBinded());
        // Unbinding the first screen keeps the binding for the second and sends no disconnect to
        // the first.
        assertEquals(0, first.disconnected);
        second.holder.unbindIpcService(second.id, phone.app);
        // Only the last unbind ends the binding and reports the disconnect.
        assertEquals(1, second.disconnected);
        assertFalse(second.holder.isIpcServiceBinded());
        assertEquals(IpControlServiceWrapper.IP_CONTROL_SERVICE_UNBIND, service.getIpLinkStatus());
        IpControlStateHolder.instanceFree(first.id);
        IpControlStateHolder.instanceFree(second.id);
    }

    @Test
    public void aScreenGoneBeforeTheServiceConnectsIsNotCalled() {
        Phone phone = new Phone();
        Screen gone = new Screen();
        assertFalse(gone.holder.bindIpcService(gone.id, phone.app));
        // Unbind and free happen before the looper runs, so the pending connection arrives for a
        // screen that is gone and must not reach it.
        gone.holder.unbindIpcService(gone.id, phone.app);
        IpControlStateHolder.instanceFree(gone.id);
        Phone.idle();
        assertEquals(0, gone.connected);
    }
}
