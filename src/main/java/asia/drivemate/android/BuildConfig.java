package asia.drivemate.android;

public final class BuildConfig {
    public static final String APPLICATION_ID = "asia.drivemate.android";
    public static final boolean Airport_Transfer = true;
    public static final String BASE_URL = "https://www.carhire.example/";
    public static final String BUILD_TYPE = "release";
    public static final String CONTACT_SUPPORT = "https://www.carhire.example/mobile/contact?lang=";
    public static final boolean DEBUG = false;
    public static final String DELIVERY_SERVICE = "https://www.carhire.example/mobile/delivery-service?lang=";
    public static final String FLAVOR = "prod";
    public static final String HELP_CENTER = "https://www.carhire.example/help-center";
    public static final String HOST = "https://www.carhire.example/webservice/v1/";
    public static final String PHONE_NUMBER = "+66000000000";
    public static final String TENANT_ID = "drivemate";
    public static final String TERM_OF_SERVICE = "https://www.carhire.example/%s/privacy-policy";
    public static final int VERSION_CODE = 125;
    public static final String VERSION_NAME = "3.8.58";
}
