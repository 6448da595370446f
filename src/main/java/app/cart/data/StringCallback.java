/*
 * Single-method contract for receiving a raw JSON string and a message on success; JsonCallback
 * implements it.
 */
package app.cart.data;

public interface StringCallback<T> {

  void onSuccess(String json, String msg);

}
