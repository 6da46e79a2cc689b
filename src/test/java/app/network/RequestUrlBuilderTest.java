/*
 * Tests that a request's numeric id picks its URL. Each case wraps an id in a KeyValueRequest with
 * no parameters, passes it to RequestUrlBuilder.buildAndSend, and reads back the URL that call
 * stored on the request. The static MyApplication.encryptType is captured when the test instance
 * is made and put back after every test, so the one test that changes it does not leak into the
 * others. The last test looks at every live thread's stack to check that a request with no URL
 * leaves no thread behind.
 */
package app.network;

import android.app.Application;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.AlertHelpActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.request.KeyValueRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The request id picks the URL; the gateway host follows encryptType and the test-network switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestUrlBuilderTest {

    /**
     * JUnit makes a new instance for each test method, so this holds the static value as it was
     * before the current test changed it.
     */
    private final int encryptType = MyApplication.encryptType;

    @After
    public void restoreEncryptType() {
        // Without this, the value 1 set in the host test would stay in the shared static field for
        // any test that runs later.
        MyApplication.encryptType = encryptType;
    }

    /**
     * The second argument to buildAndSend is always false here; the helper's result is whatever
     * URL the builder stored, and it stays null if the builder threw.
     */
    private static String urlOf(int id) throws Exception {
        KeyValueRequest request = new KeyValueRequest(id, new ArrayList<>());
        RequestUrlBuilder.buildAndSend(request, false);
        return request.getRequestUrl();
    }

    @Test
    public void gatewayHostFollowsEncryptTypeAndTestNetwork() throws Exception {
        // The activity is only built, not created; it serves as the context that putBoolean2 below
        // writes the preference through.
        AppNavigator.activity = Robolectric.buildActivity(AlertHelpActivity.class).get();
        MyApplication.encryptType = 0;
        // Traced: encryptType 0 before the switch is written gives the test gateway host; after
        // IS_TEST_NETWORK is stored as false, the production gateway; encryptType 1 gives another
        // host on port 4433. Id 1 resolves to a different host and path altogether.
        assertEquals("https://testgateway.fundapp.example/user/v1/UserAccount/PasswordLogin", urlOf(24));
        SharedPreferencesManager.putBoolean2(AppNavigator.activity, "IS_TEST_NETWORK", false);
        assertEquals("https://gateway.fundapp.example/user/v1/UserAccount/PasswordLogin", urlOf(24));
        MyApplication.encryptType = 1;
        assertEquals("https://gatewaym.fundapp.example:4433/user/v1/UserAccount/PasswordLogin", urlOf(24));
        assertEquals("https://shq.stockapp.example/aquote/quotedata/quotehomenew.ashx", urlOf(1));
    }

    @Test
    public void unknownIdThrowsAndSetsNoUrl() {
        KeyValueRequest request = new KeyValueRequest(170, new ArrayList<>());
        try {
            RequestUrlBuilder.buildAndSend(request, false);
            fail();
        } catch (Exception e) {
            // 170 written in hex is 0xaa, so the message names the unknown id.
            assertEquals("error request 0xaa", e.getMessage());
        }
        // Nothing may be stored when the id is unknown: the URL must still be null after the
        // throw.
        assertNull(request.getRequestUrl());
    }

    /** A screen's request that has no URL (id 0: FundNavigator.openOpenAccount's page hands its fragments no id) ends its thread: none waits in onReceive for a reply. */
    @Test
    public void aRequestWithNoUrlLeavesNoThreadWaitingForItsReply() throws Exception {
        AlertHelpActivity screen = Robolectric.buildActivity(AlertHelpActivity.class).get(); // not created: it sends nothing of its own
        app.refresh.RefreshCacheManager.getInstance().setActivity(screen);
        app.refresh.RefreshCacheManager.getInstance().request("key", new com.talrevel.stock.activity.basic.ActivityRequestContext());
        // Gives any thread started by the request a second to either end or block before the
        // stacks are sampled.
        Thread.sleep(1000);
        // Any frame named onReceive, in any live thread, fails the test.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                assertNotEquals("onReceive", frame.getMethodName());
            }
        }
    }
}
