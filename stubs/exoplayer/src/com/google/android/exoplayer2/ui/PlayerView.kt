// Stand-in for ExoPlayer's PlayerView: a plain FrameLayout (usable from layouts) that draws no video; it keeps the
// player it is bound to and whether its controller is used and shown.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var boundPlayer: Player? = null
    private var controllerUsed = true

    /** Whether the controller counts as shown; it never is while the controller is not used. */
    var isControllerVisible = false
        private set

    fun setPlayer(player: Player?) {
        boundPlayer = player
    }

    fun setUseController(useController: Boolean) {
        controllerUsed = useController
        if (!useController) isControllerVisible = false
    }

    fun getUseController(): Boolean = controllerUsed

    fun showController() {
        if (controllerUsed) isControllerVisible = true
    }

    // The app uses these both as properties and through the methods above; the property
    // accessors get other JVM names so that the two forms don't clash.
    var player: Player?
        @JvmName("playerProperty") get() = boundPlayer
        @JvmName("playerProperty") set(value) = setPlayer(value)
    var useController: Boolean
        @JvmName("useControllerProperty") get() = getUseController()
        @JvmName("useControllerProperty") set(value) = setUseController(value)
}
