/*
 * Holds two public mutable flags, both false at first, and a constant float.
 */
package zf

/**
 * Holder of two pending flags that ActivityTaskRunnable (case 23) clears together.
 */
class h_2 {
    @JvmField
    var f: Boolean = false

    @JvmField
    var g: Boolean = false

    companion object {
        @JvmField
        val h: Float = 0f
    }
}
