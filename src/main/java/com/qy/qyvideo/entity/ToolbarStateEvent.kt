/*
 * Carries a show or hide flag for the toolbar.
 */
package com.qy.qyvideo.entity

data class ToolbarStateEvent(var isShow:Boolean)
