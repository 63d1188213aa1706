// Stand-in for Anko's org.jetbrains.anko.bundleOf (anko-commons), which no registry here serves:
// hands on to androidx.core:core-ktx's bundleOf.
package org.jetbrains.anko

import android.os.Bundle

fun bundleOf(vararg params: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*params)
