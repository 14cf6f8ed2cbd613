/*
 * Renders IconButton into a 48×48 bitmap with native graphics and reads its centre pixel to see
 * the tint. It also feeds the button synthetic touch events and counts the clicks. The first test
 * inflates the back button from the settings layout; the second builds one with only an icon
 * attribute.
 */
package com.quanora.brainchat.ui.customviews

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import com.quanora.brainchat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconButtonTest {

    private var button = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(R.layout.activity_settings, null).findViewById<IconButton>(R.id.btnBack)
        .apply { layout(0, 0, 48, 48) }

    private fun centrePixel() = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        .also { button.draw(Canvas(it)) }.getPixel(24, 24)

    /**
     * Every event is at y 10 and time 0, and only x varies; 60 lies outside the 48-pixel width.
     */
    private fun touch(action: Int, x: Float) = button.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))

    @Test
    fun drawsTheTintOfItsStateAndClicksOnlyOnAReleaseInside() {
        var clicks = 0
        button.setOnClickListener { clicks++ }
        assertEquals(0xFF1565C0.toInt(), centrePixel())
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Only this down-up pair inside the bounds clicks, while the release at 60 and the cancel
        // don't, hence one click.
        touch(MotionEvent.ACTION_UP, 10f)
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_UP, 60f)
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_CANCEL, 10f)
        assertEquals(1, clicks)
        button.isEnabled = false
        assertEquals(0xFF9E9E9E.toInt(), centrePixel())
        // A disabled button returns false for the touch, so it does not consume it.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10f))
    }

    @Test
    fun withoutAnEnabledTintDrawsTheIconsOwnColourOnceEnabledAgain() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.iconDrawable, "@drawable/ic_back").build()
        button = IconButton(RuntimeEnvironment.getApplication(), attrs).apply { layout(0, 0, 48, 48) }
        button.isEnabled = false
        // With no tint attributes the disabled state still draws gray, and enabling it again
        // brings back the icon's white.
        assertEquals(Color.GRAY, centrePixel())
        button.isEnabled = true
        assertEquals(0xFFFFFFFF.toInt(), centrePixel())
    }

}
