package asia.drivemate.android.utils

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to Matisse's photo picker. The picker in use shows the system gallery,
 * which draws its own thumbnails, so ImageEngine asks for no loading calls.
 */
class Glide4Engine : ImageEngine
