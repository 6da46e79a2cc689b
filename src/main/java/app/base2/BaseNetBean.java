/*
 * Holds one server response: a numeric code, an info text and a typed payload; BaseObserver treats
 * code 0 as success and otherwise hands the code and info to onFailure.
 */
package app.base2;

public class BaseNetBean<T> {
    private int code;
    private String info;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
    public String getInfo() {return info;}
    @Override
    public String toString() {
        return "BaseNetBean{" +
                "code=" + code +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }
}
