/*
 * Defines the one plural resource, built lazily on Res.plurals, and a collector that registers it
 * by key.
 */
@file:OptIn(InternalResourceApi::class)

package com.zalmerel.waveform

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.zalmerel.waveform/"

@delegate:ResourceContentHash(hash = -1252301625)
internal val Res.plurals.n_segments_added: PluralStringResource by lazy {
  // Its single unqualified entry starts at offset 10 and spans 88 bytes of the shared strings
  // file, ending at 98, just before the first string entry at 99.
  PluralStringResource(
    id = "plurals:n_segments_added",
    key = "n_segments_added",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 88)
    )
  )
}

@InternalResourceApi internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map["n_segments_added"] = Res.plurals.n_segments_added
}
