// Stand-in for com.squareup.timessquare.RangeState and CalendarCellView.isHighlighted of
// android-times-square 1.7 (the served 1.6.5 nests RangeState in the package-private
// MonthCellDescriptor and keeps the highlighted flag private), written for this project.
// isHighlighted reads the flag back from the cell's drawable state, which 1.6.5 sets from it.
package com.squareup.timessquare

enum class RangeState { NONE, FIRST, MIDDLE, LAST }

val CalendarCellView.isHighlighted: Boolean
    get() = drawableState.contains(R.attr.tsquare_state_highlighted)
