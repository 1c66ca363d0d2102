// Stand-in for the CrystalRangeSeekbar library's change listener, written for this project (the
// library is not served on Maven Central). Told the selected range while the thumbs move.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
