package app.core2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// Reads the test_mode_enabled flag from the properties and passes it to the store.
public final class TestModeListener implements PropertiesCallback {

    public final TestModeStore settings;

    public TestModeListener(TestModeStore store) {
        settings = store;
    }

    @Override
    public final void onProperties(Map props) {
        // The cast expects a HashMap whose values are strings.
        String val = (String) ((HashMap) props).get("test_mode_enabled");
        // A missing or empty value leaves the stored flag as it is, and any text except "true"
        // turns the flag off.
        if (!TextUtils.isEmpty(val)) {
            settings.setEnabled(val.equals("true"));
        }
    }
}
