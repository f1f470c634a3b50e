package com.quanora.kepler.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A module saved to the cache as JSON and loaded back is the same module; only a changed field
 * makes it another one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModulesTest {

    @Test
    public void aModuleLoadedBackUnchangedIsTheSameModule() throws Exception {
        Modules saved = new Modules(new JSONObject("{\"lastVersion\":\"12\",\"md5\":\"9e107d9d\","
                + "\"modulesName\":\"pay\",\"updateUrl\":\"http://plugins/pay.zip\"}"));

        Modules loaded = new Modules(new JSONObject(saved.toJSONObject().toString()));
        Modules newer = new Modules(new JSONObject("{\"lastVersion\":\"13\",\"md5\":\"9e107d9d\","
                + "\"modulesName\":\"pay\",\"updateUrl\":\"http://plugins/pay.zip\"}"));

        assertEquals(saved, loaded);
        assertNotEquals(saved, newer);
    }
}
