/*
 * Anchors all resource access at the module's resource directory: relative paths get that prefix
 * before being read or turned into a URI, and the empty nested objects only act as receivers for
 * resource extension properties.
 */
package com.zalmerel.waveform

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  /**
   * The path is relative. For example, "files/a.bin" is read from
   * "composeResources/com.zalmerel.waveform/files/a.bin".
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.zalmerel.waveform/$path")

  public fun getUri(path: String): String = getResourceUri("composeResources/com.zalmerel.waveform/$path")

  internal object drawable

  internal object string

  internal object array

  internal object plurals

  internal object font
}
