/*
 * Draws one drawable as a tappable view, tinting it by enabled state and dimming the whole view
 * while pressed. The icon and both tints are read once from the IconButton styleable attributes at
 * construction. onTouchEvent flips a pressed flag and invalidates, and onDraw turns that flag into
 * alpha on the next draw. A click fires only on a release inside the view's bounds while enabled
 * and with a listener set.
 */
package com.quanora.brainchat.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.quanora.brainchat.R

class IconButton(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private var disabledTint = Color.GRAY

    /**
     * Null when the iconDrawable attribute is absent, in which case onDraw draws nothing beyond
     * the base view.
     */
    private val icon: Drawable?
    private val enabledTint: Int

    private var pressed: Boolean = false

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.IconButton)

        icon = array.getDrawable(R.styleable.IconButton_iconDrawable)
        isEnabled = array.getBoolean(R.styleable.IconButton_buttonEnabled, true)
        // TRANSPARENT acts as "no enabled tint". In that case onDraw clears any tint while
        // enabled.
        enabledTint = array.getColor(R.styleable.IconButton_enabledTint, Color.TRANSPARENT)
        disabledTint = array.getColor(R.styleable.IconButton_disabledTint, Color.GRAY)
        array.recycle()

    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        val icon = icon ?: return

        if (isEnabled) {

            if (enabledTint != Color.TRANSPARENT) DrawableCompat.setTint(icon, enabledTint)
            else DrawableCompat.setTintList(icon, null)

        } else DrawableCompat.setTint(icon, disabledTint)

        // The icon is stretched to the view minus its padding; a 100x100 view with 10 padding on
        // each side gets bounds 10,10 to 90,90.
        icon.setBounds(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        icon.draw(canvas)
        // alpha applies to the whole view, so pressing dims the background as well as the icon to
        // half opacity.
        alpha = if (pressed) 0.5f else 1f

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // A disabled button consumes no touches; returning false lets the event reach the parent.
        if (isEnabled.not()) return false

        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {

                pressed = true
                invalidate()

                return true

            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                pressed = false
                invalidate()

                // Coordinates are view-local, so a finger dragged off the view before lifting only
                // resets the pressed look; ACTION_CANCEL never clicks.
                if (event.action == MotionEvent.ACTION_UP && hasOnClickListeners() && event.x >= 0f && event.x <= width && event.y >= 0f && event.y <= height) {

                    playSoundEffect(SoundEffectConstants.CLICK)
                    callOnClick()

                }

                return true

            }

        }

        // ACTION_MOVE, other actions and a null event fall through to View's default handling.
        return super.onTouchEvent(event)

    }

}
