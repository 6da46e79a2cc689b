package request;

import java.lang.reflect.Type;

/**
 * The same callback as {@link RequestCallback} under the name some screens use.
 */
public abstract class ResponseCallback<T> extends RequestCallback<T> {

    public ResponseCallback() {
        super();
    }

    public ResponseCallback(Type type, Class<?> classType) {
        super(type, classType);
    }
}
