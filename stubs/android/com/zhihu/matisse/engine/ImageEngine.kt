// Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine, written for this project because
// Matisse is not served. Matisse calls the engine to draw thumbnails in its own gallery; the
// stand-in opens the system picker, which draws its own, so nothing calls an engine and the
// interface declares no members.
package com.zhihu.matisse.engine

interface ImageEngine
