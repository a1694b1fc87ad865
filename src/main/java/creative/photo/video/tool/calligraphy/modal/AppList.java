/*
 * Holds four strings describing one listed app and lets them travel between Android components as
 * a Parcelable.
 */
package creative.photo.video.tool.calligraphy.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable {


    private String appName;
    private String appUrl;
    private String appImage;
    private String banner;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly, since Parcel
        // values carry no names; swapping two lines would silently exchange those fields.
        dest.writeString(appName);
        dest.writeString(appUrl);
        dest.writeString(appImage);
        dest.writeString(banner);
    }

    public static final Creator<AppList> CREATOR = new Creator<AppList>() {

        @Override
        public AppList createFromParcel(Parcel source) {
            // Builds the object with the no-argument constructor and assigns fields directly,
            // reading in the same order writeToParcel wrote them; null strings come back as null.
            AppList appList = new AppList();
            appList.appName = source.readString();
            appList.appUrl = source.readString();
            appList.appImage = source.readString();
            appList.banner = source.readString();

            return appList;
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };
}
