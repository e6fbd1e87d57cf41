/*
 * Model that stores another model's JSON under its "data" key. init sets that key to null, and
 * setData replaces it with data.toJsonObject().
 */
package app.model;

import app.core.ObjectFactory;

public class DataHolder<T extends BaseModel> extends BaseModel {
    public DataHolder() {
    }

    public void setData(final T data) {
        put("data", data.toJsonObject());
    }


    @Override
    public void init(final ObjectFactory objectFactory, final ObjectFactory.Options options) {
        super.init(objectFactory, options);
        put("data", null);
    }
}
