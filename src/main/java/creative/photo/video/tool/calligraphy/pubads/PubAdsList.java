/*
 * Plain holder for one house-ad entry: app name, icon link, banner link, store link and
 * description, all as strings with no checks on them. PubAdsListJSONParser fills one instance per
 * JSON element, and PublisherInterstitial reads one when it picks an ad to load.
 */
package creative.photo.video.tool.calligraphy.pubads;

public class PubAdsList {

    private String adsAppName;
    private String adsAppImage;
    /**
     * Holds the banner address with Globals.strBanner already put in front by the parser, not the
     * raw JSON value.
     */
    private String adsBanner;
    private String adsAppUrl;
    private String adsDescription;

    public String getAdsAppImage() {
        return adsAppImage;
    }

    public String getAdsAppName() {
        return adsAppName;
    }

    public String getAdsAppUrl() {
        return adsAppUrl;
    }

    public String getAdsBanner() {
        return adsBanner;
    }

    public String getAdsDescription() {
        return adsDescription;
    }

    public void setAdsAppImage(String adsAppImage) {
        this.adsAppImage = adsAppImage;
    }

    public void setAdsAppName(String adsAppName) {
        this.adsAppName = adsAppName;
    }

    public void setAdsAppUrl(String adsAppUrl) {
        this.adsAppUrl = adsAppUrl;
    }

    public void setAdsBanner(String adsBanner) {
        this.adsBanner = adsBanner;
    }

    public void setAdsDescription(String adsDescription) {
        this.adsDescription = adsDescription;
    }

}
