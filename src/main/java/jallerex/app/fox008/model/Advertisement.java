/*
 * Holds an advertisement's id, title, flags, save url, location and link, and sorts arrays of them
 * by the first number in each title through AdComparator.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Advertisement implements Serializable {
	private static final long serialVersionUID = -5806358389685069550L;
	private int id;
	private boolean modified;
	private String title;
	private boolean isTop;
	private String saveUrl;
	private String location;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isTop() {
		return true;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public String getSaveUrl() {
		return saveUrl;
	}

	public void setSaveUrl(String saveUrl) {
		this.saveUrl = saveUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** First number found in the title, or 0 if there is none. */
	public int getLinefromTitle() {
		// Title must be non-null; only unsigned digit runs are read, so "Ad 12b3" gives 12 and
		// "-5" gives 5, and a run beyond int range makes parseInt throw.
		Matcher m = Pattern.compile("[0-9]+").matcher(title);
		if (m.find())
			return Integer.parseInt(m.group(0));
		else
			return 0;
	}

	public static Advertisement[] sortAd(Advertisement[] ad) {
		// A null input yields a new empty array rather than null.
		if (ad == null)
			ad = new Advertisement[0];
		else {
			Comparator<Advertisement> c = new AdComparator();
			// The list is a view over the same array, so sorting also reorders the caller's array
			// in place; toArray then returns a new array in that order.
			List<Advertisement> list = Arrays.asList(ad);
			Collections.sort(list, c);
			ad = (Advertisement[]) list.toArray(new Advertisement[list.size()]);
		}
		return ad;
	}

}
