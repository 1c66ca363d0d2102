// Stand-in for the CrystalRangeSeekbar library's final-value listener, written for this project
// (the library is not served on Maven Central). Told the selected range when a drag ends.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
