/*
 * Declares, for each kind of Compose resource, a map from key to resource on the generated Res
 * object, which each platform supplies as an actual value; the opt-in is required because these
 * resource types belong to the resources library's internal API.
 */
@file:OptIn(InternalResourceApi::class)

package com.zalmerel.waveform

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Every resource of the library by key; ActualResourceCollectors.kt fills them.
 */
internal expect val Res.allDrawableResources: Map<String, DrawableResource>

/**
 * Keys are the resource names exactly and case-sensitively, so "Zoom" is found and "zoom" is not,
 * as ResourcesTest checks.
 */
internal expect val Res.allStringResources: Map<String, StringResource>

internal expect val Res.allStringArrayResources: Map<String, StringArrayResource>

internal expect val Res.allPluralStringResources: Map<String, PluralStringResource>

internal expect val Res.allFontResources: Map<String, FontResource>
