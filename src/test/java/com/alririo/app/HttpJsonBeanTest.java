/*
 * Checks HttpJsonBean parsing. An object reply fills getBean and leaves getBeanList null, and an
 * array fills the list and leaves getBean null. Null, empty, non-JSON or truncated text leaves
 * both null.
 */
package com.alririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alririo.app.activity.CodeBean;
import com.alririo.app.activity.HttpJsonBean;

import org.junit.Test;

import java.util.List;

/** The reply parsing every screen rests on. */
public class HttpJsonBeanTest extends ErpTest {

    @Test
    public void objectsArraysAndUnreadableReplies() {
        // The leading space is tolerated, the numeric msg 410 reads back as the string "410", and
        // the data object is kept as its raw JSON text.
        HttpJsonBean<CodeBean> one = new HttpJsonBean<>(
                " {\"result\":1,\"msg\":410,\"data\":{\"openid\":\"o1\"}}", CodeBean.class);
        assertNull(one.getBeanList());
        assertEquals(1, one.getBean().getResult());
        assertEquals("410", one.getBean().getMsg());
        assertEquals("{\"openid\":\"o1\"}", one.getBean().getData());

        List<CodeBean> many = new HttpJsonBean<>("[{\"result\":1},{\"msg\":\"no\"}]", CodeBean.class).getBeanList();
        assertEquals(2, many.size());
        assertEquals(1, many.get(0).getResult());
        assertEquals("no", many.get(1).getMsg());
        assertNull(new HttpJsonBean<>("[]", CodeBean.class).getBean());

        for (String unreadable : new String[]{null, "", "jmessage://x", "{\"result\":"}) {
            HttpJsonBean<CodeBean> none = new HttpJsonBean<>(unreadable, CodeBean.class);
            // Passes the input as the assertion message so a failure names the case.
            assertNull(unreadable, none.getBean());
            assertNull(unreadable, none.getBeanList());
        }
    }
}
