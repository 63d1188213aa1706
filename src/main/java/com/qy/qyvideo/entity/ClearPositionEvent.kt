/*
 * Carries a clear flag that VideoHomeFragment posts on EventBus when a page is selected.
 */
package com.qy.qyvideo.entity

data class ClearPositionEvent(var isClear:Boolean)
