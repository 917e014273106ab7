package app.base.common.ui

import app.color.resIdToString

/** Text of a string resource id, e.g. `R.string.ok.stringRes`. */
val Int.stringRes: String
    get() = resIdToString(this)
