package com.gartetor.wenhuatong.document;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * An article (news item or event). Every non-empty string field of the answer is kept by its key,
 * so getFieldData(key) finds any field that fieldDesc describes; the key "corps" gives the
 * organizers.
 */
public class ArticleDetailNewsInfo implements Parcelable {
	private static final String CORPS = "corps";
	private HashMap<String, String> fields = new HashMap<String, String>();
	private HashMap<String, String> fieldDesc;
	private int corpid;
	private List<CorpInfo> corpInfos = new ArrayList<CorpInfo>();

	public ArticleDetailNewsInfo(JSONObject json) throws JSONException {
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			Object value = json.get(key);
			if (value instanceof String && ((String) value).length() > 0) {
				fields.put(key, (String) value);
			}
		}
		corpid = json.optInt("corpid");
		JSONArray corps = json.optJSONArray(CORPS);
		for (int i = 0; corps != null && i < corps.length(); i++) {
			corpInfos.add(new CorpInfo(corps.getJSONObject(i)));
		}
		JSONObject desc = json.optJSONObject("fieldDesc");
		if (desc != null) {
			fieldDesc = new HashMap<String, String>();
			for (Iterator<String> it = desc.keys(); it.hasNext();) {
				String key = it.next();
				fieldDesc.put(key, desc.getString(key));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private ArticleDetailNewsInfo(Parcel in) {
		fields = in.readHashMap(null);
		fieldDesc = in.readHashMap(null);
		corpid = in.readInt();
		in.readTypedList(corpInfos, CorpInfo.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(fields);
		dest.writeMap(fieldDesc);
		dest.writeInt(corpid);
		dest.writeTypedList(corpInfos);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ArticleDetailNewsInfo> CREATOR = new Creator<ArticleDetailNewsInfo>() {
		@Override
		public ArticleDetailNewsInfo createFromParcel(Parcel in) {
			return new ArticleDetailNewsInfo(in);
		}

		@Override
		public ArticleDetailNewsInfo[] newArray(int size) {
			return new ArticleDetailNewsInfo[size];
		}
	};

	/**
	 * The value of the field with this key: a String, the organizer list for "corps", or null when
	 * the field is missing or empty.
	 */
	public Object getFieldData(String key) {
		return CORPS.equals(key) ? corpInfos : fields.get(key);
	}

	public HashMap<String, String> getFieldDesc() {
		return fieldDesc;
	}

	public String getId() {
		return fields.get("id");
	}

	public String getTitle() {
		return fields.get("title");
	}

	public String getActtime() {
		return fields.get("acttime");
	}

	public String getActaddress() {
		return fields.get("actaddress");
	}

	/**
	 * "latitude,longitude".
	 */
	public String getActcoordinate() {
		return fields.get("actcoordinate");
	}

	public String getActperson() {
		return fields.get("actperson");
	}

	public String getDescription() {
		return fields.get("description");
	}

	/**
	 * The cover URL, "" when the article has none.
	 */
	public String getAdrcover() {
		return fields.getOrDefault("adrcover", "");
	}

	public int getCorpid() {
		return corpid;
	}

	public List<CorpInfo> getCorpInfos() {
		return corpInfos;
	}
}
