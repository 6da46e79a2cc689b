/*
 * Factory whose every created permission step is a PermissionRequest2 bound to the given source.
 */
package app.permission;

import permission.Options;
import source.Source;

public class PermissionRequestFactory implements Options.RequestFactory {

    @Override
    public PermissionRequestStep create(Source source) {
        return new PermissionRequest2(source);
    }
}
