// Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy, written for this
// project because Matisse is not served. It only holds the camera-capture settings (public
// directory or not, FileProvider authority); the stand-in picker offers no camera.
package com.zhihu.matisse.internal.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String)
