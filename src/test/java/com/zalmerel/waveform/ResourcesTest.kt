/*
 * Checks that the generated string and plural resources read back their default text, with markup
 * tags kept as literal characters, and that the key maps match resource names case-sensitively.
 */
package com.zalmerel.waveform

import kotlinx.coroutines.test.runTest
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ResourcesTest {
    /**
     * Uses runTest because getString and getPluralString are suspend functions.
     */
    @Test
    fun stringsAndPluralReadBack() = runTest {
        assertEquals(
            listOf("Zoom", "End", "Play", "Speed", "Start", "Open <b>tag</b>", "Line<br/>break"),
            listOf(
                Res.string.Zoom, Res.string.end, Res.string.play, Res.string.speed, Res.string.start,
                Res.string.open_close_tag, Res.string.standalone_tag,
            ).map { getString(it) },
        )
        // The quantity chooses the plural form and the extra argument fills in the number, so 1
        // gives the singular and 3 the plural.
        assertEquals("1 segment added", getPluralString(Res.plurals.n_segments_added, 1, 1))
        assertEquals("3 segments added", getPluralString(Res.plurals.n_segments_added, 3, 3))
    }

    @Test
    fun resourceMapsAreKeyedCaseSensitively() {
        assertSame(Res.string.Zoom, Res.allStringResources["Zoom"])
        // A lowercase key misses, so lookups need the exact name.
        assertNull(Res.allStringResources["zoom"])
        assertSame(Res.plurals.n_segments_added, Res.allPluralStringResources["n_segments_added"])
    }
}
