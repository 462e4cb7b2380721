/*
 * Holds one TJMatch. preaseStr turns every single quote into a double quote, passes the text to
 * JsonUtils.fromJson as a TJMatch, and replaces any earlier result.
 */
package jallerex.app.fox008.ioEntity;

import java.io.Serializable;

import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.model.TJMatch;

public class IeyTJDetailModelInfo implements Serializable ,IeyModel{

	private static final long serialVersionUID = -6213217324398354936L;
	
	private TJMatch results;

	public TJMatch getResultList() {
		return results;
	}

	public void setResultList(TJMatch results) {
		this.results = results;
	}

	public void preaseStr(String Str) {
		Str = Str.replaceAll("'","\"");
		results = JsonUtils.fromJson(Str, TJMatch.class);
	}

}
