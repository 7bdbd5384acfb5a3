/*
 * Checks the app's response layer against a fresh StubServer per test: raw text posted through
 * HttpClient, the MyMessage envelope's state, description and body, dictionaries parsed into beans
 * with the area pinyin index, and RequestSender's handoff to a ResponseHandler or to its offline
 * handler. Answers arrive through the main looper, which the tests idle themselves in bounded
 * loops.
 */
package com.valronia.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.valronia.adapter.TreeBuilder2;
import com.valronia.adapter.TreeNode2;
import com.valronia.bean.AreaListBean;
import com.valronia.bean.DiseaseListBean;
import com.valronia.config.AppConfig;
import com.valronia.net.http.HttpClient;
import com.valronia.net.http.RequestSender;

import android.content.Context;
import android.net.ConnectivityManager;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The envelope the app reads from every answer, and the dictionaries parsed into their beans. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        // apiBaseUrl is static, so each test rewrites it for its own server's port; post builds
        // every request URL from it.
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.port() + "/inter/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts through the app's HttpClient and waits on the main looper for the answer's text. */
    private String post(String action, RequestParams params) throws InterruptedException {
        final String[] answer = new String[1];
        HttpClient.send(RuntimeEnvironment.getApplication(), AppConfig.apiBaseUrl + action, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int status, Header[] headers, String content) {
                        answer[0] = content;
                    }

                    @Override
                    public void onFailure(int status, Header[] headers, String content, Throwable error) {
                        // A failure also fills the slot, so the wait ends early and the failure
                        // text reaches the caller, where parse's state check then fails.
                        answer[0] = "failed: " + error;
                    }
                });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // because the handler's callbacks run on that looper, which the test drives itself.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from " + action, answer[0]);
        return answer[0];
    }

    private Object parse(String action, int code, int selectType) throws InterruptedException {
        // code and selectType pick the bean the body parses into: in these tests 3200 with 500
        // gives an AreaListBean and 3200 with 700 a DiseaseListBean.
        MyMessage message = new MyMessage(post(action, new RequestParams()), code);
        assertEquals(0, message.getState());
        message.getBody().setSelectType(selectType);
        return message.getBody().parseResponse();
    }

    @Test
    public void areasAreIndexedByTheirPinyinInitial() throws Exception {
        AreaListBean areas = (AreaListBean) parse("zidian/diqu.do", 3200, 500);
        assertFalse(areas.data.isEmpty());
        // buildTree also fills the static TreeBuilder2.indexLetters read next; being static, it is
        // shared with any other test that builds a tree.
        List<TreeNode2> nodes = TreeBuilder2.buildTree(areas.data);
        assertTrue(TreeBuilder2.indexLetters.contains("B"));
        assertTrue(TreeBuilder2.indexLetters.contains("C"));
        // Each named node's fatherId is its pinyin initial: 北京 falls under B and 重庆 under C, so 重
        // must be read as chong, not zhong. Nodes with other names are not checked.
        for (TreeNode2 node : nodes) {
            if ("北京".equals(node.getName())) {
                assertEquals("B", node.getFatherId());
            } else if ("重庆".equals(node.getName())) {
                assertEquals("C", node.getFatherId());
            }
        }
    }

    @Test
    public void statesAndBodiesAreReadFromTheEnvelope() {
        // State, des and activity come straight from the envelope; activity "1" reads as true, and
        // with code 1 the body's data object parses to a Map.
        MyMessage marked = new MyMessage("{\"state\":-119,\"des\":\"已标记\",\"activity\":\"1\",\"body\":{\"data\":{\"a\":\"1\"}}}", 1);
        assertEquals(-119, marked.getState());
        assertEquals("已标记", marked.getDescription());
        assertTrue(marked.isActivity());
        assertEquals("1", ((Map<?, ?>) marked.getBody().parseResponse()).get("a"));

        // Text that is not JSON gives state -10000, no body and a fixed description rather than an
        // exception.
        MyMessage garbage = new MyMessage("<html>502</html>", 1);
        assertEquals(-10000, garbage.getState());
        assertNull(garbage.getBody());
        assertEquals("服务器出错，请稍后再试...", garbage.getDescription());
    }

    /** The app's handler for the disease dictionary, keeping what it is handed. */
    private static ResponseHandler<Object> diseasesInto(final Object[] got) {
        // 3200 with select type 700 makes the handler parse the body into a DiseaseListBean.
        return new ResponseHandler<Object>(RuntimeEnvironment.getApplication(), 3200, 700) {
            @Override
            public void onError() {
                got[0] = "error";
            }

            @Override
            public void onSuccess(MyMessage message, Object response) {
                got[0] = response;
            }
        };
    }

    @Test
    public void requestSenderHandsTheParsedBodyToItsHandlerOrCallsTheOfflineHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final Object[] got = new Object[1];
        RequestSender<String> sender = new RequestSender<>();
        sender.send(context, "zidian/bingzhong.do", new HashMap<String, String>(), null, diseasesInto(got));
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        DiseaseListBean diseases = (DiseaseListBean) got[0];
        assertFalse(diseases.data.isEmpty());
        assertNotNull(diseases.data.get(0).diseaseName);
        assertNotNull(diseases.data.get(0).diseaseId);

        // With no active network, the sender is expected to call the offline handler instead of
        // sending.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final boolean[] offline = new boolean[1];
        sender.setOfflineHandler(() -> offline[0] = true);
        // Cleared so that a result left from the first send cannot pass the check.
        got[0] = null;
        sender.send(context, "zidian/bingzhong.do", null, null, diseasesInto(got));
        // A single idle runs what the send posted; the offline handler must then have run and the
        // disease handler must have received nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline[0]);
        assertNull(got[0]);
    }
}
