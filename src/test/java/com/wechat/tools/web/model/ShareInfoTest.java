package com.wechat.tools.web.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class ShareInfoTest {

    @Test
    public void roundTripKeepsFieldsAndExtAndBlanksMissingKeys() throws Exception {
        ShareInfo info = new ShareInfo();
        info.shareId = "7";
        info.title = "title";
        info.url = "http://127.0.0.1/share";
        info.extJson = new JSONObject().put("k", 1);

        ShareInfo copy = new ShareInfo();
        assertTrue(copy.deserialize(info.serialize()));
        assertEquals("7", copy.shareId);
        assertEquals("title", copy.title);
        assertEquals("http://127.0.0.1/share", copy.url);
        // An unset description comes back as "" rather than null.
        assertEquals("", copy.description);
        assertEquals(1, copy.extJson.getInt("k"));

        // shareId is stored under "id". Deserializing again resets keys the input lacks instead of
        // keeping the earlier values.
        copy.deserialize("{\"id\":\"8\"}");
        assertEquals("8", copy.shareId);
        assertEquals("", copy.description);
        assertNull(copy.extJson);
        // Text that is not JSON gives false rather than an exception.
        assertFalse(copy.deserialize("not json"));
    }
}
