/*
 * Immutable values shown by PickCodeDialog; used defaults to false, which hides the used overlay.
 */
package app.dialog

class PickCodeInfo(val title: String, val count: Int, val type: String,
                   val endTime: Long, val code: String?, val used: Boolean = false)
