/*
 * Holds an array of Advertisement objects in the field ad; the result-list getter and setter read
 * and replace that same array reference.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;

import jallerex.app.fox008.model.Advertisement;

public class IeyAdvertisementModel implements Serializable {

	private static final long serialVersionUID = -6213217324398354936L;
	
	private Advertisement[] ad;

	public Advertisement[] getResultList() {
		return ad;
	}

	public void setResultList(Advertisement[] ad) {
		this.ad = ad;
	}

}
