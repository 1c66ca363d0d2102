package asia.drivemate.android.screens.photoviewer

enum class PhotoViewerType {
    PHOTO,
    CAR_CHECK_POINT;

    companion object {
        /**
         * Maps the EXTRA_PHOTO_TYPE int. 1 gives CAR_CHECK_POINT; any other value, including 0,
         * gives PHOTO.
         */
        fun fromPhoto(type: Int): PhotoViewerType {
            return when(type) {
                0 -> {
                    PHOTO
                }
                1 -> {
                    CAR_CHECK_POINT
                }
                else -> {
                    PHOTO
                }
            }
        }
    }
}
