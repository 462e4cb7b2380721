/*
 * Orders advertisements in ascending order of the first number found in each title.
 */
package jallerex.app.fox008.model;

import java.util.Comparator;

class AdComparator implements Comparator<Advertisement> {

	@Override
	public int compare(Advertisement o1, Advertisement o2) {
		return o1.getLinefromTitle() - o2.getLinefromTitle();
	}
}
