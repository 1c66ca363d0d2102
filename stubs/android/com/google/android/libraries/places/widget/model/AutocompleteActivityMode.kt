// Stand-in for the Places SDK's widget.model.AutocompleteActivityMode, written for this project
// (the served 6.x Places does not fit the app). The stand-in search screen has one look for all modes.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN }
