/*
 * Callback contract that reports either a failure code with a message, or a JSON string with a
 * message on success.
 */
package app.callback;

public interface FailureCallback {

  void onFailure(int code, String msg);

  void onSuccess(String json, String msg);

}
