package com.zalrezo.pay.model.response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class LoginResultTest {

    @Test
    public void loginReplyFlagIsTelLoginDecidesIsTelLogin() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        assertTrue(mapper.readValue("{\"IsTelLogin\":\"1\"}", LoginResult.class).isTelLogin());
        assertFalse(mapper.readValue("{\"IsTelLogin\":\"0\"}", LoginResult.class).isTelLogin());
    }
}
