/*
 * Robolectric tests that pin down small behaviours: a message's default values and what
 * dynamicMethod returns for each code, MetadataTransform equality that ignores its number, a
 * callback writing settings into its owner, a binder handle, a canvas clip-out and TypeRegistrar's
 * singleton loading.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Binder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    @Test fun appInfoMessageDefaultsAndOperations() {
        val message = AppInfoMessage.getDefaultInstance()
        assertSame(message, ProtoMessage.defaultInstances[AppInfoMessage::class.java])
        assertEquals(listOf("", "", "", "", ""), listOf(message.name, message.version, message.channel, message.provider, message.label))
        assertSame(FieldsMessage.getDefaultInstance(), message.primaryFields)
        assertSame(FieldsMessage.getDefaultInstance(), message.secondaryFields)
        // The first argument selects the result: 1 gives byte 1, 2 and 7 null, 3 schema info over
        // this default, 4 a new message, 5 a builder over it, 6 the default itself.
        assertEquals(1.toByte(), message.dynamicMethod(1, null))
        assertNull(message.dynamicMethod(2, null))
        assertSame(message, (message.dynamicMethod(3, null) as MessageSchemaInfo).defaultInstance)
        val created = message.dynamicMethod(4, null)
        assertTrue(created is AppInfoMessage && created !== message)
        assertSame(message, (message.dynamicMethod(5, null) as AppInfoMessageBuilder).message)
        assertSame(message, message.dynamicMethod(6, null))
        assertNull(message.dynamicMethod(7, null))
    }

    @Test fun metadataTransformsEqualWhateverTheirNumber() {
        // Transforms built with 1 and 2 are equal and hash alike, so the number plays no part in
        // equals or hashCode.
        assertEquals(MetadataTransform(1), MetadataTransform(2))
        assertEquals(MetadataTransform(1).hashCode(), MetadataTransform(2).hashCode())
        assertNotEquals(MetadataTransform(1), "MetadataTransform")
        assertTrue(MetadataTransform(1).toString().startsWith("MetadataTransform(past=0, future=0, transformFn="))
    }

    @Test fun callbackSetsTheOwnersSettings() {
        val owner = SettingsOwner()
        InitCallbackAdapter(owner).onCallback(CallbackSource(), CallbackArgs())
        // One callback leaves mode 2 and option 22 in the owner's state.settings.
        assertEquals(2, owner.state.settings.mode)
        assertEquals(22, owner.state.settings.option)
    }

    @Test fun binderHandleGivesItsBinderBack() {
        val binder = Binder()
        assertSame(binder, BinderHandle(binder, "descriptor").asBinder())
    }

    /**
     * NATIVE mode makes Robolectric draw real pixels, so getPixel can see the clipped area.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun clipOutLeavesTheRectUnpainted() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        CanvasClips.clipOut(canvas, Rect(2, 2, 5, 5))
        canvas.drawColor(Color.RED)
        // Rect(2, 2, 5, 5) covers pixels 2 to 4, so (3, 3) stays transparent while (5, 5), on the
        // excluded right and bottom edge, turns red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3))
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
        assertEquals(Color.RED, bitmap.getPixel(5, 5))
    }

    @Test fun typeRegistrarLoads() {
        assertNotNull(TypeRegistrar.INSTANCE)
    }
}
