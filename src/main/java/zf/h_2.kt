package zf

/**
 * Holder of two pending flags that a posted runnable (ActivityTaskRunnable case 23) clears together.
 * Only the members that runnable reads; the view that owns the flags is not in the tree.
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
