/*
 * Pairs a process id with an array of advertisements and renders that array as a single string.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class AdvertisementModel implements Serializable {
	private static final long serialVersionUID = -7484206998661397325L;
	private int processId;
	private Advertisement[] ad;
	private String advertisementDate;

	public int getProcessId() {
		return this.processId;
	}

	public void setProcessId(int processId) {
		this.processId = processId;
	}

	public Advertisement[] getAd() {
		return ad;
	}

	public void setAd(Advertisement[] ad) {
		this.ad = ad;
	}

	public String getMatchDate() {
		return advertisementDate;
	}

	@Override
	public String toString() {
		// Requires ad to be non-null; each advertisement becomes one bracketed block such as
		// "[id:3 title:... modified:false]", appended with no separator.
		String ads = "";
		for (Advertisement a : ad) {
			ads += "[id:" + a.getId() + " title:" + a.getTitle() + " isTop:"
					+ a.isTop() + " saveUrl:" + a.getSaveUrl() + " location:"
					+ a.getLocation() + " link:" + a.getLink() + " modified:"
					+ a.isModified() + "]";
		}
		return ads;
	}

}
