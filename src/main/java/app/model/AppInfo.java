/*
 * Model that exposes the packageName value stored in its JSON.
 */
package app.model;

public class AppInfo extends BaseModel {

    public AppInfo() {
    }

    public String getPackageName() {
        return (String) get("packageName");
    }

}
