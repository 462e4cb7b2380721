/*
 * Orders map entries by parsing the token after the first space of each key as a month-and-day
 * date with the pattern MM月dd日.
 */
package jallerex.app.fox008.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.model.AnalysisListMatch;

class DateKeyComparator implements Comparator {
	final AnalysisAdapter listener;

	DateKeyComparator(AnalysisAdapter listener) {
		this.listener = listener;
	}
	
	@Override
	public int compare(Object p1, Object p2) {
		return compareDates((Map.Entry) p1,(Map.Entry) p2);
	}
	
	public int compareDates(Map.Entry<String, List<AnalysisListMatch>> o1,
			Map.Entry<String, List<AnalysisListMatch>> o2) {

		int result = 0;
		try {
			// Each key needs a space before its date, or indexing [1] throws
			// ArrayIndexOutOfBoundsException. No year is parsed, so dates sort by month and day
			// alone. A parse failure leaves the result at 0, so those two entries compare as
			// equal.
			String string1 = (o1.getKey().split(" "))[1];
			String string2 = (o2.getKey().split(" "))[1];

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM月dd日");
			result = simpleDateFormat.parse(string1).compareTo(
					simpleDateFormat.parse(string2));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
}
