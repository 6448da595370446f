/*
 * Source-only annotation that limits annotated Int fields and parameters to the six constants 0 to
 * 5, checked by lint rather than at runtime.
 */
package app.mall.fragment

import androidx.annotation.IntDef

@IntDef(IntDefFlags.TYPE_ZERO, IntDefFlags.TYPE_ONE, IntDefFlags.TYPE_TWO, IntDefFlags.TYPE_THREE, IntDefFlags.TYPE_FOUR, IntDefFlags.TYPE_FIVE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class IntDefFlags {
    companion object {
        const val TYPE_ZERO = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
    }
}
