/*
 * Declares seven string resources as lazily created extension properties on Res.string, each
 * pointing at one entry of the same shared strings file with no qualifiers, so every locale gets
 * the same variant. The collector at the end puts each into a map under its key, which is how the
 * platform's all-strings table gets filled. A new string needs both a property here and a line in
 * the collector.
 */
@file:OptIn(InternalResourceApi::class)

package com.zalmerel.waveform

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Same prefix that Res uses for readBytes and getUri, so item paths resolve inside the module's
 * resource directory.
 */
private const val MD: String = "composeResources/com.zalmerel.waveform/"

@delegate:ResourceContentHash(hash = 998133602)
internal val Res.string.Zoom: StringResource by lazy {
  // Entries sit back to back in the shared file: this one starts at 99 and spans 20, ending at
  // 119, so the next entry starts at 120.
  StringResource(
    id = "string:Zoom",
    key = "Zoom",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 99, 20)
    )
  )
}

@delegate:ResourceContentHash(hash = 2528219)
internal val Res.string.end: StringResource by lazy {
  StringResource(
    id = "string:end",
    key = "end",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 120, 15)
    )
  )
}

@delegate:ResourceContentHash(hash = -184333531)
internal val Res.string.open_close_tag: StringResource by lazy {
  StringResource(
    id = "string:open_close_tag",
    key = "open_close_tag",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 136, 42)
    )
  )
}

@delegate:ResourceContentHash(hash = -62091986)
internal val Res.string.play: StringResource by lazy {
  StringResource(
    id = "string:play",
    key = "play",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 179, 20)
    )
  )
}

@delegate:ResourceContentHash(hash = 2120069489)
internal val Res.string.speed: StringResource by lazy {
  StringResource(
    id = "string:speed",
    key = "speed",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 200, 21)
    )
  )
}

@delegate:ResourceContentHash(hash = -28777446)
internal val Res.string.standalone_tag: StringResource by lazy {
  StringResource(
    id = "string:standalone_tag",
    key = "standalone_tag",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 222, 42)
    )
  )
}

@delegate:ResourceContentHash(hash = -1720235253)
internal val Res.string.start: StringResource by lazy {
  StringResource(
    id = "string:start",
    key = "start",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 265, 21)
    )
  )
}

/**
 * Reading each property here triggers its lazy creation, and assignment by key means a second call
 * with the same map just stores the same objects again.
 */
@InternalResourceApi internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map["Zoom"] = Res.string.Zoom
  map["end"] = Res.string.end
  map["open_close_tag"] = Res.string.open_close_tag
  map["play"] = Res.string.play
  map["speed"] = Res.string.speed
  map["standalone_tag"] = Res.string.standalone_tag
  map["start"] = Res.string.start
}
