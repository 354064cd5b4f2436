/*
 * A Parcelable record of one suggested app's link, texts, icon URL and package name, so it can be
 * carried in intents and bundles. writeToParcel and the Parcel constructor handle the same six
 * strings in the same order. CREATOR lets Android rebuild single instances and arrays.
 */
package smarttools.bananaone.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One suggested app: where it opens, what the dialog shows and its package name.
 */
public class DudeModel implements Parcelable {
    public String url;
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String packageName;

    public DudeModel() {
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them. Swapping two lines
     * would shift each value into the wrong field.
     */
    protected DudeModel(Parcel in) {
        url = in.readString();
        title = in.readString();
        description = in.readString();
        buttonText = in.readString();
        iconUrl = in.readString();
        packageName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. The system uses it to unpack single instances and arrays.
     */
    public static final Creator<DudeModel> CREATOR = new Creator<DudeModel>() {
        @Override
        public DudeModel createFromParcel(Parcel in) {
            return new DudeModel(in);
        }

        @Override
        public DudeModel[] newArray(int size) {
            return new DudeModel[size];
        }
    };
}
