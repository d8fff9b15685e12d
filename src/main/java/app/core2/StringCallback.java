/*
 * Callback that receives a result as two strings.
 */
package app.core2;

/**
 * 字符串回调接口
 */
public interface StringCallback {

    void onResult(String first, String second);
}
