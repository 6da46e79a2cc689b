/*
 * Factory whose every created permission step is a SettingRequest bound to the given source.
 */
package app.permission;

import permission.Options;
import source.Source;

public class SettingRequestFactory implements Options.RequestFactory {

    @Override
    public PermissionRequestStep create(Source source) {
        return new SettingRequest(source);
    }
}
