/*
 * Returns the JSONObject in holder after NullChecks.checkProvided, reading it on every get so
 * later holder changes are seen.
 */
package app.core2;

import checks.NullChecks;
import holders.ValueHolder;

import org.json.JSONObject;

public final class JsonSupplier implements ObjectSupplier {
    public final ValueHolder holder;

    public JsonSupplier(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        JSONObject json = (JSONObject) holder.value;
        NullChecks.checkProvided(json);
        return json;
    }
}
