package asia.drivemate.android.utils

object DocumentUtils {


    /**
     * Returns true while any document required for the flow is missing. Rent-with-driver is
     * checked before professional.
     */
    fun shouldShowDocumentOnBoarding(isProfessional: Boolean = false, isRentWithDriver: Boolean = false): Boolean {

        return !if (isRentWithDriver)
        {
            //only citizen ID is needed
            UserInfo.documentCitizenID
        }
        else if (isProfessional)
        {
            //means for pro document
            //only citizen ID and driver license is needed
            UserInfo.documentCitizenID && UserInfo.documentDriverLicense
        }
        else
        {
            //all four documents are needed
            UserInfo.documentCitizenID && UserInfo.documentDriverLicense && UserInfo.documentIDConfirm && UserInfo.documentPayroll
        }


    }
}
