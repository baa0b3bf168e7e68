/*
 * Holds one corp's id, name, coordinates, logo and description. It is built either from a JSON
 * object or from a Parcel, so it can travel in an Intent extra. The JSON constructor tolerates
 * missing keys, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.gartetor.wenhuatong.document;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A corp (museum, library, ...) or an article's organizer; corpid 0 is an organizer with no page.
 */
public class CorpInfo implements Parcelable {
	private int corpid;
	private String name;
	private double latitude;
	private double longitude;
	private String logoImage;
	private String description;

	public CorpInfo() {
	}

	/**
	 * Missing keys do not throw: the id and both coordinates fall back to 0 and the strings to "".
	 * A corp without a position therefore sits at 0,0.
	 */
	public CorpInfo(JSONObject json) {
		corpid = json.optInt("corpid");
		name = json.optString("name");
		latitude = json.optDouble("latitude", 0);
		longitude = json.optDouble("longitude", 0);
		logoImage = json.optString("logo");
		description = json.optString("description");
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
	 * changing both methods in step.
	 */
	private CorpInfo(Parcel in) {
		corpid = in.readInt();
		name = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		logoImage = in.readString();
		description = in.readString();
	}

	/**
	 * Any change to this order breaks reading by the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(corpid);
		dest.writeString(name);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(logoImage);
		dest.writeString(description);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CorpInfo> CREATOR = new Creator<CorpInfo>() {
		@Override
		public CorpInfo createFromParcel(Parcel in) {
			return new CorpInfo(in);
		}

		@Override
		public CorpInfo[] newArray(int size) {
			return new CorpInfo[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCorpid() {
		return corpid;
	}

	public void setCorpid(int corpid) {
		this.corpid = corpid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public String getDescription() {
		return description;
	}
}
